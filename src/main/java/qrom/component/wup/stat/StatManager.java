/*
 * Lazily created singleton that sends statistics through a QStatProxy, built only if the
 * QStatExecutor class can be loaded; otherwise proxy stays null and every reporting method returns
 * at once. report() samples StatReport objects by payload and day and skips fully offline attempts
 * before sending buildParams(), while the listener callbacks send small fixed maps directly.
 */
package qrom.component.wup.stat;

import java.util.HashMap;
import java.util.Map;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.ContextHolder;
import qrom.component.wup.module.listener.StatListener;

public class StatManager
  implements StatListener
{
  private static final String TAG = StatManager.class.getSimpleName();
  /**
   * volatile keeps the double-checked locking in getInstance from publishing a partly built
   * instance.
   */
  private static volatile StatManager instance;
  private StatProxy proxy;

  public static StatManager getInstance()
  {
    if (instance == null)
      synchronized (StatManager.class)
      {
        if (instance == null)
          instance = new StatManager();
      }
    return instance;
  }

  private StatManager()
  {
    try
    {
      // Probe for the optional library first; if it is absent, the exception is logged and the
      // manager runs with no proxy.
      Class.forName("qrom.component.statistic.QStatExecutor");
      this.proxy = new QStatProxy(ContextHolder.getApplicationContextForSure());
    }
    catch (ClassNotFoundException e)
    {
      QRomLog.e(TAG, "init StatProxy failed, not found for " + e.getMessage());
    }
    catch (Throwable e)
    {
      QRomLog.e(TAG, e.getMessage(), e);
    }
  }

  public final String getStatus()
  {
    return this.proxy == null ? "-20003" : this.proxy.getStatus();
  }

  public final void report(StatReport statReport)
  {
    if (this.proxy == null)
      return;
    // Samples reports: only those whose payload's last byte matches the current day (mod 100) are sent
    int i = 0;
    if ((statReport.payload != null) && (statReport.payload.length > 0))
    {
      int length = statReport.payload.length;
      // Masking turns the signed byte into 0..255. For example, a last byte of (byte)0xE9 gives
      // 233, then 33 after the modulo, so that report is sent only when day % 100 is 33; a null or
      // empty payload gives 0.
      i = 0xFF & statReport.payload[(length - 1)];
    }
    i %= 100;
    // Whole days since the epoch, at 86400000 ms per day.
    int day = (int)(System.currentTimeMillis() / 86400000L);
    if (day % 100 != i)
      return;
    // Skips the report when both known connections are disconnected
    if ((statReport.primaryConnect != null) && !statReport.primaryConnect.isConnected()
        && (statReport.secondaryConnect != null) && !statReport.secondaryConnect.isConnected())
      return;
    // A null connection never counts as disconnected, so a report with one null and one offline
    // connection is still sent.
    this.proxy.report(statReport.buildParams());
  }

  @Override
  public final void onPsd(String ap, long psd)
  {
    if (this.proxy == null)
      return;
    Map<String, String> params = new HashMap<>();
    params.put("VER", "151014.10.11");
    params.put("AP", ap);
    params.put("PSD", String.valueOf(psd));
    this.proxy.report(params);
  }

  @Override
  public final void onAk(String ap, boolean ak)
  {
    if (this.proxy == null)
      return;
    Map<String, String> params = new HashMap<>();
    params.put("VER", "151014.10.11");
    String flag = ak ? "1" : "0";
    params.put("AP", ap);
    params.put("AK", flag);
    this.proxy.report(params);
  }

  @Override
  public final void onRk(String ap, boolean rk)
  {
    if (this.proxy == null)
      return;
    Map<String, String> params = new HashMap<>();
    params.put("VER", "151014.10.11");
    String flag = rk ? "1" : "0";
    params.put("AP", ap);
    params.put("RK", flag);
    this.proxy.report(params);
  }
}
