package demo;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import layaair.game.browser.ConchJNI;

/**
 * Bridge between the Android side and the game's script: it raises script events through the
 * engine's ConchJNI.RunJS.
 */
public class JSBridge {
    public static Activity mMainActivity = null;

    /**
     * True when the calling process is the application's main one, whose name is the package name.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == Process.myPid()) {
                return context.getPackageName().equals(info.processName);
            }
        }
        return false;
    }

    //通知JS激励视频播放失败
    public static void RaiseVideoFail() {
        ConchJNI.RunJS("AndroidUtil.watchRewardVideoFail()");
    }

    //通知JS激励视频奖励发放
    public static void RaiseVideoSuccess() {
        ConchJNI.RunJS("AndroidUtil.watchRewardVideoSuccess()");
    }
}
