/*
 * Holds one beginSession call for the async wup machinery: inReq goes out under the key "req", and
 * the reply's return code and response come back into ret and outRsp.
 */
package TRom;

import com.qq.jce.wup.UniPacket;

import qrom.component.wup.apiv2.AsyncWupMethod;
import qrom.component.wup.apiv2.AsyncWupOption;

abstract class SecurityStubAndroid$BeginSessionBaseMethod extends AsyncWupMethod {
    SecSessionReq inReq;
    SecSessionRsp outRsp;
    int ret;

    public SecurityStubAndroid$BeginSessionBaseMethod(final String servantName, final AsyncWupOption option) {
        super(servantName, "beginSession", option);
    }

    public SecSessionReq getReq() {
        return inReq;
    }

    public void setReq(SecSessionReq req) {
        this.inReq = req;
    }

    public SecSessionRsp getRsp() {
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
        // The return code is read from the empty key and the response from "rsp". The V3 branch
        // decodes with typed lookups seeded by default instances, and the other branch casts the
        // raw objects.
        if(mWupOption.isUseUniPacketV3()) {
            ret = packet.getByClass("", Integer.valueOf(0));
            outRsp = packet.getByClass("rsp", new SecSessionRsp());
        } else {
            ret = (Integer) packet.get("");
            outRsp = (SecSessionRsp) packet.get("rsp");
        }
    }
}
