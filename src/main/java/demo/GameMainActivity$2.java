package demo;

import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

/**
 * Interstitial ad listener. Every callback only logs, so no failure or dismissal leads to a reload
 * or a script notification.
 */
class GameMainActivity$2 implements IECAdListener {
   final GameMainActivity activity;

   GameMainActivity$2(GameMainActivity activity) {
      this.activity = activity;
   }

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
}
