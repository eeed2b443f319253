/*
 * Lets a user reset a password by giving an email address, a security question with its answer,
 * and a new password entered twice. The spinner listener keeps questionNo as the 1-based position
 * of the chosen question. On the reset button, the inputs are checked in order: no field empty,
 * email matches EMAIL_PATTERN, password at least 8 characters, both passwords equal. The first
 * failed check shows a toast and stops. When all pass, a progress dialog stays up while
 * NetworkAPI.postForgotPassword runs, and the screen closes only if the result is 1.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._view.DialogView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ForgotPasswordAct extends Activity {

    String email;
    String sq_Ans;
    String pass;
    String confirmPass;
    /**
     * Defaults to 1, the first question, until the spinner reports a selection.
     */
    int questionNo=1;
    TextView txt_user;
    TextView txt_pass;
    TextView txt_ConfirmPass;
    TextView txt_sq_Ans;
    Spinner spinner_Sq;

    private static final String EMAIL_REGEX = "^[a-zA-Z0-9_+&*-]+(?:\\." +
            "[a-zA-Z0-9_+&*-]+)*@" +
            "(?:[a-zA-Z0-9-]+\\.)+[a-z" +
            "A-Z]{2,7}$";

    /**
     * Compiled once and shared by every call to emailValidator.
     */
    private static final Pattern EMAIL_PATTERN = Pattern.compile(EMAIL_REGEX);


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_forgotpw);
        txt_user = (TextView) findViewById(R.id.li_user);
        txt_pass = (TextView) findViewById(R.id.li_pass);
        txt_ConfirmPass = (TextView) findViewById(R.id.li_pass2);
        txt_sq_Ans = (TextView) findViewById(R.id.sqAns);
        spinner_Sq = (Spinner) findViewById(R.id.sq);

        ArrayAdapter<CharSequence> array_sq=ArrayAdapter.createFromResource(this,R.array.txt_squestion,android.R.layout.simple_spinner_dropdown_item);
        spinner_Sq.setAdapter(array_sq);
        spinner_Sq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Converts the 0-based position to the number sent to the server; the third item,
                // at position 2, gives 3.
                questionNo=position+1;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    public void onClick(View v)
    {
        // Only the reset button is handled; a click from any other view does nothing.
        switch (v.getId()) {
            case R.id.resetPass_btn:
                email = txt_user.getText().toString();
                sq_Ans = txt_sq_Ans.getText().toString();
                pass = txt_pass.getText().toString();
                confirmPass = txt_ConfirmPass.getText().toString();

                // Checks the raw text, so a field holding only spaces counts as filled.
                if (email.isEmpty() || sq_Ans.isEmpty() || pass.isEmpty() || confirmPass.isEmpty())
                {
                    Toast.makeText(this, getString(R.string.input_empty), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!emailValidator(email))
                {
                    Toast.makeText(this, getString(R.string.email_fail), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Counts characters, so a 7-character password is rejected and an 8-character one
                // passes.
                if (pass.length() < 8)
                {
                    Toast.makeText(this, getString(R.string.password_tooShort), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!pass.equals(confirmPass)) {
                    Toast.makeText(this, getString(R.string.password_not_match), Toast.LENGTH_SHORT).show();
                    return;
                }

                // The dialog is hidden at the start of the callback for both success and failure,
                // so it never stays up after a result arrives.
                DialogView.showProgressDialog(this,getString(R.string.loading));
                NetworkAPI.postForgotPassword(email,questionNo,sq_Ans,pass,new GlobalConstant.NetworkUtilListener() {
                    @Override
                    public void onResult(int result, Object object)
                    {
                        DialogView.hideProgressDialog();
                        switch (result)
                        {
                            case 1:
                                Toast.makeText(ForgotPasswordAct.this, getString(R.string.resetPassword_success), Toast.LENGTH_SHORT).show();
                                finish();
                                break;
                            // Any result other than 1 counts as a failure and keeps the screen
                            // open so the user can try again.
                            default:
                                Toast.makeText(ForgotPasswordAct.this, getString(R.string.resetPassword_fail), Toast.LENGTH_SHORT).show();
                                break;
                        }
                    }
                });
        }
    }

    public static boolean emailValidator(final String email) {
        Matcher matcher;
        boolean result;
        // Null returns false instead of reaching the matcher; matches() requires the whole string
        // to fit the pattern, not just part of it.
        if (email == null) {
            result = false;
        } else {
            matcher = EMAIL_PATTERN.matcher(email);
            result = matcher.matches();

        }
        return result;

    }


}
