/*
 * Holds one row of jockey-challenge odds as read-only strings, filled by NetworkAPI's JOCKEYS
 * parser from the keys sel, name, rest, odds, point and open.
 */
package com.example.kactus.raceapp._data;

import java.io.Serializable;

/**
 * One jockey-challenge row: selection, name, rest, odds, points and opening odds.
 */
@SuppressWarnings("serial")
public class Jockey implements Serializable {
    /**
     * Every field starts as "", so the no-argument constructor gives empty strings rather than
     * null.
     */
    private String sel = "";
    private String name = "";
    private String rest = "";
    private String odds = "";
    private String point = "";
    private String open = "";

    public Jockey() {
    }

    public Jockey(String sel, String name, String rest, String odds, String point, String open) {
        this.sel = sel;
        this.name = name;
        this.rest = rest;
        this.odds = odds;
        this.point = point;
        this.open = open;
    }

    public String getSel() {
        return sel;
    }

    public String getName() {
        return name;
    }

    public String getRest() {
        return rest;
    }

    public String getOdds() {
        return odds;
    }

    public String getPoint() {
        return point;
    }

    public String getOpen() {
        return open;
    }
}
