/*
 * A stand-in for the online server, not the server. A plain Java program that answers the phone
 * app's WUP client on 127.0.0.1, port wup.server.port (18000), over HTTP:
 *   POST /wup     an encoded UniPacket (the JCE codec of stubs/java), dispatched by servant and
 *                 function (mFunctions: "servant.function"), answered with an encoded UniPacket
 *   GET /<name>   a file it serves (the update package)
 * Servants: romUpgrade.checkCommAppUpgrade (Upgrade: the newest app version, from the data file
 * wup.server.data, default stubs/server/update.properties); security.* and logreport.* (Security);
 * appbox.* (Appbox: the app store's catalogue, its pictures under GET /appbox/).
 * It prints one line for each request.
 * Start: java -cp target/test-classes:target/classes stubs.server.Server [data file];
 * in-process: Server.start() ... stop().
 */
package stubs.server;

import com.qq.jce.wup.UniPacket;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Server {
	static final String HOST = "127.0.0.1";

	/** One servant function: the answer to req, or null if req can not be answered (HTTP 400). */
	public interface Function {
		UniPacket call(UniPacket req) throws IOException;
	}

	public final Map<String, Function> mFunctions = new HashMap<String, Function>();
	public final Upgrade mUpgrade;
	private final HttpServer mHttp;
	private final ExecutorService mExecutor = Executors.newCachedThreadPool();

	public static Server start() throws IOException {
		return start(new File(System.getProperty("wup.server.data", "stubs/server/update.properties")));
	}

	public static Server start(File data) throws IOException {
		return new Server(Integer.getInteger("wup.server.port", 18000), data);
	}

	private Server(int port, File data) throws IOException {
		mUpgrade = new Upgrade(data, "http://" + HOST + ":" + port + "/");
		mFunctions.put("romUpgrade.checkCommAppUpgrade", mUpgrade);
		new Security(mFunctions);
		mHttp = HttpServer.create(new InetSocketAddress(HOST, port), 0);
		mHttp.createContext("/wup", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				wup(ex);
			}
		});
		mHttp.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				file(ex);
			}
		});
		new Appbox(mFunctions, mHttp, "http://" + HOST + ":" + port + "/");
		mHttp.setExecutor(mExecutor);
		mHttp.start();
		log("up on http://" + HOST + ":" + port + "/wup; " + mUpgrade);
	}

	public void stop() {
		mHttp.stop(0);
		mExecutor.shutdownNow();
	}

	public static void main(String[] args) throws Exception {
		if (args.length > 0) {
			System.setProperty("wup.server.data", args[0]);
		}
		start();
		Thread.currentThread().join();
	}

	private void wup(HttpExchange ex) throws IOException {
		UniPacket rsp = null;
		String name = "?";
		try {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			InputStream in = ex.getRequestBody();
			byte[] b = new byte[4096];
			for (int n; (n = in.read(b)) > 0;) {
				body.write(b, 0, n);
			}
			UniPacket req = new UniPacket();
			req.decode(body.toByteArray());
			name = req.getServantName() + "." + req.getFuncName();
			Function f = mFunctions.get(name);
			if (f == null) {
				log("<- " + name + ": no such function");
				reply(ex, 404, null);
				return;
			}
			rsp = f.call(req);
		} catch (RuntimeException e) {
			log("<- " + name + ": " + e);
		}
		reply(ex, rsp == null ? 400 : 200, rsp == null ? null : rsp.encode());
	}

	private void file(HttpExchange ex) throws IOException {
		File f = mUpgrade.file(ex.getRequestURI().getPath().substring(1));
		if (f == null) {
			log("<- GET " + ex.getRequestURI() + ": not found");
			reply(ex, 404, null);
			return;
		}
		log("<- GET " + ex.getRequestURI() + " (" + f.length() + " bytes, " + mUpgrade.mRate + " bytes/s)");
		ex.sendResponseHeaders(200, f.length());
		InputStream in = new FileInputStream(f);
		OutputStream out = ex.getResponseBody();
		try {
			byte[] b = new byte[1024];
			for (int n; (n = in.read(b)) > 0;) {
				if (mUpgrade.mRate > 0) {
					Thread.sleep(n * 1000L / mUpgrade.mRate);
				}
				out.write(b, 0, n);
				out.flush();
			}
			log("-> " + f.getName() + " sent");
		} catch (IOException | InterruptedException e) {
			log("-> " + f.getName() + " broken off: " + e);
		} finally {
			in.close();
			ex.close();
		}
	}

	private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
		ex.sendResponseHeaders(code, body == null ? -1 : body.length);
		if (body != null) {
			ex.getResponseBody().write(body);
		}
		ex.close();
	}

	static synchronized void log(String text) {
		System.out.println(new SimpleDateFormat("HH:mm:ss.SSS").format(new Date()) + " [server] " + text);
	}
}
