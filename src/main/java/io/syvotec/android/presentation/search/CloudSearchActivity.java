/*
 * Runs a cloud search screen. onCreate builds the shared Retrofit client from the remotely
 * configured server address and wires up the persistent search bar. It keeps the bar hidden until
 * loadAuthToken has fetched a fresh ID token. Confirming a query calls search, which logs
 * analytics events, times the request with a performance trace and sends it asynchronously with
 * the current token. On the first load the response replaces the adapter's lists with a full
 * refresh; after that it applies a DiffUtil patch computed by SearchDiffCallback. The inner
 * adapter binds each result's title, subtype and image, and its filter narrows the shown list by a
 * case-insensitive title match.
 */
package io.syvotec.android.presentation.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cloudsearch.ApiClient;
import cloudsearch.SearchResultClickListener;
import cloudsearch.ToolItem;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.perf.metrics.Trace;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.paulrybitskyi.persistentsearchview.PersistentSearchView;

import io.syvotec.android.R;
import io.syvotec.android.presentation.deeplink.AnotherActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import base.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import util.MessageHelper;

import com.amplitude.api.Amplitude;

import com.paulrybitskyi.persistentsearchview.listeners.OnSearchConfirmedListener;

public class CloudSearchActivity extends BaseActivity {
    /**
     * Holds the latest response body. It is reset to an empty list at the start of each search and
     * replaced when a response succeeds.
     */
    public List<ToolItem> results;
    /**
     * Created in onCreate from the shared Retrofit instance, and search relies on it being set.
     */
    public ApiInterface searchApi;
    public SearchResultsAdapter adapter;
    /**
     * Starts as the stored accessToken preference, or "notset" if there is none, and is replaced
     * by a fresh Firebase ID token whenever loadAuthToken succeeds. It is sent as the authToken
     * header.
     */
    public String authToken;
    public CoordinatorLayout coordinatorLayout;
    public PersistentSearchView searchView;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;
    public static final int DEFAULT_FLAG = 0;

