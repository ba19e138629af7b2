/*
 * Holds the search server's auth token and supplies the Retrofit API. getApi creates the
 * ApiInterface from the shared ApiClient.retrofit only when the Observable is subscribed.
 */
package dd;

import cloudsearch.ApiClient;

import io.reactivex.Observable;
import io.syvotec.android.presentation.search.ApiInterface;

/**
 * Hands out the search server's API and the token its requests carry.
 */
public class ApiProvider {
    public final String authToken;

    public ApiProvider(String authToken) {
        this.authToken = authToken;
    }

    public Observable<ApiInterface> getApi() {
        // fromCallable defers create until subscription, so each subscription builds a new proxy.
        return Observable.fromCallable(() -> ApiClient.retrofit.create(ApiInterface.class));
    }
}
