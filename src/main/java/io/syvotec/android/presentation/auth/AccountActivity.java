/*
 * Shows the signed-in user's account screen. On creation it fills the email, name and profile
 * image views from the current FirebaseAuth user, sets up the toolbar with an up arrow and the
 * status bar color, and wires the logout button. Each exit path (system back, toolbar up and
 * logout) starts MainActivity through safedkStartActivity and then finishes this activity, so it
 * does not stay on the back stack. Logout signs out of both FirebaseAuth and the Facebook
 * LoginManager before navigating, and Amplitude receives events for back, logout and image-load
 * failure.
 */
package io.syvotec.android.presentation.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.RequestBuilder;
import com.facebook.login.LoginManager;
import com.google.firebase.auth.FirebaseAuth;
import com.safedk.android.utils.Logger;

import de.hdodenhof.circleimageview.CircleImageView;

import io.syvotec.android.R;
import io.syvotec.android.ToolsApplication;
import com.bumptech.glide.Glide;
import io.syvotec.android.presentation.main.MainActivity;

import base.BaseActivity;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.amplitude.api.Amplitude;

public class AccountActivity extends BaseActivity {
    public TextView emailView, nameView;
    public Button logoutButton;
    public FirebaseAuth firebaseAuth;
    public CircleImageView profileImage;

    @Override
    public void onBackPressed() {
        // Back does not call the superclass; it opens MainActivity without flags and finishes this
        // screen instead.
        Intent intent = new Intent(AccountActivity.this, MainActivity.class);
        Amplitude.getInstance().logEvent("Account back button pressed", null);
        safedkStartActivity(this, intent);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolsApplication application = (ToolsApplication) getApplication();
        firebaseAuth = FirebaseAuth.getInstance();
        setContentView(R.layout.activity_profile);
        emailView = (TextView) findViewById(R.id.email);
        nameView = (TextView) findViewById(R.id.name);
        logoutButton = (Button) findViewById(R.id.logout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        profileImage = findViewById(R.id.img_profile);


        // Fields are filled only for a signed-in, non-anonymous user; otherwise the layout's
        // default texts and image stay.
        if (firebaseAuth.getCurrentUser() != null && !firebaseAuth.getCurrentUser().isAnonymous()) {
            // With no email, the email view is made INVISIBLE, so it keeps its space in the
            // layout. If a phone number exists, that view still gets the Phone label and the name
            // view shows the number.
            if (firebaseAuth.getCurrentUser().getEmail() == null) {

                emailView.setVisibility(View.INVISIBLE);
                if (firebaseAuth.getCurrentUser().getPhoneNumber() != null)
                {
                    emailView.setText(R.string.Phone);
                    nameView.setText(firebaseAuth.getCurrentUser().getPhoneNumber());
                }
            }
            else {
                emailView.setText(firebaseAuth.getCurrentUser().getEmail());
                // A null display name leaves the name view with its layout default.
                if (firebaseAuth.getCurrentUser().getDisplayName()!=null)
                nameView.setText(firebaseAuth.getCurrentUser().getDisplayName());
            }

            // getPhotoUrl() returns null for a user without a photo, and the toString() call then
            // throws. That lands in the catch below, so the layout's default image stays and only
            // an Amplitude event is logged.
            try {
                String url  = firebaseAuth.getCurrentUser().getPhotoUrl().toString();
                // Glide loads the image into profileImage asynchronously with AUTOMATIC disk
                // caching, so a failed download after this point does not reach the catch below.
                RequestBuilder request = Glide.with(this).asDrawable();
                request.load(url);
                ((RequestBuilder) request.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(profileImage);

            }
            catch (Exception e) {

                // Unexpected exception has occurred
                Amplitude.getInstance()
                        .logEvent("Error Setting image in My Account Page", null);
            }
        }

        Toolbar toolbar1 = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar1);
        toolbar1.setTitle("My Account");
        setSupportActionBar(toolbar1);
        // getSupportActionBar() is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The window must draw system bar backgrounds without the translucent status flag for
        // setStatusBarColor to take effect.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(ContextCompat.getColor(AccountActivity.this, R.color.colorPrimaryDark));
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Toast.makeText(AccountActivity.this, "Logging Out!",
                        Toast.LENGTH_SHORT).show();
                Amplitude.getInstance()
                        .logEvent("Login Out Button Clicked from My Account Page", null);
                // Both providers are signed out before navigating, so FirebaseAuth has no current
                // user by the time MainActivity is started.
                FirebaseAuth.getInstance().signOut();
                LoginManager.getInstance().logOut();
                safedkStartActivity(AccountActivity.this, new Intent(AccountActivity.this, MainActivity.class));
                finish();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // No menu resource is inflated; the toolbar's up arrow is still delivered to
        // onOptionsItemSelected as android.R.id.home.
        return true;
    }

    @Override // base.BaseActivity
    public String getScreenName() {
        return "Account";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(AccountActivity.this, MainActivity.class);
                // Unlike the back path, CLEAR_TOP removes any activities above an existing
                // MainActivity in the task before it is brought forward.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                safedkStartActivity(this, intent);
                finish();

                return true;
        }
        // Any item other than home falls through to the default handling.
        return super.onOptionsItemSelected(menuItem);
    }

    // Logs the call through SafeDK, then starts the activity unless the intent is null.
    public static void safedkStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

}
