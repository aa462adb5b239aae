package app.di;

/**
 * Retained-component contract combining the Hilt component builder entry points.
 */
public abstract class BaseFragment implements ts.a_2, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, zs.a_2 {}
