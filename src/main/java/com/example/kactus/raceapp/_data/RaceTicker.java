/*
 * Holds one ticker entry as nine strings, all set together through its only constructor and
 * changeable one by one through setters. There is no parsing or formatting, so every value is
 * returned exactly as it was stored.
 */
package com.example.kactus.raceapp._data;

import java.io.Serializable;

/**
 * Race ticker class
 */
public class RaceTicker implements Serializable {
    /**
     * These "" initializers never survive construction, because the only constructor assigns every
     * field.
     */
    private String id = "";
    private String display_ts = "";
    private String lang = "";
    private String racedate = "";
    private String raceid = "";
    private String horseno = "";
    private String horse_id = "";
    private String title = "";
    private String content = "";

    /**
     * This is the only constructor, so every instance must be given all nine values at creation.
     * Each argument is stored directly, so passing null leaves that field null. Later getters then
     * return null, not "".
     */
    public RaceTicker(String id, String display_ts, String lang, String racedate, String raceid, String horseno, String horse_id, String title, String content) {
        this.id = id;
        this.display_ts = display_ts;
        this.lang = lang;
        this.racedate = racedate;
        this.raceid = raceid;
        this.horseno = horseno;
        this.horse_id = horse_id;
        this.title = title;
        this.content = content;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDisplay_ts() {
        return display_ts;
    }

    public void setDisplay_ts(String display_ts) {
        this.display_ts = display_ts;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getRacedate() {
        return racedate;
    }

    public void setRacedate(String racedate) {
        this.racedate = racedate;
    }

    public String getRaceid() {
        return raceid;
    }

    public void setRaceid(String raceid) {
        this.raceid = raceid;
    }

    public String getHorseno() {
        return horseno;
    }

    public void setHorseno(String horseno) {
        this.horseno = horseno;
    }

    public String getHorse_id() {
        return horse_id;
    }

    public void setHorse_id(String horse_id) {
        this.horse_id = horse_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
