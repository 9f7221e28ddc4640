/*
 * Holds one request address: host URL, port, action path, method name and optional NetworkParams.
 * Constructors that omit host and port take them from Constants.SERVER_URL and SERVER_PORT, and
 * every constructor goes through init. toHttpURL renders the full address, while toMessageURL
 * renders only the action and method part that NetworkUtil sends over its message channel. Both
 * append params.toString() directly after the method value.
 */
package com.tencent.gamestation.common.utils.network;

import com.tencent.gamestation.common.constants.Constants;

/*
* 网络请求都使用该url形式
* */

public class NetworkURL {
    private String url;
    private int port;
    private String action;
    private String method;

    /**
     * Public as well as having accessors; may be null, and both render methods then leave it out.
     */
    public NetworkParams params;
    public NetworkURL(String urlStr, int portInt, String actionStr, String methodStr, NetworkParams paramsStr) {
        init(urlStr, portInt, actionStr, methodStr, paramsStr);
    }
    public NetworkURL(String actionStr, String methodStr, NetworkParams paramsStr) {
        String urlStr = Constants.SERVER_URL;
        int portInt = Constants.SERVER_PORT ;
        init(urlStr, portInt, actionStr, methodStr, paramsStr);
    }
    /*
    * 当无参数时，使用此构造函数
    * */
    public NetworkURL(String actionStr, String methodStr) {
        String urlStr = Constants.SERVER_URL;
        int portInt = Constants.SERVER_PORT ;
        init(urlStr, portInt, actionStr, methodStr, null);
    }

    /**
     * Public, so it can also overwrite every field of an existing instance; passing null params
     * clears them.
     */
    public void init(String urlStr, int portInt, String actionStr, String methodStr, NetworkParams paramsStr) {
        url = urlStr;
        port = portInt;
        action = actionStr;
        method = methodStr;
        params = paramsStr;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public NetworkParams getParams() {
        return params;
    }

    public void setParams(NetworkParams params) {
        this.params = params;
    }

    /*
    * return "url:port/action?method=xxx" + 参数
    * */
    public String toHttpURL() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(url)
                .append(":")
                .append(port)
                .append("/")
                .append(action)
                .append("?")
                .append("method=")
                .append(method);
        // No separator is inserted here, so whatever follows the method value comes entirely from
        // params.toString().
        if (params != null) {
            stringBuilder.append(params.toString());
        }
        return stringBuilder.toString();
    }

    /*
    * return "action?method=xxx" + 参数
    * */
    public String toMessageURL() {
        // Example: action "a", method "m" and no params gives "a?method=m"; host and port never
        // appear.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(action)
                .append("?")
                .append("method=")
                .append(method);
        if (params != null) {
            stringBuilder.append(params.toString());
        }
        return stringBuilder.toString();
    }
}
