/*
 * Shows a sign-up screen and turns each provider's result into a Firebase Auth sign-in. onCreate
 * sets up Firestore, Twitter, Google and Facebook, plus the e-mail, phone and skip buttons. It
 * sends a user who is already signed in straight to MainActivity unless the screen was opened from
 * "Main". Google's result comes back through onActivityResult with request code 0. Twitter's and
 * Facebook's results come through callbacks that only run because onActivityResult forwards every
 * result to the Twitter button and the Facebook callback manager. Each credential goes to
 * firebaseAuth.signInWithCredential, and a listener class for that provider, given this activity,
 * handles the completion.
 */
package io.syvotec.android.presentation.auth;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.GoogleAuthProvider;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.android.installreferrer.api.InstallReferrerClient;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import app.composer.ClickHandler;

import auth.listeners.FacebookSignupListener;
import auth.listeners.GoogleSignupListener;
import auth.listeners.TwitterSignupListener;
import auth.listeners.InstallReferrerListener;

import io.syvotec.android.R;
import io.syvotec.android.presentation.main.MainActivity;
import io.syvotec.android.presentation.quiz.QuizMainActivity;
import io.syvotec.android.presentation.tagcloud.TagCloudActivity;

import com.google.firebase.auth.TwitterAuthProvider;
import com.google.firebase.auth.FacebookAuthProvider;

import org.json.JSONException;
import org.json.JSONObject;

import util.MessageHelper;
import com.amplitude.api.Amplitude;
import com.twitter.sdk.android.core.Result;

/**
 * Sign-up screen offering Google, Twitter, Facebook, e-mail and phone sign-in.
 * Each provider's credential is passed to Firebase Auth with its own completion listener.
 */

public class SignupActivity extends AppCompatActivity {

    /**
     * Created in onCreate before the Facebook button registers with it, and passed every result by
     * onActivityResult so the Facebook callback can fire.
     */
    public CallbackManager callbackManager;
    public CoordinatorLayout coordinatorLayout;
    /**
     * Made visible at the end of onCreate and hidden in onResume, which runs right after, so it
     * shows only during startup.
     */
    public ProgressBar progressBar;
    public static final int DEFAULT_CODE;
    public Button signWithEmailButton, phoneButton;
    public FirebaseFirestore firestore;
    public GoogleSignInClient googleSignInClient;
    public TwitterLoginButton twitterLoginButton;
    public FirebaseAuth firebaseAuth;
    public String savedToken;
    public String decodedKey1;
    /**
     * Comes from the "navigatedFrom" extra and may be null; the code compares it with "Main",
     * "Splash" and "Quiz".
     */
    public String navigatedFrom;

    static {
        // The static initializer runs once when the class loads, before any onCreate, so the
        // native key methods are linked before they are called; if the library can't be found,
        // class loading fails with UnsatisfiedLinkError.
        DEFAULT_CODE = 0;
        // Native library providing the Twitter keys
        System.loadLibrary("keys");
    }

