package TRom;

/**
 * getSessionInfo异步回调接口
 */
public interface SecurityStubAndroid$IGetSessionInfoCallback {
    /**
     * getSessionInfo回调接口
     *
     * @param result 异步请求结果
     */
    public void onGetSessionInfoCallback(SecurityStubAndroid$GetSessionInfoResult result);
}
