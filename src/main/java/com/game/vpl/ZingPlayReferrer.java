/*
 * Receives the install-referrer broadcast, URL-decodes its "referrer" extra and saves it in a
 * private SharedPreferences file, with "referrer" as both the file name and the key.
 * getFullReferrer and getReferrerKey read it back through AppActivity.instance and give "" until a
 * value has been stored.
 */
package com.game.vpl;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.net.URLDecoder;

import org.cocos2dx.javascript.AppActivity;

public class ZingPlayReferrer extends BroadcastReceiver{
    public static final String INTENT_ACTION = "com.android.vending.INSTALL_REFERRER";
    public static final String REFERRER = "referrer";
    public static final String DEFAULT = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            if (intent == null || !intent.getAction().equals(INTENT_ACTION)) {
                return;
            }
            String referrer = intent.getStringExtra(REFERRER);
            referrer = URLDecoder.decode(referrer);
            if (referrer != null) {
                context.getSharedPreferences(REFERRER, Context.MODE_PRIVATE).edit().putString(REFERRER, referrer).commit();
                System.out.println("REFFERER  " + referrer);
            }
        } catch (final Exception e) {
            Log.i("INSTALL_REFERRER", "ZP Get Referrer fail !");
        }
    }
    /**
     * Needs AppActivity.instance to be set.
     */
    public static String getFullReferrer() {
        SharedPreferences sharedPreferences = AppActivity.instance.getApplicationContext().getSharedPreferences(REFERRER, Context.MODE_PRIVATE);
        return sharedPreferences.getString(REFERRER, DEFAULT);
    }
    public static final String S_KEY = "&";
    public static final String S_VALUE = "=";
    // Returns the whole stored referrer; the key is not used for lookup.
    public static String getReferrerKey(String key) {
        String value = getFullReferrer();
        System.out.println("REFFERER  " + value);
        return value;
    }

}
