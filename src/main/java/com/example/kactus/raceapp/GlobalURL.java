package com.example.kactus.raceapp;

/**
 * Addresses. Every server address is built from URL_SERVER, the one setting that says where the
 * app's server listens.
 */
public class GlobalURL {
    public static final String URL_SERVER = "http://127.0.0.1:8980/";
    public static final String URL_API = URL_SERVER + "api/";
    public static final String URL_RACECOLOR = URL_SERVER + "color/";
    public static final String URL_PROMOTION_IMG = URL_SERVER + "promotion/%s.html";
    public static final String URL_HISTORY = URL_SERVER + "history.html";

    //handed to a browser only
    public static final String URL_PLAYSTORE = "https://play.google.com/store/apps/details?id=" + GlobalVar.packageName;
    public static final String URL_HKJC_EN = "https://bet.hkjc.com/default.aspx?lang=en";
    public static final String URL_HKJC_CH = "https://bet.hkjc.com/default.aspx?lang=ch";
    public static final String URL_FACEBOOK = "https://www.facebook.com/";
}
