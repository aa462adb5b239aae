package app.di;

/**
 * Service-level component contract.
 */
public abstract class BaseService implements notify.NotificationHost, zs.a_2 {}
