/*
 * Tests of the results screen reached from the options screen. Each test sets shared GlobalVar
 * state (login, selected race), launches OptionAct, clicks its results entry and follows the
 * started activity with next. Expected values come from the JSON returned by HorseTest.data(),
 * looked up by date and race through result, and shows checks the list and the title against them.
 * The second test empties the results array in that shared data object and puts it back in a
 * finally block, so later tests still see the full set.
 */
package com.example.kactus.raceapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.example.kactus.raceapp._activity.OptionAct;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Results by meeting date and race, and the fallback to race 1, then "no data".
 */
public class ResultsTest extends AppTest {

    /**
     * Pool codes in the order the screen must list dividends. Index i pairs with LABELS[i], so
     * both arrays must keep the same length and order.
     */
    private static final List<String> POOLS = Arrays.asList("WIN", "PLA", "QIN", "QPL", "TCE", "TRI", "QTT", "F-F",
            "T-T", "D-T", "DBL", "TBL", "6UP", "JKC");
    private static final int[] LABELS = {R.string.WP_Win, R.string.WP_Pla, R.string.WP_Qui, R.string.WP_QuiH,
            R.string.TVM_TCE, R.string.TVM_T, R.string.TVM_QTT, R.string.TVM_FFF, R.string.TVM_TT, R.string.TVM_DT,
            R.string.TVM_DOU, R.string.TVM_TRE, R.string.TVM_SIXUP, R.string.TVM_JOCKEY};

    /**
     * Linear search of the results array for the entry matching both date and race id by string
     * equality. It fails the test with an AssertionError rather than returning null when nothing
     * matches.
     */
    private static JSONObject result(String date, String race) throws Exception {
        JSONArray all = HorseTest.data().getJSONArray("results");
        for (int i = 0; i < all.length(); i++) {
            JSONObject r = all.getJSONObject(i);
            if (r.getString("RaceDate").equals(date) && r.getString("RaceID").equals(race)) return r;
        }
        throw new AssertionError("no result " + date + " " + race);
    }

    /** Options -> Results, with the race the user last looked at. */
    private static Activity openResults(String race) throws Exception {
        // The meeting is loaded before the flags are set. Login is forced on, and SELECT_RACEID
        // decides which race the results screen asks for first.
        loadMeeting();
        GlobalVar.isLOGIN = true;
        GlobalVar.SELECT_RACEID = race;
        OptionAct option = launch(OptionAct.class);
        option.findViewById(R.id.TV_RESULT).performClick();
        return next(option);
    }

    /** Waits for the shown result to be of the race and date, and checks its title. */
    private static ListView shows(Activity a, String date, String race) throws Exception {
        JSONObject r = result(date, race);
        ListView lv = rows(a, R.id.Result_LV, 1);
        // Only the part of the title before the first ", <field ending in M>, " segment is
        // compared exactly. The finish time is then checked on its own as a parenthesised
        // substring anywhere in the title.
        assertEquals(date + ", " + r.getString("RaceVenue") + ", " + a.getString(R.string.raceid_1) + race
                + a.getString(R.string.raceid_2) + ", " + r.getString("RaceClass"), text(a, R.id.Result_Title).split(", [^,]*M, ")[0]);
        assertTrue(text(a, R.id.Result_Title).contains("(" + r.getString("FinishTime") + ")"));
        return lv;
    }

    @Test
    public void resultWithDividendsInPoolOrderRaceButtonsAndDates() throws Exception {
        Activity a = openResults("2");
        // The first entry of raceDates is treated as the meeting's current date.
        String today = HorseTest.data().getJSONArray("raceDates").getString(0);
        ListView lv = shows(a, today, "2");

        // Dividends: every one, pools in the fixed order, the pool named on its first row.
        List<JSONObject> expected = new ArrayList<>();
        // Expected rows are built by walking POOLS in order and, for each pool, appending that
        // pool's dividends in server order. A pool missing from the data adds nothing, and a pool
        // code not in POOLS is never expected, so the count check below would fail if the screen
        // showed it.
        JSONArray divs = result(today, "2").getJSONArray("dividends");
        for (String pool : POOLS) {
            for (int i = 0; i < divs.length(); i++) {
                if (divs.getJSONObject(i).getString("Pool").equals(pool)) expected.add(divs.getJSONObject(i));
            }
        }
        assertEquals(expected.size(), lv.getAdapter().getCount());
        String last = "";
        for (int i = 0; i < expected.size(); i++) {
            View r = row(lv, i);
            String pool = expected.get(i).getString("Pool");
            assertEquals(expected.get(i).getString("WinComb"), text(r, R.id.Result_Name));
            assertEquals(expected.get(i).getString("Dividend"), text(r, R.id.Result_Dividend));
            String label = text(r, R.id.Result_Pool);
            // Only the first row of a run of the same pool carries a label; a repeat of the
            // previous pool must show an empty label. endsWith allows text before the localized
            // pool name.
            if (pool.equals(last)) assertEquals("", label);
            else assertTrue(label, label.endsWith(a.getString(LABELS[POOLS.indexOf(pool)])));
            last = pool;
        }

        // A race button shows that race.
        a.findViewById(R.id.button_raceid3).performClick();
        // The race button starts a new activity, so the test carries on with the one it started.
        a = next(a);
        shows(a, today, "3");

        // The dates of the server, and another date chosen.
        Spinner dates = (Spinner) a.findViewById(R.id.datePicker);
        JSONArray raceDates = HorseTest.data().getJSONArray("raceDates");
        // The spinner must list exactly the server's dates, in the same order (spot-checked at
        // index 2).
        assertEquals(raceDates.length(), dates.getAdapter().getCount());
        assertEquals(raceDates.getString(2), dates.getAdapter().getItem(2));
        dates.setSelection(2);
        // Final copies so the anonymous Callable can read them.
        final Activity screen = a;
        final String date = raceDates.getString(2);
        // Choosing a date reloads asynchronously. Polling until the title starts with that date
        // keeps shows from checking the previous result.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return text(screen, R.id.Result_Title).startsWith(date);
            }
        });
        shows(a, date, "3");
    }

    @Test
    public void noResultFallsBackToRace1ThenNoData() throws Exception {
        // Race 5 of the meeting has no result yet: race 1's is shown.
        Activity a = openResults("5");
        // Race 5 has no result, so race 1's result for the first date is shown, and SELECT_RACEID
        // is overwritten with 1.
        shows(a, HorseTest.data().getJSONArray("raceDates").getString(0), "1");
        assertEquals("1", GlobalVar.SELECT_RACEID);

        // With no results at all on the server: race 1 is tried, then "no data".
        JSONObject data = HorseTest.data();
        JSONArray results = data.getJSONArray("results");
        // The shared data object is mutated in place. Restoring the original array in finally
        // keeps the other tests working even if an assertion here fails.
        data.put("results", new JSONArray());
        try {
            a = openResults("3");
            AlertDialog d = dialog();
            assertEquals(a.getString(R.string.no_data), message(d));
            assertEquals("1", GlobalVar.SELECT_RACEID);
            // With no data, the list never gets an adapter.
            assertNull(((ListView) a.findViewById(R.id.Result_LV)).getAdapter());
            // The positive button must dismiss the no-data dialog.
            positive(d);
            assertFalse(d.isShowing());
        } finally {
            data.put("results", results);
        }
    }
}
