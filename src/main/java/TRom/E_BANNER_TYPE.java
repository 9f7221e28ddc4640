/*
 * Four constants pair an int code with a name. The private constructor registers each one in the
 * static __values array by position. The convert methods scan that array linearly to turn a code
 * or a name back into its constant.
 */
package TRom;

import java.io.Serializable;

public final class E_BANNER_TYPE implements Serializable {
    public static final int _EBT_APP = 1;

    public static final int _EBT_COLUMN = 2;

    public static final int _EBT_CATEGORY = 3;

    public static final int _EBT_URL = 4;


    /**
     * The size must equal the number of constants; one more constant than slots would overflow the
     * array during static initialization.
     */
    private static E_BANNER_TYPE[] __values = new E_BANNER_TYPE[4];

    public static final E_BANNER_TYPE EBT_APP = new E_BANNER_TYPE(0, _EBT_APP, "EBT_APP");

    public static final E_BANNER_TYPE EBT_COLUMN = new E_BANNER_TYPE(1, _EBT_COLUMN, "EBT_COLUMN");

    public static final E_BANNER_TYPE EBT_CATEGORY = new E_BANNER_TYPE(2, _EBT_CATEGORY, "EBT_CATEGORY");

    public static final E_BANNER_TYPE EBT_URL = new E_BANNER_TYPE(3, _EBT_URL, "EBT_URL");

    public final int value() {
        return this.__value;
    }

    /**
     * Codes start at 1 while slots start at 0. So convert(1) returns EBT_APP from slot 0, and
     * convert(0) matches nothing and ends at the assert, or null.
     */
    public static E_BANNER_TYPE convert(int val) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == val) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public static E_BANNER_TYPE convert(String s) {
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
     * The index and val are independent, for example index 3 and value 4 for EBT_URL.
     */
    private E_BANNER_TYPE(int index, int val, String s) {
        this.__T = s;
        this.__value = val;
        __values[index] = this;
    }

    private String __T = new String();

    private int __value;

}
