/*
 * Wraps one 32-bit device word and reads or rewrites its packed fields in place. The low byte
 * holds an enable flag and seven per-bit switches. The second byte is a mode value whose top bit,
 * bit 15, doubles as a power flag and whose bits 8–14 are exposed as a seven-entry bit array. The
 * upper 16 bits are a minute count split into hour and minute. Setters change flags through masks
 * and shifts, so callers read getRawValue after a change.
 */
package com.fenmedex.app.util;

public class DeviceStatusWord {

    private int flags;

    public DeviceStatusWord(int flags) {
        this.flags = flags;
    }

    public boolean isEnabled() {
        // True when any of the low eight bits is set, not just bit 0, so a word given setBitAt(3,
        // 1) still reads as enabled after setEnabled(false) clears bit 0.
        return ((flags & 0x000000FF) != 0x00);
    }

    public int getTotalMinutes() {
        // The mask keeps bits 16–31 and the signed shift moves them down: flags 0x05DC0000 gives
        // 1500, and a word with bit 31 set comes out negative.
        return (flags & 0xFFFF0000) >> 16;
    }

    public int getHour() {
        // 1500 minutes gives 1500 / 60 = 25, wrapped by % 24 to hour 1; getMinute gives 1500 % 60
        // = 0.
        return (getTotalMinutes() / 60) % 24;
    }

    public int getMinute() {
        return (getTotalMinutes()) % 60;
    }

    public int getMode() {
        // Includes bit 15, so a word whose power flag is on reads at least 128 here.
        return (flags & 0x0000FF00) >> 8;
    }

    public void setEnabled(boolean enable) {
        flags &= 0xFFFFFFFE;
        flags |= enable ? 1 : 0;
    }

    public void setMode(int mode) {
        flags &= 0xFFFF00FF;
        // mode is not masked: values above 255 reach into the minute field, so callers pass 0–255.
        flags |= mode << 8;
    }

    public void setTotalMinutes(int minute) {
        flags &= 0x0000FFFF;
        // Bits of minute above bit 15 are shifted out of the int; 1500 becomes 0x05DC0000.
        flags |= minute << 16;
    }

    public int getRawValue() {
        return flags;
    }

    /**
     * Entry i is bit i + 8, so the array covers bits 8–14 and leaves out bit 15, the power flag.
     */
    public int[] getBitArray() {
        int[] bitArray = new int[7];
        for (int i = 0; i < 7; i++) {
            bitArray[i] = ((flags >> (i + 8)) & 1);
        }
        return bitArray;
    }

    public void setBit(int index, int value) {
        // index counts from bit 8, matching getBitArray; a value other than 0 or 1 leaves flags
        // unchanged.
        if (value == 1)
            flags = flags | (1 << (index + 8));
        else if (value == 0)
            flags = flags & ~(1 << (index + 8));
    }

    public boolean isPowerOn() {
        return ((flags >> 15) & 1) == 1;
    }

    public void setPowerOn(boolean isPowerOn) {
        if (isPowerOn)
            flags |= (1 << 15);
        else if (!isPowerOn)
            flags &= ~(1 << 15);
    }

    public boolean isAnyEnabled() {
        return ((flags & 0x000000FF) != 0x00);
    }

    public void setEnabledFlag(int enabled) {
        // Bit 0 is cleared first, so any input other than 1, such as 2 or -1, disables.
        flags &= 0xFFFFFFFE;
        if (enabled == 1) {
            flags |= 1;
        }
    }

    /**
     * Unlike getBitArray, this reads bits 0–6 of the low byte: entry i is bit i.
     */
    public boolean[] getBoolArray() {
        boolean[] bitArray = new boolean[7];
        for (int i = 0; i < 7; i++) {
            if (((flags >> i) & 1) != 0) {
                bitArray[i] = true;
            } else {
                bitArray[i] = false;
            }
        }
        return bitArray;
    }

    public void setBitAt(int index, int value) {
        // index is an absolute bit number here, not offset by 8 as in setBit.
        if (value == 1)
            flags = flags | (1 << index);
        else if (value == 0)
            flags = flags & ~(1 << index);
    }

    public int setBit7Value(boolean power) {
        int withoutBit7 = getValueWithoutBit7();
        int bit7 = getBit7();

        if (power) {
            flags = withoutBit7 | (0x1 << 7);
        } else {
            flags = withoutBit7 & ~(0x1 << 7);
        }
        return flags;
    }

    private int getValueWithoutBit7() {
        int flags_Bit7 = flags;
        flags_Bit7 = flags_Bit7 & ~(0x01 << 7);
        return flags_Bit7;
    }

    private int getBit7() {
        int valueBit7 = (flags >> 7) & 1;
        return valueBit7;
    }

    public Boolean isBit7Set() {
        if (getBit7() == 0)
            return false;
        else
            return true;
    }

    public int getLowByte() {
        return flags & 0xFF;
    }

    public int getMidByte() {
        return (flags >> 8) & 0xFF;
    }

    public int getHighByte() {
        return (flags >> 16) & 0xFF;
    }

    /**
     * Places the high byte between 0x30 and 0x05: with getHighByte() = 0x1E the result is
     * 0x301E05.
     */
    public int buildCommand() {
        int commandHigh = 0x30;
        int commandLow = getHighByte();
        return (((commandHigh << 8) | commandLow) << 8) | 0x05;
    }

    public int getCommandCode() {
        // Same layout as buildCommand with the middle byte fixed at 0.
        return 0x300005;
    }

    public void setMidByte(int midByte) {
        // Rebuilds the word from the low and third bytes around midByte and drops bits 24–31:
        // 0xAB1E0201 with midByte 0x07 becomes 0x001E0701.
        flags = getLowByte() | (((getHighByte() << 8) | midByte) << 8);
    }

    /**
     * Same value as getLowByte; getStatusMid/getSecondByte and getStatusHigh/getThirdByte likewise
     * mirror getMidByte and getHighByte.
     */
    public int getStatusLow() {
        return flags & 0xFF;
    }

    public int getStatusHigh() {
        return (flags >> 16) & 0xFF;
    }

    public int getStatusMid() {
        return (flags >> 8) & 0xFF;
    }


    public int getLowestByte() {
        return flags & 0xFF;
    }


    public int getSecondByte() {
        return (flags >> 8) & 0xFF;
    }

    public int getThirdByte() {
        return (flags >> 16) & 0xFF;
    }
}
