package net.i2p.android.ext.floatingactionbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/*
 * Stand-in for the floating action button library's FloatingActionsMenu: a vertical group whose
 * children (the action buttons given in the layout) show only while it is expanded, with a "+"
 * button added at the bottom that expands and collapses it. It reads no attributes of its own, so
 * layouts use only android: attributes on it. As in the obfuscated library the callers were built
 * against, the field a tells whether it is expanded and b() collapses it.
 */
public class FloatingActionsMenu extends LinearLayout {
	public boolean a;
	private Button mAddButton;

	public FloatingActionsMenu(Context context) {
		this(context, null);
	}

	public FloatingActionsMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.END | Gravity.BOTTOM);
		mAddButton = new Button(context);
		mAddButton.setText("+");
		mAddButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (a) {
					b();
				} else {
					show(true);
				}
			}
		});
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		addView(mAddButton);
		show(false);
	}

	public void b() {
		show(false);
	}

	private void show(boolean expanded) {
		a = expanded;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != mAddButton) {
				child.setVisibility(expanded ? VISIBLE : GONE);
			}
		}
	}
}
