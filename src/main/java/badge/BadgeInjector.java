package badge;

/**
 * The fragment component implements this to inject a BadgeFragment (see HiltFragment.injectIfNeeded).
 */
public interface BadgeInjector {
    void inject(BadgeFragment fragment);
}
