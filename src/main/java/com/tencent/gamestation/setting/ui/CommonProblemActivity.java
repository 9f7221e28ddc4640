/*
 * Lists common problems, taking the row titles from one string array. Tapping a row opens
 * CommonProblemDetailActivity with that title and the answer at the same index in a second array.
 * Both arrays are loaded in onCreate before initView attaches the adapter, which reads mTitleArray
 * directly. The answer array must be aligned with the title array and at least as long as it.
 * Otherwise a tap on a late row reads past its end and throws ArrayIndexOutOfBoundsException.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.ActivityUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;

public class CommonProblemActivity extends BaseActivity {

    String[] mTitleArray;
    String[] mDescArray;

    private CommonProblemAdapter mCommonProblemAdapter;
    private ListView mProblemListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_problem);
        setTitle(getResources().getString(R.string.common_problem));
        // The title array alone sets the row count; the answer array is only read on tap.
        mTitleArray = getResources().getStringArray(R.array.common_problem_list);

        mDescArray = getResources().getStringArray(R.array.common_problem_answer);

        // Called after both arrays are loaded, because the adapter's count and rows read
        // mTitleArray.
        initView();
    }

    private void initView() {
        mProblemListView = (ListView) findViewById(R.id.problem_list);
        mCommonProblemAdapter = new CommonProblemAdapter(mContext);
        mProblemListView.setAdapter(mCommonProblemAdapter);

        mProblemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent i = new Intent(CommonProblemActivity.this, CommonProblemDetailActivity.class);
                Bundle extras = new Bundle();
                // The keys "title" and "desc" must match the ones CommonProblemDetailActivity
                // reads.
                extras.putString("title", mTitleArray[position]);
                extras.putString("desc", mDescArray[position]);
                i.putExtras(extras);
                ActivityUtil.startActivity(i);
            }
        });

    }

    class CommonProblemAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public CommonProblemAdapter() {

        }

        public CommonProblemAdapter(Context context) {
            // Inflates with the outer activity's mContext; the context parameter is not read.
            mInflater = LayoutInflater.from((CommonProblemActivity.this.mContext));
        }

        @Override
        public int getCount() {
            // A null array gives zero rows, and any loaded array gives one row per title.
            return mTitleArray != null ? mTitleArray.length : 0;
        }

        @Override
        public Object getItem(int position) {
            return mTitleArray != null ? mTitleArray[position] : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A ViewHolder keeps references to children views to avoid unnecessary calls
            // to findViewById() on each row.
            if (convertView == null) {
                holder = new ViewHolder();
                // Creates a ViewHolder and store references to the child view
                // we want to bind data to.
                convertView = mInflater.inflate(R.layout.list_item_problem, null);

                holder.title = (TextView) convertView.findViewById(R.id.common_problem_item);

                convertView.setTag(holder);
            } else {
                // Get the ViewHolder back to get fast access to the TextViews.
                holder = (ViewHolder) convertView.getTag();
            }
            // Bind the data efficiently with the holder.
            Log.w("position =" + position);
            // Each row shows only the title; answers appear only on the detail screen.
            holder.title.setText(mTitleArray[position]);
            return convertView;

        }


    }

    class ViewHolder {
        TextView title;
    }
}
