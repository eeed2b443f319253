/*
 * Tests of start-up from MainAct: the version check, the chain that loads the card, the disclaimer
 * dialog and what agreeing or refusing leads to. They also cover the bottom bar, the exit dialog
 * on back and the ad banner on later screens. Server behaviour is steered through the static
 * CardApis.version and StubServer stop/start, and each test restores them in finally so other
 * tests see the default server.
 */
package com.example.kactus.raceapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.example.kactus.raceapp._activity.CommentAct;
import com.example.kactus.raceapp._activity.LoginAct;
import com.example.kactus.raceapp._activity.MainAct;
import com.example.kactus.raceapp._activity.MatchRaceAct;
import com.example.kactus.raceapp._activity.OptionAct;
import com.example.kactus.raceapp._activity.RegAct;
import com.example.kactus.raceapp._activity.SettingAct;
import com.example.kactus.raceapp._activity.TrueOddsAct;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.CardApis;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up chain, version check, bottom bar, exit dialog and ad banner. */
public class StartTest extends AppTest {

    /** Sets the version the server reports; returns the one it had. */
    private static String serverVersion(String version) {
        // Swaps the static version and hands back the previous one, so callers can restore it in
        // finally.
        String old = CardApis.version;
        CardApis.version = version;
        return old;
    }

