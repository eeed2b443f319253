package com.example.kactus.raceapp._utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp._data.HorseData;
import com.example.kactus.raceapp._data.OddsTTT;
import com.example.kactus.raceapp._data.RData;
import com.example.kactus.raceapp._data.RaceTrackArr;
import com.example.kactus.raceapp._local.RaceSelect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Small helpers shared by the screens.
 */
public class Mics {

    /**
     * True when APPVERSION is not older than WEB_APPVERSION, so the start goes on. Versions are
     * compared part by part as numbers ("1.10" is newer than "1.9").
     */
    public static boolean isUpdateVersion() {
        String[] app = GlobalVar.APPVERSION.split("\\.");
        String[] web = GlobalVar.WEB_APPVERSION.split("\\.");
        for (int i = 0; i < Math.max(app.length, web.length); i++) {
            int a = i < app.length ? toInt(app[i]) : 0;
            int w = i < web.length ? toInt(web[i]) : 0;
            if (a != w) return a > w;
        }
        return true;
    }

    private static int toInt(String s) {
        String digits = s.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }

    /**
     * Paid through Google billing or through the account.
     */
    public static boolean isPreminum() {
        return GlobalVar.isPAID_GOOGLE || GlobalVar.isPAID_KACTUS;
    }

    /**
     * True for the all-weather track ("ALL WEATHER TRACK" or "AWT"), false for turf.
     */
    public static boolean isAWT(String raceTrack) {
        String track = raceTrack.trim().toUpperCase();
        return track.equals("AWT") || track.equals("ALL WEATHER TRACK");
    }

    /**
     * The race with that id; an empty RData when the list has none.
     */
    public static RData getRDATA(List<RData> rDatas, String raceId) {
        for (RData rData : rDatas) {
            if (rData.getRaceID().equals(raceId)) return rData;
        }
        return new RData();
    }

    public static List<RaceSelect> covRDATA(List<RData> rDatas) {
        List<RaceSelect> raceSelects = new ArrayList<RaceSelect>();
        for (RData rData : rDatas) {
            raceSelects.add(new RaceSelect(rData));
        }
        return raceSelects;
    }

    public static List<RaceSelect> covRaceTrackArr(List<RaceTrackArr> raceTrackArrs) {
        List<RaceSelect> raceSelects = new ArrayList<RaceSelect>();
        for (RaceTrackArr raceTrackArr : raceTrackArrs) {
            raceSelects.add(new RaceSelect(raceTrackArr));
        }
        return raceSelects;
    }

    /**
     * The race's HorseData objects themselves (not copies), ordered by horse number. The odds
     * updates change these objects in place, so the screens only notify their adapters.
     */
    public static List<HorseData> sortHORSEDATAS(String raceId) {
        List<HorseData> horseDatas = new ArrayList<HorseData>();
        for (HorseData horseData : GlobalVar.HORSEDATAS) {
            if (horseData.getRaceID().equals(raceId)) horseDatas.add(horseData);
        }
        Collections.sort(horseDatas, new Comparator<HorseData>() {
            @Override
            public int compare(HorseData h1, HorseData h2) {
                return Integer.parseInt(h1.getHorseID()) - Integer.parseInt(h2.getHorseID());
            }
        });
        return horseDatas;
    }

    /**
     * Takes one pool from the list: false the first (Comb, odds1), true the second (Comb2, odds2).
     * The entries are laid out two to a row, as TTTAdapter shows each row's two pairs; empty
     * entries are left out.
     */
    public static List<OddsTTT> conv(List<OddsTTT> oddsTTTs, boolean second) {
        List<String[]> pairs = new ArrayList<String[]>();
        for (OddsTTT odds : oddsTTTs) {
            String comb = second ? odds.getComb2() : odds.getComb();
            String value = second ? odds.getOdds2() : odds.getOdds1();
            if (!comb.isEmpty()) pairs.add(new String[]{comb, value});
        }

        List<OddsTTT> rows = new ArrayList<OddsTTT>();
        for (int i = 0; i < pairs.size(); i += 2) {
            String[] left = pairs.get(i);
            String[] right = i + 1 < pairs.size() ? pairs.get(i + 1) : new String[]{"", ""};
            rows.add(new OddsTTT(left[0], left[1], right[0], right[1]));
        }
        return rows;
    }

    /**
     * Sets the list's height to the sum of its rows, so it shows whole inside a scroll view.
     */
    public static void setDynamicHeight(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) return;

        int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * The name, in the current language, of the horse with that horse id (the number it runs
     * under) in that race; "" when not found.
     */
    public static String getHorseName(String raceId, String horseId) {
        for (HorseData horseData : GlobalVar.HORSEDATAS) {
            if (horseData.getRaceID().equals(raceId) && horseData.getHorseID().equals(horseId)) {
                return horseData.getHorseName();
            }
        }
        return "";
    }
}
