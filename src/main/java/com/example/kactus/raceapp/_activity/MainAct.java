/*
 * Runs the app's startup sequence as a chain of Handler messages: version check, optional
 * automatic login, premium check, in-app billing check, race data, news and horse colour
 * downloads, and a final disclaimer dialog. Each step shows a progress dialog and starts an
 * asynchronous call. That call's callback hides the dialog and posts the next step's what code
 * through msgHandler, so the steps run one at a time, in order, on the looper of the thread that
 * created the activity. A failed network step posts WHAT_NETWORK_ERROR carrying the failed step's
 * code. The storage permission answer re-enters the chain through onRequestPermissionsResult.
 * iabAPI is created in onCreate and released in onDestroy.
 */
package com.example.kactus.raceapp._activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.support.v4.app.ActivityCompat;

import com.example.kactus.raceapp.GlobalConstant;
import com.example.kactus.raceapp.GlobalURL;
import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;
import com.example.kactus.raceapp._Iab.IabAPI;
import com.example.kactus.raceapp._network.DownloadHorseColor;
import com.example.kactus.raceapp._network.NetworkAPI;
import com.example.kactus.raceapp._utils.Mics;
import com.example.kactus.raceapp._view.DialogView;
import com.google.android.gms.ads.MobileAds;

public class MainAct extends Activity {
    /**
     * These what codes double as the step numbers shown to the user on network failure. For
     * example, a failed news download appends " (#8)" to the error message.
     */
    private static final int WHAT_CHECK_VERSION = 1;
    private static final int WHAT_CHECK_PREMIMUM = 2;
    private static final int WHAT_CHECK_GOOGLE_PAY = 3;
    private static final int WHAT_NETWORK_ERROR = 4;
    private static final int WHAT_FINISH = 5;
    private static final int WHAT_DOWNLOAD_APP = 6;
    private static final int WHAT_DL_MATCHCARDS = 7;
    private static final int WHAT_DL_NEWS = 8;
    private static final int WHAT_DL_RACECOLOR = 9;
    private static final int WHAT_CHECK_LOGIN = 10;


