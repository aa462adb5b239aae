package app.di;

/**
 * Application-level component contract: injects the application and exposes the Hilt
 * component builder entry points.
 */
public abstract class BaseComponent implements AppInjector, us.a_2.a_3, dagger.hilt.android.internal.managers.c_2.a_2,
        dagger.hilt.android.internal.managers.g_2.a_2, zs.a_2 {}
