/*
 * Build constants for the Vungle plugin: build type, debug switch, package name and version.
 */
package com.jalnoren.plugin.vungle;

public final class VungleConfig {

    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.jalnoren.plugin.vungle";
    public static final int VERSION_CODE = 9577000;
    public static final String VERSION_NAME = "9.57.70.00";
}