    private IabAPI iabAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MultiDex.install(this);
        MobileAds.initialize(this, GlobalVar.ADMOB_APP_ID);
        // Must exist before WHAT_CHECK_GOOGLE_PAY runs. It is created here, before the chain
        // starts on the next line.
        iabAPI = new IabAPI(MainAct.this);
        // Starts the chain. Every later step is reached only through a callback posting its code.
        msgHandler(WHAT_CHECK_VERSION, null);
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        iabAPI.release();
    }

    /**
     * Queues the step instead of running it inline, so callbacks from any thread hand control back
     * to the handler's thread. text_obj is read only by WHAT_NETWORK_ERROR, where it names the
     * failed step.
     */
    private void msgHandler(int what, String text_obj) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = text_obj;
        mHandler.sendMessage(msg);
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler(){
        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg){
            // A step whose callback arrives after this screen is destroyed is dropped, so no
            // dialog is shown on a destroyed activity.
            if (isDestroyed()) return;
            switch (msg.what){
                case WHAT_CHECK_VERSION:{
                    DialogView.showProgressDialog(MainAct.this, getString(R.string.loading));
                    NetworkAPI.getVersion(new GlobalConstant.NetworkUtilListener() {
                        @Override
                        public void onResult(int result,Object object) {
                            DialogView.hideProgressDialog();
                            switch (result)
                            {
                                case 1: {
                                    // When Mics.isUpdateVersion() is true, the chain continues to
                                    // the login check. Otherwise the user only gets the
                                    // new-version prompt, and the chain stops there.
                                    if(Mics.isUpdateVersion())
                                    {
                                        msgHandler(WHAT_CHECK_LOGIN, null);
                                    }
                                    else
                                    {
                                        msgHandler(WHAT_DOWNLOAD_APP, null);
                                    }
                                    break;
                                }

                                default: {
                                    msgHandler(WHAT_NETWORK_ERROR, String.valueOf(WHAT_CHECK_VERSION));
                                    break;
                                }
                            }
                        }
                    });
                    break;
                }
                case WHAT_CHECK_LOGIN:{
                    // Auto-login runs only when both a stored email and a stored password are
                    // non-empty and GlobalVar.isLOGIN is false. In every other case it goes
                    // straight to the premium check.
                    if(!GlobalVar.LOGIN_EMAIL.isEmpty() && !GlobalVar.LOGIN_EMAIL.equals("") && !GlobalVar.LOGIN_PASS.isEmpty() && !GlobalVar.LOGIN_PASS.equals("") && !GlobalVar.isLOGIN)
                    {
                        DialogView.showProgressDialog(MainAct.this, getString(R.string.loading));
                        NetworkAPI.getLogin(new GlobalConstant.NetworkUtilListener() {
                            @Override
                            public void onResult(int result,Object object) {
                                DialogView.hideProgressDialog();
                                switch (result)
                                {
                                    // Success and failure both move on to the premium check, so a
                                    // failed auto-login never blocks startup.
                                    case 1: {
                                        msgHandler(WHAT_CHECK_PREMIMUM, null);
                                        break;
                                    }
                                    default: {
                                        msgHandler(WHAT_CHECK_PREMIMUM, null);
                                        break;
                                    }
                                }
                            }
                        });
                    }
                    else
                    {
                        msgHandler(WHAT_CHECK_PREMIMUM, null);
                    }
                    break;
                }
                case WHAT_CHECK_PREMIMUM:{
                    DialogView.showProgressDialog(MainAct.this, getString(R.string.loading));
                    NetworkAPI.getPremium(new GlobalConstant.NetworkUtilListener() {
                        @Override
                        public void onResult(int result,Object object) {
                            DialogView.hideProgressDialog();
                            switch (result)
                            {
                                case 1: {
                                    msgHandler(WHAT_CHECK_GOOGLE_PAY, null);
                                    break;
                                }

                                default: {
                                    // Unlike login, a premium-check failure stops the chain at the
                                    // network error dialog, with "#2" in the message.
                                    msgHandler(WHAT_NETWORK_ERROR, String.valueOf(WHAT_CHECK_PREMIMUM));
                                    break;
                                }
                            }
                        }
                    });
                    break;
                }
                case WHAT_CHECK_GOOGLE_PAY:{
                    DialogView.showProgressDialog(MainAct.this, getString(R.string.loading));
                    // The billing result and object are ignored. Startup always continues to the
                    // race data download once the callback fires.
                    iabAPI.checkPreminum(new IabAPI.IabAPIListener() {
                        @Override
                        public void onResult(int result, Object object) {
                            DialogView.hideProgressDialog();
                            msgHandler(WHAT_DL_MATCHCARDS, null);
                        }
                    });
                    break;
                }
                case WHAT_NETWORK_ERROR:{
                    // msg.obj holds the failed step's code as a string. When it is null, k stays
                    // empty and the message has no "(#n)" suffix.
                    String k = "";
                    if(msg.obj != null)
                        k = (String) msg.obj;

                    DialogView.showDialogPosNeg(MainAct.this,
                            MainAct.this.getString(R.string.msg_no_network) + (!k.isEmpty()?(" (#" + k + ")"):""),
                            MainAct.this.getString(R.string.Wifi_Setting),
                            MainAct.this.getString(R.string.exit),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // This screen finishes after opening the Wi-Fi settings, so
                                    // the chain does not resume when the user returns. It starts
                                    // again only with a new MainAct.
                                    startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                                    finish();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                    break;
                }
                case WHAT_FINISH:{
                    // Final step. Only agreeing opens PromoteAct, which goes on to MatchRaceAct; disagreeing just finishes.
                    DialogView.showDialogPosNeg(MainAct.this,
                            MainAct.this.getString(R.string.declare_content),
                            MainAct.this.getString(R.string.agree),
                            MainAct.this.getString(R.string.disagree),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent i = new Intent(MainAct.this, PromoteAct.class);
                                    startActivity(i);
                                    finish();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                    break;
                }
                case WHAT_DOWNLOAD_APP:{
                    DialogView.showDialogPosNeg(MainAct.this,
                            MainAct.this.getString(R.string.msg_new_version),
                            MainAct.this.getString(R.string.download_new_version) + " v" + GlobalVar.WEB_APPVERSION,
                            MainAct.this.getString(R.string.exit),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(GlobalURL.URL_PLAYSTORE));
                                    startActivity(browserIntent);
                                    finish();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            });
                    break;
                }
                case WHAT_DL_MATCHCARDS:{
                    DialogView.showProgressDialog(MainAct.this, getString(R.string.loading));
                    NetworkAPI.getRaceData(new GlobalConstant.NetworkUtilListener() {
                        @Override
                        public void onResult(int result,Object object) {
                            DialogView.hideProgressDialog();
                            switch (result)
                            {
                                case 1: {
                                    msgHandler(WHAT_DL_NEWS, null);
                                    break;
                                }

                                default: {
                                    // A failed race data download stops the chain with "#7". On
                                    // success it continues to the news download.
                                    msgHandler(WHAT_NETWORK_ERROR, String.valueOf(WHAT_DL_MATCHCARDS));
                                    break;
                                }
                            }
                        }
                    });
                    break;
                }
                case WHAT_DL_NEWS:{
                    DialogView.showProgressDialog(MainAct.this, getString(R.string.loading));
                    NetworkAPI.getNews(new GlobalConstant.NetworkUtilListener() {
                        @Override
                        public void onResult(int result,Object object) {
                            DialogView.hideProgressDialog();
                            switch (result)
                            {
                                case 1: {
                                    msgHandler(WHAT_DL_RACECOLOR, null);
                                    break;
                                }

                                default: {
                                    msgHandler(WHAT_NETWORK_ERROR, String.valueOf(WHAT_DL_NEWS));
                                    break;
                                }
                            }
                        }
                    });
                    break;
                }
                case WHAT_DL_RACECOLOR:{
                    // Runtime permissions exist only from API 23. Below that, the download runs
                    // directly in the else branch.
                    if (Build.VERSION.SDK_INT >= 23) {           //判断是否为android6.0系统版本
                        // The request is made only when both READ and WRITE are not granted. If
                        // either one is granted, the download starts at once.
                        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED)
                        {
                            // Request code 3 is the value that onRequestPermissionsResult matches
                            // to resume this step.
                            ActivityCompat.requestPermissions(MainAct.this, new String[]{
                                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 3);
                        }
                        else
                        {
                            DialogView.showProgressDialog(MainAct.this, getString(R.string.loading));
                            // The download result is ignored. The chain always goes on to the
                            // disclaimer.
                            DownloadHorseColor.run(new GlobalConstant.NetworkUtilListener() {
                                @Override
                                public void onResult(int result,Object object) {
                                    DialogView.hideProgressDialog();
                                    msgHandler(WHAT_FINISH, null);
                                }
                            });
                        }
                    }
                    else
                    {
                        DialogView.showProgressDialog(MainAct.this, getString(R.string.loading));
                        DownloadHorseColor.run(new GlobalConstant.NetworkUtilListener() {
                            @Override
                            public void onResult(int result,Object object) {
                                DialogView.hideProgressDialog();
                                msgHandler(WHAT_FINISH, null);
                            }
                        });
                    }
                    break;
                }
            }

            super.handleMessage(msg);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode)
        {
            // On a grant, WHAT_DL_RACECOLOR runs again, finds the permission granted, and
            // downloads. A denial skips the download and goes straight to the disclaimer. Only
            // grantResults[0], the READ permission, is consulted.
            case 3: {
                // An empty result means the request was cancelled
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    msgHandler(WHAT_DL_RACECOLOR, null);
                } else {
                    msgHandler(WHAT_FINISH, null);
                }
                break;
            }
        }


    }
}
