package app.moreactions;

/**
 * The fragment component implements this to inject a MoreFragment (see HiltFragment.injectIfNeeded).
 */
public interface MoreInjector {
    void inject(MoreFragment fragment);
}
