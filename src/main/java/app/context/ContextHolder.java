/*
 * Keeps the BaseApplication passed in as a final, publicly readable Context.
 */
package app.context;

import android.content.Context;

import app.di.BaseApplication;

public final class ContextHolder {

    public final Context context;

    public ContextHolder(BaseApplication context) {
        super();
        this.context = context;
    }
}
