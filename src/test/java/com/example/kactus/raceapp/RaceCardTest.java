/*
 * Checks the race list, the Win/Place odds screen and the race-select bar against meeting.json and
 * against what the server answers to the same calls the screens make. Helpers read races and
 * horses from meeting.json in file order, fetch server replies under URL_API and work out the icon
 * a race should show, so each expectation is derived from the data rather than fixed. Tests begin
 * from a full app start or from loadMeeting and a launch, then poll with waitUntil wherever a
 * screen fills in asynchronously.
 */
package com.example.kactus.raceapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.kactus.raceapp._activity.HorseDetailAct;
import com.example.kactus.raceapp._activity.MainAct;
import com.example.kactus.raceapp._activity.MatchRaceAct;
import com.example.kactus.raceapp._activity.RegAct;
import com.example.kactus.raceapp._activity.WinPlaceAct;
import com.example.kactus.raceapp._data.HorseData;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The race list, the Win/Place odds screen and the race-select bar. */
public class RaceCardTest extends AppTest {

    private static JSONObject race(int pos) throws Exception {
        // pos is a zero-based index into meeting.json's races, so race(3) is the fourth race, the
        // one at list row 3.
        return StubServer.json("meeting.json").getJSONArray("races").getJSONObject(pos);
    }

    /** The race's horses as meeting.json lists them. */
    private static List<JSONObject> horses(String raceId) throws Exception {
        JSONArray all = StubServer.json("meeting.json").getJSONArray("horses");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (int i = 0; i < all.length(); i++) {
            // Keeps file order, which the tests compare row by row with the screens.
            if (all.getJSONObject(i).getString("RaceID").equals(raceId)) list.add(all.getJSONObject(i));
        }
        return list;
    }

