/*
 * Holds the SQL type factories, which are filled in only when java.sql.Date can be loaded at
 * runtime; otherwise every field stays null. dateFactory and timestampFactory copy a
 * java.util.Date into the matching java.sql subclass by milliseconds. The three adapter factories
 * come from the adapter classes.
 */
package app.sqltypes;

import dp.d0_2;

import java.sql.Date;
import java.sql.Timestamp;

// utility class
public final class SqlTypes {

    public static final boolean supported;

    static {
        boolean instantiable = false;
        try {
            // Class.forName is used as a probe, and a ClassNotFoundException leaves supported
            // false.
            Class.forName("java.sql.Date");
            instantiable = true;
        } catch (ClassNotFoundException ignored) {
        }
        supported = instantiable;
    }

    public static gp.d_2.a_2 dateFactory;
    public static gp.d_2.a_2 timestampFactory;
    public static d0_2 sqlDateFactory;
    public static d0_2 sqlTimeFactory;
    public static d0_2 sqlTimestampFactory;

    static {
        // This block runs after supported is set, because the first static block comes earlier in
        // the class.
        if (supported) {
            dateFactory = new gp.d_2.a_2(Date.class) {
                @Override
                public final java.util.Date a(java.util.Date date) {
                    return new Date(date.getTime());
                }
            };
            timestampFactory = new gp.d_2.a_2(Timestamp.class) {
                @Override
                public final java.util.Date a(java.util.Date date) {
                    return new Timestamp(date.getTime());
                }
            };
            sqlDateFactory = SqlDateAdapter.FACTORY;
            sqlTimeFactory = SqlTimeAdapter.FACTORY;
            sqlTimestampFactory = SqlTimestampAdapter.FACTORY;
        } else {
            dateFactory = null;
            timestampFactory = null;
            sqlDateFactory = null;
            sqlTimeFactory = null;
            sqlTimestampFactory = null;
        }
    }

}
