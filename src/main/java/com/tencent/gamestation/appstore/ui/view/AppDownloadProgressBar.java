/*
 * Horizontal layout that shows a percentage label beside a progress bar, both taken from an
 * inflated child layout. The child views are only inflated and attached in onFinishInflate, which
 * runs when the widget is built from XML. setProgress writes to both children, so it depends on
 * that inflation having happened first.
 */
package com.tencent.gamestation.appstore.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.gamestation.R;

public class AppDownloadProgressBar extends LinearLayout {
    private static final String TAG = "tagckb";

    private TextView mPercentText;
    private ProgressBar mProgressBar;
    private Context mContext ;

    public AppDownloadProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initData(context);
    }

    public AppDownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context);
    }

    public AppDownloadProgressBar(Context context) {
        super(context);
        initData(context);
    }

    private void initData(Context context) {
        // The context is stored here because inflation is deferred until onFinishInflate, when
        // initView needs the inflater service.
        mContext = context;
    }
    
    private void initView(){
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the layout params from the XML root are not applied; the explicit
        // MATCH_PARENT params passed to addView size the child instead.
        View view = inflater.inflate(R.layout.appdetail_progressbar, null );
       
        mPercentText = (TextView) view.findViewById(R.id.percent_text_view);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar_item);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setProgress(int progress) {
        // The same value drives the label and the bar, e.g. 42 shows "42%" and sets the bar to 42;
        // no range check is done here.
        mPercentText.setText(progress + "%");
        mProgressBar.setProgress(progress);
    }
}
