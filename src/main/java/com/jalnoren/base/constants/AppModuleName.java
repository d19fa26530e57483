/*
 * Holds module names as constants, such as the name PluginVungleTest expects from the Vungle
 * plug-in.
 */
package com.jalnoren.base.constants;

public final class AppModuleName {

    public static final String Vungle = "Vungle";
}
