/*
 * Exposes four remote calls on one servant (beginSession, getPublicKey, getSessionInfo and
 * getUserEncryptKey), each in an async and a blocking form. Async forms check their arguments,
 * build the matching Async*Method with the servant name, option and callback, attach the request,
 * start it and return a WupHandle wrapping it; the callback later receives a result object.
 * Blocking forms build a Sync*Method, start it, wait on it and rethrow any WupException it
 * recorded. Otherwise they copy the decoded response into the caller's OutWrapper and return the
 * server's return code. Overloads without an option supply a normal-request option.
 */
package TRom;

import qrom.component.wup.apiv2.AsyncWupOption;
import qrom.component.wup.apiv2.OutWrapper;
import qrom.component.wup.apiv2.WupException;
import qrom.component.wup.apiv2.WupHandle;
import qrom.component.wup.apiv2.WupOption;
import qrom.component.wup.apiv2.WupOption$WupType;

/**
 * Servant API接口类
 * Android平台
 */
public class SecurityStubAndroid {
    /**
     * The servant name is passed into every method object this stub builds. It is set once in the
     * constructor and has no setter, so one stub targets one servant.
     */
    private String mServantName;

    public SecurityStubAndroid(String servantName) {
        mServantName = servantName;
    }

    public String getServantName() {
        return mServantName;
    }

    /**
     * 启动会话
     *
     * @param inReq 启动会话请求
     * @param beginSessionCallback beginSession的异步回调接口
     * @return 异步请求句柄
     */
    public WupHandle asyncBeginSession(SecSessionReq inReq, SecurityStubAndroid$IBeginSessionCallback beginSessionCallback)
            throws WupException {
        // This default overload creates a fresh AsyncWupOption of type WUP_NORMAL_REQUEST on each
        // call, so option objects are not shared across requests.
        return asyncBeginSession(inReq, beginSessionCallback, new AsyncWupOption(WupOption$WupType.WUP_NORMAL_REQUEST));
    }

    /**
     * 启动会话
     *
     * @param inReq 启动会话请求
     * @param beginSessionCallback beginSession的异步回调接口
     * @param option 异步选项
     * @return 异步请求句柄
     */
    public WupHandle asyncBeginSession(SecSessionReq inReq, SecurityStubAndroid$IBeginSessionCallback beginSessionCallback,
                                                                AsyncWupOption option)
            throws WupException {
        // Arguments are checked callback first, then option, then request, so with several nulls
        // the callback message is the one reported. Each failed check throws
        // IllegalArgumentException before any method object is built.
        if(beginSessionCallback == null) {
             throw new IllegalArgumentException("beginSessionCallback should not be null");
        }

        if(option == null) {
            throw new IllegalArgumentException("option should not be null");
        }

        if(inReq == null){
            throw new IllegalArgumentException("inReq should not be null");
        }

        // setReq precedes start() so that inReq, which fillReqUniPacket writes under "req", is
        // filled before the call is launched.
        SecurityStubAndroid$AsyncBeginSessionMethod method = new SecurityStubAndroid$AsyncBeginSessionMethod(getServantName(), option, beginSessionCallback);
        method.setReq(inReq);
        method.start();
        // The returned handle wraps the running method object, and the reply is delivered to the
        // callback as a BeginSessionResult.
        return new WupHandle(method);
    }

    /**
     * 启动会话
     *
     * @param inReq 启动会话请求
     * @param outRsp 启动会话应答
     * @return 启动会话结果
     */
    public int beginSession(SecSessionReq inReq, OutWrapper<SecSessionRsp> outRsp)
            throws WupException {
        // This blocking default wraps a normal-request WupOption, which the three-argument form
        // converts into an AsyncWupOption.
        return beginSession(inReq, outRsp, new WupOption(WupOption$WupType.WUP_NORMAL_REQUEST));
    }

