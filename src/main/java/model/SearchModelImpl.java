package model;

import service.ServiceProvider;

/**
 * The tool catalogue's model over its data source.
 */
public class SearchModelImpl {
    public final ServiceProvider dataSource;

    public SearchModelImpl(ServiceProvider dataSource) {
        this.dataSource = dataSource;
    }
}
