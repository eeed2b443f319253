/*
 * Tests of the settings screen and the top betting button. Each test drives activities through
 * GlobalVar flags (language, login, paid state) and checks view visibility, started intents and
 * toasts. Tests that change GlobalVar.LANGUAGE set it back to 1 in finally. Expected data comes
 * from the stub server's meeting.json, and betting presses are counted through the static
 * CardApis.bettingPresses.
 */
package com.example.kactus.raceapp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.kactus.raceapp._activity.GooglePayAct;
import com.example.kactus.raceapp._activity.LoginAct;
import com.example.kactus.raceapp._activity.MainAct;
import com.example.kactus.raceapp._activity.MatchRaceAct;
import com.example.kactus.raceapp._activity.RecoverAct;
import com.example.kactus.raceapp._activity.RegisterAct;
import com.example.kactus.raceapp._activity.SettingAct;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.concurrent.Callable;

import stubserver.CardApis;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen and the betting button. */
public class SettingsTest extends AppTest {

    @Test
    public void languageSwitchRestartsInEnglish() throws Exception {
        try {
            SettingAct setting = launch(SettingAct.class);
            ((Spinner) setting.findViewById(R.id.SET_Lang)).setSelection(1);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertEquals("2", GlobalVar.LANGUAGE);
            assertEquals("2", GlobalAPI.loadPreference(GlobalConstant.PREF_LANGUAGE));
            // Storage permissions are granted before following the switch on to MainAct.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Activity main = next(setting);
            assertEquals(MainAct.class, main.getClass());
            // UI strings: the disclaimer in English
            String declareEn = main.createConfigurationContext(localeConfig(main, Locale.ENGLISH)).getString(R.string.declare_content);
            assertNotEquals(declareEn, main.createConfigurationContext(
                    localeConfig(main, Locale.TRADITIONAL_CHINESE)).getString(R.string.declare_content));
            assertEquals(declareEn, message(dialog()));
            // data names: English race names and news on the race list
            MatchRaceAct match = launch(MatchRaceAct.class);
            ListView lv = rows(match, R.id.lv_Match, 1);
            // Race names are expected from the English name field of the first race in
            // meeting.json.
            String raceEn = StubServer.json("meeting.json").getJSONArray("races").getJSONObject(0).getString("RaceEngName");
            assertTrue(text(row(lv, 0), R.id.MatchItemTV).contains(raceEn));
            // The top ticker must join only the news whose lang is "2", matching the stored
            // language code.
            assertEquals(newsTitles("2"), text(match, R.id.TOP_TEXT));
        } finally {
            GlobalVar.LANGUAGE = "1";
        }
    }

