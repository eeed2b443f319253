/*
 * Carries nine string fields (ubid, cid, did, rs, msg, ts, pr, lc and hc) with a getter and setter
 * for each and no logic between them; implementing Serializable lets instances go through Java
 * object serialization.
 */
package com.example.kactus.raceapp._data;

import java.io.Serializable;

public class Msg implements Serializable{
    /**
     * Every field starts as an empty string, so an object made with the no-argument constructor
     * returns empty strings rather than null until a setter runs.
     */
    private String ubid = "";
    private String cid = "";
    private String did = "";
    private String rs = "";
    private String msg = "";
    private String ts = "";
    private String pr = "";
    private String lc = "";
    private String hc = "";

    public Msg(){}
    /**
     * Assigns the arguments in the same order the fields are declared, with no checks or trimming;
     * since all nine are Strings, swapping two arguments still compiles, and a null passed here
     * comes back as null from the matching getter.
     */
    public Msg(String ubid, String cid, String did, String rs, String msg, String ts, String pr, String lc, String hc){
        this.ubid = ubid;
        this.cid = cid;
        this.did = did;
        this.rs = rs;
        this.msg = msg;
        this.ts = ts;
        this.pr = pr;
        this.lc = lc;
        this.hc = hc;
    }

    public String getUbid() {
        return ubid;
    }

    public void setUbid(String ubid) {
        this.ubid = ubid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDid() {
        return did;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public String getRs() {
        return rs;
    }

    public void setRs(String rs) {
        this.rs = rs;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTs() {
        return ts;
    }

    public void setTs(String ts) {
        this.ts = ts;
    }

    public String getPr() {
        return pr;
    }

    public void setPr(String pr) {
        this.pr = pr;
    }

    public String getLc() {
        return lc;
    }

    public void setLc(String lc) {
        this.lc = lc;
    }

    public String getHc() {
        return hc;
    }

    public void setHc(String hc) {
        this.hc = hc;
    }
}
