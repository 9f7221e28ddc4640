/*
 * Defines fourteen return-code constants, each pairing an int with its name, plus a public int
 * constant for each value. Each constant's constructor registers itself in the static __values
 * table at its index. The two convert methods scan that table to map an int or a name back to the
 * shared instance.
 */
package TRom;

import java.io.Serializable;

public final class RetCode
        implements Serializable
{

    /**
     * This must be declared before the constants, because static fields initialize in order and,
     * if it came after them, it would still be null when the constructors store into it. Indexes 0
     * to 13 are each filled exactly once below.
     */
    private static RetCode __values[] = new RetCode[14];
    public static final int _ACTIVECODE_ERROR = 2;
    public static final int _ACTIVECODE_INVALID = 8;
    public static final int _ACTIVITY_CDKEY_NOT_FOUND = 12;
    public static final int _ACTIVITY_ERROR = 7;
    public static final int _ACTIVITY_NOT_FOUND = 11;
    public static final int _CDKEY_HISTORY_NOT_FOUND = 13;
    public static final int _GETCDKEY_AGAIN = 9;
    public static final int _GET_CDKEY_FAIL = 4;
    public static final int _GIFTPACKAGE_COUNT_ERROR = 10;
    public static final int _GIFTPACKAGE_ERROR = 6;
    public static final int _SUCCESS = 0;
    public static final int _SYSERROR = 1;
    public static final int _SYS_ERROR = 5;
    public static final int _TOKEN_ERROR = 3;
    public static final RetCode ACTIVECODE_ERROR = new RetCode(2, 2, "ACTIVECODE_ERROR");
    public static final RetCode ACTIVECODE_INVALID = new RetCode(8, 8, "ACTIVECODE_INVALID");
    public static final RetCode ACTIVITY_CDKEY_NOT_FOUND = new RetCode(12, 12, "ACTIVITY_CDKEY_NOT_FOUND");
    public static final RetCode ACTIVITY_ERROR = new RetCode(7, 7, "ACTIVITY_ERROR");
    public static final RetCode ACTIVITY_NOT_FOUND = new RetCode(11, 11, "ACTIVITY_NOT_FOUND");
    public static final RetCode CDKEY_HISTORY_NOT_FOUND = new RetCode(13, 13, "CDKEY_HISTORY_NOT_FOUND");
    public static final RetCode GETCDKEY_AGAIN = new RetCode(9, 9, "GETCDKEY_AGAIN");
    public static final RetCode GET_CDKEY_FAIL = new RetCode(4, 4, "GET_CDKEY_FAIL");
    public static final RetCode GIFTPACKAGE_COUNT_ERROR = new RetCode(10, 10, "GIFTPACKAGE_COUNT_ERROR");
    public static final RetCode GIFTPACKAGE_ERROR = new RetCode(6, 6, "GIFTPACKAGE_ERROR");
    public static final RetCode SUCCESS = new RetCode(0, 0, "SUCCESS");
    public static final RetCode SYSERROR = new RetCode(1, 1, "SYSERROR");
    public static final RetCode SYS_ERROR = new RetCode(5, 5, "SYS_ERROR");
    public static final RetCode TOKEN_ERROR = new RetCode(3, 3, "TOKEN_ERROR");
    private String __T;
    private int __value;

    private RetCode(int index, int value, String name)
    {
        __T = new String();
        __value = value;
        __T = name;
        __values[index] = this;
    }

    /**
     * This scans all 14 slots in order, so for example convert(9) returns GETCDKEY_AGAIN. An
     * unknown value returns null, after an AssertionError when assertions are enabled.
     */
    public static RetCode convert(int value)
    {
        for(int index = 0; index < __values.length; index++)
            if(__values[index].value() == value)
                return __values[index];
        assert false;
        return null;
    }

    /**
     * Matching is by exact, case-sensitive name, so convert("SYS_ERROR") gives the constant with
     * value 5, distinct from SYSERROR with value 1. A null or unknown name falls through to null.
     */
    public static RetCode convert(String name)
    {
        for(int index = 0; index < __values.length; index++)
            if(__values[index].toString().equals(name))
                return __values[index];
        assert false;
        return null;
    }

    public final int value()
    {
        return __value;
    }

    public final String toString()
    {
        return __T;
    }

}
