/*
 * Holds a size limit that the messaging code shares.
 */
package com.devlomi.fireapp.utils;

public class FireConstants {
    // In bytes.
    public static final int MAX_MESSAGE_SIZE = 4096;
}
