/*
 * Gives a Temporal whose plus is built on minus by negating the amount, so a subclass implements
 * only minus to get both directions.
 */
package chrono;

import org.threeten.bp.jdk8.DefaultInterfaceTemporalAccessor;

import org.threeten.bp.temporal.Temporal;
import org.threeten.bp.temporal.TemporalUnit;

public abstract class AbstractEraAdjuster extends DefaultInterfaceTemporalAccessor implements Temporal {

    public AbstractEraAdjuster() {
        super();
    }

    @Override
    public Temporal plus(long amountToAdd, TemporalUnit unit) {
        // Long.MIN_VALUE cannot be negated, so it is split into two steps
        if (amountToAdd == Long.MIN_VALUE) {
            return minus(Long.MAX_VALUE, unit).minus(1L, unit);
        }
        // For example, plus(5, unit) becomes minus(-5, unit).
        return minus(-amountToAdd, unit);
    }
}