    /**
     * Returns false without any network call when the query is null or empty, after showing a
     * short message. Otherwise it starts an asynchronous request and returns true at once, before
     * any result exists, so the return value only tells whether a request was sent.
     */
    public Boolean search(final String query) {
        if (TextUtils.isEmpty(query)) {
            MessageHelper.showMessage(coordinatorLayout, getString(R.string.empty_query), "Short");
            return false;
        }
        // show the search bar's progress
        searchView.showProgressBar();
        // Only this field is reset; the adapter keeps its own list references, so the rows on
        // screen stay until a successful response replaces them.
        results = new ArrayList<>();
        // One JSONObject serves the start, failure and result events: each later event overwrites
        // Task and SearchTerm, and the result event adds Results.
        final JSONObject json = new JSONObject();
        try {
            json.put("Task", "Search API called");
            json.put("SearchTerm", query);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Amplitude.getInstance().logEvent("CloudSearch", json);

        // The trace runs from here until one of the two callbacks stops it, so it covers the whole
        // asynchronous round trip.
        final Trace trace = FirebasePerformance.getInstance().newTrace("search_trace");
        trace.start();
        Call<List<ToolItem>> call = searchApi.getSearchResults(authToken, new Query(query));
        // Retrofit on Android delivers these callbacks on the main thread, which is why they can
        // touch views directly.
        call.enqueue(new Callback<List<ToolItem>>() {
            @Override
            public void onFailure(Call<List<ToolItem>> call, Throwable t) {
                trace.stop();
                MessageHelper.showMessage(coordinatorLayout, getString(R.string.server_failure), "Long");
                try {
                    json.put("Task", "Search API failure");
                    json.put("SearchTerm", query);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Amplitude.getInstance().logEvent("CloudSearch", json);

            }

            @Override
            public void onResponse(@NonNull Call<List<ToolItem>> call, @NonNull Response<List<ToolItem>> response) {
                // Any exception while handling the response, such as a successful status with a
                // null body reaching results.size(), is recorded to Crashlytics instead of
                // crashing the activity.
                try {
                    trace.stop();
                    if (response.isSuccessful()) {
                        // A successful status with an empty JSON array gives a list of size 0,
                        // which takes the no-results branch below.
                        results = response.body();

                        searchView.hideProgressBar();

                        if (results.size() != 0 ) {
                            // set receyclerview i.e adapter
                            SearchResultsAdapter resultsAdapter = CloudSearchActivity.this.adapter;
                            // Glide in onBindViewHolder loads through this context, so it has to
                            // be set before the adapter rebinds any rows.
                            resultsAdapter.context = CloudSearchActivity.this.getApplicationContext();
                            // allItems stays null until the first non-empty response, so the first
                            // load uses a full data-set change. Later loads diff the old list
                            // against the new one so that only changed rows are updated.
                            if (resultsAdapter.allItems == null) {
                                resultsAdapter.allItems = results;
                                resultsAdapter.displayedItems = results;
                                resultsAdapter.notifyDataSetChanged();
                            } else {
                                // SearchDiffCallback reads the old list from adapter.allItems, so
                                // the diff must be calculated before allItems is reassigned.
                                // Swapping the order would compare the new list with itself.
                                DiffUtil.Callback diffCallback = new SearchDiffCallback(resultsAdapter, results);
                                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff((diffCallback));
                                resultsAdapter.allItems = results;
                                resultsAdapter.displayedItems = results;
                                // Dispatched after both lists are replaced, so the rows rebound by
                                // the updates read the new data.
                                diffResult.dispatchUpdatesTo(resultsAdapter);
                            }
                            // make progress bar DISAPEAR
                            CloudSearchActivity.this.progressBar.setVisibility(View.GONE);
                            CloudSearchActivity.this.recyclerView.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            // On an empty result the adapter keeps its previous lists; only the
                            // list view is hidden.
                            recyclerView.setVisibility(View.GONE);
                            Toast.makeText(CloudSearchActivity.this, R.string.no_results, Toast.LENGTH_SHORT).show();
                        }
                        try {
                            json.put("Task", "Search API result");
                            json.put("SearchTerm", query);
                            // Only reached for successful responses, so the count is logged only
                            // for those.
                            json.put("Results", results.size());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        Amplitude.getInstance().logEvent("CloudSearch", json);
                    } else {
                        // A non-2xx status is shown to the user the same way as an empty result,
                        // and no analytics event is logged for it.
                        recyclerView.setVisibility(View.GONE);
                        Toast.makeText(CloudSearchActivity.this, R.string.no_results, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    FirebaseCrashlytics.getInstance().recordException(e);
                }
            }

        });
        return true;
    }

    /**
     * Refreshes the auth token and shows the search view when done
     */
    public void loadAuthToken() {
        MessageHelper.showMessage(coordinatorLayout, getString(R.string.server_message), "Short");
        // getIdToken(true) forces a refresh from the server instead of reusing a cached token.
        FirebaseAuth.getInstance().getCurrentUser().getIdToken(true)
                .addOnCompleteListener(new OnCompleteListener<GetTokenResult>() {
                    @Override
                    public void onComplete(@NonNull Task<GetTokenResult> task) {
                        if (task.isSuccessful()) {
                            authToken = task.getResult().getToken();
                        } else {
                            // On failure authToken keeps its previous value, either the stored
                            // preference or an earlier token.
                            MessageHelper.showMessage(coordinatorLayout, getString(R.string.server_failure), "Short");
                        }
                        // Runs in both branches, so the search bar appears even when the refresh
                        // failed.
                        searchView.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // refresh the auth token whenever the screen comes back
        loadAuthToken();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public String getScreenName() {
        return "CloudSearch";
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is built only while ApiClient.retrofit is null. So the searchServer value
        // active when the first instance is created stays the base URL for every later instance in
        // the process.
        String searchServer = FirebaseRemoteConfig.getInstance().getString("searchServer");
        if (ApiClient.retrofit == null) {
            ApiClient.retrofit = new Retrofit.Builder()
                    .baseUrl(searchServer)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        searchApi = ApiClient.retrofit.create(ApiInterface.class);

        setContentView(R.layout.activity_cloudsearch);
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        searchView = findViewById(R.id.persistentSearchView);
        progressBar = findViewById(R.id.progress_bar_search);
        // The connectivity check only runs on API level R and above. It logs an event and shows a
        // snackbar but does not stop setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !MessageHelper.isOnline()) {
            Amplitude.getInstance().logEvent("Device is offline", null);
            Snackbar.make(coordinatorLayout, R.string.no_internet,Snackbar.LENGTH_SHORT).show();

        }

        // Kept hidden until loadAuthToken completes, so no query can be confirmed before the token
        // refresh has finished.
        searchView.setVisibility(View.GONE);
        authToken = PreferenceManager.getDefaultSharedPreferences(getApplicationContext())
                .getString("accessToken", "notset");

        // set a layout manager
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultsAdapter();
        recyclerView.setAdapter(this.adapter);

        searchView.setVisibility(View.GONE);
        // The centre progress bar stays visible until the first non-empty search result arrives.
        progressBar.setVisibility(ProgressBar.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        loadAuthToken();

        // Add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Clear FLAG_TRANSLUCENT_STATUS flag:
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Change the window status bar color
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));

        // The bar's left button acts as the back action and is also logged to analytics.
        searchView.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                Amplitude.getInstance().logEvent("SearchView back button clicked", null);
            }
        });

        searchView.setOnClearInputBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // INVISIBLE keeps the list's layout space, unlike the GONE used in search. The
                // next non-empty successful search makes the list visible again.
                recyclerView.setVisibility(View.INVISIBLE);
                Amplitude.getInstance().logEvent("SearchView clear button clicked", null);
            }
        });



        searchView.setOnSearchConfirmedListener(new OnSearchConfirmedListener() {

            @Override
            public void onSearchConfirmed(PersistentSearchView searchView, String query) {
                // The boolean result is ignored here, because an empty query is already reported
                // to the user inside search.
                search(query);
            }
        });
        // Turns on the bar's own progress indicator, which search shows and hides. Suggestions are
        // disabled so that only confirmed queries lead to requests.
        searchView.setProgressBarEnabled(true);
        searchView.setSuggestionsDisabled(true);
    }

    /**
     * Keeps two lists: allItems is the last full response and displayedItems is what the filter
     * currently shows. Each search points both at the same response list. The raw Adapter type is
     * why onBindViewHolder casts the holder.
     */
    public class SearchResultsAdapter extends RecyclerView.Adapter implements Filterable {
        public List<ToolItem> allItems;
        public List<ToolItem> displayedItems;
        public Context context;
        public Activity activity = CloudSearchActivity.this;

        /**
         * Looks up the three row views once per inflated row, so binding does no further view
         * searches.
         */
        public class ResultViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public ImageView imageView;
            public TextView subTypeView;

            public ResultViewHolder(View v) {
                super(v);
                titleView = v.findViewById(R.id.title);
                imageView = v.findViewById(R.id.image);
                subTypeView = v.findViewById(R.id.subType);
            }
        }

        // Return the size of your dataset (invoked by the layout manager)
        @Override
        public int getItemCount() {
            // Zero until a response has assigned allItems; after that, the size of the currently
            // displayed list.
            int count = 0;
            if (allItems != null) {
                count = displayedItems.size();
            }

            return count;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing attachToRoot as false lets RecyclerView attach the row itself while the
            // parent's layout params still apply.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_cloudsearch, parent, false);
            RecyclerView.ViewHolder vh = new ResultViewHolder(v);
            return vh;
        }
        // Replace the contents of a view (invoked by the layout manager)
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
                                     int position) {
            // The position is captured at bind time and handed to SearchResultClickListener,
            // together with an Intent targeting AnotherActivity.
            final int pos = position;
            final ResultViewHolder mHolder = (ResultViewHolder) holder;
            mHolder.subTypeView.setText(displayedItems.get(position).getSubtype());
            Intent i = new Intent(CloudSearchActivity.this, AnotherActivity.class);

            mHolder.titleView.setText(displayedItems.get(position).getTitle());

            try {
                // The image address is a fixed storage prefix followed by the item's image name.
                // Any exception thrown while building the request is recorded to Crashlytics and
                // binding continues.
                RequestBuilder<Drawable> reqBuilder = Glide.with(this.context)
                        .load("https://storage.googleapis.com/cdn.example/" + allItems.get(pos).getImage());
                reqBuilder.apply(RequestOptions.centerCropTransform()).into(mHolder.imageView);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }

            mHolder.itemView.setOnClickListener(new SearchResultClickListener(this, i, pos));

        }


        @Override
        public Filter getFilter() {
            // Each call returns a new Filter, so no filter state is kept between calls.
            return new Filter() {

                @Override
                public FilterResults performFiltering(CharSequence charSequence) {
                    String charString = charSequence.toString();
                    if (charString.isEmpty()) {
                        displayedItems = allItems;
                    }
                    else {
                        ArrayList<ToolItem> filteredList = new ArrayList<>();
                        for (ToolItem tool : allItems) {
                            // title match condition
                            if (tool.getTitle().toLowerCase().contains(charString.toLowerCase())) {
                                filteredList.add(tool);
                            }
                        }

                        displayedItems = filteredList;
                    }

                    FilterResults filterResults = new FilterResults();
                    filterResults.values = displayedItems;
                    return filterResults;
                }

                @Override
                public void publishResults(CharSequence charSequence,
                                              FilterResults filterResults) {
                    displayedItems = (ArrayList<ToolItem>) filterResults.values;
                    // A full refresh rather than a diff, since the filtered list can differ from
                    // the previous one at any position.
                    notifyDataSetChanged();
                }
            };
        }

    }
}
