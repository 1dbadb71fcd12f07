/*
 * Holds the state the screens share as static fields: chosen festival and language numbers, loaded
 * typefaces, and an ads switch. Also offers a helper for immersive full-screen mode and a
 * persisted "don't show again" flag for the viewer's help overlay.
 */
package apps.greetingscard.festivalcardmaker;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

public class Utils {
    public static int fest;
    public static int type;
    public static Typeface gujarati, hindi, english;
    public static boolean isAdsDisabled;
    public static int ImageCount = 4;
    private static final String PREFS_NAME = "settings";
    private static final String DONT_SHOW_AGAIN = "dont_show_again";

    public static void FullScreencall(Activity activity) {
        // With IMMERSIVE_STICKY, a swipe shows the bars briefly and they hide again by themselves.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public static boolean getDontShowAgain(Context context) {
        // Returns false until setDontShowAgain has stored true; apply() writes the change in the
        // background.
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(DONT_SHOW_AGAIN, false);
    }

    public static void setDontShowAgain(boolean dontShowAgain, Context context) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(DONT_SHOW_AGAIN, dontShowAgain).apply();
    }
}
