/*
 * Shows a live, ordered list of quizzes from Firestore and opens a tapped quiz either in an in-app
 * web view or in a Chrome Custom Tab. onCreate does its setup in a fixed order: it reads remote
 * config values, pre-connects to the Custom Tabs browser, binds views, sets up Firestore and
 * builds the list adapter. onStart and onResume then fetch a fresh Firebase ID token into
 * accessToken, and onStart and onStop start and stop the adapter's listener. A row tap combines
 * quizUrl, accessToken and the row's quiz code into the address it opens. onDestroy releases the
 * Custom Tabs service connection.
 */
package io.syvotec.android.presentation.quiz;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Browser;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.browser.customtabs.CustomTabsSession;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.MetadataChanges;
import com.google.firebase.firestore.Query;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import io.syvotec.android.R;
import io.syvotec.android.presentation.deeplink.AdvanceWebViewActivity;
import io.syvotec.android.presentation.main.MainActivity;

import java.util.Objects;

import base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import util.MessageHelper;

import com.amplitude.api.Amplitude;

public class QuizMainActivity extends BaseActivity {

    private FirestoreRecyclerAdapter adapter;

    @BindView(R.id.quiz_list)
    public RecyclerView quiz_list;

    @BindView(R.id.progress_bar_quiz)
    public ProgressBar progressBarCategory;

    private FirebaseFirestore db;

    /**
     * Upper bound on how many quiz documents the query loads, read from the remote config key
     * feedNumber.
     */
    private Long feedNumber;

    /**
     * Set when the Custom Tabs service connects and cleared on disconnect or in coolDown;
     * getSession treats null as not connected.
     */
    private CustomTabsClient mClient;

    private CustomTabsSession mCustomTabsSession;

    private CoordinatorLayout coordinatorLayout;

    /**
     * Non-null only after a successful bind, which lets coolDown unbind exactly once.
     */
    private CustomTabsServiceConnection mConnection;

    /**
     * Starts as the intent extra and is overwritten each time a token refresh succeeds; it is read
     * at tap time, so a tap made before the refresh completes uses the older value.
     */
    private String accessToken ;

    private String quizUrl;

    /**
     * Only the exact string "true" routes taps to the in-app web view; any other value uses a
     * Custom Tab.
     */
    private String enableWebView;

    @Override
    public String getScreenName() {
        return "Quiz Main Activity";
    }

    /**
     * Starts a Firebase ID token refresh and shows the progress bar while it runs. doInBackground
     * only registers a completion listener and returns at once, so onPostExecute can hide the bar
     * before the token arrives. The listener runs on the main thread, where it stores the token or
     * reports the failure.
     */
    public class callAccessToken extends AsyncTask<Void, Void, Void> {

