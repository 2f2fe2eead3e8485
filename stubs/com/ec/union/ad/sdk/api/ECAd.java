// Stand-in for the ad network's ad: no network is reached. A load of a non-empty id makes the ad
// ready, a full-screen show plays it and closes it at once, and every call is logged.
package com.ec.union.ad.sdk.api;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

public class ECAd {
    private static final String TAG = "ECAd";
    /** When not 0, every load fails with this code. Only a test's own call sets it. */
    private static int loadErrorCode = 0;

    private final IECAdListener listener;
    private String adId;
    private boolean loaded;

    public ECAd(Activity activity, IECAdListener listener) {
        this.listener = listener;
        Log.i(TAG, "created for " + activity.getClass().getSimpleName());
    }

    public static void setLoadErrorCode(int errorCode) {
        loadErrorCode = errorCode;
    }

    public void loadAd(String adId) {
        Log.i(TAG, "loadAd " + adId);
        this.adId = adId;
        loaded = false;
        if (loadErrorCode != 0) {
            listener.onAdFailed(new ECAdError(loadErrorCode, "load failed"));
        } else if (TextUtils.isEmpty(adId)) {
            listener.onAdFailed(new ECAdError(1, "no ad id"));
        } else {
            loaded = true;
            listener.onAdReady();
        }
    }

    public void setVisibility(boolean visibility) {
        log("setVisibility " + visibility);
        if (visibility && loaded) {
            listener.onAdShow();
        }
    }

    /** Shows a full-screen ad, which the user closes at once; it must be loaded again after. */
    public void showAd() {
        log("showAd");
        if (!loaded) {
            listener.onAdFailed(new ECAdError(2, "ad not loaded"));
            return;
        }
        loaded = false;
        listener.onAdShow();
        listener.onAdDismissed();
    }

    private void log(String event) {
        Log.i(TAG, adId + " " + event);
    }

    public void onStart() {
        log("onStart");
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onResume() {
        log("onResume");
    }

    public void onPause() {
        log("onPause");
    }

    public void onStop() {
        log("onStop");
    }

    public void onDestroy() {
        log("onDestroy");
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onSaveInstanceState(Bundle outState) {
        log("onSaveInstanceState");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        log("onConfigurationChanged " + newConfig.orientation);
    }
}
