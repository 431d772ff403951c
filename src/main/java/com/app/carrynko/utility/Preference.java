/*
 * Static helpers that read and write typed values in one private SharedPreferences file, cached in
 * a static field after the first lookup. Getters return a fixed default when a key is absent: an
 * empty string, 0 or false. An instance method lazily creates an ApiInterface from APIClient, and
 * a static helper shows a message dialog with an OK button.
 */
package com.app.carrynko.utility;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.app.carrynko.RetrofitUtils.APIClient;
import com.app.carrynko.RetrofitUtils.ApiInterface;

public class Preference {

    private static android.content.SharedPreferences preferences;
    ApiInterface apiInterface;

    /**
     * Only the first caller's context opens the file; later contexts are ignored. The null check
     * is unsynchronized, so two threads on the first call may each fetch it.
     */
    public static android.content.SharedPreferences getPreference(Context context) {
        if (preferences == null)
            preferences = context.getSharedPreferences("appPreference", Context.MODE_PRIVATE);

        return preferences;
    }

    public static void saveInt(Context context, String key, int value) {
        // Each save builds a new editor and commits synchronously on the calling thread, ignoring
        // the result.
        getPreference(context).edit().putInt(key, value).commit();

    }

    public static void saveLong(Context context, String key, long value) {
        getPreference(context).edit().putLong(key, value).commit();
    }

    public static void saveString(Context context, String key, String value) {
        getPreference(context).edit().putString(key, value).commit();
    }

    /**
     * value is unboxed for putBoolean, so passing null throws NullPointerException.
     */
    public static void saveBoolean(Context context, String key, Boolean value) {
        getPreference(context).edit().putBoolean(key, value).commit();
    }

    public static String getString(Context context, String key) {

        // An absent key and a stored empty string both return "", so callers cannot tell them
        // apart.
        return getPreference(context).getString(key, "");
    }

    public static int getInt(Context context, String key) {

        return getPreference(context).getInt(key, 0);
    }

    public static long getLong(Context context, String key) {

        return getPreference(context).getLong(key, 0);
    }

    public static boolean getBoolean(Context context, String key) {

        return getPreference(context).getBoolean(key, false);
    }




    /**
     * Cached per Preference instance, not statically, so each new Preference object builds its own
     * ApiInterface on first use.
     */
    public ApiInterface getInstance() {
        if (apiInterface == null) {
            apiInterface = APIClient.getClient().create(ApiInterface.class);
        }
        return apiInterface;
    }

    public static void showDeleteDialg(Context context,String msg){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Back presses and outside taps cannot dismiss this dialog; its OK button does.
        builder.setCancelable(false);
        builder.setMessage(msg);
        // With a null listener, pressing OK only dismisses the dialog.
        builder.setPositiveButton("OK", null);
        builder.show();
    }
}
