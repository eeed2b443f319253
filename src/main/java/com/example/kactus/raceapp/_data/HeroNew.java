/*
 * Carries fourteen Strings about a race: date, venue, race id, track, going, course, class, name,
 * distance, T1 to T4 and highest_4. It has no logic. Values go in through the positional
 * constructor or the setters and come back unchanged through the getters. Every field starts as an
 * empty string, so a partly filled instance returns "" rather than null.
 */
package com.example.kactus.raceapp._data;

import java.io.Serializable;

public class HeroNew implements Serializable {
    private String RDate= "";
    private String Venue= "";
    private String RaceID= "";
    private String Track= "";
    private String Going= "";
    private String Course= "";
    private String mClass= "";
    private String Name= "";
    private String Distance= "";
    /**
     * T1 to T4 and highest_4 are stored and returned as given; nothing in this class reads, parses
     * or combines them.
     */
    private String T1= "";
    private String T2= "";
    private String T3= "";
    private String T4= "";
    private String highest_4= "";

    public HeroNew() {}

    /**
     * Arguments are positional in field order. Only RDate, mClass and highest_4 are assigned
     * through this., because those parameters share their field's exact name and would otherwise
     * be assigned to themselves. The other parameters differ from their fields by case.
     */
    public HeroNew(String RDate, String venue, String raceID, String track, String going, String course, String mClass, String name, String distance, String t1, String t2, String t3, String t4, String highest_4) {
        this.RDate = RDate;
        Venue = venue;
        RaceID = raceID;
        Track = track;
        Going = going;
        Course = course;
        this.mClass = mClass;
        Name = name;
        Distance = distance;
        T1 = t1;
        T2 = t2;
        T3 = t3;
        T4 = t4;
        this.highest_4 = highest_4;
    }

    public String getRDate() {
        return RDate;
    }

    public void setRDate(String RDate) {
        this.RDate = RDate;
    }

    public String getVenue() {
        return Venue;
    }

    public void setVenue(String venue) {
        Venue = venue;
    }

    public String getRaceID() {
        return RaceID;
    }

    public void setRaceID(String raceID) {
        RaceID = raceID;
    }

    public String getTrack() {
        return Track;
    }

    public void setTrack(String track) {
        Track = track;
    }

    public String getGoing() {
        return Going;
    }

    public void setGoing(String going) {
        Going = going;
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

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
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

    public String getHighest_4() {
        return highest_4;
    }

    public void setHighest_4(String highest_4) {
        this.highest_4 = highest_4;
    }

}
