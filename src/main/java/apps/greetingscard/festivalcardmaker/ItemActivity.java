/*
 * Shows the cards that DatabaseHandler returns for the current Utils.type and Utils.fest in a
 * swipeable pager that wraps around at both ends. The list sits in the static items field so the
 * static SimpleFragment pages can read captions and image names by index. SimpleViewPagerAdapter
 * adds a copy page before the first item and after the last, and on landing on either copy
 * silently jumps to the matching real page. Each page shows an image and caption, cycles numbered
 * drawables by tap and long press, shares its rendered view as a JPEG, and on every fourth item
 * shows the shared interstitial.
 */
package apps.greetingscard.festivalcardmaker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public class ItemActivity extends AppCompatActivity {
    ViewPager pager;
    /**
     * Static so SimpleFragment, a static nested class, can index it; replaced on every onCreate,
     * including after recreate() from the font dialog.
     */
    public static List<Item> items;
    Context context = this;
    /**
     * Static so ShowAdRunnable in each page can reach the ad created in onCreate; pages depend on
     * onCreate having run first.
     */
    private static StartAppAd startAppAd;
    /**
     * Tag for the adapter's debug logs about looping page positions.
     */
    private static final String LOG_TAG = "ViewPagerLoop";

    private  RelativeLayout mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.FullScreencall(this);
        setContentView(R.layout.activity_page);
        DatabaseHandler db = new DatabaseHandler(this);
        // Both shared values must be set before this screen opens; Utils.type is also what the
        // font dialog changes before recreating the activity, so the list is queried again with
        // the new value.
        items = db.GetItemList(Utils.type,Utils.fest);
        pager = findViewById(R.id.frame);
        ImageView btnClose = findViewById(R.id.btnClose);
        ImageView btnLeftArrow = findViewById(R.id.btnLeftArrow);
        ImageView btnRightArrow = findViewById(R.id.btnRightArrow);

        // The help overlay appears on every launch until its dismiss button stores the flag.
        if(!Utils.getDontShowAgain(context)){
            showOverLay();
        }
        // Forced to false just before the check, so only the else branch runs here and the
        // interstitial is always created and preloaded.
        Utils.isAdsDisabled = false;

        if (Utils.isAdsDisabled) {
            mAdView.setVisibility(RelativeLayout.GONE);
        } else {
            startAppAd = new StartAppAd(getApplicationContext());
            startAppAd.loadAd();
        }

        btnLeftArrow.setOnClickListener(new PreviousPageClickListener());
        btnRightArrow.setOnClickListener(new NextPageClickListener());
        SimpleViewPagerAdapter adapter = new SimpleViewPagerAdapter(getSupportFragmentManager(), pager, items,context);
        pager.setAdapter(adapter);
        // Keeps one page on each side alive, so a neighbouring copy page is already built when the
        // adapter jumps to it.
        pager.setOffscreenPageLimit(1);
        // The adapter itself listens for page changes; that is where the wrap-around jump happens.
        pager.setOnPageChangeListener(adapter);
        // Page 1 is the first real item; page 0 is the copy of the last item, so starting there
        // would trigger an immediate jump.
        pager.setCurrentItem(1,false);
        btnClose.setOnClickListener(new CloseClickListener());
        findViewById(R.id.btnLanguage).setOnClickListener(new LanguageClickListener());

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The flag is stored only from the dismiss button, so closing the dialog any other way leaves
     * it to appear again on the next launch.
     */
    private void showOverLay(){
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.overlay_help_view);

        ImageView dismissButton = dialog.findViewById(R.id.btnDismiss);
        dismissButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Utils.setDontShowAgain(true,context);
            }
        });
        dialog.show();
    }

    /**
     * Lets the user pick a value for Utils.type with a radio group, then recreates the activity so
     * onCreate queries the items again and each page picks its typeface from the new value.
     */
    public void font(){
        final Dialog mDialog = new Dialog(this,android.R.style.Theme_Translucent_NoTitleBar);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.getWindow().setBackgroundDrawableResource(R.color.black_transparent);
        mDialog.setContentView(R.layout.font_setting);
        mDialog.setCancelable(true);
        RadioGroup radioGroup = mDialog.findViewById(R.id.font_group);
        // Preselects the button for the current value; anything other than 1 or 2 shows the
        // default button checked.
        switch (Utils.type){
            case 1:
                radioGroup.check(R.id.radioButtonExtraSmall);
                break;
            case 2:
                radioGroup.check(R.id.radioButtonSmall);
                break;
            case 3:
                radioGroup.check(R.id.radioButtonDefault);
                break;
            default:
                radioGroup.check(R.id.radioButtonDefault);
        }

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Writes Utils.type at once on each change, before Apply is pressed; an unknown id
                // maps to 1.
                switch (checkedId){
                    case R.id.radioButtonExtraSmall:
                        Utils.type = 1;
                        break;
                    case R.id.radioButtonSmall:
                        Utils.type = 2;
                        break;
                    case R.id.radioButtonDefault:
                        Utils.type = 3;
                        break;
                    default:
                        Utils.type = 1;
                }
            }
        });


        mDialog.findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
                // recreate() reruns onCreate, which reloads the list and rebuilds every page with
                // the new setting.
                recreate();
            }
        });
        mDialog.show();

    }

    /**
     * Moves back one page with animation; from real page 1 this reaches copy page 0, and the
     * adapter then jumps to the real last page.
     */
    class PreviousPageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int currentPage = pager.getCurrentItem();

            if (currentPage > 0) {
                pager.setCurrentItem(currentPage - 1);
            }
            else if (currentPage == 0) {
                // At page 0 it jumps without animation to page items.size() - 1; with 5 items that
                // is page 4, which shows the fourth item.
                pager.setCurrentItem(items.size() - 1,false);
            }
        }
    }

    /**
     * Always advances one page with animation; from the real last page (items.size()) this reaches
     * copy page items.size() + 1, which the adapter turns into a jump to page 1.
     */
    class NextPageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int currentPage = pager.getCurrentItem();
            int nextPage = currentPage + 1;

            if (nextPage > items.size() - 1) {
                pager.setCurrentItem(nextPage);
            }
            else {
                pager.setCurrentItem(nextPage);
            }
        }
    }

    class CloseClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            finish();
        }
    }

    class LanguageClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            font();
        }
    }

    /**
     * One pager page; its itemId arrives through the "itemid" argument and indexes the static
     * items list, and mActivity, set in onAttach, supplies resources and the cache directory.
     */
    public static class SimpleFragment extends Fragment {
        RelativeLayout Photolayout, background;
        ImageView imgItem;
        TextView txtItemName;
        ImageView btnShare;
        String strItem = "";
        Activity mActivity;
        int itemId;
        int ResourceId;
        int SoundId;
        MediaPlayer voiceMediaPlayer;
        Animation slide_up, slide_down;
        /**
         * Must match the authority of the FileProvider declared for the app, or getUriForFile
         * throws and the share is only logged.
         */
        final static String AUTHORITIES_NAME = "apps.greetingscard.festivalcardmaker.fileprovider";
        /**
         * Subfolder of the cache directory where shared images are written; the provider's
         * configured paths must cover it for getUriForFile to accept the file.
         */
        final static String FOLDER_NAME = "images";
        /**
         * Position among the numbered drawables cycled by tap and long press; it starts at 0,
         * which both listeners treat as before the first image.
         */
        private int ImageNumber;
        CharSequence formattedMsg;



        /**
         * Runs after onCreateView, so the views and ResourceId are already set; the caption is
         * parsed as HTML before display.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            imgItem.setImageResource(ResourceId);
            strItem = items.get(itemId).Caption;
            formattedMsg = Html.fromHtml(strItem);
            txtItemName.setText(formattedMsg);
            // Typeface follows Utils.type: 3 uses gujarati, 1 hindi, 2 english; any other value
            // keeps the layout's font.
            if(Utils.type == 3) {
                txtItemName.setTypeface(Utils.gujarati);
            }
            if(Utils.type ==1 ) {
                txtItemName.setTypeface(Utils.hindi);
            }
            if(Utils.type == 2){
                txtItemName.setTypeface(Utils.english);
            }

        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_main, container, false);
            // Relies on the arguments set by SimpleViewPagerAdapter.getItem; without them
            // getArguments() returns null here.
            itemId = getArguments().getInt("itemid");
             imgItem = rootView.findViewById(R.id.imgItem);
            txtItemName = rootView.findViewById(R.id.txtItemName);
            btnShare = rootView.findViewById(R.id.btnShare);
            Photolayout = rootView.findViewById(R.id.photolayout);
            // Resolves the drawable whose name is the item's Image string; getIdentifier returns 0
            // when no such drawable exists.
            ResourceId = mActivity.getResources().getIdentifier(items.get(itemId).Image, "drawable", mActivity.getPackageName());
            slide_down = AnimationUtils.loadAnimation(mActivity,
                    R.anim.slide_down);

            slide_up = AnimationUtils.loadAnimation(mActivity,
                    R.anim.slide_up);

            // Item indexes 0, 4, 8 and so on show the interstitial; posting runs it later on the
            // UI thread, after onCreateView has returned.
            if (!Utils.isAdsDisabled) {
                if (itemId % 4 == 0) {
                    rootView.post(new ShowAdRunnable());
                }
            }

            btnShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Captures the photo area at its current on-screen size, so the layout must
                    // already have a non-zero width and height, since createBitmap rejects zero
                    // dimensions.
                    Bitmap b = Bitmap.createBitmap(Photolayout.getWidth(),Photolayout.getHeight(),Bitmap.Config.ARGB_8888);
                    Canvas c = new Canvas(b);
                    Photolayout.draw(c);

                    // Named after the item's image, so sharing the same card again overwrites the
                    // earlier file instead of adding another.
                    File fullPath = getFile(mActivity.getCacheDir(), items.get(itemId).Image +".jpg");

                    try {
                        FileOutputStream fos = new FileOutputStream(fullPath);
                        // JPEG at quality 90; the stream is flushed and closed before the URI is
                        // built, so the receiving app reads a complete file.
                        b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        fos.flush();
                        fos.close();
                        Uri fileUri = FileProvider.getUriForFile(mActivity.getApplicationContext(),
                                AUTHORITIES_NAME,
                                fullPath);
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject));
                        // The message text ends with the package name appended to the
                        // share_message string.
                        share.putExtra(Intent.EXTRA_TEXT, "*" + getResources().getString(R.string.share_subject) + "*" + "\n" + mActivity.getResources().getString(R.string.share_message) + mActivity.getPackageName());
                        share.putExtra(Intent.EXTRA_STREAM, fileUri);
                        share.setType("image/jpeg");
                        share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(share, getResources().getString(R.string.share_via)));

                    } catch (Exception e) {
                        Log.e(getClass().getSimpleName(), "Error writing bitmap", e);

                    }
                }
            });
            imgItem.setOnClickListener(new NextImageClickListener());
            imgItem.setOnLongClickListener(new PreviousImageLongClickListener());
            return rootView;

        }

        /**
         * Creates the images subfolder on first use and returns a File inside it; the file itself
         * is created later by FileOutputStream.
         */
        private File getFile(File dir, String fullName) {
            //create a new path
            File folder = new File(dir,FOLDER_NAME);
            if(!folder.exists())
                folder.mkdirs();
            //create the file
            return new File(folder, fullName);
        }

        /**
         * Shows fulltext and makes the first two occurrences of subtext coloured, bold and 50 dip;
         * subtext must occur at least twice, since indexOf returns -1 otherwise and -1 is not a
         * valid span start.
         */
        private void setColor(TextView view, String fulltext, String subtext,int color) {
            view.setText(fulltext, TextView.BufferType.SPANNABLE);
            Spannable str = (Spannable) view.getText();
            int i = fulltext.indexOf(subtext);

            str.setSpan(new ForegroundColorSpan(color), i, i + subtext.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), i, i + subtext.length(), 0);
            str.setSpan(new AbsoluteSizeSpan(50,true),i,i+subtext.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Searches from one past the first match, so an overlapping occurrence counts as the
            // second: for "aa" in "aaa" the matches are at 0 and 1.
            i = fulltext.indexOf(subtext, i + 1);
            str.setSpan(new ForegroundColorSpan(color), i, i + subtext.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            str.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), i, i + subtext.length(), 0);
            str.setSpan(new AbsoluteSizeSpan(50,true),i,i+subtext.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        /**
         * Shows the interstitial created in ItemActivity.onCreate only if it has finished loading,
         * then starts loading the next one; otherwise nothing happens for this page.
         */
        class ShowAdRunnable implements Runnable {

            @Override
            public void run() {
                if (startAppAd.isReady()) {
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {}
                        @Override
                        public void adDisplayed(Ad ad) {}
                        @Override
                        public void adClicked(Ad ad) {}
                        @Override
                        public void adNotDisplayed(Ad ad) {}
                    });
                    startAppAd.loadAd();
                }
            }
        }

        /**
         * Same capture-and-share steps as the inline listener in onCreateView, except that the
         * message text does not append the package name.
         */
        class ShareClickListener implements View.OnClickListener {
            @Override
            public void onClick(View v) {
                Bitmap b = Bitmap.createBitmap(Photolayout.getWidth(),Photolayout.getHeight(),Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                Photolayout.draw(c);

                File fullPath = getFile(mActivity.getCacheDir(), items.get(itemId).Image +".jpg");

                try {
                    FileOutputStream fos = new FileOutputStream(fullPath);
                    b.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    fos.flush();
                    fos.close();
                    Uri fileUri = FileProvider.getUriForFile(mActivity.getApplicationContext(),
                            AUTHORITIES_NAME,
                            fullPath);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.share_subject));
                    share.putExtra(Intent.EXTRA_TEXT, "*" + getResources().getString(R.string.share_subject) + "*" + "\n" + mActivity.getResources().getString(R.string.share_message));
                    share.putExtra(Intent.EXTRA_STREAM, fileUri);
                    share.setType("image/jpeg");
                    share.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    share.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    startActivity(Intent.createChooser(share, getResources().getString(R.string.share_via)));

                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "Error writing bitmap", e);

                }
            }
        }

        /**
         * Cycles ImageNumber forward through 1 to Utils.ImageCount and swaps the page image to the
         * numbered drawable for the current Utils.fest.
         */
        class NextImageClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {

                // From the start value 0 the first tap shows 2, because 0 is first raised to 1 and
                // then incremented; with ImageCount 3 the following taps give 3, then 1 (4 wraps),
                // then 2.
                if (ImageNumber == 0) {
                    ImageNumber = 1;
                }

                if (ImageNumber <= Utils.ImageCount) {
                    ImageNumber++;
                }

                if (ImageNumber > Utils.ImageCount) {

                    ImageNumber = 1;
                }

                // The name prefix depends on Utils.fest; for a value other than 1, 2 or 3,
                // ResourceId keeps its previous drawable.
                if(Utils.fest == 1){
                    ResourceId = mActivity.getResources().getIdentifier("f" + String.valueOf(
                            ImageNumber), "drawable", mActivity.getPackageName());
                }
                if(Utils.fest == 2){
                    ResourceId = mActivity.getResources().getIdentifier("dhan" + String.valueOf(
                            ImageNumber), "drawable", mActivity.getPackageName());
                }
                if(Utils.fest == 3){
                    ResourceId = mActivity.getResources().getIdentifier("cny" + String.valueOf(
                            ImageNumber), "drawable", mActivity.getPackageName());
                }
                imgItem.setImageResource(ResourceId);
            }
        }

        /**
         * Steps backwards; 0 or 1 wraps to Utils.ImageCount, so with ImageCount 3 successive long
         * presses from the start give 3, 2, 1, 3.
         */
        class PreviousImageLongClickListener implements View.OnLongClickListener {
            @Override
            public boolean onLongClick(View v) {

                if (ImageNumber <= 1) {
                    ImageNumber = Utils.ImageCount;
                } else if (ImageNumber <= Utils.ImageCount) {
                    ImageNumber--;
                }
                if(Utils.fest == 1){
                    ResourceId = mActivity.getResources().getIdentifier("f" + String.valueOf(
                            ImageNumber), "drawable", mActivity.getPackageName());
                }
                if(Utils.fest == 2){
                    ResourceId = mActivity.getResources().getIdentifier("dhan" + String.valueOf(
                            ImageNumber), "drawable", mActivity.getPackageName());
                }
                if(Utils.fest == 3){
                    ResourceId = mActivity.getResources().getIdentifier("cny" + String.valueOf(
                            ImageNumber), "drawable", mActivity.getPackageName());
                }
                imgItem.setImageResource(ResourceId);
                // Returning true consumes the long press, so the tap listener does not also
                // advance the image.
                return true;
            }
        }

        /**
         * Stores the host so onCreateView, which runs after attach, can resolve resources and
         * animations through it.
         */
        @Override
        public void onAttach(Context activity) {
            super.onAttach(activity);
            mActivity = (Activity)activity;
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
        }
    }

    /**
     * Maps pager positions to items with one extra page at each end: page 0 shows the last item,
     * pages 1 to n show items 0 to n-1, and page n+1 shows the first. It also listens for page
     * changes and replaces either extra page with its real counterpart.
     */
    public static class SimpleViewPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {
        private ViewPager pager;
        private List<Item> content;
        private Context context;

        public SimpleViewPagerAdapter(FragmentManager fm, ViewPager pager, List<Item> content,Context c) {
            super(fm);
            this.pager = pager;
            this.content = content;
            this.context = c;
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = new SimpleFragment();
            Bundle args = new Bundle();
            // With 3 items there are 5 pages: page 0 fetches index 2, pages 1 to 3 fetch 0 to 2,
            // and page 4 fetches 0; the list must not be empty, or page 0 would ask for index -1.
            int itemToFetch = position - 1;
            if (position == 0) {
                itemToFetch = this.content.size() - 1;
            }
            else if (position == this.content.size() + 1) {
                itemToFetch = 0;
            }
            Log.d(LOG_TAG, "For page at position " + position + ",fetching item at index " + itemToFetch);
            // The fragment receives Id - 1, not itemToFetch, and indexes items with it, so a page
            // shows the fetched item only when each item's Id is its list position plus 1.
            args.putInt("itemid", content.get(itemToFetch).Id - 1);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // Two more than the number of items, for the two wrap-around copies.
            return this.content.size() + 2;
        }

        @Override
        public void onPageSelected(int position) {
            // Landing on a copy page jumps without animation to the real page showing the same
            // item, so the swipe appears to continue round the loop; with 3 items, page 0 becomes
            // page 3 and page 4 becomes page 1.
            if (position == 0) {
                this.pager.setCurrentItem(this.content.size(), false);
                MakeItemVoice(this.content.size());
                Log.d(LOG_TAG, "Swiped before first page, looping and resetting to last page.");
            }
            else if (position == this.content.size() + 1) {
                this.pager.setCurrentItem(1, false);
                MakeItemVoice(1);
                Log.d(LOG_TAG, "Swiped beyond last page, looping and resetting to first page.");
            }
            else {
                MakeItemVoice(position);
            }
        }

        private void MakeItemVoice(int position) {}

        @Override
        public void onPageScrollStateChanged(int state) {}

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    }
}
