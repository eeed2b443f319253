/*
 * Holds one past run of a horse as plain strings, and every field starts as "", so a default-built
 * instance never returns null from its getters. Besides plain accessors, it derives display
 * values. The name getters pick one of three stored names by the shared GlobalVar.LANGUAGE code.
 * getLastTrackTime picks the highest-numbered T value that is not "0". The compare methods test
 * this record's CRating, FTime and T1 to T6 against a value the caller passes in. Nothing is
 * cached, so a change to GlobalVar.LANGUAGE shows up on the next name call. Numeric meaning is
 * applied only inside compareCRating; the time comparisons stay textual.
 */
package com.example.kactus.raceapp._data;

import com.example.kactus.raceapp.GlobalVar;

import java.io.Serializable;

public class HistoryTrack implements Serializable {
    /**
     * Fields have package access, not private, so other classes in _data can read and write them
     * directly without going through the setters.
     */
    String key = "";
    String RMFlog = "";
    String Rank = "";

    String HorseNo = "";
    String HorseNum = "";
    String Rating = "";
    String CRating = "";
    String Gear = "";
    String HorseTCName = "";
    String HorseENGName = "";
    String HorseSCName = "";
    String JockeyID = "";
    String JockeyTCName = "";
    String JockeyENGName = "";
    String JockeySCName = "";
    String TrainerID = "";
    String TrainerTCName = "";
    String TrainerENGName = "";
    String TrainerSCName = "";
    String ExWeight = "";
    String HorseWeight = "";
    String BarDraw = "";
    String WinDist = "";
    String RunPos = "";
    String FinishTime = "";
    /**
     * Win, FinishTime and FTime are separate fields; only FTime is read by a helper here
     * (compareFTime), while Win and FinishTime are only stored and returned.
     */
    String Win = "";
    String FTime = "";
    /**
     * T1 to T6 are read from T6 downward by getLastTrackTime, and each is tested by its own
     * compareTN method; both treat the value "0" as having no entry.
     */
    String T1 = "";
    String T2 = "";
    String T3 = "";
    String T4 = "";
    String T5 = "";
    String T6 = "";

    /**
     * Leaves every field at "". getLastTrackTime does not treat "" as "0", so for a default
     * instance it returns T6, which is "", rather than "-".
     */
    public HistoryTrack() {}

    /**
     * Assigns the 33 arguments by position, so callers must pass them in exactly this order;
     * swapping two strings still compiles and stores values in the wrong fields. Nothing is
     * checked, so a null argument is kept and throws NullPointerException later when a helper
     * calls equalsIgnoreCase, isEmpty or compareTo on that field.
     */
    public HistoryTrack(String key, String RMFlog, String rank, String horseNo, String horseNum, String rating, String CRating, String gear, String horseTCName, String horseENGName, String horseSCName, String jockeyID, String jockeyTCName, String jockeyENGName, String jockeySCName, String trainerID, String trainerTCName, String trainerENGName, String trainerSCName, String exWeight, String horseWeight, String barDraw, String winDist, String runPos, String finishTime, String win, String FTime, String t1, String t2, String t3, String t4, String t5, String t6) {
        this.key = key;
        this.RMFlog = RMFlog;
        Rank = rank;
        HorseNo = horseNo;
        HorseNum = horseNum;
        Rating = rating;
        this.CRating = CRating;
        Gear = gear;
        HorseTCName = horseTCName;
        HorseENGName = horseENGName;
        HorseSCName = horseSCName;
        JockeyID = jockeyID;
        JockeyTCName = jockeyTCName;
        JockeyENGName = jockeyENGName;
        JockeySCName = jockeySCName;
        TrainerID = trainerID;
        TrainerTCName = trainerTCName;
        TrainerENGName = trainerENGName;
        TrainerSCName = trainerSCName;
        ExWeight = exWeight;
        HorseWeight = horseWeight;
        BarDraw = barDraw;
        WinDist = winDist;
        RunPos = runPos;
        FinishTime = finishTime;
        Win = win;
        this.FTime = FTime;
        T1 = t1;
        T2 = t2;
        T3 = t3;
        T4 = t4;
        T5 = t5;
        T6 = t6;
    }

    public String getCRating() {
        return CRating;
    }

