/*
 * Offers the one-time "premium" in-app product, shows its price on the purchase button, and on
 * purchase or restore records premium status through MessageHelper and returns to MainActivity.
 * onCreate gets an access token, from the launching intent or a fresh Firebase ID-token fetch. It
 * then builds PurchaseHelper with a key from the native "keys" library and registers product and
 * subscription listeners on its billing service. Purchases and subscription events are sent with
 * the access token to the "handlePurchase" callable function through submitPurchase, and screen
 * and purchase steps are logged to Amplitude.
 */
package io.syvotec.android.presentation.premium;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.functions.FirebaseFunctions;
import com.amplitude.api.Amplitude;

import billing.ProductDetails;
import billing.PurchaseDetails;
import billing.PurchaseHelper;
import billing.PurchaseListener;
import billing.SubscriptionListener;

import io.syvotec.android.R;
import io.syvotec.android.presentation.main.MainActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import base.BaseActivity;

import mb.PurchaseClickListener;

import org.json.JSONException;
import org.json.JSONObject;

import util.MessageHelper;

public class PremiumActivity extends BaseActivity {
    public Button purchaseButton;
    /**
     * Stays "notset" until the intent extra or the token fetch replaces it; submitPurchase sends
     * whatever value it holds at that moment.
     */
    public String accessToken = "notset";
    public PurchaseHelper billingManager;
    /**
     * Set in onCreate before the billing listeners are registered, so submitPurchase finds it when
     * a billing callback calls it.
     */
    public FirebaseFunctions purchaseHelper;
    /**
     * Null until onProductsUpdated fills it; "NA" marks a price that could not be read.
     */
    public String price;
    public LottieAnimationView animationView;

    public TextView premiumLabel;

    public ProgressBar progressBar;



    static {
        // Loaded once when the class initialises, before getNativeKeyGPay can be called on any
        // instance.
        System.loadLibrary("keys");
    }
    /**
     * Sends the purchase token and the current access token to the "handlePurchase" callable
     * function. PurchaseTokenContinuation turns the response into its String payload, so callers
     * get a Task whose result is that String and which fails if the call or the cast fails.
     */
    public static Task submitPurchase(PremiumActivity premiumActivity, String purchaseToken) {
        Objects.requireNonNull(premiumActivity);
        HashMap hashMap = new HashMap();
        hashMap.put("purchaseToken", purchaseToken);
        hashMap.put("accessToken", premiumActivity.accessToken);
        FirebaseFunctions functions = premiumActivity.purchaseHelper;
        Objects.requireNonNull(functions);
        return functions.getHttpsCallable("handlePurchase").call(hashMap).continueWith(new PurchaseTokenContinuation(premiumActivity));
    }

    public void showPrices() {

        // price must be set first; onProductsUpdated assigns it, even on failure, before calling
        // this from its finally block.
        if (price.equals("NA")) {
            purchaseButton.setText(R.string.purchase_button_text_error);
            JSONObject details = new JSONObject();
            try {
                details.put("Screen", "Premium");
                details.put("Activity", "Prices unavailable");
            } catch (JSONException e) {

            }
            Amplitude.getInstance().logEvent("Premium",details);
        } else {
            JSONObject details = new JSONObject();
            try {
                details.put("Screen", "Premium");
                details.put("Activity", "User is shown prices");
            } catch (JSONException e) {

            }
            Amplitude.getInstance().logEvent("Premium",details);
            purchaseButton.setText(getString(R.string.upgrade_to_premium, price));


        }
    }
    @Override
    public void onBackPressed() {
        // Back always starts MainActivity and then finishes, rather than returning to whatever
        // screen opened this one.
        Intent intent = new Intent(this, MainActivity.class);
        Amplitude.getInstance().logEvent("Premium back button pressed",null);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        FirebaseAuth.getInstance();
        this.purchaseHelper = FirebaseFunctions.getInstance();

        setContentView(R.layout.activity_premium);
        purchaseButton = findViewById(R.id.btPurchaseCons);
        animationView = findViewById(R.id.animation_view);
        premiumLabel = findViewById(R.id.get_premium);
        progressBar = findViewById(R.id.simpleProgressBar);
        // Purchase controls start hidden with the spinner showing; only the intent-token branch
        // below reveals them.
        progressBar.setVisibility(View.VISIBLE);
        purchaseButton.setVisibility(View.INVISIBLE);
        animationView.setVisibility(View.INVISIBLE);
        premiumLabel.setVisibility(View.INVISIBLE);
        Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "font/RobotoSlab-ExtraBold.ttf");
        premiumLabel.setTypeface(tf);
        // The key is read before PurchaseHelper is built, which takes it as a constructor
        // argument.
        String gPayKey = getNativeKeyGPay();

