/*
 * Shows the splash screen, then sends the user either to topic selection or to the main screen.
 * onCreate reads the topicsEnabled remote-config flag, installs the splash screen, builds a
 * SplashPresenter over the language repository and posts a SplashRunnable to run after one second.
 * navigateNext picks the target activity from that flag and the stored wasShownTopics value, then
 * finishes the splash. onActivityResult handles request code 1 with RESULT_OK by clearing
 * is_first_time and calling navigateNext through the presenter's view.
 */
package io.syvotec.android.presentation.splash;

import com.amplitude.api.Amplitude;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;

import com.facebook.FacebookSdk;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.safedk.android.utils.Logger;

import splash.SplashPresenter;

import di.ServiceLocator;

import util.MessageHelper;

import io.syvotec.android.R;
import io.syvotec.android.presentation.main.MainActivity;
import io.syvotec.android.presentation.tagcloud.TagCloudActivity;

import language.LanguageEnvironment;
import language.LanguageRepository;

import splash.SplashRunnable;
import splash.SplashView;

public class SplashActivity extends AppCompatActivity implements SplashView {
    public SplashPresenter presenter;
    public String topicsEnabled;

    public void navigateNext() {
        Intent intent;
        // if subscribe news is enabled and is not shown then direct the user to topic selection screen,
        //otherwise navigate to main activity

        String isShown = PreferenceManager.getDefaultSharedPreferences(FacebookSdk.getApplicationContext())
                .getString("wasShownTopics", "false");

        // Topic selection opens only when the flag is exactly "true" and the stored value is
        // exactly "false". The stored value defaults to "false" when unset, so a first run with
        // the flag on goes to TagCloudActivity.
        if (topicsEnabled.equals("true") && isShown.equals("false")) {
            Amplitude.getInstance().logEvent("User is shown the Topic Selection Screen", null);
            intent = new Intent(SplashActivity.this, TagCloudActivity.class);
            MessageHelper.putString("wasShownTopics", "true");
        } else {
            intent = new Intent(SplashActivity.this, MainActivity.class);
        }
        // Both targets receive navigatedFrom set to "Splash".
        intent.putExtra("navigatedFrom", "Splash");
        safeStartActivity(this, intent);
        // Finishing removes the splash from the back stack, so pressing Back on the next screen
        // does not come back here.
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only request code 1 with a successful result is handled here. Other codes and
            // canceled results are ignored.
            if (requestCode == 1) {
                // The preferences come from the context held by the repository's provider. The
                // casts require the repository to be a LanguageRepository whose provider is a
                // LanguageEnvironment; any other type throws ClassCastException.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                        ((LanguageEnvironment) ((LanguageRepository) presenter.repository).provider).context)
                        .edit();
                editor.putBoolean("is_first_time", false);
                editor.apply();
                presenter.view.navigateNext();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first, so topicsEnabled is set before any navigation. An unset key yields an empty
        // string, which counts as disabled.
        topicsEnabled = FirebaseRemoteConfig.getInstance().getString("topicsEnabled");
        SplashScreen.installSplashScreen(this);
        setContentView(R.layout.activity_splash);
        presenter = new SplashPresenter(this, ServiceLocator.languageRepository(this));
        Handler handler = new Handler();
        // The no-argument Handler binds to this thread's looper, so the SplashRunnable runs on the
        // main thread about 1000 ms later.
        handler.postDelayed(new SplashRunnable(this), 1000);
    }

    // Starts the activity and logs the call for SafeDK; a null intent is ignored.
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
