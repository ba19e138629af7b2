/*
 * Shows a live, ordered list of documents from the Firestore "popular" collection and opens
 * AnotherActivity with the tapped item's details. onCreate binds the views, init sets up the
 * layout manager and Firestore instance, and getFriendList builds the FirestoreRecyclerAdapter, so
 * these three must run in that order. The adapter only receives data between onStart and onStop,
 * when it starts and stops listening. Taps and query errors are reported as Amplitude events.
 */
package io.syvotec.android.presentation.popular;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.firebase.ui.firestore.FirestoreRecyclerAdapter;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.FirebaseFirestoreSettings;
import com.google.firebase.firestore.MetadataChanges;
import com.google.firebase.firestore.Query;

import de.hdodenhof.circleimageview.CircleImageView;

import com.firebase.ui.firestore.ClassSnapshotParser;
import com.firebase.ui.firestore.FirestoreArray;
import com.firebase.ui.firestore.FirestoreRecyclerOptions;

import io.syvotec.android.R;
import io.syvotec.android.presentation.deeplink.AnotherActivity;

import base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.amplitude.api.Amplitude;

public class PopularActivity extends BaseActivity {
    @BindView(R.id.tool_list)
    public RecyclerView friendList;
    @BindView(R.id.progress_bar_tool)
    public ProgressBar progressBar;
    public String category;
    public LinearLayoutManager linearLayoutManager;
    private FirebaseFirestore db;
    private FirestoreRecyclerAdapter adapter;

    /**
     * Items are Popular objects parsed from each document by ClassSnapshotParser and sorted by
     * their "order" field, lowest first; nothing loads until startListening runs in onStart.
     */
    private void getFriendList() {
        Query query;

        query = db.collection("popular").orderBy("order", Query.Direction.ASCENDING);
        // EXCLUDE means changes that only touch snapshot metadata, such as pending-write state,
        // produce no adapter updates.
        MetadataChanges metadataChanges = MetadataChanges.EXCLUDE;
        ClassSnapshotParser<Popular> parser = new ClassSnapshotParser<>(Popular.class);
        FirestoreArray<Popular> snapshots = new FirestoreArray<>(query, metadataChanges, parser);
        FirestoreRecyclerOptions<Popular> options = new FirestoreRecyclerOptions.Builder<Popular>().setSnapshotArray(snapshots).build();
        this.adapter = new FirestoreRecyclerAdapter<Popular, FriendsHolder>(options) {

            @Override
            public FriendsHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, viewGroup, false);
                return new FriendsHolder(view);
            }

            @Override
            public void onBindViewHolder(FriendsHolder friendsHolder, int i, final Popular companies) {

                // The spinner hides when any row is bound; if the collection is empty or the query
                // fails, no row is bound and the spinner stays visible.
                PopularActivity.this.progressBar.setVisibility(View.GONE);
                friendsHolder.textName.setText(companies.getTitle());
                friendsHolder.textTitle.setText(companies.getToolType());
                Glide.with(PopularActivity.this.getApplicationContext()).load(companies.getImage()).into(friendsHolder.imageView);
                // The lambda captures this row's Popular object, so a recycled holder gets a fresh
                // listener holding its new item on each bind.
                friendsHolder.itemView.setOnClickListener(view -> {
                    Intent intent = new Intent(PopularActivity.this, AnotherActivity.class);
                    intent.putExtra("navigatedFrom", "popular");
                    intent.putExtra("name", companies.getTitle());
                    intent.putExtra("description", companies.getDescription());
                    intent.putExtra("image", companies.getImage());
                    intent.putExtra("subType", companies.getSubType());
                    intent.putExtra("toolUrl", companies.getWebsite());
                    intent.putExtra("video", companies.getVideo());
                    intent.putExtra("toolId", companies.getId());
                    intent.putExtra("learningEnabled", companies.getLearningEnabled());
                    JSONObject contentList = new JSONObject();
                    try {
                        contentList.put("Popular Tool", companies.getTitle());
                    } catch (JSONException e) {

                    }

                    // The event carries the tapped item's title under "Popular Tool"; a
                    // JSONException only drops that property and the event is still sent.
                    Amplitude.getInstance().logEvent("Popular clicked ", contentList);
                    startActivity(intent);

                });
            }

            @Override
            public void onError(FirebaseFirestoreException exception) {

                JSONObject details = new JSONObject();

                try {
                    details.put("Type", "FirebaseFirestoreExceptionTool");
                    details.put("Reason",exception.getCode());

                } catch (JSONException e) {

                }

                Amplitude.getInstance().logEvent("Error", details);
            }
        };
        adapter.notifyDataSetChanged();

        this.friendList.setAdapter(this.adapter);
    }

    /**
     * friendList must already be bound by ButterKnife here, and db must be set before
     * getFriendList builds its query.
     */
    private void init() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false);
        this.linearLayoutManager = layoutManager;
        this.friendList.setLayoutManager(layoutManager);
        this.db = FirebaseFirestore.getInstance();
        // A settings object built with no options applies Firestore's defaults.
        FirebaseFirestoreSettings settings = new FirebaseFirestoreSettings.Builder().build();
        this.db.setFirestoreSettings(settings);
    }

    @Override
    public void onBackPressed() {

        // Back simply finishes, returning to whichever screen started this one.
        finish();
    }

    @Override
    public String getScreenName() {
        return "Popular Activity";
    }

    @Override
    public void onCreate(Bundle bundle) {

        super.onCreate(bundle);
        setContentView(R.layout.activity_popular);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle("What's Hot!");
        }
        // Binding against the decor view fills friendList and progressBar through
        // PopularActivity_ViewBinding before init uses them.
        ButterKnife.bind(this, getWindow().getDecorView());
        init();
        getFriendList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int itemId = menuItem.getItemId();
        // The toolbar's up arrow finishes the screen like back; other items go to the superclass.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStart() {

        super.onStart();
        // adapter is created in onCreate, which always runs before onStart, so it is non-null
        // here.
        this.adapter.startListening();
    }

    @Override
    public void onStop() {

        super.onStop();
        // Detaches the Firestore listener while the screen is hidden; onStart attaches it again.
        this.adapter.stopListening();
    }

    /**
     * Row holder whose three views are filled by ButterKnife.bind from the row layout inflated in
     * onCreateViewHolder.
     */
    public class FriendsHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        public CircleImageView imageView;
        @BindView(R.id.name)
        public TextView textName;
        @BindView(R.id.title)
        public TextView textTitle;

        public FriendsHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
