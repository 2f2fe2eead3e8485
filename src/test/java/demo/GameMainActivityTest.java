/*
 * Robolectric tests that launch GameMainActivity before each test, call its static entry points,
 * and judge every outcome from ShadowLog messages grouped by tag: "ECAd" and "ECUnionSDK" record
 * what those classes received, "ConchJNI" records script sent to the engine, and
 * "GameMainActivity" holds the activity's own messages. Two static switches change how the SDK
 * classes answer: ECAd's load error code and ECUnionSDK's storePays. Tests set them, and tearDown
 * puts both back, because static state outlives a single test. Most assertions compare whole
 * messages, so changing a log text in the activity breaks them.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.KeyEvent;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;
import java.util.stream.Collectors;

/**
 * Runs each feature as the game does: the activity launched from the manifest's launcher entry, then
 * the static methods called as the script calls them, with the results read from the log.
 */
@RunWith(RobolectricTestRunner.class)
public class GameMainActivityTest {
    /**
     * ConchJNI.RunJS logs "RunJS " plus the script, so these are the exact lines that
     * JSBridge.RaiseVideoSuccess and RaiseVideoFail leave.
     */
    private static final String RUN_SUCCESS = "RunJS AndroidUtil.watchRewardVideoSuccess()";
    private static final String RUN_FAIL = "RunJS AndroidUtil.watchRewardVideoFail()";

    /**
     * Kept beside the activity so the lifecycle test can drive further pause, stop and destroy
     * steps on the same instance.
     */
    private ActivityController<? extends GameMainActivity> controller;
    private GameMainActivity activity;

