package org.cocos2dx.javascript;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. ZPJNI and ZingPlayReferrer reach the running game through instance.
 */
public class AppActivity extends Cocos2dxActivity {
    public static AppActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    public static String getStringResourceByName(String name) {
        int resId = instance.getResources().getIdentifier(name, "string", instance.getPackageName());
        return instance.getString(resId);
    }
}
