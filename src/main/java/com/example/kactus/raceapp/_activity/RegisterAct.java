/*
 * Registers a nickname from a single text field. On send it rejects text that is blank after
 * trimming, then passes the untrimmed text to NetworkAPI.postRegister. On result 1 the text
 * becomes GlobalVar.USER_NICKNAME, is saved to preferences, and the activity finishes. Any other
 * result shows a failure toast and leaves the screen open for another try.
 */
package com.example.kactus.raceapp._activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.example.kactus.raceapp.GlobalAPI;
import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._view.BottomBar;
import com.example.kactus.raceapp._view.DialogView;
import com.example.kactus.raceapp._view.TipsBar;

public class RegisterAct extends Activity {
    EditText InputUserName;
    Button btn_Send;
    /**
     * A field so the callback can read the submitted text after onClick returns.
     */
    String userid;

    @Override
    protected void onCreate(Bundle savedIndstanceState) {
        super.onCreate(savedIndstanceState);
        setContentView(R.layout.act_register);
        TipsBar.show(this);
        BottomBar.show(this,BottomBar.BTN_4);

        InputUserName = (EditText) findViewById(R.id.InputUserName);

        btn_Send = (Button) findViewById(R.id.btn_Send);
        btn_Send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userid = InputUserName.getText().toString();
                // Blank input is judged after trimming, but the value sent and saved keeps its
                // spaces. "   " is rejected, while " bob " is sent as " bob ".
                if(userid.trim().isEmpty())
                    Toast.makeText(RegisterAct.this, getString(R.string.input_empty), Toast.LENGTH_SHORT).show();
                else {
                    DialogView.showProgressDialog(RegisterAct.this);
                    NetworkAPI.postRegister(userid, new GlobalConstant.NetworkUtilListener() {
                        @Override
                        public void onResult(int result, Object object) {
                            // Hidden for every result before the branch, so the dialog never stays
                            // up after a reply.
                            DialogView.hideProgressDialog();
                            switch (result) {
                                case 1:
                                    GlobalVar.USER_NICKNAME = userid;
                                    GlobalAPI.savePreference(GlobalConstant.PREF_NICKNAME, GlobalVar.USER_NICKNAME);
                                    Toast.makeText(RegisterAct.this, getString(R.string.register_success), Toast.LENGTH_SHORT).show();
                                    finish();
                                    break;
                                default:
                                    Toast.makeText(RegisterAct.this, getString(R.string.register_fail), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                        }
                    });
                }
            }
        });
    }
}
