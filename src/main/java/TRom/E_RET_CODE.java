/*
 * Four constants carry negative codes with names. The private constructor records each in __values
 * by declaration order, and the convert methods search that array by code or by name.
 */
package TRom;

import java.io.Serializable;

public final class E_RET_CODE implements Serializable {
    public static final int _ERC_SYSTEM = -500;

    public static final int _ERC_NO_FOUND = -101;

    public static final int _ERC_PARA_ERR = -102;

    public static final int _ERC_QUA_ERR = -103;


    /**
     * Slots follow declaration order, not numeric order: -500 sits in slot 0, and -101, -102, -103
     * follow in slots 1 to 3.
     */
    private static E_RET_CODE[] __values = new E_RET_CODE[4];

    public static final E_RET_CODE ERC_SYSTEM = new E_RET_CODE(0, _ERC_SYSTEM, "ERC_SYSTEM");

    public static final E_RET_CODE ERC_NO_FOUND = new E_RET_CODE(1, _ERC_NO_FOUND, "ERC_NO_FOUND");

    public static final E_RET_CODE ERC_PARA_ERR = new E_RET_CODE(2, _ERC_PARA_ERR, "ERC_PARA_ERR");

    public static final E_RET_CODE ERC_QUA_ERR = new E_RET_CODE(3, _ERC_QUA_ERR, "ERC_QUA_ERR");

    public final int value() {
        return this.__value;
    }

    /**
     * For convert(-102), the loop checks -500, then -101, and matches ERC_PARA_ERR in slot 2.
     * Positive codes never match and fall to the assert or return null.
     */
    public static E_RET_CODE convert(int val) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == val) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public static E_RET_CODE convert(String s) {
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

    private E_RET_CODE(int index, int val, String s) {
        this.__T = s;
        this.__value = val;
        __values[index] = this;
    }

    private String __T = new String();

    private int __value;

}
