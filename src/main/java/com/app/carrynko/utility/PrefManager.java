/*
 * Wraps a private SharedPreferences file to record whether this is the app's first launch. The
 * constructor opens the file and creates one editor, which every write reuses. setFirstTimeLaunch
 * commits the flag and isFirstTimeLaunch reads it back.
 */
package com.app.carrynko.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    // Shared preferences file name
    private static final String PREF_NAME = "HealthSol";
    /**
     * Public key names for other callers; within this class only IS_FIRST_TIME_LAUNCH is read or
     * written.
     */
    public static final String SELECTED_PATIENT_NAME = "paitianceName";
    public static final String USER_EMAIL = "userEmail";
    public static final String USER_ID = "userId";
    public static final String APP_LOGO = "app_logo";
    public static final String IS_LOGGED_IN = "isUserLoggedIn";
    public static final String USER_IMAGE = "userLogo";
    public static final String USER_NAME = "userName";

    private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

    // Constructor
    public PrefManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        // Created once and shared by all writes from this instance rather than made per call.
        editor = pref.edit();

    }

    public void setFirstTimeLaunch(boolean isFirstTime) {
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        // commit writes synchronously on the calling thread; its boolean success result is
        // ignored.
        editor.commit();
    }

    public boolean isFirstTimeLaunch() {
        // Defaults to true, so a new install reports a first launch until
        // setFirstTimeLaunch(false) is committed.
        return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }




}
