/*
 * Shows feed entries from the Firestore "feeds" collection and opens each one as a video screen or
 * as a link. onCreate reads three remote-config values, builds a bottom banner ad for non-premium
 * users, binds views, sets up Firestore and the list, builds the adapter and may ask for an in-app
 * review, in that order. The adapter is created in onCreate and then started in onStart and
 * onResume and stopped in onStop, so getCategoryList must run before those callbacks. A tapped row
 * goes to YouTubeActivity when its entry has video enabled; otherwise clickChromeTabs picks the
 * in-app web view or a Custom Tab from the enableWebView flag. Back and the toolbar up button both
 * start MainActivity and finish this screen.
 */
package io.syvotec.android.presentation.feed;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.browser.customtabs.CustomTabsIntent;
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
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.Query;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.syvotec.android.R;
import io.syvotec.android.presentation.deeplink.AdvanceWebViewActivity;
import io.syvotec.android.presentation.deeplink.YouTubeActivity;
import io.syvotec.android.presentation.main.MainActivity;

import java.util.Objects;

import base.BaseActivity;

import app.bookinfo.AnalyticsLogger;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import util.MessageHelper;

import com.amplitude.api.Amplitude;

public class FeedActivity extends BaseActivity {

    private LinearLayoutManager linearLayoutManager;
    @BindView(R.id.progress_bar_category)
    public ProgressBar progressBarCategory;
    @BindView(R.id.feed_list)
    public RecyclerView feed_list;

    private FirebaseFirestore db;

    /**
     * Raw-typed and null until getCategoryList runs in onCreate; onStart, onResume and onStop use
     * it with no null check.
     */
    private FirestoreRecyclerAdapter adapter;

    /**
     * Null for premium users; set as the first step of LoadBannerAd, so it can be non-null even
     * when a later step of the banner setup threw.
     */
    private MaxAdView adView;

    /**
     * Upper bound on how many feed documents the query returns, read from remote config in
     * onCreate.
     */
    private Long feedNumber;
    private String feedBanner;
    /**
     * Only the exact string "true" selects the in-app web view.
     */
    private String enableWebView;

