/*
 * Debug screen that measures the link to the connected device's HTTP service on port 2010. The
 * store button runs DownloadDataThread, which saves the delay file to external storage and records
 * its path in dataPath. The data button then shows the live file in a WebView, parses the saved
 * copy line by line into debugDatas through processStr_delay, and starts getPacketDataRunnable to
 * fetch summary lines. Background threads report only through mHandler, which updates text views
 * and switches among web, list and curve views by display_type. The same screen reads and sets the
 * resend count and interval in RemoteInputSender.
 */
package com.tencent.gamestation.setting.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.R;
import com.tencent.gamestation.operation.remotecontrol.sdk.RemoteInputSender;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("HandlerLeak")
public class DebugActivity extends Activity {

	/**
	 * Result labels filled by mHandler, plus the two resend labels and the display-mode toggle,
	 * all bound in onCreate.
	 */
	TextView getAverageDelay, getPacketLostRate, getDelayVariance, getWave,
			getWaveVariance, currentCount, currentTimeGap, switchDisplay;
	EditText setCountEdt, setTimeGapEdt;
	/**
	 * Last computed loss percentage; it keeps its previous value when the sent-packet count reads
	 * zero.
	 */
	float drop_packet_rate;
	/**
	 * Folder under external storage, assigned by DownloadDataThread before it creates the file.
	 */
	String mSavePath;
	WebView webView;
	ListView listView;
	/**
	 * Static, so it outlives this instance; set from the remote device in onCreate and read by
	 * both background threads when building URLs.
	 */
	static String ip;
	/**
	 * Path of the last fully saved delay file; static, so it survives across instances of this
	 * screen in the same process, and stays null until a download succeeds.
	 */
	public static String dataPath;
	DataAdapter dataAdapter;
	/**
	 * Rows parsed from the saved file, shared with DataAdapter and DelayView; replaced by a new
	 * empty list in each onCreate.
	 */
	public static ArrayList<DebugData> debugDatas;
	/**
	 * 0 shows the WebView, 1 the list, 2 the delay curve; the toggle cycles 0, 1, 2, then back to
	 * 0.
	 */
	public static int display_type = 0;
	DelayView delayView;

	private ProgressBar progressBar;
	private Button getDataBtn, setCountBtn, setTimeGapBtn, storeDataBtn;
	private static final String TAG = "DebugActivity";
	private static final String HTTP_URL_GET_DELAY = ":2010/delay.txt";
	private static final String HTTP_URL_GET_LOST = ":2010/";

	private static final int DOWNLOADING = 0;
	private static final int DOWNLOAD_FINISH = 1;
	private static final int DOWNLOAD_START = 2;
	private static final int GETPACKETRATE = 3;
	private static final int AVERAGE_DELAY_MS = 4;
	private static final int DELAY_DEVIATION = 5;
	private static final int AVERAGE_JITTER_MS = 6;
	private static final int JITTER_DEVIATION = 7;
	private static final int PROCESS_FINISH = 8;
	private static final int SWITCH_DISPLAY = 9;

