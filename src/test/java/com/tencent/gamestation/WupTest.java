/*
 * Calls the generated WUP client stubs for the security and log-report servants against a local
 * server that is started before each test and stopped after it. Each call is made in the blocking
 * form, which returns the server's code and fills an OutWrapper, and in the callback form, which
 * await turns into a plain result through a CompletableFuture. The results keep the transport
 * error code, -1 when the servant is unknown, apart from the server's return value, -101 for a
 * session id or ticket it never issued. Null arguments are refused with IllegalArgumentException
 * naming the parameter. StatManager's reports are read back from the lines it logs under the
 * QStatProxy tag.
 */
package com.tencent.gamestation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import TRom.SecPublicKeyReq;
import TRom.SecPublicKeyRsp;
import TRom.SecSessionReq;
import TRom.SecSessionRsp;
import TRom.SecurityStubAndroid;
import TRom.SecurityStubAndroid$BeginSessionResult;
import TRom.SecurityStubAndroid$GetPublicKeyResult;
import TRom.SecurityStubAndroid$GetSessionInfoResult;
import TRom.SecurityStubAndroid$GetUserEncryptKeyResult;
import TRom.SessionInfoReq;
import TRom.SessionInfoRsp;
import TRom.UserEncryptKeyReq;
import TRom.UserEncryptKeyRsp;
import TRom.log.GetTicketReq;
import TRom.log.GetTicketRsp;
import TRom.log.LogReportStubAndroid;
import TRom.log.LogReportStubAndroid$GetTicketResult;
import TRom.log.LogReportStubAndroid$ReportLogResult;
import TRom.log.ReportLogReq;
import TRom.log.ReportLogRsp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.security.KeyFactory;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import qrom.component.wup.apiv2.OutWrapper;
import qrom.component.wup.apiv2.WupException;
import qrom.component.wup.base.net.ConnectInfo;
import qrom.component.wup.base.net.NetType;
import qrom.component.wup.core.RequestInfo;
import qrom.component.wup.stat.FailureReport;
import qrom.component.wup.stat.StatManager;
import qrom.component.wup.stat.SuccessReport;
import stubs.server.Server;

