/*
 * Declares one static native method, bound at runtime through JNI.
 */
package com.fenterel.utils;

public class HandleHelper {

    public static native void stopHandler(String ouId, String mailId);
}
