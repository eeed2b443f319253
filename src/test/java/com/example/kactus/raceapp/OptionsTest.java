/*
 * Covers OptionAct's menu: which screen each entry starts, how login, email and payment gate the
 * entries, and what several of the opened screens show. GATED and SCREENS are parallel arrays, so
 * the entry at index i must start the screen at index i. open() launches a new OptionAct, clicks
 * one entry and launches whatever it started. Expected list contents come from meeting.json
 * through HorseTest.data(), and loadMeeting runs first where a screen needs the race card.
 * Win/Place and Facebook are checked outside the gated set.
 */
package com.example.kactus.raceapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.kactus.raceapp._activity.DBLAct;
import com.example.kactus.raceapp._activity.DTAct;
import com.example.kactus.raceapp._activity.JockeyAct;
import com.example.kactus.raceapp._activity.LeungAct;
import com.example.kactus.raceapp._activity.LoginAct;
import com.example.kactus.raceapp._activity.OptionAct;
import com.example.kactus.raceapp._activity.QUAAct;
import com.example.kactus.raceapp._activity.RaceHandAct;
import com.example.kactus.raceapp._activity.RaceNewAct;
import com.example.kactus.raceapp._activity.RegAct;
import com.example.kactus.raceapp._activity.ResultAct;
import com.example.kactus.raceapp._activity.SIXAct;
import com.example.kactus.raceapp._activity.TBLAct;
import com.example.kactus.raceapp._activity.TTAct;
import com.example.kactus.raceapp._activity.TTTAct;
import com.example.kactus.raceapp._activity.TipsHeroAct;
import com.example.kactus.raceapp._activity.TipsHorseAct;
import com.example.kactus.raceapp._activity.WinPlaceAct;
import com.example.kactus.raceapp._activity.WinPlaceQAct;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The options menu and the screens it opens: each menu entry, its gate, news, rankings, tips,
 * history and Facebook.
 */
public class OptionsTest extends AppTest {

    /** The gated entries and the screens they open. */
    private static final int[] GATED = {R.id.TV_QUIP, R.id.TV_TIE, R.id.TV_QUA, R.id.TV_DOU, R.id.TV_TRE,
            R.id.TV_DT, R.id.TV_TT, R.id.TV_SIXUP, R.id.TV_JOCKEY, R.id.TV_RESULT, R.id.TV_NEWS, R.id.TV_HJFF,
            R.id.TV_HGNEWS, R.id.TV_HeroNEWS, R.id.TV_HISTORY};
    /**
     * SCREENS must keep GATED's length and order; adding, removing or moving an entry in one needs
     * the same change in the other.
     */
    private static final Class<?>[] SCREENS = {WinPlaceQAct.class, TTTAct.class, QUAAct.class, DBLAct.class,
            TBLAct.class, DTAct.class, TTAct.class, SIXAct.class, JockeyAct.class, ResultAct.class,
            RaceNewAct.class, RaceHandAct.class, TipsHorseAct.class, TipsHeroAct.class, LeungAct.class};

    /** Options -> entry: the screen it opened, launched. */
    private static Activity open(int entry) throws Exception {
        // Each call uses a new OptionAct, so intents started by earlier clicks never reach next().
        OptionAct option = launch(OptionAct.class);
        option.findViewById(entry).performClick();
        return next(option);
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        // Logged in, each gated entry starts its screen with no dialog; started() takes each
        // intent off the activity, so every check sees only the click just made.
        GlobalVar.isLOGIN = true;
        OptionAct option = launch(OptionAct.class);
        for (int i = 0; i < GATED.length; i++) {
            option.findViewById(GATED[i]).performClick();
            assertEquals(SCREENS[i].getName(), started(option));
        }
        option.findViewById(R.id.TV_WinPla).performClick();
        assertEquals(WinPlaceAct.class.getName(), started(option));
    }

    @Test
    public void gatesAskToRegisterOrLogIn() throws Exception {
        OptionAct option = launch(OptionAct.class);
        // Paid without login opens every gated entry.
        GlobalVar.isPAID_GOOGLE = true;
        for (int i = 0; i < GATED.length; i++) {
            option.findViewById(GATED[i]).performClick();
            assertEquals(SCREENS[i].getName(), started(option));
        }
        GlobalVar.isPAID_GOOGLE = false;
        // Two rounds: with LOGIN_EMAIL empty the gate asks to register, and with any email set it
        // asks to log in.
        String[] emails = {"", "gate@example.com"};
        String[] messages = {option.getString(R.string.dlg_reg_msg), option.getString(R.string.dlg_login_msg)};
        String[] screens = {RegAct.class.getName(), LoginAct.class.getName()};
        try {
            for (int k = 0; k < 2; k++) {
                GlobalVar.LOGIN_EMAIL = emails[k];
                for (int id : GATED) {
                    option.findViewById(id).performClick();
                    AlertDialog d = dialog();
                    assertEquals(messages[k], message(d));
                    // While the dialog is showing, nothing has been started.
                    assertNull(started(option));
                    // TV_HISTORY is the last entry in GATED, so confirming only its dialog and
                    // dismissing the rest leaves exactly one pending start after the loop: RegAct
                    // or LoginAct, checked next.
                    if (id == R.id.TV_HISTORY) positive(d); else d.dismiss();
                }
                assertEquals(screens[k], started(option));
            }
        } finally {
            // LOGIN_EMAIL is emptied in finally because cleanStart does not reset it.
            GlobalVar.LOGIN_EMAIL = "";
        }
        // Win/Place opens without login.
        option.findViewById(R.id.TV_WinPla).performClick();
        assertEquals(WinPlaceAct.class.getName(), started(option));
    }

