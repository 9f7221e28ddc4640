/*
 * Three constants map a code from 0 to 2 onto a name. The constructor fills the static __values
 * array slot by slot as each constant is created. The convert methods walk that array to look up a
 * constant by code or by name.
 */
package TRom;

import java.io.Serializable;

public final class E_COMMENTDATION_CODE implements Serializable {
    public static final int _NO_OPRATION = 0;

    public static final int _COMMENTDATION = 1;

    public static final int _DEPRECIATE = 2;


    /**
     * This must be declared before the constants so the array exists when their constructors run.
     */
    private static E_COMMENTDATION_CODE[] __values = new E_COMMENTDATION_CODE[3];

    public static final E_COMMENTDATION_CODE NO_OPRATION = new E_COMMENTDATION_CODE(0, _NO_OPRATION, "NO_OPRATION");

    public static final E_COMMENTDATION_CODE COMMENTDATION = new E_COMMENTDATION_CODE(1, _COMMENTDATION, "COMMENTDATION");

    public static final E_COMMENTDATION_CODE DEPRECIATE = new E_COMMENTDATION_CODE(2, _DEPRECIATE, "DEPRECIATE");

    public final int value() {
        return this.__value;
    }

    public static E_COMMENTDATION_CODE convert(int val) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == val) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    /**
     * Matching uses String.equals, so it is exact and case-sensitive: "DEPRECIATE" finds the third
     * constant, while "depreciate" matches none and reaches the assert or returns null.
     */
    public static E_COMMENTDATION_CODE convert(String s) {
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

    private E_COMMENTDATION_CODE(int index, int val, String s) {
        this.__T = s;
        this.__value = val;
        __values[index] = this;
    }

    private String __T = new String();

    private int __value;

}
