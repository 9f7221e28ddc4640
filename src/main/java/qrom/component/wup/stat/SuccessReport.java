/*
 * Success-side StatReport: callers set the timing and byte-count fields, and fillParams writes
 * them as decimal strings, with RS as "1" where FailureReport writes "0".
 */
package qrom.component.wup.stat;

import java.util.Map;

import qrom.component.wup.core.RequestInfo;

public final class SuccessReport extends StatReport
{
  public long connectTime;
  public long sendTime;
  public long receiveTime;
  public long receiveDataLength;
  public long sendDataLength;

  public SuccessReport(byte[] payload, RequestInfo.RequestType requestType)
  {
    super(payload, requestType);
  }

  @Override
  protected final void fillParams(Map<String, String> params)
  {
    params.put("RS", "1");
    params.put("CO", String.valueOf(this.connectTime));
    params.put("SD", String.valueOf(this.sendTime));
    params.put("RE", String.valueOf(this.receiveTime));
    // Here RDL carries receiveDataLength, while FailureReport uses the same key for costTime.
    params.put("RDL", String.valueOf(this.receiveDataLength));
    params.put("SDL", String.valueOf(this.sendDataLength));
  }
}
