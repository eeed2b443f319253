/*
 * Drives each pool screen opened from the options menu and checks its combination lists, horse
 * lists and legs against values recomputed here from the meeting.json card. The parameter list
 * runs every test twice, once per odds source: setup points CardApis at that source, reloads the
 * card and logs in. Most tests check the screen twice, first as loaded, then after moveOdds raises
 * every card odds by 1.0, reloads the card and advances the main looper by 45 seconds. Every
 * expectation is recomputed from the changed card. assertRow and assertLegs poll until the screen
 * shows the value, and teardown writes the saved odds back.
 */
package com.example.kactus.raceapp;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.kactus.raceapp._activity.OptionAct;
import com.example.kactus.raceapp._utils.Mics;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import stubserver.CardApis;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The pool screens opened from the options menu, each run once per odds source
 * (isOddfromDB true: the stored odds; false: the live "new_" odds). Expected values are worked
 * out from meeting.json with the stand-in's rules.
 */
@RunWith(ParameterizedRobolectricTestRunner.class)
public class PoolsTest extends AppTest {

    /**
     * The name puts the source in each run's report, and the single boolean of each row is handed
     * to the constructor.
     */
    @ParameterizedRobolectricTestRunner.Parameters(name = "isOddfromDB={0}")
    public static List<Object[]> sources() {
        return Arrays.asList(new Object[][]{{true}, {false}});
    }

    /**
     * The odds source this run checks; w(h) uses it to choose between stored and live tenths.
     */
    private final boolean db;
    /**
     * CardApis.oddsFromDB as it was before this run, put back in restore.
     */
    private boolean saved;
    /**
     * The card's WinOdds strings from before moveOdds changed them; null while the test has not
     * moved the odds.
     */
    private List<String> cardOdds;

    public PoolsTest(boolean db) {
        this.db = db;
    }

    @Before
    public void source() throws Exception {
        saved = CardApis.oddsFromDB;
        // The flag is set before loadMeeting so the card it loads reports this source, which the
        // assert then checks against GlobalVar.isOddfromDB.
        CardApis.oddsFromDB = db;
        loadMeeting();
        assertEquals(db, GlobalVar.isOddfromDB);
        GlobalVar.isLOGIN = true;
    }

    @After
    public void restore() throws Exception {
        CardApis.oddsFromDB = saved;
        // This is the same meeting.json object that moveOdds changed, so writing the saved strings
        // back restores the card for the next run; the null check skips tests that never moved the
        // odds.
        JSONArray horses = StubServer.json("meeting.json").getJSONArray("horses");
        for (int i = 0; cardOdds != null && i < cardOdds.size(); i++) horses.getJSONObject(i).put("WinOdds", cardOdds.get(i));
    }

    @Test
    public void quinellaShowsHorsesAndBothGrids() throws Exception {
        GlobalVar.SELECT_RACEID = "4"; // picked in the race list
        Activity a = open(R.id.TV_QUIP);
        // Pass 0 checks the card as loaded and pass 1 after the odds move; every expected value is
        // read again from meeting.json on each pass, so it follows the raised odds.
        for (int refresh = 0; refresh < 2; refresh++) {
            if (refresh > 0) moveOdds();
            // A product of tenths: with horse 1 at 3.5 and horse 2 at 2.0 from the stored source,
            // p = 35 * 20 = 700, so the quinella cell is 700 / 20 = 35, "3.5", and the place cell
            // 700 / 60 = 11, "1.1".
            long p = w("4", "1") * w("4", "2");
            assertRow(a, R.id.lv_WinPlaQ, 0, R.id.winq_tbr_01, "1-2");
            assertRow(a, R.id.lv_WinPlaQ, 0, R.id.winq_tbr_02, fmt(p / 20));
            assertRow(a, R.id.lv_WinPlaP, 0, R.id.winq_tbr_01, "1-2");
            assertRow(a, R.id.lv_WinPlaP, 0, R.id.winq_tbr_02, fmt(p / 60));
            // six horses, the scratched one included; live odds are set on the card in place
            assertEquals(6, rows(a, R.id.lv_WinPla_HD, 6).getCount());
            assertRow(a, R.id.lv_WinPla_HD, 0, R.id.QuiB_HorseName, horse("4", "1").getString("HorseTCName"));
            // The stored source shows the card string as it is; the live one shows the reduced
            // tenths from w, so "3.5" appears as 35 - 3 = 32, "3.2".
            assertRow(a, R.id.lv_WinPla_HD, 0, R.id.QuiB_WinOdds, db ? horse("4", "1").getString("WinOdds") : fmt(w("4", "1")));
        }
        // ten pairs: rows of 8, 8 and 4 cells, the three cheapest pairs hot
        assertRecycledRowsLookNew((ListView) a.findViewById(R.id.lv_WinPlaQ));
        assertRecycledRowsLookNew((ListView) a.findViewById(R.id.lv_WinPlaP));
    }

