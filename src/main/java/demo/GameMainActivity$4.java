package demo;

import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

/**
 * Full-screen video listener. Only a dismissal acts, by starting the next load.
 */
class GameMainActivity$4 implements IECAdListener {
   final GameMainActivity activity;

   GameMainActivity$4(GameMainActivity activity) {
      this.activity = activity;
   }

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

   public void onAdDismissed() {
      Log.i(GameMainActivity.TAG, "fullVideo onAdDismissed");
      if (this.activity.fullVideoAd != null) {
         // Uses the same id as loadFullVideoAd, so another video is loading as soon as one closes.
         this.activity.fullVideoAd.loadAd("100000375");
      }
   }

   public void onAdReward() {
      Log.i(GameMainActivity.TAG, "rewardVideo onAdReward");
   }
}