    /**
     * Order matters in two places: Twitter.initialize runs before setContentView inflates the
     * TwitterLoginButton, and callbackManager is created before the Facebook button registers with
     * it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();

    //Initialize Firebase Firestore
    firestore = FirebaseFirestore.getInstance();
    // A builder with nothing set gives default settings, which are applied to the shared Firestore
    // instance.
    FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder()
            .build();
    firestore.setFirestoreSettings(settings);

    //Screen that opened this activity
    navigatedFrom = intent.getStringExtra("navigatedFrom");
    // Flag 0 is Base64.DEFAULT, and malformed input makes decode throw IllegalArgumentException;
    // new String uses Android's default charset, UTF-8. The first key is kept in a field, the
    // second only locally.
    this.decodedKey1 = new String(Base64.decode(getNativeKey1Tw(), 0));
    String decodedKey2 = new String(Base64.decode(getNativeKey2Tw(), 0));

    //Initialize Twitter with the native keys
    TwitterAuthConfig authConfig = new TwitterAuthConfig(decodedKey1, decodedKey2);
    final TwitterConfig twitterConfig = new TwitterConfig.Builder(getApplicationContext()).twitterAuthConfig(authConfig).build();
    // Only the first activity creation builds Twitter's instance. A lock in initialize stops two concurrent creations
    // from each building one, and later onCreate calls reuse the existing instance with whatever
    // keys it was first given.
    Twitter.initialize(twitterConfig);

    // Every findViewById call below depends on this layout being set first.
    setContentView(R.layout.activity_signup);

    //Root layout for messages
    coordinatorLayout = findViewById(R.id.signup_coordinator);

    //Google
    GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(getString(R.string.default_web_client_id))
            .requestEmail()
            .build();
    // requestIdToken with the web client id makes the returned account carry the ID token that
    // onActivityResult hands to GoogleAuthProvider; requestEmail adds the address.
    googleSignInClient = GoogleSignIn.getClient(this, options);

    //Google sign-in button
    SignInButton signInButton = findViewById(R.id.google_sign_in_button);
    signInButton.setSize(SignInButton.SIZE_WIDE);
    // Walks only the button's direct children and relabels the first TextView it finds, then
    // stops; if no child is a TextView the default label stays. Size 18 is in scaled pixels.
    for (int i = 0; i < signInButton.getChildCount(); i++) {
        View v = signInButton.getChildAt(i);
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            tv.setText("Sign in with Google");
            tv.setTextSize(18);
            break;
        }
    }
    signInButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Amplitude.getInstance().logEvent("Google Signin Clicked", null);
            Intent googleSignInIntent = googleSignInClient.getSignInIntent();
            // Request code 0 is the value onActivityResult checks to recognize the Google result.
            startActivityForResult(googleSignInIntent, 0);
        }
    });

    //Install referrer on first open
    SharedPreferences firebasePreferences = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext());
    // The flag is stored as a string; with no stored value the default "true" starts the referrer
    // query, and any other value skips it. This file only reads the key.
    String isFirstOpen = firebasePreferences.getString("installFirstOpen", "true");
    if (isFirstOpen.equals("true")) {
        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        // The connection is asynchronous; its answer goes to InstallReferrerListener, which gets
        // both this activity and the client.
        referrerClient.startConnection(new InstallReferrerListener(this, referrerClient));
    }

    // Twitter
    twitterLoginButton = findViewById(R.id.button_twitter_login);
    twitterLoginButton.setCallback(new Callback<TwitterSession>() {
        @Override
        public void success(Result<TwitterSession> result) {
            // result.data is the TwitterSession, passed on as the more general Session;
            // handleTwitterSession casts its token back to TwitterAuthToken.
            Session session = result.data;
            handleTwitterSession(session);
        }
        @Override
        public void failure(TwitterException exception) {
           // If put fails, the exception goes to Crashlytics and the event is still logged with
           // whatever keys were added; a null message makes put drop the Reason key.
           JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Type", "Twitter Signup failed");
                jsonObject.put("Reason", exception.getMessage());
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
            }
            Amplitude.getInstance().logEvent("Error", jsonObject);
        }
    });

    //Warn when offline
    if (Build.VERSION.SDK_INT >= 30 && !MessageHelper.isOnline()) {
        Amplitude.getInstance().logEvent("Device is offline", null);
        Toast.makeText(this, "Your device does not have an active Internet Connection..", Toast.LENGTH_SHORT).show();
    }

    //FirebaseAuth
    firebaseAuth = FirebaseAuth.getInstance();

    //Check if User logged
    try {
        // With no user this throws, and the empty catch leaves the null check below to decide.
        firebaseAuth.getCurrentUser().getUid();
    } catch (Exception e) {
    }
    // finish does not return from onCreate, so the remaining setup still runs on this finishing
    // activity.
    if (firebaseAuth.getCurrentUser() != null && !"Main".equals(navigatedFrom)) {
        Intent mainIntent = new Intent(SignupActivity.this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    //Facebook Callback
    callbackManager = CallbackManager.Factory.create();
    signWithEmailButton = findViewById(R.id.sign_with_email);
    phoneButton = findViewById(R.id.phone_button);

    signWithEmailButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Amplitude.getInstance().logEvent("Sigin with email button clicked", null);

            // Finishing here takes this screen off the back stack, so Back from the e-mail screen
            // doesn't return to it; the phone button does the same.
            Intent emailIntent = new Intent(SignupActivity.this, PasswordlessActivity.class);
            startActivity(emailIntent);
            finish();
        }
    });

    phoneButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Amplitude.getInstance().logEvent("Sigin with phone button clicked", null);

            Intent phoneIntent = new Intent(SignupActivity.this, PhoneMainActivity.class);
            startActivity(phoneIntent);
            finish();
        }
    });

    LoginButton loginButton = findViewById(R.id.signup_button);
    // onSuccess starts the Firebase sign-in but doesn't wait for it, so the next screen opens and
    // this one finishes while the task for FacebookSignupListener may still be running.
    loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            Amplitude.getInstance().logEvent("Facebook Signin Clicked", null);

            handleFacebookAccessToken(loginResult.getAccessToken());
            MessageHelper.showMessage(coordinatorLayout, "Logging you in", "Short");

            //Event Tracked for Facebook Successful Login
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("Type", "Facebook");
                jsonObject.put("Status", "Success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Amplitude.getInstance().logEvent("Signup", jsonObject);

            // "Splash" opens TagCloudActivity, "Main" MainActivity and "Quiz" QuizMainActivity;
            // null or empty opens MainActivity. Any other non-empty value starts nothing, yet
            // finish below still closes this screen.
            if (!TextUtils.isEmpty(navigatedFrom)) {
                if (navigatedFrom.equals("Splash")) {
                    Intent mainIntent = new Intent(SignupActivity.this, TagCloudActivity.class);
                    startActivity(mainIntent);
                }
                if (navigatedFrom.equals("Main")) {
                    Intent mainIntent = new Intent(SignupActivity.this, MainActivity.class);
                    startActivity(mainIntent);
                }
                if (navigatedFrom.equals("Quiz")) {
                    Intent mainIntent = new Intent(SignupActivity.this, QuizMainActivity.class);
                    startActivity(mainIntent);
                }
            } else{
                Intent mainIntent = new Intent(SignupActivity.this, MainActivity.class);
                startActivity(mainIntent);
            }
            finish();
        }

        @Override
        public void onCancel() {
            // Logs the same click event as success and error, then a Signup event with Status
            // "Cancelled"; the screen stays open.
            Amplitude.getInstance().logEvent("Facebook Signin Clicked", null);
            //Event Tracked for Facebook cancelled Login

            JSONObject jsonObject = new JSONObject();
            // showMessage is inside the try, so if it throws, the puts are skipped and the Signup
            // event is logged with an empty payload.
            try {
                MessageHelper.showMessage(coordinatorLayout, "Facebook SignUp Cancelled.", "Short");
                jsonObject.put("Type", "Facebook");
                jsonObject.put("Status", "Cancelled");
            } catch (Exception e) {
                e.printStackTrace();
            }
            Amplitude.getInstance().logEvent("Signup", jsonObject);
        }

        @Override
        public void onError(FacebookException error) {
            Amplitude.getInstance().logEvent("Facebook Signin Clicked", null);

            //Event Tracked for Facebook failed Login
            JSONObject jsonObject = new JSONObject();
            try {
                MessageHelper.showMessage(coordinatorLayout, "Facebook SignUp failed.", "Short");
                jsonObject.put("Type", "Facebook");
                jsonObject.put("Status", "Error");
                // A null error message makes put drop the Reason key.
                jsonObject.put("Reason", error.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            Amplitude.getInstance().logEvent("Signup", jsonObject);
        }

    });
    progressBar =  findViewById(R.id.progressBar);
    progressBar.setVisibility(View.VISIBLE);

    //Main Screen Button Skip
    Button skip = (Button) findViewById(R.id.btn_signup_skip);
    // ClickHandler receives this activity and handles the skip click.
    skip.setOnClickListener(new ClickHandler(this));
}

    /**
     * Forwards sign-in results to the Twitter button, Google sign-in and the Facebook callback manager.
     * @param requestCode our request code
     * @param resultCode our result code
     * @param data intent data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result reaches the Twitter button and the Facebook callback manager whatever its
        // request code; only code 0 is treated as Google.
        super.onActivityResult(requestCode, resultCode, data);

        // Make sure that the loginButton hears the result from any
        // Activity that it triggered.
        twitterLoginButton.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            //Google
            GoogleSignInResult googleSignInResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            if (googleSignInResult.isSuccess()) {
                GoogleSignInAccount googleSignInAccount = googleSignInResult.getSignInAccount();
                try {
                    MessageHelper.showMessage(coordinatorLayout, "Contacting Google Servers.....","Short");
                } catch (Exception e) {
                }
                // The ID token is present because the options requested it; the access-token
                // argument is null, so only the ID token builds the credential.
                String idToken = googleSignInAccount.getIdToken();
                AuthCredential googleCredential = GoogleAuthProvider.getCredential(idToken, null);
                // Passing the activity scopes the listener to it, so the Tasks API removes the
                // listener when the activity stops.
                firebaseAuth.signInWithCredential(googleCredential).addOnCompleteListener(this, new GoogleSignupListener(this));


            } else {
                // Every unsuccessful Google result, whatever its status, is shown and logged as
                // Cancelled.
                MessageHelper.showMessage(coordinatorLayout, "Google SignUp Cancelled.", "Short");
                //Event Tracked for Google cancelled
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("Type", "Google");
                    jsonObject.put("Status", "Cancelled");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Amplitude.getInstance().logEvent("Signup", jsonObject);
            }
        }
        // Runs last and for every request code so the Facebook callback can see its own result.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Home button returns to MainActivity
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the home/up item is handled here; every other item goes to the default handling.
        if (item.getItemId() != android.R.id.home)
            return super.onOptionsItemSelected(item);


        Intent mainIntent = new Intent(SignupActivity.this, MainActivity.class);
        // CLEAR_TOP closes any activities above an existing MainActivity in the task, so the back
        // stack does not gain a second copy.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mainIntent);
        finish();
        return true;
    }

    /**
     * Hides the progress bar
     */
    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreate and runs on every return, so the bar made visible in onCreate
        // is hidden here.
        progressBar.setVisibility(View.GONE);
    }
    /**
     * Back returns to MainActivity
     */

    @Override
    public void onBackPressed() {
        // Replaces the default Back: instead of returning to whatever launched this screen, it
        // always opens a new MainActivity, without the CLEAR_TOP flag the home button uses, and
        // finishes.
        Amplitude.getInstance().logEvent("Back Button Signup pressed", null);
        Intent mainIntent = new Intent(SignupActivity.this, MainActivity.class);
        startActivity(mainIntent);
        finish();
    }

    /**
     * Passes the Twitter session's token and secret to Firebase Auth
     *
     * @param session Twitter session from the callback
     */
    private void handleTwitterSession(Session session) {


        // Both values come from the same session object and are passed to TwitterAuthProvider.getCredential in this order.
        final String token = ((TwitterAuthToken)session.getAuthToken()).token;
        final String secret = ((TwitterAuthToken)session.getAuthToken()).secret;

        // Firebase builds the Twitter credential from the token and secret; the casts above throw
        // ClassCastException if the session's token is not a TwitterAuthToken.
        AuthCredential credential = TwitterAuthProvider.getCredential(token, secret);
        try {
            MessageHelper.showMessage(coordinatorLayout,"Contacting Twitter Servers ...","Short");
        } catch (Exception e) {
        }
        // The activity-scoped listener is dropped when the activity stops; TwitterSignupListener
        // gets this activity for its completion handling.
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener(this, new TwitterSignupListener(this));

    }

/**
 * Signs in to Firebase with the Facebook access token
 **/


    private void handleFacebookAccessToken(AccessToken token) {
        // Only the access token's string value goes into the Facebook credential, and
        // FacebookSignupListener handles the completion.
        AuthCredential facebookCredential = FacebookAuthProvider.getCredential(token.getToken());
        firebaseAuth.signInWithCredential(facebookCredential).addOnCompleteListener(this, new FacebookSignupListener(this));


    }

    // Base64-encoded Twitter keys from the native 'keys' library

    public native String getNativeKey1Tw();

    /**
     * Each native method is bound by name to a function in the "keys" library; if no function
     * matches, calling it throws UnsatisfiedLinkError.
     */
    public native String getNativeKey2Tw();
}
