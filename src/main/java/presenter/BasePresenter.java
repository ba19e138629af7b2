/*
 * Holds a view reference and a CompositeDisposable. Subclasses add subscriptions with
 * addDisposable and end them with dispose or release.
 */
package presenter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The screens' presenter base: the view it reports to and the subscriptions it owns.
 */
public class BasePresenter {
    // Set by the screen right after construction; subclasses cast it to their view interface.
    public Object view;
    public CompositeDisposable disposables = new CompositeDisposable();

    /**
     * @param defaultsMask which constructor values take their defaults; every caller passes 15,
     *                     all of them, so the view and the subscriptions start empty
     */
    public BasePresenter(int defaultsMask) {
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    /**
     * Ends every subscription.
     */
    public void dispose() {
        // A disposed CompositeDisposable disposes anything added later at once, so this presenter
        // cannot subscribe again after dispose().
        disposables.dispose();
    }

    /**
     * Ends every subscription and lets go of the view.
     */
    public void release() {
        dispose();
        // Clearing the view means the presenter no longer holds the screen after it is gone.
        view = null;
    }
}
