/*
 * Robolectric tests of app start and the two choice screens. The application's onCreate must load
 * three distinct typefaces into Utils. The Festival launcher screen sets Utils.fest and opens
 * SelectionActivity, which then sets Utils.type and opens ItemActivity. Screens are chained by
 * taking the next started Intent from a shadow and building the following activity from it, so the
 * static fest value set on the first screen is still there at the end.
 */
package apps.greetingscard.festivalcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.startapp.sdk.adsbase.StartAppAd;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectionScreensTest {

    @Test
    public void appStartLoadsTheThreeTypefaces() {
        // Clearing the fields first proves that this onCreate call loaded them, not an earlier
        // one.
        Utils.gujarati = Utils.hindi = Utils.english = null;
        RuntimeEnvironment.getApplication().onCreate();
        assertNotNull(Utils.gujarati);
        assertNotNull(Utils.hindi);
        assertNotNull(Utils.english);
        // assertNotSame compares references only, so it shows distinct Typeface objects, not
        // different fonts.
        assertNotSame(Utils.hindi, Utils.english);
        assertNotSame(Utils.hindi, Utils.gujarati);
    }

    @Test
    public void festivalScreenSetsTheFestivalAndOpensTheLanguageScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("apps.greetingscard.festivalcardmaker");
        Festival festival = Robolectric.buildActivity(Festival.class, launch).setup().get();
        assertEquals(Festival.class.getName(), launch.getComponent().getClassName());
        assertEquals("Select Festival", text(festival.findViewById(R.id.seecta)));
        // Festival uses the same view ids as the language screen but hides guj. hindi and eng
        // carry festivals 1 and 2.
        assertEquals(View.GONE, festival.findViewById(R.id.guj).getVisibility());

        assertEquals("Gudi Padwa", text(festival.findViewById(R.id.hindi)));
        festival.findViewById(R.id.hindi).performClick();
        assertEquals(1, Utils.fest);
        assertEquals(SelectionActivity.class.getName(), shadowOf(festival).getNextStartedActivity().getComponent().getClassName());

        assertEquals("Ugadi", text(festival.findViewById(R.id.eng)));
        festival.findViewById(R.id.eng).performClick();
        assertEquals(2, Utils.fest);
        assertEquals(SelectionActivity.class.getName(), shadowOf(festival).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void festivalTapOpensTheLanguageScreenWhenAReadyAdFailsToShow() throws Exception {
        Festival festival = Robolectric.setupActivity(Festival.class);
        // Reflection swaps the field for an ad that reports ready. The showAd of the StartAppAd
        // shown here always calls adNotDisplayed, yet each tap must still reach SelectionActivity.
        Field ad = Festival.class.getDeclaredField("startAppAd");
        ad.setAccessible(true);
        ad.set(festival, new StartAppAd(festival) {
            @Override
            public boolean isReady() {
                return true;
            }
        });
        for (int id : new int[] {R.id.hindi, R.id.eng}) {
            festival.findViewById(id).performClick();
            Intent next = shadowOf(festival).getNextStartedActivity();
            assertNotNull(next);
            assertEquals(SelectionActivity.class.getName(), next.getComponent().getClassName());
        }
    }

    @Test
    public void languageScreenSetsTheCardTypeAndOpensTheViewer() {
        Festival festival = Robolectric.setupActivity(Festival.class);
        festival.findViewById(R.id.eng).performClick();
        Intent next = shadowOf(festival).getNextStartedActivity();
        SelectionActivity selection = Robolectric.buildActivity(SelectionActivity.class, next).setup().get();
        assertEquals("Select Language", text(selection.findViewById(R.id.seecta)));

        int[] ids = {R.id.hindi, R.id.eng, R.id.guj};
        String[] names = {"Hindi", "English", "Gujarati"};
        for (int i = 0; i < ids.length; i++) {
            View choice = selection.findViewById(ids[i]);
            assertEquals(View.VISIBLE, choice.getVisibility());
            assertEquals(names[i], text(choice));
            choice.performClick();
            // Place i gives type i + 1: Hindi 1, English 2, Gujarati 3, the cat values of the
            // stored cards.
            assertEquals(i + 1, Utils.type);
            assertEquals(ItemActivity.class.getName(), shadowOf(selection).getNextStartedActivity().getComponent().getClassName());
        }
        // Only eng, festival 2, was tapped on the first screen, so the language taps must leave
        // Utils.fest alone.
        assertEquals(2, Utils.fest);
    }

    private static String text(View view) {
        // The cast assumes every view passed in is a TextView, as the ids used here are.
        return ((TextView) view).getText().toString();
    }
}
