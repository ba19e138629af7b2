/*
 * Shows one tool's details from intent extras: its name, description, image, a subtype link and a
 * site link. It also offers an optional video button and, for non-premium users, a MAX native ad.
 * onCreate reads Remote Config and the premium preference, logs the visit to Amplitude, binds the
 * views and wires three click handlers. The site link opens AdvanceWebViewActivity or a Custom Tab
 * depending on the "enableWebView" value; the subtype link opens ToolActivity filtered by
 * category; the video button opens YouTubeActivity. The stored navigatedFrom tag decides where
 * both system back and the toolbar up button return.
 */
package io.syvotec.android.presentation.deeplink;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.syvotec.android.R;
import io.syvotec.android.presentation.filter.ToolActivity;
import io.syvotec.android.presentation.main.MainActivity;
import io.syvotec.android.presentation.search.CloudSearchActivity;

import base.BaseActivity;

import com.google.firebase.auth.FirebaseUser;

import org.json.JSONException;
import org.json.JSONObject;

import pd.NativeAdListener;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import com.amplitude.api.Amplitude;

/**
 * Fields hold views and intent values set in onCreate, which the click listeners and menu handlers
 * read later.
 */
public class AnotherActivity extends BaseActivity {

    public TextView description;
    public ImageView imageView;
    public TextView subtypeView;
    public TextView mainToolUrl;
    public FloatingActionButton youtubeFab;


    public String navigatedFrom;
    public String toolId;
    public String name;
    public CollapsingToolbarLayout collapsingToolbar;

    public FirebaseUser user;
    /**
     * Kept as text rather than a boolean. onCreate turns a missing extra into "false", so only the
     * exact text "true" hides the video button.
     */
    public String hideVideo;

    public MaxNativeAdLoader nativeAdLoader;
    public MaxAd nativeAd;
    public String nativeAdUnitId;
    /**
     * Compared with equals("true"), so any other Remote Config value sends the site link to a
     * Custom Tab.
     */
    public String webViewEnabled;
    public FirebaseRemoteConfig remoteConfig;



    /**
     * Back does not simply pop the stack. It starts CloudSearchActivity or ToolActivity for the
     * "cloudsearch" and "tools" tags, MainActivity for any other tag, and then finishes this
     * screen. navigatedFrom must be non-null here because equals is called on it.
     */
    @Override
    public void onBackPressed() {
        Intent intent;
        if (navigatedFrom.equals("cloudsearch")) {
            intent = new Intent(this, CloudSearchActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if that activity is already in the task, the
            // activities above it are removed and the user returns to the existing instance.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (navigatedFrom.equals("tools")) {
            intent = new Intent(this, ToolActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        } else {
            intent = new Intent(this, MainActivity.class);
        }
        Amplitude.getInstance().logEvent("Deeplink back button pressed", null);
        startActivity(intent);
        finish();
    }

    @Override
    public String getScreenName() {
        return "DeepLink";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_another);

        remoteConfig = FirebaseRemoteConfig.getInstance();

        // Both values are read before any listener that uses them is attached.
        nativeAdUnitId = remoteConfig.getString("tool_deeplink_information_applovin");
        webViewEnabled = remoteConfig.getString("enableWebView");

        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Defaults to false, so a user without the preference gets the native ad.
        final boolean premium = preferences.getBoolean("premium", false);


        final Intent intent = getIntent();

        // If user is null, calling getUid throws. The outer catch swallows it, so only the "User
        // clicked Deeplink" event is skipped.
        try {
            user = FirebaseAuth.getInstance().getCurrentUser();
            JSONObject eventValues = new JSONObject();
            try {
                // The toolId field is not set until further down, so this event reads the extra
                // directly.
                eventValues.put("toolId", intent.getStringExtra("toolId"));
                eventValues.put("user", user.getUid());
            } catch (JSONException ignored) {

            }
            Amplitude.getInstance().logEvent("User clicked Deeplink", eventValues);

        } catch (Exception ignored) {

        }

        navigatedFrom = intent.getStringExtra("navigatedFrom");
        name = intent.getStringExtra("name");
        final String descriptionText = intent.getStringExtra("description");
        final String imageUrl = intent.getStringExtra("image");
        final String subType = intent.getStringExtra("subType");
        final String toolUrl = intent.getStringExtra("toolUrl");

        final String videoId = intent.getStringExtra("video");

        toolId = intent.getStringExtra("toolId");

        hideVideo = intent.getStringExtra("hideVideo");

        // A missing extra becomes "false", so the later hideVideo.equals call always has a value
        // to compare.
        if (hideVideo == null) {
            hideVideo = "false";
        }

        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            // The up arrow, when pressed, arrives in onOptionsItemSelected as android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        collapsingToolbar = findViewById(R.id.collapsing_toolbar_deeplink);
        description = findViewById(R.id.description);
        imageView = findViewById(R.id.imageView_deeplink);
        subtypeView = findViewById(R.id.subtype);
        mainToolUrl = findViewById(R.id.main_tool_url);

        youtubeFab = findViewById(R.id.youtubefabdeeplink);
        collapsingToolbar.setTitle(name);

        mainToolUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final String callingActivityName = name;
                final String targetUrl = toolUrl;

                // With the web view enabled, the url opens in-app with the tag "another". That tag
                // matches neither "Quiz" nor "article" there, so the web view screen shows its
                // default titles and normal back behaviour.
                if (webViewEnabled.equals("true")) {
                    Intent intent = new Intent(AnotherActivity.this, AdvanceWebViewActivity.class);

                    intent.putExtra("url", targetUrl);
                    intent.putExtra("navigatedFrom", "another");

                    startActivity(intent);
                } else {

                    try {
                        // Builds a Custom Tab with the default share item, the page title shown
                        // and a colorPrimary toolbar. A successful launch is logged as
                        // ToolSiteClick with the tool id.
                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                                .addDefaultShareMenuItem()
                                .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                                .setShowTitle(true)
                                .build();
                        customTabsIntent.launchUrl(AnotherActivity.this, Uri.parse(targetUrl));

                        JSONObject eventValue = new JSONObject();

                        try {
                            eventValue.put("toolId", toolId);
                        } catch (JSONException ignored) {

                        }

                        Amplitude.getInstance().logEvent("ToolSiteClick", eventValue);

                    } catch (Exception e) {

                        // Any exception from building or launching the tab is logged as an "Error"
                        // event, and a toast asks the user to install a browser.
                        JSONObject errorValue = new JSONObject();
                        try {
                            errorValue.put("Type", "Custom Tab Failed ");
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        Amplitude.getInstance().logEvent("Error", errorValue);

                        Toast toast = Toast.makeText(AnotherActivity.this, "Please install Google Chrome to view the link.", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                }
            }
        });


        // Hides the video button and also makes the subtype link invisible; INVISIBLE keeps its
        // space in the layout.
        if (hideVideo.equals("true")) {
            youtubeFab.hide();
            subtypeView.setVisibility(View.INVISIBLE);
        }

        description.setText(descriptionText);

        Context context = imageView.getContext();

        // Glide loads the image url asynchronously into the header image and cross-fades it in.
        Glide.with(context)
                .load(imageUrl)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);

        subtypeView.setText(subType);


        // OR-ing the flag keeps the existing paint flags and adds underline, so both links look
        // clickable.
        subtypeView.setPaintFlags(subtypeView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        mainToolUrl.setPaintFlags(mainToolUrl.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        JSONObject eventValue = new JSONObject();

        try {
            eventValue.put("toolId", toolId);
        } catch (JSONException ignored) {

        }

        // Logged on every onCreate, separately from the earlier "User clicked Deeplink" event,
        // which needs a signed-in user.
        Amplitude.getInstance().logEvent("Deeplink", eventValue);

        //Event to filter tool via filter
        subtypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opens the tool list filtered by this subtype and finishes this screen, so going
                // back from that list does not return here.
                Intent intent = new Intent(AnotherActivity.this, ToolActivity.class);
                intent.putExtra("category", subType);
                intent.putExtra("hideVideo", "false");

                JSONObject eventValue = new JSONObject();

                try {
                    eventValue.put("toolId", toolId);
                } catch (JSONException ignored) {

                }
                Amplitude.getInstance().logEvent("Tool Information SubType Clicked via Deeplink", eventValue);
                startActivity(intent);
                finish();
            }
        });

