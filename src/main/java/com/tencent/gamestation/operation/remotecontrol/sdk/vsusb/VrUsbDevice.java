/*
 * Connects to a USB device over one interrupt OUT and one interrupt IN endpoint and passes every
 * packet read from it to a VSControllerListner. The constructor picks the endpoints, start()
 * creates the VrSensorMessage objects used for sending and receiving and launches WaiterThread,
 * and stop() raises the thread's stop flag and closes idle requests. UsbRequest objects are pooled
 * per direction: callers take one with getOutRequest/getInRequest and give it back with the
 * matching release method. WaiterThread queues one IN read per pass, waits on the connection, and
 * returns each completed request to its pool. A SparseArray keyed by increasing IDs tracks
 * VrConSocket objects opened on the device.
 */
package com.tencent.gamestation.operation.remotecontrol.sdk.vsusb;

import android.content.Context;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbRequest;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;

import java.nio.ByteBuffer;
import java.util.LinkedList;

public class VrUsbDevice{
	private static final String TAG = "usbwqDevice";
    private static final boolean TD = true;
    final UsbDeviceConnection mDeviceConnection;
    final UsbEndpoint mEndpointOut;
    private final UsbEndpoint mEndpointIn;
    /**
     * Idle requests, one list per direction; each list is also the lock guarding it, and every
     * entry was initialized on that list's endpoint.
     */
    private final LinkedList<UsbRequest> mOutRequestPool = new LinkedList<UsbRequest>();
    private final LinkedList<UsbRequest> mInRequestPool = new LinkedList<UsbRequest>();
    private String mSerial;
    private final WaiterThread mWaiterThread;
    private static final int SEND_USB_INTERVAL = 1000;
    
	public VrUsbDevice(Context context, UsbDeviceConnection c, UsbInterface intf,VSControllerListner listener){
		vsControllerListner = listener;
		mDeviceConnection = c;
        mSerial = c.getSerial();
        mWaiterThread = new WaiterThread(this);
        UsbEndpoint epOut = null;
        UsbEndpoint epIn = null;
        
        // Only interrupt endpoints are considered; if the interface has several in one direction,
        // the last one listed wins, and bulk or control endpoints are ignored.
        for (int i = 0; i < intf.getEndpointCount(); i++) {
            UsbEndpoint ep = intf.getEndpoint(i);
            GlassConLog.saveLog(TAG, "getEndpointCount " + ep.getType() + ","+ep.getDirection() );
            if (ep.getType() == UsbConstants.USB_ENDPOINT_XFER_INT) {
                if (ep.getDirection() == UsbConstants.USB_DIR_OUT) {
                    epOut = ep;
                } else {
                    epIn = ep;
                }
            }
        }
        
        // Both directions are required, so an interface with only an IN interrupt endpoint makes
        // the constructor throw before any field is usable.
        if (epOut == null || epIn == null) {
            throw new IllegalArgumentException("not all endpoints found");
        }
        
        mEndpointOut = epOut;
        mEndpointIn = epIn;
	}
	
	public UsbDeviceConnection getmDeviceConnection() {
		return mDeviceConnection;
	}
	
	public UsbEndpoint getmEndpointOut() {
		return mEndpointOut;
	}
	
    /** 
     * 发送一个event包
     *
    */
    public int sendEventPacket(byte[] data, int size){
    	// The packet is only handed on once start() has created sendSocket; before that the call
    	// does nothing.
    	if(sendSocket != null){
    		sendSocket.sendMsg(data, size);
    	}    
    	
    	return -1;
    }
    
    public String getSerial() {
        return mSerial;
    }
    
    public UsbRequest getOutRequest() {
        synchronized (mOutRequestPool) {
            // An empty pool yields a fresh request bound to the OUT endpoint, so the pool only
            // grows when callers release more than they took; the caller owns the request until
            // releaseOutRequest.
            if (mOutRequestPool.isEmpty()) {
            	Log.d(TAG, "getOutRequest isEmpty, new out usb request");
                UsbRequest request = new UsbRequest();
                request.initialize(mDeviceConnection, mEndpointOut);
                return request;
            } else {
                return mOutRequestPool.removeFirst();
            }
        }
    }
    
    /**
     * Pooled requests are handed out again without re-initializing, so only requests bound to the
     * OUT endpoint belong here.
     */
    public void releaseOutRequest(UsbRequest request) {
        synchronized (mOutRequestPool) {
            mOutRequestPool.add(request);
        }
    }
    
    public UsbRequest getInRequest() {
        synchronized (mInRequestPool) {
            if (mInRequestPool.isEmpty()) {
            	Log.d(TAG, "getInRequest isEmpty ,new IN usb request");
                UsbRequest request = new UsbRequest();
                request.initialize(mDeviceConnection, mEndpointIn);
                return request;
            } else {
                return mInRequestPool.removeFirst();
            }
		}
	}
    
    public void releaseInRequest(UsbRequest request) {
        synchronized (mInRequestPool) {
            mInRequestPool.add(request);
        }
    }
    
