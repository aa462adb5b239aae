package app.filter.selection;

/**
 * The fragment component implements this to inject a SelectionFilterFragment (see HiltFragment.injectIfNeeded).
 */
public interface SelectionFilterInjector {
    void inject(SelectionFilterFragment fragment);
}
