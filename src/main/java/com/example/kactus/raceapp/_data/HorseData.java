/*
 * Holds one runner's entry in a race as private strings that all start as "", each with a getter
 * and a setter. The name and RT getters choose among TC, English and SC variants by
 * GlobalVar.LANGUAGE, falling back to TC for an unknown code. getGear decorates the stored value
 * for display. isHandicapEmpty and isScratched turn flag strings into booleans. Every setter
 * writes only its own field, so calls can come in any order.
 */
package com.example.kactus.raceapp._data;

import com.example.kactus.raceapp.GlobalVar;

import java.io.Serializable;

public class HorseData implements Serializable {
    private String RaceID = "";
    private String HorseID = "";
    private String Draw = "";
    private String HorseNum = "";
    private String HorseEngName = "";
    private String HorseSCName = "";
    private String HorseTCName = "";
    private String JockeyEngName = "";
    private String JockeyTCName = "";
    private String JockeySCName = "";
    private String TrainerEngName = "";
    private String TrainerTCName = "";
    private String TrainerSCName = "";
    private String Weight = "";
    private String Rating = "";
    /**
     * Stored and returned unchanged; no method here splits or parses it.
     */
    private String LastSixRun = "";
    private String Gear = "";
    private String JockeyID = "";
    private String TrainerID = "";
    private String WinOdds = "";
    private String WinHotFav = "";
    private String PlaOdds = "";
    private String PlaHotFav = "";
    /**
     * Read by isHandicapEmpty, where both "" and "0" count as no handicap.
     */
    private String Handicap = "";
    /**
     * Flag string read by isScratched; only "1", ignoring case, means scratched.
     */
    private String Scratched = "";
    private String RunType = "";
    private String VTD = "";
    private String RT_TC = "";
    private String RT_SC = "";
    private String RT_EN = "";

    public HorseData() {
    }

    /**
     * Assigns 30 arguments by position, and the name order differs between groups. Horse names
     * come Eng, SC, TC, while jockey and trainer names come Eng, TC, SC. A misplaced argument
     * still compiles and lands in the wrong field.
     */
    public HorseData(String raceID, String horseID, String draw, String horseNum, String horseEngName, String horseSCName, String horseTCName, String jockeyEngName, String jockeyTCName, String jockeySCName, String trainerEngName, String trainerTCName, String trainerSCName, String weight, String rating, String lastSixRun, String gear, String jockeyID, String trainerID, String winOdds, String winHotFav, String plaOdds, String plaHotFav, String handicap, String scratched, String runType, String VTD, String RT_TC, String RT_SC, String RT_EN) {
        RaceID = raceID;
        HorseID = horseID;
        Draw = draw;
        HorseNum = horseNum;
        HorseEngName = horseEngName;
        HorseSCName = horseSCName;
        HorseTCName = horseTCName;
        JockeyEngName = jockeyEngName;
        JockeyTCName = jockeyTCName;
        JockeySCName = jockeySCName;
        TrainerEngName = trainerEngName;
        TrainerTCName = trainerTCName;
        TrainerSCName = trainerSCName;
        Weight = weight;
        Rating = rating;
        LastSixRun = lastSixRun;
        Gear = gear;
        JockeyID = jockeyID;
        TrainerID = trainerID;
        WinOdds = winOdds;
        WinHotFav = winHotFav;
        PlaOdds = plaOdds;
        PlaHotFav = plaHotFav;
        Handicap = handicap;
        Scratched = scratched;
        RunType = runType;
        this.VTD = VTD;
        this.RT_TC = RT_TC;
        this.RT_SC = RT_SC;
        this.RT_EN = RT_EN;
    }

    public String getRaceID() {
        return RaceID;
    }

    public void setRaceID(String raceID) {
        RaceID = raceID;
    }

    public String getHorseID() {
        return HorseID;
    }

    public void setHorseID(String horseID) {
        HorseID = horseID;
    }

    public String getDraw() {
        return Draw;
    }

    public void setDraw(String draw) {
        Draw = draw;
    }

    public String getHorseNum() {
        return HorseNum;
    }

    public void setHorseNum(String horseNum) {
        HorseNum = horseNum;
    }

    public String getHorseEngName() {
        return HorseEngName;
    }

    public void setHorseEngName(String horseEngName) {
        HorseEngName = horseEngName;
    }

    public String getHorseSCName() {
        return HorseSCName;
    }

    public void setHorseSCName(String horseSCName) {
        HorseSCName = horseSCName;
    }

    public String getHorseTCName() {
        return HorseTCName;
    }

    public void setHorseTCName(String horseTCName) {
        HorseTCName = horseTCName;
    }

    public String getJockeyEngName() {
        return JockeyEngName;
    }

    public void setJockeyEngName(String jockeyEngName) {
        JockeyEngName = jockeyEngName;
    }

    public String getJockeyTCName() {
        return JockeyTCName;
    }

    public void setJockeyTCName(String jockeyTCName) {
        JockeyTCName = jockeyTCName;
    }

    public String getJockeySCName() {
        return JockeySCName;
    }

    public void setJockeySCName(String jockeySCName) {
        JockeySCName = jockeySCName;
    }