    // cancels and closes all pooled USB requests
    private void closeUsbRequest() {
        // Only idle pooled requests are cancelled and closed; a request held by a caller or still
        // queued on the connection is not touched here.
        synchronized (mOutRequestPool) {
            while (!mOutRequestPool.isEmpty()) {
                UsbRequest request = mOutRequestPool.removeFirst();
                request.cancel();
                request.close();
                Log.d(TAG, "OUT usbRequest close");
            }
        }
        synchronized (mInRequestPool) {
            while(!mInRequestPool.isEmpty()) {
                UsbRequest request = mInRequestPool.removeFirst();
                request.cancel();
                request.close();
                Log.d(TAG, "IN usbRequest close");
            }
        }
    }
    
    public void start(){
    	// Both objects are replaced on every start(), and WaiterThread reads recvSocket, so it
    	// must exist before the thread runs.
    	sendSocket = new VrSensorMessage(this);
    	recvSocket = new VrSensorMessage(this);  

    	mWaiterThread.mStop = false;
    	// A Thread can be started only once, so a second start() after stop() clears the flag but
    	// does not launch the thread again.
    	if (mWaiterThread.getState() == Thread.State.NEW) {
    		mWaiterThread.start();
    	}
	}
    
    public VrConSocket openSocket(String destination) {
    	GlassConLog.saveLog(TAG, "create socket");
    	Log.d(TAG, "Device openSocket");
    	VrConSocket socket;
        synchronized (mSockets) {
            // IDs start at 1 and only ever grow; a closed socket's ID is not reused.
            int id = mNextSocketId++;
            socket = new VrConSocket(this, id);
            mSockets.put(id, socket);
        }
        // call open() after releasing the lock
        if (!socket.open()) {
            return null;
        } else {
            return socket;
        }
    }

    /** Looks up a socket based on ID */
    private VrConSocket getSocket(int id) {
        synchronized (mSockets) {
            return mSockets.get(id);
        }
    }

    /** Removes the closed socket from the socket table */
    public void socketClosed(VrConSocket socket) {
        synchronized (mSockets) {
            mSockets.remove(socket.getId());
        }
    }

	public void stop(){
			rcvCounter = 0;
	        // Written under the thread's monitor to match the synchronized read in run(). The loop
	        // checks the flag only at the top of each pass, so a thread blocked in requestWait
	        // keeps waiting until some request completes or the wait returns null.
	        synchronized(mWaiterThread) {
	        	GlassConLog.saveLog(TAG, "mWaiterThread.mStop " + mWaiterThread.mStop);
	            mWaiterThread.mStop = true;
	        }
	        closeUsbRequest();    	
	}
	
    private final SparseArray<VrConSocket> mSockets = new SparseArray<VrConSocket>();
    private int mNextSocketId = 1;
    private VrConSocket tmpSocket = null;
    VrSensorMessage sendSocket = null,recvSocket = null;
    private long preTime = 0,nowTime = 0;  
    VSControllerListner vsControllerListner = null;
    int rcvCounter = 0;
	private static final int SEND_MESSAGE = 1;
	private static final int SELF_TEST = 2;
    /**
     * Created without a Looper, so it runs on the Looper of the thread that constructs this
     * device. SEND_MESSAGE expects a byte[] in obj and its length in arg1.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case SEND_MESSAGE:
            	if(sendSocket != null){
            		sendSocket.sendMsg((byte[])msg.obj, msg.arg1);
            	}
                break;
                
            // Sends an empty packet and re-posts itself every SEND_USB_INTERVAL (1000 ms), so once
            // posted it repeats until the message is removed from the handler.
            case SELF_TEST:
            	if(sendSocket != null){
            		sendSocket.sendMsg(null, 0);
            	}
            	Message nextMsg = mHandler.obtainMessage(SELF_TEST);
            	mHandler.sendMessageDelayed(nextMsg, SEND_USB_INTERVAL);
            break;

            default:
                }
            }
        };
		private ByteBuffer mMessageBuffer = ByteBuffer.allocate(64);
    
		public static final int CMD_LENGTH = 64; 
	    private VrSensorMessage tmpRcvMsg = null;
	long rcvTime = 0;
	private int sendTime = 0;
	private int delayMs = 0;

    private class WaiterThread extends Thread {
        public boolean mStop;
		final VrUsbDevice device;
        public WaiterThread(VrUsbDevice device){
        	this.device = device;
        }
        
        @Override
        public void run() {
            UsbRequest request;
            while (true) {
                synchronized (this) {
                    if (mStop)  break;
                }
                // Queues a fresh IN read each pass before waiting; the request comes from the pool
                // or is created new.
                device.recvSocket.readCommand(device.getInRequest());
                    // requestWait returns whichever queued request finished first on this
                    // connection, including OUT writes queued elsewhere, which is why both
                    // directions are handled below.
                    request = device.mDeviceConnection.requestWait();
                    if(request == null)
                    	break;
                    if (request.getEndpoint() == mEndpointOut) {
                    	GlassConLog.saveLog(TAG, "queue mEndpointOut");
                    	device.releaseOutRequest(request);
                    } else {
                    	// Any non-OUT request is treated as a read; the cast needs whoever queued
                    	// it to have attached a VrSensorMessage as client data.
                    	VrSensorMessage sensorMessage = (VrSensorMessage)request.getClientData();
                        if(TD) rcvTime = System.currentTimeMillis();
                        // Cleared before the request goes back to the pool so a reused request
                        // carries no earlier message.
                        request.setClientData(null);
						byte[] rcvData = sensorMessage.getRcvData();
						device.vsControllerListner.onGetData(rcvData);
						rcvCounter++;
						device.releaseInRequest(request);
                    }
                 }
            }
    }
}
