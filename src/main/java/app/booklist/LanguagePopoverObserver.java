/*
 * Turns the stored language and presenter.languages into the names and the preselected index for
 * the language dialog. A load failure shows a message and is reported to Crashlytics.
 */
package app.booklist;

import io.syvotec.android.R;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import model.LanguageInfo;
import io.reactivex.observers.DisposableObserver;

public class LanguagePopoverObserver extends DisposableObserver<LanguageInfo> {
    public final BookListPresenter presenter;

    public LanguagePopoverObserver(BookListPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shows the language dialog with the current language selected.
     * @param languageInfo the current selected language
     */
    @Override
    public void onNext(LanguageInfo languageInfo) {
        // Stays 0, the first entry, when the stored name matches no language.
        int languageIndex = 0;
        // presenter.languages must be non-null; the fragment only starts this load once it is set.
        String[] languageNames = new String[presenter.languages.size()];

        for (int i = 0 ; i < presenter.languages.size() ; i++) {
            // Matching is by name; with duplicate names the last match wins.
            if(presenter.languages.get(i).getLanguageName().equals(languageInfo.getLanguageName())) {
                languageIndex = i;
            }
            languageNames[i] = presenter.languages.get(i).getLanguageName();
        }

        ((BookListView)presenter.view).showLanguageDialog(languageNames, languageIndex);
    }

    @Override
    public void onError(Throwable e) {
        ((BookListView)presenter.view).showMessage(R.string.error_opening_languagepopover);
        FirebaseCrashlytics.getInstance().recordException(e);
    }

    @Override
    public void onComplete() { }
}
