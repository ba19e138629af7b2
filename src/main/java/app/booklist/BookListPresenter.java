package app.booklist;

import analytics.AnalyticsTracker;
import presenter.BasePresenter;
import data.BookDataSource;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import search.FilterBooksTransformer;
import search.GetAllBooksTransformer;
import model.SearchModel;
import model.SearchModelImpl;
import model.LanguageInfo;
import language.LanguageRepository;
import language.LanguageEnvironment;
import language.LoadLanguageTask;
import io.reactivex.Scheduler;
import io.reactivex.observers.DisposableObserver;

import java.util.List;
import java.util.Objects;

/**
 * Loads the stored language, then the books filtered by it; subscriptions go into the inherited
 * disposables.
 */
public class BookListPresenter extends BasePresenter implements BooksPresenter {

    public LanguageRepository languageRepository;
    public SearchModel bookUseCase;

    public final AnalyticsTracker analytics;

    public Scheduler observeScheduler;
    public Scheduler subscribeScheduler;

    public List<LanguageInfo> languages;

    // The running books stream of the chosen language.
    public Disposable booksStream;

    public BookListPresenter(LanguageRepository languageRepository,
                             SearchModel bookUseCase,
                             AnalyticsTracker analytics,
                             Scheduler subscribeScheduler,
                             Scheduler observeScheduler) {
        super(15);
        this.languageRepository = languageRepository;
        this.bookUseCase = bookUseCase;
        this.analytics = analytics;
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
        LanguageEnvironment store = (LanguageEnvironment) languageRepository.provider;
        Objects.requireNonNull(store);

        /*get language, error will be handled in view*/
        disposables.add(
                Observable.defer(new LoadLanguageTask(store))
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribeWith(
                        new DisposableObserver<LanguageInfo>() {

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
                                analytics.trackLanguage(language.getLanguageName());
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
        // The stream of the previously chosen language ends first, so its later changes cannot
        // put that language's books back in the grid.
        if (presenter.booksStream != null) {
            presenter.booksStream.dispose();
        }
        presenter.addDisposable(presenter.booksStream =
                ((BookDataSource) searchModel.dataSource).observe()
                        .compose(new GetAllBooksTransformer(searchModel))
                        .compose(new FilterBooksTransformer(searchModel, chosenLanguage))
                        .subscribeOn(presenter.subscribeScheduler)
                        .observeOn(presenter.observeScheduler)
                        .subscribeWith(new BooksLoadObserver(presenter))
        );
    }

}
