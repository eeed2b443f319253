/*
 * Holds one track record as strings and adds formatters that turn some stored codes into resource
 * strings. toString(Context) builds a display text from getVenue, getTrack, getRaceID, getDistance
 * and getmClass, picking the name field from the static GlobalVar.LANGUAGE. The plain getters
 * return stored values unchanged. Only the overloads that take a Context read resources, so those
 * need a valid Context.
 */
package com.example.kactus.raceapp._data;

import android.content.Context;

import com.example.kactus.raceapp.GlobalVar;
import com.example.kactus.raceapp.R;

import java.io.Serializable;

public class TrackDetail implements Serializable {
    /**
     * Every field defaults to "", so the no-arg constructor gives an object whose formatters still
     * produce text: resource strings joined with empty values.
     */
    private String TrackDate = "";
    private String RaceID = "";
    private String Venue = "";
    private String Track = "";
    private String Course = "";
    private String mClass = "";
    private String Distance = "";
    /**
     * RName_SC replaces RName in the display text only when toString(Context) runs with language
     * "3".
     */
    private String RName_SC = "";
    private String RName = "";
    /**
     * T1 to T6 and FTime are stored and returned for callers but are not part of the text built by
     * toString(Context).
     */
    private String T1 = "";
    private String T2 = "";
    private String T3 = "";
    private String T4 = "";
    private String T5 = "";
    private String T6 = "";
    private String FTime = "";
    private String StdTime = "";

    public TrackDetail() {
    }

    /**
     * Assigns every argument directly, so a null argument stays null. A null Venue or Track then
     * makes the switches in getVenue(Context) or getTrack(Context) throw NullPointerException.
     */
    public TrackDetail(String trackDate, String raceID, String venue, String track, String course, String mClass, String distance, String RName_SC, String RName, String t1, String t2, String t3, String t4, String t5, String t6, String FTime, String stdTime) {
        TrackDate = trackDate;
        RaceID = raceID;
        Venue = venue;
        Track = track;
        Course = course;
        this.mClass = mClass;
        Distance = distance;
        this.RName_SC = RName_SC;
        this.RName = RName;
        T1 = t1;
        T2 = t2;
        T3 = t3;
        T4 = t4;
        T5 = t5;
        T6 = t6;
        this.FTime = FTime;
        StdTime = stdTime;
    }

    public String getTrackDate() {
        return TrackDate;
    }

    public void setTrackDate(String trackDate) {
        TrackDate = trackDate;
    }

    public String getRaceID() {
        return RaceID;
    }

    public void setRaceID(String raceID) {
        RaceID = raceID;
    }

    public String getVenue() {
        return Venue;
    }

    public void setVenue(String venue) {
        Venue = venue;
    }

    public String getTrack() {
        return Track;
    }

    public void setTrack(String track) {
        Track = track;
    }

    public String getCourse() {
        return Course;
    }

    public void setCourse(String course) {
        Course = course;
    }

    public String getmClass() {
        return mClass;
    }

    public void setmClass(String mClass) {
        this.mClass = mClass;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getRName_SC() {
        return RName_SC;
    }

    public void setRName_SC(String RName_SC) {
        this.RName_SC = RName_SC;
    }

    public String getRName() {
        return RName;
    }

    public void setRName(String RName) {
        this.RName = RName;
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

    public String getFTime() {
        return FTime;
    }

    public void setFTime(String FTime) {
        this.FTime = FTime;
    }

    public String getStdTime() {
        return StdTime;
    }

    public void setStdTime(String stdTime) {
        StdTime = stdTime;
    }

    /**
     * Matches the code exactly and case-sensitively. "ST" and "HV" become resource strings.
     * Anything else, including "" or "st", is returned unchanged, so unknown venues still display
     * as their raw code.
     */
    public String getVenue(Context context) {
        String VenueOutput = "";
        switch (Venue) {
            case "ST":
                VenueOutput = context.getString(R.string.shatin);
                break;

            case "HV":
                VenueOutput = context.getString(R.string.happyvalley);
                break;

            default:
                VenueOutput = Venue;
                break;
        }
        return VenueOutput;
    }

    /**
     * Both "ALL WEATHER TRACK" and "AWT" map to the same resource, so either spelling displays the
     * same. Other values, such as "Turf" in a different case, pass through as stored.
     */
    public String getTrack(Context context) {
        String TrackOutput = "";
        switch (Track) {
            case "TURF":
                TrackOutput = context.getString(R.string.turf);
                break;

            case "ALL WEATHER TRACK":
                TrackOutput = context.getString(R.string.all_weather_track);
                break;

            case "AWT":
                TrackOutput = context.getString(R.string.all_weather_track);
                break;

            default:
                TrackOutput = Track;
                break;
        }
        return TrackOutput;
    }

    /**
     * Wraps the raw id between the raceid_1 and raceid_2 resources. For example, RaceID "5" yields
     * raceid_1 + "5" + raceid_2. An empty RaceID leaves just the two resources joined, and a null
     * RaceID appears as the text "null".
     */
    public String getRaceID(Context context) {
        String RaceIDOutput = context.getString(R.string.raceid_1);
        RaceIDOutput += RaceID;
        RaceIDOutput += context.getString(R.string.raceid_2);

        return RaceIDOutput;
    }

    /**
     * Appends the meter resource to the stored text with no separator and no number check. For
     * example, "1200" becomes "1200" followed by that resource, and "" gives the resource alone.
     */
    public String getDistance(Context context) {
        String DistanceOutput = "";
        DistanceOutput = Distance;
        DistanceOutput += context.getString(R.string.meter);
        return DistanceOutput;
    }

    /**
     * Appends the mclass resource directly after the stored class text, the same way
     * getDistance(Context) does.
     */
    public String getmClass(Context context) {
        String mClassOutput = "";
        mClassOutput = mClass;
        mClassOutput += context.getString(R.string.mclass);
        return mClassOutput;
    }

    /**
     * Builds three lines. The first holds the name and date, the second holds venue, track, race
     * id, course, distance and class separated by ", ", and the third holds StdTime. Languages "1"
     * and "2" give identical text using RName, "3" uses RName_SC, and any other value returns "".
     * A null GlobalVar.LANGUAGE makes the switch throw. This takes a Context, so it does not
     * override Object.toString().
     */
    public String toString(Context context) {
        String output = "";

        switch (GlobalVar.LANGUAGE) {
            case "1":
                // Course is inserted raw, not passed through a Context formatter, so it appears
                // exactly as stored.
                output = RName + ", " + TrackDate + "\n" + getVenue(context) + ", " + getTrack(context) + ", " + getRaceID(context) + ", " + Course + ", " + getDistance(context) + ", " + getmClass(context) + "\n" + StdTime;
                break;

            case "2":
                output = RName + ", " + TrackDate + "\n" + getVenue(context) + ", " + getTrack(context) + ", " + getRaceID(context) + ", " + Course + ", " + getDistance(context) + ", " + getmClass(context) + "\n" + StdTime;
                break;

            case "3":
                output = RName_SC + ", " + TrackDate + "\n" + getVenue(context) + ", " + getTrack(context) + ", " + getRaceID(context) + ", " + Course + ", " + getDistance(context) + ", " + getmClass(context) + "\n" +StdTime;
                break;

        }

        return output;
    }

}
