/*
 * Bridges a getSessionInfo call to a callback: the callback fixed at construction gets a
 * GetSessionInfoResult on error and on completion, each stamped with this call's request id.
 */
package TRom;

import qrom.component.wup.apiv2.AsyncWupOption;

class SecurityStubAndroid$AsyncGetSessionInfoMethod extends SecurityStubAndroid$GetSessionInfoBaseMethod  {
    /**
     * This callback is called without a null check, so the stub rejects a null callback before it
     * builds this object.
     */
    private SecurityStubAndroid$IGetSessionInfoCallback mGetSessionInfoCallback;

    public SecurityStubAndroid$AsyncGetSessionInfoMethod(String servantName, AsyncWupOption option, SecurityStubAndroid$IGetSessionInfoCallback callback) {
        super(servantName, option);
        mGetSessionInfoCallback = callback;
    }

    @Override
    protected void onError(int errCode, String errMsg) {
        SecurityStubAndroid$GetSessionInfoResult result = new SecurityStubAndroid$GetSessionInfoResult(errCode, errMsg);
        result.setRequestId(getRequestId());
        mGetSessionInfoCallback.onGetSessionInfoCallback(result);
    }

    @Override
    protected void onFinished() {
        // The completion result mirrors the base fields: the sent request, the decoded rsp and the
        // return code.
        SecurityStubAndroid$GetSessionInfoResult result = new SecurityStubAndroid$GetSessionInfoResult();
        result.setRequestId(getRequestId());
        result.setReq(getReq());
        result.setRsp(getRsp());
        result.setRet(getRet());
        mGetSessionInfoCallback.onGetSessionInfoCallback(result);
    }
}
