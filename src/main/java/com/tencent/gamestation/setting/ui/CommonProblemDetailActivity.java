/*
 * Shows one problem's answer, using the "title" extra as the screen title and "desc" as the body
 * text.
 */
package com.tencent.gamestation.setting.ui;

import android.os.Bundle;
import android.widget.TextView;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.widgets.BaseActivity;

public class CommonProblemDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem_detail);
        // Assumes the launching intent carries extras; without them, bundle is null here.
        Bundle bundle = getIntent().getExtras();
        setTitle(bundle.getString("title"));
        TextView DescTextView = (TextView) findViewById(R.id.problem_desc);
        DescTextView.setText(bundle.getString("desc"));
    }

}
