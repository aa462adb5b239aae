/*
 * Handles java.sql.Timestamp by delegating to the adapter that gson.e returns for java.util.Date.
 * Reading converts the resulting Date to a Timestamp by its milliseconds. Writing passes the
 * Timestamp straight through, since Timestamp is a Date subclass.
 */
package app.sqltypes;

import dp.c0_2;
import dp.d0_2;
import dp.i_2;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public final class SqlTimestampAdapter extends c0_2 {
    public static final d0_2 FACTORY = new d0_2() {
        @Override
        public final <T> c0_2<T> a(i_2 gson, jp.a_2<T> type) {
            if (type.a != Timestamp.class)
                return null;
            // The delegate is fetched once, when this factory matches, and is then held by the new
            // adapter.
            return (c0_2<T>) new SqlTimestampAdapter(gson.e(new jp.a_2<>(Date.class)));
        }
    };

    public final c0_2<Date> dateAdapter;

    public SqlTimestampAdapter(c0_2 dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public final Object a(kp.a_2 reader) throws IOException {
        Date date = dateAdapter.a(reader);
        // Null stays null. Otherwise only getTime's milliseconds carry over into the Timestamp.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public final void b(kp.c_2 writer, Object value) throws IOException {
        Timestamp timestamp = (Timestamp) value;
        dateAdapter.b(writer, timestamp);
    }
}
