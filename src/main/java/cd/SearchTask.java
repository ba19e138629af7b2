/*
 * Maps an ApiInterface to search results. apply runs the request synchronously with the provider's
 * auth token and rejects an unsuccessful response. It then copies each ToolItem into a new
 * BookInfo and emits the whole list as a single Observable item.
 */
package cd;

import cloudsearch.ToolItem;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.syvotec.android.presentation.search.ApiInterface;
import io.syvotec.android.presentation.search.Query;

import java.util.ArrayList;
import java.util.List;

import model.BookInfo;
import model.SearchModelImpl;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Sends the query to the search server and hands the results on as the catalogue's tools. A
 * failed request ends in an error: IOException for the network, HttpException for the server.
 */
public class SearchTask implements Function<ApiInterface, ObservableSource<List<BookInfo>>> {
    public final SearchModelImpl model;
    public final String query;

    public SearchTask(SearchModelImpl model, String query) {
        this.model = model;
        this.query = query;
    }

    @Override
    public ObservableSource<List<BookInfo>> apply(ApiInterface api) throws Exception {
        // execute blocks the calling thread, so apply has to run on a background scheduler.
        Response<List<ToolItem>> response = api.getSearchResults(model.apiProvider.authToken, new Query(query)).execute();
        if (!response.isSuccessful()) {
            // HttpException keeps the response, so a subscriber can read its status code and error
            // body.
            throw new HttpException(response);
        }
        List<BookInfo> tools = new ArrayList<>();
        for (ToolItem item : response.body()) {
            BookInfo tool = new BookInfo();
            // The copy is field by field; any BookInfo field not set here keeps its default. An
            // empty body gives an empty list.
            tool.id = item.getId();
            tool.bookTitle = item.getTitle();
            tool.bookDescription = item.getDescription();
            tool.subType = item.getSubtype();
            tool.bookSite = item.getUrl();
            tool.video = item.getVideo();
            tool.learningEnabled = item.getLearningEnabled();
            tool.cover = item.getImage();
            tools.add(tool);
        }
        // Observable.just emits the list once and completes, so each query yields exactly one
        // item.
        return Observable.just(tools);
    }
}
