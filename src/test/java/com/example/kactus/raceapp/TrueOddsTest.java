/*
 * Tests of the true-odds screen for race 4, reached through the odds tab of the options screen,
 * and of its per-horse notes screen. openRace4 loads the meeting, selects race 4 and follows the
 * tab. Expected values are recomputed from meeting.json and odds.json through horse, notes, tenths
 * and odds, which apply the screen's formula independently. GlobalVar flags decide access:
 * logged-in users see the table but empty notes, isPAID_GOOGLE users see notes, and others get the
 * hidden-odds notice.
 */
package com.example.kactus.raceapp;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.example.kactus.raceapp._activity.OptionAct;
import com.example.kactus.raceapp._activity.RegAct;
import com.example.kactus.raceapp._activity.TrueOddsAct;
import com.example.kactus.raceapp._activity.TrueOddsNewsAct;
import com.example.kactus.raceapp._utils.Mics;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The true odds tab for the race picked (race 4: a scratched horse, a hot favourite,
 * notes for and against), and its per-horse notes. Expectations from meeting.json and odds.json
 * with the stand-in's rules.
 */
public class TrueOddsTest extends AppTest {

    @Test
    public void loggedInSeesTheTableWithTrendsRefreshed() throws Exception {
        GlobalVar.isLOGIN = true;
        final ListView lv = openRace4();
        View h1 = row(lv, 0);
        // Rows follow horse order, so row 0 is horse 1.
        assertEquals("1", text(h1, R.id.TODDS_HID));
        assertEquals(horse("1").getString("HorseTCName"), text(h1, R.id.TOODS_HNAME));
        assertEquals(horse("1").getString("WinOdds"), text(h1, R.id.TOODS_Live_T_Odds));
        assertEquals(odds(horse("1"), false), text(h1, R.id.TOODS_Live_Odds));
        assertEquals(odds(horse("1"), true), text(h1, R.id.TOODS_Live_Div));
        // one note for: one arrow up; one against: one arrow down; none: no arrow
        assertEquals(R.drawable.oneup, drawable(h1));
        assertEquals(R.drawable.onedown, drawable(row(lv, 2)));
        assertEquals(R.drawable.none, drawable(row(lv, 3)));
        // the hot favourite (horse 2) is marked red; the scratched one (6) shows no odds
        TextView fav = (TextView) row(lv, 1).findViewById(R.id.TOODS_Live_T_Odds);
        // The favourite's odds cell must have a plain ColorDrawable background equal to
        // R.color.Red.
        assertEquals(lv.getContext().getColor(R.color.Red), ((ColorDrawable) fav.getBackground()).getColor());
        String scr = lv.getContext().getString(R.string.quite);
        // The scratched horse, in row 5, shows the R.string.quite text instead of both computed
        // odds.
        assertEquals(scr, text(row(lv, 5), R.id.TOODS_Live_Odds));
        assertEquals(scr, text(row(lv, 5), R.id.TOODS_Live_Div));
        // refreshed every 10 s: the new fetch keeps the user's place in the list
        lv.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        int place = lv.getFirstVisiblePosition();
        assertTrue(place > 0);
        // The refresh is detected by item identity: after the clock moves 10 s, the first item
        // must be a new object, while the first visible position stays where the user left it.
        final Object first = lv.getAdapter().getItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return lv.getAdapter().getItem(0) != first;
            }
        });
        assertEquals(place, lv.getFirstVisiblePosition());
        // the notes are premium: logged in only, the notes screen stays empty
        row(lv, 0).findViewById(R.id.TrueOddsNews).performClick();
        Activity news = next((Activity) lv.getContext());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNull(((ListView) news.findViewById(R.id.TONs_LV)).getAdapter());
    }

    @Test
    public void premiumOpensTheNotesOfEachHorse() throws Exception {
        GlobalVar.isPAID_GOOGLE = true;
        ListView lv = openRace4();
        row(lv, 0).findViewById(R.id.TrueOddsNews).performClick();
        Activity news = next((Activity) lv.getContext());
        // The notes title is the race-4 entry of GlobalVar.RDATAS rendered by toString2.
        assertEquals(Mics.getRDATA(GlobalVar.RDATAS, "4").toString2(), text(news, R.id.TONs_MatchTitle));
        // race 4: notes for horses 1 and 3, one each
        ListView notes = rows(news, R.id.TONs_LV, 2);
        assertEquals(2, notes.getAdapter().getCount());
        View n3 = row(notes, 1);
        assertEquals("3. " + horse("3").getString("HorseTCName"), text(n3, R.id.TON_HName_HID));
        assertEquals(odds(horse("3"), true), text(n3, R.id.TON_HName_ODD));
        TableLayout msgs = (TableLayout) n3.findViewById(R.id.TON_MSG_LV);
        assertEquals(1, msgs.getChildCount());
        // The first cell of the only table row must hold the note's "tc" text.
        assertEquals(notes("3").get(0).getString("tc"), ((TextView) ((android.view.ViewGroup) msgs.getChildAt(0)).getChildAt(0)).getText().toString());
    }

    @Test
    public void freeUserSeesTheNoticeAndRegisterButton() throws Exception {
        loadMeeting();
        Activity a = launch(TrueOddsAct.class);
        // Idling 11 s lets at least one 10 s refresh pass, and the free user still gets no
        // adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(View.VISIBLE, a.findViewById(R.id.hidden_odds).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.hidden_odds_free).getVisibility());
        assertNull(((ListView) a.findViewById(R.id.lv_Odds)).getAdapter());
        a.findViewById(R.id.reg_btn).performClick();
        assertEquals(RegAct.class.getName(), started(a));
    }

    /** Race 4 picked in the race list, then the true odds tab from the options screen. */
    private static ListView openRace4() throws Exception {
        loadMeeting();
        GlobalVar.SELECT_RACEID = "4";
        OptionAct o = launch(OptionAct.class);
        o.findViewById(R.id.tabmmOdds).performClick();
        Activity a = next(o);
        assertEquals(TrueOddsAct.class, a.getClass());
        assertEquals(View.GONE, a.findViewById(R.id.hidden_odds).getVisibility());
        // Race 4 has six runners, and the scratched one keeps its row.
        return rows(a, R.id.lv_Odds, 6);
    }

    private static int drawable(View row) {
        // Reads which drawable resource the arrow background was inflated from, through its
        // shadow.
        return shadowOf(row.findViewById(R.id.TOODS_image).getBackground()).getCreatedFromResId();
    }

    /**
     * Lookup limited to race 4, matching HorseID by string.
     */
    private static JSONObject horse(String id) throws Exception {
        JSONArray horses = StubServer.json("meeting.json").getJSONArray("horses");
        for (int i = 0; i < horses.length(); i++) {
            JSONObject h = horses.getJSONObject(i);
            if (h.getString("RaceID").equals("4") && h.getString("HorseID").equals(id)) return h;
        }
        throw new AssertionError("no horse " + id);
    }

    private static List<JSONObject> notes(String id) throws Exception {
        JSONArray all = StubServer.json("odds.json").getJSONArray("notes");
        List<JSONObject> notes = new ArrayList<JSONObject>();
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString("RaceID").equals("4") && all.getJSONObject(i).getString("HorseID").equals(id)) notes.add(all.getJSONObject(i));
        }
        return notes;
    }

    /**
     * WinOdds times 10, rounded, with a floor of 10, so odds below 1.0 count as 1.0. For example,
     * 3.46 becomes round(34.6) = 35, and 0.8 becomes 8, raised to 10.
     */
    private static long tenths(JSONObject h) throws Exception {
        return Math.max(10, Math.round(Double.parseDouble(h.getString("WinOdds")) * 10));
    }

    /** Fair odds (win x the sum of 1/win over the runners), or true odds: 10% off per net good note. */
    private static String odds(JSONObject h, boolean adjusted) throws Exception {
        // Sums 1/odds over horses 1 to 6, skipping any with Scratched "1"; the runner count of six
        // is fixed here.
        double sum = 0;
        for (int i = 1; i <= 6; i++) {
            if (!horse(String.valueOf(i)).getString("Scratched").equals("1")) sum += 10.0 / tenths(horse(String.valueOf(i)));
        }
        int score = 0;
        // Note type "1" adds one, type "3" subtracts one, and any other type adds nothing.
        for (JSONObject n : notes(h.getString("HorseID"))) score += n.getString("type").equals("1") ? 1 : n.getString("type").equals("3") ? -1 : 0;
        // Example: only two runners at 2.0 and 4.0 give sum 0.5 + 0.25 = 0.75. The 4.0 horse's
        // fair odds are then 4.0 × 0.75 = 3.0. With score 1 the adjusted value is 3.0 × 0.9 = 2.7,
        // and with score -1 it is 3.0 × 1.1 = 3.3.
        double fair = tenths(h) / 10.0 * sum;
        // Locale.US keeps a dot as the decimal separator whatever the default locale is, with one
        // decimal place.
        return String.format(Locale.US, "%.1f", adjusted ? fair * (1 - 0.1 * score) : fair);
    }
}