    /**
     * 启动会话
     *
     * @param inReq 启动会话请求
     * @param outRsp 启动会话应答
     * @param option 请求选项
     * @return 启动会话结果
     */
    public int beginSession(SecSessionReq inReq, OutWrapper<SecSessionRsp> outRsp, WupOption option)
            throws WupException {
        // Unlike the async form, the option is checked first and outRsp is required, because the
        // decoded response is handed back through it.
        if(option == null) {
            throw new IllegalArgumentException("option should not be null");
        }

        if(inReq == null){
            throw new IllegalArgumentException("inReq should not be null");
        }

        if(outRsp == null) {
            throw new IllegalArgumentException("outRsp should not be null");
        }

        // The blocking call reuses the async machinery: the WupOption is wrapped by new
        // AsyncWupOption(option, null), and the sync method gets no callback.
        SecurityStubAndroid$SyncBeginSessionMethod method = new SecurityStubAndroid$SyncBeginSessionMethod(getServantName(), new AsyncWupOption(option, null));
        method.setReq(inReq);
        method.start();

        try {
            // waitResponse holds this thread until the method completes. An interrupt becomes a
            // WupException with code -17 carrying the interrupt's message, so callers see one
            // exception type.
            method.waitResponse();
        } catch (InterruptedException e) {
            throw new WupException(-17, e.getMessage());
        }

        // A failure recorded by the method is rethrown unchanged, so outRsp is left untouched and
        // no return code is produced when the call failed.
        final WupException wupE = method.getWupException();
        if(wupE != null) {
            throw wupE;
        }

        // For example, a reply that decodes ret = 3 sets outRsp and returns 3. ret is passed
        // through uninterpreted, so a nonzero code is not turned into an exception.
        outRsp.setOut(method.getRsp());
        return method.getRet();
    }

    /**
     * 获取公钥
     *
     * @param inReq 获取公钥请求
     * @param getPublicKeyCallback getPublicKey的异步回调接口
     * @return 异步请求句柄
     */
    public WupHandle asyncGetPublicKey(SecPublicKeyReq inReq, SecurityStubAndroid$IGetPublicKeyCallback getPublicKeyCallback)
            throws WupException {
        // This is the same default as the other async overloads: a new normal-request
        // AsyncWupOption for this call only.
        return asyncGetPublicKey(inReq, getPublicKeyCallback, new AsyncWupOption(WupOption$WupType.WUP_NORMAL_REQUEST));
    }

    /**
     * 获取公钥
     *
     * @param inReq 获取公钥请求
     * @param getPublicKeyCallback getPublicKey的异步回调接口
     * @param option 异步选项
     * @return 异步请求句柄
     */
    public WupHandle asyncGetPublicKey(SecPublicKeyReq inReq, SecurityStubAndroid$IGetPublicKeyCallback getPublicKeyCallback,
                                                                AsyncWupOption option)
            throws WupException {
        // A null callback, option or request is rejected with IllegalArgumentException in that
        // order, and nothing is started on failure.
        if(getPublicKeyCallback == null) {
             throw new IllegalArgumentException("getPublicKeyCallback should not be null");
        }

        if(option == null) {
            throw new IllegalArgumentException("option should not be null");
        }

        if(inReq == null){
            throw new IllegalArgumentException("inReq should not be null");
        }

        // Builds the getPublicKey method object, which sends the request under "req" and decodes
        // ret and rsp from the reply.
        SecurityStubAndroid$AsyncGetPublicKeyMethod method = new SecurityStubAndroid$AsyncGetPublicKeyMethod(getServantName(), option, getPublicKeyCallback);
        method.setReq(inReq);
        method.start();
        return new WupHandle(method);
    }

    /**
     * 获取公钥
     *
     * @param inReq 获取公钥请求
     * @param outRsp 获取公钥应答
     * @return 获取公钥结果
     */
    public int getPublicKey(SecPublicKeyReq inReq, OutWrapper<SecPublicKeyRsp> outRsp)
            throws WupException {
        return getPublicKey(inReq, outRsp, new WupOption(WupOption$WupType.WUP_NORMAL_REQUEST));
    }

