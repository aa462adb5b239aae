package ui;

import app.ui.BaseActivity;

/**
 * The activity component implements this, which lets app.ui.DashboardState inject each
 * BaseActivity.
 */
public interface UiLifecycle {
    void injectMainActivity(BaseActivity activity);
}
