/*
 * Runs the main screen: a bottom navigation bar swaps fragments into one frame, and a floating
 * button logs today's weight. On create it applies the stored locale, starts AlarmService and
 * builds the views, and on the very first launch it opens the profile tab. Every resume loads a
 * fresh interstitial ad. A tap on the add button shows that ad when one is ready, then opens the
 * add-weight dialog. When the dialog reports done, only the tab that is currently selected is told
 * to reload its data. The profile fragment's callback restarts this activity, and the "refresh"
 * extra brings the user back to the profile tab.
 */
package com.sytetix.bmicalculator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationBarView;
import com.vimalcvs.materialrating.util.RateDialogManager;
import com.sytetix.bmicalculator.data.DataManager;
import com.sytetix.bmicalculator.fragments.FragmentHistory;
import com.sytetix.bmicalculator.fragments.FragmentHome;
import com.sytetix.bmicalculator.fragments.FragmentProfile;
import com.sytetix.bmicalculator.fragments.FragmentStatistic;
import com.sytetix.bmicalculator.interfaces.WeightCallBack;
import com.sytetix.bmicalculator.model.WeightModel;
import com.sytetix.bmicalculator.recevier.AlarmService;
import com.sytetix.bmicalculator.util.ConstantDialog;
import com.sytetix.bmicalculator.util.Constants;
import com.sytetix.bmicalculator.util.PrefData;

public class MainActivity extends AppCompatActivity {

    BottomNavigationView bottomNavigationView;
    FloatingActionButton btnAddData;
    InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Constants.changeLocal(this);
        setContentView(R.layout.activity_main);

        startService(new Intent(this, AlarmService.class));

        init();
        setOnClickListener();

        // The first-launch flag is cleared right after the profile tab is opened, so later
        // launches start on the home fragment that init added.
        if (PrefData.getFirstLunchTime(this)) {
            addFragment(getProfileFragment());
            bottomNavigationView.setSelectedItemId(R.id.action_profile);
            PrefData.setFirstLunchTime(this, false);
        }

        RateDialogManager.showRateDialog(this,savedInstanceState);

    }

    /**
     * The load is asynchronous, so the field holds a ready ad only after onAdLoaded runs; until
     * then, and after a failure, taps go straight to the dialog.
     */
    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.admob_interstitial_id), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError e) {
                mInterstitialAd = null;
            }
        });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume replaces an ad that show() has already used.
        requestNewInterstitial();
    }

    private void setOnClickListener() {
        btnAddData.setOnClickListener(v -> {
            if (mInterstitialAd != null) {
                // The callback is set before show(), and the dialog opens whether the ad is
                // dismissed or fails to show. A shown ad is dropped, so the next tap until the
                // reload opens the dialog directly.
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        addWeight();
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                        addWeight();
                    }


                });
                mInterstitialAd.show(MainActivity.this);
                mInterstitialAd = null;
            } else {
                addWeight();
            }
        });
    }

    public void addWeight() {
        // The dialog is prefilled with the weight stored for today. It stays 0.0 when there is no
        // record or its weight string is empty; a stored "72.5" opens the dialog with 72.5.
        WeightModel weightModel = DataManager.getInstance(this).getWeightDataFromDate(Constants.getCurrentDate());

        double weight = 0.0;
        if (weightModel != null && !TextUtils.isEmpty(weightModel.weight)) {
            weight = Double.parseDouble(weightModel.weight);
        }

        // When the dialog finishes, only the home, statistics or history tab is refreshed, through
        // that fragment class's getInstance(). Nothing is reloaded when the profile tab is
        // selected.
        ConstantDialog.showAddWeightDialog(false, this, weight, Constants.getCurrentDate(), new WeightCallBack() {
            @Override
            public void onDone() {
                if (bottomNavigationView.getSelectedItemId() == R.id.action_home) {
                    FragmentHome.getInstance().setAllData();
                } else if (bottomNavigationView.getSelectedItemId() == R.id.action_statistics) {
                    FragmentStatistic.getInstance().setAllData();
                } else if (bottomNavigationView.getSelectedItemId() == R.id.action_history) {
                    FragmentHistory.getInstance().setAllData();
                }

            }
        });
    }


    public void init() {
        bottomNavigationView = findViewById(R.id.bottomNavigationView);
        btnAddData = findViewById(R.id.btnAddData);

        // Each selection builds a new fragment instance. Returning true tells the navigation view
        // to show the item as selected.
        bottomNavigationView.setOnItemSelectedListener(new NavigationBarView.OnItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                int itemId = item.getItemId();
                if (itemId == R.id.action_home) {
                    addFragment(new FragmentHome());
                } else if (itemId == R.id.action_statistics) {
                    addFragment(new FragmentStatistic());
                } else if (itemId == R.id.action_history) {
                    addFragment(new FragmentHistory());
                } else if (itemId == R.id.action_profile) {
                    addFragment(getProfileFragment());
                }

                return true;
            }
        });

        // Home is shown by default, before any first-launch or refresh handling picks another tab.
        addFragment(new FragmentHome());

        // Any non-empty "refresh" extra selects the profile tab, which runs the listener above and
        // adds a profile fragment.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("refresh"))) {
            bottomNavigationView.setSelectedItemId(R.id.action_profile);
        }
    }

    /**
     * The profile callback restarts this activity with a "refresh" extra and no transition
     * animation, so the new locale or settings take effect; the old one finishes.
     */
    public FragmentProfile getProfileFragment() {
        return FragmentProfile.newInstance(() -> {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("refresh", "23");
            startActivity(intent);
            overridePendingTransition(0, 0);
            finish();
        });
    }

    /**
     * The frame's views are cleared before the new fragment is added. The transaction adds rather
     * than replaces, so only the newest fragment's view is left in the frame.
     */
    public void addFragment(Fragment fragment) {
        ((FrameLayout) findViewById(R.id.frameLayout)).removeAllViews();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.frameLayout, fragment);
        fragmentTransaction.commit();
    }
}
