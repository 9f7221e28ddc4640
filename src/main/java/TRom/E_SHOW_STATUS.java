/*
 * Three constants map the codes 0, 1 and 2 to names. Each registers in __values by index during
 * static initialization, and convert looks one up again by code or by name.
 */
package TRom;

import java.io.Serializable;

public final class E_SHOW_STATUS implements Serializable {
    public static final int _ESS_UNINSTALLED = 0;

    public static final int _ESS_INSTALLED = 1;

    public static final int _ESS_UPDATE = 2;


    /**
     * This must precede the constant declarations, since their constructors write into it.
     */
    private static E_SHOW_STATUS[] __values = new E_SHOW_STATUS[3];

    public static final E_SHOW_STATUS ESS_UNINSTALLED = new E_SHOW_STATUS(0, _ESS_UNINSTALLED, "ESS_UNINSTALLED");

    public static final E_SHOW_STATUS ESS_INSTALLED = new E_SHOW_STATUS(1, _ESS_INSTALLED, "ESS_INSTALLED");

    public static final E_SHOW_STATUS ESS_UPDATE = new E_SHOW_STATUS(2, _ESS_UPDATE, "ESS_UPDATE");

    public final int value() {
        return this.__value;
    }

    /**
     * Code and slot coincide here, so convert(2) returns ESS_UPDATE on the third pass. A code such
     * as -1 finds nothing and ends at the assert or null.
     */
    public static E_SHOW_STATUS convert(int val) {
        for (int i = 0; i < __values.length; i++) {
            if (__values[i].value() == val) {
                return __values[i];
            }
        }
        assert false;
        return null;
    }

    public static E_SHOW_STATUS convert(String s) {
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
     * The val is the code that value() returns and that convert(int) matches against.
     */
    private E_SHOW_STATUS(int index, int val, String s) {
        this.__T = s;
        this.__value = val;
        __values[index] = this;
    }

    private String __T = new String();

    private int __value;

}
