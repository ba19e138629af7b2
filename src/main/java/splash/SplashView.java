/*
 * The single callback a splash screen implements to leave the splash.
 */
package splash;

/**
 * The splash screen: it moves on to the next screen.
 */
public interface SplashView {
    void navigateNext();
}
