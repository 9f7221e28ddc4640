/*
 * Wraps one blocking TCP socket. The connect method opens it with fixed buffer, delay and timeout
 * options, send writes and flushes whole arrays, and receive or getOutputStream hand out its
 * streams, which close later closes along with the socket. The setters' timeouts are read only by
 * connect, so they must be set before it.
 */
package com.tencent.gamestation.operation.remotedisplaysink.sdk.nettrans;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

public class TCPClient extends BaseClient {
	private SocketAddress socketAddress;
	private Socket socket;
	private OutputStream output;
	private InputStream input;
	
	/**
	 * Both are in milliseconds; connect uses the first as its connect timeout and the second as
	 * the read timeout set on the socket.
	 */
	private int connectTimeout = 10 * 1000;//10秒
	private int getInputStremTimeout = 10 * 1000;//10秒

	public void connect(String ip, int port)
			throws IOException {
		
		// Returns silently only when the ip is empty and the port is 0 together; any other bad
		// address fails in InetSocketAddress or connect.
		if(TextUtils.isEmpty(ip) && port==0){
			return;
		}
		
		Log.e(TAG, "socket ip="+ip+" port="+port);
		socketAddress = new InetSocketAddress(ip, port);
		socket = new Socket();
		socket.setReuseAddress(true);
		socket.setReceiveBufferSize(1*1024*1024);//1M
		socket.connect(socketAddress, connectTimeout);
		// Reads on streams from this socket throw SocketTimeoutException after this many
		// milliseconds without data.
		socket.setSoTimeout(getInputStremTimeout);
		

		socket.setTcpNoDelay(true);
		socket.setTrafficClass(0x18);
		socket.setSendBufferSize(64*1024);//64k
		
	}
	
	
	/**
	 * 功能描述 ：  关闭 socket 的获取流
	 *
	 */
	public void shutdownInput(){
		if(socket != null){
			try {
				if (socket.isConnected() && !socket.isInputShutdown()) {
					socket.shutdownInput();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 功能描述 ：  关闭 socket 的发送流
	 *
	 */
	public void shutdownOutput(){
		if(socket != null){
			try {
				if (socket.isConnected() && !socket.isOutputShutdown()) {
					socket.shutdownOutput();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	public void close() {
		// Fields are not cleared, so after close isConnected reports false through isClosed.
		if (input != null) {
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (output != null) {
			try {
				output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if(socket != null){
			try {
				socket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * 功能描述 ：零时用来判断连接状态
	 */
	public boolean isConnected(){
		return socket != null ? socket.isConnected() && !socket.isClosed() : false;
	}


	public void send(byte[] data) throws IOException

	{
		if (data != null) {
			if(socket != null){
				// The stream is fetched on each call and kept in output so close can close it;
				// null data or no socket makes the call do nothing.
				output = socket.getOutputStream();
				output.write(data);
				output.flush();
			}
			
		}
	}
	
	/**
	 * 功能描述 ：获取数据流
	 */
	public InputStream receive() throws IOException {
		InputStream reading = null;
		if(socket != null){
			// Returns null while no socket exists; otherwise it also stores the stream for
			// getInputStream and close.
			input = socket.getInputStream();
			reading = input;
		}
		return reading;
	}
	
	/**
	 * 已经获取到的数据流
	 */
	public InputStream getInputStream(){
		return this.input;
	}
	
	/**
	 * 功能描述 ：获取发送流
	 */
	public OutputStream getOutputStream() throws IOException {
		OutputStream sending = null;
		if(socket != null){
			output = socket.getOutputStream();
			sending = output;
		}
		return sending;
	}

	/**
	 * 功能描述 ：设置收数据流,设置没有收到流的超时时间,
	 */
	public void setInputStremTimeout(int time) {
		getInputStremTimeout = time;
	}

	/**
	 * 设置 连接超时 时间
	 */
	public void setConnectTimeout(int time) {
		connectTimeout = time;
	}
}
