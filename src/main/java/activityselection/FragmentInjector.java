package activityselection;

/**
 * Injects the dependencies of an {@link SellaNoTimeSlotSelectFragment}.
 */
public interface FragmentInjector {
    /**
     * Called once per fragment instance, from the componentIndex 0 branch of
     * HiltFragment.injectIfNeeded.
     */
    void inject(SellaNoTimeSlotSelectFragment fragment);
}
