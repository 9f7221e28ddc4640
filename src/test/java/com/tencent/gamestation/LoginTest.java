/*
 * Checks the phone app's connection to the simulated box from end to end, and the wire format
 * beneath it. The first tests start a Box, build a Phone on "HomeNet" and reach the box through
 * connect, which launches the app, taps the box and runs the phone until a given activity is in
 * front. They cover guest and password login, account creation, the keep-alive, and the same login
 * over an RFCOMM socket. The remaining tests drive the pipes and items directly with plain
 * sockets: frame headers, UDP and TCP server pipes, split Bluetooth reads and item parsing.
 */
package com.tencent.gamestation;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.tencent.gamestation.common.pipe.BluetoothMasterPipe;
import com.tencent.gamestation.common.pipe.TcpMasterPipe;
import com.tencent.gamestation.common.pipe.UdpSlavePipe;
import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.common.protocol.CheckConnectionRequest;
import com.tencent.gamestation.common.protocol.ConnTaskItemBase;
import com.tencent.gamestation.common.protocol.LoginModeRequest;
import com.tencent.gamestation.common.protocol.LoginModeResponse;
import com.tencent.gamestation.common.protocol.StartConnResponse;
import com.tencent.gamestation.common.utils.NetTransClientUtils;
import com.tencent.gamestation.common.utils.NetTransServerUtils;
import com.tencent.gamestation.device.DeviceManager;
import com.tencent.gamestation.device.GameDevice;
import com.tencent.gamestation.discovery.ssdp.MulticastDiscoverMethod;
import com.tencent.gamestation.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.box.Box;

