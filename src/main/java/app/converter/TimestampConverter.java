/*
 * Converts both ways without loss: a Date and its millisecond count round-trip exactly.
 */
package app.converter;

import java.util.Date;

/**
 * Room type converter of the session tables: a Date is stored as its epoch milliseconds.
 */
public final class TimestampConverter {

    /**
     * A null date throws NullPointerException.
     */
    public long toTimestamp(Date date) {
        return date.getTime();
    }

    public Date fromTimestamp(long value) {
        return new Date(value);
    }
}