    /** Starts the activity that the manifest's launcher entry names, as Android does. */
    static ActivityController<? extends GameMainActivity> launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException when the launcher activity is not a
        // GameMainActivity, so a manifest pointing elsewhere fails every test in setUp.
        Class<? extends GameMainActivity> activity =
                Class.forName(intent.getComponent().getClassName()).asSubclass(GameMainActivity.class);
        // setup() runs create, start, postCreate, resume and visible, so the ads are already
        // created and loaded when a test begins.
        return Robolectric.buildActivity(activity, intent).setup();
    }

    /**
     * Keeps only the message text, in the order it was logged, for one tag.
     */
    static List<String> log(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    /**
     * Counts whole-message matches only; a message that merely contains the text is not counted.
     */
    static int count(String tag, String message) {
        return Collections.frequency(log(tag), message);
    }

    @Before
    public void setUp() throws Exception {
        controller = launch();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        // 0 lets every ECAd load succeed and false makes pay fail, which are the states the other
        // tests assume at their start.
        ECAd.setLoadErrorCode(0);
        ECUnionSDK.setStorePays(false);
    }

    @Test
    public void launchStartsTheSdkAndCreatesAndLoadsTheAds() {
        assertEquals(activity, GameMainActivity.mGameMainActivity);
        assertEquals(activity, JSBridge.mMainActivity);
        assertTrue(log("ECUnionSDK").contains("onMainActivityCreate demo.GameMainActivity"));
        // Six ECAd objects are built for this activity; the lifecycle test's factor of 6 relies on
        // the same number.
        assertEquals(6, count("ECAd", "created for GameMainActivity"));
        // Exact and ordered: banner, feed and infeed are ready at launch, and only banner and feed
        // are hidden, so any extra launch message breaks this.
        assertEquals(List.of("banner onAdReady", "设置banner广告Visibility：false", "feed onAdReady",
                "设置feed广告Visibility：false", "infeed onAdReady"), log("GameMainActivity"));
    }

    @Test
    public void bannerShowsAndHides() {
        GameMainActivity.showBanner();
        GameMainActivity.showBannerAdForVisibility(false);
        GameMainActivity.setBannerShow(true);
        // 2 true = showBanner plus setBannerShow(true); 2 false = the hide at launch plus the
        // explicit false call. ECAd fires onAdShow only for true on a loaded ad, giving 2 shows.
        assertEquals(2, count("ECAd", "100000372 setVisibility true"));
        assertEquals(2, count("ECAd", "100000372 setVisibility false"));
        assertEquals(2, count("GameMainActivity", "banner onAdShow"));
    }

    @Test
    public void feedShowsAndHides() {
        GameMainActivity.showFeedAd();
        GameMainActivity.showFeedAdForVisibility(false);
        GameMainActivity.setFeedShow(true);
        assertEquals(2, count("ECAd", "100000376 setVisibility true"));
        assertEquals(2, count("ECAd", "100000376 setVisibility false"));
        assertEquals(2, count("GameMainActivity", "feed onAdShow"));
    }

    @Test
    public void infeedShowsAndHides() {
        GameMainActivity.showInfeedAd();
        GameMainActivity.showInfeedAdForVisibility(false);
        GameMainActivity.setInfeedShow(true);
        assertEquals(2, count("ECAd", "100000378 setVisibility true"));
        // Only 1 false, because launch does not hide the infeed ad; the single false comes from
        // showInfeedAdForVisibility(false).
        assertEquals(1, count("ECAd", "100000378 setVisibility false"));
        assertEquals(2, count("GameMainActivity", "infeed onAdShow"));
    }

    @Test
    public void visibilityAskedBeforeTheAdIsReadyIsAppliedOnceItIs() {
        // With a non-zero code, loadAd clears the ad's loaded flag before failing, so
        // setVisibility(true) from showBanner and showFeedAd cannot fire onAdShow.
        ECAd.setLoadErrorCode(3);
        activity.initAd();
        GameMainActivity.showBanner();
        GameMainActivity.showFeedAd();
        assertEquals(0, count("GameMainActivity", "banner onAdShow"));
        assertEquals(0, count("GameMainActivity", "feed onAdShow"));

        ECAd.setLoadErrorCode(0);
        activity.initAd();
        // One show each after a successful reload shows that the activity applies the visibility
        // asked for while the ad was not ready.
        assertEquals(1, count("GameMainActivity", "banner onAdShow"));
        assertEquals(1, count("GameMainActivity", "feed onAdShow"));
    }

    @Test
    public void eachInterstitialCallShowsOne() {
        GameMainActivity.showInterstitialAd();
        GameMainActivity.showInterstitialAd();
        // Two calls give two shows; calls are neither merged nor skipped.
        assertEquals(2, count("GameMainActivity", "interstitial onAdShow"));
    }

    @Test
    public void fullVideoShowsOnceLoadedAndLoadsTheNextWhenClosed() {
        GameMainActivity.showFullVideoAd();
        // Launch does not load the full-video ad, so ECAd.showAd fails with code 2 and no show
        // happens.
        assertEquals(1, count("GameMainActivity", "fullVideo onAdFailed: ECAdError{code=2, msg=ad not loaded}"));
        assertEquals(0, count("GameMainActivity", "fullVideo onAdShow"));

        GameMainActivity.loadFullVideoAd();
        GameMainActivity.showFullVideoAd();
        GameMainActivity.showFullVideoAd();
        // ECAd.showAd clears the loaded flag, so the second show works only if the activity
        // reloads after the first close. 3 loads = the explicit one plus one after each of the two
        // closes.
        assertEquals(2, count("GameMainActivity", "fullVideo onAdShow"));
        assertEquals(3, count("ECAd", "loadAd 100000375"));
    }

    @Test
    public void rewardVideoTellsTheScript() throws Exception {
        GameMainActivity.loadRewardVideoAd();
        assertEquals(1, count("ECAd", "loadAd 100000379"));
        GameMainActivity.showRewardVideoAd();
        // One show call alone leaves exactly one success message, and no failure, in the script
        // log.
        assertEquals(List.of(RUN_SUCCESS), log("ConchJNI"));

        // ECAd never fires onAdReward itself, so the test fires it through the listener read by
        // reflection; each reward adds one success.
        rewardListener().onAdReward();
        assertEquals(2, count("ConchJNI", RUN_SUCCESS));
        activity.rewardVideoAd.showAd();
        assertEquals(1, count("GameMainActivity", "rewardVideo onAdDismissed"));
        // 2 = the explicit load plus one reload after this dismissal.
        assertEquals(2, count("ECAd", "loadAd 100000379"));
    }

    /**
     * Reads ECAd's private listener field, which is the activity's reward callback, so tests can
     * fire callbacks that ECAd does not send itself.
     */
    private IECAdListener rewardListener() throws Exception {
        Field listener = ECAd.class.getDeclaredField("listener");
        listener.setAccessible(true);
        return (IECAdListener) listener.get(activity.rewardVideoAd);
    }

    @Test
    public void rewardVideoFailureTellsTheScriptUnlessCode114OrAnotherProcess() throws Exception {
        ECAd.setLoadErrorCode(114);
        GameMainActivity.loadRewardVideoAd();
        // A load failure with code 114 reaches the script as nothing.
        assertEquals(0, count("ConchJNI", RUN_FAIL));

        ECAd.setLoadErrorCode(5);
        GameMainActivity.loadRewardVideoAd();
        // Any other code, here 5, sends one failure message.
        assertEquals(1, count("ConchJNI", RUN_FAIL));

        enterProcess("demo.game:remote");
        GameMainActivity.loadRewardVideoAd();
        rewardListener().onAdReward();
        // Still only one failure: outside the main process, neither the failed load, whose code is
        // still 5, nor the reward reaches the script.
        assertEquals(List.of(RUN_FAIL), log("ConchJNI"));
    }

    /**
     * Gives the shadow ActivityManager a single process with this pid but a ':'-suffixed name.
     * Package names cannot contain ':', so JSBridge.isMainProcess finds the pid and gets false.
     */
    private void enterProcess(String name) {
        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
        info.processName = name;
        info.pid = Process.myPid();
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(List.of(info));
    }

    @Test
    public void isMainProcessOnlyInTheAppsMainProcess() {
        // Robolectric's default process list already holds this pid under the package name, so the
        // check passes without setup.
        assertTrue(JSBridge.isMainProcess(activity));
        enterProcess("demo.game:remote");
        assertFalse(JSBridge.isMainProcess(activity));
    }

    @Test
    public void payIsRefusedUnlessTheStorePays() {
        GameMainActivity.pay();
        // storePays is false, so ECUnionSDK.pay answers onFailure with its fixed message.
        assertTrue(log("GameMainActivity").contains("pay onFailure errMsg=the store is not paid"));

        ECUnionSDK.setStorePays(true);
        GameMainActivity.pay();
        assertTrue(log("GameMainActivity").stream()
                .anyMatch(m -> m.matches("pay onSuccess PaymentResultInfo\\{cpOrderId=\\d{22}, payCode=test1\\}")));
        List<String> sent = log("ECUnionSDK").stream().filter(m -> m.startsWith("pay ")).collect(Collectors.toList());
        // Two pay requests: the first carries payCode test1 and a 22-digit order id, and the two
        // lines differ, so each pay makes a new order id.
        assertTrue(sent.toString(), sent.size() == 2 && sent.get(0).matches("pay test1 order \\d{22}")
                && !sent.get(0).equals(sent.get(1)));
    }

    @Test
    public void orderIdIsLocalTimeAndFiveDigits() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        try {
            // A zone where it is afternoon now, so a 12-hour clock would show.
            int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
            // For UTC hour h, the offset (27-h)%24-12 puts local time at hour 15. For h=3 that is
            // GMT-12, and 3-12 gives 15 of the previous day. The offset stays within -12..+11.
            TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", (27 - hour) % 24 - 12)));
            long before = System.currentTimeMillis();
            String id = GameMainActivity.getOrderIdByTime();
            long after = System.currentTimeMillis();
            assertTrue(id, id.matches("\\d{22}"));
            // SimpleDateFormat parses in the shifted default zone with HH, so an id written in
            // another zone or with a 12-hour hh (03 instead of 15) falls outside before..after.
            // The last 5 of the 22 digits are not checked beyond being digits.
            long time = new SimpleDateFormat("yyyyMMddHHmmssSSS").parse(id.substring(0, 17)).getTime();
            assertTrue(id, before <= time && time <= after);
        } finally {
            // The default zone is global to the JVM, so it is restored even when an assertion
            // fails.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void storeHasNoMissingOrdersNorSubscriptions() {
        GameMainActivity.checkMissingOrders();
        GameMainActivity.querySubscriptionStatus();
        GameMainActivity.querySubscriptionRecords();
        // ECUnionSDK.checkMissingOrders always answers onFailure, which the activity logs with its
        // errMsg.
        assertTrue(log("GameMainActivity").contains("checkMissingOrders onFailure errMsg=no missing orders"));
        assertTrue(log("ECUnionSDK").containsAll(List.of("querySubscriptionStatus: no subscriptions",
                "querySubscriptionRecords: no records")));
    }

    @Test
    public void loginSignsInTheDeviceAsAGuestOnlyWithADeviceId() {
        // A null ANDROID_ID makes ECUnionSDK.login fail with "no device id".
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, null);
        GameMainActivity.login();
        assertTrue(log("GameMainActivity").contains("login onFailure errMsg=no device id"));

        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        GameMainActivity.login();
        // Success is logged as two separate messages: "login onSuccess " with a trailing space,
        // then the UserInfo text.
        assertTrue(log("GameMainActivity").containsAll(List.of("login onSuccess ",
                "UserInfo{userId=a1b2c3, userName=guest}")));
    }

    @Test
    public void analyticsAndSpecialAreaReachTheSdk() {
        GameMainActivity.jumpSpecialArea();
        GameMainActivity.reportUserGameInfoData();
        GameMainActivity.onEvent("start");
        GameMainActivity.onEventObject("level");
        GameMainActivity.onEventValue("coins", 7);
        List<String> sdk = log("ECUnionSDK");
        // Fixes the payloads the activity sends: onEventObject with the map {ss=1}, and
        // onEventValue with an empty map and the given value.
        assertTrue(sdk.containsAll(List.of("jumpSpecialArea", "onEvent start", "onEventObject level {ss=1}",
                "onEventValue coins {} 7")));
        // get() throws NoSuchElementException when no report was logged, which fails the test; the
        // loop then checks only that each key is present, not its value.
        String report = sdk.stream().filter(m -> m.startsWith("reportUserGameInfoData")).findFirst().get();
        for (String key : List.of("roleId", "roleName", "roleLevel", "areaId", "areaName", "chapter",
                "combatValue", "pointValue")) {
            assertTrue(key, report.contains(key + "="));
        }
    }

    @Test
    public void backKeyDownOpensTheQuitPromptAndCancelKeepsTheGame() {
        // true means the activity consumed the back press; ECUnionSDK.quit answers by showing its
        // dialog.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the dismissal that the Cancel click posts, before isShowing
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(prompt.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void otherKeysAndBackKeyUpGoOnToTheActivity() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // false: key A is not consumed. Back key up, too, does not call ECUnionSDK.quit, which
        // would log "quit".
        assertFalse(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
        assertEquals(0, count("ECUnionSDK", "quit"));
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void lifecycleReachesTheSdkAndEveryAd() {
        Configuration landscape = new Configuration(activity.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Drops launch-time messages so only the steps below are counted.
        ShadowLog.clear();
        controller.pause().stop().restart().start().resume().newIntent(new Intent("next"))
                .saveInstanceState(new Bundle()).configurationChange(landscape);
        shadowOf(activity).callOnActivityResult(1, -1, null);
        activity.onRequestPermissionsResult(9, new String[] {"p"}, new int[] {0});
        controller.pause().stop().destroy();

        for (String event : List.of("onStart", "onRestart", "onResume", "onPause", "onStop", "onDestroy",
                "onNewIntent")) {
            long sdk = log("ECUnionSDK").stream().filter(m -> m.startsWith(event)).count();
            assertTrue(event, sdk > 0);
            // Each ad forwards every lifecycle event the SDK gets, so each ad count is 6 times the
            // SDK count. For example, the two pause() calls give 2 onPause SDK lines and 12 ad
            // lines. Comparing against the SDK count keeps the test independent of how many times
            // Robolectric calls each step.
            assertEquals(event, 6 * sdk, adEvents(event));
        }
        assertEquals(6, adEvents("onSaveInstanceState"));
        // 2 is Configuration.ORIENTATION_LANDSCAPE, as ECAd logs the new orientation.
        assertEquals(6, adEvents("onConfigurationChanged 2"));
        // ECUnionSDK logs the permission array's length, so 1 matches the single "p".
        assertTrue(log("ECUnionSDK").containsAll(List.of("onActivityResult 1 -1", "onRequestPermissionsResult 9 1")));
    }

    private static long adEvents(String event) {
        // ECAd messages read "<adId> <event>"; skipping past the first space matches on the event
        // for any ad id, including a null one.
        return log("ECAd").stream().filter(m -> m.substring(m.indexOf(' ') + 1).startsWith(event)).count();
    }

    @Test
    public void metaDataReaderFollowsItsRules() {
        assertEquals("", GameMainActivity.getMetaDataFromApplication(null, "channel", "none"));
        // Without a context, or without any metadata bundle, the result is "", not the default.
        assertEquals("", GameMainActivity.getMetaDataFromApplication(activity, "channel", "none"));

        Bundle metaData = new Bundle();
        metaData.putString("channel", "store");
        metaData.putString("empty", "");
        metaData.putInt("version", 123);
        // Edits the package info that Robolectric's package manager returns, so the activity reads
        // this bundle.
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData = metaData;
        assertEquals("store", GameMainActivity.getMetaDataFromApplication(activity, "channel", "none"));
        // An empty string counts as absent and gives the default, as does a missing key.
        assertEquals("none", GameMainActivity.getMetaDataFromApplication(activity, "empty", "none"));
        assertEquals("none", GameMainActivity.getMetaDataFromApplication(activity, "missing", "none"));
        // A non-string value comes back as its text: 123 gives "123".
        assertEquals("123", GameMainActivity.getMetaDataFromApplication(activity, "version", "none"));
    }
}
