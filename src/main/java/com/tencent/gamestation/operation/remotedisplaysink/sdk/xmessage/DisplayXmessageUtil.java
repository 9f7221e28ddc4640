/*
 * Lazily built singleton that binds an XMessenger service under the owner name REMOTE_DISPLAY and
 * exchanges numbered messages with a remote peer. sendmessage wraps a message id, a destination
 * string and an optional byte payload in a Message Bundle and hands it to XMessenger.send. Replies
 * reach IncomingHandler, which unpacks the id, source and payload and calls handleResponse. A
 * codec query reply either stores the support flag in GameStationApplication.mIsSupportCodec or
 * starts EncodeTestThread. The static IP is shared by every call that builds a default
 * destination.
 */
package com.tencent.gamestation.operation.remotedisplaysink.sdk.xmessage;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.operation.remotedisplaysink.sdk.test.EncodeDecodeTest;
import com.tencent.xmessenger.XMessenger;

import java.io.UnsupportedEncodingException;

public class DisplayXmessageUtil {
	
	public static final String MESSAGE_OWNER="REMOTE_DISPLAY";
	protected static final String KEY_DATA = "data";

	private static DisplayXmessageUtil singleInstance = null;
	private static final String TAG = "DisplayXmessageUtil"; 
	private XMessenger mService;
	private Context mcontext;
	/**
	 * Set from a system property with a built-in default on the first getInstance, replaceable
	 * through init, and read again on every sendmessage(int, byte[]).
	 */
	private static String IP;
	
	private DisplayXmessageUtil(Context context){
		Log.v(TAG, "DisplayXmessageUtil init");
		this.mcontext = context;
		
		// IncomingHandler uses Handler's no-argument constructor, which binds to the calling
		// thread's Looper, so the first getInstance must run on a thread that has one.
		mService= new XMessenger(mcontext, new IncomingHandler(this), MESSAGE_OWNER);
		mService.bindService();
	}

	
	public static synchronized DisplayXmessageUtil getInstance() {
        if (null == singleInstance) {
        	IP = System.getProperty("gamestation.box.ip", "10.9.8.1");
        	singleInstance = new DisplayXmessageUtil(GameStationApplication.getInstance());
        }
        
        return singleInstance;
    }
	
	public void init(String ip)
	{
		// Only changes the destination host for later sends; the service that is already bound is
		// left as it is.
		IP = ip;
	}

	public int sendmessage(int msgid, byte[] data)
	{		
		// The destination has the form host:REMOTE_DISPLAY.
		String to = IP + ":" + MESSAGE_OWNER;
			
		
		return sendmessage(to, msgid, data);
	}

	public int sendmessage(String to, int msgid, byte[] data)
	{        
        // Stays -1 when send throws RemoteException; otherwise the value from XMessenger.send is
        // returned.
        int res = -1;
        
        Message msg = new Message();
		msg.what = 0xFFFFFFF3;      
		msg.arg1 = msgid;
			    					    		
		Log.v(TAG, "on sendmessage msg.what:" + msgid + " dest: " + to);
		Bundle bundle = new Bundle();
		bundle.putString("__TO__", to);
		// With null data the key is left out, so the receiver's getByteArray yields null.
		if (data != null)
		{
			bundle.putByteArray(KEY_DATA, data);
		
		}
		msg.setData(bundle);
  
        
		try {
			Log.v(TAG,"===========>>>>>>> start sendmessage");
			Log.v(TAG, "id = " + msgid);
			Log.d(TAG, "to = " + to);				
			Log.d(TAG, "data = " + (data != null ? new String(data) : null));	
			Log.i(TAG,"===========>>>>>>> end");			
			res = mService.send(msg);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
        
        return res;
	}
	
	
	static class IncomingHandler extends Handler {
		final DisplayXmessageUtil util;
		
		IncomingHandler(DisplayXmessageUtil instance) {
			util = instance;
		}
		
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0xFFFFFFF2: {
				Bundle data = msg.getData();								
				// The id is read from arg2, while outgoing messages carry it in arg1.
				final int id = msg.arg2;
				final String src = data.getString("__FROM__");
				final String dest = data.getString("__TO__");
				final byte[] datas = data.getByteArray("data");
				
				
				Log.i(TAG,"<<<<<<<<<<---------start IncomingHandler");
				Log.d(TAG, "id = " + id);
				Log.d(TAG, "src = " + src);
				Log.d(TAG, "to = " + dest);				
				Log.d(TAG, "data = " + (datas != null ? new String(datas) : null));	
				Log.i(TAG,"<<<<<<<<<<---------end");
				util.handleResponse(id, src, datas);			
				
				break;
			} 
			
			default:
				super.handleMessage(msg);
			}
		}
	}

	final void handleResponse(final int id, final String src, final byte[] data) {
		switch (id) {
		// Only the codec query response is handled; any other id falls through and is ignored.
		case XMessengerDisplayEvent.MSG_QUERY_CODEC_RESQ:{	
			if (data == null) {
				break;
			}
			String strdata = null;			
			try {
				strdata = new String(data, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			CodecInfoJason json = XMessengerDisplayEvent.resolveCodecInfoJason(strdata);
			Log.v(TAG,"issupportcodec = " + json.getIssupportcodec());
			int issupportcodec = json.getIssupportcodec();
			if(-1 == issupportcodec)
			{
				//APK还未检测过，比较耗时的检测请自启动线程
				EncodeTestThread encodeTestThread = new EncodeTestThread(this);
				encodeTestThread.start();
			}else {
				GameStationApplication.mIsSupportCodec = issupportcodec;
			}

			

		
			break;
		}
		}
		
	}


/**
 * Runs the 720p encode/decode test off the handler thread; any Throwable is only printed, and
 * nothing is reported back to the util instance it holds.
 */
static class EncodeTestThread extends Thread{
	final DisplayXmessageUtil util;
	
	EncodeTestThread(DisplayXmessageUtil instance) {
		util = instance;
	}
	
	@Override
	public void run() {
		super.run();
		
		Log.v(TAG, "EncodeTestThread start");
		EncodeDecodeTest encodeDecodeTest = new EncodeDecodeTest();
		try {
			encodeDecodeTest.testEncodeDecodeVideoFromBufferToSurface720p();
		} catch (Throwable e) {
			e.printStackTrace();
		}
		
		}
}


	
}
