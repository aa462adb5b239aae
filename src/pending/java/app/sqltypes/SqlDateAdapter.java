/*
 * Reads and writes java.sql.Date as a string in the "MMM d, yyyy" pattern. FACTORY returns a new
 * adapter only when the requested type is exactly java.sql.Date, and null for every other type.
 */
package app.sqltypes;

import dp.c0_2;
import dp.d0_2;
import dp.i_2;
import dp.x_2;

import java.io.IOException;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateAdapter extends c0_2 {
    public static final d0_2 FACTORY = new d0_2() {
        @Override
        public final <T> c0_2<T> a(i_2 gson, jp.a_2<T> type) {
            return type.a == Date.class ? (c0_2<T>) new SqlDateAdapter() : null;
        }
    };

    /**
     * SimpleDateFormat built without a locale uses the default one, so month abbreviations follow
     * the device setting.
     */
    public final SimpleDateFormat format = new SimpleDateFormat("MMM d, yyyy");

    @Override
    public final Object a(kp.a_2 reader) throws IOException {
        if (reader.t0() == kp.b_2.NULL) {
            reader.k0();
            return null;
        }
        String s = reader.q0();
        try {
            java.util.Date utilDate;
            // SimpleDateFormat is not thread-safe, so parsing and formatting share the adapter's
            // lock.
            synchronized (this) {
                utilDate = format.parse(s);
            }
            return new Date(utilDate.getTime());
        } catch (ParseException e) {
            // Parse failures are rethrown as x_2, with the offending string and reader.R()
            // included in the message.
            throw new x_2("Failed parsing '" + s + "' as SQL Date; at path " + reader.R(), e);
        }
    }

    @Override
    public final void b(kp.c_2 writer, Object value) throws IOException {
        Date date = (Date) value;
        // A null value is written through writer.P() rather than being formatted.
        if (date == null) {
            writer.P();
            return;
        }
        String dateString;
        synchronized (this) {
            dateString = format.format(date);
        }
        writer.Y(dateString);
    }
}
