/*
 * Two constants, with codes 1 and 2, are paired with names. Each one registers itself in __values
 * by position when the class initializes. Lookups by code or name then scan that array.
 */
package TRom;

import java.io.Serializable;

public final class E_MESSAGE_TYPE implements Serializable {
    public static final int _COMMON = 1;

    public static final int _ADDVERTISEMENT = 2;


    /**
     * It has two slots, one per constant; the array declaration has to precede the constants it
     * collects.
     */
    private static E_MESSAGE_TYPE[] __values = new E_MESSAGE_TYPE[2];

    public static final E_MESSAGE_TYPE COMMON = new E_MESSAGE_TYPE(0, _COMMON, "COMMON");

    public static final E_MESSAGE_TYPE ADDVERTISEMENT = new E_MESSAGE_TYPE(1, _ADDVERTISEMENT, "ADDVERTISEMENT");

    public final int value() {
        return this.__value;
    }

    /**
     * The search is linear over both slots. convert(2) returns ADDVERTISEMENT from slot 1, and any
     * other code, 0 included, yields null once past the assert.
     */
    public static E_MESSAGE_TYPE convert(int val) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == val) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public static E_MESSAGE_TYPE convert(String s) {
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

    private E_MESSAGE_TYPE(int index, int val, String s) {
        this.__T = s;
        this.__value = val;
        __values[index] = this;
    }

    private String __T = new String();

    private int __value;

}
