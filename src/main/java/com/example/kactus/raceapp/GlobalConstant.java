package com.example.kactus.raceapp;

/**
 * Shared constants: the network callback and the preference keys.
 */
public class GlobalConstant {
    /**
     * Every network call reports here: 1 on success, another code on failure.
     */
    public interface NetworkUtilListener {
        void onResult(int result, Object object);
    }

    //preference keys
    public static final String PREF_EMAIL = "LOGIN_EMAIL";
    public static final String PREF_LOGIN_PASS = "LOGIN_PASS";
    public static final String PREF_NICKNAME = "USER_NICKNAME";
    public static final String PREF_ACCOUNT = "USER_ACC";
    public static final String PREF_PASSWORD = "USER_PASS";
    public static final String PREF_LANGUAGE = "LANGUAGE";
    public static final String PREF_PROMOTION = "PROMOTION";
}
