package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import auth.ApiException;

import lifecycle.ViewModelOwner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoadListenersTest {

    @Test
    public void successPublishesTheResponseAndFailuresTheirException() {
        AppViewModel model = new AppViewModel(RuntimeEnvironment.getApplication());
        ViewModelOwner response = new ViewModelOwner();
        new LoadSuccessListener(model, response).onSuccess(null);
        assertSame(response, model.state.getValue().value);

        IllegalStateException failure = new IllegalStateException("offline");
        new LoadFailureListener(model).onFailure(failure);
        assertSame(failure, model.state.getValue().exception);

        new LoadFailureListener(model).onFailure(new ApiException(response));
        assertSame(response, ((ApiException) model.state.getValue().exception).response);
    }
}
