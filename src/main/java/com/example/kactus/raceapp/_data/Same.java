/*
 * Holds a flat record of twenty-four string fields. They are filled either by the all-args
 * constructor or one by one through setters, and read back through matching getters. Nothing is
 * parsed, checked or formatted, so each value comes back exactly as it was stored. Every field is
 * a String and the class is Serializable, so an instance can be serialized with no extra handling.
 */
package com.example.kactus.raceapp._data;

import java.io.Serializable;

public class Same implements Serializable {
    /**
     * All fields default to "", so an instance built with the no-arg constructor returns "" for
     * anything not yet set.
     */
    private String racedate = "";
    /**
     * RaceGoing, RaceTrack, RaceClass and Venue are capitalised, unlike the other fields. Their
     * accessors still follow the getX/setX pattern (getRaceGoing, getVenue), so callers see a
     * uniform interface.
     */
    private String RaceGoing = "";
    private String RaceTrack = "";
    private String RaceClass = "";
    private String Venue = "";
    private String course = "";
    private String dist = "";
    private String place = "";
    private String odds = "";
    private String weight = "";
    private String hrwgt = "";
    private String draw = "";
    private String rate = "";
    private String gear = "";
    private String lbw = "";
    private String fts = "";
    private String jockey = "";
    private String trainer = "";
    private String pos = "";
    private String sectionts = "";
    private String last = "";
    private String stdtime = "";
    private String jctime = "";
    private String result = "";

    public Same() {
    }

    /**
     * Arguments are positional and match the field order exactly. All twenty-four are String, so
     * swapping any two compiles and stores values in the wrong fields. Each argument is assigned
     * directly and replaces the "" default, so a null argument leaves that field null.
     */
    public Same(String racedate, String raceGoing, String raceTrack, String raceClass, String venue, String course, String dist, String place, String odds, String weight, String hrwgt, String draw, String rate, String gear, String lbw, String fts, String jockey, String trainer, String pos, String sectionts, String last, String stdtime, String jctime, String result) {
        this.racedate = racedate;
        RaceGoing = raceGoing;
        RaceTrack = raceTrack;
        RaceClass = raceClass;
        Venue = venue;
        this.course = course;
        this.dist = dist;
        this.place = place;
        this.odds = odds;
        this.weight = weight;
        this.hrwgt = hrwgt;
        this.draw = draw;
        this.rate = rate;
        this.gear = gear;
        this.lbw = lbw;
        this.fts = fts;
        this.jockey = jockey;
        this.trainer = trainer;
        this.pos = pos;
        this.sectionts = sectionts;
        this.last = last;
        this.stdtime = stdtime;
        this.jctime = jctime;
        this.result = result;
    }

    /**
     * The getters and setters store and return values unchanged. Fields that look numeric, such as
     * odds, weight, draw or rate, are still Strings. Callers that need numbers must parse them and
     * deal with "" from an unset field or null from a null argument.
     */
    public String getRacedate() {
        return racedate;
    }

    public void setRacedate(String racedate) {
        this.racedate = racedate;
    }

    public String getRaceGoing() {
        return RaceGoing;
    }

    public void setRaceGoing(String raceGoing) {
        RaceGoing = raceGoing;
    }

    public String getRaceTrack() {
        return RaceTrack;
    }

    public void setRaceTrack(String raceTrack) {
        RaceTrack = raceTrack;
    }

    public String getRaceClass() {
        return RaceClass;
    }

    public void setRaceClass(String raceClass) {
        RaceClass = raceClass;
    }

    public String getVenue() {
        return Venue;
    }

    public void setVenue(String venue) {
        Venue = venue;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getDist() {
        return dist;
    }

    public void setDist(String dist) {
        this.dist = dist;
    }

    public String getPlace() {
        return place;
    }

    public void setPlace(String place) {
        this.place = place;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getHrwgt() {
        return hrwgt;
    }

    public void setHrwgt(String hrwgt) {
        this.hrwgt = hrwgt;
    }

    public String getDraw() {
        return draw;
    }

    public void setDraw(String draw) {
        this.draw = draw;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getGear() {
        return gear;
    }

    public void setGear(String gear) {
        this.gear = gear;
    }

    public String getLbw() {
        return lbw;
    }

    public void setLbw(String lbw) {
        this.lbw = lbw;
    }

    public String getFts() {
        return fts;
    }

    public void setFts(String fts) {
        this.fts = fts;
    }

    public String getJockey() {
        return jockey;
    }

    public void setJockey(String jockey) {
        this.jockey = jockey;
    }

    public String getTrainer() {
        return trainer;
    }

    public void setTrainer(String trainer) {
        this.trainer = trainer;
    }

    public String getPos() {
        return pos;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public String getSectionts() {
        return sectionts;
    }

    public void setSectionts(String sectionts) {
        this.sectionts = sectionts;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getStdtime() {
        return stdtime;
    }

    public void setStdtime(String stdtime) {
        this.stdtime = stdtime;
    }

    public String getJctime() {
        return jctime;
    }

    public void setJctime(String jctime) {
        this.jctime = jctime;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
