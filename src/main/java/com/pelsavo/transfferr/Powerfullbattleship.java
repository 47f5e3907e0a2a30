/*
 * Application subclass that keeps a static reference to itself. At startup it initialises mobile
 * ads and the Universal Image Loader and installs multidex. It also hands out shared rounded-image
 * display options and a mutable error message.
 */
package com.pelsavo.transfferr;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.google.android.gms.ads.MobileAds;
import com.pelsavo.transfferr.utils.Preferences;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class Powerfullbattleship extends Application {
    public static  Powerfullbattleship application;
    private String errorMessage;
    private ImageLoader imageLoader;
    private DisplayImageOptions adapterImageOptions1;
    public Powerfullbattleship() {
        super();
        // Set in the constructor so static access works even before onCreate runs.
        application=this;
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
    }
    public static synchronized Powerfullbattleship getInstance(){
        return application;
    }
    public static Context getAppContext(){
        // If no instance was created by the system yet, this builds a plain object that has not
        // been through attachBaseContext or onCreate.
        if (application == null) {
            application = new Powerfullbattleship();
        }
        return application;
    }
    public String getErrorMessage() {
        return errorMessage;
    }
    public static Powerfullbattleship getApp() {
        if (application == null) {
            application = new Powerfullbattleship();
        }
        return application;
    }
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
    public ImageLoader getImageLoader() {
        return imageLoader;
    }
    @Override
    public void onCreate()
    {
        super.onCreate();

        // The ad app id is read from Preferences.
        MobileAds.initialize(this, Preferences.getAI());
        application=this;
        imageLoader = ImageLoader.getInstance();
        //Universal Image Loader
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .writeDebugLogs() // Remove for release app
                .build();
        imageLoader.init(config);
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so classes in secondary dex files can load before onCreate.
        MultiDex.install(this);
    }
    public DisplayImageOptions getAdapterImageOptions(int imageRes) {
        // Built once and cached, so only the first caller's imageRes is used. For example,
        // getAdapterImageOptions(a) followed by getAdapterImageOptions(b) returns options whose
        // stub, empty and fail images are all a.
        if (adapterImageOptions1 == null) {
            adapterImageOptions1 = new DisplayImageOptions.Builder()
                    .displayer(new RoundedBitmapDisplayer(4))
                    .showStubImage(imageRes)
                    .showImageForEmptyUri(imageRes)
                    .showImageOnFail(imageRes)
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .build();
        }
        return adapterImageOptions1;
    }

}
