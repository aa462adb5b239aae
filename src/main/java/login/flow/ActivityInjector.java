/*
 * Interface that the activity's generated component is cast to for injecting LogoutNoUiActivity.
 */
package login.flow;

import com.norrovan.login.LogoutNoUiActivity;

public interface ActivityInjector {
    void injectActivity(LogoutNoUiActivity activity);
}
