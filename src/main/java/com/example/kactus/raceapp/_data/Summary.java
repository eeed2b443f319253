/*
 * Holds a summary text and a name as read-only strings, built by NetworkAPI.morning from the keys
 * sum and name; both default to "".
 */
package com.example.kactus.raceapp._data;

import java.io.Serializable;

/**
 * One trackwork summary line, kept in Morning's summaries list.
 */
@SuppressWarnings("serial")
public class Summary implements Serializable {
    private String sum = "";
    private String name = "";

    public Summary() {
    }

    public Summary(String sum, String name) {
        this.sum = sum;
        this.name = name;
    }

    public String getSum() {
        return sum;
    }

    public String getName() {
        return name;
    }
}