    public void setCRating(String CRating) {
        this.CRating = CRating;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getGear() {
        return Gear;
    }

    public void setGear(String gear) {
        Gear = gear;
    }

    public String getFTime() {
        return FTime;
    }

    public void setFTime(String FTime) {
        this.FTime = FTime;
    }

    public String getT1() {
        return T1;
    }

    public void setT1(String t1) {
        T1 = t1;
    }

    public String getT2() {
        return T2;
    }

    public void setT2(String t2) {
        T2 = t2;
    }

    public String getT3() {
        return T3;
    }

    public void setT3(String t3) {
        T3 = t3;
    }

    public String getT4() {
        return T4;
    }

    public void setT4(String t4) {
        T4 = t4;
    }

    public String getT5() {
        return T5;
    }

    public void setT5(String t5) {
        T5 = t5;
    }

    public String getT6() {
        return T6;
    }

    public void setT6(String t6) {
        T6 = t6;
    }

    public String getRMFlog() {
        return RMFlog;
    }

    public void setRMFlog(String RMFlog) {
        this.RMFlog = RMFlog;
    }

    public String getHorseNo() {
        return HorseNo;
    }

    public void setHorseNo(String horseNo) {
        HorseNo = horseNo;
    }

    public String getRank() {
        return Rank;
    }

    public void setRank(String rank) {
        Rank = rank;
    }

    public String getHorseNum() {
        return HorseNum;
    }

    public void setHorseNum(String horseNum) {
        HorseNum = horseNum;
    }

    public String getHorseTCName() {
        return HorseTCName;
    }

    public void setHorseTCName(String horseTCName) {
        HorseTCName = horseTCName;
    }

    public String getHorseENGName() {
        return HorseENGName;
    }

    public void setHorseENGName(String horseENGName) {
        HorseENGName = horseENGName;
    }

    public String getHorseSCName() {
        return HorseSCName;
    }

    public void setHorseSCName(String horseSCName) {
        HorseSCName = horseSCName;
    }

    public String getJockeyID() {
        return JockeyID;
    }

    public void setJockeyID(String jockeyID) {
        JockeyID = jockeyID;
    }

    public String getJockeyTCName() {
        return JockeyTCName;
    }

    public void setJockeyTCName(String jockeyTCName) {
        JockeyTCName = jockeyTCName;
    }

    public String getJockeyENGName() {
        return JockeyENGName;
    }

    public void setJockeyENGName(String jockeyENGName) {
        JockeyENGName = jockeyENGName;
    }

    public String getJockeySCName() {
        return JockeySCName;
    }

    public void setJockeySCName(String jockeySCName) {
        JockeySCName = jockeySCName;
    }

    public String getTrainerID() {
        return TrainerID;
    }

    public void setTrainerID(String trainerID) {
        TrainerID = trainerID;
    }

    public String getTrainerTCName() {
        return TrainerTCName;
    }

    public void setTrainerTCName(String trainerTCName) {
        TrainerTCName = trainerTCName;
    }

    public String getTrainerENGName() {
        return TrainerENGName;
    }

    public void setTrainerENGName(String trainerENGName) {
        TrainerENGName = trainerENGName;
    }

    public String getTrainerSCName() {
        return TrainerSCName;
    }

    public void setTrainerSCName(String trainerSCName) {
        TrainerSCName = trainerSCName;
    }

    public String getHorseWeight() {
        return HorseWeight;
    }

    public void setHorseWeight(String horseWeight) {
        HorseWeight = horseWeight;
    }

    public String getExWeight() {
        return ExWeight;
    }

    public void setExWeight(String exWeight) {
        ExWeight = exWeight;
    }

    public String getBarDraw() {
        return BarDraw;
    }

    public void setBarDraw(String barDraw) {
        BarDraw = barDraw;
    }

    public String getWinDist() {
        return WinDist;
    }

    public void setWinDist(String winDist) {
        WinDist = winDist;
    }

    public String getRunPos() {
        return RunPos;
    }

    public void setRunPos(String runPos) {
        RunPos = runPos;
    }

    public String getFinishTime() {
        return FinishTime;
    }

    public void setFinishTime(String finishTime) {
        FinishTime = finishTime;
    }

    public String getWin() {
        return Win;
    }

    public void setWin(String win) {
        Win = win;
    }

    /**
     * Chooses by GlobalVar.LANGUAGE: "1" gives HorseTCName, "2" gives HorseENGName and "3" gives
     * HorseSCName. Any other code falls back to the TC name, so an unrecognised setting still
     * yields a name.
     */
    public String getHorseName() {
        String result;
        switch (GlobalVar.LANGUAGE) {
            case "1":
                result = HorseTCName;
                break;
            case "2":
                result = HorseENGName;
                break;
            case "3":
                result = HorseSCName;
                break;
            default:
                result = HorseTCName;
        }
        return result;
    }

    /**
     * Same language mapping as getHorseName, applied to the three trainer name fields; any unknown
     * code gives the TC name.
     */
    public String getTrainerName() {
        String result;
        switch (GlobalVar.LANGUAGE) {
            case "1":
                result = TrainerTCName;
                break;
            case "2":
                result = TrainerENGName;
                break;
            case "3":
                result = TrainerSCName;
                break;
            default:
                result = TrainerTCName;
        }
        return result;
    }

    /**
     * Scans from T6 down to T1 and returns the first value that is not "0" (ignoring case), so the
     * highest-numbered filled entry wins. Example: T1 "23.1", T2 "22.8" and T3 to T6 all "0" give
     * "22.8". If all six are "0", the result stays "-".
     */
    public String getLastTrackTime() {
        String time = "-";

        if (!T6.equalsIgnoreCase("0")) {
            time = T6;
        } else if (!T5.equalsIgnoreCase("0")) {
            time = T5;
        } else if (!T4.equalsIgnoreCase("0")) {
            time = T4;
        } else if (!T3.equalsIgnoreCase("0")) {
            time = T3;
        } else if (!T2.equalsIgnoreCase("0")) {
            time = T2;
        } else if (!T1.equalsIgnoreCase("0")) {
            time = T1;
        }

        return time;
    }

    /**
     * Same language mapping as getHorseName, applied to the jockey name fields: "1" TC, "2" ENG,
     * "3" SC, otherwise TC.
     */
    public String getJockeyName() {
        String result;
        switch (GlobalVar.LANGUAGE) {
            case "1":
                result = JockeyTCName;
                break;
            case "2":
                result = JockeyENGName;
                break;
            case "3":
                result = JockeySCName;
                break;
            default:
                result = JockeyTCName;
        }
        return result;
    }

    /**
     * True only when RMFlog equals "1" ignoring case; "", "0" or any other text gives false.
     */
    public boolean isRM() {
        return RMFlog.equalsIgnoreCase("1") ? true : false;
    }

    /**
     * Parses this record's CRating and the argument as ints, counting an empty string as 0, and
     * returns true only when CRating is strictly greater. Example: "52" against "48" gives true,
     * and "48" against "48" gives false. "" against "5" compares 0 with 5 and gives false.
     */
    public boolean compareCRating(String rating) {
        boolean result;
        try {
            Integer ratingA = CRating.isEmpty() ? 0 : Integer.parseInt(CRating);
            Integer ratingB = rating.isEmpty() ? 0 : Integer.parseInt(rating);

            result = ratingA > ratingB ? true : false;
        } catch (NumberFormatException e) {
            result = false;
        }

        return result;
    }

    /**
     * A stored "0" returns true before any comparison, so a record without a value counts as
     * greater than anything. Otherwise the two strings are compared lexicographically with
     * String.compareTo, not numerically. Example: "1.10.25" against "1.09.80" is true at the third
     * character. "9.5" against "10.2" is also true, because '9' sorts after '1', so results follow
     * numeric order only when both values share the same layout.
     */
    public boolean compareFTime(String time) {
        if (FTime.equalsIgnoreCase("0")) {
            return true;
        }

        if (FTime.compareTo(time) > 0) {
            return true;
        }

        return false;
    }

    /**
     * Same rule as compareFTime, applied to T1: true when T1 is "0" or sorts after r1 by
     * String.compareTo.
     */
    public boolean compareT1(String r1) {
        if (T1.equalsIgnoreCase("0")) {
            return true;
        }

        if (T1.compareTo(r1) > 0) {
            return true;
        }

        return false;
    }

    /**
     * Same rule for T2 against r2; a T2 of "0" returns true whatever r2 holds.
     */
    public boolean compareT2(String r2) {
        if (T2.equalsIgnoreCase("0")) {
            return true;
        }

        if (T2.compareTo(r2) > 0) {
            return true;
        }

        return false;
    }

    /**
     * Same rule for T3 against r3.
     */
    public boolean compareT3(String r3) {
        if (T3.equalsIgnoreCase("0")) {
            return true;
        }

        if (T3.compareTo(r3) > 0) {
            return true;
        }

        return false;
    }

    /**
     * Same rule for T4 against r4.
     */
    public boolean compareT4(String r4) {
        if (T4.equalsIgnoreCase("0")) {
            return true;
        }

        if (T4.compareTo(r4) > 0) {
            return true;
        }

        return false;
    }

    /**
     * Same rule for T5 against r5.
     */
    public boolean compareT5(String r5) {
        if (T5.equalsIgnoreCase("0")) {
            return true;
        }

        if (T5.compareTo(r5) > 0) {
            return true;
        }

        return false;
    }

    /**
     * Same rule for T6 against r6. Each compareTN checks only its own field, so a T6 of "0"
     * returns true even when T1 to T5 hold values.
     */
    public boolean compareT6(String r6) {
        if (T6.equalsIgnoreCase("0")) {
            return true;
        }

        if (T6.compareTo(r6) > 0) {
            return true;
        }

        return false;
    }

}