        Intent intent = getIntent();
        // A token passed by the caller is used directly, so no fetch is needed and the purchase
        // controls are shown at once.
        if (intent.hasExtra("accessToken")){
            progressBar.setVisibility(View.INVISIBLE);
            accessToken = intent.getStringExtra("accessToken");
            purchaseButton.setVisibility(View.VISIBLE);
            animationView.setVisibility(View.VISIBLE);
            premiumLabel.setVisibility(View.VISIBLE);

        } else {
            progressBar.setVisibility(View.VISIBLE);
            purchaseButton.setVisibility(View.INVISIBLE);
            animationView.setVisibility(View.INVISIBLE);
            premiumLabel.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            Toast.makeText(this,"Validating details....",Toast.LENGTH_SHORT).show();
            accessToken = "notset";

            // getIdToken(true) forces a refresh instead of using a cached token; with no signed-in
            // user nothing is fetched and accessToken stays "notset".
            FirebaseUser currentFirebaseUser = FirebaseAuth.getInstance().getCurrentUser();

            if (currentFirebaseUser != null) {
                currentFirebaseUser.getIdToken(true).addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {

                    @Override
                    public void onComplete(@NonNull Task<GetTokenResult> task) {

                        // On success the refreshed token replaces "notset"; on failure the error
                        // is reported as in AccessTokenListener and the field keeps "notset".
                        if (task.isSuccessful()) {
                            GetTokenResult result = task.getResult();
                            Objects.requireNonNull(result);
                            accessToken = result.getToken();
                        } else {
                            FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
                            Exception exception = task.getException();
                            Objects.requireNonNull(exception);
                            crashReporter.recordException(exception);
                            JSONObject details = new JSONObject();

                            try {
                                details.put("Type", "Main Token Exception");

                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                            Amplitude.getInstance().logEvent("Error", details);
                        }
                    }

                });
            }
        }

        // Only "premium" is a real product id; the consumable and subscription lists each hold the
        // literal string "null".
        List<String> inAppSkus = Collections.singletonList("premium");
        List<String> consumableSkus = Collections.singletonList("null");
        List<String> subscriptionSkus = Collections.singletonList("null");