    /**
     * 获取公钥
     *
     * @param inReq 获取公钥请求
     * @param outRsp 获取公钥应答
     * @param option 请求选项
     * @return 获取公钥结果
     */
    public int getPublicKey(SecPublicKeyReq inReq, OutWrapper<SecPublicKeyRsp> outRsp, WupOption option)
            throws WupException {
        // option, inReq and outRsp must all be non-null, and each missing one throws
        // IllegalArgumentException naming it.
        if(option == null) {
            throw new IllegalArgumentException("option should not be null");
        }

        if(inReq == null){
            throw new IllegalArgumentException("inReq should not be null");
        }

        if(outRsp == null) {
            throw new IllegalArgumentException("outRsp should not be null");
        }

        // As in beginSession, the sync method is built around an AsyncWupOption made from the
        // caller's WupOption.
        SecurityStubAndroid$SyncGetPublicKeyMethod method = new SecurityStubAndroid$SyncGetPublicKeyMethod(getServantName(), new AsyncWupOption(option, null));
        method.setReq(inReq);
        method.start();

        try {
            // Waits until the getPublicKey reply or failure is recorded, and an interruption maps
            // to WupException code -17.
            method.waitResponse();
        } catch (InterruptedException e) {
            throw new WupException(-17, e.getMessage());
        }

        final WupException wupE = method.getWupException();
        if(wupE != null) {
            throw wupE;
        }

        // This is reached only when no WupException was recorded, and the server's code is
        // returned as is.
        outRsp.setOut(method.getRsp());
        return method.getRet();
    }

    /**
     * 获取会话信息
     *
     * @param inReq 获取会话信息请求
     * @param getSessionInfoCallback getSessionInfo的异步回调接口
     * @return 异步请求句柄
     */
    public WupHandle asyncGetSessionInfo(SessionInfoReq inReq, SecurityStubAndroid$IGetSessionInfoCallback getSessionInfoCallback)
            throws WupException {
        return asyncGetSessionInfo(inReq, getSessionInfoCallback, new AsyncWupOption(WupOption$WupType.WUP_NORMAL_REQUEST));
    }

    /**
     * 获取会话信息
     *
     * @param inReq 获取会话信息请求
     * @param getSessionInfoCallback getSessionInfo的异步回调接口
     * @param option 异步选项
     * @return 异步请求句柄
     */
    public WupHandle asyncGetSessionInfo(SessionInfoReq inReq, SecurityStubAndroid$IGetSessionInfoCallback getSessionInfoCallback,
                                                                AsyncWupOption option)
            throws WupException {
        // The callback null check runs first, and an IllegalArgumentException names the callback
        // parameter.
        if(getSessionInfoCallback == null) {
             throw new IllegalArgumentException("getSessionInfoCallback should not be null");
        }

        if(option == null) {
            throw new IllegalArgumentException("option should not be null");
        }

        if(inReq == null){
            throw new IllegalArgumentException("inReq should not be null");
        }

        // The servant name comes from getServantName, so every session-info call goes to the
        // servant given to the constructor.
        SecurityStubAndroid$AsyncGetSessionInfoMethod method = new SecurityStubAndroid$AsyncGetSessionInfoMethod(getServantName(), option, getSessionInfoCallback);
        method.setReq(inReq);
        method.start();
        return new WupHandle(method);
    }

    /**
     * 获取会话信息
     *
     * @param inReq 获取会话信息请求
     * @param outRsp 获取会话信息应答
     * @return 获取会话信息结果
     */
    public int getSessionInfo(SessionInfoReq inReq, OutWrapper<SessionInfoRsp> outRsp)
            throws WupException {
        return getSessionInfo(inReq, outRsp, new WupOption(WupOption$WupType.WUP_NORMAL_REQUEST));
    }

    /**
     * 获取会话信息
     *
     * @param inReq 获取会话信息请求
     * @param outRsp 获取会话信息应答
     * @param option 请求选项
     * @return 获取会话信息结果
     */
    public int getSessionInfo(SessionInfoReq inReq, OutWrapper<SessionInfoRsp> outRsp, WupOption option)
            throws WupException {
        if(option == null) {
            throw new IllegalArgumentException("option should not be null");
        }

        if(inReq == null){
            throw new IllegalArgumentException("inReq should not be null");
        }

        if(outRsp == null) {
            throw new IllegalArgumentException("outRsp should not be null");
        }

        // Builds the getSessionInfo sync method and sets its request before starting it, the same
        // order as the async form.
        SecurityStubAndroid$SyncGetSessionInfoMethod method = new SecurityStubAndroid$SyncGetSessionInfoMethod(getServantName(), new AsyncWupOption(option, null));
        method.setReq(inReq);
        method.start();

        try {
            // Interruption while waiting is reported as WupException -17 rather than
            // InterruptedException.
            method.waitResponse();
        } catch (InterruptedException e) {
            throw new WupException(-17, e.getMessage());
        }

        // A transport or decode failure stored on the method takes precedence over any partially
        // decoded response.
        final WupException wupE = method.getWupException();
        if(wupE != null) {
            throw wupE;
        }

        // outRsp is filled only on this success path; a caller that catches an exception should
        // not read it.
        outRsp.setOut(method.getRsp());
        return method.getRet();
    }

