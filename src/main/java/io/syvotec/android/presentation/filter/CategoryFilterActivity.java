/*
 * Shows the Firestore "categories" collection as a live, ordered list, and tapping a row logs the
 * choice and opens ToolActivity with the category title. onCreate sets the layout, binds views,
 * then runs init (layout manager and Firestore instance) before getCategoryList builds the
 * adapter, so these steps depend on that order. The adapter follows query updates only between
 * onStart and onStop. Unless the stored premium flag is true, a bottom AppLovin banner is built
 * and its events are logged, and onDestroy tears it down. Back always opens MainActivity.
 */
package io.syvotec.android.presentation.filter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.bumptech.glide.Glide;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.MetadataChanges;
import com.google.firebase.firestore.Query;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.safedk.android.utils.Logger;

import app.bookinfo.AnalyticsLogger;

import base.BaseActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import android.view.LayoutInflater;

import io.syvotec.android.R;
import io.syvotec.android.presentation.main.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.amplitude.api.Amplitude;

public class CategoryFilterActivity extends BaseActivity {

    @BindView(R.id.progress_bar_category)
    public ProgressBar progressBarCategory;

    @BindView(R.id.category_list)
    public RecyclerView ListCategoryList;

    /**
     * Built by getCategoryList during onCreate, so it is non-null by the time onStart and onStop
     * use it.
     */
    private FirestoreRecyclerAdapter adapter;

    /**
     * Assigned in init, which onCreate runs before getCategoryList reads it.
     */
    private FirebaseFirestore db;

    /**
     * Stays null when the premium flag is set.
     */
    private MaxAdView adView;

    /**
     * AppLovin ad unit id, read from Remote Config at the top of onCreate so it is ready before
     * LoadBannerAd runs.
     */
    private String categoryBanner;

    @Override
    public String getScreenName() {
        return "CategoryFilter";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        categoryBanner = FirebaseRemoteConfig.getInstance().getString("category_banner_applovin");


        setContentView(R.layout.activity_categoryfilter);

        // Drawing system bar backgrounds and clearing translucent status are both needed for
        // setStatusBarColor to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));


        // Binding has to come after setContentView and before init, which uses the bound list.
        ButterKnife.bind(this, getWindow().getDecorView());

        init();
        getCategoryList();

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // Defaults to false, so a user with no stored flag sees ads.
        final boolean nonads = sharedPref.getBoolean("premium", false);

        // onDestroy destroys adView only if it was built here.
        if (!nonads) {

            // Any failure while building or loading the banner, such as a missing or differently
            // typed ad container, is sent to Crashlytics and does not stop the screen from
            // opening.
            try {
                LoadBannerAd();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }


        } else {

            String type = "Hiding Ads";

            // A put failure is ignored, so the event can still be logged with a partial payload.
            JSONObject safetynetLog = new JSONObject();
            try {
                safetynetLog.put("Screen", "Category");
                safetynetLog.put("Activity", type);
            } catch (JSONException ignored) {
            }

            Amplitude.getInstance().logEvent("Premium", safetynetLog);

        }

    }

