package profile.display.state;

/**
 * The fragment component implements this to inject a ParticipantDetailFragment (see HiltFragment.injectIfNeeded).
 */
public interface ParticipantInjector {
    void inject(ParticipantDetailFragment fragment);
}