	/**
	 * Created on the thread that builds the activity, so messages sent from the download and
	 * packet threads are handled on the UI thread; those threads never touch views directly.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case DOWNLOADING:
				break;
			case DOWNLOAD_FINISH:
				// Duration 1 equals Toast.LENGTH_LONG; msg.obj carries the saved-path text.
				Toast.makeText(getApplicationContext(), (CharSequence) msg.obj, 1)
						.show();
				break;
			case GETPACKETRATE:
				// Example: reply value "950" with 1000 sent packets gives (1 - 950/1000) * 100 =
				// 5.0, shown as "5.0% (950/1000)". With zero sent, the division is skipped and the
				// previous rate is shown. A non-numeric value throws NumberFormatException here.
				long a = RemoteInputSender.native_GetSendPacketCount();
				if (a != 0) {
					drop_packet_rate = (1 - Float.valueOf(msg.obj.toString())
							/ Float.valueOf(String.valueOf(a))) * 100;
				}

				String drop_packet_rate_str = String.valueOf(drop_packet_rate)
						+ "%";
				getPacketLostRate.setText("丢包率为：" + drop_packet_rate_str + " ("
						+ msg.obj.toString() + "/" + a + ")");
				break;
			case AVERAGE_DELAY_MS:
				getAverageDelay.setText("平均延迟为：" + msg.obj.toString());
				break;
			case DELAY_DEVIATION:
				getDelayVariance.setText("延迟均方差为：" + msg.obj.toString());
				break;
			case AVERAGE_JITTER_MS:
				getWave.setText("平均波动为：" + msg.obj.toString());
				break;
			case JITTER_DEVIATION:
				getWaveVariance.setText("波动均方差为：" + msg.obj.toString());
				break;
			case PROCESS_FINISH:
				// A fresh adapter is bound after each parse, so the list shows the rebuilt
				// debugDatas.
				dataAdapter = new DataAdapter(DebugActivity.this);
				listView.setAdapter(dataAdapter);
				// falls through to refresh the current display

			case SWITCH_DISPLAY:
				// Each display_type leaves exactly one of the three views visible.
				if (display_type == 0) {
					webView.setVisibility(View.VISIBLE);
					listView.setVisibility(View.GONE);
					delayView.setVisibility(View.GONE);
				} else if (display_type == 1) {
					listView.setVisibility(View.VISIBLE);
					delayView.setVisibility(View.GONE);
					webView.setVisibility(View.GONE);
				} else if (display_type == 2) {

					delayView.setVisibility(View.VISIBLE);
					delayView.debugDatas = debugDatas;
					// Curve mode takes entry 1 as the start and the last entry as the end; the
					// range is set only when at least two parsed rows exist.
					if (debugDatas.size() >= 2) {
						delayView.startTime = debugDatas.get(1).getIndex();
						delayView.endTime = debugDatas.get(debugDatas.size() - 1)
								.getIndex();
					}
					// Asks DelayView to redraw with the new list and range.
					delayView.invalidate();

					listView.setVisibility(View.GONE);
					webView.setVisibility(View.GONE);
				}
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Pan mode keeps the focused edit field visible when the keyboard opens instead of
		// resizing the layout.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		setContentView(R.layout.actvitiy_debug_data);

		// Resets shared static state so a new instance starts with no rows and web display,
		// whatever an earlier instance left behind.
		debugDatas = new ArrayList<DebugData>();
		display_type = 0;

		getAverageDelay = (TextView) findViewById(R.id.get_ave_delay_tv);
		getPacketLostRate = (TextView) findViewById(R.id.get_packet_lost_rate_tv);
		getDelayVariance = (TextView) findViewById(R.id.get_delay_variance);
		getWave = (TextView) findViewById(R.id.get_wave_tv);
		getWaveVariance = (TextView) findViewById(R.id.get_wave_variance_tv);

		getDataBtn = (Button) findViewById(R.id.get_data_btn);
		setCountBtn = (Button) findViewById(R.id.set_count_btn);
		setTimeGapBtn = (Button) findViewById(R.id.set_time_gap_btn);

		setCountEdt = (EditText) findViewById(R.id.set_count_edt);
		currentCount = (TextView) findViewById(R.id.current_count_tv);
		// Both resend labels show the native values as read at creation time.
		currentCount.setText("重发次数当前为"
				+ RemoteInputSender.native_GetResendFlag());

		setTimeGapEdt = (EditText) findViewById(R.id.set_time_gap_edt);
		currentTimeGap = (TextView) findViewById(R.id.current_timegap_tv);
		currentTimeGap.setText("重发间隔当前为"
				+ RemoteInputSender.native_GetResendInterval() + "ms");

		storeDataBtn = (Button) findViewById(R.id.store_btn);

		switchDisplay = (TextView) findViewById(R.id.switch_display_tv);

		progressBar = (ProgressBar) findViewById(R.id.progress_pb);

		delayView = (DelayView) findViewById(R.id.delay_view);

		webView = (WebView) findViewById(R.id.webview);

		listView = (ListView) findViewById(R.id.item_lv);

		// The device address is read once here, from the connected (selected) device. Both URLs
		// are built from it on port 2010.
		ip = GameStationApplication.getInstance().getRemoteDevice().getIp();

		switchDisplay.setText("显示方式：网页");

		// Each tap advances display_type and its label, then posts SWITCH_DISPLAY so the view
		// change runs through the same handler code as PROCESS_FINISH.
		switchDisplay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				switch (display_type) {
				case 0:
					display_type = 1;
					switchDisplay.setText("显示方式：列表");
					break;
				case 1:
					display_type = 2;
					switchDisplay.setText("显示方式：曲线");
					break;
				case 2:
					display_type = 0;
					switchDisplay.setText("显示方式：网页");
					break;
				}

				Message msg = new Message();
				msg.what = SWITCH_DISPLAY;
				mHandler.sendMessage(msg);
			}
		});

		setCountBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Blank input only shows a prompt; any other non-numeric text makes
				// Integer.valueOf throw NumberFormatException, which this listener does not catch.
				if (setCountEdt.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(), "请设置重发次数",
							Toast.LENGTH_SHORT).show();
				} else {
					int count = Integer
							.valueOf(setCountEdt.getText().toString());
					// Accepted counts are 0 to 6 inclusive; the toast reports the native value
					// before the new one is set, then the label rereads it.
					if (count <= 6 && count >= 0) {
						Toast.makeText(
								getApplicationContext(),
								"当前值为："
										+ RemoteInputSender
												.native_GetResendFlag()
										+ "，已设置重发次数为：" + count,
								Toast.LENGTH_SHORT).show();
						RemoteInputSender.native_SetResendFlag(count);
						currentCount.setText("当前为"
								+ RemoteInputSender.native_GetResendFlag());
					} else {
						Toast.makeText(getApplicationContext(), "次数不合适",
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		setTimeGapBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (setTimeGapEdt.getText().toString().trim().equals("")) {
					Toast.makeText(getApplicationContext(), "请设置重发间隔",
							Toast.LENGTH_SHORT).show();
				} else {
					int count = Integer.valueOf(setTimeGapEdt.getText()
							.toString());
					// Accepted intervals are 1 to 16 inclusive, shown with a ms suffix; zero and
					// negative values fall to the rejection toast.
					if (count <= 16 && count > 0) {
						Toast.makeText(
								getApplicationContext(),
								"当前值为："
										+ RemoteInputSender
												.native_GetResendInterval()
										+ ",已设置重发间隔为：" + count,
								Toast.LENGTH_SHORT).show();
						RemoteInputSender.native_SetResendInterval(count);
						currentTimeGap.setText("当前为"
								+ RemoteInputSender.native_GetResendInterval()
								+ "ms");
					} else {
						Toast.makeText(getApplicationContext(), "重发间隔不合适",
								Toast.LENGTH_SHORT).show();
					}
				}

			}
		});

		getDataBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// dataPath stays null until DownloadDataThread has saved a file in this process,
				// so the store button must be used first.
				if (dataPath == null) {
					Toast.makeText(getApplicationContext(), "请先保存数据到本地（点击右边的按钮）", 0).show();
				} else {
					// The WebView loads the live file from the device, while the list and curve
					// use the saved local copy, so the two can differ if the device data changed
					// since saving.
					webView.loadUrl("http://" + ip + HTTP_URL_GET_DELAY);
					// The file is parsed on the UI thread. debugDatas is cleared first, so each
					// click shows the file's rows once.
					debugDatas.clear();
					try {
						InputStreamReader reader = new InputStreamReader(
								new FileInputStream(new File(dataPath)));
						BufferedReader br = new BufferedReader(reader);
						String line;
						// Each line becomes one DebugData; processStr_delay defines the format a
						// line must have.
						while ((line = br.readLine()) != null) {
							processStr_delay(line);
						}
						reader.close();

						// PROCESS_FINISH is sent only after reading completes; on an I/O error the
						// rows parsed so far remain and no new adapter is bound.
						Message msg = new Message();
						msg.what = PROCESS_FINISH;
						mHandler.sendMessage(msg);

					} catch (FileNotFoundException e) {
						e.printStackTrace();
					} catch (IOException e) {
						e.printStackTrace();
					}

					// The packet query runs on its own thread on every click, whether or not the
					// local parse succeeded.
					new Thread(getPacketDataRunnable).start();
				}
			}
		});

		storeDataBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				DownloadDataThread downloadDataThread = new DownloadDataThread(
						DebugActivity.this, "http://" + ip + HTTP_URL_GET_DELAY);
				downloadDataThread.start();
			}
		});

	}

	/**
	 * Fetches the root page, keeps up to five lines, and sends each line's text after the first
	 * colon to mHandler under the code for its position.
	 */
	public Runnable getPacketDataRunnable = new Runnable() {

		@Override
		public void run() {
			try {
				URL url = new URL("http://" + ip + HTTP_URL_GET_LOST);
				HttpURLConnection urlConn = (HttpURLConnection) url
						.openConnection();
				// 打开连接
				urlConn.connect();
				InputStream inputStream = urlConn.getInputStream();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream));
				String tempString = null;
				int count = 0;
				// Line i of the reply fills slot i and becomes message kind i in the switch below.
				// The reply must have at most five lines; a line without a colon is skipped.
				String[] data = { "", "", "", "", "" };
				try {
					while ((tempString = reader.readLine()) != null) {
						Log.i(TAG, tempString);
						data[count] = tempString;
						count++;
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				reader.close();
				urlConn.disconnect();

				for (int i = 0; i < 5; i++) {
					// Example: "delay:12" sends "12"; "a:b:c" sends only "b"; an unused empty slot
					// splits to one element and is skipped.
					String[] datas = data[i].split(":");
					if (datas.length < 2) {
						continue;
					}
					// Message.obtain takes a pooled message, which the looper recycles after
					// mHandler handles it.
					Message msg = Message.obtain();
					switch (i) {
					case 0:
						msg.what = AVERAGE_DELAY_MS;
						break;
					case 1:
						msg.what = DELAY_DEVIATION;
						break;
					case 2:
						msg.what = AVERAGE_JITTER_MS;
						break;
					case 3:
						msg.what = JITTER_DEVIATION;
						break;
					case 4:
						msg.what = GETPACKETRATE;
						break;
					}

					msg.obj = datas[1];
					mHandler.sendMessage(msg);
				}

			} catch (MalformedURLException e) {
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();
			}

		}
	};

