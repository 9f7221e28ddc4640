/*
 * Turns a finished or failed beginSession call into one BeginSessionResult and hands it to the
 * caller's callback. The base class holds the request and the decoded reply, and this subclass
 * only packages them.
 */
package TRom;

import qrom.component.wup.apiv2.AsyncWupOption;

class SecurityStubAndroid$AsyncBeginSessionMethod extends SecurityStubAndroid$BeginSessionBaseMethod  {
    private SecurityStubAndroid$IBeginSessionCallback mBeginSessionCallback;

    public SecurityStubAndroid$AsyncBeginSessionMethod(String servantName, AsyncWupOption option, SecurityStubAndroid$IBeginSessionCallback callback) {
        super(servantName, option);
        mBeginSessionCallback = callback;
    }

    @Override
    protected void onError(int errCode, String errMsg) {
        // On the error path the result gets the code, message and request id, while req, rsp and
        // ret are not set.
        SecurityStubAndroid$BeginSessionResult result = new SecurityStubAndroid$BeginSessionResult(errCode, errMsg);
        result.setRequestId(getRequestId());
        mBeginSessionCallback.onBeginSessionCallback(result);
    }

    @Override
    protected void onFinished() {
        // On the success path the result copies the request id, the sent request, and the rsp and
        // ret decoded from the reply.
        SecurityStubAndroid$BeginSessionResult result = new SecurityStubAndroid$BeginSessionResult();
        result.setRequestId(getRequestId());
        result.setReq(getReq());
        result.setRsp(getRsp());
        result.setRet(getRet());
        mBeginSessionCallback.onBeginSessionCallback(result);
    }
}
