/*
 * Part of the online server stand-in (Server): the romUpgrade servant. checkCommAppUpgrade reads
 * the phone's CommAppUpgradeRequest ("req", version 3) and answers a CommAppUpgradeResponse
 * ("rsp"): the app version of the data file when it is newer than the version the phone sent (PPVN
 * in the QUA), else ret 1 (no upgrade). The data file is read at each request, and the package's
 * size and MD5 are computed then from the package file. Data file (properties):
 *   version    dotted version name, compared with the phone's; the URL carries it as its second
 *              "_" field, which the app shows
 *   build      the build number: the answer's version and buildNo, which the app compares
 *   changelog  the change log
 *   package    the package file (beside the data file), served as update_<version>_<build>.apk
 *   rate       bytes per second the package is served at (0: as fast as it goes)
 */
package stubs.server;

import TRom.RomBaseInfo;

import com.qq.jce.wup.UniPacket;
import com.tencent.gamestation.ota.CommAppUpgradeRequest;
import com.tencent.gamestation.ota.CommAppUpgradeResponse;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.Properties;

public class Upgrade implements Server.Function {
	private final File mData;
	private final String mBase;
	volatile int mRate;

	Upgrade(File data, String base) throws IOException {
		mData = data;
		mBase = base;
		load();
	}

	private Properties load() throws IOException {
		Properties p = new Properties();
		InputStreamReader in = new InputStreamReader(new FileInputStream(mData), "UTF-8");
		try {
			p.load(in);
		} finally {
			in.close();
		}
		mRate = Integer.parseInt(p.getProperty("rate", "0"));
		return p;
	}

	private static String name(Properties p) {
		return "update_" + p.getProperty("version") + "_" + p.getProperty("build") + ".apk";
	}

	/** The package file served under this name, or null. */
	File file(String name) throws IOException {
		Properties p = load();
		return name.equals(name(p)) ? new File(mData.getAbsoluteFile().getParentFile(), p.getProperty("package")) : null;
	}

	@Override
	public UniPacket call(UniPacket req) throws IOException {
		CommAppUpgradeRequest r = req.getByClass("req", new CommAppUpgradeRequest());
		RomBaseInfo info = r == null ? null : r.getVersionInfo();
		CommAppUpgradeResponse rsp = new CommAppUpgradeResponse();
		if (info == null) {
			rsp.setRet(-2);
			Server.log("<- " + req.getFuncName() + " without RomBaseInfo -> ret -2");
		} else {
			String phone = info.getSQUA().replaceAll(".*PPVN=([^&]*).*", "$1");
			Properties p = load();
			if (compare(p.getProperty("version"), phone) > 0) {
				File f = file(name(p));
				int build = Integer.parseInt(p.getProperty("build"));
				rsp.setPackageURL(mBase + name(p));
				rsp.setChangeLog(p.getProperty("changelog", ""));
				rsp.setPackageSize(f.length());
				rsp.setReleaseTime(f.lastModified());
				rsp.setTitle(p.getProperty("version"));
				rsp.setPackageMD5(md5(f));
				rsp.setVersion(build);
				rsp.setBuildNo(build);
			} else {
				rsp.setRet(1);
			}
			Server.log("<- " + req.getFuncName() + " " + info.getSPackName() + " " + phone + " -> ret " + rsp.getRet()
					+ (rsp.getRet() == 0 ? " " + rsp.getPackageURL() + " " + rsp.getPackageSize() + " bytes md5 " + rsp.getPackageMD5() : ""));
		}
		UniPacket out = new UniPacket();
		out.useVersion3();
		out.setServantName(req.getServantName());
		out.setFuncName(req.getFuncName());
		out.setRequestId(req.getRequestId());
		out.put("rsp", rsp);
		return out;
	}

	/** Dotted versions compared number by number; a missing or non-numeric part counts as 0. */
	static int compare(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(number(x, i), number(y, i));
			if (d != 0) {
				return d;
			}
		}
		return 0;
	}

	private static int number(String[] parts, int i) {
		return i < parts.length && parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
	}

	static String md5(File f) throws IOException {
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(f);
			try {
				byte[] b = new byte[4096];
				for (int n; (n = in.read(b)) > 0;) {
					md.update(b, 0, n);
				}
			} finally {
				in.close();
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : md.digest()) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (java.security.NoSuchAlgorithmException e) {
			throw new IOException(e);
		}
	}

	@Override
	public String toString() {
		try {
			Properties p = load();
			return "romUpgrade offers " + p.getProperty("version") + " (build " + p.getProperty("build") + ") from " + mData;
		} catch (IOException e) {
			return "romUpgrade: " + e;
		}
	}
}
