/*
 * Lets a component receive the Toolbar it should use.
 */
package app.main.listeners;

import androidx.appcompat.widget.Toolbar;

public interface ToolbarHolder {
    void setToolbar(Toolbar toolbar);
}