    public String getTrainerEngName() {
        return TrainerEngName;
    }

    public void setTrainerEngName(String trainerEngName) {
        TrainerEngName = trainerEngName;
    }

    public String getTrainerTCName() {
        return TrainerTCName;
    }

    public void setTrainerTCName(String trainerTCName) {
        TrainerTCName = trainerTCName;
    }

    public String getTrainerSCName() {
        return TrainerSCName;
    }

    public void setTrainerSCName(String trainerSCName) {
        TrainerSCName = trainerSCName;
    }

    public String getWeight() {
        return Weight;
    }

    public void setWeight(String weight) {
        Weight = weight;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getLastSixRun() {
        return LastSixRun;
    }

    public void setLastSixRun(String lastSixRun) {
        LastSixRun = lastSixRun;
    }

    /**
     * Returns the stored gear wrapped as " ( X )" with a leading space, or "" when it is empty;
     * for example, "B/TT" becomes " ( B/TT )". The getter is not the inverse of setGear:
     * setGear(getGear()) wraps it again, giving " (  ( B/TT ) )".
     */
    public String getGear() {
        return Gear.isEmpty() ? "" : " ( " + Gear + " )";
    }

    public void setGear(String gear) {
        Gear = gear;
    }

    public String getJockeyID() {
        return JockeyID;
    }

    public void setJockeyID(String jockeyID) {
        JockeyID = jockeyID;
    }

    public String getTrainerID() {
        return TrainerID;
    }

    public void setTrainerID(String trainerID) {
        TrainerID = trainerID;
    }

    public String getWinOdds() {
        return WinOdds;
    }

    public void setWinOdds(String winOdds) {
        WinOdds = winOdds;
    }

    public String getWinHotFav() {
        return WinHotFav;
    }

    public void setWinHotFav(String winHotFav) {
        WinHotFav = winHotFav;
    }

    public String getPlaOdds() {
        return PlaOdds;
    }

    public void setPlaOdds(String plaOdds) {
        PlaOdds = plaOdds;
    }

    public String getPlaHotFav() {
        return PlaHotFav;
    }

    public void setPlaHotFav(String plaHotFav) {
        PlaHotFav = plaHotFav;
    }

    public String getHandicap() {
        return Handicap;
    }

    public void setHandicap(String handicap) {
        Handicap = handicap;
    }

    public String getScratched() {
        return Scratched;
    }

    public void setScratched(String scratched) {
        Scratched = scratched;
    }

    public String getRunType() {
        return RunType;
    }

    public void setRunType(String runType) {
        RunType = runType;
    }

    public String getVTD() {
        return VTD;
    }

    public void setVTD(String VTD) {
        this.VTD = VTD;
    }

    public String getRT_TC() {
        return RT_TC;
    }

    public void setRT_TC(String RT_TC) {
        this.RT_TC = RT_TC;
    }

    public String getRT_SC() {
        return RT_SC;
    }

    public void setRT_SC(String RT_SC) {
        this.RT_SC = RT_SC;
    }

    public String getRT_EN() {
        return RT_EN;
    }

    public void setRT_EN(String RT_EN) {
        this.RT_EN = RT_EN;
    }

    /**
     * True when Handicap is "" or "0" (ignoring case). Any other text, including " " or "00",
     * counts as a handicap being present.
     */
    public boolean isHandicapEmpty() {
        return Handicap.isEmpty() || Handicap.equalsIgnoreCase("0") ? true : false;
    }

    /**
     * Chooses by GlobalVar.LANGUAGE: "1" gives HorseTCName, "2" gives HorseEngName and "3" gives
     * HorseSCName. Any other code falls back to the TC name.
     */
    public String getHorseName() {
        String result;
        switch (GlobalVar.LANGUAGE) {
            case "1":
                result = HorseTCName;
                break;
            case "2":
                result = HorseEngName;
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
     * Same language mapping as getHorseName, applied to the trainer name fields.
     */
    public String getTrainerName() {
        String result;
        switch (GlobalVar.LANGUAGE) {
            case "1":
                result = TrainerTCName;
                break;
            case "2":
                result = TrainerEngName;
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
     * Same language mapping as getHorseName, applied to the jockey name fields.
     */
    public String getJockeyName() {
        String result;
        switch (GlobalVar.LANGUAGE) {
            case "1":
                result = JockeyTCName;
                break;
            case "2":
                result = JockeyEngName;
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
     * Maps "1" to RT_TC, "2" to RT_EN and "3" to RT_SC, with TC as the fallback. The English
     * variant is chosen by "2" even though RT_EN is declared last, so the code order and the field
     * order do not match.
     */
    public String getRT() {
        String result;
        switch (GlobalVar.LANGUAGE) {
            case "1":
                result = RT_TC;
                break;
            case "2":
                result = RT_EN;
                break;
            case "3":
                result = RT_SC;
                break;
            default:
                result = RT_TC;
        }
        return result;
    }

    /**
     * True only when Scratched is "1" ignoring case; "", "0" or any other text means the runner is
     * not scratched.
     */
    public boolean isScratched() {
        return Scratched.equalsIgnoreCase("1") ? true : false;
    }

}