/** The WUP client calls of TRom/ (security, log report) against the server stand-in, and statistics. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // a library: none of the app is needed
public class WupTest {
	Server server;
	/**
	 * A client is bound to a servant by name; the server has "security" and "logreport", unlike
	 * "nosuch" below.
	 */
	SecurityStubAndroid sec = new SecurityStubAndroid("security");
	LogReportStubAndroid log = new LogReportStubAndroid("logreport");

	@Before
	public void setUp() throws Exception {
		server = Server.start();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Starts an async call with a callback that completes the future, and waits for its result. */
	interface Call<R> {
		void start(Consumer<R> callback) throws WupException;
	}

	/**
	 * f::complete keeps the first result. If no callback comes within 10 s, get throws
	 * TimeoutException and the test fails, and a WupException from start is thrown before any
	 * wait.
	 */
	static <R> R await(Call<R> call) throws Exception {
		CompletableFuture<R> f = new CompletableFuture<R>();
		call.start(f::complete);
		return f.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void sessionInfoPublicKeyAndUserKeyAsyncAndSync() throws Exception {
		OutWrapper<SecSessionRsp> session = new OutWrapper<SecSessionRsp>();
		// The blocking call returns 0 on success and puts the response in the wrapper, whose
		// session id the next call reuses.
		assertEquals(0, sec.beginSession(new SecSessionReq(), session));
		SessionInfoReq info = new SessionInfoReq();
		info.sSessionId = session.getOut().sSessionId;
		assertEquals(0, sec.getSessionInfo(info, new OutWrapper<SessionInfoRsp>()));
		info.sSessionId = "made-up";
		// An id the server never issued comes back as the return value -101, not as an exception.
		assertEquals(-101, sec.getSessionInfo(info, new OutWrapper<SessionInfoRsp>()));
		OutWrapper<SecPublicKeyRsp> key = new OutWrapper<SecPublicKeyRsp>();
		assertEquals(0, sec.getPublicKey(new SecPublicKeyReq(), key));
		// generatePublic throws if the bytes are not an X.509-encoded RSA key, so this line alone
		// checks the key's format.
		KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key.getOut().vPublicKey));
		OutWrapper<UserEncryptKeyRsp> user = new OutWrapper<UserEncryptKeyRsp>();
		assertEquals(0, sec.getUserEncryptKey(new UserEncryptKeyReq(), user));
		assertEquals(16, user.getOut().vEncryptKey.length);

		SecSessionReq req = new SecSessionReq();
		// cb::accept adapts the future's Consumer to the stub's callback type.
		SecurityStubAndroid$BeginSessionResult begun = await(cb -> sec.asyncBeginSession(req, cb::accept));
		// getErrorCode is the transport outcome; getRet, used below, is the server's return value.
		assertEquals(0, begun.getErrorCode());
		// The result carries the very request object that was passed in, as assertSame checks.
		assertSame(req, begun.getReq());
		// Each beginSession opens a new session with its own id.
		assertNotEquals(session.getOut().sSessionId, begun.getRsp().sSessionId);
		info.sSessionId = begun.getRsp().sSessionId;
		SecurityStubAndroid$GetSessionInfoResult known = await(cb -> sec.asyncGetSessionInfo(info, cb::accept));
		assertEquals(0, known.getRet());
		SecurityStubAndroid$GetPublicKeyResult pub = await(cb -> sec.asyncGetPublicKey(new SecPublicKeyReq(), cb::accept));
		// The public key is the same for both sessions.
		assertTrue(Arrays.equals(key.getOut().vPublicKey, pub.getRsp().vPublicKey));
		SecurityStubAndroid$GetUserEncryptKeyResult user2 = await(cb -> sec.asyncGetUserEncryptKey(new UserEncryptKeyReq(), cb::accept));
		assertEquals(0, user2.getRet());
		// the key of the new session
		assertFalse(Arrays.equals(user.getOut().vEncryptKey, user2.getRsp().vEncryptKey));
	}

	@Test
	public void ticketThenReportLogAsyncAndSync() throws Exception {
		OutWrapper<GetTicketRsp> ticket = new OutWrapper<GetTicketRsp>();
		assertEquals(0, log.getTicket(new GetTicketReq(), ticket));
		ReportLogReq report = new ReportLogReq();
		report.sTicket = ticket.getOut().sTicket;
		report.sLogContent = "sync log line";
		// The report is accepted with a ticket the server issued; a made-up ticket gives -101
		// below.
		assertEquals(0, log.reportLog(report, new OutWrapper<ReportLogRsp>()));

		LogReportStubAndroid$GetTicketResult got = await(cb -> log.asyncGetTicket(new GetTicketReq(), cb::accept));
		assertEquals(0, got.getRet());
		ReportLogReq async = new ReportLogReq();
		async.sTicket = got.getRsp().sTicket;
		async.sLogContent = "async log line";
		LogReportStubAndroid$ReportLogResult sent = await(cb -> log.asyncReportLog(async, cb::accept));
		assertEquals(0, sent.getErrorCode());
		// Both codes are checked: the transport worked and the server accepted the ticket.
		assertEquals(0, sent.getRet());
		async.sTicket = "made-up";
		// The explicit type argument is needed because R cannot be inferred from an implicit
		// lambda when the result is used at once for getRet.
		assertEquals(-101, WupTest.<LogReportStubAndroid$ReportLogResult>await(cb -> log.asyncReportLog(async, cb::accept)).getRet());
	}

	static void rejects(String arg, ThrowingRunnable call) {
		// Fails unless IllegalArgumentException is thrown with the message "<name> should not be
		// null", for example "outRsp should not be null".
		assertEquals(arg + " should not be null", assertThrows(IllegalArgumentException.class, call).getMessage());
	}

	@Test
	public void nullArgumentsAreRejectedAndAServerErrorReachesTheErrorPath() throws Exception {
		// Each method checks its parameters by name: the callback, the option in the
		// three-argument overloads, the request and the output wrapper.
		rejects("beginSessionCallback", () -> sec.asyncBeginSession(new SecSessionReq(), null));
		rejects("option", () -> sec.asyncBeginSession(new SecSessionReq(), r -> {}, null));
		rejects("inReq", () -> sec.asyncBeginSession(null, r -> {}));
		rejects("option", () -> sec.beginSession(new SecSessionReq(), new OutWrapper<SecSessionRsp>(), null));
		rejects("inReq", () -> sec.beginSession(null, new OutWrapper<SecSessionRsp>()));
		rejects("outRsp", () -> sec.beginSession(new SecSessionReq(), null));
		rejects("getPublicKeyCallback", () -> sec.asyncGetPublicKey(new SecPublicKeyReq(), null));
		rejects("outRsp", () -> sec.getPublicKey(new SecPublicKeyReq(), null));
		rejects("getSessionInfoCallback", () -> sec.asyncGetSessionInfo(new SessionInfoReq(), null));
		rejects("outRsp", () -> sec.getSessionInfo(new SessionInfoReq(), null));
		rejects("getUserEncryptKeyCallback", () -> sec.asyncGetUserEncryptKey(new UserEncryptKeyReq(), null));
		rejects("outRsp", () -> sec.getUserEncryptKey(new UserEncryptKeyReq(), null));
		rejects("getTicketCallback", () -> log.asyncGetTicket(new GetTicketReq(), null));
		rejects("option", () -> log.asyncGetTicket(new GetTicketReq(), r -> {}, null));
		rejects("inReq", () -> log.asyncGetTicket(null, r -> {}));
		rejects("option", () -> log.getTicket(new GetTicketReq(), new OutWrapper<GetTicketRsp>(), null));
		rejects("inReq", () -> log.getTicket(null, new OutWrapper<GetTicketRsp>()));
		rejects("outRsp", () -> log.getTicket(new GetTicketReq(), null));
		rejects("reportLogCallback", () -> log.asyncReportLog(new ReportLogReq(), null));
		rejects("outRsp", () -> log.reportLog(new ReportLogReq(), null));

		// a servant the server does not have: HTTP 404, error -1 (transport)
		SecurityStubAndroid none = new SecurityStubAndroid("nosuch");
		// The callback form reports the transport failure through the callback, with error code -1
		// and no response.
		SecurityStubAndroid$BeginSessionResult failed = await(cb -> none.asyncBeginSession(new SecSessionReq(), cb::accept));
		assertEquals(-1, failed.getErrorCode());
		assertNull(failed.getRsp());
		OutWrapper<GetTicketRsp> kept = new OutWrapper<GetTicketRsp>();
		// The blocking form throws instead and leaves the wrapper's out unset.
		WupException e = assertThrows(WupException.class, () -> new LogReportStubAndroid("nosuch").getTicket(new GetTicketReq(), kept));
		assertEquals(-1, e.getErrorCode());
		assertNull(kept.getOut());
	}

	@Test
	public void statManagerReportsSampledReportsOfConnectedPhones() {
		// Clears earlier log lines so that the count below sees only these reports.
		ShadowLog.clear();
		// sent on the day (in UTC days, mod 100) that the payload's last byte names
		byte today = (byte) (System.currentTimeMillis() / 86400000L % 100);
		// Only the last byte counts, so the payload {7, today} is sent even though its first byte
		// is 7.
		SuccessReport ok = new SuccessReport(new byte[] { 7, today }, RequestInfo.RequestType.NORMAL_REQUEST);
		ok.functionName = "getTicket";
		ok.primaryConnect = new ConnectInfo(true, NetType.NET_WIFI, null);
		ok.receiveDataLength = 42;
		StatManager.getInstance().report(ok);
		FailureReport fail = new FailureReport(new byte[] { today }, RequestInfo.RequestType.ASYM_ENCRPT_REQUEST);
		fail.majorVersion = 2;
		fail.minorVersion = "3";
		fail.serverUrl = "http://127.0.0.1:18000/wup";
		StatManager.getInstance().report(fail);
		// another day's payload, and a phone with no connection: dropped
		StatManager.getInstance().report(new SuccessReport(new byte[] { (byte) (today + 1) }, RequestInfo.RequestType.NORMAL_REQUEST));
		// The same FailureReport, now with both connections marked as not connected, is dropped,
		// although its first report, with no connection set, was sent.
		fail.primaryConnect = new ConnectInfo(false, NetType.NET_WIFI, null);
		fail.secondaryConnect = new ConnectInfo(false, NetType.NET_MOBILE, "cmnet");
		StatManager.getInstance().report(fail);

		List<ShadowLog.LogItem> sent = ShadowLog.getLogsForTag("QStatProxy");
		// Two of the four reports reach the log, in the order they were reported.
		assertEquals(2, sent.size());
		String s = sent.get(0).msg;
		// Success: RS=1, ET=0 for a normal request, the function name, NWT=wifi_-- for a connected
		// wifi with a null third value, and the receive length.
		assertTrue(s, s.contains("RS=1") && s.contains("ET=0") && s.contains("FN=getTicket") && s.contains("NWT=wifi_--") && s.contains("RDL=42"));
		String f = sent.get(1).msg;
		// Failure: RS=0, ET=1 for an asymmetric-encryption request, EA joining the major and minor
		// version as 2.3, SIP=na, and the server URL.
		assertTrue(f, f.contains("RS=0") && f.contains("ET=1") && f.contains("EA=2.3") && f.contains("SIP=na") && f.contains("SURL=http://127.0.0.1:18000/wup"));
	}
}
