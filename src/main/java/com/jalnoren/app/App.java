/*
 * Keeps the running Application in a static field set in onCreate, so code without a Context can
 * reach it; get() returns null until then.
 */
package com.jalnoren.app;

import android.app.Application;

/**
 * The host app's Application; plug-ins reach the running instance through get().
 */
public class App extends Application {

    private static App instance;

    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
