/*
 * Hosts the game in an activity that publishes itself through a static field so that static entry
 * points can reach its ad objects and the union SDK. onCreate stores the instance, notifies
 * ECUnionSDK and builds six ECAd objects, each with its own listener. The reward video listener
 * reports rewards and failures back to the game through JSBridge. The banner and feed visibility
 * flags are shared by the static setters and the ready callbacks, so a request made before an ad
 * is ready is applied later. Lifecycle, intent, configuration, result and permission events are
 * passed on to the SDK and to each ad that exists.
 */
package demo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.ec.union.ad.sdk.api.ECAd;
import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;
import com.ec.union.ecu.pub.ECUnionSDK;
import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.EPSubscriptionInfo;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import layaair.game.browser.ConchJNI;

/**
 * Every static method here dereferences mGameMainActivity, so none may run before onCreate has
 * assigned it; an earlier call throws a NullPointerException.
 */
public class GameMainActivity extends MainActivity {

    private final static String TAG = GameMainActivity.class.getSimpleName();
    /**
     * Holds the most recently created instance; each onCreate overwrites it, and nothing here
     * clears it on destroy.
     */
    public static GameMainActivity mGameMainActivity = null;

    private ECAd interstitialAd;
    /**
     * Package-private rather than private, unlike the other ads, so code elsewhere in the package
     * can reach it.
     */
    ECAd rewardVideoAd;
    private ECAd bannerAd;
    private ECAd fullVideoAd;
    private ECAd feedAd;
    private ECAd infeedAd;
    /**
     * Last visibility requested by the game for banner, feed and infeed; all start false, so those
     * ads stay hidden once ready until the game asks for them.
     */
    private boolean mBannerIsShow;
    private boolean mFeedIsShow;
    private boolean mInfeedIsShow;

    private long mBannerShowNum = 0;
    private long mFeedShowNum = 0;
    private long mInfeedShowNum = 0;
    private static long mRewardVideoTime = 0;
    private static long mFullVideoTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both static references must be set before any ad is created, because ad callbacks and
        // JSBridge calls read them.
        mGameMainActivity = this;
        JSBridge.mMainActivity = this;
        // The SDK is told about the activity before initAd, so the ECAd objects are built after
        // the SDK has seen the activity.
        ECUnionSDK.onMainActivityCreate(this);

