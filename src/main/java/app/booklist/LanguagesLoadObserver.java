/*
 * Stores each emitted language list in presenter.languages, replacing the last one. On error the
 * previous list, or null if none arrived, stays in place while a message shows and the error goes
 * to Crashlytics.
 */
package app.booklist;

import io.syvotec.android.R;

import java.util.List;

import model.LanguageInfo;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import io.reactivex.observers.DisposableObserver;

public class LanguagesLoadObserver extends DisposableObserver<List<LanguageInfo>> {
    public final BookListPresenter presenter;

    public LanguagesLoadObserver(BookListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onNext(List<LanguageInfo> languages) {
        presenter.languages = languages;
    }

    @Override
    public void onError(Throwable e) {
        ((BookListView)presenter.view).showMessage(R.string.error_loading_languages);
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    @Override
    public void onComplete() { }
}
