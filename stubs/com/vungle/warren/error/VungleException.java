package com.vungle.warren.error;

/**
 * Stand-in for the Vungle SDK's error.
 */
public class VungleException extends Exception {

    public VungleException(String message) {
        super(message);
    }
}
