/*
 * Holds per-race detail for one horse as private strings plus a list of History entries, with
 * every string starting as "" and the list as an empty ArrayList. All members only store and
 * return values; no method parses or compares them. The list is shared by reference, not copied.
 * Changes made through getHistory, or to a list handed to the constructor or setHistory, are
 * visible through this object.
 */
package com.example.kactus.raceapp._data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HorseDataDetail implements Serializable {
    private String RaceDate = "";
    private String RaceVenue = "";
    private String RaceID = "";
    private String RaceTrack = "";
    /**
     * Stored as text; no unit is attached or parsed here.
     */
    private String Distance = "";
    private String HorseID = "";
    private String Rating = "";
    private String LastHorseWeight = "";
    private String HorseWeight = "";
    private String Sex = "";
    private String AGE = "";
    private String Equipment = "";
    /**
     * MINRATING, MAXRATING, MINFINISH and FASTLAST are plain strings; this class does no
     * comparison or parsing on them.
     */
    private String MINRATING = "";
    private String MAXRATING = "";
    private String TrackWork = "";
    private String MINFINISH = "";
    private String FASTLAST = "";
    /**
     * The field and its element type share the name History. Java reads the name as the type
     * inside generic arguments and as the field in expressions, so both uses compile. The field
     * starts as an empty list, so getHistory on a default instance returns a list rather than
     * null.
     */
    private List<History> History = new ArrayList<History>();

    public HorseDataDetail() {
    }

    /**
     * Takes the same 17 positional strings as the constructor below and starts History as a fresh
     * empty ArrayList instead of taking a list.
     */
    public HorseDataDetail(String raceDate, String raceVenue, String raceID, String raceTrack, String distance, String horseID, String rating, String lastHorseWeight, String horseWeight, String sex, String AGE, String equipment, String MINRATING, String MAXRATING, String trackWork, String MINFINISH, String FASTLAST) {
        RaceDate = raceDate;
        RaceVenue = raceVenue;
        RaceID = raceID;
        RaceTrack = raceTrack;
        Distance = distance;
        HorseID = horseID;
        Rating = rating;
        LastHorseWeight = lastHorseWeight;
        HorseWeight = horseWeight;
        Sex = sex;
        this.AGE = AGE;
        Equipment = equipment;
        this.MINRATING = MINRATING;
        this.MAXRATING = MAXRATING;
        TrackWork = trackWork;
        this.MINFINISH = MINFINISH;
        this.FASTLAST = FASTLAST;
        History = new ArrayList<History>();
    }

    /**
     * Stores the given list reference itself without copying. A null history is kept, and
     * getHistory then returns null.
     */
    public HorseDataDetail(String raceDate, String raceVenue, String raceID, String raceTrack, String distance, String horseID, String rating, String lastHorseWeight, String horseWeight, String sex, String AGE, String equipment, String MINRATING, String MAXRATING, String trackWork, String MINFINISH, String FASTLAST, List<History> history) {
        RaceDate = raceDate;
        RaceVenue = raceVenue;
        RaceID = raceID;
        RaceTrack = raceTrack;
        Distance = distance;
        HorseID = horseID;
        Rating = rating;
        LastHorseWeight = lastHorseWeight;
        HorseWeight = horseWeight;
        Sex = sex;
        this.AGE = AGE;
        Equipment = equipment;
        this.MINRATING = MINRATING;
        this.MAXRATING = MAXRATING;
        TrackWork = trackWork;
        this.MINFINISH = MINFINISH;
        this.FASTLAST = FASTLAST;
        History = history;
    }

    /**
     * Returns the live list, so adding or removing entries through it changes this object's
     * history.
     */
    public List<History> getHistory() {
        return History;
    }

    /**
     * Replaces the held reference; null is accepted without a check.
     */
    public void setHistory(List<History> history) {
        History = history;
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

    public String getRaceTrack() {
        return RaceTrack;
    }

    public void setRaceTrack(String raceTrack) {
        RaceTrack = raceTrack;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getHorseID() {
        return HorseID;
    }

    public void setHorseID(String horseID) {
        HorseID = horseID;
    }

    public String getRating() {
        return Rating;
    }

    public void setRating(String rating) {
        Rating = rating;
    }

    public String getLastHorseWeight() {
        return LastHorseWeight;
    }

    public void setLastHorseWeight(String lastHorseWeight) {
        LastHorseWeight = lastHorseWeight;
    }

    public String getHorseWeight() {
        return HorseWeight;
    }

    public void setHorseWeight(String horseWeight) {
        HorseWeight = horseWeight;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getAGE() {
        return AGE;
    }

    public void setAGE(String AGE) {
        this.AGE = AGE;
    }

    public String getEquipment() {
        return Equipment;
    }

    public void setEquipment(String equipment) {
        Equipment = equipment;
    }

    public String getMINRATING() {
        return MINRATING;
    }

    public void setMINRATING(String MINRATING) {
        this.MINRATING = MINRATING;
    }

    public String getMAXRATING() {
        return MAXRATING;
    }

    public void setMAXRATING(String MAXRATING) {
        this.MAXRATING = MAXRATING;
    }

    public String getTrackWork() {
        return TrackWork;
    }

    public void setTrackWork(String trackWork) {
        TrackWork = trackWork;
    }

    public String getMINFINISH() {
        return MINFINISH;
    }

    public void setMINFINISH(String MINFINISH) {
        this.MINFINISH = MINFINISH;
    }

    public String getFASTLAST() {
        return FASTLAST;
    }

    public void setFASTLAST(String FASTLAST) {
        this.FASTLAST = FASTLAST;
    }

}
