package TRom;

/**
 * getPublicKey异步回调接口
 */
public interface SecurityStubAndroid$IGetPublicKeyCallback {
    /**
     * getPublicKey回调接口
     *
     * @param result 异步请求结果
     */
    public void onGetPublicKeyCallback(SecurityStubAndroid$GetPublicKeyResult result);
}
