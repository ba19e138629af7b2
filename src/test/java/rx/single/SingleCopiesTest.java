/*
 * A Robolectric test of the Single operators in rx.single. SingleDoOnSuccess hands 2 to its
 * consumer and emits it unchanged. SingleDoOnError hands the IOException to its consumer and lets
 * the error go on, and SingleResumeNext replaces that error with SingleJust(7). The shared list
 * shows the order: the success value first, then the error object itself.
 */
package rx.single;

import io.reactivex.Single;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class SingleCopiesTest {

    @Test
    public void theOperatorsEmitWhatTheirSourceAndFunctionsGive() {
        List<Object> seen = new ArrayList<>();
        new SingleDoOnSuccess<>(new SingleJust<>(2), seen::add).test().assertResult(2);

        IOException failure = new IOException("down");
        Single<Integer> failing = Single.error(failure);
        new SingleResumeNext<>(new SingleDoOnError<>(failing, seen::add), e -> new SingleJust<>(7))
                .test().assertResult(7);
        assertEquals(2, seen.get(0));
        assertEquals(failure, seen.get(1));
    }
}