/** Account login over the "Message" pipe, the device's keep-alive, the Bluetooth pipe; the pipe's frames. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoginTest {
	Box box;
	Phone phone;

	@Before
	public void setUp() throws Exception {
		box = Box.start();
		// The same network name the Phone is later built on.
		box.command("net HomeNet");
	}

	@After
	public void tearDown() {
		// A test that never built a Phone has no discovery or device to stop.
		if (phone != null) {
			MulticastDiscoverMethod.getInstance(phone.app).stopSocketBroadcast();
			MulticastDiscoverMethod.getInstance(phone.app).stopHeartbeat();
			if (device() != null) {
				device().disconnect();
			}
		}
		// The property and mConnectionType are static and would carry the Bluetooth test's setting
		// into the next test. "bt" gives 0, as that test asserts, and 1 is the value restored
		// here.
		System.clearProperty("com.tencent.gamestation.connection.type");
		GameStationApplication.mConnectionType = 1;
		box.stop();
	}

	GameDevice device() {
		return GameStationApplication.getInstance().getRemoteDevice();
	}

	/** Launches the app, taps the box (once picked, it connects by itself) and runs until cls shows. */
	Activity connect(Class<?> cls) {
		// The Phone is built once per test, so a second connect in the same test reuses it and its
		// application.
		if (phone == null) {
			SharedPreferencesUtil.write(org.robolectric.RuntimeEnvironment.getApplication(), "splash_done", 1);
			phone = new Phone("HomeNet");
		}
		phone.launch(null);
		// Waits up to 10 s for the box's entry to be listed, or for cls to be in front already
		// when the app connects by itself.
		phone.until(() -> phone.find("miniStation_0001") != null || cls.isInstance(phone.current()), 10000);
		// The result is not checked, since the entry may be absent when cls already shows.
		phone.tap("miniStation_0001");
		return waitFor(cls);
	}

	Activity waitFor(Class<?> cls) {
		// Advances the phone in 100 ms steps for up to 20 s. The front activity is returned
		// whether or not cls appeared, so callers check its type.
		phone.until(() -> cls.isInstance(phone.current()), 20000);
		return phone.current();
	}

	/** The login screen the handshake opens for a box with an account, once its "Message" link is up. */
	void loginScreen() {
		assertTrue(connect(LoginActivity.class) instanceof LoginActivity);
		// The login screen can show before the device's link is up, so this waits up to 10 s more.
		assertTrue(phone.until(() -> device().isConnected(), 10000));
	}

	@Test
	public void aGuestLogsInWithoutAPassword() {
		// Gives the box an account named owner with password secret; the login screen then shows
		// that name.
		box.command("account owner secret");
		loginScreen();
		assertEquals("owner", ((TextView) phone.find("tv_userName")).getText().toString());
		assertTrue(phone.tap("Play as guest"));
		assertTrue(waitFor(MenuDrawerActivity.class) instanceof MenuDrawerActivity);
	}

	@Test
	public void anAccountAddedOnTheBoxThenLogsInWithItsPasswordOnly() {
		// a box without an account goes straight to the controller; the login screen adds one
		assertTrue(connect(MenuDrawerActivity.class) instanceof MenuDrawerActivity);
		// Opens the login screen directly, since the handshake led straight to the controller.
		phone.app.startActivity(new Intent(phone.app, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
		waitFor(LoginActivity.class);
		phone.type("et_name", "owner");
		phone.type("et_pwd", "secret");
		assertTrue(phone.tap("Create account"));
		assertTrue(waitFor(MenuDrawerActivity.class) instanceof MenuDrawerActivity);
		// The box's status is passed as the message, so a failure prints it.
		assertTrue(box.command("status"), box.command("status").contains("account 'owner'"));

		// the next connection asks for the account's password
		MulticastDiscoverMethod.getInstance(phone.app).stopHeartbeat();
		loginScreen();
		assertEquals("owner", ((TextView) phone.find("tv_userName")).getText().toString());
		phone.type("et_admin_pwd", "admin");
		// Taking the toast count before the tap lets the wait below end on the new toast, not an
		// earlier one.
		int toasts = ShadowToast.shownToastCount();
		assertTrue(phone.tap("Log in"));
		phone.until(() -> ShadowToast.shownToastCount() != toasts, 10000);
		// A wrong password keeps the login screen in front.
		assertTrue(phone.current() instanceof LoginActivity);
		assertEquals("Login failed.", ShadowToast.getTextOfLatestToast());
		phone.type("et_admin_pwd", "secret");
		assertTrue(phone.tap("Log in"));
		assertTrue(waitFor(MenuDrawerActivity.class) instanceof MenuDrawerActivity);
	}

	@Test
	public void theKeepAliveHoldsWhileTheBoxAnswersAndMoreThanTenMissesDisconnect() {
		box.command("account owner secret");
		loginScreen();
		// Three seconds with the box answering raise no RemoteDeviceDisconnected broadcast.
		phone.settle(3000);
		assertFalse(phone.sent("RemoteDeviceDisconnected"));
		box.command("keepalive off");
		phone.settle(1000);
		// One second after the box stops answering is too soon for a disconnect, but one must come
		// within the next 15 s.
		assertFalse(phone.sent("RemoteDeviceDisconnected"));
		assertTrue(phone.until(() -> phone.sent("RemoteDeviceDisconnected"), 15000));
	}

	/** Records the service UUID the app asks the simulated Bluetooth for. */
	@Implements(BluetoothDevice.class)
	public static class SppDevice extends ShadowBluetoothDevice {
		/**
		 * Static so the test can read it after the app's code has made the call.
		 */
		static UUID sUuid;

		@Implementation
		protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
			sUuid = uuid;
			// Returns the shadow's own socket, so the connection proceeds just as it would without
			// this override.
			return super.createRfcommSocketToServiceRecord(uuid);
		}
	}

	@Test
	@Config(shadows = SppDevice.class)
	public void withTheBluetoothTypeTheLoginRunsOverAnRfcommSocket() throws Exception {
		// Set before the Phone is built so the application reads it when it starts; tearDown
		// clears it.
		System.setProperty("com.tencent.gamestation.connection.type", "bt");
		box.command("account owner secret");
		SharedPreferencesUtil.write(org.robolectric.RuntimeEnvironment.getApplication(), "splash_done", 1);
		phone = new Phone("HomeNet");
		assertEquals(0, GameStationApplication.mConnectionType);
		// the device screen keeps Bluetooth on and runs its discovery beside SSDP; the phone's
		// Bluetooth finds the box, whose uuid starts with the same Bluetooth address
		assertTrue(connect(LoginActivity.class) instanceof LoginActivity);
		BluetoothDevice bt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF");
		GameDevice found = DeviceManager.getInstance(phone.app).findDevice(bt);
		// The device found by its Bluetooth address is the very object the app connected to.
		assertSame(found, device());
		assertEquals("127.0.0.1", found.getIp());
		assertTrue(phone.until(() -> found.isConnected(), 5000));
		assertEquals(NetTransClientUtils.SPP_UUID, SppDevice.sUuid);
		// The shadow keeps one socket in a static field, which Phone also reads, so this call
		// returns the app's socket and shows it is connected.
		assertTrue(bt.createRfcommSocketToServiceRecord(NetTransClientUtils.SPP_UUID).isConnected());

		// the guest request goes over the RFCOMM link to the box's "Message" pipe, and its answer back
		assertTrue(phone.tap("Play as guest"));
		assertTrue(waitFor(MenuDrawerActivity.class) instanceof MenuDrawerActivity);
	}

	// The pipe's frames and the items in them.

	@Test
	public void thePipeFramesEachItemWithAZeroByteAndItsLength() throws Exception {
		// Loopback only, backlog 1, with a port chosen by the system.
		try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
			TcpMasterPipe pipe = new TcpMasterPipe("127.0.0.1", server.getLocalPort());
			List<byte[]> got = new CopyOnWriteArrayList<byte[]>();
			pipe.addReceiveListener((data, size) -> got.add(Arrays.copyOf(data, size)));
			pipe.openConnection();
			Socket box = server.accept();
			// Polls for up to one second until getState() reports 2 before writing.
			for (int i = 0; i < 100 && pipe.getState() != 2; i++) {
				Thread.sleep(10);
			}
			byte[] item = new CheckConnectionRequest().toBytes();
			pipe.writeData(item);
			DataInputStream in = new DataInputStream(box.getInputStream());
			// A frame is a zero byte, then the item's length as a big-endian int, then the item.
			assertEquals(0, in.readByte());
			byte[] frame = new byte[in.readInt()];
			in.readFully(frame);
			assertArrayEquals(item, frame);

			// an answer longer than the first read buffer arrives whole; a negative length ends the link
			LoginModeResponse big = new LoginModeResponse();
			// 5000 'x' characters make the response larger than the first read buffer, so the pipe
			// must assemble it from several reads.
			big.setResponse(0, 1, new String(new char[5000]).replace('\0', 'x'));
			DataOutputStream out = new DataOutputStream(box.getOutputStream());
			out.writeByte(0);
			out.writeInt(big.toBytes().length);
			out.write(big.toBytes());
			out.writeByte(0);
			// A second header with length -1 ends the link without delivering an item.
			out.writeInt(-1);
			out.flush();
			// Polls for up to 2 s until the state reaches 4.
			for (int i = 0; i < 200 && pipe.getState() != 4; i++) {
				Thread.sleep(10);
			}
			// Only the big response reached the listener; the -1 frame delivered nothing.
			assertEquals(1, got.size());
			assertArrayEquals(big.toBytes(), got.get(0));
			assertEquals(4, pipe.getState());
			box.close();
		}
	}

	@Test
	public void theServerPipesAnswerTheSendersPortAndNameThePeer() throws Exception {
		phone = new Phone("HomeNet");
		int port;
		// A free port is found by opening and then closing a socket on an ephemeral port.
		try (DatagramSocket free = new DatagramSocket()) {
			port = free.getLocalPort();
		}
		UdpSlavePipe udp = new UdpSlavePipe("", port);
		// The listener echoes each datagram, so the reply shows that UdpSlavePipe answers the
		// sender's address and port.
		udp.addReceiveListener((data, size) -> udp.writeData(Arrays.copyOf(data, size)));
		udp.openConnection();
		try (DatagramSocket master = new DatagramSocket()) {
			master.setSoTimeout(5000);
			master.send(new DatagramPacket(new byte[] { 7 }, 1, InetAddress.getLoopbackAddress(), port));
			DatagramPacket answer = new DatagramPacket(new byte[8], 8);
			master.receive(answer);
			assertEquals(7, answer.getData()[0]);
		} finally {
			udp.closeConnection();
		}

		// the TCP server tells its observers the address of the peer it accepted
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		Bundle param = new Bundle();
		param.putInt(NetTransServerUtils.PORT_KEY, port);
		NetTransServerUtils server = NetTransServerUtils.CreatePipeFactory(NetTransServerUtils.TCP_PIPE, param);
		List<String> peers = new CopyOnWriteArrayList<String>();
		server.AddClientObserver(new NetTransServerUtils.MNetTranServerObserver() {
			public void onHandlerResponse(ConnTaskItemBase base) {
			}

			public void onConnected(int result, String remote) {
				peers.add(remote);
			}

			public void onSendData(int result) {
			}
		});
		server.connect();
		try (Socket peer = new Socket(InetAddress.getLoopbackAddress(), port)) {
			assertTrue(phone.until(() -> !peers.isEmpty(), 5000));
			// The name reported is the accepting side's view of the peer, which equals the
			// client's local address and port in their toString form.
			assertEquals(peer.getLocalSocketAddress().toString(), peers.get(0));
		} finally {
			server.Close();
		}
	}

	@Test
	public void theBluetoothPipeReadsAFrameWhoseLengthArrivesInTwoPieces() throws Exception {
		phone = new Phone("HomeNet");
		BluetoothDevice bt = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("AA:BB:CC:DD:EE:FF");
		BluetoothMasterPipe pipe = new BluetoothMasterPipe(bt, NetTransClientUtils.SPP_UUID);
		List<byte[]> got = new CopyOnWriteArrayList<byte[]>();
		pipe.addReceiveListener((data, size) -> got.add(Arrays.copyOf(data, size)));
		pipe.openConnection();
		BluetoothSocket socket = bt.createRfcommSocketToServiceRecord(NetTransClientUtils.SPP_UUID);
		java.io.OutputStream link = shadowOf(socket).getInputStreamFeeder();
		byte[] item = new CheckConnectionRequest().toBytes();
		// The four bytes of the item's length, big-endian, as the frame header carries it.
		byte[] size = ByteBuffer.allocate(4).putInt(item.length).array();
		// the zero byte and half the length; the pipe's reader takes them all before the rest comes
		link.write(new byte[] { 0, size[0], size[1] });
		// Polls for up to 2 s until the reader has taken all three bytes, so that it is stopped
		// mid-length when the rest arrives.
		for (int i = 0; i < 200 && socket.getInputStream().available() > 0; i++) {
			Thread.sleep(10);
		}
		assertEquals(0, socket.getInputStream().available());
		link.write(new byte[] { size[2], size[3] });
		link.write(item);
		// The item is delivered only once all four length bytes and the item itself have arrived.
		assertTrue(phone.until(() -> !got.isEmpty(), 2000));
		assertEquals(1, got.size());
		assertArrayEquals(item, got.get(0));
		pipe.closeConnection();
		link.close();
	}

	@Test
	public void itemsCarryUtf8StringsByByteLengthAndAreParsedByType() {
		LoginModeRequest request = new LoginModeRequest();
		request.setRequest(2, "uuid", "pay", "md5", "Zoë 名");
		byte[] b = request.toBytes();
		ByteBuffer header = ByteBuffer.wrap(b);
		// The first int is skipped. The second must be 1, the third the type 10105 of this
		// request, and the fourth the payload length, which is everything after the 16-byte
		// header.
		header.getInt();
		assertEquals(1, header.getInt());
		assertEquals(10105, header.getInt());
		assertEquals(b.length - 16, header.getInt());
		// CreateFactory picks the item class from the type int and parses the payload.
		LoginModeRequest back = (LoginModeRequest) ConnTaskItemBase.CreateFactory(b, b.length);
		assertEquals(2, back.mLoginMode);
		assertEquals("md5", back.mPwdMd5);
		// The name survives the round trip even though ë and 名 take more bytes than characters,
		// since strings are written with their byte length.
		assertEquals("Zoë 名", back.mName);

		// the handshake's flags are sent activate, has-account, super
		StartConnResponse start = new StartConnResponse();
		start.setResponse(false, true, false, "HomeNet", "owner", "10.9.8.1");
		StartConnResponse parsed = (StartConnResponse) ConnTaskItemBase.CreateFactory(start.toBytes(), start.toBytes().length);
		assertFalse(parsed.mIsActivate);
		assertTrue(parsed.mIsHaveAccount);
		assertEquals("owner", parsed.mName);

		// the keep-alive is a bare header; an unknown type stays a base item; a short payload is refused
		byte[] keepAlive = new CheckConnectionRequest().toBytes();
		// The keep-alive carries no payload: 12 bytes.
		assertEquals(12, keepAlive.length);
		// Overwrites the int at offset 8, where the type sits in the layout above, with a type
		// CreateFactory does not know.
		ByteBuffer.wrap(keepAlive).putInt(8, 99999);
		assertEquals(ConnTaskItemBase.class, ConnTaskItemBase.CreateFactory(keepAlive, 12).getClass());
		// With one byte fewer than the header's length, the parser runs out of bytes and throws
		// instead of returning a partial item.
		assertThrows(BufferUnderflowException.class, () -> ConnTaskItemBase.CreateFactory(b, b.length - 1));
	}
}
