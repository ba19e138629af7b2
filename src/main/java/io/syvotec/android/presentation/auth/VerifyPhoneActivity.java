/*
 * Sends a one-time code to the number in the "mobile" extra and signs the user in with Firebase,
 * using a code the user types, a code retrieved automatically, or a credential verified without
 * any SMS. onCreate starts verification with verificationCallbacks. onCodeSent stores
 * verificationId, which verifyCode later pairs with a code to build a credential. Every sign-in
 * attempt reports its result to a PhoneVerificationListener. Back and Up return to SignupActivity,
 * a failed verification moves to PhoneMainActivity, and the steps are logged to Amplitude with
 * exceptions recorded in Crashlytics.
 */
package io.syvotec.android.presentation.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import com.google.firebase.FirebaseException;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthOptions;
import com.google.firebase.auth.PhoneAuthProvider;
import com.safedk.android.utils.Logger;

import io.syvotec.android.R;

import java.util.concurrent.TimeUnit;

import base.BaseActivity;

import auth.listeners.PhoneVerificationListener;

import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.amplitude.api.Amplitude;

public class VerifyPhoneActivity extends BaseActivity {

	/**
	 * Set only in onCodeSent and read by verifyCode, so it stays null until the code has been
	 * sent.
	 */
	public String verificationId;
	/**
	 * Assigned in onCreate before verification starts; the callbacks and verifyCode both sign in
	 * through it.
	 */
	public FirebaseAuth firebaseAuth;

	public EditText codeInput;
	public ProgressBar progressBar;

	/* 2. Verification Complete Code Handle */
	public PhoneAuthProvider.OnVerificationStateChangedCallbacks verificationCallbacks = new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {

		/* 2.1 Verification failed */
		@Override
		public void onVerificationFailed(final FirebaseException e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			Amplitude.getInstance().logEvent("OTP verification failed", null);
			// JSONObject.put declares JSONException, hence the catch that records it and still
			// logs the event.
			JSONObject eventProperties = new JSONObject();
			try {
				eventProperties.put("Type", "Phone");
				eventProperties.put("Status", "Task Failed");
				eventProperties.put("Reason", e.getMessage());
			} catch (Exception exception) {
				FirebaseCrashlytics.getInstance().recordException(exception);
			}
			Amplitude.getInstance().logEvent("Signup", eventProperties);
			Toast.makeText(VerifyPhoneActivity.this, "Verification failed, please try again!", Toast.LENGTH_LONG).show();
			// Waits 2000 ms so the failure toast is seen before this screen is replaced by
			// PhoneMainActivity.
			new Handler().postDelayed(new Runnable() {
				@Override public void run() {
					// Back or Up within the delay has already left this screen.
					if (isFinishing()) return;
					startActivityLogged(VerifyPhoneActivity.this, new Intent(VerifyPhoneActivity.this,PhoneMainActivity.class));
					finish();
				}
			}, 2000);
		}

		/* 2.2 Verification code sent */
		@Override
		public void onCodeSent(final String s, final PhoneAuthProvider.ForceResendingToken token) {
			Toast.makeText(VerifyPhoneActivity.this, "Code will be only valid for 2 minutes!", Toast.LENGTH_SHORT).show();
			super.onCodeSent(s, token);
			// The resend token is passed to super but not kept, so only the id is available for
			// later credentials.
			verificationId = s;
			Amplitude.getInstance().logEvent("OTP Sent", null);
		}

		/* 2.3 Verification Complete */
		@Override
		public void onVerificationCompleted(final PhoneAuthCredential credential) {
			Amplitude.getInstance().logEvent("OTP Received", null);
			// A non-null code is filled into the input and verified; a number verified without an
			// SMS signs in with the credential itself.
			String code = credential.getSmsCode();
			if (code != null) {
				codeInput.setText(code);
				verifyCode(VerifyPhoneActivity.this, code);
			} else {
				firebaseAuth.signInWithCredential(credential).addOnCompleteListener(new PhoneVerificationListener(VerifyPhoneActivity.this));
			}
		}
	};

