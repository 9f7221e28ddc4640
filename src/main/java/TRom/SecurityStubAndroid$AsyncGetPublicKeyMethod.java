/*
 * Delivers a getPublicKey outcome to the caller's callback. Each of the two hooks below builds a
 * GetPublicKeyResult, tags it with the request id and passes it on.
 */
package TRom;

import qrom.component.wup.apiv2.AsyncWupOption;

class SecurityStubAndroid$AsyncGetPublicKeyMethod extends SecurityStubAndroid$GetPublicKeyBaseMethod  {
    private SecurityStubAndroid$IGetPublicKeyCallback mGetPublicKeyCallback;

    public SecurityStubAndroid$AsyncGetPublicKeyMethod(String servantName, AsyncWupOption option, SecurityStubAndroid$IGetPublicKeyCallback callback) {
        super(servantName, option);
        mGetPublicKeyCallback = callback;
    }

    @Override
    protected void onError(int errCode, String errMsg) {
        // A failure builds the result from errCode and errMsg alone, so no request or response
        // data is attached.
        SecurityStubAndroid$GetPublicKeyResult result = new SecurityStubAndroid$GetPublicKeyResult(errCode, errMsg);
        result.setRequestId(getRequestId());
        mGetPublicKeyCallback.onGetPublicKeyCallback(result);
    }

    @Override
    protected void onFinished() {
        // Completion fills the result from the base class fields, so rsp and ret are whatever
        // fillFieldsByUniPacket decoded.
        SecurityStubAndroid$GetPublicKeyResult result = new SecurityStubAndroid$GetPublicKeyResult();
        result.setRequestId(getRequestId());
        result.setReq(getReq());
        result.setRsp(getRsp());
        result.setRet(getRet());
        mGetPublicKeyCallback.onGetPublicKeyCallback(result);
    }
}