    @Test
    public void accountExpiryAndEmailByState() throws Exception {
        SettingAct setting = launch(SettingAct.class);
        // Logged out: the login row and user info are shown, the account id is hidden and purchase
        // is offered.
        assertEquals(View.VISIBLE, setting.findViewById(R.id.SET_User_Info).getVisibility());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.login).getVisibility());
        assertEquals(View.INVISIBLE, setting.findViewById(R.id.UserID).getVisibility());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.SET_Purchase).getVisibility());

        // Logged in: the login row and user-info block go away, and the email is shown under its
        // label after a newline.
        GlobalVar.isLOGIN = true;
        GlobalVar.LOGIN_EMAIL = "state@example.com";
        setting = launch(SettingAct.class);
        assertEquals(View.GONE, setting.findViewById(R.id.login).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.SET_User_Info).getVisibility());
        assertEquals(setting.getString(R.string.yourEmail) + ":\n" + "state@example.com", text(setting, R.id.UserEmail));

        // Both paid flags are set together, so this state does not separate which flag drives each
        // view. The account id and expiry appear as "label : value", and email recovery and
        // purchase are hidden.
        GlobalVar.isPAID_KACTUS = true;
        GlobalVar.isPAID_GOOGLE = true;
        GlobalVar.USER_ACC = "A123";
        GlobalVar.USER_EXP_DATE = "2024-12-31";
        setting = launch(SettingAct.class);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.UserID).getVisibility());
        assertEquals(setting.getString(R.string.account) + " : A123", text(setting, R.id.UserID));
        assertEquals(setting.getString(R.string.exp_date) + " : 2024-12-31", text(setting, R.id.UserEXP));
        assertEquals(View.GONE, setting.findViewById(R.id.SET_Email).getVisibility());
        assertEquals(View.GONE, setting.findViewById(R.id.SET_Purchase).getVisibility());
    }

    @Test
    public void linksAndAboutTaps() throws Exception {
        SettingAct setting = launch(SettingAct.class);
        setting.findViewById(R.id.login).performClick();
        assertEquals(LoginAct.class.getName(), started(setting));
        setting.findViewById(R.id.SET_Email).performClick();
        assertEquals(RecoverAct.class.getName(), started(setting));
        setting.findViewById(R.id.SET_Purchase).performClick();
        assertEquals(GooglePayAct.class.getName(), started(setting));

        View about = setting.findViewById(R.id.SET_Contest);
        // Eleven taps on the about row give no toast, and the twelfth shows the device info. This
        // fixes the threshold at exactly twelve taps.
        for (int i = 0; i < 11; i++) about.performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        about.performClick();
        // The toast is five "KEY: value" lines built from GlobalVar fields, in this order.
        assertEquals("BRAND: " + GlobalVar.BRAND + "\nOS: " + GlobalVar.ANDROIDOS + "\nDID: " + GlobalVar.DID
                + "\nVER: " + GlobalVar.APPVERSION + "\nWEBVER: " + GlobalVar.WEB_APPVERSION, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bettingButtonReportsAndOpensWebsiteOrApp() throws Exception {
        try {
            // The press counter is static on the stub server, so counts are measured relative to
            // this snapshot.
            final int before = presses();
            RegisterAct screen = launch(RegisterAct.class);
            View bet = screen.findViewById(R.id.TOP_Betting_BT);
            // without the betting app each press is reported and opens the site of the chosen language
            bet.performClick();
            // With no app resolving the betting launcher intent, a press opens the Chinese site
            // through ACTION_VIEW while the language is "1".
            Intent web = shadowOf(screen).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, web.getAction());
            assertEquals(GlobalURL.URL_HKJC_CH, web.getDataString());
            // The press is reported to the server asynchronously, so the counter is polled rather
            // than read at once.
            waitUntil(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return presses() == before + 1;
                }
            });
            GlobalVar.LANGUAGE = "2";
            bet.performClick();
            assertEquals(GlobalURL.URL_HKJC_EN, shadowOf(screen).getNextStartedActivity().getDataString());

            // with the betting app installed the press opens it
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.hkjc.bet");
            ResolveInfo info = new ResolveInfo();
            info.activityInfo = new ActivityInfo();
            info.activityInfo.packageName = "com.hkjc.bet";
            info.activityInfo.name = "com.hkjc.bet.Main";
            shadowOf(screen.getPackageManager()).addResolveInfoForIntent(launcher, info);
            screen = launch(RegisterAct.class);
            screen.findViewById(R.id.TOP_Betting_BT).performClick();
            assertEquals("com.hkjc.bet", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
            // before + 3 counts the two website presses and this one, so a press is reported even
            // when the app is opened instead of the site.
            waitUntil(new Callable<Boolean>() {
                public Boolean call() throws Exception {
                    return presses() == before + 3;
                }
            });
        } finally {
            GlobalVar.LANGUAGE = "1";
        }
    }

    private static int presses() {
        return CardApis.bettingPresses;
    }

    private static Configuration localeConfig(Activity a, Locale locale) {
        // Copies the activity's configuration so setting the locale does not change the activity's
        // own resources.
        Configuration c = new Configuration(a.getResources().getConfiguration());
        c.setLocale(locale);
        return c;
    }

    /**
     * Joins the titles of news items with the given lang, in file order, separated by four spaces.
     * It returns an empty string when none match.
     */
    private static String newsTitles(String lang) throws Exception {
        JSONArray news = StubServer.json("meeting.json").getJSONArray("news");
        String s = "";
        for (int i = 0; i < news.length(); i++) {
            if (!news.getJSONObject(i).getString("lang").equals(lang)) continue;
            s += (s.isEmpty() ? "" : "    ") + news.getJSONObject(i).getString("title");
        }
        return s;
    }
}
