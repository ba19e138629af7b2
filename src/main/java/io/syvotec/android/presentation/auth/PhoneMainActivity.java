/*
 * Collects a phone number for OTP sign-in. The user picks a country in a CountryCodePicker and
 * types a number; the verification button validates the length, prefixes the selected country
 * code, logs the result to Amplitude and starts VerifyPhoneActivity with the full number in the
 * "mobile" extra. Back and the toolbar up arrow both return to SignupActivity with CLEAR_TOP and a
 * "navigatedFrom" extra of "Phone", then finish this activity.
 */
package io.syvotec.android.presentation.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;

import com.hbb20.CountryCodePicker;
import com.safedk.android.utils.Logger;

import io.syvotec.android.R;

import base.BaseActivity;

import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import com.amplitude.api.Amplitude;

public class PhoneMainActivity extends BaseActivity {
    public EditText phoneInput;

    @Override
    public void onBackPressed() {
        // Back skips the default behavior and always returns to SignupActivity, telling it which
        // screen it came from.
        Intent i = new Intent(PhoneMainActivity.this, SignupActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("navigatedFrom", "Phone");
        safedkStartActivity(this, i);
        finish();
        return;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_main);
        CountryCodePicker ccp;

        ccp = findViewById(R.id.ccp);
        final ActionBar actionBar = getSupportActionBar();
        // The action bar can be null when the theme provides none, so the title and up arrow are
        // set only if it exists.
        if (actionBar != null)
        {
            actionBar.setTitle("Login using OTP");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The click handler reads the country chosen in the picker at the time of the click.
        final String countryCode = ccp.getSelectedCountryCodeWithPlus();
        phoneInput = findViewById(R.id.msisdn);
        phoneInput.requestFocus();
         Amplitude.getInstance().logEvent("Phone OTP Main page shown",null);

        findViewById(R.id.verification_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                final JSONObject jsonObject = new JSONObject();
                String number = phoneInput.getText().toString().trim();
                // The length is checked after trimming: "12345678" (8 characters) shows the error
                // and stops, while "123456789" passes on.
                if (number.isEmpty() || number.length() < 9) {
                    phoneInput.setError("Enter a valid mobile");
                    phoneInput.requestFocus();
                    Amplitude.getInstance()
                            .logEvent("User entered invalid number", null);
                    return;
                }
                final Intent intent = new Intent(PhoneMainActivity.this, VerifyPhoneActivity.class);

                // The prefix comes from the picker at click time. For example, +44 with
                // "123456789" gives "+44123456789".
                String mobile = ccp.getSelectedCountryCodeWithPlus() + number;
                try
                {
                    // JSONObject.put declares a checked JSONException. On failure it is reported
                    // to Crashlytics, and the event below is still logged without the number.
                    jsonObject.put("number",mobile);
                }
                catch (Exception e)
                {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
                Amplitude.getInstance()
                        .logEvent("User Entered Phone Number", jsonObject);

                intent.putExtra("mobile", mobile);
                // This activity is not finished here, so backing out of VerifyPhoneActivity
                // returns to this screen with the typed number.
                safedkStartActivity(PhoneMainActivity.this, intent);

            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow mirrors onBackPressed and adds an Amplitude event.
                Intent intent = new Intent(PhoneMainActivity.this, SignupActivity.class);
                Amplitude.getInstance()
                        .logEvent("User clicked back button on Phone OTP Main Page", null);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("navigatedFrom", "Phone");
                safedkStartActivity(this, intent);
                finish();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Logs the call through SafeDK, then starts the activity unless the intent is null.
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    @Override // base.BaseActivity
    public String getScreenName() {
        // Screen name this activity reports to BaseActivity.
        return "Phone OTP Main Page";
    }
}
