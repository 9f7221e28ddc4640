// Stand-in for the WUP client library's transport (qrom.component.wup.base.net): POSTs an encoded
// packet to the server URL of QRomWupConfig (system property wup.server.url) with
// java.net.HttpURLConnection and returns the answer's bytes; requests run on background threads.
package qrom.component.wup.base.net;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import qrom.component.config.QRomWupConfig;

public class WupHttp {
	public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "wup-http");
			t.setDaemon(true);
			return t;
		}
	});

	/** Throws IOException on a transport failure or an HTTP status other than 200. */
	public static byte[] post(byte[] data, int timeoutMs) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(new QRomWupConfig().getWupServerUrl()).openConnection();
		try {
			conn.setConnectTimeout(timeoutMs);
			conn.setReadTimeout(timeoutMs);
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type", "application/octet-stream");
			conn.setFixedLengthStreamingMode(data.length);
			OutputStream out = conn.getOutputStream();
			out.write(data);
			out.close();
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("http status " + code);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				bos.write(b, 0, n);
			}
			in.close();
			return bos.toByteArray();
		} finally {
			conn.disconnect();
		}
	}
}
