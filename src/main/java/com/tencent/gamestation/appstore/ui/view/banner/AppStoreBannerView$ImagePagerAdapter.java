/*
 * Supplies banner image pages to the view pager and recycles page views through
 * RecyclingPagerAdapter. It starts with no list, so getCount is 0 until update installs the
 * network result. update also records the list's size in AppBannerStateManager.totalCount and
 * notifies observers. Each page is an ImageView tagged with a holder that carries its position.
 * The image is loaded from the banner's picture URL. A click listener uses the stored position to
 * open that banner's app.
 */
package com.tencent.gamestation.appstore.ui.view.banner;

import TRom.BannerInfo;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.gamestation.appstore.main.AppStoreState;

import java.util.List;
import com.tencent.gamestation.R;

public class AppStoreBannerView$ImagePagerAdapter extends RecyclingPagerAdapter
{
    private Context context;
    private List<BannerInfo> imageIdList;
    /**
     * Shared by all pages. It caches in memory and on disk and decodes as RGB_565, which uses two
     * bytes per pixel instead of four.
     */
    DisplayImageOptions moptions;
    ImageLoader mImageLoader;

    public void update(List<BannerInfo> _imageIdList) {
        // Keeps the caller's list by reference. A null list throws at size() on the next line.
        imageIdList = _imageIdList;
        AppBannerStateManager.totalCount = imageIdList.size();
        notifyDataSetChanged();
    }

    final AppStoreBannerView bannerView;

    @Override
    public void notifyDataSetChanged() {
        Log.i("AppStoreBannerView", "ImagePagerAdapter notifyDataSetChanged: ");
        super.notifyDataSetChanged();
    }

    public int getCount() {
        return imageIdList != null ? imageIdList.size() : 0;
    }

    @Override
    public View getView(int position,
                        View convertView, ViewGroup container) {
        AppStoreBannerView$ViewHolder holder;
        // For a new page, inflate the ImageView, attach the click listener and store the holder as
        // the tag, so both reuse and clicks can find it.
        if (convertView == null) {
            holder = new AppStoreBannerView$ViewHolder();
            convertView = (ImageView) LayoutInflater
                    .from(context).inflate(R.layout
                            .framelayout_item_flip, null);
            holder.imageView = (ImageView) convertView;
            convertView.setOnClickListener(new AppStoreBannerView$MyImageClickListener(bannerView));
            convertView.setTag(holder);
        } else {
            // For a recycled page, reuse its holder; the click listener was attached when the page
            // was first created.
            holder = (AppStoreBannerView$ViewHolder) convertView.getTag();
        }
        // Rewritten on every call, so a recycled view opens the banner it now shows.
        holder.pos = position;
        // trim strips surrounding whitespace before loading; a null picture string would throw
        // here.
        String url = imageIdList.get(position).getSPicture().trim
                ();
        mImageLoader.displayImage(url, holder.imageView,
                moptions, null);
        return convertView;
    }

    public Object getItem(int position) {
        // Returns null before the first update. Callers cast the result to BannerInfo.
        return imageIdList != null ? imageIdList.get(position) : null;
    }

    public AppStoreBannerView$ImagePagerAdapter
            (AppStoreBannerView outer, Context context,
             List imageIdList) {
        super();
        bannerView = outer;
        this.context = context;
        this.mImageLoader = AppStoreState.getInstance()
                .getImageLoader();
        this.moptions = new DisplayImageOptions
                .Builder().cacheInMemory
                (true).bitmapConfig(Bitmap.Config
                .RGB_565).cacheOnDisk(true)
                .build();
    }
}
