/*
 * A serializable bean holding two combination and odds pairs, Comb with odds1 and Comb2 with
 * odds2, all strings that start empty, with a getter and setter for each.
 */
package com.example.kactus.raceapp._data;

import java.io.Serializable;

public class OddsTTT implements Serializable {
    private String Comb = "";
    private String odds1 = "";
    private String Comb2 = "";
    private String odds2 = "";

    public OddsTTT() {
    }

    /**
     * Arguments alternate combination then odds for each pair, so the second and third are not
     * interchangeable even though both are Strings.
     */
    public OddsTTT(String Comb, String odds1, String Comb2, String odds2) {
        this.Comb = Comb;
        this.odds1 = odds1;
        this.Comb2 = Comb2;
        this.odds2 = odds2;
    }
    public String getComb() {
        return Comb;
    }

    public void setComb(String comb) {
        Comb = comb;
    }

    public String getOdds1() {
        return odds1;
    }

    public void setOdds1(String odds1) {
        this.odds1 = odds1;
    }

    public String getComb2() {
        return Comb2;
    }

    public void setComb2(String comb2) {
        Comb2 = comb2;
    }

    public String getOdds2() {
        return odds2;
    }

    public void setOdds2(String odds2) {
        this.odds2 = odds2;
    }
}
