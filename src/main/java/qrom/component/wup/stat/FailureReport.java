/*
 * Failure-side StatReport whose fillParams adds version, endpoint and elapsed-time keys to the
 * common map.
 */
package qrom.component.wup.stat;

import java.util.Map;

import qrom.component.wup.base.utils.StringUtil;
import qrom.component.wup.core.RequestInfo;

public final class FailureReport extends StatReport
{
  public int majorVersion;
  public String minorVersion;
  public String serverUrl;
  public String serverIp;
  public String clientIp;
  public long costTime;

  public FailureReport(byte[] payload, RequestInfo.RequestType requestType)
  {
    super(payload, requestType);
  }

  @Override
  protected final void fillParams(Map<String, String> params)
  {
    params.put("RS", "0");
    // Joined with a dot, so 3 and "2" give "3.2"; a null minorVersion prints as "null".
    params.put("EA", this.majorVersion + "." + this.minorVersion);
    // An empty server URL leaves SURL out, whereas empty SIP and CIP fall back to "na".
    if (!StringUtil.isEmpty(this.serverUrl))
      params.put("SURL", this.serverUrl);
    if (!StringUtil.isEmpty(this.serverIp))
      params.put("SIP", this.serverIp);
    else
      params.put("SIP", "na");
    if (!StringUtil.isEmpty(this.clientIp))
      params.put("CIP", this.clientIp);
    else
      params.put("CIP", "na");
    params.put("RDL", String.valueOf(this.costTime));
  }
}