	/**
	 * Parses one comma-separated line into a DebugData appended to debugDatas. Columns are index,
	 * wucha, delay, delay jitter and protocal; for example "3, 1, 20, 4, p1" gives index 3, wucha
	 * 1, delay 20, jitter 4 and protocal "p1". Fewer than five columns throws
	 * ArrayIndexOutOfBoundsException and a non-integer number column throws NumberFormatException;
	 * the caller catches neither.
	 */
	public void processStr_delay(String dataStr) {

		String s = dataStr.trim();
		String[] debugDataShadow = s.split(",");

		Log.i("DebugActivity", s);

		DebugData debugData = new DebugData();
		debugData.setIndex(Integer.valueOf(debugDataShadow[0].trim()));
		debugData.setWucha(Integer.valueOf(debugDataShadow[1].trim()));
		debugData.setDelay(Integer.valueOf(debugDataShadow[2].trim()));
		debugData.setDelay_jitter(Integer.valueOf(debugDataShadow[3].trim()));
		debugData.setProtocal(debugDataShadow[4].trim());
		debugDatas.add(debugData);

	}

	/**
	 * Downloads the URL's bytes into a new minute-stamped .txt file under debug_data on external
	 * storage, then publishes dataPath and posts DOWNLOAD_FINISH. Nothing happens, not even a
	 * toast, when storage is not mounted.
	 */
	public class DownloadDataThread extends Thread {

