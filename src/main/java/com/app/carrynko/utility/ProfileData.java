/*
 * Stores and reads the member profile and member id as strings through Preference, each under a
 * fixed key. The getters return "" when nothing has been saved.
 */
package com.app.carrynko.utility;

import android.content.Context;

public class ProfileData {


    public static String getMemberProfile(Context context){
        return  Preference.getString(context, "MemberProfile");

    }

    public static String getMemberId(Context context){
        return  Preference.getString(context, "memberId");

    }


    public static void setMemberProfile(Context context,String profileId){
        Preference.saveString(context,"MemberProfile",profileId);

    }

    public static void setMemberId(Context context,String id){
        Preference.saveString(context,"memberId",id);

    }

    /**
     * Writes the given value under the memberId key, replacing the stored member id; the
     * MemberProfile entry is left unchanged.
     */
    public static void clearPrefernce(Context context,String memberProfile){
        Preference.saveString(context,"memberId",memberProfile);
    }

}
