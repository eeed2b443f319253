/*
 * A serializable holder for two lists, one of TrackWork and one of Summary, with a getter and
 * setter for each. The no-argument constructor leaves both as empty ArrayLists, so the getters
 * return non-null lists unless a caller passes null.
 */
package com.example.kactus.raceapp._data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Morning implements Serializable{
    private List<TrackWork> trackWorks = new ArrayList<>(); //TrackWork list
    private List<Summary> summaries = new ArrayList<>();   //Summary list

    public Morning(){}

    /**
     * Keeps the caller's lists by reference rather than copying them, so later changes to those
     * lists show through the getters; a null argument is stored as null.
     */
    public Morning(List<TrackWork> trackWorks, List<Summary> summaries){
        this.trackWorks = trackWorks;
        this.summaries = summaries;
    }

    public List<TrackWork> getTrackWorks() {
        return trackWorks;
    }

    public void setTrackWorks(List<TrackWork> trackWorks) {
        this.trackWorks = trackWorks;
    }

    public List<Summary> getSummaries() {
        return summaries;
    }

    public void setSummaries(List<Summary> summaries) {
        this.summaries = summaries;
    }
}