		private String urlString;

		@SuppressLint("SimpleDateFormat")
		public DownloadDataThread(DebugActivity debugActivity, String urlString) {
			super();
			this.urlString = urlString;
		}

		@Override
		@SuppressLint("SimpleDateFormat")
		public void run() {

			super.run();

			InputStream inputStream = null;
			FileOutputStream fos = null;
			HttpURLConnection urlConn = null;

			try {
				if (Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {

					String sdPath = Environment.getExternalStorageDirectory()
							.getAbsolutePath() + "/";
					// mSavePath is a field of the enclosing activity, written from this thread.
					mSavePath = sdPath + "debug_data";
					File filePath = new File(mSavePath);
					if (!filePath.exists()) {
						Log.i(TAG, "filePath.mkdirs()");
						filePath.mkdirs();
					}
					// 建立一个新的文件
					DateFormat format = new SimpleDateFormat("yyyyMMddHHmm");
					// Names have minute resolution, so two downloads in the same minute share a
					// name; createNewFile then leaves the existing file and FileOutputStream
					// overwrites it.
					String saveFileName = format.format(new Date(System
							.currentTimeMillis())) + ".txt";
					File file = new File(mSavePath + "/" + saveFileName);
					file.createNewFile();
					URL url = new URL(urlString);
					urlConn = (HttpURLConnection) url
							.openConnection();
					// 打开连接
					urlConn.connect();
					inputStream = urlConn.getInputStream();
					// 按字节读取数据，并写入文件
					int len = 0;
					fos = new FileOutputStream(file);
					byte[] temp = new byte[1024];
					while ((len = inputStream.read(temp)) > 0) {
						fos.write(temp, 0, len);
					}
					// dataPath is set only after the file is fully written, so the data button
					// never opens a file that is still being written.
					dataPath = mSavePath + "/" + saveFileName;

					// 下载完成
					Message msg = new Message();
					String downloadPath = "已保存到" + mSavePath + "/"
							+ saveFileName + "下";
					msg.what = DOWNLOAD_FINISH;
					msg.obj = downloadPath;
					mHandler.sendMessage(msg);
					// The finally block closes these again, which the Closeable contract makes a
					// no-op.
					inputStream.close();
					fos.close();

				}
			} catch (MalformedURLException e) {
			} catch (IOException e) {
			} finally {
				// After a failed download no message was sent, so no toast appears and dataPath
				// keeps its earlier value; a partly written file can remain on disk. Each resource
				// is closed in its own try so one failing close does not skip the rest.
				try {
					if (inputStream != null) {
						inputStream.close();
					}
				} catch (IOException e) {
				}
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
				}
				if (urlConn != null) {
					urlConn.disconnect();
				}
			}

		}
	}