    @Test
    public void agreeOpensPromotionThenRaceList() throws Exception {
        JSONObject meeting = StubServer.json("meeting.json");
        MainAct main = start();
        AlertDialog d = dialog();
        assertEquals(main.getString(R.string.declare_content), message(d));
        // the chain has loaded the card and stored the horse colours
        String horseNum = meeting.getJSONArray("horses").getJSONObject(0).getString("HorseNum");
        // The chain must have written a PNG named after the first horse's HorseNum under PATH_IMG
        // before the disclaimer appears.
        assertTrue(new File(GlobalVar.PATH_IMG + horseNum + ".png").exists());
        positive(d);
        // Agreeing finishes MainAct; the activity it started is the promotion screen.
        assertTrue(main.isFinishing());

        Activity promote = next(main);
        final WebView web = (WebView) promote.findViewById(R.id.PromotionHTML);
        // The WebView loads asynchronously. Once a URL is recorded, it must be URL_PROMOTION_IMG
        // formatted with the first promotion entry.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(web).getLastLoadedUrl() != null;
            }
        });
        assertEquals(String.format(GlobalURL.URL_PROMOTION_IMG, meeting.getJSONArray("promotion").getString(0)),
                shadowOf(web).getLastLoadedUrl());
        promote.findViewById(R.id.PromotionExit).performClick();
        Activity match = next(promote);
        assertTrue(match instanceof MatchRaceAct);
        int races = meeting.getJSONArray("races").length();
        // The race list must end up with one row per race in meeting.json.
        assertEquals(races, rows(match, R.id.lv_Match, races).getAdapter().getCount());
    }

    @Test
    public void disagreeCloses() throws Exception {
        MainAct main = start();
        AlertDialog d = dialog();
        assertEquals(main.getString(R.string.declare_content), message(d));
        // Refusing finishes MainAct without starting any other activity.
        press(d, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(main.isFinishing());
        assertNull(started(main));
    }

    @Test
    public void serverDownShowsNoNetworkOne() throws Exception {
        // With the server down the first request fails, and the message carries the " (#1)"
        // suffix. The server is restarted in finally, otherwise every later test would fail.
        StubServer.stop();
        try {
            MainAct main = start();
            AlertDialog d = dialog();
            assertEquals(main.getString(R.string.msg_no_network) + " (#1)", message(d));
            press(d, DialogInterface.BUTTON_NEGATIVE);
            assertTrue(main.isFinishing());
        } finally {
            StubServer.start();
        }
    }

    @Test
    public void leavingWhileLoadingStopsTheChain() throws Exception {
        // setup runs MainAct to resumed, which opens the version check's loading dialog, and the
        // activity is then destroyed at once.
        ActivityController<MainAct> start = Robolectric.buildActivity(MainAct.class).setup();
        Dialog loading = ShadowDialog.getLatestDialog(); // the version check's
        start.pause().stop().destroy();
        // AsyncTask.THREAD_POOL_EXECUTOR is a ThreadPoolExecutor. No active and no queued tasks
        // means the background request has finished.
        final ThreadPoolExecutor calls = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return calls.getActiveCount() == 0 && calls.getQueue().isEmpty(); // its reply has come
            }
        });
        // After idling the main looper, the latest dialog is still the loading one. The reply
        // reaching a destroyed activity must not open anything new or continue the chain.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(loading, ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerServerVersionAsksToUpdate() throws Exception {
        String old = serverVersion("1.1");
        try {
            MainAct main = start();
            AlertDialog d = dialog();
            assertEquals(main.getString(R.string.msg_new_version), message(d));
            // Server 1.1 is newer than the app, so the update dialog's positive button names the
            // new version. Pressing it opens URL_PLAYSTORE with ACTION_VIEW.
            assertEquals(main.getString(R.string.download_new_version) + " v1.1",
                    d.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
            positive(d);
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals(GlobalURL.URL_PLAYSTORE, store.getDataString());
        } finally {
            serverVersion(old);
        }
    }

    /** isUpdateVersion through the chain: part by part as numbers, missing parts as 0. */
    @Test
    public void versionRules() throws Exception {
        // Each case is app version, server version and expected outcome. Parts are compared as
        // numbers, with missing parts counted as 0. For example, 1.0 vs 1.0.0 compares 1=1, 0=0,
        // 0=0, so it goes on. 1.9 vs 1.10 compares 9<10, so it asks to update, although the
        // strings alone would order them the other way.
        String[][] cases = {{"1.0", "1.0.0", "go"}, {"1.0", "1.0.1", "update"}, {"1.9", "1.10", "update"},
                {"1.10", "1.9", "go"}};
        String old = serverVersion("1.0");
        try {
            for (String[] c : cases) {
                // Each case sets both versions before starting a fresh MainAct, and dismisses the
                // dialog it produced before the next case.
                GlobalVar.APPVERSION = c[0];
                serverVersion(c[1]);
                MainAct main = start();
                AlertDialog d = dialog();
                String expected = main.getString(c[2].equals("go") ? R.string.declare_content : R.string.msg_new_version);
                assertEquals(c[0] + " / " + c[1], expected, message(d));
                d.dismiss();
            }
        } finally {
            serverVersion(old);
        }
    }

    @Test
    public void bottomBarSwitchesTabsAndGatesComments() throws Exception {
        // An empty email puts the comment tab in its not-registered state.
        GlobalVar.LOGIN_EMAIL = "";
        MatchRaceAct match = launch(MatchRaceAct.class);
        // tabs and screens are parallel arrays; each tab click must start the activity at the same
        // index.
        int[] tabs = {R.id.tabmmOption, R.id.tabmmOdds, R.id.tabmmSetting, R.id.tabmmMatch};
        Class[] screens = {OptionAct.class, TrueOddsAct.class, SettingAct.class, MatchRaceAct.class};
        for (int i = 0; i < tabs.length; i++) {
            match.findViewById(tabs[i]).performClick();
            assertEquals(screens[i].getName(), started(match));
        }

        // The comment tab is gated in three steps. With no email it offers registration, with an
        // email but not logged in it offers login, and when logged in it opens comments directly.
        match.findViewById(R.id.tabmmCommect).performClick();
        AlertDialog d = dialog();
        assertEquals(match.getString(R.string.dlg_reg_msg), message(d));
        positive(d);
        assertEquals(RegAct.class.getName(), started(match));

        GlobalVar.LOGIN_EMAIL = "bar@example.com";
        match.findViewById(R.id.tabmmCommect).performClick();
        d = dialog();
        assertEquals(match.getString(R.string.dlg_login_msg), message(d));
        positive(d);
        assertEquals(LoginAct.class.getName(), started(match));

        GlobalVar.isLOGIN = true;
        match.findViewById(R.id.tabmmCommect).performClick();
        assertEquals(CommentAct.class.getName(), started(match));
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        MatchRaceAct match = launch(MatchRaceAct.class);
        match.onBackPressed();
        AlertDialog d = dialog();
        assertEquals(match.getString(R.string.dlg_exit_msg), message(d));
        // The negative button keeps the screen, and the positive one finishes it.
        press(d, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(match.isFinishing());

        match.onBackPressed();
        positive(dialog());
        assertTrue(match.isFinishing());
    }

    @Test
    public void adBannerOnlyForUnpaid() throws Exception {
        // The banner shows on both screens until isPAID_GOOGLE is set, and is then GONE on both.
        assertEquals(View.VISIBLE, launch(MatchRaceAct.class).findViewById(R.id.adView).getVisibility());
        assertEquals(View.VISIBLE, launch(OptionAct.class).findViewById(R.id.adView).getVisibility());
        GlobalVar.isPAID_GOOGLE = true;
        assertEquals(View.GONE, launch(MatchRaceAct.class).findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, launch(OptionAct.class).findViewById(R.id.adView).getVisibility());
    }
}
