/*
 * Holds one selection's values as eleven Strings, each starting as an empty string, so an unset
 * getter returns "" rather than null. Values arrive all at once through the positional constructor
 * or one by one through the setters. toString is the only method with logic. It reads the shared
 * GlobalVar.LANGUAGE setting each time it is called, so the same object renders differently after
 * that setting changes.
 */
package com.example.kactus.raceapp._data;

import com.example.kactus.raceapp.GlobalVar;

import java.io.Serializable;

public class CWIN implements Serializable {
    private String RaceDate = "";
    private String RaceVenue = "";
    private String RaceID = "";
    private String SelStr = "";
    private String HorseID = "";
    private String HotFav= "";
    private String Odds= "";
    private String SelName_en= "";
    private String SelName_sc= "";
    private String SelName_tc= "";
    private String TS= "";

    public CWIN(){}

    /**
     * Arguments are taken by position in field order. Every parameter is a String, so swapping two
     * of them still compiles and fills the wrong field.
     */
    public CWIN(String RaceDate, String RaceVenue, String RaceID, String SelStr, String HorseID, String HotFav, String Odds, String SelName_en, String SelName_sc, String SelName_tc, String TS) {
        this.RaceDate = RaceDate;
        this.RaceVenue = RaceVenue;
        this.RaceID = RaceID;
        this.SelStr = SelStr;
        this.HorseID = HorseID;
        this.HotFav = HotFav;
        this.Odds = Odds;
        this.SelName_en = SelName_en;
        this.SelName_sc = SelName_sc;
        this.SelName_tc = SelName_tc;
        this.TS = TS;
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

    public String getSelStr() {
        return SelStr;
    }

    public void setSelStr(String selStr) {
        SelStr = selStr;
    }

    public String getHorseID() {
        return HorseID;
    }

    public void setHorseID(String horseID) {
        HorseID = horseID;
    }

    public String getHotFav() {
        return HotFav;
    }

    public void setHotFav(String hotFav) {
        HotFav = hotFav;
    }

    public String getOdds() {
        return Odds;
    }

    public void setOdds(String odds) {
        Odds = odds;
    }

    public String getSelName_en() {
        return SelName_en;
    }

    public void setSelName_en(String selName_en) {
        SelName_en = selName_en;
    }

    public String getSelName_sc() {
        return SelName_sc;
    }

    public void setSelName_sc(String selName_sc) {
        SelName_sc = selName_sc;
    }

    public String getSelName_tc() {
        return SelName_tc;
    }

    public void setSelName_tc(String selName_tc) {
        SelName_tc = selName_tc;
    }

    public String getTS() {
        return TS;
    }

    public void setTS(String TS) {
        this.TS = TS;
    }

    /**
     * Builds "name (SelStr)" with the name chosen by LANGUAGE: "1" and any unmatched value use
     * SelName_tc, "2" uses SelName_en and "3" uses SelName_sc. For example, LANGUAGE "2" with
     * SelName_en "Alpha" and SelStr "4" gives "Alpha (4)". A null LANGUAGE makes the String switch
     * throw NullPointerException, and a null name is printed as "null".
     */
    public String toString() {
        String s;
        switch(GlobalVar.LANGUAGE){
            case "1":s = this.SelName_tc+" ("+this.SelStr+")";break;
            case "2":s = this.SelName_en+" ("+this.SelStr+")";break;
            case "3":s = this.SelName_sc+" ("+this.SelStr+")";break;
            default:s = this.SelName_tc+" ("+this.SelStr+")";break;
        }
        return s;
    }
}
