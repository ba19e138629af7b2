package app.booklist;

import io.syvotec.android.R;

import java.util.List;

import model.LanguageInfo;
import reporting.CrashReporter;
import streams.SearchObserver;

public class LanguagesLoadObserver extends SearchObserver<List<LanguageInfo>> {
    public final BookListPresenter presenter;

    public LanguagesLoadObserver(BookListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<LanguageInfo> languages) {
        // Each emission replaces the list; later dialogs and selections index into the latest one.
        presenter.languages = languages;
    }

    @Override
    public void onError(Throwable e) {
        ((BookListView)presenter.view).showMessage(R.string.error_loading_languages);
        CrashReporter.get().report(e);
    }

    @Override
    public void onComplete() { }
}
