/*
 * Reads and writes two settings, a send type string and an integer talk status, in the private
 * preferences file named "OB4", and holds fixed identifiers used elsewhere in the app.
 */
package com.selvovo.siri;

import android.content.Context;
import android.content.SharedPreferences;

public class Const
{

    public static final String ClientId = "YOUR_CLIENT_ID";
    public static final String ClientSecret = "YOUR_CLIENT_SECRET";

    public static final int Check_Result = 0x0E;

    public static final String PACKAGE = "com.selvovo.siri";

    public static final String SEND_TYPE = "SEND_TYPE";
    public static final String TALK_ON_OFF = "TOTO_GCM_ON_OFF";
    public static final String NATIVEADKEY = "YOUR_NATIVE_AD_PLACEMENT_ID";

    /**
     * Returns the stored send type, or "ko-KR" when nothing has been saved yet.
     */
    public static String getSend_Type(Context _context)
    {

        SharedPreferences sharedPrefer = _context.getSharedPreferences("OB4", Context.MODE_PRIVATE);
        return sharedPrefer.getString(SEND_TYPE, "ko-KR");
    }


    /**
     * commit() writes synchronously before returning, so a following getSend_Type sees the new
     * value; its boolean result is ignored.
     */
    public static void setSend_Type(Context _context, String clickType)
    {
        SharedPreferences sharedPrefer = _context.getSharedPreferences("OB4", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPrefer.edit();
        edit.putString(SEND_TYPE, clickType);
        edit.commit();

    }

    /**
     * Returns 0 when the status was never stored.
     */
    public static int getTALK_STATUS(Context _context)
    {

        SharedPreferences sharedPrefer = _context.getSharedPreferences("OB4", Context.MODE_PRIVATE);
        return sharedPrefer.getInt(TALK_ON_OFF, 0);
    }

    /**
     * Uses the same file and key pattern as setSend_Type.
     */
    public static void setTALK_STATUS(Context _context, int clickType)
    {
        SharedPreferences sharedPrefer = _context.getSharedPreferences("OB4", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPrefer.edit();
        edit.putInt(TALK_ON_OFF, clickType);
        edit.commit();

    }
}
