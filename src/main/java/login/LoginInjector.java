package login;

/**
 * The fragment component implements this to inject a LoginFragment (see HiltFragment.injectIfNeeded).
 */
public interface LoginInjector {
    void inject(LoginFragment fragment);
}
