/*
 * Two constants, with codes 1 and 2, are paired with names and collected into __values by
 * position. The convert methods scan that array to recover a constant from its code or its name.
 */
package TRom;

import java.io.Serializable;

public final class E_WHITELIST_TYPE implements Serializable {
    public static final int _EBT_APP_SCREEN_CAST = 1;

    public static final int _EBT_APP_FORBID_INSTALLING = 2;


    /**
     * It is sized for exactly two constants and must be declared before them.
     */
    private static E_WHITELIST_TYPE[] __values = new E_WHITELIST_TYPE[2];

    public static final E_WHITELIST_TYPE EBT_APP_SCREEN_CAST = new E_WHITELIST_TYPE(0, _EBT_APP_SCREEN_CAST, "EBT_APP_SCREEN_CAST");

    public static final E_WHITELIST_TYPE EBT_APP_FORBID_INSTALLING = new E_WHITELIST_TYPE(1, _EBT_APP_FORBID_INSTALLING, "EBT_APP_FORBID_INSTALLING");

    public final int value() {
        return this.__value;
    }

    /**
     * Code 1 sits in slot 0, so convert(1) returns EBT_APP_SCREEN_CAST. Code 0 matches nothing and
     * reaches the assert or returns null.
     */
    public static E_WHITELIST_TYPE convert(int val) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == val) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public static E_WHITELIST_TYPE convert(String s) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].toString().equals(s)) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public final String toString() {
        return this.__T;
    }

    private E_WHITELIST_TYPE(int index, int val, String s) {
        this.__T = s;
        this.__value = val;
        __values[index] = this;
    }

    private String __T = new String();

    private int __value;

}
