// Stand-in for the WUP client library (qrom.component.wup): the client that app managers extend.
// requestWupNoRetry encodes the packet and POSTs it once (WupHttp: system property wup.server.url,
// default http://127.0.0.1:18000/wup) on a background thread, then calls onReceiveAllData with the
// answer's bytes or onReceiveError, on that thread, with the caller's model type, op type and extra.
// The GUID is made once per install (kept in the app's preferences after startup).
package qrom.component.wup;

import android.content.Context;
import android.content.SharedPreferences;

import com.qq.jce.wup.UniPacket;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import qrom.component.log.QRomLog;
import qrom.component.wup.base.ContextHolder;
import qrom.component.wup.base.net.WupHttp;

public abstract class QRomComponentWupManager {
	private static final String TAG = "QRomComponentWupManager";
	private static final AtomicInteger sRequestId = new AtomicInteger(0);
	private static String sGuid;
	protected Context mContext;

	public QRomComponentWupManager() {
	}

	public void startup(Context context) {
		mContext = context;
		ContextHolder.setApplicationContext(context);
		onGuidChanged(QRomWupDataBuilder.hexStringToByte(getGUIDStr()));
	}

	public synchronized String getGUIDStr() {
		if (sGuid == null) {
			SharedPreferences sp = context() == null ? null : mContext.getSharedPreferences("qrom_wup", Context.MODE_PRIVATE);
			sGuid = sp == null ? null : sp.getString("guid", null);
			if (!QRomWupDataBuilder.isGuidValidate(sGuid)) {
				sGuid = UUID.randomUUID().toString().replace("-", "");
				if (sp != null) {
					sp.edit().putString("guid", sGuid).apply();
				}
			}
		}
		return sGuid;
	}

	public String getQua() {
		return QRomQuaFactory.buildQua(context());
	}

	/** The context of startup(), else the running application's (OTA never calls startup). */
	private Context context() {
		if (mContext == null) {
			try {
				mContext = ContextHolder.getApplicationContextForSure();
			} catch (RuntimeException e) {
				// none yet
			}
		}
		return mContext;
	}

	public int requestWupNoRetry(int modelType, int opType, UniPacket packet, long timeout) {
		return requestWupNoRetry(modelType, opType, packet, new QRomWupReqExtraData(), (int) timeout);
	}

	/** Returns the request id, or -1 if there is nothing to send. */
	public int requestWupNoRetry(final int modelType, final int opType, UniPacket packet, final QRomWupReqExtraData extra, final int timeout) {
		if (packet == null) {
			return -1;
		}
		final int reqId = sRequestId.incrementAndGet();
		packet.setRequestId(reqId);
		final String func = packet.getFuncName();
		final byte[] data;
		try {
			data = packet.encode();
		} catch (RuntimeException e) {
			QRomLog.e(TAG, "encode " + func, e);
			return -1;
		}
		WupHttp.EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				byte[] rsp;
				try {
					rsp = WupHttp.post(data, timeout);
				} catch (Exception e) {
					QRomLog.w(TAG, func + " failed: " + e);
					onReceiveError(modelType, reqId, opType, extra, new QRomWupRspExtraData(), func, -1, e.toString());
					return;
				}
				onReceiveAllData(modelType, reqId, opType, extra, new QRomWupRspExtraData(), func, rsp);
			}
		});
		return reqId;
	}

	public abstract void onGuidChanged(byte[] guid);

	public abstract void onReceiveAllData(int modelType, int reqId, int opType, QRomWupReqExtraData reqExtra, QRomWupRspExtraData rspExtra, String funcName, byte[] data);

	public abstract void onReceiveError(int modelType, int reqId, int opType, QRomWupReqExtraData reqExtra, QRomWupRspExtraData rspExtra, String funcName, int errCode, String errMsg);
}
