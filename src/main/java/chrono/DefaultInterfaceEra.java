/*
 * Implements the TemporalAccessor side of an era on top of its numeric value from getValue(). ERA
 * is the only supported ChronoField, and get and getLong return getValue() for it. query answers
 * precision with ERAS and null for the date, time and zone queries. Fields that are not
 * ChronoFields are delegated to the field itself, and adjustInto writes the value into another
 * temporal's ERA field.
 */
package chrono;

import org.threeten.bp.chrono.Era;
import org.threeten.bp.jdk8.DefaultInterfaceTemporalAccessor;

import org.threeten.bp.temporal.ChronoField;
import org.threeten.bp.temporal.ChronoUnit;
import org.threeten.bp.temporal.Temporal;
import org.threeten.bp.temporal.TemporalField;
import org.threeten.bp.temporal.TemporalQueries;
import org.threeten.bp.temporal.TemporalQuery;
import org.threeten.bp.temporal.UnsupportedTemporalTypeException;

/**
 * Subclasses give the era's value through Era.getValue().
 */
public abstract class DefaultInterfaceEra extends DefaultInterfaceTemporalAccessor implements Era {

    public DefaultInterfaceEra() {
        super();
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
            // Returned as is, so ERA skips the range check in the other branch.
            return getValue();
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
        if (query == TemporalQueries.precision()) {
            // ERAS is reported as precision because an era is measured in whole eras.
            return (R) ChronoUnit.ERAS;
        } else if (query == TemporalQueries.chronology() || query == TemporalQueries.zone() ||
                query == TemporalQueries.zoneId() || query == TemporalQueries.offset() ||
                query == TemporalQueries.localDate() || query == TemporalQueries.localTime()) {
            return null;
        }
        // Any other query, including a custom one, works on this object through queryFrom.
        return query.queryFrom(this);
    }
    @Override
    public long getLong(TemporalField field) {
        if (field == ChronoField.ERA) {
            return getValue();
        } else if (field instanceof ChronoField) {
            // Any ChronoField other than ERA throws here.
            throw new UnsupportedTemporalTypeException("Unsupported field: " + field);
        }
        // A custom field reads its own value from the era through getFrom.
        return field.getFrom(this);
    }
    /**
     * temporal.with returns the adjusted result, a copy for immutable temporals. It throws if the
     * target does not support ERA.
     */
    @Override
    public Temporal adjustInto(Temporal temporal) {
            // Writes this era's value into the target's ERA field.
            return temporal.with(ChronoField.ERA, getValue());
        }
    }
