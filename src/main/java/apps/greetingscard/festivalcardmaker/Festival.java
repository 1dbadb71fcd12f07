/*
 * Shows a selection screen with two visible choices; tapping one stores a number in Utils.fest,
 * shows a preloaded interstitial ad if one is ready, and then opens the next screen. A single
 * StartAppAd created and loaded in onCreate is shared by all three click handlers, and each
 * handler reloads it after showing it so a later tap may find one ready. A hidden third choice
 * sets Utils.fest to 3 and opens ItemActivity instead of SelectionActivity.
 */
package apps.greetingscard.festivalcardmaker;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.startapp.sdk.ads.banner.bannerstandard.BannerStandard;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

public class Festival extends AppCompatActivity {

    TextView guj, hindi, eng, title;
    /**
     * Interstitial shared by every click handler here; created and first loaded in onCreate, then
     * reloaded after each showAd call.
     */
    private StartAppAd startAppAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selection);

        startAppAd = new StartAppAd(getApplicationContext());
        startAppAd.loadAd();

        title = findViewById(R.id.seecta);
        hindi = findViewById(R.id.hindi);
        eng = findViewById(R.id.eng);
        guj = findViewById(R.id.guj);

        // The third option is hidden, so its click listener below cannot be reached by a tap while
        // the view is GONE.
        guj.setVisibility(View.GONE);

        title.setText("Select Festival");

        hindi.setText("Gudi Padwa");
        eng.setText("Ugadi");

        // The banner gets its own load and show calls, separate from the interstitial.
        BannerStandard banner = findViewById(R.id.adView);
        banner.loadAd();
        banner.showBanner();

        hindi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The festival number is written before any ad or navigation, so it is already in
                // place when the started screen runs; the three handlers differ only in this value
                // (1, 2, 3) and in the screen they open.
                Utils.fest=1;
                // If no ad has finished loading, the next screen opens at once instead of waiting.
                if (startAppAd.isReady()) {
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            Intent i = new Intent(getApplicationContext(), SelectionActivity.class);
                            startActivity(i);}
                        @Override
                        public void adDisplayed(Ad ad) {}
                        @Override
                        public void adClicked(Ad ad) {}
                        @Override
                        public void adNotDisplayed(Ad ad) { adHidden(ad); }
                    });

                    // Starts loading the next ad right after asking this one to show, so a later
                    // tap may find one ready.
                    startAppAd.loadAd();
                }else {
                    Intent i = new Intent(getApplicationContext(), SelectionActivity.class);
                    startActivity(i);
                }

            }
        });


        eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.fest=2;
                if (startAppAd.isReady()) {
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            Intent i = new Intent(getApplicationContext(), SelectionActivity.class);
                            startActivity(i);
                        }
                        @Override
                        public void adDisplayed(Ad ad) {}
                        @Override
                        public void adClicked(Ad ad) {}
                        @Override
                        public void adNotDisplayed(Ad ad) { adHidden(ad); }
                    });

                    startAppAd.loadAd();
                }else {
                    Intent i = new Intent(getApplicationContext(), SelectionActivity.class);
                    startActivity(i);
                }
            }
        });

        // Opens ItemActivity, which queries its list with Utils.fest (here 3) together with
        // Utils.type.
        guj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.fest=3;
                if (startAppAd.isReady()) {
                    startAppAd.showAd(new AdDisplayListener() {
                        @Override
                        public void adHidden(Ad ad) {
                            Intent i = new Intent(getApplicationContext(), ItemActivity.class);
                            startActivity(i);
                        }
                        @Override
                        public void adDisplayed(Ad ad) {}
                        @Override
                        public void adClicked(Ad ad) {}
                        @Override
                        public void adNotDisplayed(Ad ad) { adHidden(ad); }
                    });

                    startAppAd.loadAd();
                }else {
                    Intent i = new Intent(getApplicationContext(), ItemActivity.class);
                    startActivity(i);
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    }
