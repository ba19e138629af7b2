package login;

import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;

/**
 * A silent chrome client, built to suppress all console messages.
 */
public class SilentChromeClient extends WebChromeClient {

    /**
     * Suppress the display of the console messages
     * @param consoleMessage The console messages
     * @return Always true, so the message is treated as handled
     */
    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        // Returning true marks every message as handled, so none reaches the default console
        // logging.
        return true;
    }
}
