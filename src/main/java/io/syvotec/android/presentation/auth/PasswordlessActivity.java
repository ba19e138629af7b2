/*
 * Handles both halves of e-mail link sign-in on one screen. The send button validates the address,
 * asks Firebase to mail a link the app handles, and stores the address once the link is sent. When
 * the screen is opened by that link, signInWithLink reads the stored address back, signs in and
 * opens the main screen. Back and Up both return to the sign-up screen.
 */
package io.syvotec.android.presentation.auth;

import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.amplitude.api.Amplitude;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.ActionCodeSettings;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;

import io.syvotec.android.R;
import io.syvotec.android.presentation.main.MainActivity;

import base.BaseActivity;

import util.MessageHelper;

/**
 * Sign-in by e-mail link ("passwordless"): asks for an e-mail address and has Firebase send a
 * sign-in link to it. The address is kept under "emailForSignIn" for when the link comes back and
 * opens this screen again, which signs in with it.
 */
public class PasswordlessActivity extends BaseActivity {
    public EditText emailInput;
    public TextView statusView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_passwordless);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle("Sign in with email");
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        emailInput = findViewById(R.id.email_input);
        statusView = findViewById(R.id.link_status);
        // Logged on every creation, including when the screen is reopened by the link.
        Amplitude.getInstance().logEvent("Passwordless page shown", null);

        findViewById(R.id.send_link_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed first, so surrounding spaces neither fail the pattern nor get stored.
                final String email = emailInput.getText().toString().trim();
                // An address that does not match Patterns.EMAIL_ADDRESS gets an inline error and
                // focus, and nothing is sent.
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    emailInput.setError("Enter a valid email");
                    emailInput.requestFocus();
                    return;
                }
                // setHandleCodeInApp(true) makes the link complete inside the app. The URL comes
                // from the email_link_url string resource. The package name lets the link open
                // this app, and true asks for it to be installed if missing.
                ActionCodeSettings settings = ActionCodeSettings.newBuilder()
                        .setUrl(getString(R.string.email_link_url))
                        .setHandleCodeInApp(true)
                        .setAndroidPackageName(getPackageName(), true, null)
                        .build();
                // Passing the activity scopes the listener, so it is removed when the activity
                // stops.
                FirebaseAuth.getInstance().sendSignInLinkToEmail(email, settings)
                        .addOnCompleteListener(PasswordlessActivity.this, new OnCompleteListener<Void>() {
                            @Override
                            public void onComplete(@NonNull Task<Void> task) {
                                if (task.isSuccessful()) {
                                    // Stored only after the send succeeds, so it matches a link
                                    // that actually went out; a later send overwrites it.
                                    MessageHelper.putString("emailForSignIn", email);
                                    statusView.setText("A sign-in link has been sent to " + email);
                                    Amplitude.getInstance().logEvent("Passwordless link sent", null);
                                } else {
                                    statusView.setText("The link could not be sent, please try again");
                                }
                            }
                        });
            }
        });

        // A data URI means the screen was launched from the mailed link. This check runs after the
        // button is wired, so a rejected link still leaves a working form.
        if (getIntent().getData() != null) {
            signInWithLink(getIntent().getDataString());
        }
    }

    /** Opened with the link that was sent: signs in with the address it was sent to. */
    private void signInWithLink(String link) {
        // Read from the default SharedPreferences under the same key the send step stored; null
        // when nothing is stored there.
        final String email = PreferenceManager.getDefaultSharedPreferences(this).getString("emailForSignIn", null);
        FirebaseAuth auth = FirebaseAuth.getInstance();
        // isSignInWithEmailLink checks only that the string is a sign-in link, without a network
        // call.
        if (!auth.isSignInWithEmailLink(link)) {
            statusView.setText("This sign-in link is not valid");
            return;
        }
        // Firebase checks the address against the link; a wrong address or an expired or used link
        // fails the task.
        auth.signInWithEmailLink(email, link)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            Amplitude.getInstance().logEvent("Passwordless signed in", null);
                            Intent intent = new Intent(PasswordlessActivity.this, MainActivity.class);
                            // As in the other sign-in paths, CLEAR_TOP reuses a main screen
                            // already in the task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            finish();
                        } else {
                            statusView.setText("This sign-in link was not sent to " + email);
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The sign-up screen finished itself when it opened this one.
        Intent intent = new Intent(this, SignupActivity.class);
        // CLEAR_TOP brings back a sign-up screen still in the task and closes what is above it;
        // otherwise a new one starts.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing keeps this screen out of the back stack behind the sign-up screen.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate takes the same path as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getScreenName() {
        // The name BaseActivity requires every screen to give.
        return "Passwordless Signin";
    }
}
