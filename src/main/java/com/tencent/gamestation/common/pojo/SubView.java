/*
 * Bundles a string tag with a Window and the BaseActivity that owns it, describing one secondary
 * window; the constructor sets all three fields and each setter replaces one without checks, so
 * nulls are accepted.
 */
package com.tencent.gamestation.common.pojo;

import android.view.Window;

import com.tencent.gamestation.common.widgets.BaseActivity;

/**
 * 保存二级窗口信息
 */
public class SubView {

    private String tag;
    private Window window;
    private BaseActivity activity;

    public SubView(String tag, Window window, BaseActivity activity) {
        this.tag = tag;
        this.window = window;
        this.activity = activity;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public Window getWindow() {
        return window;
    }

    public void setWindow(Window window) {
        this.window = window;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
