package demo;

import android.util.Log;

import com.ec.union.ad.sdk.platform.ECAdError;
import com.ec.union.ad.sdk.platform.IECAdListener;

/**
 * Reward video listener. It reports rewards and most failures to JSBridge, and reloads after each
 * dismissal.
 */
class GameMainActivity$3 implements IECAdListener {
   final GameMainActivity activity;

   GameMainActivity$3(GameMainActivity activity) {
      this.activity = activity;
   }
   public void onAdShow() {
      Log.i(GameMainActivity.TAG, "rewardVideo onAdShow");
   }
   public void onAdFailed(ECAdError error) {
      Log.i(GameMainActivity.TAG, "rewardVideo onAdFailed: " + error.toString());
      // error code 114 does not notify the game of a failure
      if(error.getErrorCode() != 114){
         // Script events are raised only when JSBridge.isMainProcess returns true.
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
      if (this.activity.rewardVideoAd != null) {
         // Uses the same id as loadRewardVideoAd, so another video is loading as soon as one
         // closes.
         this.activity.rewardVideoAd.loadAd("100000379");
      }
   }
   public void onAdReward() {
      Log.i(GameMainActivity.TAG, "rewardVideo onAdReward");
      // Success is signalled from the reward callback, not from dismissal.
      if (JSBridge.isMainProcess(GameMainActivity.mGameMainActivity)) {
         JSBridge.RaiseVideoSuccess();
      }
   }
}
