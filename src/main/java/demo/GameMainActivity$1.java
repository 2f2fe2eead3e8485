package demo;

import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

/**
 * Banner ad listener. Only onAdReady acts; the other callbacks just log.
 */
class GameMainActivity$1 implements IECAdListener {
   final GameMainActivity activity;

   GameMainActivity$1(GameMainActivity activity) {
      this.activity = activity;
   }

   public void onAdShow() {
      Log.i(GameMainActivity.TAG, "banner onAdShow");
   }

   public void onAdFailed(ECAdError error) {
      Log.i(GameMainActivity.TAG, "banner onAdFailed: " + error.toString());
   }

   public void onAdReady() {
      Log.i(GameMainActivity.TAG, "banner onAdReady");
      // Reapplies the visibility requested through setBannerShow, which may have been set before
      // the banner was ready.
      GameMainActivity.setBannerShow(this.activity.mBannerIsShow);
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
}
