/*
 * Shows the tools of one category, named by the launching intent's "category" extra, as a live
 * Firestore-backed list, with a banner ad under it for users who are not premium. onCreate
 * inflates the layout, binds views, sets up the RecyclerView and Firestore, then builds the
 * adapter. onStart and onStop start and stop the adapter's listening, so updates arrive only while
 * the screen is visible. Tapping a row opens AnotherActivity with that tool's fields, and both
 * back and Up return to CategoryFilterActivity. Row taps, Firestore errors, hidden ads and each
 * banner lifecycle event are sent to analytics.
 */
package io.syvotec.android.presentation.filter;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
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
import com.google.firebase.firestore.Query;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.syvotec.android.R;
import io.syvotec.android.presentation.deeplink.AnotherActivity;

import app.bookinfo.AnalyticsLogger;
import base.BaseActivity;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.amplitude.api.Amplitude;

import org.json.JSONException;
import org.json.JSONObject;

public class ToolActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and hidden by onBindViewHolder, so it shows until at
     * least one row has been bound.
     */
    @BindView(R.id.progress_bar_tool)
    public ProgressBar progressBar;

    @BindView(R.id.tool_list)
    public RecyclerView friendList;

    /**
     * Built by getFriendList during onCreate. onStart and onStop dereference it, so it must exist
     * before the first onStart.
     */
    private FirestoreRecyclerAdapter adapter;
    private FirebaseFirestore db;
    /**
     * Ad unit id read from Remote Config in onCreate and passed to MaxAdView in LoadBannerAd.
     */
    private String toolBanner;

    /**
     * Only LoadBannerAd assigns this, so for premium users it stays null and onDestroy skips it.
     */
    private MaxAdView adView;
    public LinearLayoutManager linearLayoutManager;
    /**
     * Intent extra that both filters the query on subType and titles the action bar.
     */
    public String category;

    @Override
    public String getScreenName() {
        return "Tool Activity";
    }

    /**
     * Row holder for the list_item layout. ButterKnife.bind fills its three view fields from the
     * row view.
     */
    public class FriendsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.name)
        public
        TextView textName;

        @BindView(R.id.title)
        public
        TextView textTitle;

        @BindView(R.id.image)
        public
        ImageView imageView;

        public FriendsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Builds a FirestoreRecyclerAdapter over "videos" documents whose subType equals category,
     * mapped to Tool, and attaches it to the list. Nothing is fetched here: rows arrive only after
     * startListening in onStart.
     */
    private void getFriendList() {
        Query query = db.collection("videos").whereEqualTo("subType", category);
        FirestoreRecyclerOptions<Tool> options = new FirestoreRecyclerOptions.Builder<Tool>()
                .setQuery(query, Tool.class).build();


        adapter = new FirestoreRecyclerAdapter<Tool, FriendsHolder>(options) {

            @Override
            public void onBindViewHolder(FriendsHolder holder, int position, final Tool model) {

                // This runs on every bind, so the spinner disappears as soon as the query yields
                // its first row.
                progressBar.setVisibility(View.GONE);
                holder.textName.setText(model.getTitle());
                holder.textTitle.setText(model.getToolType());
                // The stored image value is appended to a fixed storage prefix. The same full URL
                // is built again for the detail screen below.
                String imageURL = "https://storage.googleapis.com/toolscdn.appspot.com/" + model.getImage();
                // Glide is given the application context, so the load follows the application's
                // lifecycle rather than this activity's.
                Glide.with(getApplicationContext())
                        .load(imageURL)
                        .into(holder.imageView);


                // A new listener is set on every bind, replacing the one from the holder's
                // previous item. A tap therefore always opens the model currently shown in that
                // row.
                holder.itemView.setOnClickListener(v -> {
                    Intent toolDetail = new Intent(ToolActivity.this, AnotherActivity.class);
                    toolDetail.putExtra("navigatedFrom", "tools");
                    toolDetail.putExtra("name", model.getTitle());
                    toolDetail.putExtra("description", model.getDescription());
                    toolDetail.putExtra("image", "https://storage.googleapis.com/toolscdn.appspot.com/" + model.getImage());
                    toolDetail.putExtra("subType", model.getSubType());
                    toolDetail.putExtra("toolUrl", model.getWebsite());
                    toolDetail.putExtra("video", model.getVideo());
                    toolDetail.putExtra("toolId", model.getId());
                    toolDetail.putExtra("learningEnabled", model.getLearningEnabled());
                    JSONObject params = new JSONObject();
                    try {
                        params.put("tool", model.getTitle());
                    } catch (JSONException e) {

                    }
                    Amplitude.getInstance().logEvent("Tool name clicked ",params);
                    startActivity(toolDetail);
                });
            }

            @Override
            public FriendsHolder onCreateViewHolder(ViewGroup parent, int i) {
                // attachToRoot is false so the RecyclerView adds the row itself, while parent
                // still supplies the layout params.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item, parent, false);
                return new FriendsHolder(view);
            }

            @Override
            public void onError(FirebaseFirestoreException e) {
                JSONObject params = new JSONObject();
                try {
                    params.put("Type", "FirebaseFirestoreExceptionTool");
                    params.put("Reason", e.getCode());
                } catch (JSONException ex) {
                }
                Amplitude.getInstance().logEvent("Error", params);
            }
        };

        adapter.notifyDataSetChanged();
        friendList.setAdapter(adapter);
    }

    private void init() {
        // Vertical and not reversed, so rows run top to bottom in the order the query delivers
        // them.
        linearLayoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false);
        friendList.setLayoutManager(linearLayoutManager);
        db = FirebaseFirestore.getInstance();
        // A builder with no options set, so the default settings are applied.
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();
        db.setFirestoreSettings(settings);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attaches the Firestore snapshot listener that feeds the list. The adapter is never null
        // here, because onCreate builds it before the first onStart.
        adapter.startListening();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Detaches the listener while the screen is hidden; the next onStart attaches it again.
        adapter.stopListening();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // With CLEAR_TOP, an existing CategoryFilterActivity in the task is brought forward and
        // the activities above it are finished. If none exists a new one starts, and finish()
        // below ends this screen either way.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent.setClass(this, CategoryFilterActivity.class));
        Amplitude.getInstance().logEvent("Learning Back Button Pressed", null);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            // Up returns to CategoryFilterActivity, clearing the screens above it, but, unlike
            // back, logs nothing.
            case android.R.id.home:
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent.setClass(this, CategoryFilterActivity.class));
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        toolBanner = firebaseRemoteConfig.getString("tool_listing_feed_applovin"); //Ads

        // Null if the launcher omits the extra. It is used unchanged as both the query value and
        // the title.
        category = getIntent().getStringExtra("category");
        setContentView(R.layout.activity_toolfilter);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(category);
        }
        // The order matters: bind sets friendList and progressBar, init uses friendList and sets
        // db, and getFriendList needs both.
        ButterKnife.bind(this);
        init();
        getFriendList();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // A missing "premium" key counts as non-premium, so ads show by default. onDestroy destroys
        // adView only if it was built here.
        if (!prefs.getBoolean("premium", false)) //load banner ad for non premium users only
        {
            try {
                // Any exception while creating or attaching the banner is recorded to Crashlytics,
                // and the activity carries on without an ad.
                LoadBannerAd();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            // Premium users get an event noting that ads were hidden on this screen.
            JSONObject params = new JSONObject();
            try {
                params.put("Screen", "Tool");
                params.put("Activity", "Hiding Ads");
            } catch (JSONException e) {

            }
            Amplitude.getInstance().logEvent("Premium", params);

        }

    }


    /**
     * Creates the banner for toolBanner's unit id and registers a listener that logs each ad
     * event. It then sizes the banner to full width and the banner_height dimension in pixels,
     * adds it to adLayout, and starts loading. It must run after setContentView so that adLayout
     * exists.
     */
    private void LoadBannerAd() {

        adView = new MaxAdView(toolBanner, this);

        adView.setListener(new MaxAdViewAdListener() {
            // Each callback logs network, unit id and revenue under its own event name. A failure
            // building params goes to Crashlytics, and the event is still sent.
            @Override
            public void onAdExpanded(MaxAd ad) {
                JSONObject params = new JSONObject();
                try {
                    params.put("Network", ad.getNetworkName());
                    params.put("Id", ad.getAdUnitId());
                    params.put("Revenue", ad.getRevenue());

                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                AnalyticsLogger.logEvent("ToolBanner-Expanded", "ToolBanner-Expanded", params);
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
                JSONObject params = new JSONObject();

                try {
                    params.put("Network", ad.getNetworkName());
                    params.put("Id", ad.getAdUnitId());
                    params.put("Revenue", ad.getRevenue());

                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                AnalyticsLogger.logEvent("ToolBanner-onAdCollapsed", "ToolBanner-onAdCollapsed", params);
            }

            @Override
            public void onAdLoaded(final MaxAd ad) {
                JSONObject params = new JSONObject();

                try {
                    params.put("Network", ad.getNetworkName());
                    params.put("Id", ad.getAdUnitId());
                    params.put("Revenue", ad.getRevenue());

                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                AnalyticsLogger.logEvent("ToolBanner-Loaded", "ToolBanner-Loaded", params);
            }

            @Override
            public void onAdDisplayed(final MaxAd ad) {
                JSONObject params = new JSONObject();

                try {
                    params.put("Network", ad.getNetworkName());
                    params.put("Id", ad.getAdUnitId());
                    params.put("Revenue", ad.getRevenue());

                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                AnalyticsLogger.logEvent("ToolBanner-onAdDisplayed", "ToolBanner-onAdDisplayed", params);
            }

            @Override
            public void onAdHidden(final MaxAd ad) {
                JSONObject params = new JSONObject();

                try {
                    params.put("Network", ad.getNetworkName());
                    params.put("Id", ad.getAdUnitId());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                AnalyticsLogger.logEvent("ToolBanner-onAdHidden", "ToolBanner-onAdHidden", params);
            }

            @Override
            public void onAdClicked(final MaxAd ad) {
                JSONObject params = new JSONObject();
                try {
                    params.put("Network", ad.getNetworkName());
                    params.put("Id", ad.getAdUnitId());
                    params.put("Revenue", ad.getRevenue());

                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("ToolBanner-onAdClicked", "ToolBanner-onAdClicked", params);

            }


            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                JSONObject params = new JSONObject();
                try {
                    params.put("Type", "ToolBanner-onAdLoadFailed");
                    params.put("Reason", error.getCode());
                    params.put("Id", adUnitId);
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                AnalyticsLogger.logEvent("ToolBanner-onAdLoadFailed", "AdError", params);
            }

            @Override
            public void onAdDisplayFailed(final MaxAd ad, final MaxError error) {

                JSONObject params = new JSONObject();
                try {
                    params.put("Type", "ToolBanner-onAdDisplayFailed");
                    params.put("Reason", error.getCode());
                    params.put("Network", ad.getNetworkName());
                    params.put("Id", ad.getAdUnitId());

                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("ToolBanner-onAdDisplayFailed", "AdError", params);
            }
        });

        int heightPx = getResources().getDimensionPixelSize(R.dimen.banner_height);
        // Full width, with a fixed pixel height taken from the banner_height dimension.
        adView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, heightPx, Gravity.BOTTOM));

        adView.setBackgroundColor(Color.BLACK);

        // Get reference to Ad View layout
        LinearLayout adLayout = findViewById(R.id.adLayout);
        adLayout.addView(adView);

        // Load the ad
        adView.loadAd();
    }

    @Override
    public void onDestroy() {
        if (adView != null) //banner ad is only loaded for non premium users
        {
            adView.destroy();
        }
        super.onDestroy();

    }

}
