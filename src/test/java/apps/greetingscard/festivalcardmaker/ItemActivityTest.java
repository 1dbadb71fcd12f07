/*
 * Robolectric tests of the card viewer and its data. Every test starts with Gudi Padwa in Hindi
 * and the help overlay switched off. Each test then clicks through ItemActivity and compares
 * captions, backgrounds, the share intent and the language dialog with rows from DatabaseHandler.
 * Utils keeps its state in static fields, so the reset before each test stops one test's choices
 * leaking into the next.
 */
package apps.greetingscard.festivalcardmaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ItemActivityTest {

    /**
     * Saving true hides the help dialog so it cannot cover the viewer;
     * helpOverlayShowsUntilDismissedOnce switches it back off itself.
     */
    @Before
    public void chooseGudiPadwaInHindi() {
        Utils.fest = 1;
        Utils.type = 1;
        Utils.setDontShowAgain(true, RuntimeEnvironment.getApplication());
    }

    @Test
    public void cardsComeForTheChosenLanguageAndFestivalNumberedByTheirPlace() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        List<Item> hindi = db.GetItemList(1, 2);
        List<Item> english = db.GetItemList(2, 2);
        assertTrue(english.size() >= 2);
        for (int i = 0; i < english.size(); i++) {
            assertEquals(i + 1, english.get(i).Id);
            assertEquals(2, english.get(i).cat);
            assertEquals(2, english.get(i).fest);
            assertTrue(english.get(i).Image.startsWith("dhan"));
            assertNotEquals(hindi.get(i).Caption, english.get(i).Caption);
        }
    }

    @Test
    public void viewerShowsTheCardsFullScreenLoopsAndCloses() {
        ItemActivity activity = Robolectric.setupActivity(ItemActivity.class);
        int fullScreen = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN;
        // The mask checks only that these two flags are set and ignores other bits such as
        // IMMERSIVE_STICKY.
        assertEquals(fullScreen, activity.getWindow().getDecorView().getSystemUiVisibility() & fullScreen);
        List<Item> cards = new DatabaseHandler(activity).GetItemList(1, 1);
        assertCaption(activity, cards.get(0));
        assertEquals(Utils.hindi, caption(activity).getTypeface());

        for (int i = 1; i < cards.size(); i++) {
            activity.findViewById(R.id.btnRightArrow).performClick();
            assertCaption(activity, cards.get(i));
        }
        // With three cards, right taps go 0, 1, 2 and then wrap back to 0; a left tap from 0 wraps
        // to 2.
        activity.findViewById(R.id.btnRightArrow).performClick();
        assertCaption(activity, cards.get(0));
        activity.findViewById(R.id.btnLeftArrow).performClick();
        assertCaption(activity, cards.get(cards.size() - 1));

        activity.findViewById(R.id.btnClose).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void helpOverlayShowsUntilDismissedOnce() {
        Utils.setDontShowAgain(false, RuntimeEnvironment.getApplication());
        Robolectric.setupActivity(ItemActivity.class);
        Dialog help = ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        help.findViewById(R.id.btnDismiss).performClick();
        assertFalse(help.isShowing());

        Robolectric.setupActivity(ItemActivity.class);
        // Dismissing must persist the flag: the second launch adds no dialog, so only the first
        // launch's dialog was shown.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void tapShowsTheNextBackgroundAndLongPressThePrevious() {
        ItemActivity activity = Robolectric.setupActivity(ItemActivity.class);
        ImageView picture = page(activity, 1).findViewById(R.id.imgItem);
        picture.performClick();
        assertBackground(picture, R.drawable.f2);
        picture.performClick();
        assertBackground(picture, R.drawable.f3);
        picture.performLongClick();
        assertBackground(picture, R.drawable.f2);
        picture.performLongClick();
        assertBackground(picture, R.drawable.f1);
        picture.performLongClick();
        assertBackground(picture, R.drawable.f4);

        // Each page keeps its own count from f1, so an untouched page wraps straight to f4 on its
        // first long press.
        ImageView untapped = page(activity, 2).findViewById(R.id.imgItem);
        untapped.performLongClick();
        assertBackground(untapped, R.drawable.f4);
    }

    @Test
    public void shareRendersTheCardAndOffersItAsAJpeg() {
        ItemActivity activity = Robolectric.setupActivity(ItemActivity.class);
        page(activity, 1).findViewById(R.id.btnShare).performClick();

        // The expected JPEG sits in the cache's images folder, named after the first card of the
        // static ItemActivity.items.
        File image = new File(activity.getCacheDir(), "images/" + ItemActivity.items.get(0).Image + ".jpg");
        assertTrue(image.length() > 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_via), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpeg", share.getType());
        assertEquals(activity.getString(R.string.share_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getString(R.string.share_message) + activity.getPackageName()));
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's fileprovider authority that points at that
        // same cached file.
        assertEquals("content://apps.greetingscard.festivalcardmaker.fileprovider/images/" + image.getName(), uri.toString());
    }

    @Test
    public void languageDialogRecreatesTheViewerInTheChosenLanguage() {
        ActivityController<ItemActivity> controller = Robolectric.buildActivity(ItemActivity.class).setup();
        controller.get().findViewById(R.id.btnLanguage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RadioGroup languages = dialog.findViewById(R.id.font_group);
        // radioButtonExtraSmall is checked while Utils.type is 1; choosing radioButtonSmall and
        // applying sets Utils.type to 2.
        assertEquals(R.id.radioButtonExtraSmall, languages.getCheckedRadioButtonId());

        languages.check(R.id.radioButtonSmall);
        dialog.findViewById(R.id.apply).performClick();
        // Idling the main looper runs the pending work, so the dismissal and the recreation finish
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        ItemActivity recreated = controller.get();
        assertEquals(2, Utils.type);
        assertCaption(recreated, new DatabaseHandler(recreated).GetItemList(2, 1).get(0));
        assertEquals(Utils.english, caption(recreated).getTypeface());
    }

    /**
     * Reaches a page's view through the adapter's instantiateItem and takes that fragment's root
     * view.
     */
    private static View page(ItemActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.frame);
        return ((Fragment) pager.getAdapter().instantiateItem(pager, position)).getView();
    }

    private static TextView caption(ItemActivity activity) {
        ViewPager pager = activity.findViewById(R.id.frame);
        return page(activity, pager.getCurrentItem()).findViewById(R.id.txtItemName);
    }

    private static void assertCaption(ItemActivity activity, Item card) {
        // Html.fromHtml drops the tags, so "<b>Happy Gudi Padwa</b>" is compared as "Happy Gudi
        // Padwa".
        assertEquals(Html.fromHtml(card.Caption).toString(), caption(activity).getText().toString());
    }

    private static void assertBackground(ImageView picture, int drawable) {
        // getCreatedFromResId gives the resource the drawable was inflated from.
        assertEquals(drawable, shadowOf(picture.getDrawable()).getCreatedFromResId());
    }
}
