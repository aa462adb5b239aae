package app.di;

/**
 * Activity-level component contract: the activity injectors plus the Hilt entry points.
 */
public abstract class BaseActivity implements ui.UiLifecycle, deeplink.DeeplinkHandler, loginflow.LoginFlowListener, ws.a_2,
        dagger.hilt.android.internal.managers.f_2.a_2, zs.a_2 {}
