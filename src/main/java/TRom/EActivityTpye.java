/*
 * Three fixed constants, each pairing an int code with a name. The private constructor stores
 * every constant in the static __values array at its index. Both convert methods search that array
 * in order, one by code and one by name.
 */
package TRom;

import java.io.Serializable;

public final class EActivityTpye implements Serializable {
    public static final int _PURCHASE_GIFT_PKG = 0;

    public static final int _SHAKE_INTERNAL_GIFT_PKG = 1;

    public static final int _SHAKE_EXTERNAL_GIFT_PKG = 2;


    /**
     * This array must stay declared above the constants, because static initializers run top to
     * bottom. Otherwise the constructor would store into a null array.
     */
    private static EActivityTpye[] __values = new EActivityTpye[3];

    public static final EActivityTpye PURCHASE_GIFT_PKG = new EActivityTpye(0, _PURCHASE_GIFT_PKG, "PURCHASE_GIFT_PKG");

    public static final EActivityTpye SHAKE_INTERNAL_GIFT_PKG = new EActivityTpye(1, _SHAKE_INTERNAL_GIFT_PKG, "SHAKE_INTERNAL_GIFT_PKG");

    public static final EActivityTpye SHAKE_EXTERNAL_GIFT_PKG = new EActivityTpye(2, _SHAKE_EXTERNAL_GIFT_PKG, "SHAKE_EXTERNAL_GIFT_PKG");

    public final int value() {
        return this.__value;
    }

    /**
     * A code with no match, such as 7, fails the assert when assertions are enabled and otherwise
     * falls through to return null.
     */
    public static EActivityTpye convert(int val) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == val) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public static EActivityTpye convert(String s) {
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

    /**
     * The index picks the array slot, and val is the wire code; here the two happen to match.
     */
    private EActivityTpye(int index, int val, String s) {
        this.__T = s;
        this.__value = val;
        __values[index] = this;
    }

    private String __T = new String();

    private int __value;

}
