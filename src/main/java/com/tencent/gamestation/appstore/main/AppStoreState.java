/*
 * Holds one lazily built app-store state object per process, which owns the online data manager,
 * the local app manager, the remote message proxy and the global ImageLoader setup.
 * setApplicationContext must run before the first getInstance, because the constructor throws
 * IllegalStateException while no context is stored. The first getInstance builds the managers,
 * starts them and configures ImageLoader. onTerminate stops them in turn and destroys the loader.
 */
package com.tencent.gamestation.appstore.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.gamestation.appstore.local.LocalAppManager;
import com.tencent.gamestation.appstore.local.LocalAppManagerImpl;
import com.tencent.gamestation.appstore.online.OnLineDataManagerImplPhone;
import com.tencent.gamestation.appstore.online.OnlineDataManager;
import com.tencent.gamestation.statistic.AppStatisticUtil;

import java.io.File;
import java.io.IOException;
import com.tencent.gamestation.R;

public class AppStoreState {
	
	
	private static String TAG = "AppStoreState";
	
    /**
     * Stores the application context rather than the caller's context, so an Activity passed to
     * setApplicationContext is not held here.
     */
    private static Context sContext;
	private static AppStoreState mInstance;
	
	private OnLineDataManagerImplPhone mOnlineManager;
	private LocalAppManagerImpl mLocalAppManager;
	private RemoteMessageProxy mRemoteMessage;
	
	private DisplayImageOptions moptions;
	private float mScreenDensity;
	
	/**
	 * 50 * 1024 * 1024 = 52,428,800 bytes (50 MB) for the usage-frequency memory cache; the disk
	 * cache limit below is the same size.
	 */
	private static final int MaxFreqMemorySizeLimit = 50 * 1024 * 1024;
    /**
     * Java thread priority on the 1–10 scale, below Thread.NORM_PRIORITY of 5.
     */
    private static final int ThreadPriority = 3;
    private static final int ThreadPoolSize = 3;
    /**
     * Milliseconds passed to BaseImageDownloader: 5 s to connect, 30 s to read.
     */
    private static final int ConnectTimeout = 5 * 1000;
    private static final int ReadTimeout = 30 * 1000;
    private static final int MaxCacheFileCount = 500;
    private static final int MaxDiskCacheSize = 50 * 1024 * 1024;

	
	/**
	 * Only the first call creates the instance and runs init; later calls return the same object.
	 * If no context has been set yet, the constructor throws IllegalStateException.
	 */
	public static AppStoreState getInstance(){

		if(null == mInstance){
			mInstance = new AppStoreState();
			mInstance.init(sContext);
		}
		return mInstance;
	}
	
	public static void setApplicationContext(Context c)
	{
	    // A second call only logs and then replaces the stored context.
	    if(null != sContext)
        {
            Log.i(TAG, "setApplicationContext error, twice");
        }
	    sContext = c.getApplicationContext();
	    
	    Log.e(TAG, "setApplicationContext error, twice" + c + "  " + sContext);
	}
	
	private AppStoreState(){
		if(null == sContext){
			throw new IllegalStateException("context is null");
		}
	}

    public Context getApplicationContext()
    {
        return sContext;
    }
	
	public OnlineDataManager getOnlineDataManager() {
		return mOnlineManager;
	}
	
	public LocalAppManager getLocalAppManager() {
		return mLocalAppManager;
	}
	
	public RemoteMessageProxy getRemoteMessage(){
		return mRemoteMessage;
	}
	
	public ImageLoader getImageLoader(){
		return ImageLoader.getInstance();
	}

	
	/**
	 * Sets up statistics, builds the three managers, then binds or initialises them, and only
	 * after that configures ImageLoader, so getImageLoader must not be used to display images
	 * before getInstance has run.
	 */
	private void init(Context context){
		
		mScreenDensity=sContext.getResources().getDisplayMetrics().density;
		DisplayMetrics displayMetrics = sContext.getResources().getDisplayMetrics();
		
		Log.i(TAG, "Screen Density :"+mScreenDensity + " " + displayMetrics.toString());
		
		AppStatisticUtil.initUserAction(context);
		
		mRemoteMessage = new RemoteMessageProxy(context);
		mLocalAppManager = new LocalAppManagerImpl(context);
		mOnlineManager = new OnLineDataManagerImplPhone();
		
		mRemoteMessage.bind();
		mLocalAppManager.init();
		mOnlineManager.init(context);
		
		this.loadImageLoaderConfig(context);
	}
	
	private void loadImageLoaderConfig(Context ctx){

		// Every placeholder (stub, loading, failure, empty URI) uses the same default icon.
		// RGB_565 takes 2 bytes per pixel instead of 4 for ARGB_8888, which halves bitmap memory
		// but loses alpha.
		moptions= new DisplayImageOptions.Builder()
		.showStubImage(R.drawable.icon_default)			
		.showImageOnLoading(R.drawable.icon_default)
		.showImageOnFail(R.drawable.icon_default)
		.showImageForEmptyUri(R.drawable.icon_default)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		
		// StorageUtils puts this under external storage when it can be used, and otherwise under
		// the app's own cache directory.
		File cacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), ".imageloader/Cache");
		Log.i(TAG, "img:" + cacheDir.getPath());
		
		//全局的imageLoader配置
		ImageLoaderConfiguration loaderConfig=new ImageLoaderConfiguration.Builder(ctx)
		.threadPoolSize(ThreadPoolSize)//线程池的大小
		.threadPriority(ThreadPriority)//线程执行的优先级
		.denyCacheImageMultipleSizesInMemory()
		.memoryCache(new UsingFreqLimitedMemoryCache(MaxFreqMemorySizeLimit)) //内存缓存方案
		.diskCacheSize(MaxDiskCacheSize)  //缓存目录的最大值
		.diskCacheFileNameGenerator(new Md5FileNameGenerator())//文件名的生成策略
		.tasksProcessingOrder(QueueProcessingType.LIFO) //任务执行顺序
		.diskCacheFileCount(MaxCacheFileCount) //缓存文件的个数
		.diskCache(createDiskCache(cacheDir))//缓存策略
		.defaultDisplayImageOptions(moptions) //显示属性
		.imageDownloader(new BaseImageDownloader(ctx,ConnectTimeout,ReadTimeout))//下载配置
		.writeDebugLogs()
		.build();
		// Must run before ImageLoader displays anything; the destroy call in onTerminate undoes
		// it.
		ImageLoader.getInstance().init(loaderConfig);
	}

	/**
	 * Prefers an LRU disk cache capped at 50 MB and 500 files, with MD5-hashed file names. If
	 * opening it throws IOException, it falls back to an unbounded cache in the same directory, so
	 * images are still cached on disk.
	 */
	private DiskCache createDiskCache(File cacheDir){
		try {
			return new LruDiskCache(cacheDir, null, new Md5FileNameGenerator(), MaxDiskCacheSize, MaxCacheFileCount);
		} catch (IOException e) {
			Log.e(TAG, "create disk cache failed", e);
			return new UnlimitedDiskCache(cacheDir);
		}
	}
	
	/**
	 * Releases the local manager, then the online manager, then the remote proxy, then the image
	 * loader. After this, getOnlineDataManager returns null while the other getters still return
	 * their stopped objects.
	 */
	public void onTerminate(){
		
		mLocalAppManager.terminate();
		mOnlineManager.terminate();
		mOnlineManager = null;
		mRemoteMessage.unbind();
		
		ImageLoader.getInstance().destroy();
	}
	
	
}