	/* 3. Verify Code */
	public static void verifyCode(final VerifyPhoneActivity activity, final String code) {
		// Builds a credential from the stored id and the given code and starts sign-in. An
		// exception thrown while building the credential or starting sign-in is recorded and shown
		// as a centred invalid-code toast. A wrong code that only fails during the asynchronous
		// sign-in reaches PhoneVerificationListener instead.
		try {
			PhoneAuthCredential credential = PhoneAuthProvider.getCredential(activity.verificationId, code);
			activity.firebaseAuth.signInWithCredential(credential).addOnCompleteListener(new PhoneVerificationListener(activity));
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
			Toast toast = Toast.makeText(activity,
					"Verification Code is invalid!",
					Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}

	/* 4. Trigger back action */
	@Override public void onBackPressed() {
		// CLEAR_TOP brings an existing SignupActivity forward and drops the screens above it, and
		// finish removes this one.
		Intent intent = new Intent(this, SignupActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivityLogged(this, intent);
		finish();
	}

	@Override public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verify_phone);

		ActionBar actionBar = getSupportActionBar();
		if(actionBar != null){
			actionBar.setTitle("Enter OTP");
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		firebaseAuth = FirebaseAuth.getInstance();

		Amplitude.getInstance().logEvent("Phone Verification page shown", null);

		progressBar = findViewById(R.id.progressbar);
		codeInput = findViewById(R.id.editTextCode);
		// Returning false from onCreateActionMode stops the selection action mode, so no copy or
		// paste menu opens on the code field.
		codeInput.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			public boolean onCreateActionMode(ActionMode actionMode, Menu menu) { return false; }
			public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) { return false; }
			public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) { return false; }
			public void onDestroyActionMode(ActionMode actionMode) { }
		});
		codeInput.requestFocus();

		// A null or empty extra makes checkNotEmpty below fail, so verification never starts
		// without a number.
		String phoneNumber = getIntent().getStringExtra("mobile");
		JSONObject eventProperties = new JSONObject();
		try{
			eventProperties.put("number", phoneNumber);
		} catch (Exception e) {
			FirebaseCrashlytics.getInstance().recordException(e);
		}
		Amplitude.getInstance().logEvent("Sending OTP", eventProperties);

		progressBar.setVisibility(View.VISIBLE);
		FirebaseAuth firebaseAuth = Preconditions.checkNotNull(this.firebaseAuth);
		Long timeout = TimeUnit.SECONDS.convert(120L, TimeUnit.SECONDS);
		Preconditions.checkNotNull(firebaseAuth, "FirebaseAuth instance cannot be null");
		Preconditions.checkNotNull(timeout, "You must specify an auto-retrieval timeout; please call #setTimeout()");
		Preconditions.checkNotNull(verificationCallbacks,
				"You must specify callbacks on your PhoneAuthOptions. Please call #setCallbacks()");
		Preconditions.checkNotNull(this,
				"You must specify an Activity on your PhoneAuthOptions. Please call #setActivity()");
		if (timeout < 0L || timeout > 120L) {
			throw new IllegalArgumentException("We only support 0-120 seconds for sms-auto-retrieval timeout");
		}
		Preconditions.checkNotEmpty(phoneNumber,
				"The given phoneNumber is empty. Please set a non-empty phone number with #setPhoneNumber()");
		Preconditions.checkArgument(true, "You cannot require sms validation without setting a multi-factor session.");
		Preconditions.checkArgument(true, "A phoneMultiFactorInfo must be set for second factor sign-in.");
		// The options bind the callbacks and this activity to the request. verifyPhoneNumber sends
		// the SMS, and its outcome arrives in verificationCallbacks.
		PhoneAuthOptions phoneAuthOptions = PhoneAuthOptions.newBuilder(firebaseAuth).setTimeout(timeout, TimeUnit.SECONDS)
				.setCallbacks(verificationCallbacks)
				.setPhoneNumber(phoneNumber).setActivity(this).build();
		PhoneAuthProvider.verifyPhoneNumber(phoneAuthOptions);

		findViewById(R.id.buttonSignIn).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(final View v) {
				// Trimmed input shorter than six characters, such as "1234", gets an error and
				// keeps focus. A six-character code such as "123456" goes to verifyCode.
				String code = codeInput.getText().toString().trim();
				if (code.isEmpty() || code.length() < 6) {
					codeInput.setError("Enter code...");
					codeInput.requestFocus();
				} else {
					verifyCode(VerifyPhoneActivity.this, code);
				}
			}
		});
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The Up arrow behaves like Back and also logs an event. Any other item goes to the
		// superclass.
		switch (item.getItemId()) {
			case android.R.id.home:
				Intent intent = new Intent(this, SignupActivity.class);
				Amplitude.getInstance().logEvent("User clicked back button on Phone Verification Page", null);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivityLogged(this, intent);
				finish();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/* Logs the call and starts the activity, skipping a null intent */
	public static void startActivityLogged(Activity activity, Intent intent) {
		// Logs before the null check, so a null intent is logged but not started.
		Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
		if (intent == null) {
			return;
		}
		activity.startActivity(intent);
	}

	@Override
	public String getScreenName() {
		return "Verify OTP Screen";
	}
}
