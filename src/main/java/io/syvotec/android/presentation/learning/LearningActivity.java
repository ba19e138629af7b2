/*
 * Reads the "video" and "toolId" extras into public fields when the screen is created, then waits
 * for the watch button. The button starts YouTubeActivity with both values and "navigatedFrom" set
 * to "learning". The toolbar's up arrow closes this screen.
 */
package io.syvotec.android.presentation.learning;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import base.BaseActivity;

import io.syvotec.android.R;
import io.syvotec.android.presentation.deeplink.YouTubeActivity;

/**
 * The learning screen of a tool, opened from the tool detail screen with the tool's "video" and
 * "toolId": it plays that video in the YouTube player, which returns here on back.
 */
public class LearningActivity extends BaseActivity {
    public String video;
    public String toolId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_learning);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar() returns the toolbar set on the line before, so it is not null
        // here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // When an extra is absent its field stays null, and that null is passed on to the player
        // unchanged.
        video = getIntent().getStringExtra("video");
        toolId = getIntent().getStringExtra("toolId");
        findViewById(R.id.button_watch_learning_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LearningActivity.this, YouTubeActivity.class);
                // Tags the start so the player can tell it was opened from this screen.
                intent.putExtra("navigatedFrom", "learning");
                intent.putExtra("video", video);
                intent.putExtra("toolId", toolId);
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like back: this screen closes instead of starting a parent screen.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getScreenName() {
        return "LearningActivity";
    }
}
