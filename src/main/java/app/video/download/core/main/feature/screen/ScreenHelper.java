/*
 * Sets or clears window flags on an activity: full screen hides the status bar, and keep-screen-on
 * stops the display from sleeping; both go through one add-or-clear helper.
 */
package app.video.download.core.main.feature.screen;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenHelper {

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        setFlag(activity, WindowManager.LayoutParams.FLAG_FULLSCREEN, fullScreen);
    }

    public static void setKeepScreenOn(Activity activity, boolean keepOn) {
        setFlag(activity, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, keepOn);
    }

    private static void setFlag(Activity activity, int flag, boolean set) {
        if (set) {
            activity.getWindow().addFlags(flag);
        } else {
            activity.getWindow().clearFlags(flag);
        }
    }
}
