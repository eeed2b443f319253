/*
 * Registration form that reads email, phone, password, confirmation and three answers, then checks
 * them in a fixed order. Only when every check passes does it send them through
 * NetworkAPI.postRegister. onClick dispatches on the view id, and only reg_btn does anything. On
 * result 1 the callback stores the email in GlobalVar and preferences and shows the success
 * dialog. Any other result is read as a JSON string whose "Error" code picks a failure message.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kactus.raceapp.GlobalAPI;
import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._view.DialogView;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class RegAct extends Activity {
    TextView  txt_user, txt_pass, txt_ConfirmPass, txt_phone,txt_q1,txt_q2,txt_q3;
    /**
     * Kept as fields because the network callback reads email after onClick has returned; they
     * hold the values from the latest submit.
     */
    String email, pass, confirmPass, phone;
    String q1, q2, q3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_reg);

        txt_user = (TextView) findViewById(R.id.li_user);
        txt_phone = (TextView) findViewById(R.id.phone_user);
        // The phone field is prefilled with the saved account only when one exists; otherwise the
        // layout's own text stays.
        if (!GlobalVar.USER_ACC.isEmpty()) txt_phone.setText(GlobalVar.USER_ACC);
        txt_pass = (TextView) findViewById(R.id.li_pass);
        txt_ConfirmPass = (TextView) findViewById(R.id.li_pass2);
        txt_q1 = (TextView) findViewById(R.id.q1);
        txt_q2 = (TextView) findViewById(R.id.q2);
        txt_q3 = (TextView) findViewById(R.id.q3);
    }

    /**
     * Views other than reg_btn that route here fall through the switch with no effect.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reg_btn:
                email = txt_user.getText().toString();
                phone = txt_phone.getText().toString();
                pass = txt_pass.getText().toString();
                confirmPass = txt_ConfirmPass.getText().toString();
                q1 = txt_q1.getText().toString();
                q2 = txt_q2.getText().toString();
                q3 = txt_q3.getText().toString();

                // The first failing check shows its toast and stops. Order: any empty field, then
                // email format, then length under 8, then mismatch. Emptiness is not trimmed, so a
                // field holding only spaces passes. Example: "abc1234" (7 chars) is rejected as
                // too short, while "abc12345" goes on to the match check.
                if (email.isEmpty() || phone.isEmpty() || pass.isEmpty() || confirmPass.isEmpty() || q1.isEmpty() || q2.isEmpty() || q3.isEmpty())
                    Toast.makeText(this, getString(R.string.input_empty), Toast.LENGTH_SHORT).show();
                else if (!emailValidator(email))
                        Toast.makeText(this, getString(R.string.email_fail), Toast.LENGTH_SHORT).show();
                    else if (pass.length() < 8)
                            Toast.makeText(this, getString(R.string.password_tooShort), Toast.LENGTH_SHORT).show();
                        else if (!pass.equals(confirmPass))
                                Toast.makeText(this, getString(R.string.password_not_match), Toast.LENGTH_SHORT).show();
                            else {
                                // Hidden at the start of the callback for every result, before
                                // branching.
                                DialogView.showProgressDialog(this, getString(R.string.loading));
                                NetworkAPI.postRegister(email, phone, pass, q1, q2, q3, new GlobalConstant.NetworkUtilListener() {
                                    @Override
                                    public void onResult(int result, Object object) {
                                        DialogView.hideProgressDialog();
                                        switch (result) {
                                            case 1:
                                                // Only a result of 1 saves the email; every other
                                                // result leaves GlobalVar.LOGIN_EMAIL unchanged.
                                                GlobalVar.LOGIN_EMAIL = email;
                                                GlobalAPI.savePreference(GlobalConstant.PREF_EMAIL, GlobalVar.LOGIN_EMAIL);
                                                DialogView.showRegOkDialog(RegAct.this, email);
                                                break;
                                            default:
                                                try {
                                                    // Expects object to be a JSON string. Only
                                                    // JSONException is caught here, and it is reported
                                                    // with a fixed toast.
                                                    JSONObject json = new JSONObject((String) object);
                                                    // getString throws JSONException when the "Error"
                                                    // key is absent, which lands in the catch below.
                                                    String errorNo = json.getString("Error"), errorMsg = "";
                                                    // Codes "1" to "4" map to messages. Any other code
                                                    // leaves errorMsg empty, so the toast reads the
                                                    // register_fail text followed by ": ".
                                                    switch (errorNo) {
                                                        case "1":
                                                            errorMsg = getString(R.string.error_Reg_1);
                                                            break;
                                                        case "2":
                                                            errorMsg = getString(R.string.error_Reg_2);
                                                            break;
                                                        case "3":
                                                            errorMsg = getString(R.string.error_Reg_3);
                                                            break;
                                                        case "4":
                                                            errorMsg = getString(R.string.error_Reg_4);
                                                            break;
                                                    }
                                                    Toast.makeText(RegAct.this, getString(R.string.register_fail) + ": " + errorMsg, Toast.LENGTH_SHORT).show();
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    Toast.makeText(RegAct.this, "JSONException", Toast.LENGTH_SHORT).show();
                                                }
                                                break;
                                        }
                                    }
                                });
                            }
                break;
        }
    }

    private static final String EMAIL_REGEX = "^[a-zA-Z0-9_+&*-]+(?:\\."+ "[a-zA-Z0-9_+&*-]+)*@" + "(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]" + "{2,7}$";
    /**
     * Compiled once and shared by every call to emailValidator.
     */
    private static final Pattern EMAIL_PATTERN = Pattern.compile(EMAIL_REGEX);

    public static boolean emailValidator(final String email)
    {
        // A null email yields false rather than a NullPointerException from the matcher.
        if (null==email ) return false;
        else{ return EMAIL_PATTERN.matcher(email).matches();}
    }
}
