/*
 * Collects an account and password, prefilled from GlobalVar, and on submit stores them in
 * GlobalVar and in preferences before calling NetworkAPI.getPremium. The callback ignores its
 * result and object. The message it shows depends on GlobalVar.isPAID_KACTUS and
 * GlobalVar.USER_EXP_DATE as they stand when the callback runs, and closing that dialog finishes
 * the activity.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.kactus.raceapp.GlobalAPI;
import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.DialogView;

public class RecoverAct extends Activity {
    EditText name,pass;
    Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_recover);
        BottomBar.show(this,BottomBar.BTN_5);

        name = (EditText)findViewById(R.id.PremUserNo);
        pass = (EditText)findViewById(R.id.PremUserPass);
        btn = (Button)findViewById(R.id.PremSubmit);
        name.setText(GlobalVar.USER_ACC);
        pass.setText(GlobalVar.USER_PASS);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The typed values are stored and saved before the request is sent, so they
                // persist whatever the request returns.
                GlobalVar.USER_ACC = name.getText().toString();
                GlobalVar.USER_PASS = pass.getText().toString();
                GlobalAPI.savePreference(GlobalConstant.PREF_ACCOUNT,GlobalVar.USER_ACC);
                GlobalAPI.savePreference(GlobalConstant.PREF_PASSWORD,GlobalVar.USER_PASS);
                // The progress dialog opened here is hidden first thing in the callback.
                DialogView.showProgressDialog(RecoverAct.this);
                NetworkAPI.getPremium(new GlobalConstant.NetworkUtilListener() {
                    @Override
                    public void onResult(int result, Object object) {
                        DialogView.hideProgressDialog();
                        // Example: with isPAID_KACTUS true and USER_EXP_DATE "D", the text is the
                        // recover_success string followed by " (" + exp_date string + ":D)". An
                        // empty date drops the parenthesis. Only the close button is given, and it
                        // finishes the activity.
                        DialogView.showDialogPosNeg(RecoverAct.this,
                                getString(GlobalVar.isPAID_KACTUS?R.string.recover_success:R.string.recover_fail)
                                        +(GlobalVar.USER_EXP_DATE.isEmpty()?"":(
                                                        " ("+getString(R.string.exp_date)+":"+GlobalVar.USER_EXP_DATE+")"
                                                )
                                        )
                                ,getString(R.string.close),null,new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                },null);
                    }
                });
            }
        });
    }
}
