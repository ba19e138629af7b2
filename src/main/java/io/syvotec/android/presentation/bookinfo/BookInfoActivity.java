/*
 * Shows one tool, which arrives in the launching Intent as the "book_parcel" parcelable. onCreate
 * binds the views, sizes the header, loads the cover with Glide and hands the book to a
 * ToolInfoPresenter that has this activity as its view, so the presenter's results come back
 * through showError, showContributors and showTitle. Remote config values read at creation decide
 * whether the site link opens in an in-app web view and which native ad unit is loaded, and a
 * stored "premium" flag skips the ad. The click handlers and the share menu item read the book
 * field set in onCreate, and the presenter is disposed in onDestroy.
 */
package io.syvotec.android.presentation.bookinfo;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.transition.Transition;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.amplitude.api.Amplitude;
import com.amplitude.api.AmplitudeClient;
import presenter.BasePresenter;

import databinding.BookInfoBinding;

import com.google.firebase.storage.StorageReference;

import model.BookInfo;
import model.Contributor;

import com.bumptech.glide.Glide;
import io.syvotec.android.R;
import io.syvotec.android.presentation.deeplink.AdvanceWebViewActivity;
import io.syvotec.android.presentation.deeplink.YouTubeActivity;
import io.syvotec.android.presentation.filter.ToolActivity;
import io.syvotec.android.presentation.learning.LearningActivity;

import java.util.List;

import base.BaseActivity;

import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;

import di.ServiceLocator;

import app.bookinfo.BannerAdListener;
import app.bookinfo.BookInfoView;
import app.bookinfo.ToolClickListener;
import app.bookinfo.ToolInfoPresenter;
import app.bookinfo.ToolPresenter;
import app.bookinfo.ContributorAdapter;

import analytics.AnalyticsTracker;

