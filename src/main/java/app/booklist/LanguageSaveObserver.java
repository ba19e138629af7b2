/*
 * After the chosen language is saved, records it with analytics and reloads the books for it. A
 * save failure shows a message and is reported to Crashlytics.
 */
package app.booklist;

import io.syvotec.android.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import io.reactivex.observers.DisposableObserver;

public class LanguageSaveObserver extends DisposableObserver<Boolean> {
    public final int position;
    public final BookListPresenter presenter;

    public LanguageSaveObserver(BookListPresenter presenter, int position) {
        this.presenter = presenter;
        // position is the dialog index, which follows the order of presenter.languages.
        this.position = position;
    }

    @Override
    public void onNext(Boolean saved) {
        // Any emitted value, true or false, leads to the reload.
        presenter.analytics.trackLanguage(presenter.languages.get(position).getLanguageName());
        BookListPresenter.selectLanguage(presenter, presenter.languages.get(position));
    }

    @Override
    public void onError(Throwable e) {
        ((BookListView)presenter.view).showMessage(R.string.error_saving_selected_language);
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    @Override
    public void onComplete() { }
}
