/*
 * Holds one horse's row of string values (RaceID, HorseID, HandicapWeight, BarDraw, Win, hot1,
 * Pla, hot2 and HNAME) as a serializable bean with a getter and setter per field. There are two
 * ways to fill it: a six-argument constructor that leaves RaceID, hot1 and hot2 at their
 * empty-string defaults, and a nine-argument one that sets every field.
 */
package com.example.kactus.raceapp._data;

import java.io.Serializable;

public class OddsHorse implements Serializable {
    /**
     * All fields default to an empty string, so any field a constructor skips reads back as empty
     * rather than null.
     */
    private String RaceID = "";
    private String HorseID = "";
    private String HandicapWeight = "";
    private String BarDraw = "";
    private String Win = "";
    private String hot1 = "";
    private String Pla = "";
    private String hot2 = "";
    private String HNAME = "";

    public OddsHorse() {
    }

    /**
     * Leaves RaceID, hot1 and hot2 empty; the lower-case parameters win and pla go into the fields
     * Win and Pla.
     */
    public OddsHorse( String HorseID, String HandicapWeight, String BarDraw, String win, String pla, String HNAME) {
        this.HorseID = HorseID;
        this.HandicapWeight = HandicapWeight;
        this.BarDraw = BarDraw;
        this.Win = win;
        this.Pla = pla;
        this.HNAME = HNAME;
    }
    /**
     * The order places each hot value right after its odds (win then hot1, pla then hot2), with
     * HNAME last; because every argument is a String, swapping two of them compiles but stores
     * values in the wrong fields.
     */
    public OddsHorse(String RaceID, String HorseID, String HandicapWeight, String BarDraw, String win, String hot1, String pla, String hot2 ,String HNAME) {
        this.RaceID = RaceID;
        this.HorseID = HorseID;
        this.HandicapWeight = HandicapWeight;
        this.BarDraw = BarDraw;
        this.Win = win;
        this.hot1 = hot1;
        this.Pla = pla;
        this.hot2 = hot2;
        this.HNAME = HNAME;
    }

    public String getRaceID() {
        return RaceID;
    }

    /**
     * Setters for capitalised fields assign without this because the lower-case parameter does not
     * shadow the field, while hot1, hot2 and HNAME need this since the parameter has the same
     * name.
     */
    public void setRaceID(String raceID) {
        RaceID = raceID;
    }

    public String getHorseID() {
        return HorseID;
    }

    public void setHorseID(String horseID) {
        HorseID = horseID;
    }

    public String getHandicapWeight() {
        return HandicapWeight;
    }

    public void setHandicapWeight(String handicapWeight) {
        HandicapWeight = handicapWeight;
    }

    public String getBarDraw() {
        return BarDraw;
    }

    public void setBarDraw(String barDraw) {
        BarDraw = barDraw;
    }

    public String getWin() {
        return Win;
    }

    public void setWin(String win) {
        Win = win;
    }

    public String getHot1() {
        return hot1;
    }

    public void setHot1(String hot1) {
        this.hot1 = hot1;
    }

    public String getPla() {
        return Pla;
    }

    public void setPla(String pla) {
        Pla = pla;
    }

    public String getHot2() {
        return hot2;
    }

    public void setHot2(String hot2) {
        this.hot2 = hot2;
    }

    public String getHNAME() {
        return HNAME;
    }

    public void setHNAME(String HNAME) {
        this.HNAME = HNAME;
    }
}
