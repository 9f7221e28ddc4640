package TRom;

/**
 * beginSession异步回调接口
 */
public interface SecurityStubAndroid$IBeginSessionCallback {
    /**
     * beginSession回调接口
     *
     * @param result 异步请求结果
     */
    public void onBeginSessionCallback(SecurityStubAndroid$BeginSessionResult result);
}