        initAd();
    }

    /**
     * Each ad gets its own anonymous listener; only the banner, reward video, full video and feed
     * listeners do more than log. All six fields are assigned here, which is what the null checks
     * elsewhere rely on after onCreate.
     */
    public void initAd() {
        bannerAd = new ECAd(this, new IECAdListener() {
            public void onAdShow() {
                Log.i(GameMainActivity.TAG, "banner onAdShow");
            }

            public void onAdFailed(ECAdError error) {
                Log.i(GameMainActivity.TAG, "banner onAdFailed: " + error.toString());
            }

            public void onAdReady() {
                Log.i(GameMainActivity.TAG, "banner onAdReady");
                // Reapplies the visibility the game last asked for, so a call to
                // setBannerShow(true) made while the banner was still loading takes effect now.
                // With the default false, a newly ready banner is set hidden.
                GameMainActivity.setBannerShow(GameMainActivity.this.mBannerIsShow);
            }

            public void onAdClick() {
                Log.i(GameMainActivity.TAG, "banner onAdClick");
            }

            public void onAdDismissed() {
                Log.i(GameMainActivity.TAG, "banner onAdDismissed");
            }

            public void onAdReward() {
                Log.i(GameMainActivity.TAG, "banner onAdReward");
            }
        });

        // The interstitial listener only logs, so showInterstitialAd has to do its own loading.
        interstitialAd = new ECAd(this, new IECAdListener() {
            public void onAdShow() {
                Log.i(GameMainActivity.TAG, "interstitial onAdShow");
            }

            public void onAdFailed(ECAdError error) {
                Log.i(GameMainActivity.TAG, "interstitial onAdFailed: " + error.toString());
            }

            public void onAdReady() {
                Log.i(GameMainActivity.TAG, "interstitial onAdReady");
            }

            public void onAdClick() {
                Log.i(GameMainActivity.TAG, "interstitial onAdClick");
            }

            public void onAdDismissed() {
                Log.i(GameMainActivity.TAG, "interstitial onAdDismissed");
            }

            public void onAdReward() {
                Log.i(GameMainActivity.TAG, "interstitial onAdReward");
            }
        });

        rewardVideoAd = new ECAd(this, new IECAdListener() {
            public void onAdShow() {
                Log.i(GameMainActivity.TAG, "rewardVideo onAdShow");
            }
            // A failure is passed to the game only in the main process, so a failure in another
            // process produces no JS callback.
            public void onAdFailed(ECAdError error) {
                Log.i(GameMainActivity.TAG, "rewardVideo onAdFailed: " + error.toString());
                // error code 114 does not notify the game of a failure
                if(error.getErrorCode() != 114){
                    if(JSBridge.isMainProcess(GameMainActivity.mGameMainActivity)){
                        JSBridge.RaiseVideoFail();
                    }
                }
            }
            public void onAdReady() {
                Log.i(GameMainActivity.TAG, "rewardVideo onAdReady");
            }
            public void onAdClick() {
                Log.i(GameMainActivity.TAG, "rewardVideo onAdClick");
            }
            public void onAdDismissed() {
                Log.i(GameMainActivity.TAG, "rewardVideo onAdDismissed");
                // Reloads the same reward unit after each dismissal, so the next request finds an
                // ad already loading or loaded.
                if (GameMainActivity.this.rewardVideoAd != null) {
                    GameMainActivity.this.rewardVideoAd.loadAd("100000379");
                }
            }
            // The game's success callback fires on the reward event, not on dismissal, so a video
            // closed before it grants a reward never triggers RaiseVideoSuccess.
            public void onAdReward() {
                Log.i(GameMainActivity.TAG, "rewardVideo onAdReward");
                if (JSBridge.isMainProcess(GameMainActivity.mGameMainActivity)) {
                    JSBridge.RaiseVideoSuccess();
                }
            }
        });

        fullVideoAd = new ECAd(this, new IECAdListener() {
            public void onAdShow() {
                Log.i(GameMainActivity.TAG, "fullVideo onAdShow");
            }

            public void onAdFailed(ECAdError error) {
                Log.i(GameMainActivity.TAG, "fullVideo onAdFailed: " + error.toString());
            }

            public void onAdReady() {
                Log.i(GameMainActivity.TAG, "fullVideo onAdReady");
            }

            public void onAdClick() {
                Log.i(GameMainActivity.TAG, "fullVideo onAdClick");
            }

            // Like the reward video, the full video reloads its unit on dismissal so the next
            // showFullVideoAd has content.
            public void onAdDismissed() {
                Log.i(GameMainActivity.TAG, "fullVideo onAdDismissed");
                if (GameMainActivity.this.fullVideoAd != null) {
                    GameMainActivity.this.fullVideoAd.loadAd("100000375");
                }
            }

            public void onAdReward() {
                Log.i(GameMainActivity.TAG, "fullVideo onAdReward");
            }
        });

        feedAd = new ECAd(this, new IECAdListener() {
            public void onAdShow() {
                Log.i(GameMainActivity.TAG, "feed onAdShow");
            }

            public void onAdFailed(ECAdError error) {
                Log.i(GameMainActivity.TAG, "feed onAdFailed: " + error.toString());
            }
            public void onAdReady() {
                Log.i(GameMainActivity.TAG, "feed onAdReady");
                // Same pattern as the banner: the stored feed flag is applied as soon as the feed
                // ad is ready.
                GameMainActivity.setFeedShow(GameMainActivity.this.mFeedIsShow);
            }
            public void onAdClick() {
                Log.i(GameMainActivity.TAG, "feed onAdClick");
            }
            public void onAdDismissed() {
                Log.i(GameMainActivity.TAG, "feed onAdDismissed");
            }
            public void onAdReward() {
                Log.i(GameMainActivity.TAG, "feed onAdReward");
            }
        });

        // The infeed ad's callbacks only log.
        infeedAd = new ECAd(this, new IECAdListener() {
            public void onAdShow() {
                Log.i(GameMainActivity.TAG, "infeed onAdShow");
            }

            public void onAdFailed(ECAdError error) {
                Log.i(GameMainActivity.TAG, "infeed onAdFailed: " + error.toString());
            }

            public void onAdReady() {
                Log.i(GameMainActivity.TAG, "infeed onAdReady");
            }

            public void onAdClick() {
                Log.i(GameMainActivity.TAG, "infeed onAdClick");
            }

            public void onAdDismissed() {
                Log.i(GameMainActivity.TAG, "infeed onAdDismissed");
            }

            public void onAdReward() {
                Log.i(GameMainActivity.TAG, "infeed onAdReward");
            }
        });

        // The ads shown by visibility load now; the full-screen ones load when they are asked for.
        bannerAd.loadAd("100000372");
        feedAd.loadAd("100000376");
        infeedAd.loadAd("100000378");
    }

    //显示全屏视频广告
    public static void showFullVideoAd(){
        // Shows whatever the full video ad has loaded; nothing here checks readiness, and loading
        // comes from loadFullVideoAd or the dismissal reload.
        if(mGameMainActivity.fullVideoAd != null){
            Log.i(TAG,"显示全屏视频广告---->");
            mGameMainActivity.fullVideoAd.showAd();
        }
    }

    //加载全屏广告
    public static void loadFullVideoAd(){
        // Does nothing until the ad exists. The full video listener reloads the same id after each
        // dismissal.
        if(mGameMainActivity.fullVideoAd != null){
            Log.i(TAG,"加载全屏视频广告---->");
            mGameMainActivity.fullVideoAd.loadAd("100000375");
        }
    }

    //通知JS激励视频观看成功
    public static void showRewardVideoAd(){
        // Does not touch rewardVideoAd; it only runs the given JS call in the game engine, telling
        // the script side that the video was watched successfully.
        ConchJNI.RunJS("AndroidUtil.watchRewardVideoSuccess()");
    }

    //加载激励视频广告
    public static void loadRewardVideoAd(){
        // Does nothing until the ad exists. The reward video listener reloads the same id after each
        // dismissal.
        if(mGameMainActivity.rewardVideoAd != null){
            Log.i(TAG,"加载激励视频广告---->");
            mGameMainActivity.rewardVideoAd.loadAd("100000379");
        }
    }

    //显示或隐藏banner广告
    public static void setBannerShow(boolean visibility){
        // The flag is stored before the null check, so a banner that becomes ready later gets it
        // through the banner listener's onAdReady.
        mGameMainActivity.mBannerIsShow = visibility;
        // With the ad not yet created, only the flag changes and no call reaches the SDK.
        if(mGameMainActivity.bannerAd != null){
            Log.i(TAG,"设置banner广告Visibility："+visibility);
            mGameMainActivity.bannerAd.setVisibility(visibility);
        }
    }

    /**
     * showBanner and showBannerAdForVisibility are thin aliases that both go through
     * setBannerShow, so the flag and the ad stay in step.
     */
    public static  void showBanner(){
        setBannerShow(true);
    }

    public static void showBannerAdForVisibility(boolean visibility){
        setBannerShow(visibility);
    }

    //显示插屏广告
    public static void showInterstitialAd() {
        // The interstitial listener never reloads, so each show loads its own ad first.
        if (mGameMainActivity.interstitialAd != null) {
            Log.i(TAG, "显示插屏广告---->");
            // loadAd and showAd are called back to back; what showAd does while the load is still
            // pending depends on ECAd.
            mGameMainActivity.interstitialAd.loadAd("100000374");
            mGameMainActivity.interstitialAd.showAd();
        }
    }

    //显示或隐藏Feed广告
    public static void setFeedShow(boolean visibility) {
        // The flag is stored before the null check, so the feed listener's onAdReady can apply it
        // once the feed ad is ready.
        mGameMainActivity.mFeedIsShow = visibility;
        if (mGameMainActivity.feedAd != null) {
            Log.i(TAG, "设置feed广告Visibility：" + visibility);
            mGameMainActivity.feedAd.setVisibility(visibility);
        }
    }

    //显示或隐藏Infeed广告
    public static void setInfeedShow(boolean visibility) {
        // The flag is stored, but the infeed listener's onAdReady does not read it, so a request
        // made before the infeed is ready is applied only through this call.
        mGameMainActivity.mInfeedIsShow = visibility;
        if (mGameMainActivity.infeedAd != null) {
            Log.i(TAG, "设置infeed广告Visibility：" + visibility);
            mGameMainActivity.infeedAd.setVisibility(visibility);
        }
    }

    /**
     * These four wrappers route to setFeedShow and setInfeedShow, so callers never write the flags
     * directly.
     */
    public static void showFeedAd() {
        setFeedShow(true);
    }

    public static void showFeedAdForVisibility(boolean visibility) {
        setFeedShow(visibility);
    }

    public static void showInfeedAd() {
        setInfeedShow(true);
    }

    public static void showInfeedAdForVisibility(boolean visibility) {
        setInfeedShow(visibility);
    }


    /**
     * Starts a purchase with a fixed pay code and a fresh order id; all three outcomes only log,
     * and nothing is reported back to the game.
     */
    public static void pay() {
        PayInfo payInfo = new PayInfo();
        // A new id is made on each call, so two purchases never share the time prefix unless they
        // fall in the same millisecond, and then the random suffix separates them.
        payInfo.setCpOrderId(getOrderIdByTime());
        payInfo.setPayCode("test1");
        ECUnionSDK.pay(mGameMainActivity, payInfo, new IECEPayResultListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(PaymentResultInfo info) {
                Log.i(TAG, "pay onSuccess " + info.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "pay onFailure errMsg=" + errMsg);
            }
        });
    }

    /**
     * Builds a 22-character id: a 17-digit local timestamp at millisecond precision followed by a
     * five-digit random suffix.
     */
    public static String getOrderIdByTime() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        // Java's remainder keeps the sign of the dividend, so this lies in -99999..99999; for
        // example -123456789 % 100000 is -56789.
        int randomSuffix = new SecureRandom().nextInt() % 100000;
        // Negating cannot overflow here, because the remainder's magnitude is below 100000 even
        // for Integer.MIN_VALUE, whose remainder is -483648; the suffix ends up in 0..99999.
        if (randomSuffix < 0) {
            randomSuffix = -randomSuffix;
        }

        // %05d zero-pads the suffix to five digits, so 42 becomes 00042 and every id has the same
        // length.
        return String.format("%s%05d", dateFormat.format(new Date()), randomSuffix);
    }

    /**
     * Asks the SDK for purchases it has recorded but not yet delivered; each result is only logged
     * here.
     */
    public static void checkMissingOrders() {
        ECUnionSDK.checkMissingOrders(mGameMainActivity, new IMissingRewardResultListener() {
            @Override
            public void onSuccess(PaymentResultInfo info) {
                Log.i(TAG, "checkMissingOrders onSuccess " + info.toString());
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "checkMissingOrders onFailure errMsg=" + errMsg);
            }
        });
    }

    /**
     * On success the user id and name are read into locals with empty-string fallbacks, but they
     * are not passed on to the game.
     */
    public static void login() {
        ECUnionSDK.login(mGameMainActivity, new IECELoginResultListener() {
            @Override
            public void onSuccess(UserInfo ep) {
                Log.i(TAG, "login onSuccess ");
                if (ep != null) {
                    Log.i(TAG, ep.toString());

                    String userId = "";
                    // TextUtils.isEmpty treats both null and "" as empty, so userId stays "" in
                    // either case.
                    if (!TextUtils.isEmpty(ep.getUserId())) {
                        userId = ep.getUserId();
                    }
                    String userName = "";
                    if (!TextUtils.isEmpty(ep.getUserName())) {
                        userName = ep.getUserName();
                    }

                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, "login onFailure errMsg=" + errMsg);
            }
        });
    }

    public static void jumpSpecialArea() {
        ECUnionSDK.jumpSpecialArea(mGameMainActivity);
    }

    /**
     * Sends a fixed set of eight keys to the SDK, each with an empty value; callers must edit the
     * map to report real role data.
     */
    public static void reportUserGameInfoData(){
        Map<String,String> userGameInfoDataMap = new HashMap<>();
        userGameInfoDataMap.put("roleId","");//用户账户角色ID
        userGameInfoDataMap.put("roleName","");//用户游戏角色名称
        userGameInfoDataMap.put("roleLevel","");//用户游戏角色等级
        userGameInfoDataMap.put("areaId","");//设置玩家所在区域的ID
        userGameInfoDataMap.put("areaName","");//设置玩家所在区域的名称
        userGameInfoDataMap.put("chapter","");//玩家当前的游戏进度(副本/地图/场景等)
        userGameInfoDataMap.put("combatValue","");//玩家当前的战力值
        userGameInfoDataMap.put("pointValue","");//玩家当前的积分
        ECUnionSDK.reportUserGameInfoData(mGameMainActivity,userGameInfoDataMap);
    }

    /**
     * Each of the three event methods forwards the key to the SDK with the activity; they differ
     * only in the extra payload sent.
     */
    public static void onEvent(String key) {
        ECUnionSDK.onEvent(mGameMainActivity,key);
    }

    /**
     * Attaches a one-entry map with a constant pair, whatever the key.
     */
    public static void onEventObject(String key) {
        Map<String,String> map = new HashMap<String, String>();
        map.put("ss","1");
        ECUnionSDK.onEventObject(mGameMainActivity,key,map);
    }

    /**
     * Sends an empty attribute map together with the numeric value i.
     */
    public static void onEventValue(String key,int i) {
        Map<String, String> map = new HashMap<>();
        ECUnionSDK.onEventValue(mGameMainActivity,key,map,i);
    }

    /**
     * Walks each subscription and reads its pay code, validity and dates into locals; nothing is
     * stored or sent on, and a null list is ignored.
     */
    public static void querySubscriptionStatus() {
        ECUnionSDK.querySubscriptionStatus(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> list) {
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        EPSubscriptionInfo epSubscriptionInfo = list.get(i);
                        String payCode = epSubscriptionInfo.getPayCode();
                        boolean isValid = epSubscriptionInfo.isSubsValid();
                        String purchaseTime = epSubscriptionInfo.getPurchaseTime();
                        String expirationDate = epSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }

    /**
     * Same traversal as querySubscriptionStatus, without the validity flag; failures are logged
     * with the SDK's message as the log text.
     */
    public static void querySubscriptionRecords() {
        ECUnionSDK.querySubscriptionRecords(mGameMainActivity, new IECQuerySubsResultListener() {
            @Override
            public void onSuccess(List<EPSubscriptionInfo> list) {
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        EPSubscriptionInfo epSubscriptionInfo = list.get(i);
                        String payCode = epSubscriptionInfo.getPayCode();
                        String purchaseTime = epSubscriptionInfo.getPurchaseTime();
                        String expirationDate = epSubscriptionInfo.getExpirationDate();
                    }
                }
            }

            @Override
            public void onFailure(String errMsg) {
                Log.i(TAG, errMsg);
            }
        });
    }

    /**
     * Only the back key's ACTION_DOWN is taken over, so its ACTION_UP and every other key still
     * reach the superclass.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        //按返回键
        if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK) &&
                (event.getAction() == KeyEvent.ACTION_DOWN)) {
            Log.i(TAG, "调用退出接口---->");
            // The SDK decides how to confirm quitting; this activity only reacts to its two
            // outcomes.
            ECUnionSDK.quit(this,new IECQuitResultListener() {
                @Override
                public void onQuit() {
                    // 确认退出后回调，退出游戏
                    GameMainActivity.this.finish();
                    // After finish, the process is killed and System.exit runs, so no later
                    // lifecycle callback of this activity can be relied on to run.
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }

                @Override
                public void onCancel() {
                    // 取消退出后回调，可为空
                }
            });

            // Returning true consumes the key, so the default back handling never closes the
            // activity before the SDK has answered.
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Each lifecycle forwarder notifies ECUnionSDK first and then every ad in the same fixed
     * order; the null checks keep a call that comes before initAd from throwing.
     */
    @Override
    protected void onStart() {
        super.onStart();
        ECUnionSDK.onStart(this);
        if (bannerAd != null) {
            bannerAd.onStart();
        }
        if (interstitialAd != null) {
            interstitialAd.onStart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStart();
        }
        if (feedAd != null) {
            feedAd.onStart();
        }
        if (infeedAd != null) {
            infeedAd.onStart();
        }
    }

    /**
     * Mirrors onStart: the SDK first, then each non-null ad.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        ECUnionSDK.onRestart(this);
        if (bannerAd != null) {
            bannerAd.onRestart();
        }
        if (interstitialAd != null) {
            interstitialAd.onRestart();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onRestart();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onRestart();
        }
        if (feedAd != null) {
            feedAd.onRestart();
        }
        if (infeedAd != null) {
            infeedAd.onRestart();
        }
    }

    /**
     * Ads are resumed after super.onResume, so they see the activity already in the resumed state.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ECUnionSDK.onResume(this);
        if (bannerAd != null) {
            bannerAd.onResume();
        }
        if (interstitialAd != null) {
            interstitialAd.onResume();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onResume();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onResume();
        }
        if (feedAd != null) {
            feedAd.onResume();
        }
        if (infeedAd != null) {
            infeedAd.onResume();
        }
    }

    /**
     * Unlike the Android convention of calling super last in teardown, here super.onPause runs
     * before the SDK and the ads are paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        ECUnionSDK.onPause(this);
        if (bannerAd != null) {
            bannerAd.onPause();
        }
        if (interstitialAd != null) {
            interstitialAd.onPause();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onPause();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onPause();
        }
        if (feedAd != null) {
            feedAd.onPause();
        }
        if (infeedAd != null) {
            infeedAd.onPause();
        }
    }

    /**
     * Same order as onPause: super first, then the SDK, then each ad.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ECUnionSDK.onStop(this);
        if (bannerAd != null) {
            bannerAd.onStop();
        }
        if (interstitialAd != null) {
            interstitialAd.onStop();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onStop();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onStop();
        }
        if (feedAd != null) {
            feedAd.onStop();
        }
        if (infeedAd != null) {
            infeedAd.onStop();
        }

    }

    /**
     * Here the order is reversed: the SDK and the ads are torn down while the activity is still
     * intact, and super.onDestroy comes last.
     */
    @Override
    protected void onDestroy() {
        ECUnionSDK.onDestroy(this);
        if (bannerAd != null) {
            bannerAd.onDestroy();
        }
        if (interstitialAd != null) {
            interstitialAd.onDestroy();
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onDestroy();
        }
        if (fullVideoAd != null) {
            fullVideoAd.onDestroy();
        }
        if (feedAd != null) {
            feedAd.onDestroy();
        }
        if (infeedAd != null) {
            infeedAd.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * super runs first so getIntent-based code in the superclass sees the new intent before the
     * SDK and the ads do.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        ECUnionSDK.onNewIntent(this, intent);
        if (bannerAd != null) {
            bannerAd.onNewIntent(intent);
        }
        if (interstitialAd != null) {
            interstitialAd.onNewIntent(intent);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onNewIntent(intent);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onNewIntent(intent);
        }
        if (feedAd != null) {
            feedAd.onNewIntent(intent);
        }
        if (infeedAd != null) {
            infeedAd.onNewIntent(intent);
        }
    }

    /**
     * Only the ads write into the bundle; ECUnionSDK is not given the saved state here.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);


        if (bannerAd != null) {
            bannerAd.onSaveInstanceState(outState);
        }
        if (interstitialAd != null) {
            interstitialAd.onSaveInstanceState(outState);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onSaveInstanceState(outState);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onSaveInstanceState(outState);
        }
        if (feedAd != null) {
            feedAd.onSaveInstanceState(outState);
        }
        if (infeedAd != null) {
            infeedAd.onSaveInstanceState(outState);
        }

    }

    /**
     * The new configuration goes to each ad but not to ECUnionSDK.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        if (bannerAd != null) {
            bannerAd.onConfigurationChanged(newConfig);
        }
        if (interstitialAd != null) {
            interstitialAd.onConfigurationChanged(newConfig);
        }
        if (rewardVideoAd != null) {
            rewardVideoAd.onConfigurationChanged(newConfig);
        }
        if (fullVideoAd != null) {
            fullVideoAd.onConfigurationChanged(newConfig);
        }
        if (feedAd != null) {
            feedAd.onConfigurationChanged(newConfig);
        }
        if (infeedAd != null) {
            infeedAd.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Results from activities started on the SDK's behalf are forwarded, so its payment or login
     * flows can finish.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ECUnionSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Permission answers are passed on so the SDK can continue requests it made through this
     * activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ECUnionSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }
    /**
     * Reads one manifest meta-data entry of the application. A missing value, or a String value
     * that is empty, gives defaultValue; a null context, an empty key or any exception gives the
     * empty string instead.
     */
    public static String getMetaDataFromApplication(Context context,String key,String defaultValue) {
        String value = "";
        if (context != null && !TextUtils.isEmpty(key)) {
            try {
                // GET_META_DATA is needed for applicationInfo.metaData to be filled; a
                // package-lookup failure is caught by the catch below.
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    Object metaDataValue = applicationInfo.metaData.get(key);
                    // Only String values are tested for emptiness; other types such as Integer or
                    // Boolean always count as present.
                    if ( metaDataValue == null || ((metaDataValue instanceof String) && ((String) metaDataValue).isEmpty()) ) {
                        return defaultValue;
                    }
                    // String.valueOf turns non-string values into text, so an integer entry of 5
                    // comes back as "5".
                    return String.valueOf(metaDataValue);
                }
            } catch (Exception e) {
                // Any exception, including a metaData bundle that is absent, ends here and falls
                // through to the empty-string return.
                e.printStackTrace();
            }
        }
        return value;
    }
}
