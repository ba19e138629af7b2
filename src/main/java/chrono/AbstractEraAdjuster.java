package chrono;

import rf.AbstractTemporalAccessor;

import uf.TemporalAdjuster;
import uf.TemporalUnit;

public abstract class AbstractEraAdjuster extends AbstractTemporalAccessor implements TemporalAdjuster {

    public AbstractEraAdjuster() {
        super(1);
    }

    @Override
    public TemporalAdjuster plus(long amountToAdd, TemporalUnit unit) {
        // Long.MIN_VALUE cannot be negated, so it is split into two steps
        if (amountToAdd == Long.MIN_VALUE) {
            return minus(Long.MAX_VALUE, unit).minus(1L, unit);
        }
        // Plus is defined through minus, so subclasses must implement minus without calling plus.
        return minus(-amountToAdd, unit);
    }
}
