/*
 * Reuses JobsActivity's whole web-view screen and changes only the address, the title resource and
 * the screen name, through its protected constructor.
 */
package io.syvotec.android.presentation.main;

import io.syvotec.android.R;

/**
 * DevOps projects on GitHub (the devops topic), shown in a web view like the jobs page.
 * Back returns to the main screen, which finished when this one was opened.
 */
public class GithubActivity extends JobsActivity {
    public static final String GITHUB_URL = "https://github.com/topics/devops";

    public GithubActivity() {
        super(GITHUB_URL, R.string.github_title, "Github Activity");
    }
}
