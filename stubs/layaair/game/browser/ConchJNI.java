// Stand-in for the LayaAir engine's script bridge: there is no engine here, so the script it is
// handed is only logged.
package layaair.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String script) {
        Log.i("ConchJNI", "RunJS " + script);
    }
}
