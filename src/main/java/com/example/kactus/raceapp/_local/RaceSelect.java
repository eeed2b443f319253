/*
 * Records a chosen race as a race id, a type and a bet type, and can be built from an RData, from
 * a RaceTrackArr or from plain strings.
 */
package com.example.kactus.raceapp._local;

import com.example.kactus.raceapp._data.RData;
import com.example.kactus.raceapp._data.RaceTrackArr;

import java.io.Serializable;

@SuppressWarnings("serial")
public class RaceSelect implements Serializable {
    private String raceid = "";
    private String type = "";
    private String bettype = "";

    public RaceSelect(){}

    /**
     * The type field takes the English track name from RData, so here it holds a track value and
     * not a bet kind.
     */
    public RaceSelect(RData RData) {
        this.raceid = RData.getRaceID();
        this.type = RData.getRaceTrack_EN();
        this.bettype = RData.getBetType();
    }

    /**
     * RaceTrackArr supplies no bet type, so bettype stays "", as it also does after the two-string
     * constructor.
     */
    public RaceSelect(RaceTrackArr RaceTrackArr) {
        this.raceid = RaceTrackArr.getRaceID();
        this.type = RaceTrackArr.getRaceTrack();
    }

    public RaceSelect(String raceid, String type) {
        this.raceid = raceid;
        this.type = type;
    }

    public RaceSelect(String raceid, String type, String bettype) {
        this.raceid = raceid;
        this.type = type;
        this.bettype = bettype;
    }

    public String getBettype() {
        return bettype;
    }

    public void setBettype(String bettype) {
        this.bettype = bettype;
    }

    public String getRaceid() {
        return raceid;
    }

    public void setRaceid(String raceid) {
        this.raceid = raceid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
