/*
 * Reads and writes java.sql.Time as a 12-hour "hh:mm:ss a" string with an AM/PM marker. FACTORY
 * matches only the exact java.sql.Time type. Both directions run the shared SimpleDateFormat under
 * the adapter's lock.
 */
package app.sqltypes;

import dp.c0_2;
import dp.d0_2;
import dp.i_2;
import dp.x_2;

import java.io.IOException;
import java.sql.Time;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SqlTimeAdapter extends c0_2 {

    public static final d0_2 FACTORY = new d0_2() {
        @Override
        public final <T> c0_2<T> a(i_2 gson, jp.a_2<T> type) {
            return type.a == Time.class ? (c0_2<T>) new SqlTimeAdapter() : null;
        }
    };

    public final SimpleDateFormat format = new SimpleDateFormat("hh:mm:ss a");

    @Override
    public final Object a(kp.a_2 reader) throws IOException {
        if (reader.t0() == kp.b_2.NULL) {
            reader.k0();
            return null;
        }
        String s = reader.q0();
        try {
            synchronized (this) {
                // Parsing and the conversion to Time by milliseconds both happen inside the lock.
                Date date = format.parse(s);
                return new Time(date.getTime());
            }
        } catch (ParseException e) {
            // A string that does not match the pattern becomes an x_2 naming the string and
            // reader.R().
            throw new x_2("Failed parsing '" + s + "' as SQL Time; at path " + reader.R(), e);
        }
    }

    @Override
    public final void b(kp.c_2 writer, Object value) throws IOException {
        Time time = (Time) value;
        // A null value is written with writer.P() and never reaches the formatter.
        if (time == null) {
            writer.P();
            return;
        }
        String timeString;
        synchronized (this) {
            timeString = format.format(time);
        }
        writer.Y(timeString);
    }
}
