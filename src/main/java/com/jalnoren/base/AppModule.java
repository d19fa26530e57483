/*
 * Keeps the Context a module was built with; each subclass supplies a name, a description and its
 * implementation of T.
 */
package com.jalnoren.base;

import android.content.Context;

/**
 * Base of the app's modules; T is the interface that the module serves.
 */
public abstract class AppModule<T> {

    protected final Context mContext;

    public AppModule(Context context) {
        mContext = context;
    }

    public abstract String getModuleName();

    public abstract String desc();

    protected abstract T getModuleImpl();
}
