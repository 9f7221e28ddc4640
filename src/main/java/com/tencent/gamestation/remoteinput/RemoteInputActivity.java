package com.tencent.gamestation.remoteinput;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.gamestation.GameStationApplication;
import com.tencent.gamestation.R;
import com.tencent.gamestation.common.protocol.ConnTaskItemBase;
import com.tencent.gamestation.common.protocol.InputActionRequest;
import com.tencent.gamestation.common.protocol.InputDataRequest;
import com.tencent.gamestation.common.protocol.InputEditInfoRequest;
import com.tencent.gamestation.common.protocol.InputUUIDRequest;
import com.tencent.gamestation.common.utils.NetTransServerUtils.MNetTranServerObserver;

import java.nio.charset.Charset;

/**
 * Types text for the box's focused input field. GameStationApplication opens it when the box sends
 * its public key (10113). The phone answers with its session UUID (10109); the box may then send
 * the field's EditorInfo (10112, ParcelableUtil JSON) and its current text (10107). Send puts the
 * text (10107, encrypted with the box's key) and the field's action (10108) on the "RemoteInput"
 * channel and closes. The box's 10108 (broadcast com.intent.action.activity.exit) also closes it.
 */
public class RemoteInputActivity extends Activity {

	private static final String TAG = "RemoteInputActivity";

	public static final String ACTION_EXIT = "com.intent.action.activity.exit";

	private static RemoteInputActivity sInstance = null;

	private EditText mInputEdit;

	/**
	 * The editor action sent after the text: the box field's action, else done.
	 */
	private int mActionId = EditorInfo.IME_ACTION_DONE;

	private final BroadcastReceiver mExitReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.i(TAG, "exit");
			finish();
		}
	};

	private final MNetTranServerObserver mObserver = new MNetTranServerObserver() {
		@Override
		public void onConnected(int result, String clientid) {
		}

		@Override
		public void onSendData(int length) {
		}

		@Override
		public void onHandlerResponse(ConnTaskItemBase base) {
			if (base instanceof InputEditInfoRequest && base.getExtraData() != null) {
				applyEditInfo(ParcelableUtil.jsonStrToEditorInfo(new String(base
						.getExtraData(), Charset.forName(ConnTaskItemBase.CharsetName))));
			} else if (base instanceof InputDataRequest) {
				InputDataRequest data = (InputDataRequest) base;
				String text = data.mInputData == null ? "" : data.mInputData;
				mInputEdit.setText(text);
				mInputEdit.setSelection(Math.max(0, Math.min(data.mPos, text.length())));
			}
		}
	};

	/**
	 * Closes the input screen, if one is open: the box goes home, so its input field is gone.
	 */
	public static void onShakeToHome() {
		if (sInstance != null) {
			sInstance.finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_remote_input);
		mInputEdit = (EditText) findViewById(R.id.remote_input_edit);
		mInputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				onClickSend(v);
				return true;
			}
		});
		sInstance = this;
		registerReceiver(mExitReceiver, new IntentFilter(ACTION_EXIT));
		GameStationApplication.getInstance().setRemoteInputActivityObserver(mObserver);

		// The box learns that the screen is up (and listening) from the session UUID.
		String uuid = encode(EncryptUtils.getUUID());
		if (uuid != null) {
			InputUUIDRequest request = new InputUUIDRequest();
			request.setRequest(uuid);
			GameStationApplication.getInstance().SendConnTask(request);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mExitReceiver);
		GameStationApplication app = GameStationApplication.getInstance();
		if (app.mRemoteInputActivityObserver == mObserver) {
			app.setRemoteInputActivityObserver(null);
		}
		if (sInstance == this) {
			sInstance = null;
		}
	}

	public void onClickSend(View view) {
		String text = encode(mInputEdit.getText().toString());
		if (text == null) {
			Toast.makeText(this, R.string.remote_input_no_key, Toast.LENGTH_SHORT).show();
			return;
		}
		InputDataRequest data = new InputDataRequest();
		data.setRequest(text, Math.max(0, mInputEdit.getSelectionEnd()));
		GameStationApplication.getInstance().SendConnTask(data);

		InputActionRequest action = new InputActionRequest();
		action.setRequest(mActionId);
		GameStationApplication.getInstance().SendConnTask(action);
		finish();
	}

	public void onClickBack(View view) {
		finish();
	}

	private void applyEditInfo(EditorInfo info) {
		if (info.inputType != 0) {
			mInputEdit.setInputType(info.inputType);
		}
		mInputEdit.setImeOptions(info.imeOptions);
		if (!TextUtils.isEmpty(info.hintText)) {
			mInputEdit.setHint(info.hintText);
		}
		int action = info.imeOptions & EditorInfo.IME_MASK_ACTION;
		mActionId = action > EditorInfo.IME_ACTION_NONE ? action : EditorInfo.IME_ACTION_DONE;
	}

	/**
	 * Base64 (no wrap) of the RSA encryption, with the box's key, of the text's bytes in
	 * EncryptUtils' charset (GBK). An empty text stays empty, as EncryptUtils.Confusion leaves it.
	 * Null when there is no key or the encryption fails: nothing is sent then.
	 */
	private static String encode(String text) {
		if (TextUtils.isEmpty(text)) {
			return "";
		}
		if (EncryptUtils.publicKey == null) {
			return null;
		}
		try {
			return Base64.encodeToString(RSAUtils.encryptData(EncryptUtils.StrToBytes(text),
					EncryptUtils.publicKey), Base64.NO_WRAP);
		} catch (Exception e) {
			Log.e(TAG, "encrypt failed: " + e);
			return null;
		}
	}
}
