package quaredor;

/**
 * The fragment component implements this to inject a QuareDorFragment (see HiltFragment.injectIfNeeded).
 */
public interface QuareDorInjector {
    void inject(QuareDorFragment fragment);
}
