/*
 * Base for getPublicKey calls: stores the SecPublicKeyReq to send, names the remote function
 * getPublicKey, and keeps the decoded SecPublicKeyRsp and return code for subclasses to read.
 */
package TRom;

import com.qq.jce.wup.UniPacket;

import qrom.component.wup.apiv2.AsyncWupMethod;
import qrom.component.wup.apiv2.AsyncWupOption;

abstract class SecurityStubAndroid$GetPublicKeyBaseMethod extends AsyncWupMethod {
    SecPublicKeyReq inReq;
    SecPublicKeyRsp outRsp;
    int ret;

    public SecurityStubAndroid$GetPublicKeyBaseMethod(final String servantName, final AsyncWupOption option) {
        super(servantName, "getPublicKey", option);
    }

    public SecPublicKeyReq getReq() {
        return inReq;
    }

    public void setReq(SecPublicKeyReq req) {
        this.inReq = req;
    }

    public SecPublicKeyRsp getRsp() {
        return outRsp;
    }

    public int getRet() {
        return ret;
    }

    @Override
    protected void fillReqUniPacket(final UniPacket packet) {
        // This reads inReq, so setReq must run before the request packet is filled.
        packet.put("req", inReq);
    }

    @Override
    protected void fillFieldsByUniPacket(final UniPacket packet) {
        // The option decides the decoding: with V3 packets getByClass is given a prototype
        // SecPublicKeyRsp and Integer 0 for the code; otherwise get returns objects that are cast.
        if(mWupOption.isUseUniPacketV3()) {
            ret = packet.getByClass("", Integer.valueOf(0));
            outRsp = packet.getByClass("rsp", new SecPublicKeyRsp());
        } else {
            ret = (Integer) packet.get("");
            outRsp = (SecPublicKeyRsp) packet.get("rsp");
        }
    }
}
