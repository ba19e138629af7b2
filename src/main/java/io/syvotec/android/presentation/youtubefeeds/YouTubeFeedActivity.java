/*
 * Shows a scrolling list of video items read live from a Firestore collection, with a banner ad
 * for users without the premium flag. onCreate sets the layout and binds the views, then init
 * prepares the list and the database before getCategoryList builds the query and the adapter, so
 * feed_list and db exist when they are used. The adapter's listener is started in onStart and
 * stopped in onStop, and both rely on onCreate having assigned it. Tapping a row opens
 * YouTubeActivity for that video, while back and the up arrow both open MainActivity and finish
 * this screen.
 */
package io.syvotec.android.presentation.youtubefeeds;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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

import androidx.appcompat.app.ActionBar;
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
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.MetadataChanges;
import com.google.firebase.firestore.Query;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.syvotec.android.R;
import io.syvotec.android.presentation.deeplink.YouTubeActivity;
import io.syvotec.android.presentation.main.MainActivity;

import base.BaseActivity;

import app.bookinfo.AnalyticsLogger;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.amplitude.api.Amplitude;

import com.firebase.ui.firestore.ClassSnapshotParser;
import com.firebase.ui.firestore.FirestoreArray;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;

public class YouTubeFeedActivity extends BaseActivity {

    /**
     * Both views are bound from the decor view in onCreate and stay null until that bind runs.
     */
    @BindView(R.id.progress_bar_category) public ProgressBar progressBarCategory;
    @BindView(R.id.feed_list) public RecyclerView feed_list;

    /**
     * Banner ad unit id, read from the remote config key "video_feed_applovin" in onCreate before
     * LoadBannerAd uses it.
     */
    private String videoAdBanner;
    /**
     * Created only when the banner is set up for a non-premium user and null otherwise, which is
     * why onDestroy checks it before destroying it.
     */
    private MaxAdView adView;

    /**
     * Maximum number of feed documents to fetch, read from remote config in onCreate;
     * getCategoryList passes it to the query limit, so it must be assigned first.
     */
    private Long videoFeedNumber;

    private FirebaseFirestore db;
    /**
     * Live adapter over the feed query; created in getCategoryList during onCreate, and onStart
     * and onStop start and stop it.
     */
    private FirestoreRecyclerAdapter adapter;

