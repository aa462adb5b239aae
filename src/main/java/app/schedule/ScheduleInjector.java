package app.schedule;

/**
 * The fragment component implements this to inject a ScheduleDetailsFragment (see HiltFragment.injectIfNeeded).
 */
public interface ScheduleInjector {
    void inject(ScheduleDetailsFragment fragment);
}
