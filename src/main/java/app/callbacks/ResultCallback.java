package app.callbacks;

/** Maps one value to another. */
public interface ResultCallback {
    Object apply(Object value);
}
