/*
 * Runs the main screen: a drawer with an account header, a bottom navigation bar and a premium
 * button, shaped by Remote Config flags that onCreate reads once. onCreate wires the views, shows
 * GDPR consent and forced-update prompts, and fills the header from the current Firebase user or
 * starts an anonymous sign-in. It also checks or restores premium purchases through Firebase
 * callable functions and subscribes to notification topics. Fields such as webViewEnabled,
 * navigationView, headerView and drawerLayout are set in onCreate and read later by click
 * handlers, clickChromeTabs and setToolbar, so those must run after it. Most navigation shown here
 * starts the target screen and finishes this one.
 */
package io.syvotec.android.presentation.main;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import base.BaseActivity;

import billing.PurchaseDetails;
import billing.PurchaseHelper;
import billing.PurchaseListener;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.facebook.login.LoginManager;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.functions.FirebaseFunctions;
import com.google.firebase.functions.FirebaseFunctionsException;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import di.ServiceLocator;

import de.hdodenhof.circleimageview.CircleImageView;

import com.afollestad.materialdialogs.MaterialDialog;

import io.syvotec.android.R;
import io.syvotec.android.presentation.auth.AccountActivity;
import io.syvotec.android.presentation.auth.SignupActivity;
import io.syvotec.android.presentation.deeplink.AdvanceWebViewActivity;
import io.syvotec.android.presentation.feed.FeedActivity;
import io.syvotec.android.presentation.premium.PremiumActivity;
import io.syvotec.android.presentation.quiz.QuizMainActivity;
import io.syvotec.android.presentation.youtubefeeds.YouTubeFeedActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mainscreen.ActivityCallbacks;
import app.main.listeners.AnonymousSignInListener;
import app.main.listeners.DeeplinkFailureListener;
import app.main.listeners.DynamicLinkSuccessListener;
import app.main.listeners.GdprDismissListener;
import app.main.listeners.GdprOptInListener;
import app.main.listeners.GdprOptOutListener;
import app.main.listeners.NavigationDrawerActions;
import app.main.listeners.NavigationItemListener;
import app.main.listeners.ToolbarHolder;
import app.main.listeners.UpdateCancelListener;
import mainscreen.UpdateConfirmListener;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneId;
import org.threeten.bp.ZonedDateTime;

import org.threeten.bp.format.DateTimeFormatter;
import org.threeten.bp.format.FormatStyle;

import util.MessageHelper;
import util.UpdateChecker;

public class MainActivity extends BaseActivity implements ActivityCallbacks, ToolbarHolder, UpdateChecker.UpdateListener {
    /**
     * Passed to PremiumActivity and to the handlePurchase function. It keeps the value "notset"
     * until something assigns a token.
     */
    public String accessToken = "notset";
    public View headerView;
    public TextView userNameText;
    /**
     * The purchase-restore block at the end of onCreate runs only when this is exactly "no" at
     * that moment. The starting value "notset" does not match, so that block is skipped.
     */
    public String restoreState = "notset";
    public static final int RESTORE_FLAG = 0;
    public com.google.android.material.navigation.NavigationView navigationView;
    public DrawerLayout drawerLayout;
    public String donationLink;
    public com.google.android.material.floatingactionbutton.FloatingActionButton premiumFab;
    public BottomNavigationView bottomNavigation;
    /**
     * Set from the enableWebView Remote Config key in onCreate and null before that. Only the
     * exact text "true" makes clickChromeTabs open the in-app web view instead of a Custom Tab.
     */
    public String webViewEnabled;
    public FirebaseAuth firebaseAuth;
    public ReviewManager reviewManager;


    static {
        // Loads the native library when the class is first initialized, so it is ready before any
        // call to getNativeKeyGPay. If the library can't be loaded, class initialization fails
        // with an UnsatisfiedLinkError.
        System.loadLibrary("keys");
    }

