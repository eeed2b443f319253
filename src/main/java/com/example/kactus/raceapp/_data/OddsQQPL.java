/*
 * A serializable bean holding two pairs of strings, Qodds with QHot and Podds with PHot. Its
 * constructors let a caller fill the Q pair, the P pair or both, and anything left out stays an
 * empty string.
 */
package com.example.kactus.raceapp._data;

import java.io.Serializable;

public class OddsQQPL implements Serializable {
    private String Qodds = "";
    private String Podds = "";
    private String QHot = "";
    private String PHot = "";

    public OddsQQPL() {
    }

    /**
     * Fills only the Q pair; Podds and PHot stay empty strings.
     */
    public OddsQQPL(String Qodds, String QHot) {
        this.Qodds = Qodds;
        this.QHot = QHot;
    }
    /**
     * The boolean is never read; it only gives this constructor a different signature from the
     * two-String one, so any value passed fills the P pair and leaves the Q pair empty.
     */
    public OddsQQPL(String Podds, String PHot,boolean qp) {
        this.Podds = Podds;
        this.PHot = PHot;
    }
    public OddsQQPL(String Qodds,String Podds, String QHot, String PHot) {
        this.Qodds = Qodds;
        this.Podds = Podds;
        this.QHot = QHot;
        this.PHot = PHot;
    }

    public String getQodds() {
        return Qodds;
    }

    public void setQodds(String qodds) {
        Qodds = qodds;
    }

    public String getPodds() {
        return Podds;
    }

    public void setPodds(String podds) {
        Podds = podds;
    }

    public String getQHot() {
        return QHot;
    }

    public void setQHot(String QHot) {
        this.QHot = QHot;
    }

    public String getPHot() {
        return PHot;
    }

    public void setPHot(String PHot) {
        this.PHot = PHot;
    }
}