    @Test
    public void raceNewsOfAllRacesOrOne() throws Exception {
        loadMeeting();
        GlobalVar.isLOGIN = true;
        Activity news = open(R.id.TV_NEWS);
        // The expected news comes from the same meeting.json.
        JSONArray all = HorseTest.data().getJSONArray("news");
        List<JSONObject> mine = new ArrayList<>();
        List<JSONObject> race3 = new ArrayList<>();
        for (int i = 0; i < all.length(); i++) {
            JSONObject n = all.getJSONObject(i);
            // Only entries whose lang is "1" are counted; those with raceid "3" also go into
            // race3.
            if (!n.getString("lang").equals("1")) continue;
            mine.add(n);
            if (n.getString("raceid").equals("3")) race3.add(n);
        }
        ListView lv = rows(news, R.id.RaceNew_LV, mine.size());
        assertEquals(mine.size(), lv.getAdapter().getCount());
        assertEquals(mine.get(1).getString("title"), text(row(lv, 1), R.id.NEW_Title));

        ((Spinner) news.findViewById(R.id.RID_Spinner)).setSelection(3);
        // Spinner position 3 must narrow the list to race 3's items; the wait checks for an exact
        // count, and the first row's title and content are compared next.
        final ListView list = lv;
        final int n = race3.size();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter().getCount() == n;
            }
        });
        View r = row(lv, 0);
        assertEquals(race3.get(0).getString("title"), text(r, R.id.NEW_Title));
        assertEquals(race3.get(0).getString("content"), text(r, R.id.NEW_Contect));
    }

    @Test
    public void rankingsOfJockeysThenTrainers() throws Exception {
        loadMeeting();
        GlobalVar.isLOGIN = true;
        // The rankings screen first lists jockeys from jockeyRank.
        Activity rank = open(R.id.TV_HJFF);
        JSONArray jockeys = HorseTest.data().getJSONArray("jockeyRank");
        final JSONArray trainers = HorseTest.data().getJSONArray("trainerRank");
        final ListView lv = rows(rank, R.id.RSC_TBL, jockeys.length());
        assertEquals(jockeys.length(), lv.getAdapter().getCount());
        assertEquals(jockeys.getJSONObject(1).getString("name"), text(row(lv, 1), R.id.RRC_TV_01));
        // Row 0 carries the column heading, WP_Jname for jockeys and WP_Tname after the switch to
        // trainers.
        assertEquals(rank.getString(R.string.WP_Jname), text(row(lv, 0), R.id.RRC_TIT));

        // The trainer button swaps the same list to trainerRank; the test polls until the count
        // equals that array's length.
        rank.findViewById(R.id.RRC_Trainer_BT).performClick();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getAdapter().getCount() == trainers.length();
            }
        });
        assertEquals(trainers.getJSONObject(1).getString("name"), text(row(lv, 1), R.id.RRC_TV_01));
        assertEquals(rank.getString(R.string.WP_Tname), text(row(lv, 0), R.id.RRC_TIT));
    }

    @Test
    public void tipsAndHeroNewsForPremiumElseTheNotice() throws Exception {
        // Paid users see both the tips and heroNews lists; each row's info text is T1 to T4 joined
        // by newlines, checked on the third item.
        GlobalVar.isPAID_GOOGLE = true;
        int[] entries = {R.id.TV_HGNEWS, R.id.TV_HeroNEWS};
        String[] keys = {"tips", "heroNews"};
        for (int k = 0; k < 2; k++) {
            Activity tips = open(entries[k]);
            JSONArray items = HorseTest.data().getJSONArray(keys[k]);
            ListView lv = rows(tips, R.id.RaceHero_LV, items.length());
            assertEquals(items.length(), lv.getAdapter().getCount());
            JSONObject t = items.getJSONObject(2);
            assertEquals(t.getString("T1") + "\n" + t.getString("T2") + "\n" + t.getString("T3") + "\n" + t.getString("T4"),
                    text(row(lv, 2), R.id.HNI_INFO));
        }
        // Logged in but not paid, the gate lets the screen open, but it shows Error_Hero and hides
        // the list.
        GlobalVar.isPAID_GOOGLE = false;
        GlobalVar.isLOGIN = true;
        for (int entry : entries) {
            Activity tips = open(entry);
            assertEquals(View.VISIBLE, tips.findViewById(R.id.Error_Hero).getVisibility());
            assertEquals(View.GONE, tips.findViewById(R.id.RaceHero_LV).getVisibility());
        }
    }

    @Test
    public void historyShowsTheHistoryPage() throws Exception {
        GlobalVar.isLOGIN = true;
        Activity history = open(R.id.TV_HISTORY);
        WebView web = (WebView) history.findViewById(R.id.LeungHTML);
        // The history screen's WebView loads GlobalURL.URL_HISTORY, as recorded by Robolectric's
        // WebView shadow.
        assertEquals(GlobalURL.URL_HISTORY, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void facebookOpensThePageInABrowserWithoutLogin() throws Exception {
        // No login or payment flag is set: the Facebook entry skips the gate and fires an
        // ACTION_VIEW intent whose data is GlobalURL.URL_FACEBOOK.
        OptionAct option = launch(OptionAct.class);
        option.findViewById(R.id.TV_FaceBook).performClick();
        Intent intent = shadowOf(option).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(GlobalURL.URL_FACEBOOK, intent.getDataString());
    }
}
