/*
 * Base class for the app's activities, requiring each to return a screen name string.
 */
package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The app's screens: each names itself.
 */
public abstract class BaseActivity extends AppCompatActivity {
    public abstract String getScreenName();
}
