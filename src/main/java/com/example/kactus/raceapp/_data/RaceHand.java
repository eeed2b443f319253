package com.example.kactus.raceapp._data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One jockey or trainer of the meeting: the races ridden or trained ("1".."12") and the results as
 * flat (race, place) pairs.
 */
@SuppressWarnings("serial")
public class RaceHand implements Serializable {
    private String name = "";
    private List<String> race = new ArrayList<String>();
    private List<String> res = new ArrayList<String>();

    public RaceHand() {
    }

    public RaceHand(String name, List<String> race, List<String> res) {
        this.name = name;
        this.race = race;
        this.res = res;
    }

    public String getName() {
        return name;
    }

    public List<String> getRace() {
        return race;
    }

    public List<String> getRes() {
        return res;
    }
}
