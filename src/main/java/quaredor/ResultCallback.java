package quaredor;

/**
 * Single-method callback that is handed the QuareDorFragment itself, so an implementation
 * can act on that fragment.
 */
public interface ResultCallback {
    void onResult(QuareDorFragment fragment);
}
