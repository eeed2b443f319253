/*
 * Groups a list of TrueOddsMsg entries under one horse id; for the whole object to serialize, each
 * element it holds must also be serializable.
 */
package com.example.kactus.raceapp._data;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("serial")
public class TrueOddsNews implements Serializable {
    private List<TrueOddsMsg> msgs = new ArrayList<TrueOddsMsg>();
    private String horseid = "";

    public TrueOddsNews(){}

    /**
     * The list is stored by reference, so later changes made through the caller's list show up
     * here.
     */
    public TrueOddsNews(List<TrueOddsMsg> msgs, String horseid) {
        this.msgs = msgs;
        this.horseid = horseid;
    }

    public List<TrueOddsMsg> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<TrueOddsMsg> msgs) {
        this.msgs = msgs;
    }

    public String getHorseid() {
        return horseid;
    }

    public void setHorseid(String horseid) {
        this.horseid = horseid;
    }
}
