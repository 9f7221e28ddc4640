package com.tencent.gamestation.common.widgets.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamestation.R;

import java.util.HashMap;

/**
 * The app's alert dialog: an image telling the type, a title, a text, an optional custom view and
 * confirm/cancel buttons. Setters work before and after the dialog is shown; subclasses set their
 * custom view in onCreate after super.onCreate.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {

	public static final int NORMAL_TYPE = 0;
	public static final int ERROR_TYPE = 1;
	public static final int SUCCESS_TYPE = 2;
	public static final int WARNING_TYPE = 3;
	public static final int CUSTOM_IMAGE_TYPE = 4;

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	private int mAlertType;
	private String mTitleText;
	private String mContentText;
	private String mConfirmText;
	private String mCancelText;
	private boolean mShowCancel = false;
	private boolean mShowConfirm = true;
	private int mCustomImageRes = 0;
	private int mCustomViewRes = 0;
	private OnSweetClickListener mConfirmClickListener;
	private OnSweetClickListener mCancelClickListener;
	private OnDismissListener mDismissListener;
	private HashMap<String, Object> mParams = new HashMap<String, Object>();

	private TextView mTitleTextView;
	private TextView mContentTextView;
	private ImageView mImageView;
	private ViewGroup mCustomContainer;
	protected Button mConfirmButton;
	private Button mCancelButton;

	public SweetAlertDialog(Context context) {
		this(context, NORMAL_TYPE);
	}

	public SweetAlertDialog(Context context, int alertType) {
		super(context, android.R.style.Theme_Holo_Light_Dialog_NoActionBar);
		mAlertType = alertType;
		setCancelable(true);
		setCanceledOnTouchOutside(false);
		super.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mDismissListener != null) {
					mDismissListener.onDismiss();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.sweet_alert_dialog);
		mTitleTextView = (TextView) findViewById(R.id.sweet_title);
		mContentTextView = (TextView) findViewById(R.id.sweet_content);
		mImageView = (ImageView) findViewById(R.id.sweet_image);
		mCustomContainer = (ViewGroup) findViewById(R.id.sweet_custom);
		mConfirmButton = (Button) findViewById(R.id.sweet_confirm);
		mCancelButton = (Button) findViewById(R.id.sweet_cancel);
		// The buttons go through a listener of their own, so a subclass that overrides
		// onClick(View) for its own views keeps working buttons.
		View.OnClickListener buttons = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onButtonClick(v);
			}
		};
		mConfirmButton.setOnClickListener(buttons);
		mCancelButton.setOnClickListener(buttons);
		setTitleText(mTitleText);
		setContentText(mContentText);
		setCancelText(mCancelText);
		resetConfirmText();
		showCancelButton(mShowCancel);
		showConfirmButton(mShowConfirm);
		if (mCustomViewRes != 0) {
			setCustomView(mCustomViewRes);
		}
		updateImage();
	}

	/**
	 * Puts the confirm text on the button. Subclasses may set their own label first; it stays
	 * unless setConfirmText was called.
	 */
	protected void resetConfirmText() {
		if (mConfirmButton != null && mConfirmText != null) {
			mConfirmButton.setText(mConfirmText);
		}
	}

	private void updateImage() {
		if (mImageView == null) {
			return;
		}
		int res = 0;
		switch (mAlertType) {
		case ERROR_TYPE:
			res = R.drawable.sweet_type_error;
			break;
		case SUCCESS_TYPE:
			res = R.drawable.sweet_type_success;
			break;
		case WARNING_TYPE:
			res = R.drawable.sweet_type_warning;
			break;
		case CUSTOM_IMAGE_TYPE:
			res = mCustomImageRes;
			break;
		default:
			break;
		}
		if (res != 0) {
			mImageView.setImageResource(res);
			mImageView.setVisibility(View.VISIBLE);
		} else {
			mImageView.setVisibility(View.GONE);
		}
	}

	public SweetAlertDialog setTitleText(String text) {
		mTitleText = text;
		if (mTitleTextView != null) {
			mTitleTextView.setText(text);
			mTitleTextView.setVisibility(text == null ? View.GONE : View.VISIBLE);
		}
		return this;
	}

	public SweetAlertDialog setContentText(String text) {
		mContentText = text;
		if (mContentTextView != null) {
			mContentTextView.setText(text);
			mContentTextView.setVisibility(text == null ? View.GONE : View.VISIBLE);
		}
		return this;
	}

	/**
	 * Shows the drawable as the dialog's image; the dialog becomes CUSTOM_IMAGE_TYPE.
	 */
	public SweetAlertDialog setCustomImage(int resId) {
		mCustomImageRes = resId;
		mAlertType = CUSTOM_IMAGE_TYPE;
		updateImage();
		return this;
	}

	/**
	 * Inflates the layout between the text and the buttons; its views are then found with
	 * findViewById on the dialog.
	 */
	public SweetAlertDialog setCustomView(int layoutId) {
		mCustomViewRes = layoutId;
		if (mCustomContainer != null) {
			mCustomContainer.removeAllViews();
			LayoutInflater.from(getContext()).inflate(layoutId, mCustomContainer, true);
			mCustomContainer.setVisibility(View.VISIBLE);
		}
		return this;
	}

	public SweetAlertDialog showCancelButton(boolean show) {
		mShowCancel = show;
		if (mCancelButton != null) {
			mCancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		return this;
	}

	public SweetAlertDialog showConfirmButton(boolean show) {
		mShowConfirm = show;
		if (mConfirmButton != null) {
			mConfirmButton.setVisibility(show ? View.VISIBLE : View.GONE);
		}
		return this;
	}

	public SweetAlertDialog setConfirmText(String text) {
		mConfirmText = text;
		resetConfirmText();
		return this;
	}

	public SweetAlertDialog setCancelText(String text) {
		mCancelText = text;
		if (mCancelButton != null && text != null) {
			mCancelButton.setText(text);
		}
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		mConfirmClickListener = listener;
		return this;
	}

	public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
		mCancelClickListener = listener;
		return this;
	}

	/**
	 * Called once the dialog has gone, however it was closed.
	 */
	public SweetAlertDialog setDismissListener(OnDismissListener listener) {
		mDismissListener = listener;
		return this;
	}

	/**
	 * Values handed to the dialog by the screen that opens it.
	 */
	public SweetAlertDialog addParam(String key, Object value) {
		mParams.put(key, value);
		return this;
	}

	public Object getParam(String key) {
		return mParams.get(key);
	}

	/**
	 * Closes the dialog at once (dismiss does the same; kept for callers that ask for no
	 * animation).
	 */
	public void dismissWithoutAnim() {
		super.dismiss();
	}

	/**
	 * Confirm and cancel run their listener, or close the dialog when none is set.
	 */
	private void onButtonClick(View v) {
		if (v == mConfirmButton) {
			if (mConfirmClickListener != null) {
				mConfirmClickListener.onClick(this);
			} else {
				dismiss();
			}
		} else if (v == mCancelButton) {
			if (mCancelClickListener != null) {
				mCancelClickListener.onClick(this);
			} else {
				dismiss();
			}
		}
	}

	@Override
	public void onClick(View v) {
		onButtonClick(v);
	}
}
