/*
 * Base view model holding one MutableLiveData of ViewState for screens to observe.
 */
package base;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import state.ViewState;

/**
 * A view model that publishes its state.
 */
public class ViewStateHolder extends AndroidViewModel {
    /**
     * Starts with no value, so observers receive nothing until a subclass sets one.
     */
    public final MutableLiveData<ViewState> state = new MutableLiveData<>();

    public ViewStateHolder(Application app) {
        super(app);
    }
}
