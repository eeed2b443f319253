/*
 * Holds one race's result as strings, plus lists of Dividend and RaceTrackArr entries. Values come
 * from the all-args constructor or from setters and are read back unchanged through the plain
 * getters. The only logic is in getDTNo(Context) and getDBLNo(Context). Each turns a stored number
 * from "1" to "13" into an ordinal label, choosing the label set from the static
 * GlobalVar.LANGUAGE every time it is called.
 */
package com.example.kactus.raceapp._data;

import android.content.Context;

import com.example.kactus.raceapp.GlobalVar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RaceResult implements Serializable {
    /**
     * Every String field starts as "". An object built with the no-arg constructor and only partly
     * filled by setters therefore returns "" rather than null for the fields that were never set.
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
    private String RaceClass = "";
    private String Distance = "";

    private String GotResult = "";

    private String Name = "";
    private String SectionTS = "";
    private String FinishTime = "";

    private String DTNo = "";
    private String DBLNo = "";
    /**
     * Starts as an empty ArrayList. The all-args constructor and setDividends replace it with the
     * caller's reference, which may be null. Serializing this object succeeds only if the list's
     * elements are Serializable too.
     */
    private List<Dividend> dividends = new ArrayList<>();

    /**
     * Same rules as dividends. RaceTrackArr is Serializable, so this list never stops the object
     * from being serialized.
     */
    private List<RaceTrackArr> raceTrackArrs = new ArrayList<>();

    public RaceResult() {
    }

    /**
     * Assigns each argument straight to its field and replaces the "" defaults, so a null argument
     * leaves that field null. The two lists are kept by reference, not copied, so later changes
     * the caller makes to them show through the getters. Most parameters are String, so swapping
     * two of them still compiles and silently stores values in the wrong fields.
     */
    public RaceResult(String raceDate, String raceVenue, String raceID, String finalCollate, String aVoid, String partial, String postTime, String divAnnounce, String raceTrack, String raceGoing, String raceCourse, String raceClass, String distance, String gotResult, String name, String sectionTS, String finishTime, String DTNo, String DBLNo, List<Dividend> dividends, List<RaceTrackArr> raceTrackArrs) {
        RaceDate = raceDate;
        RaceVenue = raceVenue;
        RaceID = raceID;
        FinalCollate = finalCollate;
        Void = aVoid;
        Partial = partial;
        PostTime = postTime;
        DivAnnounce = divAnnounce;
        RaceTrack = raceTrack;
        RaceGoing = raceGoing;
        RaceCourse = raceCourse;
        RaceClass = raceClass;
        Distance = distance;
        GotResult = gotResult;
        Name = name;
        SectionTS = sectionTS;
        FinishTime = finishTime;
        this.DTNo = DTNo;
        this.DBLNo = DBLNo;
        this.dividends = dividends;
        this.raceTrackArrs = raceTrackArrs;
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

    public String getGotResult() {
        return GotResult;
    }

    public void setGotResult(String gotResult) {
        GotResult = gotResult;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSectionTS() {
        return SectionTS;
    }

    public void setSectionTS(String sectionTS) {
        SectionTS = sectionTS;
    }

    public String getFinishTime() {
        return FinishTime;
    }

    public void setFinishTime(String finishTime) {
        FinishTime = finishTime;
    }

    /**
     * Returns the stored code as is. The overload that takes a Context returns the ordinal label
     * instead.
     */
    public String getDTNo() {
        return DTNo;
    }

    /**
     * Finds the label by exact string match. Values "1" to "13" give an ordinal. Anything else,
     * such as "", "0", "14" or " 3", matches no case and returns the initial "". The language is
     * read on every call, so a change to GlobalVar.LANGUAGE affects the next call.
     */
    public String getDTNo(Context context) {
        String DTNoOutput = "";
        // A switch on a String throws NullPointerException when DTNo is null. That can happen
        // after the all-args constructor or setDTNo is given null.
        switch (DTNo) {
            case "1":
                // When the comparison with "2" succeeds, the result is the English ordinal with a
                // trailing space, so DTNo "3" gives "3RD ". Any other language value, including
                // "1" and "3", gives the Chinese label for that number.
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DTNoOutput = "1ST ";
                } else {
                    DTNoOutput = "第一口";
                }
                break;
            case "2":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DTNoOutput = "2ND ";
                } else {
                    DTNoOutput = "第二口";
                }
                break;
            case "3":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DTNoOutput = "3RD ";
                } else {
                    DTNoOutput = "第三口";
                }
                break;
            case "4":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DTNoOutput = "4TH ";
                } else {
                    DTNoOutput = "第四口";
                }
                break;
            case "5":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DTNoOutput = "5TH ";
                } else {
                    DTNoOutput = "第五口";
                }
                break;
            case "6":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DTNoOutput = "6TH ";
                } else {
                    DTNoOutput = "第六口";
                }
                break;
            case "7":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DTNoOutput = "7TH ";
                } else {
                    DTNoOutput = "第七口";
                }
                break;
            case "8":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DTNoOutput = "8TH ";
                } else {
                    DTNoOutput = "第八口";
                }
                break;
            case "9":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DTNoOutput = "9TH ";
                } else {
                    DTNoOutput = "第九口";
                }
                break;
            // Two-digit values are matched as whole strings, so "10" to "13" reach these cases and
            // each ends in "TH " rather than being confused with "1".
            case "10":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DTNoOutput = "10TH ";
                } else {
                    DTNoOutput = "第十口";
                }
                break;
            case "11":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DTNoOutput = "11TH ";
                } else {
                    DTNoOutput = "第十一口";
                }
                break;
            case "12":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DTNoOutput = "12TH ";
                } else {
                    DTNoOutput = "第十二口";
                }
                break;
            case "13":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DTNoOutput = "13TH ";
                } else {
                    DTNoOutput = "第十三口";
                }
                break;
        }
        return DTNoOutput;
    }

    public void setDTNo(String DTNo) {
        this.DTNo = DTNo;
    }

    public String getDBLNo() {
        return DBLNo;
    }

    /**
     * Uses the same table and rules as getDTNo(Context), applied to DBLNo. Unmatched values return
     * "", and a null DBLNo makes the switch throw. Any change to the labels must be made in both
     * switches to keep the two outputs matching.
     */
    public String getDBLNo(Context context) {
        String DBLNoOutput = "";
        switch (DBLNo) {
            case "1":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DBLNoOutput = "1ST ";
                } else {
                    DBLNoOutput = "第一口";
                }
                break;
            case "2":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DBLNoOutput = "2ND ";
                } else {
                    DBLNoOutput = "第二口";
                }
                break;
            case "3":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DBLNoOutput = "3RD ";
                } else {
                    DBLNoOutput = "第三口";
                }
                break;
            case "4":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DBLNoOutput = "4TH ";
                } else {
                    DBLNoOutput = "第四口";
                }
                break;
            case "5":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DBLNoOutput = "5TH ";
                } else {
                    DBLNoOutput = "第五口";
                }
                break;
            case "6":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DBLNoOutput = "6TH ";
                } else {
                    DBLNoOutput = "第六口";
                }
                break;
            case "7":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DBLNoOutput = "7TH ";
                } else {
                    DBLNoOutput = "第七口";
                }
                break;
            case "8":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DBLNoOutput = "8TH ";
                } else {
                    DBLNoOutput = "第八口";
                }
                break;
            case "9":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DBLNoOutput = "9TH ";
                } else {
                    DBLNoOutput = "第九口";
                }
                break;
            case "10":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DBLNoOutput = "10TH ";
                } else {
                    DBLNoOutput = "第十口";
                }
                break;
            case "11":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DBLNoOutput = "11TH ";
                } else {
                    DBLNoOutput = "第十一口";
                }
                break;
            case "12":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DBLNoOutput = "12TH ";
                } else {
                    DBLNoOutput = "第十二口";
                }
                break;
            case "13":
                if (GlobalVar.LANGUAGE.equalsIgnoreCase("2")) {
                    DBLNoOutput = "13TH ";
                } else {
                    DBLNoOutput = "第十三口";
                }
                break;
        }
        return DBLNoOutput;
    }

    public void setDBLNo(String DBLNo) {
        this.DBLNo = DBLNo;
    }

    /**
     * Returns the live list, not a copy. Adding or removing entries through it changes this
     * object.
     */
    public List<Dividend> getDividends() {
        return dividends;
    }

    public void setDividends(List<Dividend> dividends) {
        this.dividends = dividends;
    }

    /**
     * Returns the live list, not a copy. Changes made through it are visible to every other holder
     * of this RaceResult.
     */
    public List<RaceTrackArr> getRaceTrackArrs() {
        return raceTrackArrs;
    }

    public void setRaceTrackArrs(List<RaceTrackArr> raceTrackArrs) {
        this.raceTrackArrs = raceTrackArrs;
    }
}