    @Test
    public void tierceShowsBothCombinationListsAndHorses() throws Exception {
        GlobalVar.SELECT_RACEID = "4";
        Activity a = open(R.id.TV_TIE);
        for (int refresh = 0; refresh < 2; refresh++) {
            if (refresh > 0) moveOdds();
            // cheapest tierce: the favourite 2 first, then 1 and 4; trio 1-2-4
            long product = w("4", "2") * w("4", "1") * w("4", "4");
            assertRow(a, R.id.lv_TTT_3QT, 0, R.id.TTT_tbr_01, "2-1-4");
            // Tierce adds the first horse's tenths to the product over 100: 30 * 35 * 50 = 52500
            // gives 525 + 30 = 555, "55.5", and the trio cell is 52500 / 600 = 87, "8.7".
            assertRow(a, R.id.lv_TTT_3QT, 0, R.id.TTT_tbr_02, fmt(product / 100 + w("4", "2")));
            assertRow(a, R.id.lv_TTT_ST, 0, R.id.TTT_tbr_01, "1-2-4");
            assertRow(a, R.id.lv_TTT_ST, 0, R.id.TTT_tbr_02, fmt(product / 600));
            // Row 5 must be horse 6, so the list runs to the last of race 4's horses.
            assertRow(a, R.id.lv_TTT_HD, 5, R.id.QuiB_HorseName, horse("4", "6").getString("HorseTCName"));
            assertRow(a, R.id.lv_TTT_HD, 0, R.id.QuiB_WinOdds, db ? horse("4", "1").getString("WinOdds") : fmt(w("4", "1")));
        }
    }

    @Test
    public void quartetShowsBothCombinationListsAndHorses() throws Exception {
        GlobalVar.SELECT_RACEID = "4";
        Activity a = open(R.id.TV_QUA);
        for (int refresh = 0; refresh < 2; refresh++) {
            if (refresh > 0) moveOdds();
            // The quartet cell is the four-horse product over 1000 plus horse 2's tenths, the
            // unordered cell the product over 24000; fmt lifts either to at least 1.0.
            long product = w("4", "2") * w("4", "1") * w("4", "4") * w("4", "5");
            assertRow(a, R.id.lv_TTT_3QT, 0, R.id.TTT_tbr_01, "2-1-4-5");
            assertRow(a, R.id.lv_TTT_3QT, 0, R.id.TTT_tbr_02, fmt(product / 1000 + w("4", "2")));
            assertRow(a, R.id.lv_TTT_ST, 0, R.id.TTT_tbr_01, "1-2-4-5");
            assertRow(a, R.id.lv_TTT_ST, 0, R.id.TTT_tbr_02, fmt(product / 24000));
            assertRow(a, R.id.lv_TTT_HD, 5, R.id.QuiB_HorseName, horse("4", "6").getString("HorseTCName"));
            assertRow(a, R.id.lv_TTT_HD, 0, R.id.QuiB_WinOdds, db ? horse("4", "1").getString("WinOdds") : fmt(w("4", "1")));
        }
    }

