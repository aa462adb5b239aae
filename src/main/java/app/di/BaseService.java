package app.di;

import app.notify.AppMessagingInjector;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.internal.GeneratedComponent;

/**
 * Service-level component contract.
 */
public abstract class BaseService implements ServiceComponent, AppMessagingInjector, GeneratedComponent {}
