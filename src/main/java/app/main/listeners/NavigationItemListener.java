package app.main.listeners;

import com.google.android.material.navigation.NavigationView;

import io.syvotec.android.presentation.main.MainActivity;

/**
 * Keeps the activity. No methods are declared in this class body.
 */
public class NavigationItemListener implements NavigationView.a_2 {
    public final MainActivity activity;

    public NavigationItemListener(MainActivity activity) {
        this.activity = activity;
    }

}
