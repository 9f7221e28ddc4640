/*
 * Carries one getSessionInfo exchange: a SessionInfoReq set by the caller is written to the
 * packet, and the reply is decoded into a SessionInfoRsp and an int return code.
 */
package TRom;

import com.qq.jce.wup.UniPacket;

import qrom.component.wup.apiv2.AsyncWupMethod;
import qrom.component.wup.apiv2.AsyncWupOption;

abstract class SecurityStubAndroid$GetSessionInfoBaseMethod extends AsyncWupMethod {
    SessionInfoReq inReq;
    SessionInfoRsp outRsp;
    /**
     * The return code is decoded from the reply's empty-key entry and stays 0 until
     * fillFieldsByUniPacket runs.
     */
    int ret;

    public SecurityStubAndroid$GetSessionInfoBaseMethod(final String servantName, final AsyncWupOption option) {
        super(servantName, "getSessionInfo", option);
    }

    public SessionInfoReq getReq() {
        return inReq;
    }

    public void setReq(SessionInfoReq req) {
        this.inReq = req;
    }

    public SessionInfoRsp getRsp() {
        return outRsp;
    }

    public int getRet() {
        return ret;
    }

    @Override
    protected void fillReqUniPacket(final UniPacket packet) {
        packet.put("req", inReq);
    }

    @Override
    protected void fillFieldsByUniPacket(final UniPacket packet) {
        // Chooses typed or cast decoding from the option's V3 flag; both branches read the same
        // two keys.
        if(mWupOption.isUseUniPacketV3()) {
            ret = packet.getByClass("", Integer.valueOf(0));
            outRsp = packet.getByClass("rsp", new SessionInfoRsp());
        } else {
            ret = (Integer) packet.get("");
            outRsp = (SessionInfoRsp) packet.get("rsp");
        }
    }
}
