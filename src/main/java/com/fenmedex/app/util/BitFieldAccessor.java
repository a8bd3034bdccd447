/*
 * Reads and writes bit fields of an int: bits 0–3, 4–6, 7 and 9–11, with bit 8 untouched; setters
 * clear the field through a 16-bit mask, then OR in the shifted bits.
 */
package com.fenmedex.app.util;

public class BitFieldAccessor {
    public int getLowNibble(int value) {
        return value & 0x0000000F;
    }

    public int getMiddleBits(int value) {
        return value >> 4 & 0x00000007;
    }

    public int getBit7(int value) {
        return value >> 7 & 0x00000001;
    }

    public int getHighBits(int value) {
        return value >> 9 & 0x00000007;
    }

    public int setLowNibble(int value, int bits) {
        // Example: 0x1234 with 5 gives 0x1235.
        return (value & 0xFFF0) | bits;
    }

    public int setMiddleBits(int value, int bits) {
        return (value & 0xFF8F) | (bits << 4);
    }

    public int setBit7(int value, int bits) {
        return (value & 0xFF7F) | (bits << 7);
    }

    public int setHighBits(int value, int bits) {
        return (value & 0xF1FF) | (bits << 9);
    }
}