	/**
	 * Feeds the static debugDatas list to the ListView, reading it on every call so it reflects
	 * the list's current contents.
	 */
	public class DataAdapter extends BaseAdapter {

		private LayoutInflater inflater = null;

		public DataAdapter(DebugActivity debugActivity) {
			super();
			inflater = LayoutInflater.from(debugActivity);
		}

		@Override
		public int getCount() {
			return debugDatas.size();

		}

		@Override
		public Object getItem(int arg0) {
			return debugDatas.get(arg0);

		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are inflated once and reused; the ViewHolder kept in the tag avoids repeated
			// findViewById lookups on recycled rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.item_debug, null);

				holder.index_view = (TextView) convertView
						.findViewById(R.id.index_view);
				holder.wucha_view = (TextView) convertView
						.findViewById(R.id.wucha_view);
				holder.delay_view = (TextView) convertView
						.findViewById(R.id.delay_view);
				holder.delay_jitter_view = (TextView) convertView
						.findViewById(R.id.delay_jitter_view);
				holder.protocal_view = (TextView) convertView
						.findViewById(R.id.protocal_view);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.index_view.setText(String.valueOf(debugDatas.get(position)
					.getIndex()));
			holder.wucha_view.setText(String.valueOf(debugDatas.get(position)
					.getWucha()));
			holder.delay_view.setText(String.valueOf(debugDatas.get(position)
					.getDelay()));
			holder.delay_jitter_view.setText(String.valueOf(debugDatas.get(
					position).getDelay_jitter()));
			holder.protocal_view
					.setText(debugDatas.get(position).getProtocal());

			return convertView;
		}

		public final class ViewHolder {
			public TextView index_view, wucha_view, delay_view,
					delay_jitter_view, protocal_view;
		}
	}

}