        this.billingManager = new PurchaseHelper(this, inAppSkus, consumableSkus, subscriptionSkus, gPayKey, true);
        PurchaseListener billingListener = new PurchaseListener() {

            @Override
            public void onProductsUpdated(Map map) {
                // The map is copied and "premium" looked up. If it is absent, inAppSkuDetails is
                // null and reading price throws, so the catch sets "NA" and reports to
                // Crashlytics. The finally block shows prices in either case.
                ProductDetails inAppSkuDetails = (ProductDetails) new HashMap<>(map).get("premium");
                try {
                    price = inAppSkuDetails.price;
                } catch (Exception e) {
                    price = "NA";
                    FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
                    crashReporter.recordException(e);
                } finally {
                    showPrices();
                }
            }


            @Override
            public void onPurchased(@NonNull PurchaseDetails purchase) {
                // Other product ids are ignored. The server submission runs asynchronously, and
                // the local premium flag and token are stored straight away whatever its outcome.
                if (purchase.productId.equals("premium")) {
                    submitPurchase(PremiumActivity.this, purchase.purchaseToken).addOnCompleteListener(new OnCompleteListener<String>() {

                        @Override
                        public void onComplete(@NonNull Task<String> task) {

                            // Only a failure is reported to the user here; the thank-you toast
                            // below is shown without waiting for the server.
                            if (!task.isSuccessful()) {
                                Toast.makeText(PremiumActivity.this, "Error saving Purchase details to server!", Toast.LENGTH_SHORT).show();
                            }

                        }
                    });
                    JSONObject details = new JSONObject();

                    try {
                        details.put("Screen", "Premium");
                        details.put("Activity", "Premium pack purchased");
                    } catch (JSONException e) {

                    }
                    Amplitude.getInstance().logEvent("Premium",details);
                    MessageHelper.putBoolean("premium", true);
                    MessageHelper.putString("purchaseToken", purchase.purchaseToken);
                    Toast.makeText(PremiumActivity.this, "Thank you for your purchase!", Toast.LENGTH_SHORT).show();
                    MessageHelper.putBoolean("reviewSet", true);

                    Handler handler = new Handler();
                    // Leaves 3000 ms for the thank-you toast before moving to MainActivity and
                    // finishing.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(PremiumActivity.this, MainActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }, 3000);

                }

            }

            @Override
            public void onRestored(@NonNull PurchaseDetails purchase) {

                JSONObject details = new JSONObject();

                if (purchase.productId.equals("premium")) {
                    MessageHelper.putBoolean("premium", true);
                    MessageHelper.putString("purchaseToken", purchase.purchaseToken);
                    try {
                        details.put("Screen", "Premium");
                        details.put("Activity", "Premium pack restored");
                    } catch (JSONException e) {

                    }
                    Amplitude.getInstance().logEvent("Premium",details);
                    Intent intent = new Intent(PremiumActivity.this, MainActivity.class);
                    Amplitude.getInstance().logEvent("Going back to main page as product already purchased.",null);
                    MessageHelper.putBoolean("reviewSet", true);
                    startActivity(intent);
                    finish();
                }
            }

        };
        // Listeners are registered only after every field they use is set, so callbacks from the
        // billing service find price, purchaseButton and purchaseHelper ready.
        this.billingManager.getBillingService().listeners.add(billingListener);
        this.billingManager.getBillingService().subscriptionListeners.add(new SubscriptionListener() {

            // Subscription events for "premium" go to the server like a purchase, with a toast
            // reporting the outcome; of the two, only a restore also stores the premium flag.
            @Override
            public void onSubscriptionRestored(@NonNull PurchaseDetails purchase) {
                if (purchase.productId.equals("premium")) {
                    String purchaseToken = purchase.purchaseToken;
                    submitPurchase(PremiumActivity.this, purchaseToken).addOnCompleteListener(new OnCompleteListener<String>() {

                        @Override
                        public void onComplete(@NonNull Task<String> task) {

                            if (!task.isSuccessful()) {
                                Toast.makeText(PremiumActivity.this, "Error saving Purchase details to server!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(PremiumActivity.this, "Purchase details saved to server!", Toast.LENGTH_SHORT).show();
                        }

                    });
                    MessageHelper.putString("premium", "true");
                }
            }

            @Override
            public void onSubscriptionPurchased(@NonNull PurchaseDetails purchase) {
                if (purchase.productId.equals("premium")) {
                    String purchaseToken = purchase.purchaseToken;
                    submitPurchase(PremiumActivity.this, purchaseToken).addOnCompleteListener(new OnCompleteListener<String>() {

                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (!task.isSuccessful()) {
                                Toast.makeText(PremiumActivity.this, "Error saving Purchase details to server!", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            Toast.makeText(PremiumActivity.this, "Thank you for your Purchase!", Toast.LENGTH_SHORT).show();
                        }

                    });
                }
            }

            // Left empty; price handling happens in the PurchaseListener above.
            @Override
            public void onProductsUpdated(Map map) {

            }
        });

        this.purchaseButton.setOnClickListener(new PurchaseClickListener(this));
    }


    /**
     * Implemented in the "keys" native library loaded in the static block; its value is passed to
     * PurchaseHelper.
     */
    public native String getNativeKeyGPay();

    /**
     * Every menu item, including the up arrow, behaves as back and returns to MainActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        onBackPressed();
        return true;
    }
    @Override
    public String getScreenName() {
        return "Premium";
    }
}
