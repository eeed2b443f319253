/*
 * Holds one track-work record as five string fields with getters and setters, and implements
 * Serializable so instances can be passed in serialized form; it has no logic of its own.
 */
package com.example.kactus.raceapp._data;

import java.io.Serializable;

@SuppressWarnings("serial")
public class TrackWork implements Serializable {
    /**
     * Each field starts as an empty string, so an object built with the no-argument constructor
     * returns "" rather than null from its getters until a setter is called.
     */
    String TrackDate = "";
    String TrackType = "";
    String Venue = "";
    String Workouts = "";
    String Gear = "";

    public TrackWork(){}

    public TrackWork(String trackDate, String trackType, String venue, String workouts, String gear) {
        TrackDate = trackDate;
        TrackType = trackType;
        Venue = venue;
        Workouts = workouts;
        Gear = gear;
    }

    public String getTrackDate() {
        return TrackDate;
    }

    public void setTrackDate(String trackDate) {
        TrackDate = trackDate;
    }

    public String getTrackType() {
        return TrackType;
    }

    public void setTrackType(String trackType) {
        TrackType = trackType;
    }

    public String getVenue() {
        return Venue;
    }

    public void setVenue(String venue) {
        Venue = venue;
    }

    public String getWorkouts() {
        return Workouts;
    }

    public void setWorkouts(String workouts) {
        Workouts = workouts;
    }

    public String getGear() {
        return Gear;
    }

    public void setGear(String gear) {
        Gear = gear;
    }
}
