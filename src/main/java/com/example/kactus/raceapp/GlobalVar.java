/*
 * Shared mutable state as public static fields with no locking: App fills the stored and device
 * values at start, NetworkAPI's parsers write login, premium, version, card, news and odds values,
 * and screens read them afterwards. Defaults are "" or false, so an early read gives empty rather
 * than null.
 */
package com.example.kactus.raceapp;

import com.example.kactus.raceapp._data.HorseData;
import com.example.kactus.raceapp._data.RData;
import com.example.kactus.raceapp._data.RaceTicker;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's shared state: filled at start (App) and by NetworkAPI, read by the screens.
 */
public class GlobalVar {
    public static boolean isDEBUGGING = false;
    /**
     * Set true by NetworkAPI.getLogin on a successful reply.
     */
    public static boolean isLOGIN = false;
    public static boolean isNO_ADS = false;
    /**
     * Written by NetworkAPI.getVersion, right after WEB_APPVERSION.
     */
    public static boolean isOddfromDB = false;
    public static boolean isPAID_GOOGLE = false;
    /**
     * Written by NetworkAPI.getPremium, right before USER_EXP_DATE.
     */
    public static boolean isPAID_KACTUS = false;

    //"1" traditional Chinese, "2" English, "3" simplified Chinese
    public static String LANGUAGE = "1";

    //user
    public static String LOGIN_EMAIL = "";
    public static String LOGIN_PASS = "";
    public static String USER_ACC = "";
    public static String USER_PASS = "";
    public static String USER_EXP_DATE = "";
    public static String USER_NICKNAME = "";

    //selection
    public static String SELECT_RACEID = "";
    public static String SELECT_RACEID2 = "";
    public static String SELECT_DATE = "";
    public static HorseData SELECT_HORSE = new HorseData();

    //race meeting
    public static List<RData> RDATAS = new ArrayList<RData>();
    /**
     * Like RDATAS, cleared and refilled in place by NetworkAPI rather than replaced, so a
     * reference taken once stays current; new_updateWPL also edits the odds inside these HorseData
     * objects.
     */
    public static List<HorseData> HORSEDATAS = new ArrayList<HorseData>();
    public static List<RaceTicker> RACETICKERS = new ArrayList<RaceTicker>();
    public static String STR_RACETICKER = "";
    public static String RACEDATE = "";
    public static String TODAY = "";
    public static String PATH_IMG = "";

    //device
    public static String APPVERSION = "";
    public static String WEB_APPVERSION = "";
    public static String ANDROIDOS = "";
    public static String BRAND = "";
    public static String DID = "";

    //ads and billing
    public static String ADMOB_APP_ID = "";
    /**
     * GlobalURL.URL_PLAYSTORE copies this value when GlobalURL is initialised, so a later change
     * here does not reach that URL.
     */
    public static String packageName = "hk.kactus.raceapp";
    public static String SKU_base64EncodedPublicKey = "";
    public static String SKU_Premium_QA = "premium_qa";
    public static String SKU_Premium_QB = "premium_qb";
    public static String SKU_Premium_QC = "premium_qc";
    /**
     * Takes QA's value at class initialisation; reassigning SKU_Premium_QA later leaves this
     * unchanged.
     */
    public static String SKU_Premium_SEASON = SKU_Premium_QA;
    public static String SKU_Premium_Year = "premium_year";
    public static String SKU_NO_ADS = "no_ads";
}
