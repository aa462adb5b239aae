/*
 * Holds one mutable ValueSource reference, null until assigned, with no synchronization.
 */
package app.state;

import sources.ValueSource;

public final class ValueHolder<T> {
    public ValueSource<T> value;
}
