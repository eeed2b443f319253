/*
 * Holds one message's type, text and true-odds value as read-only strings, built by
 * NetworkAPI.getTrueOddsNews from the keys type, msg and TRUEODDS; each defaults to "" so getters
 * never return null.
 */
package com.example.kactus.raceapp._data;

import java.io.Serializable;

/**
 * One note on a horse's true odds, kept in TrueOddsNews's msgs list.
 */
@SuppressWarnings("serial")
public class TrueOddsMsg implements Serializable {
    private String type = "";
    private String msg = "";
    private String TRUEODDS = "";

    public TrueOddsMsg() {
    }

    public TrueOddsMsg(String type, String msg, String TRUEODDS) {
        this.type = type;
        this.msg = msg;
        this.TRUEODDS = TRUEODDS;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }

    public String getTRUEODDS() {
        return TRUEODDS;
    }
}
