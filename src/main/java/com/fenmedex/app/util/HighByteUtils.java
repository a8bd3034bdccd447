/*
 * Extracts bits 8–15 of an int, so 0x1234 gives 0x12.
 */
package com.fenmedex.app.util;

//取u16的高八位
public class HighByteUtils {
    public static int getHighByte(int value) {
        return value >> 8 & 0xFF;
    }
}
