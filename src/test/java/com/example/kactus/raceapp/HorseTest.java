/*
 * Walks from Options through Win/Place to one horse's detail, then to its trackwork, its
 * same-conditions runs and one past race's record. Every expected value is read from StubServer's
 * meeting.json: horse() finds the runner's record, and its HorseNum is the key into horseDetails,
 * morning and same. openDetail loads the meeting, logs in, selects race 3 and opens the detail,
 * and every test starts from it. The premium flag decides whether tapping a past run shows a
 * dialog or opens that race's record. One test edits two fields of the parsed data before opening
 * the detail and puts them back in a finally block.
 */
package com.example.kactus.raceapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.example.kactus.raceapp._activity.OptionAct;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Win/Place -> a horse's detail, its trackwork, its same-conditions record and a past
 * run's race record. The horse is the second runner of race 3.
 */
public class HorseTest extends AppTest {

    /**
     * Returns the parsed meeting.json from StubServer; the tests compare against it rather than
     * against fixed strings, so they follow whatever the data file holds.
     */
    static JSONObject data() throws Exception {
        return StubServer.json("meeting.json");
    }

    /** The horse of race 3 with horse number 2, as the server holds it. */
    private static JSONObject horse() throws Exception {
        // A linear search on RaceID "3" and HorseID "2"; if no entry matches, it throws an
        // AssertionError instead of returning null.
        JSONArray horses = data().getJSONArray("horses");
        for (int i = 0; i < horses.length(); i++) {
            JSONObject h = horses.getJSONObject(i);
            if (h.getString("RaceID").equals("3") && h.getString("HorseID").equals("2")) return h;
        }
        throw new AssertionError("no horse 2 in race 3");
    }

    /** Options -> Win/Place (race 3) -> the second row: the horse's detail with its past runs. */
    private Activity openDetail() throws Exception {
        // The three start-chain calls run first so the race card is loaded before OptionAct opens.
        loadMeeting();
        // Logged in, so Win/Place opens with no gate dialog, and SELECT_RACEID picks race 3 for
        // its list.
        GlobalVar.isLOGIN = true;
        GlobalVar.SELECT_RACEID = "3";
        OptionAct option = launch(OptionAct.class);
        option.findViewById(R.id.TV_WinPla).performClick();
        Activity win = next(option);
        ListView lv = rows(win, R.id.lv_WinPla, 2);
        // Position 1 is the second row; the view passed is freshly drawn by the adapter, not a
        // child attached to the list.
        lv.performItemClick(row(lv, 1), 1, 1);
        Activity detail = next(win);
        // The number of past runs is the length of the horse's History array, and the detail list
        // must show exactly that many rows: rows() waits for at least that many and the equality
        // rules out extras.
        int runs = data().getJSONObject("horseDetails").getJSONObject(horse().getString("HorseNum"))
                .getJSONArray("History").length();
        assertEquals(runs, rows(detail, R.id.HDL_LV, runs).getAdapter().getCount());
        return detail;
    }

    @Test
    public void detailShowsFieldsAndPastRunsAndRecordNeedsPremium() throws Exception {
        Activity detail = openDetail();
        JSONObject h = horse();
        JSONObject d = data().getJSONObject("horseDetails").getJSONObject(h.getString("HorseNum"));
        // The weight change is HorseWeight minus LastHorseWeight. For example, 1100 and 1090 give
        // 10 and the text "1100(+10)"; 1100 and 1105 give "1100(-5)", since the minus comes from
        // the number and a plus is added only above zero; equal weights give "1100(0)".
        int change = d.getInt("HorseWeight") - d.getInt("LastHorseWeight");
        assertEquals(h.getString("HorseTCName") + " ( " + h.getString("Gear") + " )", text(detail, R.id.HDL_Back));
        assertEquals(h.getString("JockeyTCName"), text(detail, R.id.HD_Jname));
        assertEquals(d.getString("MINFINISH"), text(detail, R.id.HD_BestTime));
        assertEquals(d.getString("HorseWeight") + "(" + (change > 0 ? "+" : "") + change + ")",
                text(detail, R.id.HD_DrawWeight));
        assertEquals(d.getString("Rating") + "(" + d.getString("MINRATING") + " - " + d.getString("MAXRATING") + ")",
                text(detail, R.id.HD_CGold));
        assertEquals(d.getString("AGE") + "/" + d.getString("Sex"), text(detail, R.id.HD_AgeSex));

        ListView lv = (ListView) detail.findViewById(R.id.HDL_LV);
        // The second past run is checked; its date is followed by the shatin string resource.
        JSONObject run = d.getJSONArray("History").getJSONObject(1);
        View r = row(lv, 1);
        assertEquals(run.getString("RaceDate") + " " + detail.getString(R.string.shatin), text(r, R.id.HDT_DT));
        assertEquals(run.getString("WinOdds"), text(r, R.id.HDT_WIN));
        assertEquals(run.getString("TCJockeyName"), text(r, R.id.HDT_Jname));
        // On a non-premium account the row's Error_HorseDetail view is visible.
        assertEquals(View.VISIBLE, r.findViewById(R.id.Error_HorseDetail).getVisibility());

        // Not premium: a past run gives the information dialog and opens nothing.
        lv.performItemClick(r, 1, 1);
        // The dialog carries the IN_APP_CONT message, and started() returning null shows that no
        // record screen was started.
        AlertDialog dialog = dialog();
        assertEquals(detail.getString(R.string.IN_APP_CONT), message(dialog));
        assertNull(started(detail));
    }