        // The loader setup is wrapped so that any failure is reported to Crashlytics and the
        // screen still works without the ad. NativeAdListener receives the container it places the
        // ad into.
        if (!premium) {
            try {

                FrameLayout nativeAdFrameLayout = findViewById(R.id.native_banner_ad_container);
                nativeAdLoader = new MaxNativeAdLoader(nativeAdUnitId, AnotherActivity.this);
                nativeAdLoader.setNativeAdListener(new NativeAdListener(this, nativeAdFrameLayout));
                nativeAdLoader.loadAd();

            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

        } else {

            // Same premium event as the web view screen, tagged with the screen name "Deeplink".
            JSONObject eventValues = new JSONObject();
            try {
                eventValues.put("Screen", "Deeplink");
                eventValues.put("Activity", "Hiding Ads");
            } catch (JSONException ignored) {

            }
            Amplitude.getInstance().logEvent("Premium", eventValues);

        }


        youtubeFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Open the player activity to play the video
                Intent intent = new Intent(AnotherActivity.this, YouTubeActivity.class);
                // The tag "another" and the video and tool ids are passed to YouTubeActivity; the
                // same ids also go into the "Youtube" event.
                intent.putExtra("navigatedFrom", "another");
                Amplitude.getInstance().logEvent("New YouTube Player", null);
                FirebaseCrashlytics.getInstance().log("New YouTube Player");
                // Pass the video id to the next activity
                intent.putExtra("video", videoId);
                intent.putExtra("toolId", toolId);

                JSONObject eventValue = new JSONObject();

                try {
                    eventValue.put("video", videoId);
                    eventValue.put("toolId", toolId);
                } catch (JSONException ignored) {

                }
                Amplitude.getInstance().logEvent("Youtube", eventValue);

                startActivity(intent);
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_another, menu);
        // Returns true, so the menu is shown without consulting the superclass.
        return true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Both handled items return true, so the superclass never sees them.
        if (id == R.id.share) {
            final Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            // Shares the tool name formatted into the sharing_book_title string.
            sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.sharing_book_title, name));
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
            return true;
        } else if (id == android.R.id.home) {

            Intent intent;
            // Repeats onBackPressed's routing but logs a different event, so the two ways of
            // leaving can be told apart.
            if (navigatedFrom.equals("cloudsearch")) {
                intent = new Intent(this, CloudSearchActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else if (navigatedFrom.equals("tools")) {
                intent = new Intent(this, ToolActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                intent = new Intent(this, MainActivity.class);
            }
            Amplitude.getInstance().logEvent("Deeplink back button pressed from top menu", null);
            startActivity(intent);
            finish();
            return true;

        }
        // All other items go to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
