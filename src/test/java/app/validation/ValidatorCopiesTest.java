/*
 * Checks PublicClassValidator on a package-private nested class, expecting one error with this
 * exact message, and on this public class, expecting none; CompositeValidator must also accept
 * this class.
 */
package app.validation;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.TestClass;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ValidatorCopiesTest {

    /**
     * Package-private and empty, which is what makes the validator report it.
     */
    static class HiddenTests {
    }

    @Test
    public void aNonPublicTestClassIsReported() {
        List<Exception> errors = new PublicClassValidator().validate(new TestClass(HiddenTests.class));
        assertEquals(1, errors.size());
        assertEquals("The class app.validation.ValidatorCopiesTest$HiddenTests is not public.",
                errors.get(0).getMessage());
        assertTrue(new PublicClassValidator().validate(new TestClass(ValidatorCopiesTest.class)).isEmpty());
        assertTrue(new CompositeValidator().validate(new TestClass(ValidatorCopiesTest.class)).isEmpty());
    }
}
