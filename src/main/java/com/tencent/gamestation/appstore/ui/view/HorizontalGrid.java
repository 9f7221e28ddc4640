/*
 * Hosts a horizontal RecyclerView inflated from a layout and asks a listener for more items when
 * the user scrolls near the end. The scroll listener sets isLoadingMore before asking, and an
 * observer registered in setAdapter clears it on any adapter change notice. So a load must end
 * with an adapter notification, or no further requests are made. setAdapter must be called before
 * scrolling, since the scroll path reads the RecyclerView's adapter.
 */
package com.tencent.gamestation.appstore.ui.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.gamestation.R;

public class HorizontalGrid extends FrameLayout {
	static final String TAG = "HorizontalGrid";
	protected RecyclerView.OnScrollListener mInternalOnScrollListener;
	protected LinearLayoutManager manager;
	protected OnMoreListener mOnMoreListener;
	/**
	 * Distance from the last visible position to the end at which more items are requested.
	 */
	protected int ITEM_LEFT_TO_LOAD_MORE = 10;
	/**
	 * True from a request until the adapter next reports a change.
	 */
	protected boolean isLoadingMore = false;
	
	public HorizontalGrid(Context context) {
		this(context, null);
	}

	public HorizontalGrid(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}
	
	public HorizontalGrid(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		manager = new LinearLayoutManager(context);
		manager.setOrientation(LinearLayoutManager.HORIZONTAL);
		initView();
	}
		
	protected RecyclerView mRecycler;
	
	private void initView() {
		View content = LayoutInflater.from(getContext()).inflate(R.layout.view_horizontal_grid, this);
		mRecycler = (RecyclerView) content.findViewById(R.id.recycler_horizontal_grid);
		mRecycler.setLayoutManager(manager);
		if (this.mRecycler != null) {
			mInternalOnScrollListener = new RecyclerView.OnScrollListener() {
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
						
						RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

						int visibleItemCount = layoutManager.getChildCount();
						int totalItemCount = layoutManager.getItemCount();
						// Example: 30 items with the last visible at 21 leaves 9, which is at most
						// 10, so a request is made if the listener reports more.
						int lastVisibleItemPosition = manager.findLastVisibleItemPosition();

						Log.i(TAG, "totalItemCount:" + totalItemCount + " lastVisibleItemPosition:" + lastVisibleItemPosition + " isLoadingMore:" + isLoadingMore);
						// Ask for more items when close to the end of the list
						if (((totalItemCount - lastVisibleItemPosition <= ITEM_LEFT_TO_LOAD_MORE) || (totalItemCount - lastVisibleItemPosition == 0 && totalItemCount > visibleItemCount))
								&& !isLoadingMore && mOnMoreListener != null && mOnMoreListener.hasMore()) {
							Log.i(TAG, "isLoadingMore:");
							// Set before the call, so further scroll events while the request runs
							// are ignored.
							isLoadingMore = true;
							if (mOnMoreListener != null) {
								// Passes the adapter's item count, the threshold and the last
								// visible position.
								mOnMoreListener.onMoreAsked(mRecycler.getAdapter().getItemCount(), ITEM_LEFT_TO_LOAD_MORE,
										lastVisibleItemPosition);
							}
						}
				}

				@Override
				public void onScrollStateChanged(RecyclerView recyclerView,int newState) {
					super.onScrollStateChanged(recyclerView, newState);
	
				}
			};
			
			mRecycler.setOnScrollListener(mInternalOnScrollListener);
		}
	}

    /**
     * The observer clears the loading flag on every kind of change, so any insert, removal, move
     * or full change ends a request.
     */
    public void setAdapter(final RecyclerView.Adapter adapter) {
        mRecycler.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onItemRangeChanged(int positionStart, int itemCount) {
				super.onItemRangeChanged(positionStart, itemCount);
				update();
			}

			@Override
			public void onItemRangeInserted(int positionStart, int itemCount) {
				super.onItemRangeInserted(positionStart, itemCount);
				update();
			}

			@Override
			public void onItemRangeRemoved(int positionStart, int itemCount) {
				super.onItemRangeRemoved(positionStart, itemCount);
				update();
			}

			@Override
			public void onItemRangeMoved(int fromPosition, int toPosition,int itemCount) {
				super.onItemRangeMoved(fromPosition, toPosition, itemCount);
				update();
			}

			@Override
			public void onChanged() {
				super.onChanged();
				update();
			}
			private void update(){
				isLoadingMore = false;
			}
		});
    }

	
	public void setOnMoreListener(OnMoreListener listener) {
		mOnMoreListener = listener;
	}

	public interface OnMoreListener{
		public boolean hasMore();
		/**
		 * The returned boolean is not read by the scroll code.
		 */
		public boolean onMoreAsked(int overallItemsCount, int itemsBeforeMore, int maxVisibleItem);
	}
}
