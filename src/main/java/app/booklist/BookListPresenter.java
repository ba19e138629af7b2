package app.booklist;

import analytics.AnalyticsTracker;
import billing.core.AuthSuccess;
import data.BookDataSource;
import disposal.DisposableContainer;
import search.FilterBooksTransformer;
import search.GetAllBooksTransformer;
import search.SearchModel;
import search.SearchModelImpl;
import model.LanguageInfo;
import language.LanguageRepository;
import language.LanguageStore;
import language.LoadLanguageTask;
import streams.CallableSource;
import streams.Defaults;
import streams.Scheduler;
import streams.SearchObserver;

import java.util.List;
import java.util.Objects;

/**
 * Loads the stored language, then the books filtered by it; subscriptions go into the inherited
 * disposables.
 */
public class BookListPresenter extends AuthSuccess implements BooksPresenter {

    public LanguageRepository languageRepository;
    public SearchModel bookUseCase;

    public final AnalyticsTracker languagePrefs;

    public Scheduler observeScheduler;
    public Scheduler subscribeScheduler;

    public List<LanguageInfo> languages;

    public BookListPresenter(LanguageRepository languageRepository,
                             SearchModel bookUseCase,
                             AnalyticsTracker languagePrefs,
                             Scheduler subscribeScheduler,
                             Scheduler observeScheduler) {
        super(15);
        this.languageRepository = languageRepository;
        this.bookUseCase = bookUseCase;
        this.languagePrefs = languagePrefs;
        this.observeScheduler = observeScheduler;
        this.subscribeScheduler = subscribeScheduler;
    }

    /**
     * Loads the stored language, then the books for it.
     */
    public void loadBookList() {

        ((BookListView)view).showLoading(true);

        // Shows loading before the language is read; throws at once if the repository has no
        // store.
        LanguageStore store = (LanguageStore) languageRepository.source;
        Objects.requireNonNull(store);

        /*get language, error will be handled in view*/
        ((DisposableContainer) disposables).add(
                Defaults.fromCallable(new CallableSource(new LoadLanguageTask(store)))
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                        new SearchObserver<LanguageInfo>() {

                            // A failed language load ends in a retryable error state; retry calls
                            // loadBookList again.
                            @Override
                            public void onError(Throwable e) {
                                ((BookListView)view).showLoading(false);
                                ((BookListView)view).showErrorState(true, e.getMessage(), true);
                            }

                            @Override
                            public void onNext(LanguageInfo language) {
                                // Tracked on every load, not only when the user picks a language.
                                languagePrefs.trackLanguage(language.getLanguageName());
                                selectLanguage(BookListPresenter.this, language);
                            }

                            @Override
                            public void onComplete() { }
                        }
                )
        );
    }

    /**
     * Loads all books and keeps those of the chosen language.
     * @param chosenLanguage
     */
    public static void selectLanguage(BookListPresenter presenter, LanguageInfo chosenLanguage) {
        SearchModelImpl searchModel = (SearchModelImpl) presenter.bookUseCase;
        // All books are fetched first, then filtered by chosenLanguage; work runs on
        // subscribeScheduler and results arrive on observeScheduler.
        presenter.addDisposable(
                ((BookDataSource) searchModel.dataSource).observe()
                        .compose(new GetAllBooksTransformer(searchModel))
                        .compose(new FilterBooksTransformer(searchModel, chosenLanguage))
                        .subscribeOn(presenter.subscribeScheduler)
                        .observeOn(presenter.observeScheduler)
                        .subscribe(new BooksLoadObserver(presenter))
        );
    }

}
