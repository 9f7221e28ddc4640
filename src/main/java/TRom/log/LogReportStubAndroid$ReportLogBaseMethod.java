/*
 * Holds the request, return code and response of a call named "reportLog". The request is packed
 * under "req" before sending. Afterwards, the return code is read from the empty key and the
 * response from "rsp". The V3 option selects typed getByClass decoding; otherwise untyped get is
 * used with casts. Subclasses add what happens on completion.
 */
package TRom.log;

import com.qq.jce.wup.UniPacket;

import qrom.component.wup.apiv2.AsyncWupMethod;
import qrom.component.wup.apiv2.AsyncWupOption;

abstract class LogReportStubAndroid$ReportLogBaseMethod extends AsyncWupMethod {

	ReportLogReq inReq;
	int ret;
	ReportLogRsp outRsp;

	public LogReportStubAndroid$ReportLogBaseMethod(String servantName, AsyncWupOption option) {
		super(servantName, "reportLog", option);
	}

	public ReportLogReq getReq() {
		return inReq;
	}

	public void setReq(ReportLogReq inReq) {
		this.inReq = inReq;
	}

	public ReportLogRsp getRsp() {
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
			// getByClass takes the default objects as templates for the target type, Integer and
			// ReportLogRsp here.
			ret = uniPacket.getByClass("", Integer.valueOf(0)).intValue();
			outRsp = uniPacket.getByClass("rsp", new ReportLogRsp());
		} else {
			ret = (Integer) uniPacket.get("");
			outRsp = (ReportLogRsp) uniPacket.get("rsp");
		}
	}
}
