/*
 * Runs a search query and routes its outcome to the attached SearchView. It logs the start, shows
 * progress, and builds an RxJava chain: the model's API provider supplies the API, and a
 * SearchTask turns it into a list of BookInfo. Work runs on the io scheduler and callbacks run on
 * the ui scheduler. Each outcome (network error, other error, no results, results) updates the
 * view and, except for network errors, logs a matching event to Firebase and Amplitude under the
 * same search_term key. A view must be attached before search is called, because it is cast and
 * used at once.
 */
package cloudsearch;

import android.os.Bundle;

import model.SearchModel;
import model.SearchModelImpl;
import cd.SearchTask;
import dd.ApiProvider;
import analytics.AnalyticsTracker;
import model.BookInfo;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import presenter.BasePresenter;

import java.io.IOException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchPresenterImpl extends BasePresenter implements SearchPresenter {

    public SearchModel model;

    public final Scheduler uiScheduler;
    public final Scheduler ioScheduler;
    public final AnalyticsTracker analytics;

    public SearchPresenterImpl(SearchModel model, AnalyticsTracker analytics,
                        Scheduler ioScheduler, Scheduler uiScheduler) {
        super(15);
        this.model = model;
        this.uiScheduler = uiScheduler;
        this.ioScheduler = ioScheduler;
        this.analytics = analytics;
    }

    @Override
    public void search(String query) {
        ((SearchView) this.view).showProgress();
        Bundle bundle = new Bundle();
        bundle.putString("search_term", query);
        // Firebase gets a Bundle and Amplitude gets a JSONObject with the same event name and key;
        // if put throws, the Amplitude event is still sent without the term.
        this.analytics.firebaseAnalytics.logEvent("search_tool", bundle);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("search_term", query);
        } catch (JSONException e) {
        }
        com.amplitude.api.Amplitude.getInstance().logEvent("search_tool", jsonObject);
        // The model must be a SearchModelImpl, because its apiProvider is read directly; any other
        // SearchModel throws ClassCastException here.
        SearchModelImpl searchModel = (SearchModelImpl) this.model;
        // subscribeOn moves the API fetch and SearchTask onto ioScheduler, and observeOn delivers
        // onNext and onError on uiScheduler, so the view is only touched there; query is captured
        // by the callbacks below.
        Disposable subscription = searchModel.apiProvider.getApi().flatMap(new SearchTask(searchModel, query)).subscribeOn(this.ioScheduler).observeOn(this.uiScheduler).subscribeWith(new DisposableObserver<List<BookInfo>>() {
            @Override
            public void onError(Throwable e) {
                ((SearchView) SearchPresenterImpl.this.view).hideProgress();
                // An IOException counts as a network failure: it only hides progress and shows the
                // network error, with no error event, message or onSearchFailed.
                if (e instanceof IOException) {
                    ((SearchView) SearchPresenterImpl.this.view).showNetworkError();
                    return;
                }
                Bundle errorBundle = new Bundle();
                errorBundle.putString("search_term", query);
                SearchPresenterImpl.this.analytics.firebaseAnalytics.logEvent("search_tools_error", errorBundle);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("search_term", query);
                } catch (JSONException e1) {
                }
                com.amplitude.api.Amplitude.getInstance().logEvent("search_tools_error", jsonObject);
                ((SearchView) SearchPresenterImpl.this.view).showError(e.getMessage());
                ((SearchView) SearchPresenterImpl.this.view).onSearchFailed();
            }

            @Override
            public void onNext(List<BookInfo> searchResults) {
                ((SearchView) SearchPresenterImpl.this.view).hideProgress();
                ((SearchView) SearchPresenterImpl.this.view).onSearchComplete();
                // onSearchComplete has already run, so an empty or null list still counts as a
                // completed search, just with showNoResults instead of showResults.
                if (searchResults == null || searchResults.size() == 0) {
                    Bundle noResultsBundle = new Bundle();
                    noResultsBundle.putString("search_term", query);
                    SearchPresenterImpl.this.analytics.firebaseAnalytics.logEvent("search_tools_no_results", noResultsBundle);
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("search_term", query);
                    } catch (JSONException e) {
                    }
                    com.amplitude.api.Amplitude.getInstance().logEvent("search_tools_no_results", jsonObject);
                    ((SearchView) SearchPresenterImpl.this.view).showNoResults();
                    return;
                }
                Bundle successBundle = new Bundle();
                successBundle.putString("search_term", query);
                // Only the Firebase event carries the count, for example 3 for three books; the
                // Amplitude payload below holds only the term.
                successBundle.putInt("search_results_count", searchResults.size());
                SearchPresenterImpl.this.analytics.firebaseAnalytics.logEvent("search_tools_success", successBundle);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("search_term", query);
                } catch (JSONException e) {
                }
                com.amplitude.api.Amplitude.getInstance().logEvent("search_tools_success", jsonObject);
                ((SearchView) SearchPresenterImpl.this.view).showResults(searchResults);
            }

            // All view updates happen in onNext and onError, so a stream that completes without
            // emitting leaves the view unchanged.
            @Override
            public void onComplete() {
            }
        });
        // The subscription goes into the inherited disposables container instead of being dropped,
        // so it stays reachable for disposal.
        this.disposables.add(subscription);
    }
}
