/*
 * Holds the request, return code and response of a call named "getTicket". fillReqUniPacket puts
 * the request under the key "req". fillFieldsByUniPacket reads the return code from the empty key
 * and the response from "rsp". It uses typed getByClass when the option selects UniPacket V3 and
 * plain get with casts otherwise. Subclasses decide what happens when the call completes.
 */
package TRom.log;

import com.qq.jce.wup.UniPacket;

import qrom.component.wup.apiv2.AsyncWupMethod;
import qrom.component.wup.apiv2.AsyncWupOption;

abstract class LogReportStubAndroid$GetTicketBaseMethod extends AsyncWupMethod {

	GetTicketReq inReq;
	int ret;
	GetTicketRsp outRsp;

	public LogReportStubAndroid$GetTicketBaseMethod(String servantName, AsyncWupOption option) {
		// Binds the servant name to the fixed operation name "getTicket".
		super(servantName, "getTicket", option);
	}

	public GetTicketReq getReq() {
		return inReq;
	}

	public void setReq(GetTicketReq inReq) {
		this.inReq = inReq;
	}

	public GetTicketRsp getRsp() {
		return outRsp;
	}

	public int getRet() {
		return ret;
	}

	/** {@inheritDoc} */
	@Override
	protected void fillReqUniPacket(UniPacket uniPacket) {
		uniPacket.put("req", inReq);
	}

	/** {@inheritDoc} */
	@Override
	protected void fillFieldsByUniPacket(UniPacket uniPacket) {
		if (mWupOption.isUseUniPacketV3()) {
			// The fresh Integer and GetTicketRsp objects act as prototypes that tell getByClass
			// which type to decode into.
			ret = uniPacket.getByClass("", Integer.valueOf(0)).intValue();
			outRsp = uniPacket.getByClass("rsp", new GetTicketRsp());
		} else {
			ret = (Integer) uniPacket.get("");
			outRsp = (GetTicketRsp) uniPacket.get("rsp");
		}
	}
}
