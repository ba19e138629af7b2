/*
 * Only stores the view and the repository given at construction; the repository is kept as a plain
 * Object.
 */
package splash;

/**
 * The splash screen's presenter: its view and the language repository.
 */
public class SplashPresenter {
    public final SplashView view;
    public final Object repository;

    public SplashPresenter(SplashView view, Object repository) {
        this.view = view;
        this.repository = repository;
    }
}
