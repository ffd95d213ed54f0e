/*
 * Builds AppActivity through Robolectric's full lifecycle, then calls ZPJNI's static methods as
 * the game's scripts do and checks what they leave behind. Effects are read through Robolectric
 * shadows: started intents, clipboard, toasts, vibrator, package manager and Build fields. A fresh
 * activity is built before each test, so the static AppActivity.instance and Cocos2dxActivity
 * context always point at the current one. Work posted to the main thread only runs once its
 * looper is idled, which the tests do before reading results.
 */
package com.fenterel.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;

import com.game.vpl.ZingPlayReferrer;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** Starts AppActivity as Android does and calls ZPJNI as the game's scripts do. */
@RunWith(RobolectricTestRunner.class)
public class ZPJNITest {
    /**
     * Replaced before every test, so no test sees another's started intents or finishing state.
     */
    private AppActivity activity;

    @Before
    public void start() {
        // setup() runs create, start and resume, so both onCreate overrides store the activity in
        // their statics.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /**
     * Idles the main looper first so queued work has run, then takes the next started intent from
     * the shadow's queue; successive calls return launches in order, or null when none is left.
     */
    private Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startSetsInstanceAndContext() {
        assertSame(activity, AppActivity.instance);
        assertSame(activity, AppActivity.getContext());
    }

    @Test
    public void installReferrerIsStoredByTheManifestReceiver() {
        // With no referrer broadcast yet, the stored referrer reads as an empty string.
        assertEquals("", ZPJNI.getRefer());
        activity.sendBroadcast(new Intent(ZingPlayReferrer.INTENT_ACTION).putExtra("referrer", "utm_source%3Dads%2Bmail"));
        // Carries a different action, so it must not replace the stored value; the later
        // assertions prove it was ignored.
        activity.sendBroadcast(new Intent("other.ACTION").putExtra("referrer", "other"));
        // Broadcasts reach the receiver only once the looper runs.
        shadowOf(Looper.getMainLooper()).idle();
        // The extra arrives percent-encoded and is stored decoded: %3D becomes = and %2B becomes
        // +.
        assertEquals("utm_source=ads+mail", ZPJNI.getRefer());
        // Looking up the key utm_source returns the whole decoded string, as asserted.
        assertEquals("utm_source=ads+mail", ZingPlayReferrer.getReferrerKey("utm_source"));
    }

    @Test
    public void copyToClipboardSetsClipAndToasts() {
        ZPJNI.copyToClipboard("room 42");
        // The clip and the toast are only visible after the queued work runs.
        shadowOf(Looper.getMainLooper()).idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("room 42", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Đã sao chép", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void launchersStartTheirIntents() {
        // Each launcher is followed by started(), so every intent is checked before the next call
        // can queue another.
        ZPJNI.callPhoneNumber("0901234567");
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0901234567", call.getDataString());

        ZPJNI.openURLUpdate("https://example.com/update");
        Intent update = started();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        assertEquals("https://example.com/update", update.getDataString());

        ZPJNI.sendMessage("0901234567", "hello");
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:0901234567", sms.getDataString());
        assertEquals("hello", sms.getStringExtra("sms_body"));

        ZPJNI.sendEmail("a@example.com", "Title", "Body");
        // The email intent is wrapped in a chooser; its ACTION_SEND intent sits in EXTRA_INTENT.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertEquals("message/rfc822", email.getType());
        assertArrayEquals(new String[]{"a@example.com"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Title", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Body", email.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void openURLStartsView() {
        ZPJNI.openURL("https://example.com/page");
        Intent view = started();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/page", view.getDataString());
    }

    @Test
    public void closeGameFinishesActivity() {
        ZPJNI.closeGame();
        // finish() only takes effect once the main looper has run the queued call.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void openAppWithoutLaunchableSupportAppOpensStorePage() {
        // A package with no launcher activity counts as not installed for both checks.
        PackageInfo noLauncher = new PackageInfo();
        noLauncher.packageName = "vng.cs.td.hotro";
        shadowOf(activity.getPackageManager()).installPackage(noLauncher);
        assertFalse(ZPJNI.isAppInstalled("vng.cs.td.hotro"));
        assertFalse(ZPJNI.checkInstallApp("vng.cs.td.hotro"));

        // With the support app not launchable, openApp falls back to its store page.
        ZPJNI.openApp("summary", "player1");
        Intent store = started();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=vng.cs.td.hotro", store.getDataString());
    }

    @Test
    public void openAppStartsInstalledSupportAppWithExtras() {
        ComponentName main = new ComponentName("vng.cs.td.hotro", "vng.cs.td.hotro.MainActivity");
        ShadowPackageManager pm = shadowOf(activity.getPackageManager());
        pm.addActivityIfNotPresent(main);
        // Adding a MAIN/LAUNCHER filter for the activity is what makes both checks return true.
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launcher);
        assertTrue(ZPJNI.isAppInstalled("vng.cs.td.hotro"));
        assertTrue(ZPJNI.checkInstallApp("vng.cs.td.hotro"));

        ZPJNI.openApp("summary", "player1");
        Intent support = started();
        assertEquals(main, support.getComponent());
        assertEquals("com.game.vpl", support.getStringExtra("PackageName"));
        assertEquals("player1", support.getStringExtra("Account"));
        String content = support.getStringExtra("HoTroInterContent");
        // Only the start is fixed: the version line, with two spaces after its colon, then the
        // account line; the message argument prints the full content if the check fails.
        assertTrue(content, content.startsWith("GameVersion:  Sam_gg 1\nAccount: player1\n"));
    }

    @Test
    public void stringResourceAndVersionComeFromTheApp() throws Exception {
        // All three values come from the test app's resources and manifest.
        assertEquals("VPL", ZPJNI.getStringResourceByName("app_name"));
        assertEquals("1", ZPJNI.getVersionCode());
        assertEquals("v1.0", ZPJNI.getVersion());
    }

    @Test
    public void deviceIdIsAndroidId() {
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        ShadowBuild.setModel("SM-G960F");
        ShadowBuild.setManufacturer("samsung");
        assertEquals("a1b2c3", ZPJNI.getIMEI());
        assertEquals("a1b2c3", ZPJNI.GetDeviceID());
        // Device info is id, then manufacturer with a capital first letter and the model, then the
        // OS release, joined by colons.
        assertEquals("a1b2c3:Samsung SM-G960F:Android " + Build.VERSION.RELEASE, ZPJNI.GetDeviceInfo());
    }

    @Test
    public void vibrateRunsTheVibrator() {
        // No looper idle is needed here, so the vibrator already runs when the call returns.
        ZPJNI.vibrate(300);
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void macIsWifiAddressOrFixedText() {
        // Robolectric's default Wi-Fi info reports this address; once the MAC is null, the fixed
        // message is returned.
        assertEquals("02:00:00:00:00:00", ZPJNI.getMac());
        WifiInfo none = ShadowWifiInfo.newInstance();
        shadowOf(none).setMacAddress(null);
        WifiManager wifi = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(none);
        assertEquals("Device don't have mac address or wi-fi is disabled", ZPJNI.getMac());
    }

    @Test
    public void deviceNamesCapitalizeAsDocumented() {
        ShadowBuild.setManufacturer("lg electronics");
        ShadowBuild.setModel("LM-X420");
        assertEquals("LM-X420", ZPJNI.getPhoneModel());
        // getDeviceName capitalizes each word, while GetDeviceModel below only capitalizes the
        // first character.
        assertEquals("Lg Electronics LM-X420", ZPJNI.getDeviceName());
        assertEquals("Lg electronics LM-X420", ZPJNI.GetDeviceModel());

        ShadowBuild.setManufacturer("Google");
        ShadowBuild.setModel("Google pixel 3com");
        // The model already starts with the manufacturer, so the name is not repeated; 3com
        // becomes 3Com.
        assertEquals("Google Pixel 3Com", ZPJNI.getDeviceName());
        assertEquals("Google pixel 3com", ZPJNI.GetDeviceModel());

        // getOsVersion reports the SDK string, while GetVersionOS reports the release name.
        assertEquals(Build.VERSION.SDK, ZPJNI.getOsVersion());
        assertEquals(Build.VERSION.RELEASE, ZPJNI.GetVersionOS());
    }
}
