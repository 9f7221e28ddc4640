/*
 * Wraps one GetAllAppReq in a public, reassignable field.
 */
package TRom;

public final class GetAllAppReqHolder {
	public GetAllAppReq value;

	public GetAllAppReqHolder() {
	}

	public GetAllAppReqHolder(GetAllAppReq value) {
		this.value = value;
	}
}