    @Test
    public void trackworkShowsSummariesAndRows() throws Exception {
        Activity detail = openDetail();
        // The trackwork button on the detail opens its screen, and next() launches it.
        detail.findViewById(R.id.HD_Morning).performClick();
        Activity morning = next(detail);
        JSONObject m = data().getJSONObject("morning").getJSONObject(horse().getString("HorseNum"));
        JSONArray works = m.getJSONArray("trackWorks");
        // Trackwork rows come from the horse's morning entry; the wait accepts at least
        // works.length() rows, and the equality below rules out extras.
        ListView lv = rows(morning, R.id.MC_LV, works.length());
        assertEquals(works.length(), lv.getAdapter().getCount());
        // The second summary's sum and name fill MC2 and MC2N.
        JSONObject s = m.getJSONArray("summaries").getJSONObject(1);
        assertEquals(s.getString("sum"), text(morning, R.id.MC2));
        assertEquals(s.getString("name"), text(morning, R.id.MC2N));
        View r = row(lv, 1);
        assertEquals(works.getJSONObject(1).getString("TrackDate"), text(r, R.id.MCL_Date));
        assertEquals(works.getJSONObject(1).getString("Workouts"), text(r, R.id.MCL_McD));
    }

    @Test
    public void sameConditionsRecordShowsTheHorsesRuns() throws Exception {
        Activity detail = openDetail();
        detail.findViewById(R.id.HD_SAME).performClick();
        Activity same = next(detail);
        // In same, the horse's HorseNum is a key holding an array of its runs under the same
        // conditions.
        JSONArray runs = data().getJSONObject("same").getJSONArray(horse().getString("HorseNum"));
        ListView lv = rows(same, R.id.SC_LV, runs.length());
        assertEquals(runs.length(), lv.getAdapter().getCount());
        JSONObject run = runs.getJSONObject(1);
        View r = row(lv, 1);
        assertEquals(run.getString("racedate") + " " + run.getString("Venue"), text(r, R.id.HDT_DT));
        assertEquals(run.getString("RaceClass"), text(r, R.id.HDT_CLASS));
        assertEquals(run.getString("odds"), text(r, R.id.HDT_WIN));
        // The FTST text is fts followed by last in parentheses, e.g. "3 (5)" for fts "3" and last
        // "5".
        assertEquals(run.getString("fts") + " (" + run.getString("last") + ")", text(r, R.id.HDT_FTST));
        // a run of six sections and timings, then one of four sections and none
        assertRecycledRowsLookNew(lv);
    }

    @Test
    public void horseBeforeItsFirstRecordedRunShows() throws Exception {
        // The horse's VTD string and the detail's LastHorseWeight are changed before any screen
        // opens.
        JSONObject h = horse();
        JSONObject d = data().getJSONObject("horseDetails").getJSONObject(h.getString("HorseNum"));
        String vtd = h.getString("VTD");
        String last = d.getString("LastHorseWeight");
        h.put("VTD", "1;0;2;1;");
        d.put("LastHorseWeight", "");
        // The finally block restores both fields even when an assertion fails.
        try {
            // Win/Place draws the horse's row; the detail shows no weight change
            Activity detail = openDetail();
            // With LastHorseWeight empty, the detail shows a change of 0, i.e. HorseWeight
            // followed by "(0)".
            assertEquals(d.getString("HorseWeight") + "(0)", text(detail, R.id.HD_DrawWeight));
            detail.findViewById(R.id.HD_SAME).performClick();
            Activity same = next(detail);
            rows(same, R.id.SC_LV, 1);
            // With this VTD value, same_first shows "1" and same_Last shows nothing.
            assertEquals("1", text(same, R.id.same_first));
            assertEquals("", text(same, R.id.same_Last));
        } finally {
            h.put("VTD", vtd);
            d.put("LastHorseWeight", last);
        }
    }

    @Test
    public void pastRunOpensThatRacesRecordForPremium() throws Exception {
        // The premium flag is set before openDetail, so tapping a past run opens its race record
        // instead of the dialog.
        GlobalVar.isPAID_GOOGLE = true;
        Activity detail = openDetail();
        ListView lv = (ListView) detail.findViewById(R.id.HDL_LV);
        JSONObject run = data().getJSONObject("horseDetails").getJSONObject(horse().getString("HorseNum"))
                .getJSONArray("History").getJSONObject(1);
        lv.performItemClick(row(lv, 1), 1, 1);
        Activity record = next(detail);

        // Finds the sameTrack entry whose TrackDate and RaceID equal the run's RaceDate and
        // RaceID; with no break the last match wins, and with none race stays null and the next
        // use throws.
        JSONObject race = null;
        JSONArray tracks = data().getJSONArray("sameTrack");
        for (int i = 0; i < tracks.length(); i++) {
            JSONObject td = tracks.getJSONObject(i).getJSONObject("TrackDetail");
            if (td.getString("TrackDate").equals(run.getString("RaceDate")) && td.getString("RaceID").equals(run.getString("RaceID"))) {
                race = tracks.getJSONObject(i);
            }
        }
        JSONArray runners = race.getJSONArray("HistoryTrack");
        ListView rl = rows(record, R.id.listview, runners.length());
        assertEquals(runners.length(), rl.getAdapter().getCount());
        // Only the title's first line is compared: RName, a comma and the run's date.
        assertEquals(race.getJSONObject("TrackDetail").getString("RName") + ", " + run.getString("RaceDate"),
                text(record, R.id.txt_title).split("\n")[0]);
        // The last runner is checked, at index length - 1.
        JSONObject last = runners.getJSONObject(runners.length() - 1);
        View r = row(rl, runners.length() - 1);
        assertEquals(last.getString("Rank"), text(r, R.id.st_txt1));
        assertEquals(last.getString("HorseTCName"), text(r, R.id.st_txt3));
        assertEquals(last.getString("Win"), text(r, R.id.st_txt6));
    }
}
