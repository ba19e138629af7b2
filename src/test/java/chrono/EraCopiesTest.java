/*
 * Checks the defaults DefaultInterfaceEra gives an era that supplies only its value and display
 * name. ERA is the one supported field and get returns the value; precision queries answer ERAS
 * and date queries answer null. adjustInto leaves the date unchanged because its era is already 1.
 */
package chrono;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.TextStyle;
import org.threeten.bp.temporal.ChronoField;
import org.threeten.bp.temporal.ChronoUnit;
import org.threeten.bp.temporal.TemporalQueries;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class EraCopiesTest {

    /** The current era, as an era type built on the copy. */
    static final class CurrentEra extends DefaultInterfaceEra {
        @Override
        public int getValue() {
            return 1;
        }

        @Override
        public String getDisplayName(TextStyle style, Locale locale) {
            // The display name is fixed and ignores both style and locale.
            return "CE";
        }
    }

    @Test
    public void anEraAnswersItsQueries() {
        CurrentEra era = new CurrentEra();
        assertTrue(era.isSupported(ChronoField.ERA));
        assertFalse(era.isSupported(ChronoField.YEAR));
        assertEquals(1, era.get(ChronoField.ERA));
        assertEquals(ChronoUnit.ERAS, era.query(TemporalQueries.precision()));
        assertNull(era.query(TemporalQueries.localDate()));
        assertEquals(LocalDate.of(2020, 5, 1), era.adjustInto(LocalDate.of(2020, 5, 1)));
    }
}
