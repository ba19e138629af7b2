/*
 * Runs each operator on a small source and asserts its whole output: the map multiplies by ten, an
 * empty source switches to the fallback while a non-empty one does not, and the scalar flat map
 * turns 3 into 4.
 */
package app.fenvolio;

import io.reactivex.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObservableCopiesTest {

    @Test
    public void theOperatorsEmitWhatTheirSourceAndFunctionsGive() {
        new ObservableMap<Integer, Integer>(Observable.just(1, 2), x -> x * 10).test().assertResult(10, 20);
        new SwitchIfEmptyObservable<>(Observable.<Integer>empty(), Observable.just(5)).test().assertResult(5);
        new SwitchIfEmptyObservable<>(Observable.just(1), Observable.just(5)).test().assertResult(1);
        new ScalarXMapObservable<Integer, Integer>(3, x -> Observable.just(x + 1)).test().assertResult(4);
    }
}
