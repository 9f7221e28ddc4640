/*
 * Three array ids, 0x7f070000 to 0x7f070002, declared out of numeric order.
 */
package com.tencent.gamestation.control;

public final class R$array {
    public static final int common_problem_title=0x7f070000;
    public static final int common_problem_desc=0x7f070002;
    public static final int ap_security_type=0x7f070001;
}