    @Test
    public void doubleShowsBothLegsAndTheGrid() throws Exception {
        GlobalVar.SELECT_RACEID = "4";
        Activity a = open(R.id.TV_DOU);
        for (int refresh = 0; refresh < 2; refresh++) {
            if (refresh > 0) moveOdds();
            assertRow(a, R.id.TB_DBL, 0, R.id.winq_tbr_01, "1-1");
            // The double pairs race 4's horse 1 with race 5's horse 1: 35 * 40 / 10 = 140, "14.0",
            // and never less than 10 tenths.
            assertRow(a, R.id.TB_DBL, 0, R.id.winq_tbr_02, fmt(Math.max(10, w("4", "1") * w("5", "1") / 10)));
            assertEquals(6, rows(a, R.id.TB_DBL2, 6).getCount());
            assertEquals(4, rows(a, R.id.TB_DBL_B, 4).getCount());
            // Both leg lists show the card string whatever the source.
            assertRow(a, R.id.TB_DBL2, 0, R.id.QuiB_WinOdds, horse("4", "1").getString("WinOdds"));
            assertRow(a, R.id.TB_DBL_B, 0, R.id.QuiB_WinOdds, horse("5", "1").getString("WinOdds"));
            assertRow(a, R.id.TB_DBL_B, 0, R.id.QuiB_HorseName, horse("5", "1").getString("HorseTCName"));
        }
        // race 2's button: 6 x 5 pairs, rows of 8 cells and a last one of 4
        a.findViewById(R.id.button_raceid2).performClick();
        // next returns the screen the button started; its grid pairs race 2 with race 3.
        Activity race2 = next(a);
        assertRow(race2, R.id.TB_DBL, 0, R.id.winq_tbr_02, fmt(Math.max(10, w("2", "1") * w("3", "1") / 10)));
        assertRecycledRowsLookNew((ListView) race2.findViewById(R.id.TB_DBL));
    }

    @Test
    public void tripleTrioShowsThreeLegs() throws Exception {
        // straight from the options menu, no race picked: the first T-T race
        assertLegs(open(R.id.TV_TT), "5", "6", "7");
    }

    @Test
    public void doubleTrioStepsBackToTheFirstLegOfItsPair() throws Exception {
        GlobalVar.SELECT_RACEID = "4"; // pairs 1-2, 3-4, 5-6
        Activity a = open(R.id.TV_DT);
        // From race 4 the screen shows the pair 3 and 4, and with two legs the third title stays
        // hidden.
        assertLegs(a, "3", "4");
        assertEquals(View.GONE, a.findViewById(R.id.TBL_Title2).getVisibility());
    }

    @Test
    public void trebleStartsAtTheFirstTrebleRace() throws Exception {
        GlobalVar.SELECT_RACEID = "4";
        // Race 4 is picked, yet the legs start at race 1.
        assertLegs(open(R.id.TV_TRE), "1", "2", "3");
    }

    @Test
    public void sixUpShowsSixLegs() throws Exception {
        // No race is set in this test; the six legs run from race 2 to race 7.
        assertLegs(open(R.id.TV_SIXUP), "2", "3", "4", "5", "6", "7");
    }

