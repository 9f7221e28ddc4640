/*
 * Base for one request's statistics record: callers fill the public fields, and buildParams turns
 * them into a map of common keys before calling the subclass's fillParams. payload is
 * package-visible so StatManager can read its last byte for sampling.
 */
package qrom.component.wup.stat;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import qrom.component.wup.base.net.ConnectInfo;
import qrom.component.wup.base.net.NetType;
import qrom.component.wup.base.utils.StringUtil;
import qrom.component.wup.core.RequestInfo;

public abstract class StatReport
{
  public String state;
  public String functionName;
  public ConnectInfo primaryConnect;
  public ConnectInfo secondaryConnect;

  byte[] payload;
  private RequestInfo.RequestType requestType;

  protected StatReport(byte[] payload, RequestInfo.RequestType requestType)
  {
    this.payload = payload;
    this.requestType = requestType;
  }

  public final Map<String, String> buildParams()
  {
    Map params = new HashMap<>();
    params.put("VER", "151014.10.11");
    // A new random UUID on each call, so building the same report twice gives different SEN
    // values.
    params.put("SEN", UUID.randomUUID().toString());
    // Any other type, null included, is reported as "9".
    if (this.requestType == RequestInfo.RequestType.NORMAL_REQUEST)
      params.put("ET", "0");
    else if (this.requestType == RequestInfo.RequestType.ASYM_ENCRPT_REQUEST)
      params.put("ET", "1");
    else
      params.put("ET", "9");

    params.put("ST", this.state == null ? "" : this.state);
    params.put("FN", this.functionName == null ? "" : this.functionName);
    // For example, a connected Wi-Fi primary and a null secondary give "wifi_--".
    params.put("NWT", describeNetwork(this.primaryConnect) + "_" + describeNetwork(this.secondaryConnect));
    // Runs last, so a subclass key can replace any common key.
    fillParams(params);
    return params;
  }

  private static String describeNetwork(ConnectInfo connectInfo)
  {
    if (connectInfo == null)
      return "--";
    if (!connectInfo.isConnected())
      return "na";
    if (connectInfo.getNetType() == NetType.NET_WIFI)
      return "wifi";
    if (StringUtil.isEmpty(connectInfo.getExtraInfo()))
      return "--";
    return connectInfo.getExtraInfo();
  }

  protected abstract void fillParams(Map<String, String> paramMap);
}
