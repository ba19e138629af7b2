/*
 * Declares the Retrofit search call, which POSTs the query as the body with the auth token as a
 * header and returns tool items.
 */
package io.syvotec.android.presentation.search;

import java.util.List;

import cloudsearch.ToolItem;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiInterface {
    @POST("/api/v1/search")
    Call<List<ToolItem>> getSearchResults(@Header("authToken") String authtoken,
                                          @Body Query query);

}