        private callAccessToken() {}

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Void doInBackground(Void... voids) {

            // The progress bar is a view, so it has to be changed on the UI thread rather than on
            // this background thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressBarCategory.setVisibility(View.VISIBLE);
                    progressBarCategory.setProgress(50);
                }
            });

                // Passing true forces a new token from the server instead of a cached one.
                FirebaseAuth.getInstance().getCurrentUser().getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(@NonNull Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {

                            accessToken = task.getResult().getToken();
                            progressBarCategory.setVisibility(View.INVISIBLE);
                        } else {
                            // On failure accessToken keeps its previous value, and the error goes
                            // to Crashlytics and to Amplitude as an "Error" event.
                            FirebaseCrashlytics.getInstance().recordException(Objects.requireNonNull(task.getException()));
                            JSONObject properties = new JSONObject();
                            try {
                                properties.put("Type", "Quiz Token Exception");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Amplitude.getInstance().logEvent("Error", properties);
                        }
                    }
                });

            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {

            progressBarCategory.setVisibility(View.GONE);

            super.onPostExecute(aVoid);
        }
    }

    @Override
    public void onBackPressed() {
        // Back, like the action bar home button, starts MainActivity and finishes this screen
        // instead of returning to whatever screen was below it.
        Intent intent = new Intent(this, MainActivity.class);
        Amplitude.getInstance().logEvent("Quiz button pressed",null);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_quiz);

        coordinatorLayout =  findViewById(R.id.quiz_coordinator);

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        feedNumber = firebaseRemoteConfig.getLong("feedNumber");

        quizUrl = firebaseRemoteConfig.getString("quizUrl");

        // Read before the first tap, which builds the quiz URL from accessToken.
        accessToken =  getIntent().getStringExtra("accessToken");

        enableWebView = firebaseRemoteConfig.getString("enableWebView") ;

        // Connects to the browser early so that the first quiz tap opens faster; the hinted
        // address uses the fixed code az-900.
        warmup(quizUrl, "az-900");

        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle("Quiz");
            actionBar.setDisplayHomeAsUpEnabled(true);

        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(ContextCompat.getColor(this,R.color.colorPrimaryDark));



        // Views must be bound before init and getCategoryList run, because both set the layout
        // manager and adapter on quiz_list.
        ButterKnife.bind(this,getWindow().getDecorView());

        // init creates db, so it has to run before getCategoryList builds the query from it. The
        // adapter built there must exist before onStart calls startListening.
        init();

        getCategoryList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            Intent intent = new Intent(this,MainActivity.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Lazily creates one session from the connected client and reuses it; while no client is
     * connected, it drops any old session and returns null.
     */
    public CustomTabsSession getSession() {
        if (mClient == null) {
            mCustomTabsSession = null;
        } else if (mCustomTabsSession == null) {
            mCustomTabsSession = mClient.newSession(null);
        }
        return mCustomTabsSession;
    }

    @Override
    public void onResume() {
        // Together with onStart, this starts a token refresh on each return to the foreground; a
        // first launch starts two, one from each method.
        MessageHelper.showMessage(coordinatorLayout , "Contacting Server..", "Short");
        new  callAccessToken().execute();
        super.onResume();
    }

    @Override
    public void onStart() {
        MessageHelper.showMessage(coordinatorLayout , "Contacting Server..", "Short");
        new callAccessToken().execute();
        progressBarCategory.setVisibility(View.VISIBLE);
        // From here until onStop, the adapter follows the query's live snapshot updates.
        adapter.startListening();
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        adapter.stopListening();

    }

    @Override
    public void onDestroy() {
        // Releases the Custom Tabs connection, if one was bound, before the activity goes away.
        coolDown();
        super.onDestroy();
    }

    private void getCategoryList() {

        // Quizzes come back sorted by their order field, smallest first, and at most feedNumber of
        // them; with feedNumber 10 and 25 documents, the list shows the ten with the lowest order
        // values.
        Query query = db.collection("Quiz").orderBy("order",Query.Direction.ASCENDING).limit(feedNumber);

        // EXCLUDE means that metadata-only changes, such as a local write becoming confirmed, do
        // not trigger list updates.
        FirestoreRecyclerOptions<Quiz> options = new FirestoreRecyclerOptions.Builder<Quiz>()
                .setQuery(query, MetadataChanges.EXCLUDE, Quiz.class)
                .build();


        adapter = new FirestoreRecyclerAdapter<Quiz,FriendsHolder>(options) {
            @Override
            public void onBindViewHolder(@NonNull FriendsHolder holder, int position, @NonNull final Quiz model) {
                JSONObject properties = new JSONObject();

                holder.title.setText(model.getTitle());
                holder.type.setText(model.getType());
                holder.code.setText(model.getCode());

                // The image load uses the application context, so it is not tied to this
                // activity's lifecycle.
                Glide.with(getApplicationContext()).load(model.getImage()).into(holder.quiz_image);

                try {
                    properties.put("quizId", model.getId());
                    properties.put("code",model.getCode());
                } catch (JSONException ignored) {

                }
                // The listener captures this row's model, so each tap opens the quiz code of the
                // row that was tapped.
                holder.itemView.setOnClickListener(view -> {
                        Amplitude.getInstance().logEvent("Starting the Quiz", null);
                        clickChromeTabs(quizUrl, model.getCode());
                });
            }

            @Override
            public FriendsHolder onCreateViewHolder(ViewGroup group, int i) {
                View view = LayoutInflater.from(group.getContext()).inflate(R.layout.list_item_quiz, group, false);

                return new FriendsHolder(view);
            }

            // Query errors are logged to Crashlytics and sent to Amplitude with the Firestore
            // error code as Reason; nothing is shown to the user.
            @Override
            public void onError(@NonNull FirebaseFirestoreException ex) {
                FirebaseCrashlytics.getInstance().log("FirebaseFirestoreExceptionFeed");
                FirebaseCrashlytics.getInstance().recordException(ex);

                JSONObject properties = new JSONObject();
                try {
                    properties.put("Type", "FirebaseFirestoreExceptionFeed");
                    properties.put("Reason",ex.getCode());
                }
                catch (JSONException ignored){
                }
                Amplitude.getInstance().logEvent("Error",properties);
            }
        };

        adapter.notifyDataSetChanged();

        quiz_list.setAdapter(adapter);

        quiz_list.smoothScrollToPosition(0);
    }

    /**
     * Builds the quiz address from quizUrl and the row's code, then opens it. For quizUrl U, token
     * T and code az-900, the web view receives U?accessToken=T&quizCode=az-900, while the Custom
     * Tab opens U?quizCode=az-900 and sends T in an Authorization Bearer header.
     */
    private void clickChromeTabs(String quizUrl, String code) {

        MessageHelper.showMessage(coordinatorLayout,"Checking Credentials..","Short");

        String URLlink = quizUrl + "?accessToken=" + accessToken + "&quizCode=" + code ;

        if(enableWebView.equals("true")){
            Intent webViewIntent = new Intent(this, AdvanceWebViewActivity.class);
            webViewIntent.putExtra("url", URLlink);
            webViewIntent.putExtra("navigatedFrom", "Quiz");
            startActivity(webViewIntent);
        } else {
            try {

                // Any exception from building or launching the tab, such as no app being able to
                // handle it, is caught below and reported, and the user is asked to install
                // Chrome.
                CustomTabsIntent tabsIntent = new CustomTabsIntent.Builder()
                        .addDefaultShareMenuItem()
                        .setToolbarColor(getResources().getColor(R.color.colorPrimary))
                        .setShowTitle(true)
                        .build();

                // The browser keeps and shares the address, so the token goes in a header instead.
                Bundle headers = new Bundle();
                headers.putString("Authorization", "Bearer " + accessToken);
                tabsIntent.intent.putExtra(Browser.EXTRA_HEADERS, headers);
                tabsIntent.launchUrl(this, Uri.parse(quizUrl + "?quizCode=" + code));
            } catch (Exception ex) {
                FirebaseCrashlytics.getInstance().recordException(ex);
                JSONObject properties = new JSONObject();
                try {
                    properties.put("Type", "Custom Tab Failed ");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Amplitude.getInstance().logEvent("Error", properties);
                MessageHelper.showMessage(coordinatorLayout, "Please install Google Chrome to view the link.", "Short");
            }
        }
    }

    /**
     * Holds one row's title, image, type and code views. ButterKnife fills them from the row
     * layout through the generated binding class, which needs the fields to be non-private.
     */
    public class FriendsHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.title)
        public TextView title;

        @BindView(R.id.quiz_image)
        public ImageView quiz_image;

        @BindView(R.id.type)
        public TextView type;

        @BindView(R.id.code)
        public TextView code;

        public FriendsHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    /**
     * Sets a vertical list layout and gets the Firestore instance, applying default settings built
     * with no options.
     */
    private void init() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(),LinearLayoutManager.VERTICAL, false);

        quiz_list.setLayoutManager(layoutManager);

        db = FirebaseFirestore.getInstance();
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();
        db.setFirestoreSettings(settings);
    }

    /**
     * Once connected, warms up the browser and hints the quiz URL, without the token, as the Custom
     * Tab opens it.
     */
    private void warmup(String QuizUrl, String code) {

        // With quizUrl U this hints U?quizCode=az-900, which matches the address that a tap on an
        // az-900 row opens in a Custom Tab.
        String URLlink = QuizUrl + "?quizCode=" + code ;

        CustomTabsServiceConnection connection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName name, CustomTabsClient client) {
                // The client is kept so that getSession can create sessions later; warmup and the
                // hinted session are set up again on each connect.
                mClient = client;
                mClient.warmup(0L);
                CustomTabsSession session = mClient.newSession(new CustomTabsCallback());
                session.mayLaunchUrl(Uri.parse(URLlink), null, null);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mClient = null;
            }
        };

        // Picks the default browser that supports Custom Tabs. If there is none, or binding fails,
        // mConnection stays null and coolDown does not try to unbind.
        String browser = CustomTabsClient.getPackageName(this, null);
        if (browser != null && CustomTabsClient.bindCustomTabsService(getApplicationContext(), browser, connection)) {
            mConnection = connection;
        }
    }

    private void coolDown() {
        // Returning early when nothing was bound avoids unbinding a connection that was never
        // registered.
        if (mConnection == null) return;
        getApplicationContext().unbindService(mConnection);
        mClient = null;
        mCustomTabsSession = null;
        mConnection = null;
    }

}
