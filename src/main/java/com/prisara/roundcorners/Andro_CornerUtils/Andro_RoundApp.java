/*
 * Application subclass that wires up shared services when the process starts and offers a lazily
 * configured image loader. onCreate stores a static reference to itself, then sets up, in order,
 * the database type registration, the scheduled-alarm helper with this app's alarm factory, the
 * analytics tracker, the service-restart helper and the stored version code. Other helpers such as
 * Andro_RoundServiceRestartHelper rely on that setup before their own static calls.
 */
package com.prisara.roundcorners.Andro_CornerUtils;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.prisara.roundcorners.Andro_CornerButtonView.Andro_scheduled_alarms.utils.ScheduledAlarmHelper;
import com.prisara.roundcorners.Andro_CornerButtonView.preferenceshelper.PreferencesHelper;
import com.prisara.roundcorners.Andro_Extra.Andro_DbRepository;
import com.prisara.roundcorners.Andro_Extra.Andro_PrefsRepository;
import com.prisara.roundcorners.Andro_ModelData.Andro_IsCornerInfo;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

public class Andro_RoundApp extends Application {

	private static Context context;
	private static Andro_RoundApp mInstance;
	private static ImageLoader mImageLoader;

	/**
	 * Returns null until onCreate has run.
	 */
	public static synchronized Andro_RoundApp getInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		context = getApplicationContext();
		Andro_DbRepository.getInstance(this).registerType(Andro_IsCornerInfo.class);
        ScheduledAlarmHelper.getInstance().init(this, Andro_RoundScheduledAlarmsFactory.class);
		Andro_AnalyticsUtils.getInstance().setContext(getApplicationContext());
		Andro_RoundServiceRestartHelper.init(this);
		manageAppVersion();
	}

	private void manageAppVersion() {
		// Reads the stored version code, then overwrites it with 15.
		PreferencesHelper preferencesHelper = Andro_PrefsRepository.getInstance(this);
		int currentVersion = (Integer) preferencesHelper.getValue(Andro_PrefsRepository.CURRENT_APP_VERSION_CODE);
		preferencesHelper.setValue(Andro_PrefsRepository.CURRENT_APP_VERSION_CODE, 15);
	}

	/**
	 * Initializes the Universal Image Loader singleton on first use: weak-reference memory cache,
	 * a disk cache of 100 * 1024 * 1024 = 104,857,600 bytes, and the options from
	 * getDefaultOptions.
	 */
	public ImageLoader getImageLoader() {

		if (mImageLoader == null) {

			// Create global configuration and initialize ImageLoader with this
			// configuration
			ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
					.defaultDisplayImageOptions(getDefaultOptions())
					.memoryCache(new WeakMemoryCache())
					.diskCacheSize(100 * 1024 * 1024).build();
			mImageLoader = ImageLoader.getInstance();
			mImageLoader.init(config);

		}

		return mImageLoader;

	}

	/**
	 * Caches on disk and in memory, scales to the exact target size, and honours EXIF orientation.
	 * RGB_565 uses 2 bytes per pixel instead of ARGB_8888's 4 and has no alpha. Images fade in
	 * over 300 ms.
	 */
	public DisplayImageOptions getDefaultOptions() {

		return new DisplayImageOptions.Builder()
				.cacheOnDisk(true)
				.cacheInMemory(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.considerExifParams(true)
				.displayer(new FadeInBitmapDisplayer(300)).build();

	}

}
