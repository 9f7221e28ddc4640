/*
 * Binds a list of scanned Wi-Fi access points to rows that show the SSID, a colored
 * connection-state label and, for configured networks, a menu button. The state text comes from
 * the owning WifiApListView, and the rows use its context and resources. The menu button opens a
 * small popup whose forget action leads to a confirmation dialog. Confirming asks the list view to
 * send a forget request for that access point's position. WifiApListView creates this adapter on
 * the first scan result and later calls refreshData to replace the rows in place.
 */
package com.tencent.gamestation.setting.ui;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tencent.gamestation.R;
import com.tencent.gamestation.common.utils.DipPxUtil;
import com.tencent.gamestation.common.utils.Log;
import com.tencent.gamestation.common.widgets.SweetAlert.SweetAlertDialog;
import com.tencent.gamestation.setting.pojo.WifiApJson;

import java.util.ArrayList;
import java.util.List;

class ScanApAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * The owning list view supplies the context, resources, state text and the forget request.
     */
    final WifiApListView listView;
    /**
     * getView reads this directly, so it must be non-null and hold at least i+1 items whenever row
     * i is bound.
     */
    public List<WifiApJson> mWifiApList;


    public ScanApAdapter(WifiApListView listView) {
        super();
        this.listView = listView;
    }

    /**
     * The context argument is unused here; the inflater comes from the list view's context
     * instead.
     */
    public ScanApAdapter(WifiApListView listView,Context context){
        super();
        this.listView = listView;
        this.mInflater = LayoutInflater.from(listView.mContext);
    }

    /**
     * Keeps the given list itself rather than a copy, so refreshData later clears and refills that
     * same object. A null list becomes an empty one, so getCount and refreshData have a list to
     * work on.
     */
    public ScanApAdapter(WifiApListView listView,Context context, ArrayList list){
        super();
        this.listView = listView;
        this.mInflater = LayoutInflater.from(listView.mContext);
        if (list != null){
            this.mWifiApList = list;
        }
        else {
            this.mWifiApList = new ArrayList<WifiApJson>();
        }
    }

    public void setData(ArrayList<WifiApJson> list){
        this.mWifiApList = list;
    }
    /**
     * Clears and refills the existing list instead of swapping the reference. A null or empty
     * input leaves zero rows, and notifyDataSetChanged makes the ListView rebind its visible rows.
     */
    public void refreshData(ArrayList<WifiApJson> list){
        mWifiApList.clear();
        if (list != null && list.size() > 0){
            mWifiApList.addAll(list);
        }
        this.notifyDataSetChanged();

    }

    public int getCount() {
        return (mWifiApList != null) ? mWifiApList.size() : 0;
    }

    public Object getItem(int i) {
        return (mWifiApList != null) ? mWifiApList.get(i) : null;
    }

    /**
     * The row position doubles as the id, so ids are not stable across refreshes.
     */
    public long getItemId(int i) {
        return i;
    }

    /**
     * Recycles row views: a view is inflated only when the ListView passes none, and its child
     * lookups are cached in a ViewHolder stored as the view's tag.
     */
    public View getView(int i, View view, ViewGroup viewGroup) {
        final ViewHolder viewHolder;
        if (view == null){
            viewHolder = new ViewHolder(listView);
            view = mInflater.inflate(R.layout.scan_ap_list_item,null);
            viewHolder.apSsid = (TextView)view.findViewById(R.id.ap_item_ssid);
            viewHolder.connectState = (TextView)view.findViewById(R.id.ap_item_state);
            viewHolder.apMenu = (ImageView)view.findViewById(R.id.ap_item_menu);
            view.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) view.getTag();
        }
        Log.w("position =" + i);
        final WifiApJson json = mWifiApList.get(i);
        viewHolder.apSsid.setText(json.getSsid());
        // The text comes from getConnectStateTip and the color from getStateColor, so both must
        // agree on how states are numbered.
        viewHolder.connectState.setText(listView.getConnectStateTip(json.getConnectState(),json.getSecurity()));
        int color = listView.getResources().getColor(getStateColor(json.getConnectState()));
        viewHolder.connectState.setTextColor(color);
        // Rows are recycled, so both branches set visibility. The listener is replaced on each
        // bind so it captures this row's json and not the one a reused view showed last.
        if (json.getIsConfig()){
            viewHolder.apMenu.setVisibility(View.VISIBLE);
            viewHolder.apMenu.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    showApMenu(view,json);
                }
            });
        }
        else {
            viewHolder.apMenu.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Returns a color resource id that getView then resolves. For example, state 6 (out of range)
     * matches no case and gets the inactive color.
     */
    public int getStateColor(int state){
        // connected, connecting, authenticating and obtaining an IP address count as active
        switch (state){
            case 1:
            case 2:
            case 7:
            case 8:
                return  R.color.ap_item_state_active;
        }
        return R.color.ap_item_state_inactive;
    }

    /**
     * Shows a 120 x 50 dp popup below the menu button, shifted 120 dp to the right and, through
     * the negative y offset, 10 dp up.
     */
    final void showApMenu(View view,final WifiApJson json){
        LayoutInflater layoutInflater = LayoutInflater.from(listView.mContext);
        View popview = layoutInflater.inflate(R.layout.ap_item_popmenu,null);
        WindowManager windowManager = (WindowManager)listView.mContext.getSystemService(Context.WINDOW_SERVICE);
        int width = DipPxUtil.dip2px(120);
        int height = DipPxUtil.dip2px(50);
        int diff = DipPxUtil.dip2px(120);
        int diffy = DipPxUtil.dip2px(10);
        final PopupWindow window = new PopupWindow(popview,width,height);
        // A focusable popup takes key input, and PopupWindow needs a background drawable so that
        // outside touches and Back dismiss it.
        window.setFocusable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.showAsDropDown(view, diff, -diffy);

        // The popup is dismissed right after the dialog opens, so only the dialog remains on
        // screen.
        popview.findViewById(R.id.ap_menu_forget).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                showForgetNetworkAlert(json);
                window.dismiss();
            }
        });

    }


    /**
     * The title formats the SSID into the string. Cancel only closes the dialog. Confirm sends the
     * position carried in the scan result, not the adapter row index.
     */
    final void showForgetNetworkAlert(final WifiApJson json){
        new SweetAlertDialog(listView.mContext).setTitleText(listView.mContext.getResources().getString(R.string.ap_forget_alert, json.getSsid())).showCancelButton(true).
                setCancelClickListener(new SweetAlertDialog.OnSweetClickListener(){
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                }).
                setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener(){
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        listView.reqeusForgetNetwork(json.getPosition());
                        sweetAlertDialog.dismiss();
                    }
                }).
                show();
    }


}
