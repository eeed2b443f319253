package com.example.kactus.raceapp._utils;

import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;

import java.io.File;

/**
 * Race icons and the stored horse colour images.
 */
public class ImageUtil {

    /**
     * Icon of a race button by style: 10/11 selected or finished, 12/13 finished, 14/15 open; the
     * first of each pair is all-weather, the second turf. The race number stays on the button text.
     */
    public static int getRaceIcon(String raceId, int style) {
        switch (style) {
            case 10:
                return R.drawable.icon_race_sel_awt;
            case 11:
                return R.drawable.icon_race_sel_turf;
            case 12:
                return R.drawable.icon_race_done_awt;
            case 13:
                return R.drawable.icon_race_done_turf;
            case 14:
                return R.drawable.icon_race_open_awt;
            default:
                return R.drawable.icon_race_open_turf;
        }
    }

    /**
     * Whether the colour image of that horse is already stored under PATH_IMG.
     */
    public static boolean checkExistImg(String horseNum) {
        return new File(GlobalVar.PATH_IMG + horseNum + ".png").exists();
    }
}
