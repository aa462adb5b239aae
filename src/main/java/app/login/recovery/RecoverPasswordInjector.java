package app.login.recovery;

/**
 * The fragment component implements this to inject a RecoverPasswordFragment (see HiltFragment.injectIfNeeded).
 */
public interface RecoverPasswordInjector {
    void inject(RecoverPasswordFragment fragment);
}
