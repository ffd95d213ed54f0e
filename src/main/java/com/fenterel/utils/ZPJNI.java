/*
 * Static helpers that act through the single activity in AppActivity.instance, so that field must
 * be set before any method here is called. Clipboard, dialer, browser, SMS, email and support-app
 * requests are built as intents and started from a posted Runnable. Most of them use
 * runOnUiThread; openURLUpdate uses runOnGLThread instead. Device queries read Build fields,
 * Settings.Secure.ANDROID_ID, the package manager and Wi-Fi info, and return strings. Two private
 * capitalizers format the manufacturer name for getDeviceName and GetDeviceModel.
 */
package com.fenterel.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.widget.Toast;

import com.game.vpl.ZingPlayReferrer;

import java.util.List;

import org.cocos2dx.javascript.AppActivity;

public class ZPJNI {

    /**
     * Sets the clip on the calling thread, then posts the short Toast to the UI thread, which has
     * the Looper a Toast needs.
     */
    public static void copyToClipboard(String text) {
        ClipboardManager clipboard = (ClipboardManager) AppActivity.instance.getApplicationContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Copied Text", text);
        clipboard.setPrimaryClip(clip);
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(AppActivity.instance.getApplicationContext(), "Đã sao chép", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * ACTION_CALL dials at once instead of opening the dialer, and the system allows it only when
     * the app holds CALL_PHONE. The number is appended to "tel:" as given.
     */
    public static void callPhoneNumber(String phoneNumber) {
        final Intent callIntent = new Intent(Intent.ACTION_CALL);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.instance.startActivity(callIntent);
            }
        });
    }
    public static String getPhoneModel() {
        return android.os.Build.MODEL;
    }
    /**
     * Same intent as openURL, but startActivity runs on the GL thread instead of the UI thread.
     */
    public static void openURLUpdate(String url) {
        final Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        AppActivity.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.instance.startActivity(i);
            }
        });
    }
    public static void openURL(String url) {
        final Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.instance.startActivity(i);
            }
        });
    }
    /**
     * Extra keys read by the support app; keyAccount also labels the account line inside the
     * keyContent message.
     */
    private static final String keyAccount = "Account";
    private static final String keyMyPackage = "PackageName";
    private static final String keyContent = "HoTroInterContent";
    private final static String packageHotro = "vng.cs.td.hotro";

    // Opens the support app (or its store page) and hands it the account and device details.
    public static void openApp(String s, final String user) {
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // If the package lookup throws, pi stays null and the version in the report falls
                // back to 0.
                PackageInfo pi = null;
                try {
                    pi = AppActivity.instance.getPackageManager().getPackageInfo(AppActivity.instance.getPackageName(), 0);
                } catch (Exception e) {
                }
                int versionCode = pi == null ? 0 : pi.versionCode;
                String mainClass = "";
                PackageManager manager = AppActivity.instance.getPackageManager();
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_LAUNCHER);
                i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                List<ResolveInfo> infos = manager.queryIntentActivities(i, 0);
                // Scans every launcher activity for the support package; with several matches the
                // last one wins, and mainClass stays empty when none match.
                for (ResolveInfo info : infos) {

                    if (info.activityInfo.packageName.equalsIgnoreCase(packageHotro)) {
                        mainClass = info.activityInfo.name;
                    }
                }
                // With no launch intent for the support package, its store page opens instead and
                // no report is sent.
                if (!isAppInstalled(packageHotro)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageHotro));
                    AppActivity.instance.startActivity(intent);
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.setComponent(new ComponentName(packageHotro, mainClass));
                // Builds a newline-separated "Key: value" report in which only version code,
                // account, model and OS release vary; the other lines are fixed text.
                String mess = "GameVersion:  Sam_gg " + versionCode + "\n";
                mess += keyAccount + ": " + user + "\n";
                mess += "PlayerServer: VietName\n";
                mess += "PlayerRole: User\n";
                mess += "PlayerLevel: 0\n";
                mess += "DeviceType: " + android.os.Build.MODEL + "\n";
                mess += "DeviceOS: Android\n";
                mess += "OSVersion: " + Build.VERSION.RELEASE + "\n";
                mess += "AvailableMemory: " + "0\n";
                mess += "Description:" + "Loi game\n";

                // The report, this app's package name and the raw account go out as three separate
                // extras.
                intent.putExtra(keyContent, mess);
                System.out.print(mess);
                intent.putExtra(keyMyPackage, AppActivity.instance.getPackageName());
                intent.putExtra(keyAccount, user);
                AppActivity.instance.startActivity(intent);
            }
        });
    }

    /**
     * A package counts as installed only when the package manager can give it a launch intent, so
     * one without a launchable entry reads as false.
     */
    public static boolean isAppInstalled(String packageName) {
        PackageManager pm = AppActivity.instance.getPackageManager();
        boolean appInstalled = false;
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            appInstalled = true;
        }
        return appInstalled;
    }

    public static String getStringResourceByName(String name) {
        return AppActivity.getStringResourceByName(name);
    }

    /**
     * Returns the version code as a decimal string, e.g. 42 gives "42", or null when the lookup
     * throws.
     */
    public static String getVersionCode() {
        String versionCode = null;
        try {
            versionCode = AppActivity.instance.getPackageManager()
                    .getPackageInfo(AppActivity.instance.getPackageName(), 0).versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    public static void closeGame() {
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.instance.finish();
            }
        });
    }
    /**
     * Opens the SMS composer addressed to the number, with the text prefilled through the
     * "sms_body" extra.
     */
    public static void sendMessage(String smsNumber, String smsText) {
        final Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + smsNumber));

        sendIntent.putExtra("sms_body", smsText);
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.instance.startActivity(sendIntent);
            }
        });
    }
    /**
     * The rfc822 type narrows the chooser to mail apps; the recipient is wrapped in a one-element
     * array because EXTRA_EMAIL takes String[].
     */
    public static void sendEmail(String to, String title, String content) {
        final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,
                new String[]{to});
        emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
        emailIntent.putExtra(android.content.Intent.EXTRA_TEXT,
                content);
        AppActivity.instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AppActivity.instance.startActivity(Intent.createChooser(emailIntent, "Send Email"));
            }
        });
    }
    /**
     * Returns the Settings.Secure ANDROID_ID string, the same value GetDeviceID gives.
     */
    public static String getIMEI() {
        return Settings.Secure.getString(AppActivity.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    /**
     * Does nothing when the vibrator service is unavailable; the duration is in milliseconds.
     */
    public static void vibrate(long milliseconds) {
        Vibrator v = (Vibrator) AppActivity.instance.getSystemService(Context.VIBRATOR_SERVICE);
        if (v != null)
            v.vibrate(milliseconds);
    }
    public static String getRefer() {
        return ZingPlayReferrer.getFullReferrer();
    }
    public static String getMac() {
        String address = ((WifiManager)AppActivity.instance.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        // With no MAC in the Wi-Fi info, a fixed explanatory sentence is returned in its place, so
        // callers cannot count on an address format.
        if(address == null){
            address = "Device don't have mac address or wi-fi is disabled";
        }
        System.out.println("MAC ANDRESS : " + address);
        return address;
    }
    /**
     * Returns the API level as a string, e.g. "33", not the release name that GetVersionOS gives.
     */
    public static String getOsVersion()
    {
        return android.os.Build.VERSION.SDK;
    }

    /**
     * The brand is not repeated: if the model already starts with the manufacturer
     * (case-sensitive), only the model is used. E.g. manufacturer "samsung" with model "samsung
     * sm-a" gives "Samsung Sm-a"; with model "SM-G960F" it gives "Samsung SM-G960F".
     */
    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalizePhrase(model);
        } else {
            return (capitalizePhrase(manufacturer) + " " + model);
        }
    }
    /**
     * Upper-cases the first letter at the start and after whitespace, and passes other characters
     * through. A non-letter before a word keeps the flag set, so "1st gen" becomes "1St Gen". Null
     * or empty input is returned as it is.
     */
    private static String capitalizePhrase(String phrase) {
        if(phrase == null || phrase.length() == 0) return phrase;
        StringBuilder capitalizeStr = new StringBuilder();
        char[] chars = phrase.toCharArray();
        boolean nextIsCaps = true;
        for(char c : chars) {
            if( (nextIsCaps && Character.isLetter(c)) || Character.isWhitespace(c)){
                c = Character.toUpperCase(c);
                capitalizeStr.append(c);
                nextIsCaps = Character.isWhitespace(c);
            }else{
                capitalizeStr.append(c);
            }
        }
        return capitalizeStr.toString();
    }
    /**
     * Prefixes the version name with "v", e.g. "1.4.2" gives "v1.4.2"; a failed lookup is thrown
     * to the caller instead of returning null.
     */
    public static String getVersion() throws PackageManager.NameNotFoundException
    {
       return "v" + AppActivity.instance.getPackageManager().getPackageInfo(AppActivity.instance.getPackageName(),0).versionName;
    }

    /**
     * Joins id, model and OS release with colons, e.g. manufacturer "Google", model "Pixel 7",
     * release "13" gives "<id>:Google Pixel 7:Android 13".
     */
    public static String GetDeviceInfo(){
        return GetDeviceID() + ":" + GetDeviceModel() + ":Android " + GetVersionOS();
    }
    public static String GetDeviceID(){
        return Settings.Secure.getString(AppActivity.instance.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
    public static String GetVersionOS(){
        return android.os.Build.VERSION.RELEASE;
    }
    /**
     * Same brand rule as getDeviceName, but only the first character is upper-cased, so "samsung
     * sm-a" gives "Samsung sm-a".
     */
    public static String GetDeviceModel() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (model.startsWith(manufacturer)) {
            return capitalize(model);
        } else {
            return capitalize(manufacturer) + " " + model;
        }
    }
    /**
     * Unlike capitalizePhrase, null or empty input gives "" instead of being returned as it is.
     */
    private static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }
    /**
     * Same test as isAppInstalled, but the package manager comes from AppActivity.getContext().
     */
    public static boolean checkInstallApp(String packageName) {
        PackageManager pm = AppActivity.getContext().getPackageManager();
        boolean appInstalled = false;
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent != null) {
            appInstalled = true;
        }
        return appInstalled;
    }

    public static void sendLogin(String s, String abc, String playerID, String token){


    }
    public static void paymentZalo(String itemName, String itemId, long amount) {

    }

}
