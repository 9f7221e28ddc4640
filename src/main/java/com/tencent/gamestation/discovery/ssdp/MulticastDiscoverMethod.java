package com.tencent.gamestation.discovery.ssdp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.device.GameDevice;
import com.tencent.gamestation.device.IDiscovery;
import com.tencent.gamestation.discovery.heartbeat.HeartBeatUdpAdapter;
import com.tencent.gamestation.discovery.proctrol.event.XMessengerEvent;
import com.tencent.gamestation.discovery.proctrol.xdevice.WifiApSsdpJason;
import com.tencent.gamestation.discovery.utils.Utils;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Finds boxes with SSDP and runs the UDP heartbeat to the chosen one.
 *
 * Request: the phone sends, from an ephemeral UDP port, once a second while the search lasts, this
 * text (lines end with CRLF, an empty line ends it) to 239.255.255.250:1900 (system properties
 * gamestation.ssdp.host and gamestation.ssdp.port; a unicast host gets the same datagram):
 *
 *   M-SEARCH * HTTP/1.1
 *   HOST: 239.255.255.250:1900
 *   MAN: "ssdp:discover"
 *   MX: 1
 *   ST: urn:schemas-gamestation:device:miniStation:1
 *
 * Reply: a box answers with one UDP datagram to the request's source address and port. Its payload
 * is a UTF-8 JSON object (anything before the first '{', such as "HTTP/1.1 200 OK" headers, is
 * skipped), the fields of WifiApSsdpJason, e.g.
 *
 *   {"heartaddr":19943,"clientaddr":[6633],"mode":"rk3288","version":"1.0.0","buildnum":"100",
 *    "serialnum":"SN0001","brand":"box","producer":"box","protocolnum":"1",
 *    "apName":"miniStation_0001","apPassword":"12345678","type":0,"uiver":"0100",
 *    "uuid":"AA:BB:CC:DD:EE:FF11:22:33:44:55:66rk3288"}
 *
 * The box's address is the reply's source address; heartaddr is its heartbeat port (the heartbeat
 * sends to 19943 whatever it says). uuid is optional: Bluetooth address (17 characters), Wi-Fi MAC
 * (17) and platform, as DiscoveryManager reads it. A missing apName becomes the SSID given to
 * setSSid; uiver, when given, becomes GameStationApplication.mRemoteUIVer on connecting.
 *
 * Each new box (one per address) is listed and announced with the broadcast DISCOVER_DEVICE. When
 * the search times out it sends DISCOVER_END; a search on the box's hotspot (startSocketBroadcast)
 * stops at the first box and starts the heartbeat to it, and sends ACTION_NAME first when no box
 * answered. A search stopped with stopSocketBroadcast sends nothing.
 */
public class MulticastDiscoverMethod {

	private static final String TAG = "MulticastDiscoverMethod";

	public static final String ACTION_NAME = "android.intent.action.ACTION_NAME";
	public static final String DISCOVER_DEVICE = "android.intent.action.DISCOVER_DEVICE";
	public static final String DISCOVER_END = "android.intent.action.DISCOVER_END";

	static final String SEARCH_TARGET = "urn:schemas-gamestation:device:miniStation:1";
	static final int HEARTBEAT_PORT = 19943;
	private static final int HOME_TIMEOUT = 5000;
	private static final int HOTSPOT_TIMEOUT = 10000;
	private static final int RESEND_INTERVAL = 1000;

	/**
	 * True while a search waits for answers.
	 */
	public static boolean mIsReceiving = false;

	private static MulticastDiscoverMethod sInstance;

	private final Context mContext;
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private final List<WifiApSsdpJason> mDeviceList = new ArrayList<WifiApSsdpJason>();
	private final List<IDiscoverListener> mListeners = new CopyOnWriteArrayList<IDiscoverListener>();
	private SearchThread mSearch;
	private HeartBeatUdpAdapter mHeartbeat;
	private SocketAddress mHeartbeatAddress;
	private String mSsid;

	/**
	 * Told of each new box and of the end of a search that timed out (from the search thread).
	 */
	public interface IDiscoverListener {
		void onDeviceFound(IDiscovery.DeviceInfo info);

		void onDiscoverEnd();
	}

	private MulticastDiscoverMethod(Context context) {
		Context app = context.getApplicationContext();
		mContext = app != null ? app : context;
	}