    @Test
    public void jockeyChallengeShowsOddsAndPoints() throws Exception {
        Activity a = open(R.id.TV_JOCKEY);
        // per jockey, in order of first ride: {share of all rides, share now, rides left, points}
        JSONObject m = StubServer.json("meeting.json");
        JSONArray horses = m.getJSONArray("horses");
        Map<String, double[]> sums = new LinkedHashMap<String, double[]>();
        for (int i = 0; i < horses.length(); i++) {
            JSONObject h = horses.getJSONObject(i);
            // Scratched horses count for no jockey.
            if (h.getString("Scratched").equals("1")) continue;
            if (!sums.containsKey(h.getString("JockeyID"))) sums.put(h.getString("JockeyID"), new double[4]);
            double[] s = sums.get(h.getString("JockeyID"));
            JSONObject race = m.getJSONArray("races").getJSONObject(Integer.parseInt(h.getString("RaceID")) - 1);
            // A ride's share is the inverse of its decimal odds from this source: 40 tenths gives
            // 10 / 40 = 0.25.
            double share = 10.0 / w(h);
            s[0] += share;
            // A finished race adds 12, 6 or 4 points for first, second or third and none
            // otherwise; an open race adds the share to the current book and one ride left.
            if (race.getString("GotResult").equals("1")) {
                int pos = Arrays.asList(race.getString("Position1"), race.getString("Position2"), race.getString("Position3")).indexOf(h.getString("HorseID"));
                s[3] += pos < 0 ? 0 : new int[]{12, 6, 4}[pos];
            } else {
                s[1] += share;
                s[2] += 1;
            }
        }
        // open sums every share; now sums the open-race shares plus points in twelfths, so 12
        // points count as 1.0.
        double open = 0, now = 0;
        for (double[] s : sums.values()) {
            open += s[0];
            now += s[1] + s[3] / 12;
        }
        double[] first = sums.values().iterator().next();
        ListView lv = rows(a, R.id.lv_JKC, sums.size());
        assertEquals(sums.size(), lv.getAdapter().getCount());
        assertRow(a, R.id.lv_JKC, 0, R.id.JKI_NAME, horses.getJSONObject(0).getString("JockeyTCName"));
        // Rides left, then the current book over this jockey's current share: now 1.5 over 0.25 +
        // 12 / 12 = 1.25 gives "1.2".
        assertRow(a, R.id.lv_JKC, 0, R.id.JKI_RESTodds, (int) first[2] + "\n" + String.format(Locale.US, "%.1f", now / (first[1] + first[3] / 12)));
        // Points, then all shares over this jockey's own: 1.2 over 0.3 gives "4.0".
        assertRow(a, R.id.lv_JKC, 0, R.id.JKI_POINTopen, (int) first[3] + "\n" + String.format(Locale.US, "%.1f", open / first[0]));
    }

    /**
     * Each leg: its race's title, all its horses, horse 1 with the card's name and win odds; again
     * after the odds move and the screen refreshes.
     */
    private void assertLegs(final Activity a, String... races) throws Exception {
        // Up to six legs; the i-th race goes to the i-th title and list.
        int[] titles = {R.id.TBL_Title, R.id.TBL_Title1, R.id.TBL_Title2, R.id.TBL_Title3, R.id.TBL_Title4, R.id.TBL_Title5};
        int[] lists = {R.id.TBL_TB, R.id.TBL_TB1, R.id.TBL_TB2, R.id.TBL_TB3, R.id.TBL_TB4, R.id.TBL_TB5};
        for (int refresh = 0; refresh < 2; refresh++) {
            if (refresh > 0) moveOdds();
            for (int i = 0; i < races.length; i++) {
                final int title = titles[i];
                // Read again after each reload, so both passes compare with the current race data.
                final String expected = Mics.getRDATA(GlobalVar.RDATAS, races[i]).toString2();
                // The wait ends on a match or a timeout; the asserts below then report any
                // difference.
                waitQuietly(new Callable<Boolean>() {
                    public Boolean call() {
                        return text(a, title).equals(expected);
                    }
                });
                assertEquals(expected, text(a, title));
                assertEquals(View.VISIBLE, a.findViewById(title).getVisibility());
                // The expected row count comes from the app's own sorted horse list for the race.
                int n = Mics.sortHORSEDATAS(races[i]).size();
                assertEquals(n, rows(a, lists[i], n).getAdapter().getCount());
                assertRow(a, lists[i], 0, R.id.QuiB_HorseName, horse(races[i], "1").getString("HorseTCName"));
                // Win odds are compared as the card string for both sources.
                assertRow(a, lists[i], 0, R.id.QuiB_WinOdds, horse(races[i], "1").getString("WinOdds"));
            }
        }
    }

