/*
 * Holds one race's details as strings, a base set plus variants suffixed _TC, _SC and _EN, and
 * formats them as display text. Both toString and toString2 read GlobalVar.LANGUAGE at the moment
 * of the call to pick which variants to join, so the same object prints differently after that
 * setting changes. toString appends RaceResult in parentheses once isFinished sees GotResult equal
 * to "1". toString2 puts the race number first and ends with the going instead. Apart from these
 * three methods the class only stores and returns values.
 */
package com.example.kactus.raceapp._data;

import com.example.kactus.raceapp.GlobalVar;

import java.io.Serializable;

public class RData implements Serializable {
    /**
     * Every field starts as an empty string, so an object built with the no-argument constructor
     * and never set prints its separators around empty gaps rather than the word null.
     */
    private String RaceDate = "";
    private String RaceVenue = "";
    private String RaceID = "";
    private String FinalCollate = "";
    private String Void = "";
    private String Partial = "";
    private String PostTime = "";
    private String DivAnnounce = "";
    private String RaceTrack = "";
    private String RaceGoing = "";
    private String RaceCourse = "";
    private String RaceEngName = "";
    private String RaceTCName = "";
    private String RaceSCName = "";
    private String BetType = "";
    private String PoolID = "";
    private String HorseCount = "";
    private String Position1 = "";
    private String Position2 = "";
    private String Position3 = "";
    private String Position4 = "";
    private String RaceResult = "";
    /**
     * GotResult is the only field the class itself tests: isFinished compares it with "1".
     */
    private String GotResult = "";

    /**
     * toString and toString2 both pick the class and distance variants by language, and only
     * toString2 uses going, taking RaceGoing_TC or RaceGoing_SC in those languages and the base
     * RaceGoing in English.
     */
    private String RaceGoing_TC = "";
    private String RaceGoing_SC = "";
    private String RaceClass_TC = "";
    private String RaceClass_SC = "";
    private String RaceClass_EN = "";
    private String Dist_TC = "";
    private String Dist_SC = "";
    private String Dist_EN = "";

    /**
     * Venue and track variants are picked per language by both display methods, while RaceCourse
     * has no variants and is printed as stored in every language.
     */
    private String RaceVenue_TC = "";
    private String RaceVenue_SC = "";
    private String RaceVenue_EN = "";
    private String RaceTrack_TC = "";
    private String RaceTrack_SC = "";
    private String RaceTrack_EN = "";

    public RData() {
    }

    /**
     * Takes all 37 fields by position in declaration order: the 23 base fields, then going, class
     * and distance variants, then venue and track variants. Every parameter is a String, so the
     * compiler cannot catch two swapped arguments, and values are stored unchecked, so a null
     * passed here prints as null in the display methods.
     */
    public RData(String RaceDate, String RaceVenue, String RaceID, String FinalCollate, String Void, String Partial, String PostTime, String DivAnnounce, String RaceTrack, String RaceGoing, String RaceCourse, String RaceEngName, String RaceTCName, String RaceSCName, String BetType, String PoolID, String HorseCount, String Position1, String Position2, String Position3, String Position4, String RaceResult, String GotResult,
                 String RaceGoing_TC, String RaceGoing_SC, String RaceClass_TC, String RaceClass_SC, String RaceClass_EN, String Dist_TC, String Dist_SC, String Dist_EN,
                 String RaceVenue_TC, String RaceVenue_SC, String RaceVenue_EN, String RaceTrack_TC, String RaceTrack_SC, String RaceTrack_EN) {
        this.RaceDate = RaceDate;
        this.RaceVenue = RaceVenue;
        this.RaceID = RaceID;
        this.FinalCollate = FinalCollate;
        this.Void = Void;
        this.Partial = Partial;
        this.PostTime = PostTime;
        this.DivAnnounce = DivAnnounce;
        this.RaceTrack = RaceTrack;
        this.RaceGoing = RaceGoing;
        this.RaceCourse = RaceCourse;
        this.RaceEngName = RaceEngName;
        this.RaceTCName = RaceTCName;
        this.RaceSCName = RaceSCName;
        this.BetType = BetType;
        this.PoolID = PoolID;
        this.HorseCount = HorseCount;
        this.Position1 = Position1;
        this.Position2 = Position2;
        this.Position3 = Position3;
        this.Position4 = Position4;
        this.RaceResult = RaceResult;
        this.GotResult = GotResult;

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
    }

    public String getRaceDate() {
        return RaceDate;
    }

    public void setRaceDate(String raceDate) {
        RaceDate = raceDate;
    }

