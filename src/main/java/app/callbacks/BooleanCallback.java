package app.callbacks;

/** A test on one value. */
public interface BooleanCallback {
    boolean test(Object value);
}
