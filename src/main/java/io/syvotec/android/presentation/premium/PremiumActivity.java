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

import f.k_2;
import f.l_2;
import f.q_2;
import f.r_2;
import f.s_2;

import io.syvotec.android.R;
import io.syvotec.android.presentation.main.MainActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import base.BaseActivity;

import mb.j_2;

import n5.t_2;
import n5.u_2;

import n7.e_2;
import n7.g_2;

import org.json.JSONException;
import org.json.JSONObject;

import crash.CrashReporter;

import prefs.MessageHelper;

import analytics.Analytics;

public class PremiumActivity extends BaseActivity {
    public Button purchaseButton;
    public String accessToken = "notset";
    public q_2 billingManager;
    public e_2 purchaseHelper;
    public String price;
    public LottieAnimationView animationView;

    public TextView premiumLabel;

    public ProgressBar progressBar;



    static {
        System.loadLibrary("keys");
    }
    public static Task submitPurchase(PremiumActivity premiumActivity, String purchaseToken) {
        Objects.requireNonNull(premiumActivity);
        HashMap hashMap = new HashMap();
        hashMap.put("purchaseToken", purchaseToken);
        hashMap.put("accessToken", premiumActivity.accessToken);
        e_2 functions = premiumActivity.purchaseHelper;
        Objects.requireNonNull(functions);
        g_2 taskCompletionSource = new g_2();
        return e_2.h.getTask().continueWithTask(new androidx.work.impl.a_2(functions)).continueWithTask(new com.facebook.login.e_2(functions, "handlePurchase", hashMap, taskCompletionSource)).continueWith(new PurchaseTokenContinuation(premiumActivity));
    }

    public void showPrices() {

        if (price.equals("NA")) {
            purchaseButton.setText(R.string.purchase_button_text_error);
            JSONObject details = new JSONObject();
            try {
                details.put("Screen", "Premium");
                details.put("Activity", "Prices unavailable");
            } catch (JSONException e) {

            }
            Analytics.a().h("Premium",details);
        } else {
            JSONObject details = new JSONObject();
            try {
                details.put("Screen", "Premium");
                details.put("Activity", "User is shown prices");
            } catch (JSONException e) {

            }
            Analytics.a().h("Premium",details);
            purchaseButton.setText(getString(R.string.upgrade_to_premium, price));


        }
    }
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        Analytics.a().h("Premium back button pressed",null);
        startActivity(intent);
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);

        FirebaseAuth.getInstance();
        this.purchaseHelper = e_2.a();

        setContentView(R.layout.activity_premium);
        purchaseButton = findViewById(R.ViewIds.btPurchaseCons);
        animationView = findViewById(R.ViewIds.animation_view);
        premiumLabel = findViewById(R.ViewIds.get_premium);
        progressBar = findViewById(R.ViewIds.simpleProgressBar);
        progressBar.setVisibility(View.VISIBLE);
        purchaseButton.setVisibility(View.INVISIBLE);
        animationView.setVisibility(View.INVISIBLE);
        premiumLabel.setVisibility(View.INVISIBLE);
        Typeface tf = Typeface.createFromAsset(getApplicationContext().getAssets(),
                "font/RobotoSlab-ExtraBold.ttf");
        premiumLabel.setTypeface(tf);
        String gPayKey = getNativeKeyGPay();

        Intent intent = getIntent();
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

            t_2 currentFirebaseUser = FirebaseAuth.getInstance().f;

            if (currentFirebaseUser != null) {
                currentFirebaseUser.b0(true).addOnCompleteListener(new OnCompleteListener<u_2>() {

                    @Override
                    public void onComplete(@NonNull Task<u_2> task) {

                        if (task.isSuccessful()) {
                            u_2 result = task.getResult();
                            Objects.requireNonNull(result);
                            accessToken = ((u_2) result).a;
                        } else {
                            CrashReporter crashReporter = CrashReporter.a();
                            Exception exception = task.getException();
                            Objects.requireNonNull(exception);
                            crashReporter.c(exception);
                            JSONObject details = new JSONObject();

                            try {
                                details.put("Type", "Main Token Exception");

                            } catch (JSONException e) {

                                e.printStackTrace();
                            }
                            Analytics.a().h("Error", details);
                        }
                    }

                });
            }
        }

        List<String> inAppSkus = Collections.singletonList("premium");
        List<String> consumableSkus = Collections.singletonList("null");
        List<String> subscriptionSkus = Collections.singletonList("null");

        this.billingManager = new q_2(this, inAppSkus, consumableSkus, subscriptionSkus, gPayKey, true);
        r_2 billingListener = new r_2() {

            @Override
            public void a(Map map) {
                l_2 inAppSkuDetails = (l_2) new HashMap<>(map).get("premium");
                try {
                    price = inAppSkuDetails.j;
                } catch (Exception e) {
                    price = "NA";
                    CrashReporter crashReporter = CrashReporter.a();
                    crashReporter.c(e);
                } finally {
                    showPrices();
                }
            }


            @Override
            public void d(@NonNull k_2 purchase) {
                if (purchase.l.equals("premium")) {
                    submitPurchase(PremiumActivity.this, purchase.j).addOnCompleteListener(new OnCompleteListener<String>() {

                        @Override
                        public void onComplete(@NonNull Task<String> task) {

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
                    Analytics.a().h("Premium",details);
                    MessageHelper.b("premium", true);
                    MessageHelper.a("purchaseToken", purchase.j);
                    Toast.makeText(PremiumActivity.this, "Thank you for your purchase!", Toast.LENGTH_SHORT).show();
                    MessageHelper.b("reviewSet", true);

                    Handler handler = new Handler();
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
            public void e(@NonNull k_2 purchase) {

                JSONObject details = new JSONObject();

                if (purchase.l.equals("premium")) {
                    MessageHelper.b("premium", true);
                    MessageHelper.a("purchaseToken", purchase.j);
                    try {
                        details.put("Screen", "Premium");
                        details.put("Activity", "Premium pack restored");
                    } catch (JSONException e) {

                    }
                    Analytics.a().h("Premium",details);
                    Intent intent = new Intent(PremiumActivity.this, MainActivity.class);
                    Analytics.a().h("Going back to main page as product already purchased.",null);
                    MessageHelper.b("reviewSet", true);
                    startActivity(intent);
                    finish();
                }
            }

        };
        this.billingManager.a().a.add(billingListener);
        this.billingManager.a().b.add(new s_2() {

            @Override
            public void b(@NonNull k_2 purchase) {
                if (purchase.l.equals("premium")) {
                    String purchaseToken = purchase.j;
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
                    MessageHelper.a("premium", "true");
                }
            }

            @Override
            public void c(@NonNull k_2 purchase) {
                if (purchase.l.equals("premium")) {
                    String purchaseToken = purchase.j;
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

            @Override
            public void a(Map map) {

            }
        });

        this.purchaseButton.setOnClickListener(new j_2(this));
    }


    public native String getNativeKeyGPay();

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
