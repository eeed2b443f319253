/*
 * Lets a user sign in with an email and password, or open the registration or forgot-password
 * screens. onCreate fills the email field from GlobalVar.LOGIN_EMAIL, and onClick branches on the
 * clicked view's id. For login, the input is checked locally, then written to
 * GlobalVar.LOGIN_EMAIL and LOGIN_PASS. NetworkAPI.getLogin is then called with only a listener.
 * That listener parses the server's JSON reply and either finishes this screen or shows why the
 * login failed.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._view.DialogView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginAct extends Activity{
    int count = 0;

    TextView txt_user,txt_pass;
    private static final String EMAIL_REGEX = "^[a-zA-Z0-9_+&*-]+(?:\\." +
            "[a-zA-Z0-9_+&*-]+)*@" +
            "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
            "A-Z]{2,7}$";
    /**
     * Compiled once for the class, so each emailValidator call only creates a matcher.
     */
    private static final Pattern EMAIL_PATTERN = Pattern.compile(EMAIL_REGEX);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_login);
        txt_user = (TextView)findViewById(R.id.li_user);
        txt_pass = (TextView)findViewById(R.id.li_pass);

        txt_user.setText(GlobalVar.LOGIN_EMAIL);
    }

    public void onClick(View v){
        switch (v.getId()){
            case R.id.li_btn:
                String user = txt_user.getText().toString();
                String pass = txt_pass.getText().toString();

                // Emptiness is checked before the email format, so a blank field shows input_empty
                // rather than email_fail. Whitespace counts as content here: a password of " "
                // passes this check.
                if(!user.isEmpty() && !pass.isEmpty()){
                    if(!emailValidator(user))
                    {
                        Toast.makeText(this, getString(R.string.email_fail), Toast.LENGTH_SHORT).show();
                        // Leaves the outer switch, so no request is sent and the stored GlobalVar
                        // credentials keep their previous values.
                        break;
                    }
                    // The credentials are stored before the request and are not cleared when the
                    // server rejects them.
                    GlobalVar.LOGIN_EMAIL = user;
                    GlobalVar.LOGIN_PASS = pass;
                    DialogView.showProgressDialog(LoginAct.this,getString(R.string.loading));
                    NetworkAPI.getLogin(new GlobalConstant.NetworkUtilListener() {
                        @Override
                        public void onResult(int result,Object object) {
                            // The dialog is hidden before the result is examined, so every
                            // outcome, including a JSON error, removes it.
                            DialogView.hideProgressDialog();
                            switch (result)
                            {
                                // Result 1 carries the server's answer. Any other result is a
                                // network or server failure and shows the fail toast.
                                case 1: {
                                    try {
                                        JSONObject json = new JSONObject((String)object);
                                        // getInt throws JSONException when "Success" is missing or
                                        // not numeric, which lands in the catch below. A value of
                                        // 1 means accepted, and anything else is treated as a
                                        // rejection.
                                        int VALID = json.getInt("Success");
                                        if(VALID == 1)
                                        {
                                            Toast.makeText(LoginAct.this, getString(R.string.login_success), Toast.LENGTH_SHORT).show();
                                            // Closing this screen returns to whichever activity
                                            // started it.
                                            finish();
                                        }
                                        else
                                        {
                                            String error = "";
                                            String err = json.getString("Error");

                                            // Only error codes "1" and "2" have messages. Any
                                            // other code leaves error empty, so the toast ends
                                            // with ": " and no reason.
                                            switch (err)
                                            {
                                                case "1": {
                                                    error = getString(R.string.error_Login_1);
                                                    break;
                                                }
                                                case "2": {
                                                    error = getString(R.string.error_Login_2);
                                                    break;
                                                }
                                            }

                                            Toast.makeText(LoginAct.this, getString(R.string.login_fail) + ": " + error, Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (JSONException e) {
                                        // Reached when the body is not JSON or lacks "Success" or
                                        // "Error". The user sees a fixed "JSONException" toast
                                        // instead of a localized message.
                                        e.printStackTrace();
                                        Toast.makeText(LoginAct.this, "JSONException", Toast.LENGTH_SHORT).show();
                                    }
                                    break;
                                }
                                default: {
                                    Toast.makeText(LoginAct.this, getString(R.string.login_fail), Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                        }
                    });
                }
                else
                {
                    Toast.makeText(this, getString(R.string.input_empty), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.reg_btn: //(註冊)
            {
                // LoginAct is not finished, so pressing back on the registration screen returns
                // here.
                Intent i = new Intent(this,RegAct.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                break;
            }
            case R.id.fp_btn: //(忘記密碼)
            {
                Intent i = new Intent(this,ForgotPasswordAct.class).addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                startActivity(i);
                break;
            }
        }
    }

    public static boolean emailValidator(final String email)
    {
        boolean result;
        if(email == null) {
            result = false;
        } else {
            Matcher matcher = EMAIL_PATTERN.matcher(email);
            result = matcher.matches();
        }
        return result;
    }
}
