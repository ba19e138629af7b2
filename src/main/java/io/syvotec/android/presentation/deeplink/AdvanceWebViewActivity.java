/*
 * Shows one external page in an embedded AdvancedWebView, with a toolbar whose title depends on
 * the caller and a MAX banner below it for non-premium users. onCreate reads the "url" and
 * "navigatedFrom" extras into fields that the menu handlers and the back handler reuse later. It
 * also reads the banner unit id from Remote Config before LoadBannerAd needs it. Each banner
 * callback puts the ad's network, unit id and, where present, revenue or error code into a JSON
 * object and passes it to AnalyticsLogger. The activity's pause, resume, activity-result and
 * destroy steps are passed on to the web view.
 */
package io.syvotec.android.presentation.deeplink;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import im.delight.android.webview.AdvancedWebView;

import io.syvotec.android.R;
import io.syvotec.android.presentation.feed.FeedActivity;

import java.lang.ref.WeakReference;

import base.BaseActivity;

import app.bookinfo.AnalyticsLogger;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.amplitude.api.Amplitude;

/**
 * Implements AdvancedWebView.Listener so that it can be passed to setListener; the five page
 * callbacks at the end have empty bodies, so page starts, errors, downloads and external links
 * trigger nothing here.
 */
public class AdvanceWebViewActivity extends BaseActivity implements AdvancedWebView.Listener {

    /**
     * Assigned from the layout in onCreate; onPause, onResume, onActivityResult and onDestroy all
     * call into it.
     */
    public AdvancedWebView webView;
    /**
     * Copied from the "url" extra and loaded once in onCreate. Both the open-in-browser and share
     * items reuse it, so they use the starting address even after the user has navigated inside
     * the page.
     */
    public String url;
    /**
     * Caller tag from the "navigatedFrom" extra: "Quiz" changes the toolbar text and "article"
     * makes back open the feed. Both checks call equals on the constant, so a missing extra (null)
     * falls through to the default behaviour.
     */
    public String navigatedFrom;
    public ActionBar actionBar;
    /**
     * Stays null when the premium flag is set, or when LoadBannerAd throws before assigning it,
     * which is why onDestroy and onBackPressed check it for null.
     */
    public MaxAdView adView;
    /**
     * Value of the "webview_applovin" Remote Config key, read in onCreate before LoadBannerAd
     * builds the banner with it.
     */
    public String adUnitId;

    public ConstraintLayout contentLayout;

