/*
 * Reports a getUserEncryptKey call through a callback. An error produces a GetUserEncryptKeyResult
 * built from the error code and message, and completion produces one built from the stored
 * request, decoded response and return code. Both carry the request id, so each result can be
 * matched to its call.
 */
package TRom;

import qrom.component.wup.apiv2.AsyncWupOption;

class SecurityStubAndroid$AsyncGetUserEncryptKeyMethod extends SecurityStubAndroid$GetUserEncryptKeyBaseMethod  {
    private SecurityStubAndroid$IGetUserEncryptKeyCallback mGetUserEncryptKeyCallback;

    public SecurityStubAndroid$AsyncGetUserEncryptKeyMethod(String servantName, AsyncWupOption option, SecurityStubAndroid$IGetUserEncryptKeyCallback callback) {
        super(servantName, option);
        mGetUserEncryptKeyCallback = callback;
    }

    @Override
    protected void onError(int errCode, String errMsg) {
        SecurityStubAndroid$GetUserEncryptKeyResult result = new SecurityStubAndroid$GetUserEncryptKeyResult(errCode, errMsg);
        result.setRequestId(getRequestId());
        mGetUserEncryptKeyCallback.onGetUserEncryptKeyCallback(result);
    }

    @Override
    protected void onFinished() {
        SecurityStubAndroid$GetUserEncryptKeyResult result = new SecurityStubAndroid$GetUserEncryptKeyResult();
        result.setRequestId(getRequestId());
        result.setReq(getReq());
        result.setRsp(getRsp());
        // ret is copied as decoded; this class does not interpret it.
        result.setRet(getRet());
        mGetUserEncryptKeyCallback.onGetUserEncryptKeyCallback(result);
    }
}
