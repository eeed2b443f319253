/*
 * Carries one horse's odds record as eight strings, stored exactly as given with no parsing,
 * validation or numeric conversion, so callers must convert any odds values themselves. It
 * implements Serializable without declaring a serialVersionUID, which the suppressed serial
 * warning allows.
 */
package com.example.kactus.raceapp._data;

import java.io.Serializable;

@SuppressWarnings("serial")
public class TrueOdds implements Serializable {
    /**
     * All fields default to "", so an object built with the no-argument constructor returns empty
     * strings, not null, from every getter.
     */
    private String HorseID = "";
    private String HNAME = "";
    private String Scratched =  "";
    private String Odds = "";
    private String HotFav = "";
    private String TODDS = "";
    private String TRUEODDS = "";
    private String TYPE = "";

    public TrueOdds(){}

    /**
     * The arguments are positional and all of type String, so swapping two of them still compiles;
     * the order is horseID, HNAME, scratched, odds, hotFav, TODDS, TRUEODDS, TYPE.
     */
    public TrueOdds(String horseID, String HNAME, String scratched, String odds, String hotFav, String TODDS, String TRUEODDS, String TYPE) {
        HorseID = horseID;
        this.HNAME = HNAME;
        Scratched = scratched;
        Odds = odds;
        HotFav = hotFav;
        this.TODDS = TODDS;
        this.TRUEODDS = TRUEODDS;
        this.TYPE = TYPE;
    }

    public String getHorseID() {
        return HorseID;
    }

    public void setHorseID(String horseID) {
        HorseID = horseID;
    }

    public String getHNAME() {
        return HNAME;
    }

    public void setHNAME(String HNAME) {
        this.HNAME = HNAME;
    }

    public String getScratched() {
        return Scratched;
    }

    public void setScratched(String scratched) {
        Scratched = scratched;
    }

    public String getOdds() {
        return Odds;
    }

    public void setOdds(String odds) {
        Odds = odds;
    }

    public String getHotFav() {
        return HotFav;
    }

    public void setHotFav(String hotFav) {
        HotFav = hotFav;
    }

    public String getTODDS() {
        return TODDS;
    }

    public void setTODDS(String TODDS) {
        this.TODDS = TODDS;
    }

    public String getTRUEODDS() {
        return TRUEODDS;
    }

    public void setTRUEODDS(String TRUEODDS) {
        this.TRUEODDS = TRUEODDS;
    }

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }
}
