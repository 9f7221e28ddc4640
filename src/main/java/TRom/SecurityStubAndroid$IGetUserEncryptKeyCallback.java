package TRom;

/**
 * getUserEncryptKey异步回调接口
 */
public interface SecurityStubAndroid$IGetUserEncryptKeyCallback {
    /**
     * getUserEncryptKey回调接口
     *
     * @param result 异步请求结果
     */
    public void onGetUserEncryptKeyCallback(SecurityStubAndroid$GetUserEncryptKeyResult result);
}
