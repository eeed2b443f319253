package com.example.kactus.raceapp;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Runs before MainAct: gives GlobalAPI its Context, loads the stored values and the device facts
 * into GlobalVar and applies the stored language.
 */
public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GlobalAPI.init(this);

        //stored values
        GlobalVar.LOGIN_EMAIL = GlobalAPI.loadPreference(GlobalConstant.PREF_EMAIL);
        GlobalVar.LOGIN_PASS = GlobalAPI.loadPreference(GlobalConstant.PREF_LOGIN_PASS);
        GlobalVar.USER_ACC = GlobalAPI.loadPreference(GlobalConstant.PREF_ACCOUNT);
        GlobalVar.USER_PASS = GlobalAPI.loadPreference(GlobalConstant.PREF_PASSWORD);
        GlobalVar.USER_NICKNAME = GlobalAPI.loadPreference(GlobalConstant.PREF_NICKNAME);
        String language = GlobalAPI.loadPreference(GlobalConstant.PREF_LANGUAGE);
        GlobalVar.LANGUAGE = language.isEmpty() ? "1" : language;

        //device
        String did = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        GlobalVar.DID = did == null ? "" : did;
        GlobalVar.BRAND = Build.BRAND;
        GlobalVar.ANDROIDOS = Build.VERSION.RELEASE;
        try {
            GlobalVar.APPVERSION = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        GlobalVar.TODAY = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());

        //horse colour images; DownloadHorseColor appends "<no>.png", so the path ends with a separator
        File dir = getExternalFilesDir(null);
        if (dir == null) dir = getFilesDir();
        GlobalVar.PATH_IMG = new File(dir, "color").getAbsolutePath() + File.separator;

        GlobalAPI.loadLanguage(this);
    }
}
