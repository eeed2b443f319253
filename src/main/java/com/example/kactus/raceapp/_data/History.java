/*
 * Holds one row of race history as a flat Serializable record of forty-six Strings, each starting
 * as an empty string. Values come in one step through the positional constructor, and the setters
 * can change any single field afterwards. Several facts are stored once per language in parallel
 * fields. The *Str methods, getDist, getJockeyName, getTrainerName and getREPORT pick among those
 * fields from the shared GlobalVar.LANGUAGE each time they are called, so results follow the
 * current setting. getRaceVenue(Context) instead maps the raw venue code to a string resource.
 */
package com.example.kactus.raceapp._data;

import android.content.Context;

import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;

import java.io.Serializable;

public class History implements Serializable {
        /**
         * RaceVenue, RaceGoing and the Eng and TC name and report fields below are also read by
         * the venue and language getters at the end of the class.
         */
        private String RaceDate = "";
        private String RaceVenue = "";
        private String RaceID = "";
        private String RaceGoing = "";
        private String RaceCourse = "";
        private String RaceTrack = "";
        private String RaceClass = "";
        private String Distance = "";
        private String Place = "";
        private String HorseNo = "";
        private String EngJockeyName = "";
        private String TCJockeyName = "";
        private String EngTrainerName = "";
        private String TCTrainerName = "";
        private String ActualWeight = "";
        private String HorseWeight = "";
        private String Draw = "";
        private String LBW = "";
        private String RunningPos = "";
        private String FinishTime = "";
        private String LASTFAST = "";
        private String WinOdds = "";
        private String Gear = "";
        private String Rating = "";
        private String TCREPORT = "";
        private String EngREPORT = "";

        /**
         * RCDSTR, STDSTR and std_time are stored and returned as given; no method here reads them.
         */
        private String RCDSTR = "";
        private String STDSTR = "";
        private String std_time = "";

        /**
         * Going has only _TC and _SC copies, so getRaceGoingStr falls back to the plain RaceGoing
         * for LANGUAGE "2". Class, distance, venue and track each have _TC, _SC and _EN copies.
         */
        private String RaceGoing_TC = "";
        private String RaceGoing_SC = "";
        private String RaceClass_TC = "";
        private String RaceClass_SC = "";
        private String RaceClass_EN = "";

        private String Dist_TC = "";
        private String Dist_SC = "";
        private String Dist_EN = "";

        private String RaceVenue_TC = "";
        private String RaceVenue_SC = "";
        private String RaceVenue_EN = "";

        private String RaceTrack_TC = "";
        private String RaceTrack_SC = "";
        private String RaceTrack_EN = "";

        /**
         * These are the SC counterparts of the TC and Eng names and reports above. They are
         * declared last and passed last to the constructor.
         */
        private String SCJockeyName = "";
        private String SCTrainerName = "";

        private String SCREPORT = "";


    /**
     * Leaves every field as an empty string, for filling through the setters.
     */
    public History(){}