    /**
     * Creates the banner for adUnitId, attaches a listener that turns each ad event into an
     * analytics event, sizes the view, adds it to the adLayout container and starts loading. It
     * must run after setContentView, which makes adLayout findable, and after adUnitId is read.
     * onCreate wraps the call so that any exception is reported to Crashlytics instead of ending
     * the activity.
     */
    public final void LoadBannerAd() {
        adView = new MaxAdView(adUnitId, this);


        //Set the listener
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

                // Every callback follows the same pattern: fill a JSON object, record any
                // JSONException with Crashlytics, then log anyway. A failed put still sends an
                // event, carrying only the keys added before the failure.
                JSONObject eventValue = new JSONObject();

                try {
                    eventValue.put("Network", ad.getNetworkName());
                    eventValue.put("Id", ad.getAdUnitId());
                    eventValue.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("WebviewBanner-Loaded", "WebviewBanner-Loaded", eventValue);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                JSONObject errorValue = new JSONObject();
                try {
                    errorValue.put("Type", "WebviewBanner-onAdLoadFailed");
                    // Only the numeric error code is sent as the reason. The unit id comes from
                    // the callback argument because this callback receives no MaxAd.
                    errorValue.put("Reason", error.getCode());
                    errorValue.put("Id", adUnitId);
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("WebviewBanner-onAdLoadFailed", "AdError", errorValue);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

                JSONObject errorValue = new JSONObject();
                try {
                    errorValue.put("Type", "WebviewBanner-onAdDisplayFailed");
                    errorValue.put("Reason", error.getCode());
                    errorValue.put("Network", ad.getNetworkName());
                    errorValue.put("Id", ad.getAdUnitId());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("WebviewBanner-onAdDisplayFailed", "AdError", errorValue);

            }

            @Override
            public void onAdClicked(MaxAd ad) {

                JSONObject eventValue = new JSONObject();
                try {
                    eventValue.put("Network", ad.getNetworkName());
                    eventValue.put("Id", ad.getAdUnitId());
                    eventValue.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("WebviewBanner-onAdClicked", "WebviewBanner-onAdClicked", eventValue);

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Hidden events carry no revenue, unlike the loaded, clicked, expanded, collapsed
                // and displayed events.
                JSONObject eventValue = new JSONObject();


                try {
                    eventValue.put("Network", ad.getNetworkName());
                    eventValue.put("Id", ad.getAdUnitId());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("WebviewBanner-onAdHidden", "WebviewBanner-onAdHidden", eventValue);


            }

            @Override
            public void onAdExpanded(MaxAd ad) {

                JSONObject eventValue = new JSONObject();

                try {
                    eventValue.put("Network", ad.getNetworkName());
                    eventValue.put("Id", ad.getAdUnitId());
                    eventValue.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("WebviewBanner-Expanded", "WebviewBanner-Expanded", eventValue);

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

                JSONObject eventValue = new JSONObject();

                try {
                    eventValue.put("Network", ad.getNetworkName());
                    eventValue.put("Id", ad.getAdUnitId());
                    eventValue.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("WebviewBanner-onAdCollapsed", "WebviewBanner-onAdCollapsed", eventValue);

            }


            @Override
            public void onAdDisplayed(MaxAd ad) {

                JSONObject eventValue = new JSONObject();
                try {
                    eventValue.put("Network", ad.getNetworkName());
                    eventValue.put("Id", ad.getAdUnitId());
                    eventValue.put("Revenue", ad.getRevenue());
                } catch (JSONException e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                AnalyticsLogger.logEvent("WebviewBanner-onAdDisplayed", "WebviewBanner-onAdDisplayed", eventValue);

            }
        });

        // The banner_height dimension is converted to pixels because the layout params take pixel
        // sizes; the params request full parent width, that height and bottom gravity.
        int heightpx = getResources().getDimensionPixelSize(R.dimen.banner_height);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightpx, Gravity.BOTTOM);
        adView.setLayoutParams(params);

        adView.setBackgroundColor(Color.BLACK);

        final LinearLayout adLayout = findViewById(R.id.adLayout);
        adLayout.addView(adView);


        // Loading starts only after the listener is set and the view is attached, so even the
        // first load result reaches the analytics calls above.
        adView.loadAd();

    }







    /**
     * Order matters here: the layout comes first so findViewById works, then the toolbar, Remote
     * Config and web view, then the extras, titles and page load, and last the banner or the
     * premium event.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advanced_webview);

        contentLayout = findViewById(R.id.content_layout);
        final Toolbar toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(true);

        final FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        adUnitId = remoteConfig.getString("webview_applovin");


        webView = (AdvancedWebView) findViewById(R.id.webview);

        // register this activity as the web view's host, listener and file picker receiver
        webView.setListener(this, this, 51426);
        // Pages loaded here are not allowed to mix http content into an https page.
        webView.setMixedContentAllowed(false);

        final Intent intent = getIntent();
        url = intent.getStringExtra("url");
        navigatedFrom = intent.getStringExtra("navigatedFrom");

        // Default title and subtitle for any caller. The Quiz block below overwrites both, so the
        // order of these two blocks decides which text shows.
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(getApplicationContext(), R.color.app_bar)));
            actionBar.setTitle("DevOps Tools App");
            actionBar.setSubtitle("External Website");
        }

        if ("Quiz".equals(navigatedFrom)) {
            if (actionBar != null) {
                actionBar.setTitle("Quiz");
                actionBar.setSubtitle("Powered by AWS");
            }
        }


        // The page is loaded before the ad setup, so it starts loading even if the banner later
        // fails.
        webView.loadUrl((url));


        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The "premium" preference defaults to false, so a user who never set it sees the banner.
        final boolean premium = preferences.getBoolean("premium", false);

        if (!premium) {
            try {
                LoadBannerAd();
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {

            // Premium users get no banner. Instead, one "Premium" event records that ads were
            // hidden on this screen; a JSONException here is ignored rather than reported.
            JSONObject eventValue = new JSONObject();
            try {
                eventValue.put("Screen", "WebView");
                eventValue.put("Activity", "Hiding Ads");
            } catch (JSONException ignored) {

            }
            Amplitude.getInstance().logEvent("Premium", eventValue);
        }

    }


    @Override
    public String getScreenName() {
        return "AdvancedWebViewActivity";
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.webview_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Each branch logs an Amplitude event before acting. The final return passes every item,
        // handled or not, on to the superclass.
        if (item.getItemId() == R.id.open_in_browser) {
            Amplitude.getInstance().logEvent("Webview Open in Browser button Pressed", null);
            // Nothing happens when AdvancedWebView.Browsers.getInstalledPackageName(this) returns null. Otherwise its result
            // is set as the target package of the view intent.
            if (AdvancedWebView.Browsers.getInstalledPackageName(this) != null) {

                // FLAG_ACTIVITY_NEW_TASK starts the browser in its own task instead of stacking it
                // on this activity.
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((url)));
                intent.setPackage(AdvancedWebView.Browsers.getInstalledPackageName(this));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else if (item.getItemId() == R.id.share) {
            Amplitude.getInstance().logEvent("Webview Share button Pressed", null);

            final Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Shares the starting url formatted into the sharing_webview string, not the page
            // currently shown.
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharing_webview, url));
            sendIntent.setType("text/plain");
            startActivity(sendIntent);

        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        // The superclass runs first, then the web view gets the same request code, result code and
        // data for its file upload callback.
        super.onActivityResult(requestCode, resultCode, intent);
        // deliver the file picker result to the web view's pending upload callback
        webView.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onPause() {


        // The web view is paused before super.onPause; onResume mirrors this, running super first
        // and resuming the web view after it.
        webView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();

    }

    @Override
    public void onDestroy() {

        // The banner exists only if it was built in onCreate, whatever the preference says now.
        if (adView != null) {
            adView.destroy();
        }
        // detach the web view from its parent before destroying it
        try {
            ((ViewGroup) webView.getParent()).removeView(webView);
        } catch (Exception ignore) {

        }

        // removeAllViews has its own guard, so a failure there still lets destroy and
        // super.onDestroy run. The detach step above is guarded the same way: if getParent returns
        // null, the call throws and the exception is swallowed.
        try {
            webView.removeAllViews();
        } catch (Exception ignore) {
        }
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Logged on every back press, before either branch runs.
        Amplitude.getInstance().logEvent("Webview Back button Pressed", null);


        // Releases the banner before leaving, whichever branch below runs.
        if (adView != null)
            adView.destroy();


        // When the caller is an article, back starts FeedActivity and finishes this activity
        // instead of returning to the previous screen. Every other tag, including null, gets the
        // normal back behaviour.
        if ("article".equals(navigatedFrom)) {
            Intent intent = new Intent(this, FeedActivity.class);
            startActivity(intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Empty listener hooks: page events cause nothing here beyond the web view's own handling.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {
    }

    @Override
    public void onPageFinished(String url) {
    }

    @Override
    public void onPageError(int errorCode, String description, String failingUrl) {
    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength,
                                    String contentDisposition, String userAgent) {
    }

    @Override
    public void onExternalPageRequest(String url) {
    }
}