    /**
     * The card's win odds all go up by 1.0 and the race list reloads the card, as it does on its
     * resume; then 45 s pass, the pool screens' refresh interval.
     */
    private void moveOdds() throws Exception {
        // The calls still out from the screen's first load land before the card changes, so none
        // of them brings the old odds back after the reload.
        final ThreadPoolExecutor calls = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        // Polls until no AsyncTask worker is running, so every fetch from the screen's first load
        // has finished.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return calls.getActiveCount() == 0;
            }
        });
        // Runs the main-thread callbacks those fetches posted, so their results land before the
        // card changes.
        shadowOf(Looper.getMainLooper()).idle();
        JSONArray horses = StubServer.json("meeting.json").getJSONArray("horses");
        cardOdds = new ArrayList<String>();
        // Each original string is saved for restore, then replaced by its tenths plus 10: "3.5"
        // gives 35 + 10 = 45, "4.5".
        for (int i = 0; i < horses.length(); i++) {
            cardOdds.add(horses.getJSONObject(i).getString("WinOdds"));
            horses.getJSONObject(i).put("WinOdds", fmt(Math.round(Double.parseDouble(cardOdds.get(i)) * 10) + 10));
        }
        // Reloads the card from the changed JSON.
        loadMeeting();
        // Advancing the main looper 45 s lets the screen's timed refresh run and fetch the raised
        // odds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
    }

    /** Opens an options entry as the user taps it. */
    private static Activity open(int entry) throws Exception {
        // next returns the activity the tap started.
        OptionAct o = launch(OptionAct.class);
        o.findViewById(entry).performClick();
        return next(o);
    }

    /** Waits for the row's text to become the expected one, then asserts it. */
    private static void assertRow(Activity a, int listId, final int pos, final int id, final String expected) throws Exception {
        final ListView lv = (ListView) a.findViewById(listId);
        waitQuietly(new Callable<Boolean>() {
            public Boolean call() {
                // Polls until the list has an adapter with more than pos rows and row pos shows
                // the expected text.
                return lv.getAdapter() != null && lv.getAdapter().getCount() > pos && expected.equals(text(row(lv, pos), id));
            }
        });
        assertEquals(expected, text(row(lv, pos), id));
    }

    private static void waitQuietly(Callable<Boolean> check) throws Exception {
        try {
            // A timeout in waitUntil is an AssertionError; swallowing it lets the caller's
            // assertEquals report the expected and actual text.
            waitUntil(check);
        } catch (AssertionError e) {
            // the assertion that follows tells what differs
        }
    }

    private static JSONObject horse(String race, String id) throws Exception {
        JSONArray horses = StubServer.json("meeting.json").getJSONArray("horses");
        for (int i = 0; i < horses.length(); i++) {
            JSONObject h = horses.getJSONObject(i);
            // Linear search of the card by race and horse number; an absent pair fails the test
            // with both ids.
            if (h.getString("RaceID").equals(race) && h.getString("HorseID").equals(id)) return h;
        }
        throw new AssertionError("no horse " + race + "/" + id);
    }

    private long w(String race, String id) throws Exception {
        return w(horse(race, id));
    }

    /** Win odds in tenths from this source: stored w, or live w - w/10; never under 1.0. */
    private long w(JSONObject h) throws Exception {
        // "2.3" gives 23 tenths; the live source takes a tenth off with integer division, 23 - 2 =
        // 21, while 10 would become 9 and be lifted back to 10.
        long t = Math.round(Double.parseDouble(h.getString("WinOdds")) * 10);
        return Math.max(10, db ? t : t - t / 10);
    }

    private static String fmt(long tenths) {
        // Clamps to 10 tenths, then prints the whole and tenth digits: 123 gives "12.3", 5 gives
        // "1.0".
        tenths = Math.max(10, tenths);
        return tenths / 10 + "." + tenths % 10;
    }
}
