package io.syvotec.android.presentation.main;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import io.syvotec.android.R;

/**
 * DevOps projects on GitHub (the devops topic), shown in a web view.
 * Back returns to the main screen, which finished when this one was opened.
 */
public class GithubActivity extends BaseActivity {
    public static final String GITHUB_URL = "https://github.com/topics/devops";

    @Override
    public String getScreenName() {
        return "Github Activity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.github_title);
        WebView webView = findViewById(R.id.web_view);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(GITHUB_URL);
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