    public String getRaceVenue() {
        return RaceVenue;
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

    public String getFinalCollate() {
        return FinalCollate;
    }

    public void setFinalCollate(String finalCollate) {
        FinalCollate = finalCollate;
    }

    public String getVoid() {
        return Void;
    }

    public void setVoid(String aVoid) {
        Void = aVoid;
    }

    public String getPartial() {
        return Partial;
    }

    public void setPartial(String partial) {
        Partial = partial;
    }

    public String getPostTime() {
        return PostTime;
    }

    public void setPostTime(String postTime) {
        PostTime = postTime;
    }

    public String getDivAnnounce() {
        return DivAnnounce;
    }

    public void setDivAnnounce(String divAnnounce) {
        DivAnnounce = divAnnounce;
    }

    public String getRaceTrack() {
        return RaceTrack;
    }

    public void setRaceTrack(String raceTrack) {
        RaceTrack = raceTrack;
    }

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

    public String getRaceEngName() {
        return RaceEngName;
    }

    public void setRaceEngName(String raceEngName) {
        RaceEngName = raceEngName;
    }

    public String getRaceTCName() {
        return RaceTCName;
    }

    public void setRaceTCName(String raceTCName) {
        RaceTCName = raceTCName;
    }

    public String getRaceSCName() {
        return RaceSCName;
    }

    public void setRaceSCName(String raceSCName) {
        RaceSCName = raceSCName;
    }

    public String getBetType() {
        return BetType;
    }

    public void setBetType(String betType) {
        BetType = betType;
    }

    public String getPoolID() {
        return PoolID;
    }

    public void setPoolID(String poolID) {
        PoolID = poolID;
    }

    public String getHorseCount() {
        return HorseCount;
    }

    public void setHorseCount(String horseCount) {
        HorseCount = horseCount;
    }

    public String getPosition1() {
        return Position1;
    }

    public void setPosition1(String position1) {
        Position1 = position1;
    }

    public String getPosition2() {
        return Position2;
    }

    public void setPosition2(String position2) {
        Position2 = position2;
    }

    public String getPosition3() {
        return Position3;
    }

    public void setPosition3(String position3) {
        Position3 = position3;
    }

    public String getPosition4() {
        return Position4;
    }

    public void setPosition4(String position4) {
        Position4 = position4;
    }

    public String getRaceResult() {
        return RaceResult;
    }

    public void setRaceResult(String raceResult) {
        RaceResult = raceResult;
    }

    public String getGotResult() {
        return GotResult;
    }

    public void setGotResult(String gotResult) {
        GotResult = gotResult;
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


    /**
     * Only the exact string "1" counts as finished, so values such as "01" or " 1" count as not
     * finished. A null GotResult, reachable through the setter or constructor, makes equals throw
     * NullPointerException, while the default empty string gives false.
     */
    public boolean isFinished(){
        return GotResult.equals("1");
    }

    /**
     * Because this is the toString override, string concatenation and any other implicit
     * conversion of this object also get the language-specific summary.
     */
    @Override
    public String toString() {
        // Stays empty for an unfinished race, so nothing follows the class in the output.
        String race_result = "";
        // Example: with GotResult "1" and RaceResult "x", the text gains a new line followed by
        // (x) after the class.
        if(this.isFinished())
            race_result = "\n("+RaceResult+")";

        // Stays empty if LANGUAGE matches none of the three cases, so toString then returns an
        // empty string; a null LANGUAGE makes the switch throw NullPointerException.
        String string = "";
        // language codes: "1" traditional Chinese, "2" English, "3" simplified Chinese
        switch (GlobalVar.LANGUAGE){
            case "1":
                // Layout is the race name and post time on the first line, then venue, track,
                // course, distance and class separated by commas, then the optional result line;
                // the other two cases keep this order with their own variants.
                string = RaceTCName+", "+PostTime +"\n"+ RaceVenue_TC +", " + RaceTrack_TC +", " + RaceCourse+", "+ Dist_TC +", "+ RaceClass_TC + race_result;
                break;
            case "3":
                string = RaceSCName+", "+PostTime +"\n"+ RaceVenue_SC +", " + RaceTrack_SC +", " + RaceCourse+", "+ Dist_SC +", "+ RaceClass_SC + race_result;
                break;
            case "2":
                string = RaceEngName+", "+PostTime +"\n"+ RaceVenue_EN +", " + RaceTrack_EN +", " + RaceCourse+", "+ Dist_EN +", "+ RaceClass_EN + race_result;
                break;
        }
        return string;
    }

    /**
     * Builds a heading with the race number in front and going at the end. It never adds the
     * result, whatever GotResult holds, and reads LANGUAGE the same way toString does.
     */
    public String toString2() {
        String string = "";
        switch (GlobalVar.LANGUAGE){
            case "1":
                // Example: RaceID "5" gives 第5場 before the name; the simplified case differs only
                // in the 场 character and its _SC fields.
                string = "第"+RaceID +"場, "+ RaceTCName+", "+PostTime +"\n"+ RaceVenue_TC +", " + RaceTrack_TC +", " + RaceCourse+", "+ Dist_TC +", "+ RaceClass_TC +", "+ RaceGoing_TC;
                break;
            case "3":
                string = "第"+RaceID +"场, "+ RaceSCName+", "+PostTime +"\n"+ RaceVenue_SC +", " + RaceTrack_SC +", " + RaceCourse+", "+ Dist_SC +", "+ RaceClass_SC +", "+ RaceGoing_SC;
                break;
            case "2":
                // English uses R plus RaceID, so RaceID "5" gives R5, and ends with the base
                // RaceGoing rather than a suffixed variant.
                string = "R"+RaceID +", "+ RaceEngName+", "+PostTime +"\n"+ RaceVenue_EN +", " + RaceTrack_EN +", " + RaceCourse+", "+ Dist_EN +", "+ RaceClass_EN +", "+ RaceGoing;
                break;
        }
        // As with toString, an unmatched LANGUAGE leaves this as an empty string.
        return string;
    }
}
