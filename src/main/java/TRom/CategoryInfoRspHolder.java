/*
 * Wraps one CategoryInfoRsp in a public field that a callee may replace.
 */
package TRom;

public final class CategoryInfoRspHolder {

	public CategoryInfoRsp value;

	public CategoryInfoRspHolder() {
	}

	public CategoryInfoRspHolder(CategoryInfoRsp categoryinforsp) {
		value = categoryinforsp;
	}
}