    /**
     * Implemented in the native library loaded above. onCreate reads it first thing and passes the
     * result to PurchaseHelper as its key argument.
     */
    public native String getNativeKeyGPay();


    @Override
    public String getScreenName() {
        return "MainActivity";
    }


    /**
     * Built near the end of onCreate, and init() is called only after the drawer menu, its
     * listener and the dynamic-link lookup are set up.
     */
    public NavigationDrawerActions mainPresenter;
    /**
     * Set at the start of onCreate and reused for the validatePremium and handlePurchase callable
     * functions, so neither call can run before onCreate.
     */
    public FirebaseFunctions functionsHelper;

    /**
     * UID of the Firebase user found in onCreate. It stays null when nobody is signed in at that
     * point, including while an anonymous sign-in is still pending.
     */
    public String userId;

    /**
     * Takes seconds, not milliseconds, and renders them in the device's default zone with a
     * localized long style. For example, 0 is midnight 1 January 1970 UTC, which a device west of
     * UTC shows as 31 December 1969. The long style needs a zone, which ZonedDateTime supplies.
     */
    public String formatTimestamp(long timeStampSecondsSinceUnixEpoch) {
        Instant instant = Instant.ofEpochSecond(timeStampSecondsSinceUnixEpoch);
        ZonedDateTime zonedDateTime = ZonedDateTime.ofInstant(instant, ZoneId.systemDefault());
        return zonedDateTime.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.LONG));
    }

    /**
     * A later call gets back the same PendingIntent, which FLAG_UPDATE_CURRENT fills with that
     * call's extras, so the share carries the link last opened.
     */
    public final PendingIntent createSharePendingIntent(String link) {
        Intent actionIntent = new Intent(Intent.ACTION_SEND);
        actionIntent.setType("text/plain");
        actionIntent.putExtra(Intent.EXTRA_SUBJECT,
                getString(R.string.sharing_job_title, link));
        actionIntent.putExtra(Intent.EXTRA_TEXT, link);
        return PendingIntent
                .getActivity(this, 0, actionIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    public void openFeeds(){
        Amplitude.getInstance().logEvent("Clicked Show Feeds", null);
        startActivity(new Intent(this, FeedActivity.class));
        // Finishing here drops the main screen from the back stack, as the other bottom-bar
        // destinations do.
        finish();

    }

    public void openPlayStore(){
        Uri uri = Uri.parse("market://details?id=io.syvotec.android");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the back stack once the user leaves it.
        // MULTIPLE_TASK lets the store start in its own task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // Used when no app handles the market: scheme. The same listing then opens through the
            // web address in any browser.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=io.syvotec.android")));
        }
    }


    public void handleAuthClick() {
        // Current user, null if not signed in
        firebaseAuth = FirebaseAuth.getInstance();
        FirebaseUser currentUser = firebaseAuth.getCurrentUser();

        // Anonymous users count as signed out here, so they are sent to sign up just like users
        // with no account.
        if (currentUser == null || currentUser.isAnonymous()) {
            Intent signupIntent = new Intent(MainActivity.this, SignupActivity.class);
            signupIntent.putExtra("navigatedFrom", "Main");
            startActivity(signupIntent);
            finish();
        } else {
            // Signs out of both Firebase and the Facebook login SDK, so a later Facebook login
            // does not silently reuse the old session.
            firebaseAuth.getInstance().signOut();
            LoginManager.getInstance().logOut();
            try {
                // Rewires the header so the next tap calls this method again. After the sign-out
                // the current user is null, so that tap opens the signup screen.
                headerView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        Amplitude.getInstance().logEvent("Header clicked for Login", null);
                        handleAuthClick();
                    }
                });
                userNameText.setVisibility(View.VISIBLE);
                //  Set to default click login
                userNameText.setText(R.string.click_login);
                Snackbar.make(navigationView, "Logging you out.", Snackbar.LENGTH_SHORT)
                        .show();

            } catch (Exception e) {
                Amplitude.getInstance().logEvent("Toast Message Failure", null);
            }
                Amplitude.getInstance().logEvent("Logged out", null);
        }
    }

    public final void subscribeToTopic(String topicName, String topicDescription) {
        FirebaseMessaging.getInstance().subscribeToTopic(topicName);
        // Create channel to show notifications.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The topic name serves as both the channel id and the visible channel name, so each
            // topic gets its own notification channel.
            String channelId = topicName;
            String channelName = topicName;
            NotificationManager notificationManager =
                    getSystemService(NotificationManager.class);
            NotificationChannel channel = new NotificationChannel(channelId,
                    channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(topicDescription);
            // Creating a channel that already exists does not make a duplicate. So this method can
            // run on every onCreate without adding channels.
            notificationManager.createNotificationChannel(channel);

        }


    }


    public final void clickChromeTabs(String downloadURL, String title) {
        CustomTabsIntent.Builder customTabsIntent = null;

        // webViewEnabled is assigned in onCreate, so this method must only be called after
        // onCreate has run.
        if (webViewEnabled.equals("true")) {
            Intent advanceWebViewIntent = new Intent(MainActivity.this, AdvanceWebViewActivity.class);
            advanceWebViewIntent.putExtra("url", downloadURL);
            advanceWebViewIntent.putExtra("navigatedFrom", "main");
            startActivity(advanceWebViewIntent);

        } else {
            try {
                customTabsIntent = new CustomTabsIntent.Builder();
                customTabsIntent.setToolbarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

                Bitmap close = BitmapFactory.decodeResource(getResources(), R.drawable.ic_arrow_back);
                customTabsIntent.setCloseButtonIcon(close);

                // Both the toolbar action button and the overflow menu item use
                // createSharePendingIntent with the same request code. They therefore share one
                // PendingIntent that carries this link.
                customTabsIntent.setActionButton(BitmapFactory.decodeResource(getResources(), R.drawable.ic_share),
                        "Share", createSharePendingIntent(downloadURL),true);
                customTabsIntent.enableUrlBarHiding();
                customTabsIntent.addMenuItem("Share", createSharePendingIntent(downloadURL));
                customTabsIntent.build().launchUrl(this, Uri.parse(downloadURL));

                Amplitude.getInstance().logEvent("Visit " + title + " Link", null);

            } catch (Exception e) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Type", "Custom Tab Failed ");

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
                Amplitude.getInstance().logEvent("Error", jsonObject);
                Snackbar.make(navigationView, "Please install Google Chrome to view the link.", Snackbar.LENGTH_SHORT)
                        .show();
            }
        }
    }

    @Override
    public void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        // The toolbar's navigation icon opens the drawer from the start edge. drawerLayout is only
        // assigned in onCreate, so this must not be called before onCreate has found it.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read once here and used only if the purchase-restore block at the end runs.
        String shaKeyKey = getNativeKeyGPay();
        functionsHelper = FirebaseFunctions.getInstance();

        // The review manager works on the application context, so it does not hold this activity.
        Context applicationContext = getApplicationContext();
        reviewManager = ReviewManagerFactory.create(applicationContext);


        // The review flow is requested here and again on every resume. Each result goes to its own
        // listener.
        reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewInfoListener(this));


        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();

        // Remote Config values are compared as exact strings below. Most features are turned off
        // only by the exact text "false", so any other value leaves them on.
        final String gdprEnabled = remoteConfig.getString("gdpr_flag");
        String notisettingEnabled = remoteConfig.getString("notisettingFlag");
        String jobsEnabled = remoteConfig.getString("jobsEnabled");
        String videoFeedEnabled = remoteConfig.getString("videoFeedEnabled");
        String quizEnabled = remoteConfig.getString("enableQuiz");
        webViewEnabled = remoteConfig.getString("enableWebView");
        donationLink = remoteConfig.getString("donationLink");
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        // The premium flag is read before the layout is built. When it is true, the premium button
        // is hidden later in onCreate and the stored purchase token is checked again on the
        // server.
        Boolean premiumCheck = sharedPreferences.getBoolean("premium", false);


        setContentView(R.layout.activity_main);
        // Find Bottom Navigation Bar
        bottomNavigation = findViewById(R.id.bottom_navigation);
        navigationView = findViewById(R.id.navigation_view);


        // The drawer header is inflated in code, so its views must be looked up through
        // headerView, not through findViewById on the activity.
        headerView = navigationView.inflateHeaderView(R.layout.drawer_header);

        CircleImageView profileImage = headerView.findViewById(R.id.img_profile);
        TextView emailText = headerView.findViewById(R.id.emailText);
        userNameText = headerView.findViewById(R.id.userName);

        //Hide email initially
        emailText.setVisibility(View.INVISIBLE);

        premiumFab = findViewById(R.id.fab);

        //Set to default click login
        userNameText.setText(R.string.click_login);

        // The premium screen gets the current accessToken, which may still be "notset". This
        // screen then finishes, so coming back from the premium screen does not return here.
        premiumFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, PremiumActivity.class);
                intent.putExtra("accessToken", accessToken);
                Amplitude.getInstance().logEvent("User is shown the Premium page via Main", null);
                startActivity(intent);
                finish();
            }
        });

        ActionBar actionBar = getSupportActionBar();


        // The consent dialog appears only when GDPR is switched on remotely and no choice has been
        // stored under "gdprset". If a choice exists, consent is applied only when it was granted.
        // If GDPR is off, consent is applied with no prompt.
        if (gdprEnabled.equals("true")) {
            SharedPreferences sharedPreferencesGDPR = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            boolean gdprcheck = sharedPreferencesGDPR.getBoolean("gdprset", false);

            if (!gdprcheck) {
                MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
                builder.title = getText(R.string.title);
                builder.content = Html.fromHtml(getString(R.string.content));
                builder.positiveText = getText(R.string.agree);
                builder.negativeText = getText(R.string.disagree);
                builder.onPositiveCallback = new GdprOptInListener(this);
                builder.onNegativeCallback = new GdprOptOutListener(this);
                builder.onNeutralCallback = new GdprDismissListener(this);

                // Agree, disagree and neutral each go to their own listener, which gets this
                // activity.
                MaterialDialog dialog = new MaterialDialog(builder);
                dialog.show();
            } else {
                boolean granted = sharedPreferencesGDPR.getBoolean("gdpr_consent", false);
                if (granted)
                    MessageHelper.applyConsent();
            }
        } else {
            MessageHelper.applyConsent();
        }

        bottomNavigation.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Video and quiz show a toast instead of navigating when their flag is exactly
                // "false". Every other listed item starts its screen and finishes this one.
                // Returning true marks the item as handled; an unknown id returns false, so the
                // selection is not shown.
                int itemId = item.getItemId();


                if (itemId == R.id.video) {
                    if (videoFeedEnabled.equals("false")) {
                        MessageHelper.showToast("Please enable the feature in Remote Config", Toast.LENGTH_SHORT);

                    } else {
                        Amplitude.getInstance().logEvent("Clicked Videos", null);
                        startActivity(new Intent(MainActivity.this, YouTubeFeedActivity.class));
                        finish();
                    }
                    return true;

                } else if (itemId == R.id.action_quizzes) {
                    if (quizEnabled.equals("false")) {
                        MessageHelper.showToast("Please enable the feature in Remote Config", Toast.LENGTH_SHORT);

                    } else {
                        Amplitude.getInstance().logEvent("Clicked Quiz", null);
                        startActivity(new Intent(MainActivity.this, QuizMainActivity.class));
                        finish();
                    }
                    return true;

                } else if (itemId == R.id.feeds) {
                    openFeeds();
                    return true;

                } else if (itemId == R.id.jobs) {
                    Amplitude.getInstance().logEvent("Clicked Jobs", null);

                    startActivity(new Intent(MainActivity.this, JobsActivity.class));
                    finish();

                    return true;

                } else if (itemId == R.id.action_github) {
                    Amplitude.getInstance().logEvent("Clicked Github", null);

                    startActivity(new Intent(MainActivity.this, GithubActivity.class));
                    finish();

                    return true;

                }
                return false;
            }
        });


        // Greys out the video tab as well as blocking it in the listener above. If the item is
        // missing from the menu, the null dereference is caught and logged.
        try {
            Menu nav_Menu = bottomNavigation.getMenu();
            if (videoFeedEnabled.equals("false")) {
                nav_Menu.findItem(R.id.video).setEnabled(false);
            }
        } catch (Exception e) {
            Amplitude.getInstance().logEvent("Error in Remote Config for Video", null);
        }

        // Check if the versionName has been updated; if so, show the update dialog.
        UpdateChecker updateChecker = new UpdateChecker(this, this);
        // The forced-update prompt is shown only when the remote version text differs from the
        // installed version name. Before comparing, letters and hyphens are removed from the
        // version name.
        if (remoteConfig.getBoolean("force_update_required")) {
            String message = remoteConfig.getString("force_update_current_version");
            Context checkerContext = updateChecker.context;
            String buildVersion = "";
            try {
                buildVersion = checkerContext.getPackageManager().getPackageInfo(checkerContext.getPackageName(), 0).versionName;
                // For example, a versionName of "2.3.1-beta" becomes "2.3.1", which matches a
                // remote value of "2.3.1", so no dialog is shown. If the package lookup fails,
                // buildVersion stays as it was initialized, so any other remote value still
                // triggers the dialog.
                buildVersion = buildVersion.replaceAll("[a-zA-Z]|-", "");
            } catch (PackageManager.NameNotFoundException exception) {
                Log.e("b", exception.getMessage());
            }
            String updateUrl = remoteConfig.getString("force_update_store_url");
            if (!TextUtils.equals(message, buildVersion) && updateChecker.listener != null) {
                // The cast holds when the listener is a MainActivity, as this activity was passed
                // to the UpdateChecker constructor.
                MainActivity activity = (MainActivity) updateChecker.listener;
                AlertDialog.Builder dlgAlert = new AlertDialog.Builder(activity)
                        .setTitle("New version available")
                        .setMessage("Please, update app to new version to enjoy new exciting features!")
                        .setPositiveButton("Update", new UpdateConfirmListener(activity, updateUrl))
                        .setNegativeButton("No, thanks", new UpdateCancelListener(activity));

                AlertDialog dialog = dlgAlert.create();
                dialog.show();
                // Neither a touch outside nor the back key closes the dialog, so the user has to
                // press Update or No, thanks.
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
            }
        }

        // Check if the user is signed in; the current user is null if not signed in
        firebaseAuth = FirebaseAuth.getInstance();

        final FirebaseUser currentUser = firebaseAuth.getCurrentUser();
        if (currentUser != null) {

            if (firebaseAuth.getCurrentUser().getEmail()!=null && !firebaseAuth.getCurrentUser().getEmail().isEmpty()) {

                emailText.setText(firebaseAuth.getCurrentUser().getEmail());

            } else {
                //Setting email incase it is null
                emailText.setText("");
            }

            if (firebaseAuth.getCurrentUser().getDisplayName()!=null && !firebaseAuth.getCurrentUser().getDisplayName().isEmpty()) {

                userNameText.setText(firebaseAuth.getCurrentUser().getEmail());

            }
            try {
                emailText.setVisibility(View.VISIBLE);
                // getPhotoUrl can return null. toString then throws, which skips both the image
                // load and the display-name write, and only an Amplitude event is logged.
                String photoURL = firebaseAuth.getCurrentUser().getPhotoUrl().toString();
                RequestBuilder<Drawable> appRequestBuilder = Glide.with(this).asDrawable();
                appRequestBuilder.load(photoURL);

                // Glide caches both the original and the resized image on disk, so later launches
                // can show the photo without refetching it.
                appRequestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL).into(profileImage);
                userNameText.setText(firebaseAuth.getCurrentUser().getDisplayName());
            } catch (Exception e) {
                Amplitude.getInstance().logEvent("Error Setting image or username", null);
            }

            if (firebaseAuth.getCurrentUser().getEmail() != null) {
                if (firebaseAuth.getCurrentUser().getDisplayName() != null) {
                    userNameText.setText(firebaseAuth.getCurrentUser().getEmail());
                } else {
                    userNameText.setText(firebaseAuth.getCurrentUser().getEmail());
                }
            }
            // A phone number, when present, replaces the email line, which covers users who signed
            // in by phone.
            if (firebaseAuth.getCurrentUser().getPhoneNumber() != null) {
                emailText.setText(firebaseAuth.getCurrentUser().getPhoneNumber());
            }

            if (firebaseAuth.getCurrentUser() != null) {
                // Starts the background token refresh. The refreshed ID token arrives later
                // through AccessTokenListener.
                new TokenRefreshTask().execute();
            }


            userId = firebaseAuth.getCurrentUser().getUid();


            // The user id goes to Crashlytics and Amplitude only when the GDPR flag is exactly
            // "false". Any other value, including "true", leaves them without an id.
            if (gdprEnabled.equals("false")) {
                FirebaseCrashlytics.getInstance().setUserId(userId);
                Amplitude.getInstance().setUserId(userId);
            }

            headerView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // An anonymous user is first sent through handleAuthClick, which opens signup.
                    // Every tap still logs the event and opens the account screen afterwards.
                    if (firebaseAuth.getCurrentUser().isAnonymous()) {

                        handleAuthClick();
                    }
                    Amplitude.getInstance().logEvent("Header clicked for Account Settings", null);

                    Intent intent = new Intent(MainActivity.this, AccountActivity.class);
                    startActivity(intent);
                    finish();
                }
            });

            userNameText.setText(firebaseAuth.getCurrentUser().getDisplayName());

            if (firebaseAuth.getCurrentUser().isAnonymous()) {
                userNameText.setText(R.string.click_login);
            }

        } else {
            try {
                // Passing the activity ties the listener to its lifecycle, so the listener is
                // removed when the activity stops. Sign-in errors thrown right away are logged
                // with their message. Failures that arrive later go to AnonymousSignInListener.
                firebaseAuth.signInAnonymously().addOnCompleteListener(this, new AnonymousSignInListener(this));
            } catch (Exception e) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Type", "Anonymous user authentication failed");
                    jsonObject.put("Reason", e.getMessage());

                } catch (JSONException e1) {
                }
                Amplitude.getInstance().logEvent("Error", jsonObject);

            }


        }

        // The anonymous sign-in above finishes asynchronously, so on that path this is still null.
        // In that case the header falls back to the login click handler below.
        FirebaseUser updateUser = firebaseAuth.getCurrentUser();

        if (updateUser != null)
            if (updateUser.isAnonymous()) {
                headerView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // To check if header is clicked
                        Amplitude.getInstance().logEvent("Header clicked for Login", null);
                        handleAuthClick();

                    }
                });
            }
        if (updateUser == null) {
            headerView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // To check if header is clicked
                    Amplitude.getInstance().logEvent("Header clicked for Login", null);
                    handleAuthClick();
                }
            });
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        // Looks up the same view id found earlier, so navigationView refers to the same drawer
        // view as before.
        navigationView = findViewById(R.id.navigation_view);
        Menu menu = navigationView.getMenu();
        // Drawer items are hidden only when their flag is exactly "false". The news item is always
        // hidden.
        if (gdprEnabled.equals("false")) {
            menu.findItem(R.id.action_settings).setVisible(false);
        }
        if (notisettingEnabled.equals("false")) {
            menu.findItem(R.id.action_notisettings).setVisible(false);
        }
        if (jobsEnabled.equals("false")) {
            menu.findItem(R.id.jobs).setVisible(false);

        }



        menu.findItem(R.id.news).setVisible(false);




        // An anonymous subclass with an empty body. It gets this activity and the shared analytics
        // tracker from ServiceLocator.
        mainPresenter = new NavigationDrawerActions(this, ServiceLocator.analyticsTracker) {
        };


        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ic_menu_black_24dp);
            actionBar.setDisplayUseLogoEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(R.color.app_bar));
            actionBar.setBackgroundDrawable(colorDrawable);
        }


        if (premiumCheck) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Screen", "Main");
                jsonObject.put("Activity", "Validating Premium purchase...");

            } catch (JSONException e) {
            }
            Amplitude.getInstance().logEvent("Premium", jsonObject);

            // Without a stored token, the literal "notset" is sent to the validatePremium
            // function. The server's answer is handled by PremiumCheckContinuation.
            String token = sharedPreferences.getString("purchaseToken", "notset");

            Map<String, String> premiumSubscription = new HashMap<>();
            premiumSubscription.put("purchaseToken", token);
            FirebaseFunctions functionsHelper = io.syvotec.android.presentation.main.MainActivity.this.functionsHelper;


            Task task = functionsHelper.getHttpsCallable("validatePremium").call(premiumSubscription);


            Task task2 = task.continueWith(new PremiumCheckContinuation(this, jsonObject));


            task2.addOnCompleteListener(new OnCompleteListener<String>() {
                @Override
                public void onComplete(@NonNull Task<String> task) {
                    // On failure, the error code and details are read from a
                    // FirebaseFunctionsException. No other action is taken on this path.
                    if (!task.isSuccessful()) {
                        Exception e = task.getException();
                        if (e instanceof FirebaseFunctionsException) {
                            FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                            FirebaseFunctionsException.Code code = ffe.getCode();
                            Object details = ffe.getDetails();
                        }
                    }
                }
            });

            // These steps run right away, not after validation finishes, so the premium button is
            // hidden whatever the server replies. setOnce keeps any premium user property already
            // stored in Amplitude.
            Amplitude.getInstance().identify(new Identify().setOnce("premium", "true"));


            JSONObject premiumCollection = new JSONObject();
            try {
                premiumCollection.put("Screen", "Main");
                premiumCollection.put("Activity", "Hiding Premium FAB button");

            } catch (JSONException e) {
            }
            Amplitude.getInstance().logEvent("Premium", premiumCollection);

            premiumFab.hide();
        }

        String channelID = "all";
        String channelDescription = "This is for All Users";
        // Every user is subscribed to the "all" and "new_tools" topics, and each gets its own
        // notification channel.
        subscribeToTopic(channelID, channelDescription);



        String newTools = "new_tools";
        String message = "This is required for new Tool Updates";
        subscribeToTopic(newTools, message);






        // Marks the default drawer entry as selected before drawer clicks start going to
        // NavigationItemListener.
        navigationView.setCheckedItem(R.id.action_all_books);
        navigationView.setNavigationItemSelectedListener(new NavigationItemListener(this));


        // Dynamic links
        FirebaseDynamicLinks.getInstance()
                .getDynamicLink(this.getIntent())
                .addOnSuccessListener(
                        this,
                        new DynamicLinkSuccessListener(this))
                .addOnFailureListener(
                        this,
                        new DeeplinkFailureListener(this));

        mainPresenter.init();


        // The offline warning is checked only on Android 11 and later. Older devices never see it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !MessageHelper.isOnline())
        {
            Amplitude.getInstance().logEvent("Device is offline", null);
            Snackbar.make(navigationView, "Your device does not have an active Internet Connection", Snackbar.LENGTH_SHORT)
                    .show();
        }

        // Restore purchase when the restore state is "no"
        if (restoreState.equals("no")) {

            // Restore device Purchases to the server
            List<String> productNames = Collections.singletonList("premium");
            List<String> productPrices = Collections.singletonList("null");
            List<String> productDescriptions = Collections.singletonList("null");
            // Restores only the "premium" product. The price and description lists each hold one
            // entry, matching the single product name.
            PurchaseHelper purchaseHelper = new PurchaseHelper(this, productNames, productPrices, productDescriptions, shaKeyKey, true);

            PurchaseListener purchaseListener = new PurchaseListener() {
                @Override
                public void onProductsUpdated(Map products) {

                }

                @Override
                public void onPurchased(@NonNull PurchaseDetails info) {
                    info.productId.equals("premium");
                }

                @Override
                public void onRestored(@NonNull final PurchaseDetails info) {
                    // A restored premium purchase is sent to the handlePurchase function along
                    // with the current accessToken. The result goes through
                    // TokenResultContinuation before the listener below.
                    if (info.productId.equals("premium")) {

                        HashMap<String, String> data = new HashMap<>();
                        data.put("purchaseToken", info.purchaseToken);

                        data.put("accessToken", accessToken);
                        FirebaseFunctions functionsHelper = io.syvotec.android.presentation.main.MainActivity.this.functionsHelper;

                        Task task = functionsHelper.getHttpsCallable("handlePurchase").call(data);


                        Task task2 = task.continueWith(new TokenResultContinuation(MainActivity.this));

                        task2.addOnCompleteListener(new OnCompleteListener<String>() {
                            @Override
                            public void onComplete(@NonNull Task<String> task) {
                                if (!task.isSuccessful()) {
                                    Exception e = task.getException();
                                    if (e instanceof FirebaseFunctionsException) {
                                        FirebaseFunctionsException ffe = (FirebaseFunctionsException) e;
                                        FirebaseFunctionsException.Code code = ffe.getCode();
                                        Object details = ffe.getDetails();
                                    }
                                    // On failure nothing is saved locally, so the premium flag
                                    // stays as it was.
                                    return;
                                }
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("Screen", "Premium");
                                    jsonObject.put("Activity", "Premium pack purchase restore check 2 passed");

                                } catch (JSONException e) {
                                }
                                Amplitude.getInstance().logEvent("Premium", jsonObject);


                                // Saves the flag and token that the next onCreate reads. That run
                                // then re-checks the purchase with validatePremium and hides the
                                // premium button.
                                MessageHelper.putBoolean("premium", true);
                                MessageHelper.putString("purchaseToken", info.purchaseToken);
                            }
                        });

                    }
                }
            };
            // The listener is added to the billing service's listener list. Restored purchases are
            // reported to it from then on.
            purchaseHelper.getBillingService().listeners.add(purchaseListener);
        }

    }




    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume()
    {
        // A new review flow is requested every time the activity resumes. Its result is handled by
        // ReviewListener.
        reviewManager.requestReviewFlow().addOnCompleteListener(new ReviewListener(this));
        super.onResume();
    }





    /**
     * An inner class, so it can use runOnUiThread and the outer activity, which it also keeps in
     * the activity field.
     */
    public class TokenRefreshTask extends AsyncTask<Void, Void, Void> {
        final MainActivity activity = MainActivity.this;

        @Override
        protected Void doInBackground(Void... params) {
            // Posts EmptyRunnable to the main thread before requesting the token.
            runOnUiThread(new EmptyRunnable(this));

            FirebaseAuth firebaseAuth = FirebaseAuth.getInstance();
            if (firebaseAuth.getCurrentUser() != null) {
                // Passing true forces Firebase to fetch a fresh ID token instead of returning a
                // cached one. The result reaches AccessTokenListener later, after doInBackground
                // has already returned.
                firebaseAuth.getCurrentUser().getIdToken(true)
                        .addOnCompleteListener(new AccessTokenListener(this));

            }

            return null;

        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

        }

    }


}
