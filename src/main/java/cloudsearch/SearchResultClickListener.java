/*
 * Handles a tap on one search result by copying that item's fields into the given Intent as
 * extras, logging a CloudSearch event to Amplitude with the tool title, and starting the Intent
 * from the adapter's activity. The position is fixed at construction, so it must still index
 * adapter.displayedItems when the tap happens, or get throws. The same Intent object is filled on
 * every tap, so each click overwrites the earlier extras.
 */
package cloudsearch;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.safedk.android.utils.Logger;

import io.syvotec.android.presentation.search.CloudSearchActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Performs action on each Item in the list
 * is set on the view
 */
public final class SearchResultClickListener implements View.OnClickListener {

    public final CloudSearchActivity.SearchResultsAdapter adapter;

    public final Intent intent;

    public final int position;

    public SearchResultClickListener( CloudSearchActivity.SearchResultsAdapter searchResultsAdapter, Intent intent2, int i) {
        this.adapter = searchResultsAdapter;
        this.intent = intent2;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        this.intent.putExtra("navigatedFrom", "cloudsearch");
        this.intent.putExtra("name", this.adapter.displayedItems.get(this.position).getTitle());
        this.intent.putExtra("description", this.adapter.displayedItems.get(this.position).getDescription());
        // The stored image path is prefixed with a fixed base address; a null image gives the base
        // followed by the text null.
        this.intent.putExtra("image", "https://files.example/" + this.adapter.displayedItems.get(this.position).getImage());
        this.intent.putExtra("subType", this.adapter.displayedItems.get(this.position).getSubtype());
        this.intent.putExtra("toolUrl", this.adapter.displayedItems.get(this.position).getUrl());
        this.intent.putExtra("video", this.adapter.displayedItems.get(this.position).getVideo());
        this.intent.putExtra("toolId", this.adapter.displayedItems.get(this.position).getId());
        // learningEnabled is a String in ToolItem, so this extra is a String, not a boolean.
        this.intent.putExtra("learningEnabled", this.adapter.displayedItems.get(this.position).getLearningEnabled());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Task", "User Clicked result");
            jsonObject.put("Tool", this.adapter.displayedItems.get(this.position).getTitle());
        } catch (JSONException e) {
            // If a put fails, the trace is printed and the event is still logged with whatever
            // keys were added.
            e.printStackTrace();
        }

        com.amplitude.api.Amplitude.getInstance().logEvent("CloudSearch", jsonObject);
        safeStartActivity(this.adapter.activity, this.intent);
    }

    /**
     * Logs the call, then returns without starting anything when intent is null; activity itself
     * must not be null.
     */
    public static void safeStartActivity(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