	public static synchronized MulticastDiscoverMethod getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new MulticastDiscoverMethod(context);
		}
		return sInstance;
	}

	public void registerListener(IDiscoverListener listener) {
		mListeners.add(listener);
	}

	public void unregisterListener(IDiscoverListener listener) {
		mListeners.remove(listener);
	}

	/**
	 * Searches the box whose hotspot the phone is on and connects to the first one that answers.
	 */
	public void startSocketBroadcast() {
		startSearch(true);
	}

	/**
	 * Searches every box on the home network; the screen picks one and calls startHeartbeat.
	 */
	public void startHomeWifiBroadcast() {
		startSearch(false);
	}

	public synchronized void stopSocketBroadcast() {
		if (mSearch != null) {
			mSearch.cancel();
			mSearch = null;
		}
		mIsReceiving = false;
	}

	/**
	 * The SSID of the box hotspot the phone joined (quotes removed).
	 */
	public void setSSid(String ssid) {
		mSsid = Utils.removeDoubleQuotes(ssid);
	}

	/**
	 * A copy of the boxes found by the last search.
	 */
	public List<WifiApSsdpJason> getHomeWifiDeviceList() {
		synchronized (mDeviceList) {
			return new ArrayList<WifiApSsdpJason>(mDeviceList);
		}
	}

	/**
	 * Points the selected device at the box (ip, discovery record, hotspot name and password) and
	 * runs the UDP heartbeat to it; a heartbeat to another address is stopped first. Main thread.
	 */
	public synchronized void startHeartbeat(SocketAddress address) {
		if (!(address instanceof InetSocketAddress)) {
			Log.w(TAG, "startHeartbeat without address");
			return;
		}
		String ip = ((InetSocketAddress) address).getAddress().getHostAddress();
		GameDevice device = GameStationApplication.getInstance().mSelectedDevice;
		if (device == null) {
			device = new GameDevice(mContext, ip);
			GameStationApplication.getInstance().mSelectedDevice = device;
		}
		device.setIp(ip);
		for (WifiApSsdpJason box : getHomeWifiDeviceList()) {
			if (address.equals(box.getServerAddress())) {
				device.setWifiApSsdpJason(box);
				if (!TextUtils.isEmpty(box.getApName())) {
					device.setApName(box.getApName());
					device.setApPassword(box.getApPassword());
				}
				if (!TextUtils.isEmpty(box.getUIVer())) {
					GameStationApplication.mRemoteUIVer = box.getUIVer();
				}
				break;
			}
		}
		if (mHeartbeat != null && !address.equals(mHeartbeatAddress)) {
			stopHeartbeat();
		}
		if (mHeartbeat == null) {
			mHeartbeat = new HeartBeatUdpAdapter(mContext, address);
			mHeartbeatAddress = address;
		}
		Log.d(TAG, "startHeartbeat " + address);
		mHeartbeat.startHeartBeatThread();
	}

	/**
	 * Sends the disconnect and waits for the heartbeat threads to end (about a second).
	 */
	public synchronized void stopHeartbeat() {
		if (mHeartbeat != null) {
			Log.d(TAG, "stopHeartbeat " + mHeartbeatAddress);
			mHeartbeat.stopHeartBeatThead();
			mHeartbeat = null;
			mHeartbeatAddress = null;
		}
	}

	private synchronized void startSearch(boolean hotspot) {
		stopSocketBroadcast();
		synchronized (mDeviceList) {
			mDeviceList.clear();
		}
		mIsReceiving = true;
		mSearch = new SearchThread(hotspot);
		mSearch.start();
	}

	private synchronized void searchEnded(SearchThread search) {
		if (mSearch == search) {
			mSearch = null;
			mIsReceiving = false;
		}
	}

	/**
	 * Lists a box that answered from a new address and announces it. Returns the box, or null when
	 * the reply is not a box's or the address is known.
	 */
	final WifiApSsdpJason onReply(DatagramPacket packet) {
		WifiApSsdpJason box;
		String uuid = "";
		try {
			String text = new String(packet.getData(), packet.getOffset(), packet.getLength(), "UTF-8");
			int start = text.indexOf('{');
			int end = text.lastIndexOf('}');
			if (start < 0 || end < start) {
				return null;
			}
			String json = text.substring(start, end + 1);
			box = XMessengerEvent.resolveSsdpJason(json);
			JsonObject object = JsonParser.parseString(json).getAsJsonObject();
			if (object.has("uuid") && !object.get("uuid").isJsonNull()) {
				uuid = object.get("uuid").getAsString();
			}
		} catch (Exception e) {
			Log.w(TAG, "bad reply from " + packet.getAddress() + ": " + e);
			return null;
		}
		if (box == null) {
			return null;
		}
		String ip = packet.getAddress().getHostAddress();
		box.setServerAddress(new InetSocketAddress(packet.getAddress(),
				box.getHeartaddr() > 0 ? box.getHeartaddr() : HEARTBEAT_PORT));
		if (TextUtils.isEmpty(box.getApName()) && !TextUtils.isEmpty(mSsid)) {
			box.setApName(mSsid);
		}
		synchronized (mDeviceList) {
			for (WifiApSsdpJason item : mDeviceList) {
				if (((InetSocketAddress) item.getServerAddress()).getAddress().getHostAddress().equals(ip)) {
					return null;
				}
			}
			mDeviceList.add(box);
		}
		Log.d(TAG, "found box " + ip + ": " + box);
		mContext.sendBroadcast(new Intent(DISCOVER_DEVICE));
		IDiscovery.DeviceInfo info = new IDiscovery.DeviceInfo(
				TextUtils.isEmpty(box.getApName()) ? ip : box.getApName(), ip, uuid);
		for (IDiscoverListener listener : mListeners) {
			listener.onDeviceFound(info);
		}
		return box;
	}

	private class SearchThread extends Thread {

		final boolean mHotspot;
		volatile boolean mStop = false;
		DatagramSocket mSocket;

		SearchThread(boolean hotspot) {
			super("SsdpSearch");
			mHotspot = hotspot;
			try {
				mSocket = new DatagramSocket();
			} catch (Exception e) {
				Log.w(TAG, "no socket: " + e);
			}
		}

		final void cancel() {
			mStop = true;
			if (mSocket != null) {
				mSocket.close();
			}
		}

		@Override
		public void run() {
			WifiApSsdpJason found = null;
			String host = System.getProperty("gamestation.ssdp.host", "239.255.255.250");
			int port = Integer.getInteger("gamestation.ssdp.port", 1900);
			String request = "M-SEARCH * HTTP/1.1\r\nHOST: " + host + ":" + port
					+ "\r\nMAN: \"ssdp:discover\"\r\nMX: 1\r\nST: " + SEARCH_TARGET + "\r\n\r\n";
			long end = System.nanoTime() + (mHotspot ? HOTSPOT_TIMEOUT : HOME_TIMEOUT) * 1000000L;
			long nextSend = 0;
			DatagramPacket packet = new DatagramPacket(new byte[4096], 4096);
			Log.d(TAG, "search " + (mHotspot ? "hotspot" : "home") + " at " + host + ":" + port);
			try {
				InetAddress group = InetAddress.getByName(host);
				while (!mStop && mSocket != null) {
					long now = System.nanoTime();
					if (now >= end) {
						break;
					}
					if (now >= nextSend) {
						byte[] data = request.getBytes("UTF-8");
						try {
							mSocket.send(new DatagramPacket(data, data.length, group, port));
						} catch (java.io.IOException e) {
							Log.w(TAG, "send failed: " + e);
						}
						nextSend = now + RESEND_INTERVAL * 1000000L;
					}
					mSocket.setSoTimeout((int) Math.max(1, (Math.min(end, nextSend) - now) / 1000000L));
					try {
						packet.setLength(4096);
						mSocket.receive(packet);
					} catch (SocketTimeoutException e) {
						continue;
					}
					WifiApSsdpJason box = onReply(packet);
					if (box != null && mHotspot) {
						found = box;
						break;
					}
				}
			} catch (Exception e) {
				if (!mStop) {
					Log.w(TAG, "search failed: " + e);
				}
			}
			if (mSocket != null) {
				mSocket.close();
			}
			searchEnded(this);
			if (mStop) {
				return;
			}
			if (mHotspot) {
				if (found == null) {
					mContext.sendBroadcast(new Intent(ACTION_NAME));
				} else {
					final SocketAddress address = found.getServerAddress();
					mMainHandler.post(new Runnable() {
						@Override
						public void run() {
							startHeartbeat(address);
						}
					});
				}
			}
			Log.d(TAG, "search ended");
			mContext.sendBroadcast(new Intent(DISCOVER_END));
			for (IDiscoverListener listener : mListeners) {
				listener.onDiscoverEnd();
			}
		}
	}
}