    /**
     * 获取用户密钥
     *
     * @param inReq 获取用户密钥请求
     * @param getUserEncryptKeyCallback getUserEncryptKey的异步回调接口
     * @return 异步请求句柄
     */
    public WupHandle asyncGetUserEncryptKey(UserEncryptKeyReq inReq, SecurityStubAndroid$IGetUserEncryptKeyCallback getUserEncryptKeyCallback)
            throws WupException {
        return asyncGetUserEncryptKey(inReq, getUserEncryptKeyCallback, new AsyncWupOption(WupOption$WupType.WUP_NORMAL_REQUEST));
    }

    /**
     * 获取用户密钥
     *
     * @param inReq 获取用户密钥请求
     * @param getUserEncryptKeyCallback getUserEncryptKey的异步回调接口
     * @param option 异步选项
     * @return 异步请求句柄
     */
    public WupHandle asyncGetUserEncryptKey(UserEncryptKeyReq inReq, SecurityStubAndroid$IGetUserEncryptKeyCallback getUserEncryptKeyCallback,
                                                                AsyncWupOption option)
            throws WupException {
        // Validation order is callback, option, request, matching the other async entry points.
        if(getUserEncryptKeyCallback == null) {
             throw new IllegalArgumentException("getUserEncryptKeyCallback should not be null");
        }

        if(option == null) {
            throw new IllegalArgumentException("option should not be null");
        }

        if(inReq == null){
            throw new IllegalArgumentException("inReq should not be null");
        }

        // The getUserEncryptKey method object holds both the callback and the request, and start()
        // launches it.
        SecurityStubAndroid$AsyncGetUserEncryptKeyMethod method = new SecurityStubAndroid$AsyncGetUserEncryptKeyMethod(getServantName(), option, getUserEncryptKeyCallback);
        method.setReq(inReq);
        method.start();
        return new WupHandle(method);
    }

    /**
     * 获取用户密钥
     *
     * @param inReq 获取用户密钥请求
     * @param outRsp 获取用户密钥应答
     * @return 获取用户密钥结果
     */
    public int getUserEncryptKey(UserEncryptKeyReq inReq, OutWrapper<UserEncryptKeyRsp> outRsp)
            throws WupException {
        return getUserEncryptKey(inReq, outRsp, new WupOption(WupOption$WupType.WUP_NORMAL_REQUEST));
    }

    /**
     * 获取用户密钥
     *
     * @param inReq 获取用户密钥请求
     * @param outRsp 获取用户密钥应答
     * @param option 请求选项
     * @return 获取用户密钥结果
     */
    public int getUserEncryptKey(UserEncryptKeyReq inReq, OutWrapper<UserEncryptKeyRsp> outRsp, WupOption option)
            throws WupException {
        if(option == null) {
            throw new IllegalArgumentException("option should not be null");
        }

        if(inReq == null){
            throw new IllegalArgumentException("inReq should not be null");
        }

        if(outRsp == null) {
            throw new IllegalArgumentException("outRsp should not be null");
        }

        // Builds the blocking getUserEncryptKey method around new AsyncWupOption(option, null).
        SecurityStubAndroid$SyncGetUserEncryptKeyMethod method = new SecurityStubAndroid$SyncGetUserEncryptKeyMethod(getServantName(), new AsyncWupOption(option, null));
        method.setReq(inReq);
        method.start();

        try {
            // The wait blocks the calling thread, and an interrupt turns into WupException -17
            // with the interrupt's message.
            method.waitResponse();
        } catch (InterruptedException e) {
            throw new WupException(-17, e.getMessage());
        }

        final WupException wupE = method.getWupException();
        if(wupE != null) {
            throw wupE;
        }

        // The decoded UserEncryptKeyRsp goes into outRsp, and ret is returned without
        // interpretation.
        outRsp.setOut(method.getRsp());
        return method.getRet();
    }

}
