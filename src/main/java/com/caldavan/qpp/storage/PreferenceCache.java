/*
 * Wraps one private SharedPreferences file named "QPP" in static read and write pairs, one key
 * constant per stored value. There is no cached instance: every call fetches the file again
 * through getSharedPreferences(), so the application context must already be a FrameworkApp before
 * the first call. Writers open an editor, put one value and commit it synchronously on the calling
 * thread. Readers supply a default for absent keys: false for booleans and "" for strings.
 */
package com.caldavan.qpp.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.caldavan.qpp.FrameworkApp;

/**
 * 该类是SharedPreferences的封装类， 服务于本应用
 */

public class PreferenceCache {

    /**
     * Values are stored and found under these exact strings, so renaming a key leaves anything
     * already saved under the old name unreadable.
     */
    public final static String PF_TOKEN = "token";
    /**
     * Despite the name, this key holds a boolean, read by isLocation and written by putIsLocation.
     */
    public static final String PF_LOCATION = "location";
    public final static String PF_MOBILE = "user_mobile";
    public static final String PF_MESSAGESTATUS = "message_status";
    public static final String PF_CLASSIFY = "classify";
    public static final String PF_CLASSIFY_FIRST = "classify_first";
    public static final String PF_CLASSIFY_SECOND = "classify_second";
    public static final String PF_SAVE_STATUS = "save_loginStatus";

    public static final String PF_ISFirstLOGIN = "is_firstLogin";
    public static final String PF_ISFirstOpen = "is_firstOpen";

    public static final String PF_MY_LOAN = "my_loan";

    /**
     * Casts the application context to FrameworkApp, so a different Application class would throw
     * ClassCastException. Every accessor shares this one file in MODE_PRIVATE.
     */
    private static SharedPreferences getSharedPreferences() {
        FrameworkApp app = (FrameworkApp) FrameworkApp.getAppContext();
        return app.getSharedPreferences("QPP", Context.MODE_PRIVATE);
    }

    public static boolean isFirstOpen() {
        // A key that was never written reads as false, so on a fresh install this is false until
        // putIsFirstOpen stores a value.
        return getSharedPreferences().getBoolean(PF_ISFirstOpen,false);
    }

    public static void putIsFirstOpen(boolean isFirstOpen) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PF_ISFirstOpen, isFirstOpen);
        // commit blocks until the write is stored. Its boolean result is ignored, so a failed
        // write goes unnoticed here.
        editor.commit();
    }

    public static void putToken(String token) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        // Per SharedPreferences, putting null is the same as removing the key, after which
        // getToken falls back to "".
        editor.putString(PF_TOKEN, token);
        editor.commit();
    }

    public static String getToken() {
        // Returns "" rather than null when no token is saved, so an empty string is the "absent"
        // state.
        return getSharedPreferences().getString(PF_TOKEN, "");
    }

    public static boolean isFirstLogin() {
        return getSharedPreferences().getBoolean(PF_ISFirstLOGIN,false);
    }

    public static void putIsFirstLogin(boolean isFirstLogin) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PF_ISFirstLOGIN, isFirstLogin);
        editor.commit();
    }


    public static void putUserMobile(String mobile) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PF_MOBILE, mobile);
        editor.commit();
    }

    /**
     * Reads as false until putMessageStatus has been called.
     */
    public static boolean getMessageStatus() {
        return getSharedPreferences().getBoolean(PF_MESSAGESTATUS,false);
    }

    public static void putMessageStatus(boolean messageStatus) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PF_MESSAGESTATUS, messageStatus);
        editor.commit();
    }

    public static String getUserMobile() {
        return getSharedPreferences().getString(PF_MOBILE, "");
    }

    /**
     * The three classify values are independent keys. Writing one never clears or updates the
     * others.
     */
    public static void putClassify(String Classify) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PF_CLASSIFY, Classify);
        editor.commit();
    }

    public static String getClassify() {
        return getSharedPreferences().getString(PF_CLASSIFY, "");
    }

    public static void putClassifyFirst(String ClassifyFirst) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PF_CLASSIFY_FIRST, ClassifyFirst);
        editor.commit();
    }

    public static String getClassifyFirst() {
        return getSharedPreferences().getString(PF_CLASSIFY_FIRST, "");
    }

    public static void putClassifySecond(String ClassifySecond) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PF_CLASSIFY_SECOND, ClassifySecond);
        editor.commit();
    }

    public static String getClassifySecond() {
        return getSharedPreferences().getString(PF_CLASSIFY_SECOND, "");
    }

    public static boolean isSaveStatus() {
        // Reads as false until putSaveStatus stores true.
        return getSharedPreferences().getBoolean(PF_SAVE_STATUS,false);
    }

    public static void putSaveStatus(boolean isSaveStatus) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PF_SAVE_STATUS, isSaveStatus);
        editor.commit();
    }

    public static boolean isMyLoan() {
        // Reads as false until putIsMyLoan stores true.
        return getSharedPreferences().getBoolean(PF_MY_LOAN,false);
    }

    public static void putIsMyLoan(boolean isMyLoan) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PF_MY_LOAN, isMyLoan);
        editor.commit();
    }

    public static boolean isLocation() {
        // Reads as false until putIsLocation stores true.
        return getSharedPreferences().getBoolean(PF_LOCATION,false);
    }

    public static void putIsLocation(boolean isLocation) {
        SharedPreferences pref = getSharedPreferences();
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PF_LOCATION, isLocation);
        editor.commit();
    }

}
