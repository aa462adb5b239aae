package app.callbacks;

/** Takes one value. */
public interface VoidCallback {
    void call(Object value);
}
