/*
 * Holds the data source given at construction and an API provider assigned later.
 * FetchContributorsFunction reads dataSource directly, and apiProvider stays null until it is
 * assigned.
 */
package model;

import dd.ApiProvider;

import service.ServiceProvider;

/**
 * The tool catalogue's model over its data source.
 */
public class SearchModelImpl implements SearchModel {
    public final ServiceProvider dataSource;
    // The search server's API, for cloudsearch.SearchPresenterImpl.
    public ApiProvider apiProvider;

    public SearchModelImpl(ServiceProvider dataSource) {
        this.dataSource = dataSource;
    }
}