    /**
     * Forty-six Strings taken by position. They follow the field declaration order, in which the
     * SC names and SCREPORT come last. A misplaced argument still compiles and lands in the wrong
     * field, so callers must match this order exactly.
     */
    public History(String RaceDate, String RaceVenue, String RaceID, String RaceGoing, String RaceCourse, String RaceTrack, String RaceClass,
                   String Distance, String Place, String HorseNo, String EngJockeyName, String TCJockeyName,
                   String EngTrainerName, String TCTrainerName, String ActualWeight, String HorseWeight, String Draw,
                   String LBW, String RunningPos, String FinishTime, String LASTFAST, String WinOdds, String Gear, String Rating,
                   String TCREPORT, String EngREPORT,   String RCDSTR, String STDSTR,String std_time,
                   String RaceGoing_TC, String RaceGoing_SC, String RaceClass_TC, String RaceClass_SC, String RaceClass_EN,
                   String Dist_TC, String Dist_SC, String Dist_EN,
                   String RaceVenue_TC, String RaceVenue_SC, String RaceVenue_EN,
                   String RaceTrack_TC, String RaceTrack_SC, String RaceTrack_EN,
                   String SCJockeyName, String SCTrainerName, String SCREPORT
    ) {
        // Every parameter has exactly the same name as its field, so each assignment needs this.;
        // without it the parameter would be assigned to itself and the field would stay empty.
        this.RaceDate = RaceDate;
        this.RaceVenue = RaceVenue;
        this.RaceID = RaceID;
        this.RaceGoing = RaceGoing;
        this.RaceCourse = RaceCourse;
        this.RaceTrack = RaceTrack;
        this.RaceClass = RaceClass;
        this.Distance = Distance;
        this.Place = Place;
        this.HorseNo = HorseNo;
        this.EngJockeyName = EngJockeyName;
        this.TCJockeyName = TCJockeyName;
        this.EngTrainerName = EngTrainerName;
        this.TCTrainerName = TCTrainerName;
        this.ActualWeight = ActualWeight;
        this.HorseWeight = HorseWeight;
        this.Draw = Draw;
        this.LBW = LBW;
        this.RunningPos = RunningPos;
        this.FinishTime = FinishTime;
        this.LASTFAST = LASTFAST;
        this.WinOdds = WinOdds;
        this.Gear = Gear;
        this.Rating = Rating;
        this.TCREPORT = TCREPORT;
        this.EngREPORT = EngREPORT;
        this.RCDSTR = RCDSTR;
        this.STDSTR = STDSTR;
        this.std_time = std_time;
        this.RaceGoing_TC = RaceGoing_TC;
        this.RaceGoing_SC = RaceGoing_SC;
        this.RaceClass_TC = RaceClass_TC;
        this.RaceClass_SC = RaceClass_SC;
        this.RaceClass_EN = RaceClass_EN;

        this.Dist_TC = Dist_TC;
        this.Dist_SC = Dist_SC;
        this.Dist_EN = Dist_EN;

        this.RaceVenue_TC = RaceVenue_TC;
        this.RaceVenue_SC = RaceVenue_SC;
        this.RaceVenue_EN = RaceVenue_EN;

        this.RaceTrack_TC = RaceTrack_TC;
        this.RaceTrack_SC = RaceTrack_SC;
        this.RaceTrack_EN = RaceTrack_EN;

        this.SCJockeyName = SCJockeyName;
        this.SCTrainerName = SCTrainerName;
        this.SCREPORT = SCREPORT;

    }

    public String getRaceDate() {
        return RaceDate;
    }

    public void setRaceDate(String raceDate) {
        RaceDate = raceDate;
    }

    /**
     * Returns the stored code itself. getRaceVenue(Context) and getRaceVenueStr return display
     * text instead.
     */
    public String getRaceVenue() {
        return RaceVenue;
    }

    /**
     * Maps the exact, case-sensitive codes "ST" to R.string.shatin and "HV" to
     * R.string.happyvalley. Any other value, including "" or "st", is returned unchanged, and a
     * null set through the setter throws NullPointerException in the switch. The text comes from
     * the Context's resources, not from GlobalVar.LANGUAGE and the stored _TC, _SC and _EN copies
     * that getRaceVenueStr uses.
     */
    public String getRaceVenue(Context context) {
        String s;
        switch(RaceVenue){
            case "ST":s = context.getString(R.string.shatin); break;
            case "HV":s = context.getString(R.string.happyvalley); break;
            default:s = RaceVenue;break;
        }
        return s;
    }

    public void setRaceVenue(String raceVenue) {
        RaceVenue = raceVenue;
    }

    public String getRaceID() {
        return RaceID;
    }

    public void setRaceID(String raceID) {
        RaceID = raceID;
    }

    /**
     * The raw going value is also what getRaceGoingStr returns for LANGUAGE "2".
     */
    public String getRaceGoing() {
        return RaceGoing;
    }

