/*
 * A single shared instance sends setting requests as messages through an XMessenger service and
 * routes the replies back to per-request callbacks. request builds a Request, files it in the
 * RequestQueue under its id, and sends the data bytes with that id in arg1. When a message with
 * what -14 comes in, it carries the id in arg1, and handleResponse uses that id to find the
 * Request and decode the reply. init must set the server address before anything is sent, because
 * the address prefixes every destination, and bind connects the service.
 */
package com.tencent.gamestation.setting.message;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.common.utils.network.NetworkCallBack;
import com.tencent.xmessenger.XMessenger;

import java.util.Random;

public class SettingMessageUtil {
    public static final String MESSAGE_OWNER = "SETTING";

    protected static final String TAG="RemoteMessage";
    protected static final String KEY_DATA="data";

    /**
     * Server address stored by init; sendmessage joins it with MESSAGE_OWNER as "address:SETTING"
     * to form the default destination.
     */
    protected String IP;

    private Context mcontext;

    private static SettingMessageUtil singleInstance=null;

    XMessenger mService;
    RequestQueue mQueue;

    /**
     * Lazily builds the single instance with the application context. It is synchronized so that
     * concurrent first calls still create only one.
     */
    public static synchronized  SettingMessageUtil  getInstance() {
        if (singleInstance == null) {
            singleInstance = new SettingMessageUtil(GameStationApplication.getInstance());
        }
        return singleInstance;
    }

    private SettingMessageUtil(Context context){
        this.mcontext=context;
        // mhandler is a field initializer, so it is already set before this constructor body runs;
        // incoming replies are delivered to it.
        mService=new XMessenger(mcontext,mhandler,MESSAGE_OWNER);
        mQueue=new RequestQueue();
    }


    public void init(String strServer)
    {
        IP = strServer;
    }

    public <T> void request(String data,Class<T> clazz,Object tag,final NetworkCallBack<T> callBack)
    {
        Random rnd = new Random();
        long time = System.currentTimeMillis();
        // The id is derived from the clock plus a random int. The int cast keeps the low 32 bits,
        // and abs makes the result non-negative, e.g. time 1000 and random -1500 give (int)(-500),
        // which becomes 500. Integer.MIN_VALUE stays negative. Colliding ids make the later
        // request replace the earlier one.
        request(Math.abs((int)(time+rnd.nextInt())),data,clazz,tag,callBack);
    }

    public <T> void request(int id,String data,Class<T> clazz,Object tag,final NetworkCallBack<T> callBack)
    {
        Request<T> request = new Request<T>(id, clazz, new Response.Listener<T>() {
            @Override
            public void onResponse(Request<?> request, T response) {
                // Every reply is passed on with status 0; a null callBack simply drops the result.
                if(callBack!=null)
                    callBack.onResponse(0, response);
            }
        });
        request.setTag(tag);
        // The request is queued before the message is sent, so the reply handler can find it by
        // id.
        mQueue.add(id, request);
        // getBytes uses the platform default charset, while replies are decoded as UTF-8.
        sendmessage(id, data.getBytes());
    }

    /**
     * Removes every queued request whose tag is the same object, logging the queue size before and
     * after.
     */
    public void cancelAll(Object tag)
    {
        Log.w("tagckb","mQueue.size befor= "+ mQueue.size());
        mQueue.cancelAll(tag);
        Log.w("tagckb","mQueue.size after= "+ mQueue.size());
        Log.w("tagckb","--------------------------------------------------");
    }

    public void bind() {
        mService.bindService();
    }
    public void unbind() {
        mService.unbindService();
    }

    int mRequestBoxDataStatus = STATUS_NOT_REQUEST;

    private static final int STATUS_NOT_REQUEST = 0;

    Handler mhandler = new IncomingHandler(this);

    final void handleResponse(int what, String from, byte[] bytes)
    {
        // Ids with no queued request, such as cancelled ones, are ignored; the sender is not used
        // for routing.
        Request<?> r=mQueue.get(what);
        if(r!=null)
        {
            r.handleResponse(bytes);
        }
    }


    public void sendmessage(int message_id , byte[] bytes) {
        sendmessage(IP + ":" + MESSAGE_OWNER, message_id, bytes);
    }

    public void sendmessage(String to, int message_id , byte[] bytes) {
        Message msg = new Message();
        // The request id travels in arg1 and the destination under the __TO__ key; the reply
        // handler reads the id back from arg1.
        msg.what = -13;
        msg.arg1 = message_id;
        Log.i(TAG, "on sendmessage msg.what:" + message_id +" dest: " +to);
        // put data
        Bundle b = new Bundle();
        b.putString("__TO__", to);
        // With null bytes, the message is sent without the data key.
        if(bytes!=null)
            b.putByteArray(KEY_DATA, bytes);
        msg.setData(b);
        Log.i("tagckb", "===========>>>>>>> start sendmessage");
        Log.d("tagckb", "id = " + message_id);
        Log.d("tagckb", "to = " + to);
        Log.d("tagckb", "data = " + (bytes != null ? new String(bytes) : null));
        Log.i("tagckb", "===========>>>>>>> end");
        // send msg
        try {
            // A RemoteException is only printed, and the queued request stays in the queue.
            mService.send(msg);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The no-arg Handler constructor binds to the Looper of the creating thread, so getInstance
     * must first run on a thread that has a Looper. The util reference is held explicitly because
     * the class is static.
     */
    static class IncomingHandler extends Handler {
        final SettingMessageUtil util;
        IncomingHandler(SettingMessageUtil u)
        {
            super();
            util=u;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case -14:
                {
                    int id=msg.arg1;
                    String from = msg.getData().getString(
                            "__FROM__");
                    String to = msg.getData().getString(
                            "__TO__");
                    byte[] info = msg.getData().getByteArray(
                            SettingMessageUtil.KEY_DATA);
                    Log.i("tagckb","<<<<<<<<<<---------start IncomingHandler");
                    Log.d("tagckb","id = " + id);
                    Log.d("tagckb","src = " + from);
                    Log.d("tagckb","to = " + to);
                    Log.d("tagckb","data = " +  (info != null ? new String(info) : null));
                    Log.i("tagckb","<<<<<<<<<<---------end");
                    // Any Bundle value may be null here; a null payload reaches
                    // Request.handleResponse, which catches the resulting failure.
                    util.handleResponse(id, from, info);
                    break;
                }
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
