package chrono;

import qf.MessageFormatter;

import rf.AbstractTemporalAccessor;
import rf.EraValue;
import rf.TemporalAccessor;

import uf.ChronoField;
import uf.Eras;
import uf.TemporalAdjuster;
import uf.TemporalField;
import uf.TemporalQueries;
import uf.TemporalQuery;
import uf.UnsupportedTemporalException;

/**
 * Subclasses must also be EraValue, because the era is read by casting this.
 */
public abstract class AbstractEraChronology extends AbstractTemporalAccessor implements TemporalAccessor {

    public AbstractEraChronology() {
        super(1);
    }

    @Override
    public boolean isSupported(TemporalField field) {
        // Of the ChronoFields only ERA is supported; other fields decide for themselves, and null
        // is unsupported.
        if (field instanceof ChronoField) {
            return field == ChronoField.ERA;
        }

        return field != null && field.isSupportedBy(this);
    }

    @Override
    public int get(TemporalField field) {
        if (field == ChronoField.ERA) {
            return ((EraValue)this).value;
        }
        else {
            // Values of other fields are checked against their range so they fit in an int.
            return range(field).checkValidIntValue(getLong(field), field);
        }
    }
    @SuppressWarnings("unchecked")
    @Override
    public <R> R query(TemporalQuery<R> query) {
        // An era has no chronology, zone, offset, date or time, so those queries return null.
        if (query == TemporalQueries.PRECISION) {
            return (R) Eras.ERAS;
        } else if (query == TemporalQueries.CHRONO || query == TemporalQueries.ZONE ||
                query == TemporalQueries.ZONE_ID || query == TemporalQueries.OFFSET ||
                query == TemporalQueries.LOCAL_DATE || query == TemporalQueries.LOCAL_TIME) {
            return null;
        }
        return query.queryFrom(this);
    }
    @Override
    public long getLong(TemporalField field) {
        if (field == ChronoField.ERA) {
            return ((EraValue) this).value;
        } else if (field instanceof ChronoField) {
            // Any ChronoField other than ERA throws here.
            throw new UnsupportedTemporalException(MessageFormatter.format("Unsupported field: ", field));
        }
        return field.getFrom(this);
    }
    @Override
    public TemporalAdjuster adjustInto(TemporalAdjuster temporal) {
            // Writes this era's value into the target's ERA field.
            return temporal.with(ChronoField.ERA, ((EraValue) this).value);
        }
    }
