/*
 * Feeds a horizontal strip with one category's apps. It keeps the apps fetched so far and the
 * total that the server reported. Each page passed to UpdateData is appended to that list, and
 * each cell is bound with the app's icon, loaded through the owning item's image loader, and the
 * app's name. The load-more listener compares getItemCount with getTotal to decide whether to ask
 * for another page.
 */
package com.tencent.gamestation.appstore.ui.view;

import TRom.AppFullInfo;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import com.tencent.gamestation.R;

public class MainCategaryItem$LayoutAdapter extends RecyclerView.Adapter<MainCategaryItem$ViewHolder>
{
    /**
     * Only ever appended to and never cleared, so pages build up in the order their replies
     * arrive.
     */
    ArrayList<AppFullInfo> mApps;
    /**
     * The total from the last successful page reply; it stays 0 until the first reply comes in.
     */
    int mTotal;
    final MainCategaryItem item;

    int getTotal() {
        return mTotal;
    }

    @Override
    public int getItemCount() {
        int size = mApps.size();
        Log.i(MainCategaryItem.TAG, " getItemCount:" + size);
        return size;
    }

    AppFullInfo getItem(int position) {
        return mApps.get(position);
    }

    /**
     * The start argument is not used. Apps are always appended at the end, so an app's position
     * matches its server offset only when pages arrive in order.
     */
    public void UpdateData(int total, int start, ArrayList<AppFullInfo> apps) {
        mTotal = total;
        mApps.addAll(apps);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MainCategaryItem$ViewHolder holder, int position) {

        AppFullInfo appful = mApps.get(position);
        item.mImageLoader.displayImage(appful.getPhoneIconUrl(), holder.imgView);
        holder.textView.setText(appful.getSAppName());
        // The holder's click listener reads this when the cell is tapped, so it must be refreshed
        // on every bind.
        holder.position = position;
    }

    @Override
    public MainCategaryItem$ViewHolder onCreateViewHolder(ViewGroup parent, int
            viewType) {
        LayoutInflater lfactory = LayoutInflater.from(item.getContext());
        View view = lfactory.inflate(R.layout.framelayout_item, null);
        return new MainCategaryItem$ViewHolder(item, view);
    }

    public MainCategaryItem$LayoutAdapter(MainCategaryItem outer) {
        super();
        item = outer;
        mApps = new ArrayList<AppFullInfo>();
    }
}
