/*
 * Handles a selected tool. onToolSelected logs the tool's subtype and a view event to Firebase
 * Analytics and Amplitude. It then resolves the tool's contributor index list on the subscribe
 * scheduler and hands the contributors, or a fixed error message, to the attached BookInfoView on
 * the observe scheduler. The load's Disposable joins the base class's disposables.
 */
package app.bookinfo;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.amplitude.api.Amplitude;

import model.BookInfo;

import io.syvotec.android.R;

import java.util.List;

import meta.Meta;

import model.FetchContributorsFunction;
import model.SearchModel;
import model.SearchModelImpl;

import org.json.JSONException;
import org.json.JSONObject;

import presenter.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;

import analytics.AnalyticsTracker;

public class ToolInfoPresenter extends BasePresenter implements ToolPresenter {

  public final SearchModel interactor;
  public final Scheduler subscribeScheduler;
  public final Scheduler observeScheduler;
  public final AnalyticsTracker analytics;

  public ToolInfoPresenter(
      @NonNull SearchModel interactor,
      @NonNull Meta meta,
      @NonNull AnalyticsTracker analytics,
      Scheduler subscribeScheduler,
      Scheduler observeScheduler) {
    super(15);
    this.interactor = interactor;
    this.subscribeScheduler = subscribeScheduler;
    this.observeScheduler = observeScheduler;
    this.analytics = analytics;
  }

  public void onToolSelected(BookInfo tool) {
    String subType = tool.getsubType();
    // The subtype is set as a user property and is also sent as its own "subtype" event to both
    // Firebase and Amplitude.
    analytics.firebaseAnalytics.setUserProperty("tool_subtype", subType);
    Bundle subTypeBundle = new Bundle();
    subTypeBundle.putString("tool_subtype", subType);
    analytics.firebaseAnalytics.logEvent("subtype", subTypeBundle);
    JSONObject subTypeJson = new JSONObject();
    // A JSONException is dropped here, and Amplitude then gets the event with an empty payload.
    try {
      subTypeJson.put("tool_subtype", subType);
    } catch (JSONException ignored) {
    }
    Amplitude.getInstance().logEvent("subtype", subTypeJson);

    Bundle toolBundle = analytics.toolBundle(tool);
    analytics.firebaseAnalytics.logEvent("view_single_tool", toolBundle);
    JSONObject toolJson = new JSONObject();
    try {
      toolJson.put("view_single_tool", tool.getBookId());
    } catch (JSONException ignored) {
    }
    Amplitude.getInstance().logEvent("view_single_tool", toolJson);

    // The interactor must be a SearchModelImpl, or this cast throws before any loading starts.
    SearchModelImpl searchModel = (SearchModelImpl) interactor;
    List contributorsIndexList = tool.getContributorsIndexList();
    // just emits the index list once. The map resolves it to contributors on subscribeScheduler,
    // and results are delivered on observeScheduler, so the view is only touched there.
    Disposable disposable =
        Observable.just(contributorsIndexList)
            .map(new FetchContributorsFunction(searchModel))
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribeWith(
                new DisposableObserver() {

                  // Any failure, including one thrown inside the fetch function, shows the same
                  // contributors error.
                  @Override
                  public void onError(Throwable ignored) {
                    ((BookInfoView) ToolInfoPresenter.this.view)
                        .showError(R.string.error_getting_contributors);
                  }

                  @Override
                  public void onNext(Object result) {
                    List contributors = (List) result;
                    ((BookInfoView) ToolInfoPresenter.this.view).showContributors(contributors);
                  }

                  @Override
                  public void onComplete() {}
                });
    // Added to the shared disposables so the load can be disposed together with the presenter's
    // other subscriptions.
    disposables.add(disposable);
  }
}
