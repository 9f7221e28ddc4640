/*
 * Part of the online server stand-in (Server): the servants of TRom.SecurityStubAndroid ("security")
 * and TRom.log.LogReportStubAndroid ("logreport"). Each reads the phone's "req" and answers version 2
 * packets with the return code under "" (0, or -101 E_RET_CODE._ERC_NO_FOUND) and the response under
 * "rsp":
 *   security.beginSession       a new session id; the server keeps it with a user key (16 random bytes)
 *   security.getSessionInfo     0 if the request's sSessionId is one it issued, else -101
 *   security.getPublicKey       its own RSA public key (X.509 bytes)
 *   security.getUserEncryptKey  the user key of the last session begun (the request holds no
 *                               fields), -101 before any session
 *   logreport.getTicket         a new ticket, kept
 *   logreport.reportLog         prints sLogContent if sTicket is one it issued, else -101
 */
package stubs.server;

import TRom.E_RET_CODE;
import TRom.SecPublicKeyRsp;
import TRom.SecSessionRsp;
import TRom.SessionInfoReq;
import TRom.SessionInfoRsp;
import TRom.UserEncryptKeyRsp;
import TRom.log.GetTicketRsp;
import TRom.log.ReportLogReq;
import TRom.log.ReportLogRsp;

import com.qq.jce.wup.UniPacket;

import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Security {
	static final int NOT_FOUND = E_RET_CODE._ERC_NO_FOUND;
	private static PublicKey sPublicKey;
	private final Map<String, byte[]> mSessions = new ConcurrentHashMap<String, byte[]>();
	private final Set<String> mTickets = ConcurrentHashMap.newKeySet();
	private volatile String mLastSession;

	Security(Map<String, Server.Function> functions) {
		functions.put("security.beginSession", req -> {
			String id = UUID.randomUUID().toString();
			byte[] key = new byte[16];
			new SecureRandom().nextBytes(key);
			mSessions.put(id, key);
			mLastSession = id;
			SecSessionRsp rsp = new SecSessionRsp();
			rsp.sSessionId = id;
			return answer(req, 0, rsp, "session " + id);
		});
		functions.put("security.getSessionInfo", req -> {
			String id = req.getByClass("req", new SessionInfoReq()).sSessionId;
			return answer(req, mSessions.containsKey(id) ? 0 : NOT_FOUND, new SessionInfoRsp(), "session " + id);
		});
		functions.put("security.getPublicKey", req -> {
			SecPublicKeyRsp rsp = new SecPublicKeyRsp();
			rsp.vPublicKey = publicKey().getEncoded();
			return answer(req, 0, rsp, rsp.vPublicKey.length + " bytes");
		});
		functions.put("security.getUserEncryptKey", req -> {
			String id = mLastSession;
			UserEncryptKeyRsp rsp = new UserEncryptKeyRsp();
			rsp.vEncryptKey = id == null ? null : mSessions.get(id);
			return answer(req, id == null ? NOT_FOUND : 0, rsp, "session " + id);
		});
		functions.put("logreport.getTicket", req -> {
			GetTicketRsp rsp = new GetTicketRsp();
			rsp.sTicket = UUID.randomUUID().toString();
			mTickets.add(rsp.sTicket);
			return answer(req, 0, rsp, "ticket " + rsp.sTicket);
		});
		functions.put("logreport.reportLog", req -> {
			ReportLogReq r = req.getByClass("req", new ReportLogReq());
			boolean known = mTickets.contains(r.sTicket);
			return answer(req, known ? 0 : NOT_FOUND, new ReportLogRsp(), "ticket " + r.sTicket + (known ? " log: " + r.sLogContent : ""));
		});
	}

	private static synchronized PublicKey publicKey() {
		if (sPublicKey == null) {
			try {
				KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
				g.initialize(1024);
				sPublicKey = g.generateKeyPair().getPublic();
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			}
		}
		return sPublicKey;
	}

	private static UniPacket answer(UniPacket req, int ret, Object rsp, String what) {
		Server.log("<- " + req.getServantName() + "." + req.getFuncName() + " " + what + " -> ret " + ret);
		UniPacket out = new UniPacket();
		out.setServantName(req.getServantName());
		out.setFuncName(req.getFuncName());
		out.setRequestId(req.getRequestId());
		out.put("", ret);
		out.put("rsp", rsp);
		return out;
	}
}
