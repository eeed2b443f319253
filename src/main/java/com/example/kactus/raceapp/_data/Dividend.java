/*
 * Holds one payout record as four Strings that start empty and are read and written through plain
 * accessors. getPool(Context) also turns the stored pool code into a label from the app's string
 * resources, so display code needs a Context, while getPool() keeps returning the raw code.
 */
package com.example.kactus.raceapp._data;

import android.content.Context;

import com.example.kactus.raceapp.R;

import java.io.Serializable;

public class Dividend implements Serializable {
    private String Pool = "";
    private String WinComb = "";
    private String TypeID = "";
    /**
     * This field has the same name as the class. Inside the class, the bare name Dividend used as
     * a value in the constructor and accessors resolves to this field.
     */
    private String Dividend = "";


    public Dividend(){}

    public Dividend(String pool, String winComb, String typeID, String dividend) {
        Pool = pool;
        WinComb = winComb;
        TypeID = typeID;
        Dividend = dividend;
    }

    public String getPool() {
        return Pool;
    }

    public void setPool(String pool) {
        Pool = pool;
    }

    public String getWinComb() {
        return WinComb;
    }

    public void setWinComb(String winComb) {
        WinComb = winComb;
    }

    public String getTypeID() {
        return TypeID;
    }

    public void setTypeID(String typeID) {
        TypeID = typeID;
    }

    public String getDividend() {
        return Dividend;
    }

    public void setDividend(String dividend) {
        Dividend = dividend;
    }

    /**
     * Upper-cases the code before matching, so "qin" and "QIN" both give R.string.WP_Qui. Fourteen
     * codes have resources. Any other code, e.g. "xyz", is returned as stored with its original
     * casing, and a null Pool throws NullPointerException at toUpperCase.
     */
    public String getPool(Context context) {
        String s;
        switch(Pool.toUpperCase() ) {
            case "WIN": s = context.getString(R.string.WP_Win); break;
            case "PLA": s = context.getString(R.string.WP_Pla); break;
            case "QIN": s = context.getString(R.string.WP_Qui); break;
            case "QPL": s = context.getString(R.string.WP_QuiH); break;
            case "TCE": s = context.getString(R.string.TVM_TCE); break;
            case "TRI": s = context.getString(R.string.TVM_T); break;
            case "QTT": s = context.getString(R.string.TVM_QTT); break;
            case "F-F": s = context.getString(R.string.TVM_FFF); break;
            case "T-T": s = context.getString(R.string.TVM_TT); break;
            case "D-T": s = context.getString(R.string.TVM_DT); break;
            case "DBL": s = context.getString(R.string.TVM_DOU); break;
            case "TBL": s = context.getString(R.string.TVM_TRE); break;
            case "6UP": s = context.getString(R.string.TVM_SIXUP); break;
            case "JKC": s = context.getString(R.string.TVM_JOCKEY); break;
            default: s = Pool;
        }
        return s;
    }
}