import tracking.AnalyticsProvider;
import settings.SettingsProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class BookInfoActivity extends BaseActivity implements BookInfoView {
    public BookInfoBinding binding;
    public CardView mainInfoCard;
    public Button retryButton;
    public CardView contributorCard;
    public CoordinatorLayout coordinatorLayout;
    public View errorLayout;
    public ProgressBar loadingProgress;
    public Toolbar toolbar;
    public RecyclerView contributorsList;
    public ImageView coverImage;
    /**
     * Declared as ToolPresenter, but the code casts it to ToolInfoPresenter and to BasePresenter,
     * so any replacement must be both types.
     */
    @VisibleForTesting
    public ToolPresenter presenter;
    /**
     * Stays null when the activity is started without the parcel extra; the share menu item checks
     * for that case, the click handlers do not.
     */
    public BookInfo book;
    public AppBarLayout appBarLayout;
    public View scrollView;
    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd nativeAd;
    /**
     * Read once in onCreate, so every video click sends the value from creation time.
     */
    public String videoUrl;
    /**
     * Compared with the exact string "true"; any other value sends the site link to a Custom Tab
     * instead of the in-app web view.
     */
    public String webViewEnabled;
    public String adUnitId;

    /**
     * Anchors the snackbar on scrollView, so it only works after onCreate has assigned that field.
     */
    @Override
    public void showError(@StringRes int textResId) {
        Snackbar.make(scrollView, textResId, Snackbar.LENGTH_LONG).show();
    }

    /**
     * Switches from the loading or error state to content by hiding the progress bar and error
     * layout and showing the card, coordinator and scroll view.
     */
    public void showContent() {
        mainInfoCard.setVisibility(View.VISIBLE);
        loadingProgress.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        coordinatorLayout.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.VISIBLE);
    }

    /**
     * A null or empty list hides the contributor card. Otherwise each call builds a new adapter
     * and vertical layout manager, replacing whatever the list showed before.
     */
    @Override
    public void showContributors(List<Contributor> contributors) {
        if (contributors != null && !contributors.isEmpty()) {
            contributorCard.setVisibility(View.VISIBLE);
            ContributorAdapter contributorAdapter = new
                    ContributorAdapter(contributors, this);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            contributorsList.setLayoutManager(linearLayoutManager);
            contributorsList.setAdapter(contributorAdapter);
        } else {
            contributorCard.setVisibility(View.GONE);
        }
    }

    /**
     * Starts an ACTION_SEND chooser with the formatted sharing string as plain text; the share
     * menu item reaches this through the presenter's view.
     */
    @Override
    public void showTitle(String title) {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                getString(R.string.sharing_book_title, title));
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    /**
     * Only delegates to the framework; the toolbar's up button is routed here from
     * onOptionsItemSelected.
     */
    public void onBackPressed() {

        super.onBackPressed();

    }

    /**
     * The layout is set through data binding before any findViewById, because the lookups below
     * need the inflated views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_book_information);

        //Check if web view has to be shown or open in browser
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // Reads whatever values remote config currently holds; no fetch happens here, so defaults
        // or earlier fetched values apply.
        webViewEnabled = mFirebaseRemoteConfig.getString("enableWebView");
        adUnitId = mFirebaseRemoteConfig.getString("tool_information_adunit_applovin");
        // Defaults to false, so the native ad is requested unless the preference was explicitly
        // stored as true.
        boolean premium = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("premium", false);
        getWindow().getSharedElementReturnTransition()
                .addListener(new Transition.TransitionListener() {
                    @Override
                    public void onTransitionStart(Transition transition) {

                    }

                    @Override
                    public void onTransitionEnd(Transition transition) {
                    }

                    @Override
                    public void onTransitionCancel(Transition transition) {

                    }

                    @Override
                    public void onTransitionPause(Transition transition) {

                    }

                    @Override
                    public void onTransitionResume(Transition transition) {

                    }
                });

        // Holds back the shared-element enter transition until the cover image is about to draw;
        // the pre-draw listener below releases it.
        postponeEnterTransition();
        contributorsList = findViewById(R.id.recyclerview_contributors);
        contributorCard = findViewById(R.id.contributor_card);
        coverImage = findViewById(R.id.image_view_book_cover);
        appBarLayout = findViewById(R.id.app_bar_layout);
        mainInfoCard = findViewById(R.id.card_view_main_book_info);
        toolbar = findViewById(R.id.toolbar);
        coordinatorLayout = findViewById(R.id.coordinator_layout_content);
        errorLayout = findViewById(R.id.linear_layout_error);
        TextView textViewErrorScreen = findViewById(R.id.text_view_error_screen);
        retryButton = findViewById(R.id.button_retry);
        loadingProgress = findViewById(R.id.activity_loading_book_info);
        TextView aboutHeadingMainTextView = findViewById(R.id.textview_about_heading);
        TextView toolSiteUrl = findViewById(R.id.main_tool_url);

        // The toolbar must become the action bar before getSupportActionBar returns it. Home-as-up
        // then produces the android.R.id.home item that onOptionsItemSelected handles.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        scrollView = findViewById(R.id.scrollViewBookInfo);

        // collapsing appBarLayout
        CollapsingToolbarLayout collapsingToolbar = findViewById(R.id.collapsing_toolbar);
        // loading native ad
        if (!premium) {
            // Any exception while creating or loading the native ad is recorded to Crashlytics and
            // the screen goes on without an ad. The listener is given the container the ad belongs
            // in.
            try {
                FrameLayout nativeBannerContainer = findViewById(R.id.native_banner_ad_container);
                nativeAdLoader = new MaxNativeAdLoader(adUnitId, this);
                BannerAdListener nativeAdListener = new BannerAdListener(this, nativeBannerContainer);
                nativeAdLoader.setNativeAdListener(nativeAdListener);
                nativeAdLoader.loadAd();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            // Premium users get an analytics event instead of an ad; a JSONException is ignored,
            // so the event may carry partial parameters.
            JSONObject event4Params = new JSONObject();
            try {
                event4Params.put("Screen", "Tool Information");
                event4Params.put("Activity", "Hiding Ads");
            } catch (JSONException e) {
            }
            AmplitudeClient mAnalytics = Amplitude.getInstance();
            mAnalytics.logEvent("Premium", event4Params);
        }
        FloatingActionButton mediaplayer = findViewById(R.id.youtubefab);
        // Dependencies come from the service locator. The view field is assigned right after
        // construction so that onToolSelected, called further down, can call back into this
        // activity.
        presenter = new ToolInfoPresenter(ServiceLocator.searchModel,
                SettingsProvider.get(), AnalyticsProvider.get(), ServiceLocator.subscribeScheduler, ServiceLocator.observeScheduler);
        ((BasePresenter) presenter).view = this;

        //square app bar and cover image in portrait mode
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // In portrait, the cover image and the app bar both take the screen width as their
            // height, making the header square; a 1080-pixel-wide display gives a 1080-pixel-tall
            // header. The casts require those views' parents to be a CollapsingToolbarLayout and a
            // CoordinatorLayout.
            DisplayMetrics displaymetrics = new DisplayMetrics();
            this.getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

            CollapsingToolbarLayout.LayoutParams lp = (CollapsingToolbarLayout.LayoutParams) coverImage.getLayoutParams();
            lp.height = displaymetrics.widthPixels;
            coverImage.setLayoutParams(lp);

            CoordinatorLayout.LayoutParams lp1 = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
            lp1.height = displaymetrics.widthPixels;
            appBarLayout.setLayoutParams(lp1);
        }
        // The listener removes itself on the first pre-draw, so it runs once, and starts the enter
        // transition held back above. Returning true lets that frame draw.
        coverImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                coverImage.getViewTreeObserver().removeOnPreDrawListener(this);
                startPostponedEnterTransition();
                return true;
            }
        });

        // With a parcel, the screen is filled from it directly. Without one, the launch intent
        // goes to onNewIntent, which only reads deep-link query parameters.
        book = getIntent().getParcelableExtra("book_parcel");
        if (book != null) {
            binding.setBookInfo(book);
            book.isDownloadedAlready();

            // Glide loads the cover as a bitmap from the Firebase StorageReference and cross-fades
            // it into coverImage.
            StorageReference coverUrl = book.getFirebaseBookCoverUrl();
            RequestBuilder<Bitmap> requestBuilder = Glide.with(this)
                    .asBitmap();
            requestBuilder.load(coverUrl);

            requestBuilder
                    .transition(BitmapTransitionOptions.withCrossFade())
                    .into(coverImage);
            // Retry clicks are handled by ToolClickListener with the same book instance.
            retryButton.setOnClickListener(new ToolClickListener(this, book));

            ((ToolInfoPresenter) presenter).onToolSelected(book);

            AmplitudeClient mAnalytics = Amplitude.getInstance();
            mAnalytics.logEvent("Loading main page", null);
            // Content is shown right after asking the presenter for the tool, without waiting for
            // the presenter's callbacks.
            showContent();
            showContent();
        } else {
            onNewIntent(getIntent());
        }

        // The link keeps its own paint flags and adds the underline.
        toolSiteUrl.setPaintFlags(toolSiteUrl.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        toolSiteUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The book is read when the link is clicked, not when the listener is created.
                String webSiteUrl = book.getBookSite();
                //open in webView
                if (webViewEnabled.equals("true")) {
                    Intent intent = new Intent(BookInfoActivity.this, AdvanceWebViewActivity.class);
                    intent.putExtra("url", webSiteUrl);
                    intent.putExtra("navigatedFrom", "toolInfo");
                    BookInfoActivity.this.startActivity(intent);

                    //open in browser
                } else {
                    // Any exception from building or launching the Custom Tab is logged to
                    // Crashlytics and analytics and a toast is shown. The click event is logged
                    // only after the launch call returns normally.
                    try {
                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                                .addDefaultShareMenuItem()
                                .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                                .setShowTitle(true)
                                .build();
                        customTabsIntent.launchUrl(BookInfoActivity.this, Uri.parse(webSiteUrl));
                        JSONObject eventParams = new JSONObject();
                        try {
                            eventParams.put("toolId", book.getBookTitle());
                        } catch (JSONException e) {

                        }
                        AmplitudeClient mAnalytics = Amplitude.getInstance();
                        mAnalytics.logEvent("ToolSiteClick", eventParams);
                    } catch (Exception e) {
                        FirebaseCrashlytics mCrashReporter = FirebaseCrashlytics.getInstance();
                        mCrashReporter.log("Custom Tab Failed");
                        mCrashReporter.recordException(e);
                        JSONObject eventParams = new JSONObject();
                        try {
                            eventParams.put("Type", "Custom Tab Failed ");

                        } catch (JSONException json) {
                            json.printStackTrace();
                        }
                        AmplitudeClient mAnalytics = Amplitude.getInstance();
                        mAnalytics.logEvent("Error", eventParams);
                        Toast.makeText(BookInfoActivity.this, "Please install Google Chrome to view the link.", Toast.LENGTH_SHORT).show();
                    }

                }
            }
        });

        // Reading the video URL is guarded. A failure is recorded with an error event whose toolId
        // is null when there is no book, and videoUrl then stays null.
        try {
            videoUrl = book.getVideo();
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            JSONObject eventParams = new JSONObject();
            try {
                eventParams.put("Type", "Video Playback on Tool Information page");
                eventParams.put("Reason", e.getMessage());
                eventParams.put("toolId", book == null ? null : book.getBookId());
            } catch (JSONException json) {

            }
            AmplitudeClient mAnalytics = Amplitude.getInstance();
            mAnalytics.logEvent("Error", eventParams);
        }
        // Opens LearningActivity when learningEnabled is exactly "true" and YouTubeActivity
        // otherwise. Both intents carry the video URL and book.getId() as toolId, while the
        // analytics events use getBookId().
        mediaplayer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (book.getLearningEnabled().equals("true")) {
                    Intent intent = new Intent(BookInfoActivity.this, LearningActivity.class);
                    intent.putExtra("video", videoUrl);
                    intent.putExtra("toolId", book.getId());
                    JSONObject eventParams = new JSONObject();
                    try {
                        eventParams.put("toolId", book.getBookId());
                    } catch (JSONException json) {

                    }
                    AmplitudeClient mAnalytics = Amplitude.getInstance();
                    mAnalytics.logEvent("Youtube button clicked for Learning", eventParams);
                    BookInfoActivity.this.startActivity(intent);
                } else {
                    Intent intent = new Intent(BookInfoActivity.this, YouTubeActivity.class);
                    AmplitudeClient mAnalytics1 = Amplitude.getInstance();
                    mAnalytics1.logEvent("", null);
                    FirebaseCrashlytics mCrashReporter1 = FirebaseCrashlytics.getInstance();
                    mCrashReporter1.log("New YouTube Player");
                    intent.putExtra("navigatedFrom", "toolInfo");
                    intent.putExtra("video", videoUrl);
                    intent.putExtra("toolId", book.getId());
                    JSONObject eventParams1 = new JSONObject();
                    try {
                        eventParams1.put("toolId", book.getBookId());
                    } catch (JSONException json) {

                    }
                    AmplitudeClient mAnalytics = Amplitude.getInstance();
                    mAnalytics.logEvent("Youtube", eventParams1);
                    BookInfoActivity.this.startActivity(intent);
                }
            }
        });

        // The about heading gets the same underline, and clicking it opens ToolActivity filtered
        // by the book's subtype, passed as "category".
        aboutHeadingMainTextView.setPaintFlags(aboutHeadingMainTextView.getPaintFlags()
                | Paint.UNDERLINE_TEXT_FLAG);
        aboutHeadingMainTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BookInfoActivity.this, ToolActivity.class);
                String subType = book.getsubType();
                intent.putExtra("category", subType);
                JSONObject eventParams = new JSONObject();
                try {
                    eventParams.put("toolId", book.getBookId());
                } catch (JSONException json) {
                }
                AmplitudeClient mAnalytics = Amplitude.getInstance();
                mAnalytics.logEvent("Tool Information SubType Clicked", eventParams);
                BookInfoActivity.this.startActivity(intent);
            }
        });
    }


    /**
     * Returning true makes the inflated menu, including the share item, visible.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_book_info, menu);
        return true;
    }

    /**
     * The presenter is disposed before the framework's teardown, so its pending work stops while
     * the activity still exists.
     */
    public void onDestroy() {
        ((BasePresenter) presenter).dispose();
        super.onDestroy();
    }

    /**
     * Only an ACTION_VIEW intent with a data string is parsed. For a query such as
     * "?toolId=42&invitation_id=7", toolId becomes "42" and referrerId "7"; nothing else is done
     * with them here.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();
        String data = intent.getDataString();

        if (Intent.ACTION_VIEW.equals(action) && data != null) {
            Uri uri = Uri.parse(data);
            String toolId = uri.getQueryParameter("toolId");
            String referrerId = uri.getQueryParameter("invitation_id");

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Share goes through the presenter's view, which is this activity. With no book it shows
        // the still-loading error; otherwise it logs "share_tool" to Firebase Analytics (using the
        // tracker's tool bundle) and to Amplitude, then opens the share chooser through showTitle.
        int id = item.getItemId();
        if (id == R.id.action_share_book) {
            ToolPresenter toolInfoPresenter = this.presenter;
            BookInfo book = this.book;
            if (book == null) {
                ((BookInfoView) ((ToolInfoPresenter) toolInfoPresenter).view).showError(R.string.book_info_still_loading);
            } else {
                AnalyticsTracker analytics = ((ToolInfoPresenter) toolInfoPresenter).analytics;
                Bundle bundle = analytics.toolBundle(book);
                analytics.firebaseAnalytics.logEvent("share_tool", bundle);
                JSONObject eventParams = new JSONObject();
                try {
                    eventParams.put("share_tool", book.getBookId());
                } catch (JSONException json) {

                }
                AmplitudeClient mAnalytics = Amplitude.getInstance();
                mAnalytics.logEvent("share_tool", eventParams);
                ((BookInfoView) ((ToolInfoPresenter) toolInfoPresenter).view).showTitle(book.getBookTitle());
            }

            return true;
        }
        // The toolbar's up arrow behaves like the back button.
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Returns a fixed name whatever tool is being shown.
     */
    @Override
    public String getScreenName() {
        return "BookInfoActivity";
    }
}