    /**
     * Creates the banner for the Remote Config ad unit, pins it to the bottom at the banner_height
     * size, attaches the logging listener, adds it to the adLayout container and starts the load.
     * Callers have to catch its exceptions.
     */
    private void LoadBannerAd() {

        /* ApplovinSDK Banner Ad */

        adView = new MaxAdView(categoryBanner, this);

        // Stretch to the width of the screen for banners to be fully functional
        final int height = getResources().getDimensionPixelSize(R.dimen.banner_height);
        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height, Gravity.BOTTOM));

        // The success callbacks log the ad network and unit id, and all except onAdHidden also log
        // revenue, each under an event name passed as both arguments. The two failure callbacks
        // log a Type, the error code as Reason and the id, with "AdError" as the second argument.
        // A JSON error only goes to Crashlytics, and the event is still logged.
        MaxAdViewAdListener listener = new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(final MaxAd ad) {
                JSONObject safetynetLog = new JSONObject();
                try {
                    safetynetLog.put("Network", ad.getNetworkName());
                    safetynetLog.put("Id", ad.getAdUnitId());
                    safetynetLog.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("CategoryBanner-Expanded", "CategoryBanner-Expanded", safetynetLog);
            }


            @Override
            public void onAdCollapsed(final MaxAd ad) {
                JSONObject safetynetLog = new JSONObject();
                try {
                    safetynetLog.put("Network", ad.getNetworkName());
                    safetynetLog.put("Id", ad.getAdUnitId());
                    safetynetLog.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("CategoryBanner-onAdCollapsed", "CategoryBanner-onAdCollapsed", safetynetLog);
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                JSONObject safetynetLog = new JSONObject();
                try {
                    safetynetLog.put("Network", ad.getNetworkName());
                    safetynetLog.put("Id", ad.getAdUnitId());
                    safetynetLog.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("CategoryBanner-Loaded", "CategoryBanner-Loaded", safetynetLog);
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {

                JSONObject safetynetLog = new JSONObject();
                try {
                    safetynetLog.put("Network", ad.getNetworkName());
                    safetynetLog.put("Id", ad.getAdUnitId());
                    safetynetLog.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("CategoryBanner-onAdDisplayed", "CategoryBanner-onAdDisplayed", safetynetLog);
            }

            @Override
            public void onAdHidden(final MaxAd ad) {

                JSONObject safetynetLog = new JSONObject();
                try {
                    safetynetLog.put("Network", ad.getNetworkName());
                    safetynetLog.put("Id", ad.getAdUnitId());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("CategoryBanner-onAdHidden", "CategoryBanner-onAdHidden", safetynetLog);
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                JSONObject safetynetLog = new JSONObject();
                try {
                    safetynetLog.put("Network", ad.getNetworkName());
                    safetynetLog.put("Id", ad.getAdUnitId());
                    safetynetLog.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("CategoryBanner-onAdClicked", "CategoryBanner-onAdClicked", safetynetLog);
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                JSONObject safetynetLog = new JSONObject();
                try {
                    safetynetLog.put("Type", "CategoryBanner-onAdLoadFailed");
                    safetynetLog.put("Reason", error.getCode());
                    safetynetLog.put("Id", adUnitId);
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("CategoryBanner-onAdLoadFailed", "AdError", safetynetLog);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                JSONObject safetynetLog = new JSONObject();
                try {
                    safetynetLog.put("Type", "CategoryBanner-onAdDisplayFailed");
                    safetynetLog.put("Reason", error.getCode());
                    safetynetLog.put("Network", ad.getNetworkName());
                    safetynetLog.put("Id", ad.getAdUnitId());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("CategoryBanner-onAdDisplayFailed", "AdError", safetynetLog);
            }
        };

        adView.setListener(listener);

        adView.setBackgroundColor(Color.BLACK);

        // The cast throws if adLayout is not a LinearLayout, and addView fails if the layout has
        // no such view; both reach the catch in onCreate.
        ViewGroup adContainer = (LinearLayout) findViewById(R.id.adLayout);

        adContainer.addView(adView);

        // Load the ad
        adView.loadAd();
    }

    /**
     * Builds a FirestoreRecyclerAdapter over the categories sorted by their order field and
     * attaches it to the list. Rows appear only once onStart calls startListening.
     */
    private void getCategoryList() {


        // Firestore leaves documents without an order field out of an orderBy query.
        Query query = db.collection("categories").orderBy("order", Query.Direction.ASCENDING);

        // EXCLUDE means snapshots that change only metadata, such as pending-write state, do not
        // trigger list updates.
        FirestoreRecyclerOptions<Category> options = new FirestoreRecyclerOptions.Builder<Category>()
                .setQuery(query, MetadataChanges.EXCLUDE, Category.class).build();

        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();
        db.setFirestoreSettings(settings);

        adapter = new FirestoreRecyclerAdapter<Category, FriendsHolder>(options) {

            @Override
            public void onBindViewHolder(FriendsHolder holder, int position, Category model) {

                // Runs for each bound row, so the first row to bind hides the loading indicator.
                // If the result is empty, the indicator stays visible.
                progressBarCategory.setVisibility(View.GONE);

                final Category category = model;

                holder.textName.setText(category.getTitle());
                // Using the application context means Glide does not tie these image loads to this
                // activity's lifecycle.
                Glide.with(CategoryFilterActivity.this.getApplicationContext()).load(category.getImage()).into(holder.imageView);
                // The lambda captures this row's Category, so a recycled holder gets a new
                // listener with its own model on the next bind.
                holder.itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(CategoryFilterActivity.this, ToolActivity.class);
                    intent.putExtra("category", category.getTitle());
                    String type = category.getTitle();

                    JSONObject safetynetLog = new JSONObject();
                    try {
                        safetynetLog.put("category", type);
                    } catch (JSONException ignored) {
                    }

                    Amplitude.getInstance().logEvent("Category Selected", safetynetLog);

                    startActivitySafely(CategoryFilterActivity.this, intent);
                });
            }

            @Override
            public FriendsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // The row is inflated against the parent but not attached, because RecyclerView
                // attaches rows itself.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_category, parent, false);

                return new FriendsHolder(view);
            }

            @Override
            public void onError(FirebaseFirestoreException e) {
                JSONObject safetynetLog = new JSONObject();
                try {
                    safetynetLog.put("Type", "FirebaseFirestoreExceptionCategory");
                    safetynetLog.put("Reason", e.getCode());
                } catch (JSONException ex) {
                    FirebaseCrashlytics.getInstance().log("FirebaseFirestoreExceptionCategory");
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                Amplitude.getInstance().logEvent("Error", safetynetLog);
            }
        };

        adapter.notifyDataSetChanged();
        ListCategoryList.setAdapter(adapter);
        ListCategoryList.smoothScrollToPosition(0);
    }

    /**
     * Sets a vertical layout manager on the bound list and gets the Firestore instance with
     * default settings. It has to run after ButterKnife.bind and before getCategoryList.
     */
    private void init() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getApplicationContext(), RecyclerView.VERTICAL, false);
        ListCategoryList.setLayoutManager(layoutManager);

        db = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .build();
        db.setFirestoreSettings(settings);
    }

    /**
     * Entry point for other screens: opens this activity from the given one through
     * startActivitySafely.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CategoryFilterActivity.class);

        startActivitySafely(activity, intent);
    }

    /**
     * Starts the adapter's snapshot listener, which fills the list and keeps it in sync until
     * onStop stops it.
     */
    @Override
    public void onStart() {
        super.onStart();
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.stopListening();
    }

    /**
     * super is not called, so back does not just pop the stack. Each press is logged to Amplitude
     * with no properties, MainActivity is launched, and this activity finishes.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(CategoryFilterActivity.this, MainActivity.class);

        String type = "Categories back button pressed";
        Amplitude.getInstance().logEvent(type, null);

        startActivitySafely(CategoryFilterActivity.this, intent);
        finish();
    }

    @Override
    public void onDestroy() {

        // The banner exists only if onCreate built it, whatever the flag says now.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    // Logs the call through SafeDK and starts the activity unless the intent is null
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Holder for one category row. ButterKnife.bind fills textName and imageView from the row view
     * during construction, so both are set before onBindViewHolder uses them. As an inner class,
     * it keeps a reference to the activity.
     */
    public class FriendsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.name)
        public TextView textName;

        @BindView(R.id.image)
        public ImageView imageView;

        FriendsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