    /**
     * Builds the banner from the remote-config ad unit read in onCreate, so it must run after
     * feedBanner is set. Callers reach this only when the user is not premium, and onDestroy
     * destroys adView only if it was built.
     */
    private void LoadBannerAd() {
        adView = new MaxAdView(feedBanner, this);
        // Each callback copies the network name, ad unit id and, for most events, the revenue into
        // a JSON object and logs it under its own event name. A JSONException is sent to
        // Crashlytics and the event is still logged with the keys that were added. The two failure
        // callbacks log under the shared "AdError" category, with the error code as Reason.
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                JSONObject bundle = new JSONObject();
                try {
                    bundle.put("Network", ad.getNetworkName());
                    bundle.put("Id", ad.getAdUnitId());
                    bundle.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("FeedBanner-Expanded", "FeedBanner-Expanded", bundle);
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                JSONObject bundle = new JSONObject();
                try {
                    bundle.put("Network", ad.getNetworkName());
                    bundle.put("Id", ad.getAdUnitId());
                    bundle.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("FeedBanner-onAdCollapsed", "FeedBanner-onAdCollapsed", bundle);
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                JSONObject bundle = new JSONObject();
                try {
                    bundle.put("Network", ad.getNetworkName());
                    bundle.put("Id", ad.getAdUnitId());
                    bundle.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("FeedBanner-Loaded", "FeedBanner-Loaded", bundle);


            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                JSONObject bundle = new JSONObject();
                try {
                    bundle.put("Network", ad.getNetworkName());
                    bundle.put("Id", ad.getAdUnitId());
                    bundle.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("FeedBanner-onAdDisplayed", "FeedBanner-onAdDisplayed", bundle);

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                JSONObject bundle = new JSONObject();
                try {
                    bundle.put("Network", ad.getNetworkName());
                    bundle.put("Id", ad.getAdUnitId());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("FeedBanner-onAdHidden", "FeedBanner-onAdHidden", bundle);

            }

            @Override
            public void onAdClicked(MaxAd ad) {
                JSONObject bundle = new JSONObject();
                try {
                    bundle.put("Network", ad.getNetworkName());
                    bundle.put("Id", ad.getAdUnitId());
                    bundle.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("FeedBanner-onAdClicked", "FeedBanner-onAdClicked", bundle);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                JSONObject bundle = new JSONObject();
                try {
                    bundle.put("Type", "FeedBanner-onAdDisplayFailed");
                    bundle.put("Reason", error.getCode());
                    bundle.put("Network", ad.getNetworkName());
                    bundle.put("Id", ad.getAdUnitId());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("FeedBanner-onAdDisplayFailed", "AdError", bundle);

            }

            @Override
            public void onAdLoadFailed(String s, MaxError error) {
                JSONObject bundle = new JSONObject();
                try {
                    bundle.put("Type", "FeedBanner-onAdLoadFailed");
                    bundle.put("Reason", error.getCode());
                    bundle.put("Id", s);

                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("FeedBanner-onAdLoadFailed", "AdError", bundle);

            }

        });
        // The height comes from a dimension resource in pixels, the width fills the parent, and
        // the gravity pins the banner to the bottom.
        int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);
        adView.setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, heightPx, Gravity.BOTTOM));
        adView.setBackgroundColor(Color.BLACK);

        // findViewById works here because setContentView ran earlier in onCreate. If adLayout were
        // absent, addView would throw on null, and the try block in onCreate records that.
        LinearLayout rootView = findViewById(R.id.adLayout);
        rootView.addView(adView);
        adView.loadAd();

    }

    /**
     * Only the exact value "true" sends the url and a navigatedFrom of "feed" to
     * AdvanceWebViewActivity; any other value opens the link in a Custom Tab with a share item,
     * the page title and the primary color as toolbar color.
     */
    private void clickChromeTabs(String toolId, String URl) {

        if (enableWebView.equals("true")) {
            Intent webIntent = new Intent(FeedActivity.this, AdvanceWebViewActivity.class);
            webIntent.putExtra("url", URl);
            webIntent.putExtra("navigatedFrom", "feed");
            startActivity(webIntent);
        } else {

            try {

                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.addDefaultShareMenuItem();
                int color = getResources().getColor(R.color.colorPrimary);
                builder.setToolbarColor(color);
                builder.setShowTitle(true);
                CustomTabsIntent customTabsIntent = builder.build();
                customTabsIntent.launchUrl(this, Uri.parse(URl));
            } catch (Exception exception) {

                FirebaseCrashlytics.getInstance().recordException(exception);
                JSONObject attributesError = new JSONObject();
                try {
                    attributesError.put("Type", "Custom Tab Failed ");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Amplitude.getInstance().logEvent("Error", attributesError);
                Toast.makeText(FeedActivity.this, "Please install Google Chrome to view the link.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void getCategoryList() {

        // Sorts by the "order" field, highest first, and keeps at most feedNumber documents; with
        // feedNumber 20, only the 20 highest-ordered feeds are listed.
        Query toolsQuery = db.collection("feeds").orderBy("order", Query.Direction.DESCENDING).limit(feedNumber);
        // Each snapshot document is mapped to a Feed through Feed.class.
        FirestoreRecyclerOptions<Feed> options =
                new FirestoreRecyclerOptions.Builder<Feed>()
                        .setQuery(toolsQuery, Feed.class)
                        .build();

        adapter = new FirestoreRecyclerAdapter<Feed, FriendsHolder>(options) {
            @Override
            public void onError(FirebaseFirestoreException e) {
                FirebaseCrashlytics.getInstance().log("FirebaseFirestoreExceptionFeed");
                FirebaseCrashlytics.getInstance().recordException(e);
                JSONObject attributesError = new JSONObject();
                try {
                    attributesError.put("Type", "FirebaseFirestoreExceptionFeed");
                    attributesError.put("Reason", e.getCode());
                } catch (JSONException ex) {

                }
                Amplitude.getInstance().logEvent("Error", attributesError);
            }

            @Override
            public void onDataChanged() {
                adapter.notifyItemChanged(0);
            }

            @Override
            public void onBindViewHolder(FriendsHolder holder, int position, Feed model) {

                JSONObject attributes = new JSONObject();
                progressBarCategory.setVisibility(View.GONE);
                holder.title.setText(model.getTitle());
                holder.source.setText(model.getSource());
                // Glide is given the application context, so the image load is tied to the
                // application rather than to this activity's lifecycle.
                Glide.with(FeedActivity.this.getApplicationContext()).load(model.getImage()).transition(DrawableTransitionOptions.withCrossFade()).into(holder.imageView);
                try {
                    // These attributes are built at bind time and captured by the click listener,
                    // so the "Feed Selected" event carries the feed id under the key "Feed
                    // Impression".
                    attributes.put("Feed Impression", model.getId());
                } catch (JSONException e) {
                }

                // The listener is set again on every bind, so a recycled row always opens the
                // entry it currently shows.
                holder.itemView.setOnClickListener(v -> {
                    if (model.getVideoEnabled()) {
                        // The video reference and the feed id travel as extras, with navigatedFrom
                        // set to "feed".
                        Intent intent = new Intent(FeedActivity.this, YouTubeActivity.class);
                        intent.putExtra("navigatedFrom", "feed");
                        intent.putExtra("video", model.getVideo());
                        intent.putExtra("toolId", model.getId());
                        startActivity(intent);
                    } else {
                        clickChromeTabs(model.getId(), model.getLink());
                    }
                    Amplitude.getInstance().logEvent("Feed Selected", attributes);
                });
            }

            @Override
            public FriendsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Inflates without attaching to parent; RecyclerView attaches the row itself.
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.list_item_feed, parent, false);

                return new FriendsHolder(view);
            }


        };
        adapter.notifyDataSetChanged();
        // Setting the adapter does not load data on its own; rows arrive once startListening runs
        // in onStart.
        feed_list.setAdapter(adapter);
        feed_list.smoothScrollToPosition(0);
    }

    /**
     * feed_list must already be bound by ButterKnife, so this runs after bind in onCreate.
     */
    private void init() {
        linearLayoutManager = new LinearLayoutManager(this.getApplicationContext(), RecyclerView.VERTICAL, false);
        feed_list.setLayoutManager(linearLayoutManager);
        db = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
                .build();
        // Firestore accepts settings only before the shared instance is otherwise used, which is
        // why this runs before getCategoryList builds the query.
        db.setFirestoreSettings(settings);
    }

    @Override
    public String getScreenName() {
        return "Feed Activity";
    }


    public static void start(Activity activity) {
        Intent starter = new Intent(activity, FeedActivity.class);
        activity.startActivity(starter);
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        Amplitude.getInstance().logEvent("Feed back button pressed", null);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed);

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // These remote-config values are read once per onCreate. LoadBannerAd, clickChromeTabs and
        // getCategoryList depend on them, so they must be read before those run.
        feedNumber = firebaseRemoteConfig.getLong("feedNumber");
        feedBanner = firebaseRemoteConfig.getString("feed_banner_applovin");
        enableWebView = firebaseRemoteConfig.getString("enableWebView");
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("News & Updates");
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        Window window = getWindow();
        // System bar backgrounds must be drawn by the window, and translucent status cleared, for
        // setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // A missing "premium" key counts as not premium, so the banner is shown.
        boolean premium = sharedPreferences.getBoolean("premium", false);
        if (!premium) {
            // A failure anywhere in banner setup is recorded, and the screen continues without an
            // ad.
            try {
                LoadBannerAd();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Screen", "Feeds");
                jsonObject.put("Activity", "Hiding Ads");
            } catch (JSONException e) {

            }
            Amplitude.getInstance().logEvent("Premium", jsonObject);
        }
        // Binding through the decor view fills progressBarCategory and feed_list; init and
        // getCategoryList both use feed_list, so this must come first.
        ButterKnife.bind(this, getWindow().getDecorView());
        init();
        getCategoryList();
        try {
            SharedPreferences sharedPreferences1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // "reviewSet" is set outside this screen; showReview sets it back to false whether or
            // not the review flow succeeds.
            boolean review = sharedPreferences1.getBoolean("reviewSet", false);
            if (review)
                showReview();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public void onDestroy() {
        // adView exists only when LoadBannerAd ran in onCreate, whatever the preference says now.
        if (adView != null) {
            adView.destroy();
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // The toolbar up button behaves like back: it starts MainActivity and finishes.
                startActivity(new Intent(this, MainActivity.class));
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is non-null here only because onCreate built it before the first onResume.
        adapter.startListening();
    }

    /**
     * Inner class, so each holder keeps a reference to the activity; its three row views are
     * filled by ButterKnife in the constructor.
     */
    public class FriendsHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.title)
        public TextView title;

        @BindView(R.id.feed_image)
        public ImageView imageView;

        @BindView(R.id.source)
        public TextView source;

        public FriendsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping removes the snapshot listener while the screen is hidden; onStart adds it
        // again.
        adapter.stopListening();
    }

    public void showReview() {
        // requestReviewFlow runs asynchronously, and its callback may fire after onCreate has
        // returned.
        ReviewManager manager = ReviewManagerFactory.create(getApplicationContext());
        manager.requestReviewFlow().addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                // The completion result of the launch is not inspected, so the event and the flag
                // reset happen whether or not a dialog appeared.
                manager.launchReviewFlow(this, reviewInfo).addOnCompleteListener(task1 -> {
                    Amplitude.getInstance().logEvent("Showing in App Review Flow to user", null);
                    MessageHelper.putBoolean("reviewSet", false);
                });
            } else {
                // There was some problem, continue regardless of the result.
                MessageHelper.putBoolean("reviewSet", false);
                // requireNonNull makes this line throw if the failed task carries no exception.
                FirebaseCrashlytics.getInstance().recordException(Objects.requireNonNull(task.getException()));
                Amplitude.getInstance().logEvent("Error in Showing in App Review Flow to user", null);
            }
        });
    }
}