    public void setRaceGoing(String raceGoing) {
        RaceGoing = raceGoing;
    }

    public String getRaceCourse() {
        return RaceCourse;
    }

    public void setRaceCourse(String raceCourse) {
        RaceCourse = raceCourse;
    }

    public String getRaceTrack() {
        return RaceTrack;
    }

    public void setRaceTrack(String raceTrack) {
        RaceTrack = raceTrack;
    }

    public String getRaceClass() {
        return RaceClass;
    }

    public void setRaceClass(String raceClass) {
        RaceClass = raceClass;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getPlace() {
        return Place;
    }

    public void setPlace(String place) {
        Place = place;
    }

    public String getHorseNo() {
        return HorseNo;
    }

    public void setHorseNo(String horseNo) {
        HorseNo = horseNo;
    }

    /**
     * The Eng, TC and SC jockey names are held separately and are only combined by the choice made
     * in getJockeyName.
     */
    public String getEngJockeyName() {
        return EngJockeyName;
    }

    public void setEngJockeyName(String engJockeyName) {
        EngJockeyName = engJockeyName;
    }

    public String getTCJockeyName() {
        return TCJockeyName;
    }

    public void setTCJockeyName(String TCJockeyName) {
        this.TCJockeyName = TCJockeyName;
    }

    public String getEngTrainerName() {
        return EngTrainerName;
    }

    public void setEngTrainerName(String engTrainerName) {
        EngTrainerName = engTrainerName;
    }

    public String getTCTrainerName() {
        return TCTrainerName;
    }

    public void setTCTrainerName(String TCTrainerName) {
        this.TCTrainerName = TCTrainerName;
    }

    public String getActualWeight() {
        return ActualWeight;
    }

    public void setActualWeight(String actualWeight) {
        ActualWeight = actualWeight;
    }

    public String getHorseWeight() {
        return HorseWeight;
    }

    public void setHorseWeight(String horseWeight) {
        HorseWeight = horseWeight;
    }

    public String getDraw() {
        return Draw;
    }

    public void setDraw(String draw) {
        Draw = draw;
    }

    public String getLBW() {
        return LBW;
    }

    public void setLBW(String LBW) {
        this.LBW = LBW;
    }

    public String getRunningPos() {
        return RunningPos;
    }

    public void setRunningPos(String runningPos) {
        RunningPos = runningPos;
    }

    public String getFinishTime() {
        return FinishTime;
    }

    public void setFinishTime(String finishTime) {
        FinishTime = finishTime;
    }

    public String getLASTFAST() {
        return LASTFAST;
    }

    public void setLASTFAST(String LASTFAST) {
        this.LASTFAST = LASTFAST;
    }

    public String getWinOdds() {
        return WinOdds;
    }

    public void setWinOdds(String winOdds) {
        WinOdds = winOdds;
    }

    public String getGear() {
        return Gear;
    }

    public void setGear(String gear) {
        Gear = gear;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getTCREPORT() {
        return TCREPORT;
    }

    public void setTCREPORT(String TCREPORT) {
        this.TCREPORT = TCREPORT;
    }

    public String getEngREPORT() {
        return EngREPORT;
    }

    public void setEngREPORT(String engREPORT) {
        EngREPORT = engREPORT;
    }

    public String getRCDSTR() {
        return RCDSTR;
    }

    public void setRCDSTR(String RCDSTR) {
        this.RCDSTR = RCDSTR;
    }

    public String getSTDSTR() {
        return STDSTR;
    }

    public void setSTDSTR(String STDSTR) {
        this.STDSTR = STDSTR;
    }

    public String getStd_time() {
        return std_time;
    }

    public void setStd_time(String std_time) {
        this.std_time = std_time;
    }

    public String getRaceGoing_TC() {
        return RaceGoing_TC;
    }

    public void setRaceGoing_TC(String raceGoing_TC) {
        RaceGoing_TC = raceGoing_TC;
    }

    public String getRaceGoing_SC() {
        return RaceGoing_SC;
    }

    public void setRaceGoing_SC(String raceGoing_SC) {
        RaceGoing_SC = raceGoing_SC;
    }

    public String getRaceClass_TC() {
        return RaceClass_TC;
    }

    public void setRaceClass_TC(String raceClass_TC) {
        RaceClass_TC = raceClass_TC;
    }

    public String getRaceClass_SC() {
        return RaceClass_SC;
    }

    public void setRaceClass_SC(String raceClass_SC) {
        RaceClass_SC = raceClass_SC;
    }

    public String getRaceClass_EN() {
        return RaceClass_EN;
    }

    public void setRaceClass_EN(String raceClass_EN) {
        RaceClass_EN = raceClass_EN;
    }

    public String getDist_TC() {
        return Dist_TC;
    }

    public void setDist_TC(String dist_TC) {
        Dist_TC = dist_TC;
    }

    public String getDist_SC() {
        return Dist_SC;
    }

    public void setDist_SC(String dist_SC) {
        Dist_SC = dist_SC;
    }

    public String getDist_EN() {
        return Dist_EN;
    }

    public void setDist_EN(String dist_EN) {
        Dist_EN = dist_EN;
    }

    public String getRaceVenue_TC() {
        return RaceVenue_TC;
    }

    public void setRaceVenue_TC(String raceVenue_TC) {
        RaceVenue_TC = raceVenue_TC;
    }

    public String getRaceVenue_SC() {
        return RaceVenue_SC;
    }

    public void setRaceVenue_SC(String raceVenue_SC) {
        RaceVenue_SC = raceVenue_SC;
    }

    public String getRaceVenue_EN() {
        return RaceVenue_EN;
    }

    public void setRaceVenue_EN(String raceVenue_EN) {
        RaceVenue_EN = raceVenue_EN;
    }

    public String getRaceTrack_TC() {
        return RaceTrack_TC;
    }

    public void setRaceTrack_TC(String raceTrack_TC) {
        RaceTrack_TC = raceTrack_TC;
    }

    public String getRaceTrack_SC() {
        return RaceTrack_SC;
    }

    public void setRaceTrack_SC(String raceTrack_SC) {
        RaceTrack_SC = raceTrack_SC;
    }

    public String getRaceTrack_EN() {
        return RaceTrack_EN;
    }

    public void setRaceTrack_EN(String raceTrack_EN) {
        RaceTrack_EN = raceTrack_EN;
    }

    public String getSCJockeyName() {
        return SCJockeyName;
    }

    public void setSCJockeyName(String SCJockeyName) {
        this.SCJockeyName = SCJockeyName;
    }

    public String getSCTrainerName() {
        return SCTrainerName;
    }

    public void setSCTrainerName(String SCTrainerName) {
        this.SCTrainerName = SCTrainerName;
    }

    public String getSCREPORT() {
        return SCREPORT;
    }

    public void setSCREPORT(String SCREPORT) {
        this.SCREPORT = SCREPORT;
    }

    /**
     * Picks venue text by LANGUAGE: "1" gives RaceVenue_TC, "2" gives RaceVenue_EN, "3" gives
     * RaceVenue_SC, and any other value falls back to RaceVenue_TC. getJockeyName, getTrainerName,
     * getRaceTrackStr, getDist, getRaceClassStr and getREPORT use the same mapping and fallback. A
     * null LANGUAGE throws NullPointerException in each of these String switches, and the initial
     * "" is always overwritten because the default branch covers every other value.
     */
    public String getRaceVenueStr(){
        String s = "";
        switch(GlobalVar.LANGUAGE){
            case "1":s = RaceVenue_TC; break;
            case "2":s = RaceVenue_EN; break;
            case "3":s = RaceVenue_SC; break;
            default:s = RaceVenue_TC; break;
        }
        return s;
    }
    /**
     * With LANGUAGE "3" the result is SCJockeyName. That field is "" unless the constructor or
     * setSCJockeyName filled it, even when the TC and Eng names are set.
     */
    public String getJockeyName(){
        String s = "";
        switch(GlobalVar.LANGUAGE){
            case "1":s =  TCJockeyName; break;
            case "2":s =  EngJockeyName; break;
            case "3":s =  SCJockeyName; break;
            default:s =  TCJockeyName; break;
        }
        return s;
    }
    /**
     * For example, LANGUAGE "2" returns EngTrainerName, and an unrecognised value such as "9"
     * returns TCTrainerName.
     */
    public String getTrainerName(){
        String s = "";
        switch(GlobalVar.LANGUAGE){
            case "1":s =  TCTrainerName; break;
            case "2":s =  EngTrainerName; break;
            case "3":s =  SCTrainerName; break;
            default:s =  TCTrainerName; break;
        }
        return s;
    }
    /**
     * Returns one of the three RaceTrack_ copies; the plain RaceTrack field is not consulted here.
     */
    public String getRaceTrackStr() {
        String s = "";
        switch(GlobalVar.LANGUAGE) {
            case "1":s = RaceTrack_TC; break;
            case "2":s = RaceTrack_EN; break;
            case "3":s = RaceTrack_SC; break;
            default:s = RaceTrack_TC; break;
        }
        return s;
    }
    /**
     * Chooses among Dist_TC, Dist_EN and Dist_SC and ignores the plain Distance field. A record
     * filled only through setDistance therefore yields "" here.
     */
    public String getDist() {
        String s = "";
        switch(GlobalVar.LANGUAGE) {
            case "1":s = Dist_TC; break;
            case "2":s = Dist_EN; break;
            case "3":s = Dist_SC; break;
            default:s = Dist_TC; break;
        }
        return s;
    }
    /**
     * Differs from the other language getters only for LANGUAGE "2". There is no English copy
     * field, so the plain RaceGoing is returned; "1", "3" and the fallback return RaceGoing_TC or
     * RaceGoing_SC.
     */
    public String getRaceGoingStr(){
        String s = "";
        switch(GlobalVar.LANGUAGE) {
            case "1":s = RaceGoing_TC; break;
            case "2":s = RaceGoing; break;
            case "3":s = RaceGoing_SC; break;
            default:s = RaceGoing_TC; break;
        }
        return s;
    }

    /**
     * Returns RaceClass_TC, RaceClass_EN or RaceClass_SC; the plain RaceClass field is not
     * consulted.
     */
    public String getRaceClassStr() {
        String s = "";
        switch(GlobalVar.LANGUAGE) {
            case "1":s = RaceClass_TC; break;
            case "2":s = RaceClass_EN; break;
            case "3":s = RaceClass_SC; break;
            default:s = RaceClass_TC; break;
        }
        return s;
    }

    /**
     * Uses a different mapping from getTrainerName. Only LANGUAGE "2" returns EngTrainerName,
     * while "1", "3" and every other value return SCTrainerName, so TCTrainerName is never
     * returned here.
     */
    public String getSCTrainerNameStr() {
        String s = "";
        switch(GlobalVar.LANGUAGE) {
            case "1":s =  SCTrainerName; break;
            case "2":s =  EngTrainerName; break;
            case "3":s =  SCTrainerName; break;
            default:s =  SCTrainerName; break;
        }
        return s;
    }
    /**
     * Chooses TCREPORT, EngREPORT or SCREPORT by LANGUAGE, falling back to TCREPORT. For example,
     * LANGUAGE "3" on a record whose SC report was never set returns "".
     */
    public String getREPORT(){
        String s = "";
        switch(GlobalVar.LANGUAGE) {
            case "1":s = TCREPORT; break;
            case "2":s = EngREPORT; break;
            case "3":s = SCREPORT; break;
            default:s = TCREPORT; break;
        }
        return s;
    }
}
