/*
 * Wraps one GetAllAppRsp in a public, reassignable field.
 */
package TRom;

public final class GetAllAppRspHolder {
	public GetAllAppRsp value;

	public GetAllAppRspHolder() {
	}

	public GetAllAppRspHolder(GetAllAppRsp value) {
		this.value = value;
	}
}