    /** What the server answers to that call. */
    private static JSONArray server(String call) throws Exception {
        InputStream in = new URL(GlobalURL.URL_API + call).openStream();
        // The \A delimiter makes next() return the whole reply, which is parsed as one JSON array.
        return new JSONArray(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
    }

    /** The icon of a race by its state: selected, finished (when shown) or open; all-weather or turf. */
    private static int icon(JSONObject race, boolean selected, boolean showFinish) throws Exception {
        // Selection wins over finished, and a finished race gets its own icon only when showFinish
        // is set; the track kind chooses between the two forms of each.
        boolean awt = race.getString("RaceTrack_EN").equals("ALL WEATHER TRACK");
        if (selected) return awt ? R.drawable.icon_race_sel_awt : R.drawable.icon_race_sel_turf;
        if (showFinish && race.getString("GotResult").equals("1")) return awt ? R.drawable.icon_race_done_awt : R.drawable.icon_race_done_turf;
        return awt ? R.drawable.icon_race_open_awt : R.drawable.icon_race_open_turf;
    }

    private static int background(TextView v) {
        // The view's background must be a ColorDrawable here, or the cast fails.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /** After a real start (storage granted, so every horse's colours stored), in the start command's graphics mode. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void raceListShowsEveryRaceAndOpensItsOdds() throws Exception {
        MainAct main = start();
        // Accepts the start dialog; the activity it leads to is the promotion page.
        positive(dialog());
        final Activity promote = next(main);
        // Waits until the promotion WebView has loaded a page before the exit is tapped.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf((WebView) promote.findViewById(R.id.PromotionHTML)).getLastLoadedUrl() != null;
            }
        });
        GlobalVar.RDATAS.clear(); // only the list's own fetch on resume fills it
        promote.findViewById(R.id.PromotionExit).performClick();
        MatchRaceAct match = (MatchRaceAct) next(promote);
        int n = StubServer.json("meeting.json").getJSONArray("races").length();
        ListView lv = rows(match, R.id.lv_Match, n);
        assertEquals(n, lv.getAdapter().getCount());
        for (int i = 0; i < n; i++) {
            JSONObject r = race(i);
            View v = row(lv, i);
            String line = text(v, R.id.MatchItemTV);
            assertTrue(line, line.startsWith(r.getString("RaceTCName") + ", " + r.getString("PostTime")));
            // a finished race shows its result and the "selected or finished" icon
            boolean done = r.getString("GotResult").equals("1");
            // A finished race's line ends with its result in parentheses and an open race's line
            // does not.
            assertEquals(line, done, line.endsWith("(" + r.getString("RaceResult") + ")"));
            ImageView image = (ImageView) v.findViewById(R.id.imageView);
            // With showFinish false a finished race shows the selected icon and an open race the
            // open one.
            assertEquals(icon(r, done, false), shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        // Tapping row 3 opens Win/Place for the fourth race and sets SELECT_RACEID to its id.
        lv.performItemClick(null, 3, 3);
        Activity win = next(match);
        assertTrue(win instanceof WinPlaceAct);
        assertEquals(race(3).getString("RaceID"), GlobalVar.SELECT_RACEID);
        List<JSONObject> horses = horses(race(3).getString("RaceID"));
        ListView list = rows(win, R.id.lv_WinPla, horses.size());
        for (int i = 0; i < horses.size(); i++) {
            View v = row(list, i);
            assertEquals(horses.get(i).getString("HorseTCName"), text(v, R.id.WinPla_HorseName));
            assertNotEquals(R.drawable.icon, shadowOf(((ImageView) v.findViewById(R.id.RaceColor)).getDrawable()).getCreatedFromResId()); // the stored colours
        }
    }

    @Test
    public void winPlaceShowsHorsesLiveOddsAndGroups() throws Exception {
        loadMeeting();
        // Kept so the wait below can tell by identity when the card has been replaced.
        final HorseData loaded = GlobalVar.HORSEDATAS.get(0);
        MatchRaceAct match = launch(MatchRaceAct.class);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return GlobalVar.HORSEDATAS.get(0) != loaded; // the list's refetched card is in place
            }
        });
        ((ListView) match.findViewById(R.id.lv_Match)).performItemClick(null, 3, 3);
        final Activity win = next(match);

        JSONObject r = race(3);
        String id = r.getString("RaceID");
        List<JSONObject> horses = horses(id);
        // The same three calls the screen makes for this race: live odds, the values for odd_a1 to
        // odd_a3, and the horse groups.
        final JSONArray live = server("new_updateWPL?raceDate=" + r.getString("RaceDate") + "&venue="
                + r.getString("RaceVenue") + "&raceId=" + id);
        final JSONArray a = server("new_getOdds_CWIN?raceId=" + id);
        JSONArray groups = server("getOdds_CWIN?raceId=" + id);
        final ListView lv = rows(win, R.id.lv_WinPla, horses.size());
        // The screen fills in from several replies; the wait holds until odd_a3, row 0's live win
        // odds and row 0's group text are all shown.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                View first = row(lv, 0);
                return text(win, R.id.odd_a3).equals(a.getString(2))
                        && text(first, R.id.WinPla_WinOdds).equals(live.getJSONObject(0).getString("WinOdds"))
                        && !text(first, R.id.cwa).trim().isEmpty();
            }
        });
        assertTrue(text(win, R.id.WinPla_Match).startsWith(r.getString("RaceTCName")));
        assertEquals(a.getString(0), text(win, R.id.odd_a1));
        assertEquals(a.getString(1), text(win, R.id.odd_a2));

        int[] hot = {R.color.Red, R.color.Green, R.color.brown};
        assertEquals(horses.size(), lv.getAdapter().getCount());
        for (int i = 0; i < horses.size(); i++) {
            JSONObject h = horses.get(i);
            // Live rows are paired with card horses by position.
            JSONObject odds = live.getJSONObject(i);
            View v = row(lv, i);
            assertEquals(h.getString("HorseID"), text(v, R.id.WinPla_RaceID));
            assertEquals(h.getString("HorseTCName"), text(v, R.id.WinPla_HorseName));
            String handicap = h.getString("Handicap");
            // The handicap is appended in parentheses only when it is not empty.
            assertEquals(h.getString("JockeyTCName") + (handicap.isEmpty() ? "" : "(" + handicap + ")"), text(v, R.id.WinPla_Jockey));
            assertEquals(h.getString("TrainerTCName"), text(v, R.id.WinPla_Trainer));
            assertEquals(h.getString("Draw"), text(v, R.id.WinPla_Draw));
            assertEquals(h.getString("Weight"), text(v, R.id.WinPla_Weight));
            // A scratched horse shows the quite text in both odds cells, and its colour and group
            // are not checked.
            if (h.getString("Scratched").equals("1")) {
                assertEquals(win.getString(R.string.quite), text(v, R.id.WinPla_WinOdds));
                assertEquals(win.getString(R.string.quite), text(v, R.id.WinPla_PlaOdds));
                continue;
            }
            assertEquals(odds.getString("WinOdds"), text(v, R.id.WinPla_WinOdds));
            assertEquals(odds.getString("PlaOdds"), text(v, R.id.WinPla_PlaOdds));
            String fav = odds.getString("WinHotFav");
            // WinHotFav "1", "2" or "3" picks red, green or brown; empty means transparent.
            int color = fav.isEmpty() ? R.color.transparent : hot[Integer.parseInt(fav) - 1];
            assertEquals(h.toString(), win.getResources().getColor(color), background((TextView) v.findViewById(R.id.WinPla_WinOdds)));
            // the horse's group: A1..A3 of getOdds_CWIN holding its number
            String group = "";
            // Scans every group: a horse listed in several takes the last, and one listed in none
            // expects empty cwa text; substring(1) drops SelStr's first character.
            for (int g = 0; g < groups.length(); g++) {
                if (Arrays.asList(groups.getJSONObject(g).getString("HorseID").split(",")).contains(h.getString("HorseID"))) {
                    group = groups.getJSONObject(g).getString("SelStr").substring(1);
                }
            }
            assertEquals(group, text(v, R.id.cwa));
        }
    }

    @Test
    public void winPlaceHorseTapIsGatedAndRaceButtonsSwitch() throws Exception {
        loadMeeting();
        // With no login email and isLOGIN not yet set, tapping a horse asks the user to register
        // instead of opening it.
        GlobalVar.LOGIN_EMAIL = "";
        GlobalVar.SELECT_RACEID = race(3).getString("RaceID");
        WinPlaceAct win = launch(WinPlaceAct.class);
        ListView lv = rows(win, R.id.lv_WinPla, 2);
        lv.performItemClick(null, 1, 1);
        AlertDialog d = dialog();
        assertEquals(win.getString(R.string.dlg_reg_msg), message(d));
        positive(d);
        assertEquals(RegAct.class.getName(), started(win));

        // Once logged in, the same tap opens the horse detail and stores that row's horse in
        // SELECT_HORSE.
        GlobalVar.isLOGIN = true;
        lv.performItemClick(null, 1, 1);
        assertEquals(HorseDetailAct.class.getName(), started(win));
        assertEquals(horses(race(3).getString("RaceID")).get(1).getString("HorseNum"), GlobalVar.SELECT_HORSE.getHorseNum());

        JSONObject r5 = race(4);
        // button_raceid5 is the fifth race, race(4).
        win.findViewById(R.id.button_raceid5).performClick();
        Activity win5 = next(win);
        assertEquals(r5.getString("RaceID"), GlobalVar.SELECT_RACEID);
        assertTrue(text(win5, R.id.WinPla_Match).startsWith(r5.getString("RaceTCName")));
        List<JSONObject> horses = horses(r5.getString("RaceID"));
        lv = rows(win5, R.id.lv_WinPla, horses.size());
        assertEquals(horses.size(), lv.getAdapter().getCount());
        assertEquals(horses.get(0).getString("HorseTCName"), text(row(lv, 0), R.id.WinPla_HorseName));
    }

    /** sortHORSEDATAS orders by number and hands the card's own objects, which new_updateWPL updates. */
    @Test
    public void oddsUpdateReachesTheObjectsTheScreenHolds() throws Exception {
        loadMeeting();
        // Reversed, the card is out of number order, so the adapter's order can only come from the
        // screen's sorting.
        Collections.reverse(GlobalVar.HORSEDATAS); // the card out of number order
        final JSONObject r = race(3);
        GlobalVar.SELECT_RACEID = r.getString("RaceID");
        WinPlaceAct win = launch(WinPlaceAct.class);
        final ListView lv = rows(win, R.id.lv_WinPla, 2);
        final List<JSONObject> horses = horses(r.getString("RaceID"));
        assertEquals(horses.size(), lv.getAdapter().getCount());
        for (int i = 0; i < horses.size(); i++) {
            HorseData h = (HorseData) lv.getAdapter().getItem(i);
            assertEquals(horses.get(i).getString("HorseID"), h.getHorseID());
            // indexOf finds the equal element in the card; assertSame then requires it to be this
            // very object.
            assertSame(h, GlobalVar.HORSEDATAS.get(GlobalVar.HORSEDATAS.indexOf(h)));
        }
        final JSONArray live = server("new_updateWPL?raceDate=" + r.getString("RaceDate") + "&venue="
                + r.getString("RaceVenue") + "&raceId=" + r.getString("RaceID"));
        // Passes once every adapter item's win odds equal the live reply at the same position, so
        // the update must have written into the objects the list holds.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                for (int i = 0; i < horses.size(); i++) {
                    HorseData h = (HorseData) lv.getAdapter().getItem(i);
                    if (!h.getWinOdds().equals(live.getJSONObject(i).getString("WinOdds"))) return false;
                }
                return true;
            }
        });
    }

    /** RaceSelectBar: a button per race of the meeting, none beyond; icons by selected/finished/open. */
    @Test
    public void raceSelectBarRules() throws Exception {
        loadMeeting();
        GlobalVar.SELECT_RACEID = ""; // nothing chosen: the first race
        WinPlaceAct win = launch(WinPlaceAct.class);
        // The screen resolves the empty choice to the first race's id.
        assertEquals(race(0).getString("RaceID"), GlobalVar.SELECT_RACEID);
        int n = StubServer.json("meeting.json").getJSONArray("races").length();
        // Checks button_raceid1 to 13: those past the meeting's race count are hidden, the rest
        // shown.
        for (int k = 1; k <= 13; k++) {
            View b = win.findViewById(win.getResources().getIdentifier("button_raceid" + k, "id", win.getPackageName()));
            if (k > n) {
                assertEquals(View.GONE, b.getVisibility());
                continue;
            }
            assertEquals(View.VISIBLE, b.getVisibility());
            // Button k is race k - 1; only button 1 is selected, and finished races show the done
            // icon because showFinish is true.
            assertEquals("race " + k, icon(race(k - 1), k == 1, true), shadowOf(b.getBackground()).getCreatedFromResId());
        }
    }
}
