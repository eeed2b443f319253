/*
 * Pairs a race id string with a track string. It is Serializable so it can sit inside RaceResult's
 * raceTrackArrs list. Both fields default to "" under the no-arg constructor.
 */
package com.example.kactus.raceapp._data;

import java.io.Serializable;

public class RaceTrackArr implements Serializable {
    private String RaceID = "";
    private String RaceTrack = "";

    public RaceTrackArr() {
    }

    public RaceTrackArr(String raceID, String raceTrack) {
        RaceID = raceID;
        RaceTrack = raceTrack;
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
}
