/*
 * Loads three typefaces from the app's assets once at process start and stores them in shared
 * Utils fields, so any screen can apply them without reading the font files again.
 */
package apps.greetingscard.festivalcardmaker;

import android.app.Application;
import android.graphics.Typeface;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.gujarati = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/guj.ttf");
        Utils.hindi = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/hindi.ttf");
        Utils.english = Typeface.createFromAsset(getApplicationContext().getAssets(),"fonts/Brandon_reg_it.otf");
    }
}
