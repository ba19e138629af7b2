/*
 * Loads one fixed address into a WebView and sets the toolbar title from a string resource. The
 * no-argument constructor supplies the jobs values, and subclasses pass their own values through
 * the protected constructor. Back starts MainActivity and finishes this screen.
 */
package io.syvotec.android.presentation.main;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import io.syvotec.android.R;

/**
 * DevOps job listings (the Google Jobs search the /jobs link also opens), shown in a web view.
 * Back returns to the main screen, which finished when this one was opened.
 */
public class JobsActivity extends BaseActivity {
    public static final String JOBS_URL = "https://www.google.com/search?q=devops&ibp=htl;jobs";

    private final String url;
    private final int title;
    private final String screenName;

    /**
     * Android creates activities through a public no-argument constructor, so the jobs values are
     * filled in here.
     */
    public JobsActivity() {
        this(JOBS_URL, R.string.jobs_title, "Jobs Activity");
    }

    /** A web page screen with its own address, title and name. */
    protected JobsActivity(String url, int title, String screenName) {
        this.url = url;
        this.title = title;
        this.screenName = screenName;
    }

    @Override
    public String getScreenName() {
        return screenName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(title);
        WebView webView = findViewById(R.id.web_view);
        // Without a WebViewClient, tapped links would be handed to an outside app; the default
        // client loads them inside this view.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }

    @Override
    public void onBackPressed() {
        // A new MainActivity is started because none remains on the back stack to return to;
        // finish() then removes this screen.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
