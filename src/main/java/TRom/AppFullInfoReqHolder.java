/*
 * Wraps one mutable AppFullInfoReq reference, set directly or through the constructor.
 */
package TRom;

public final class AppFullInfoReqHolder {
	public AppFullInfoReq value;

	public AppFullInfoReqHolder() {
	}

	public AppFullInfoReqHolder(AppFullInfoReq value) {
		this.value = value;
	}
}
