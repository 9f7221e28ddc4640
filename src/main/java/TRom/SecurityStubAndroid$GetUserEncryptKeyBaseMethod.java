/*
 * State for getUserEncryptKey calls: the UserEncryptKeyReq to send, plus the UserEncryptKeyRsp and
 * return code taken from the reply.
 */
package TRom;

import com.qq.jce.wup.UniPacket;

import qrom.component.wup.apiv2.AsyncWupMethod;
import qrom.component.wup.apiv2.AsyncWupOption;

abstract class SecurityStubAndroid$GetUserEncryptKeyBaseMethod extends AsyncWupMethod {
    UserEncryptKeyReq inReq;
    UserEncryptKeyRsp outRsp;
    int ret;

    public SecurityStubAndroid$GetUserEncryptKeyBaseMethod(final String servantName, final AsyncWupOption option) {
        super(servantName, "getUserEncryptKey", option);
    }

    public UserEncryptKeyReq getReq() {
        return inReq;
    }

    public void setReq(UserEncryptKeyReq req) {
        this.inReq = req;
    }

    public UserEncryptKeyRsp getRsp() {
        return outRsp;
    }

    public int getRet() {
        return ret;
    }

    @Override
    protected void fillReqUniPacket(final UniPacket packet) {
        // This reads inReq, so setReq has to precede filling the packet.
        packet.put("req", inReq);
    }

    @Override
    protected void fillFieldsByUniPacket(final UniPacket packet) {
        // The reply layout puts the return code under the empty key and the response under "rsp".
        // UniPacket V3 decodes by class using the given default objects, and older packets decode
        // by cast.
        if(mWupOption.isUseUniPacketV3()) {
            ret = packet.getByClass("", Integer.valueOf(0));
            outRsp = packet.getByClass("rsp", new UserEncryptKeyRsp());
        } else {
            ret = (Integer) packet.get("");
            outRsp = (UserEncryptKeyRsp) packet.get("rsp");
        }
    }
}
