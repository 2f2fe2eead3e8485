package demo;

import android.app.Activity;

/**
 * Base activity of the game's main screen. GameMainActivity adds the SDK and the ads.
 */
public class MainActivity extends Activity {
}
