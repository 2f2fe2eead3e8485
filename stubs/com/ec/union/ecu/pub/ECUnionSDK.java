// Stand-in for the ad, store, sign-in and analytics SDK: no service is reached. The store is
// unpaid unless a test's own call lets it pay and sells no subscriptions, sign-in is the device's
// guest account, the quit prompt is a dialog, and everything that the SDK receives is logged.
package com.ec.union.ecu.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.ec.union.ecu.spg.intface.IECELoginResultListener;
import com.ec.union.ecu.spg.intface.IECEPayResultListener;
import com.ec.union.ecu.spg.intface.IECQuerySubsResultListener;
import com.ec.union.ecu.spg.intface.IECQuitResultListener;
import com.ec.union.ecu.spg.intface.IMissingRewardResultListener;
import com.ec.union.ecu.spg.model.PayInfo;
import com.ec.union.ecu.spg.model.PaymentResultInfo;
import com.ec.union.ecu.spg.model.UserInfo;

import java.util.ArrayList;
import java.util.Map;

public class ECUnionSDK {
    private static final String TAG = "ECUnionSDK";
    private static boolean storePays = false;

    /** Lets the store take payments. Only a test's own call sets it. */
    public static void setStorePays(boolean pays) {
        storePays = pays;
    }

    public static void onMainActivityCreate(Activity activity) {
        Log.i(TAG, "onMainActivityCreate " + activity.getClass().getName());
    }

    public static void pay(Activity activity, PayInfo payInfo, IECEPayResultListener listener) {
        Log.i(TAG, "pay " + payInfo.getPayCode() + " order " + payInfo.getCpOrderId());
        if (!storePays) {
            listener.onFailure("the store is not paid");
            return;
        }
        listener.onSuccess(new PaymentResultInfo(payInfo.getCpOrderId(), payInfo.getPayCode()));
    }

    /** Every paid order is delivered at once, so none is ever missing. */
    public static void checkMissingOrders(Activity activity, IMissingRewardResultListener listener) {
        Log.i(TAG, "checkMissingOrders");
        listener.onFailure("no missing orders");
    }

    /** The store sells no subscriptions, so the answer is always an empty list. */
    public static void querySubscriptionStatus(Activity activity, IECQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionStatus: no subscriptions");
        listener.onSuccess(new ArrayList<>());
    }

    public static void querySubscriptionRecords(Activity activity, IECQuerySubsResultListener listener) {
        Log.i(TAG, "querySubscriptionRecords: no records");
        listener.onSuccess(new ArrayList<>());
    }

    /** Signs the device in as a guest whose id is its ANDROID_ID. */
    public static void login(Activity activity, IECELoginResultListener listener) {
        String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.i(TAG, "login device " + deviceId);
        if (TextUtils.isEmpty(deviceId)) {
            listener.onFailure("no device id");
        } else {
            listener.onSuccess(new UserInfo(deviceId, "guest"));
        }
    }

    public static void jumpSpecialArea(Activity activity) {
        Log.i(TAG, "jumpSpecialArea");
    }

    public static void reportUserGameInfoData(Activity activity, Map<String, String> data) {
        Log.i(TAG, "reportUserGameInfoData " + data);
    }

    public static void onEvent(Activity activity, String key) {
        Log.i(TAG, "onEvent " + key);
    }

    public static void onEventObject(Activity activity, String key, Map<String, String> map) {
        Log.i(TAG, "onEventObject " + key + " " + map);
    }

    public static void onEventValue(Activity activity, String key, Map<String, String> map, int value) {
        Log.i(TAG, "onEventValue " + key + " " + map + " " + value);
    }

    /** Asks whether to quit; the two buttons answer onQuit and onCancel. */
    public static void quit(Activity activity, IECQuitResultListener listener) {
        Log.i(TAG, "quit");
        new AlertDialog.Builder(activity)
                .setMessage("Quit the game?")
                .setCancelable(false)
                .setPositiveButton("Quit", (dialog, which) -> listener.onQuit())
                .setNegativeButton("Cancel", (dialog, which) -> listener.onCancel())
                .show();
    }

    public static void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public static void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        Log.i(TAG, "onNewIntent " + intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode + " " + permissions.length);
    }
}
