/*
 * Shows a five-page tutorial pager on first launch or when opened as help, then hands over to
 * MainDeviceActivity. onCreate checks the stored "splash_done" flag and the "setting_help" extra
 * to either redirect at once or build the pager with its circle indicator. onClickRedirectTo
 * leaves the screen: in help mode it goes back, otherwise it stores the flag and opens the device
 * list.
 */
package com.tencent.gamestation;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.gamestation.common.preferences.SharedPreferencesUtil;
import com.tencent.gamestation.common.widgets.BaseActivity;
import com.tencent.gamestation.common.widgets.viewpagerindicator.CirclePageIndicator;
import com.tencent.gamestation.discovery.ui.MainDeviceActivity;

import java.util.ArrayList;
import java.util.List;

public class MainSplashActivity extends BaseActivity {

	/**
	 * Pages come from a fixed view list, so a position maps straight to a list index.
	 */
	public class MyViewPagerAdapter extends PagerAdapter{

		private List<View> mListViews;

		/**
		 * The activity argument is not kept.
		 */
		public MyViewPagerAdapter(MainSplashActivity activity,List mListViews) {
			this.mListViews = mListViews;//构造方法，参数是我们的页卡。
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)   //销毁Item
		{
			container.removeView(mListViews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)  //实例化Item
		{                                         
			container.addView(mListViews.get(position), 0);   
			// The view itself is returned as the page key, which is why isViewFromObject compares
			// by identity.
			return mListViews.get(position);
		}

		@Override
		public int getCount() {          //获得当前界面数
			return mListViews.size();  
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1)     //判断是否由对象生成界面
		{
			return arg0==arg1;  
		}
	}

	private static final String TAG = "SplashActivity";
	private static final int WAIT_TIME = 2000;
	private static boolean IF_DEBUG = true;
	private static final String KEY="splash_done";
	private ViewPager mViewPager;    
	private List<View> views;
	private View finalView;
	private CirclePageIndicator mIndicator;
	private String settingHelp= null;
	@Override
	protected void onCreate(final android.os.Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
        // Becomes 1 once onClickRedirectTo has stored it.
        int splashDone = SharedPreferencesUtil.getInt(mContext, KEY);
    	Bundle bundle = this.getIntent().getExtras();
    	// Without extras settingHelp stays null, which means normal first-run mode.
    	if(bundle!=null)	
    	settingHelp = bundle.getString("setting_help");
		if (splashDone == 1&&settingHelp==null) {
			// No layout is set and finalView is still null here, so the call takes the redirect
			// branch and writes the flag again.
			onClickRedirectTo(null);
		} else {
			setContentView(R.layout.activity_splash_viewpager);
			InitViewPager();
			setTitle(getResources().getString(R.string.setting_help));
			if(settingHelp==null){
				
				// The back button is hidden in first-run mode; only help mode offers a way back.
				findViewById(R.id.title_bar_back).setVisibility(View.GONE);
			}
		}
	};
	
	private void InitViewPager() {                  
		mViewPager = (ViewPager) findViewById(R.id.layout_viewPager);   
		views = new ArrayList<View>();              
		init_viewlist();
		MyViewPagerAdapter mAdapter = new MyViewPagerAdapter(this,views);    
		mViewPager.setAdapter(mAdapter);                              
		mViewPager.setCurrentItem(0);               
        mIndicator = (CirclePageIndicator)findViewById(R.id.loop_indicator);
        mIndicator.setViewPager(mViewPager);
	}  
	
	private void init_viewlist()                                      
	{                                               
         LayoutInflater inflater = getLayoutInflater();
		 views.add(inflater.inflate(R.layout.viewpage_splash1, null));
		 views.add(inflater.inflate(R.layout.viewpage_splash2, null));
		 views.add(inflater.inflate(R.layout.viewpage_splash3, null));
		 views.add(inflater.inflate(R.layout.viewpage_splash4, null));
		 // finalView is kept so onClickRedirectTo can tell that the pager was built.
		 finalView =inflater.inflate(R.layout.viewpage_splash5, null);
		 views.add(finalView);
	}     
	
	public void onClickRedirectTo(View view) {
		
		// Goes back only when opened as help with the pager shown; otherwise the flag is saved and
		// this activity finishes so Back does not return to the tutorial.
		if(settingHelp!=null&&finalView!=null){
			onClickBack(view);
		}else{
			
		SharedPreferencesUtil.write(mContext, KEY, 1);

		Intent intent = new Intent(this, MainDeviceActivity.class);
		startActivity(intent);
		finish();
		}
	}
}
