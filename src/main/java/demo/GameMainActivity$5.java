package demo;

import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

/**
 * Feed ad listener. Only onAdReady acts; the other callbacks just log.
 */
class GameMainActivity$5 implements IECAdListener {
   final GameMainActivity activity;

   GameMainActivity$5(GameMainActivity activity) {
      this.activity = activity;
   }

   public void onAdShow() {
      Log.i(GameMainActivity.TAG, "feed onAdShow");
   }

   public void onAdFailed(ECAdError error) {
      Log.i(GameMainActivity.TAG, "feed onAdFailed: " + error.toString());
   }
   public void onAdReady() {
      Log.i(GameMainActivity.TAG, "feed onAdReady");
      // Reapplies the visibility requested through setFeedShow, which may have been set before the
      // feed ad was ready.
      GameMainActivity.setFeedShow(this.activity.mFeedIsShow);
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
}
