/*
 * Listens on a TCP port, turns each accepted socket into a TcpSlavePipe and reports connects,
 * disconnects and losses to registered Handlers as messages. openConnection creates the
 * ServerSocket on the calling thread and starts an AcceptThread that blocks in accept. Each new
 * pipe is added to mConnetionList and sets mState to 2 under the helper's lock. The shared
 * PipeDisconnectListener removes pipes and drops the state back to 1 once the list is empty.
 * closeConnection closes the server socket, so accept throws and the loop ends with a SERVER_LOST
 * message.
 */
package com.tencent.gamestation.common.pipe;

import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TcpSlavePipeHelper {
	
	private static final String TAG = "TcpSlavePipeHelper";
	
	/**
	 * Passed to ServerSocket as the length of the queue of connections waiting to be accepted.
	 */
	private static final int DEFAULT_BACKLOG = 50;
	
    // 0: none, 1: listening, 2: connected, 3: closing
    int mState;
    private AcceptThread mAcceptThread;
    /**
     * A copy-on-write set, so the callback loops on the accept and pipe threads can iterate while
     * observers register or leave; adding the same Handler twice keeps one entry.
     */
    private Set<Handler> mConnectHandlerSet;
    
    ServerSocket mServerSocket;
    /**
     * Guarded by synchronizing on the helper: the accept thread adds to it and the disconnect
     * listener removes from it.
     */
    List<TcpSlavePipe> mConnetionList;
    int mPort;
    int mBacklog;
    
    public interface DisconnectListener {
    	/** 对方关闭了链接 */
    	void onDisConnect(TcpSlavePipe pipe);
    	/** 链接出现错误 */
    	void onConnectLost(TcpSlavePipe pipe);
    }
    
    /**
     * Both callbacks remove the pipe and lower the state from 2 to 1 when it was the last one. For
     * example, with two pipes open the first loss keeps state 2 and the second sets it to 1. The
     * state sent to observers is read after the lock is released.
     */
    static class PipeDisconnectListener implements DisconnectListener {
    	
    	final TcpSlavePipeHelper helper;
    	PipeDisconnectListener(TcpSlavePipeHelper h) {
    		helper = h;
    	}

		@Override
		public void onDisConnect(TcpSlavePipe pipe) {
			synchronized (helper) {
				helper.mConnetionList.remove(pipe);
				if (helper.mConnetionList.isEmpty() && helper.mState == 2) {
					helper.mState = 1;
				}
			}
			helper.doDisconnectCallback(helper.mState, pipe);
		}

		@Override
		public void onConnectLost(TcpSlavePipe pipe) {
			synchronized (helper) {
				helper.mConnetionList.remove(pipe);
				if (helper.mConnetionList.isEmpty() && helper.mState == 2) {
					helper.mState = 1;
				}
			}
			helper.doConnectLostCallback(helper.mState, Constant.PIPE_LOST, pipe);
		}
    };
    
    final DisconnectListener mDisconnectListener = new PipeDisconnectListener(this);
    	
    public TcpSlavePipeHelper(int port) {
    	this(port, DEFAULT_BACKLOG);
    }
    
    public TcpSlavePipeHelper(int port, int backlog) {
    	mPort = port;
    	mBacklog = backlog;
    	mState = 0;
    	mConnectHandlerSet = new CopyOnWriteArraySet<Handler>();
    	mConnetionList = new ArrayList<TcpSlavePipe>();
    }
    
    static class AcceptThread extends Thread {

        final TcpSlavePipeHelper helper;
        
        /**
         * Runs on the thread that calls openConnection; if binding fails, mServerSocket stays null
         * and run leaves its loop at once without sending any message.
         */
        public AcceptThread(TcpSlavePipeHelper h) {
        	helper = h;
            try {
                helper.mServerSocket = new ServerSocket(helper.mPort, helper.mBacklog);
            } catch (IOException e) {
                Log.e(TAG, "Create ServerSocket failed " + e);
            }
        }

        @Override
		public void run() {
			Log.i(TAG, "Begin Accept thread ");
            setName("TcpSlavePipeAccept " + helper.mPort);

            Socket socket;

            while (helper.mServerSocket != null) {
                try {
                    socket = helper.mServerSocket.accept();
                } catch (IOException e) {
                    // After closeConnection the socket is already null and this does nothing;
                    // after any other accept error it closes and clears the socket so the loop
                    // cannot continue.
                    cancel();
                    // The helper itself is the argument: the listening side ended, not a single pipe.
                    helper.doConnectLostCallback(helper.mState, Constant.SERVER_LOST, helper);
                    return;
                }

                TcpSlavePipe pipe = new TcpSlavePipe(socket, helper.mDisconnectListener);
                // State 2 is set together with adding the pipe, before observers are sent the connected message.
                synchronized (helper) {
                	helper.mConnetionList.add(pipe);
                	helper.mState = 2;
                }
                helper.doConnectedCallback(pipe);
            }
        }

        public void cancel() {
            if (helper.mServerSocket != null) {
                try {
                	helper.mServerSocket.close();
                } catch (IOException e) {
                    Log.e(TAG, "close() of connect socket failed", e);
                }
                helper.mServerSocket = null;
            }
        }
    }    

    /**
     * Has no state check; each call builds a new ServerSocket on mPort and a new accept thread.
     */
    public synchronized void openConnection() {
        mAcceptThread = new AcceptThread(this);
        mAcceptThread.start();
        
        mState = 1;
    }
    
    public synchronized int getState() {
        return mState;
    }
    
    /**
     * Returns early when already closed or closing. Only the listening socket is closed here; the
     * state ends at 0 whatever pipes remain in mConnetionList.
     */
    public synchronized void closeConnection() {
        if (mState == 3 || mState == 0) {
        	return;
        }
        
        mState = 3;
        
        if (mAcceptThread != null) {
        	mAcceptThread.cancel();
        	mAcceptThread = null;
        }
        
        mState = 0;
    }

    final void doConnectedCallback(TcpSlavePipe connectedDevice) {
    	for (Handler handler : mConnectHandlerSet) {
    		// arg1=1, arg2=-1, obj=the new pipe.
    		handler.sendMessage(handler.obtainMessage(Constant.MESSAGE_DEVICE_CONNECTED, 1, -1, connectedDevice));
    	}
    }

    final void doConnectLostCallback(int currentState, int reason, Object param) {
    	for (Handler handler : mConnectHandlerSet) {
    		handler.sendMessage(handler.obtainMessage(Constant.MESSAGE_CONNECT_LOST, currentState, reason, param));
    	}
    }
    
    /**
     * Both methods always return true, whether or not the set changed.
     */
    public boolean registerConnectionObserver(Handler h) {
    	mConnectHandlerSet.add(h);
    	return true;
    }
    
    public boolean unregisterConnectionObserver(Handler h) {
    	mConnectHandlerSet.remove(h);
    	return true;
    }
    
    final void doDisconnectCallback(int currentState, TcpSlavePipe pipe) {
    	for (Handler handler : mConnectHandlerSet) {
    		// arg1=1, arg2=the state after the pipe was removed.
    		handler.sendMessage(handler.obtainMessage(Constant.MESSAGE_DEVICE_DISCONNECT, 1, currentState, pipe));
    	}
    }

}