    /**
     * Builds the banner for the remote-config unit id, attaches a listener that reports every ad
     * event to AnalyticsLogger, adds the view to the adLayout container and starts loading. It
     * must run after setContentView, because it looks up adLayout.
     */
    private void LoadBannerAd() {
        adView = new MaxAdView(videoAdBanner, this);
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
                // Every callback follows this pattern: it puts the ad's network, unit id and, in
                // most cases, revenue into a JSON object, sends any put failure to Crashlytics,
                // and still logs the event with whatever attributes were put.
                JSONObject eventAttributes = new JSONObject();
                try {
                    eventAttributes.put("Network", ad.getNetworkName());
                    eventAttributes.put("Id", ad.getAdUnitId());
                    eventAttributes.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("VideoFeedBanner-Expanded", "VideoFeedBanner-Expanded", eventAttributes);
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                JSONObject eventAttributes = new JSONObject();
                try {
                    eventAttributes.put("Network", ad.getNetworkName());
                    eventAttributes.put("Id", ad.getAdUnitId());
                    eventAttributes.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("VideoFeedBanner-onAdCollapsed", "VideoFeedBanner-onAdCollapsed", eventAttributes);
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                JSONObject eventAttributes = new JSONObject();
                try {
                    eventAttributes.put("Network", ad.getNetworkName());
                    eventAttributes.put("Id", ad.getAdUnitId());
                    eventAttributes.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("VideoFeedBanner-Loaded", "VideoFeedBanner-Loaded", eventAttributes);
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                JSONObject eventAttributes = new JSONObject();
                try {
                    eventAttributes.put("Network", ad.getNetworkName());
                    eventAttributes.put("Id", ad.getAdUnitId());
                    eventAttributes.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("VideoFeedBanner-onAdDisplayed", "VideoFeedBanner-onAdDisplayed", eventAttributes);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Unlike the other callbacks for a shown ad, the hidden event carries no revenue.
                JSONObject eventAttributes = new JSONObject();
                try {
                    eventAttributes.put("Network", ad.getNetworkName());
                    eventAttributes.put("Id", ad.getAdUnitId());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("VideoFeedBanner-onAdHidden", "VideoFeedBanner-onAdHidden", eventAttributes);
            }

            @Override
            public void onAdLoadFailed(final String adUnitId, final MaxError error) {
                // A load failure has no ad object, so the unit id comes from the callback, and the
                // error code is logged as the reason under the shared "AdError" category.
                JSONObject eventAttributes = new JSONObject();
                try {
                    eventAttributes.put("Type", "VideoFeedBanner-onAdLoadFailed");
                    eventAttributes.put("Reason", error.getCode());
                    eventAttributes.put("Id", adUnitId);
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("VideoFeedBanner-onAdLoadFailed", "AdError", eventAttributes);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {
                // Display failures also go to the "AdError" category, with the error code together
                // with the ad's network and unit id.
                JSONObject eventAttributes = new JSONObject();
                try {
                    eventAttributes.put("Type", "VideoFeedBanner-onAdDisplayFailed");
                    eventAttributes.put("Reason", error.getCode());
                    eventAttributes.put("Network", ad.getNetworkName());
                    eventAttributes.put("Id", ad.getAdUnitId());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("VideoFeedBanner-onAdDisplayFailed", "AdError", eventAttributes);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                JSONObject eventAttributes = new JSONObject();
                try {
                    eventAttributes.put("Network", ad.getNetworkName());
                    eventAttributes.put("Id", ad.getAdUnitId());
                    eventAttributes.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("VideoFeedBanner-onAdClicked", "VideoFeedBanner-onAdClicked", eventAttributes);
            }
        });

        // The banner spans the full width at a fixed height taken from resources and is anchored
        // to the bottom.
        int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);

        adView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx, Gravity.BOTTOM));

        adView.setBackgroundColor(Color.BLACK);

        LinearLayout rootView = findViewById(R.id.adLayout);
        rootView.addView(adView);

        // Load the ads
        adView.loadAd();
    }

    /**
     * Launches this screen from the given activity with no extras.
     */
    public static void start(Activity activity) {
        Intent toYouTubeFeedActivity = new Intent(activity, YouTubeFeedActivity.class);
        activity.startActivity(toYouTubeFeedActivity);
    }

    /**
     * Replaces the default back behaviour: it logs the press to Amplitude, starts MainActivity and
     * finishes this screen.
     */
    @Override public void onBackPressed() {
        Intent mainActivity = new Intent(YouTubeFeedActivity.this, MainActivity.class);
        Amplitude.getInstance().logEvent("Youtube Feed back button pressed", null);
        startActivity(mainActivity);
        this.finish();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Must be read before getCategoryList, which uses it as the query limit.
        videoFeedNumber = mFirebaseRemoteConfig.getLong("videoFeedNumber");
        setContentView(R.layout.activity_youtubefeed);

        videoAdBanner = mFirebaseRemoteConfig.getString("video_feed_applovin");

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Latest Videos");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Draw an opaque, colored status bar
        Window window = getWindow();
        // The window has to draw system bar backgrounds with translucent status cleared, or the
        // status bar color set below has no effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        // Binding must follow setContentView and come before init, which uses feed_list.
        ButterKnife.bind(this, getWindow().getDecorView());

        // init assigns db, which the query in getCategoryList needs, so the two calls cannot be
        // swapped.
        init();
        getCategoryList();

        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The flag defaults to false, so a missing preference means the banner is shown.
        boolean isPremiumUser = sharedPrefs.getBoolean("premium", false);

        if (!isPremiumUser) {
            // Errors during ad setup are sent to Crashlytics so that they do not stop the screen
            // from opening.
            try {
                LoadBannerAd();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            // Premium users get an Amplitude event recording that ads were hidden on this screen.
            JSONObject eventAttributes = new JSONObject();
            try {
                eventAttributes.put("Screen", "YoutubeFeeds");
                eventAttributes.put("Activity", "Hiding Ads");
            } catch (JSONException ignored) {

            }
            Amplitude.getInstance().logEvent("Premium", eventAttributes);
        }
    }

    @Override
    public void onDestroy() {
        // The premium flag is read again here, and the banner is destroyed only when it was
        // created.
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean isPremiumUser = sharedPrefs.getBoolean("premium", false);
        if (!isPremiumUser && adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The up arrow behaves like back: it opens MainActivity and finishes this screen, while other
     * items go to the superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        switch (itemId) {
            case android.R.id.home:
                startActivity(new Intent(this, MainActivity.class));
                this.finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override public void onStart() {
        super.onStart();
        // Starts receiving query snapshots; the adapter is already set because onCreate runs
        // before onStart.
        adapter.startListening();
    }

    @Override public void onStop() {
        super.onStop();
        // Stops snapshot updates while the screen is hidden; they resume at the next onStart.
        adapter.stopListening();
    }

    @Override public String getScreenName() {
        return "YouTubeFeed Activity";
    }

    /**
     * Holds the title, thumbnail and description views of one feed row, bound from the row view
     * when the holder is created.
     */
    public class FriendsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title) public TextView title;
        @BindView(R.id.feed_image) public ImageView imageView;
        @BindView(R.id.description) public TextView description;

        public FriendsHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);

        }
    }

    /**
     * Builds a live query over the "youtubefeeds" collection, maps each document to a YouTubeFeed,
     * wraps the result in an adapter that binds rows and handles clicks, and attaches it to
     * feed_list. Data only arrives after the adapter starts listening in onStart.
     */
    private void getCategoryList() {

        // Newest first by the "date" field, capped at videoFeedNumber documents.
        Query query = db.collection("youtubefeeds").orderBy("date", Query.Direction.DESCENDING).limit(videoFeedNumber);

        // Changes that touch only metadata, such as the pending-write or from-cache flags, do not
        // trigger list updates.
        MetadataChanges metadataChanges = MetadataChanges.EXCLUDE;

        // Each snapshot document is converted to a YouTubeFeed by mapping its fields onto that
        // class.
        ClassSnapshotParser<YouTubeFeed> parser = new ClassSnapshotParser<>(YouTubeFeed.class);
        FirestoreArray<YouTubeFeed> snapshotArray = new FirestoreArray<>(query, metadataChanges, parser);
        FirestoreRecyclerOptions<YouTubeFeed> options = new FirestoreRecyclerOptions.Builder<YouTubeFeed>().setSnapshotArray(snapshotArray).build();

        adapter = new FirestoreRecyclerAdapter<YouTubeFeed, FriendsHolder>(options) {
            // Query errors go to Crashlytics and, with the Firestore error code, to Amplitude as
            // an "Error" event.
            @Override public void onError(FirebaseFirestoreException e) {
                FirebaseCrashlytics.getInstance().recordException(e);
                JSONObject eventAttributes = new JSONObject();
                try {
                    eventAttributes.put("Type", "FirebaseFirestoreExceptionFeed");
                    eventAttributes.put("Reason", e.getCode());
                } catch (JSONException e1) {
                }
                Amplitude.getInstance().logEvent("Error", eventAttributes);
            }

            // The loading bar is hidden at the first bind, so it stays visible until at least one
            // document has been bound, for example when the query returns nothing.
            @Override public void onBindViewHolder(FriendsHolder holder, int position, final YouTubeFeed model) {
                final JSONObject eventAttributes = new JSONObject();
                progressBarCategory.setVisibility(View.GONE);
                holder.title.setText(model.getTitle());

                // The thumbnail address is built from the item's video id and cross-faded into the
                // row's image view.
                Glide.with(getApplicationContext())
                        .load("http://img.youtube.com/vi/" + model.getVideo() + "/mqdefault.jpg")
                        .transition(DrawableTransitionOptions.withCrossFade())
                        .into(holder.imageView);

                try {
                    eventAttributes.put("YouTubeFeed Impression", model.getId());
                } catch (JSONException e) {
                    // Can't help!
                }
                // Each bind sets the click listener again, so a recycled row always opens the
                // video of its current item.
                holder.itemView.setOnClickListener(view -> {
                    try {
                        eventAttributes.put("YouTubeFeed Selected", model.getId());
                    } catch (JSONException e) {
                        // Can't help!
                    }
                    // YouTubeActivity receives the source tag "videofeed", the video id and the
                    // item's id as the tool id.
                    Intent startNewActivity = new Intent(YouTubeFeedActivity.this, YouTubeActivity.class);
                    startNewActivity.putExtra("navigatedFrom", "videofeed");
                    startNewActivity.putExtra("video", model.getVideo());
                    startNewActivity.putExtra("toolId", model.getId());
                    startActivity(startNewActivity);
                });
            }

            // The row is inflated without attaching it to the parent, because RecyclerView adds it
            // itself.
            @Override public FriendsHolder onCreateViewHolder(ViewGroup group, int i) {
                // Create a new instance of the ViewHolder using the feed item layout
                View view = LayoutInflater.from(group.getContext()).inflate(R.layout.list_item_youtubefeed, group, false);

                return new FriendsHolder(view);
            }
        };
        adapter.notifyDataSetChanged();
        feed_list.setAdapter(adapter);
        // The list starts at its top position.
        feed_list.smoothScrollToPosition(0);
    }

    /**
     * Sets a vertical, non-reversed layout on feed_list and gets the Firestore instance with
     * default settings; it must run before getCategoryList.
     */
    private void init() {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        feed_list.setLayoutManager(layoutManager);

        db = FirebaseFirestore.getInstance();

        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();

        // Firestore only accepts settings before the instance is first used, so they are applied
        // here, before getCategoryList issues its query.
        db.setFirestoreSettings(settings);
    }
}
