/*
 * Configures Glide for the app. registerComponents routes image loading through an HTTP client
 * with 15 second read and connect timeouts, and applyOptions picks SizedMemoryCache and
 * SizedBitmapPool sizes from the device's total RAM.
 */
package com.lorbevel.browser.UIController;

import android.app.ActivityManager;
import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;

import cache.FileCacheFactory;
import cache.InternalCacheFactory;
import cache.SizedMemoryCache;

import http.HttpClient;
import http.HttpClientBuilder;

import imageloader.ImageModule;

import java.io.File;
import java.util.concurrent.TimeUnit;

import loader.HttpUrlLoaderFactory;

import pool.SizedBitmapPool;

public class GlideController extends ImageModule {
    @Override
    public final void registerComponents(Context context, Glide glide, Registry registry) {
        HttpClientBuilder okbuilder = new HttpClientBuilder();
        okbuilder.readTimeout(15, TimeUnit.SECONDS);
        okbuilder.connectTimeout(15,TimeUnit.SECONDS);
        HttpClient okHttpClient=new HttpClient(okbuilder);
        registry.p(new HttpUrlLoaderFactory(okHttpClient)); // Load images through this HTTP client
    }

    @Override
    public final void applyOptions(Context context, GlideBuilder builder) {
        File cacheDir = context.getFilesDir();
        builder.c(new FileCacheFactory(cacheDir.getPath()));
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // If the ActivityManager is null, totalMem is left at 0, so x is 0 and the smallest sizes
        // below apply.
        ActivityManager.MemoryInfo i=new ActivityManager.MemoryInfo();
        if(activityManager!=null)
            activityManager.getMemoryInfo(i);
        // total device memory in GiB; cache sizes grow with it
        double x= (double) i.totalMem / 1073741824.0;

        // The three ranges cover every value. Below 1 GiB gives 20 MiB and 10 MiB, 1 to 2 GiB
        // inclusive gives 40 and 20 MiB, and above 2 GiB gives 60 and 30 MiB; a 1.5 GiB device
        // lands in the middle branch.
        if (x < 1.0) {
            builder.d(new SizedMemoryCache(20971520L));
            builder.b(new SizedBitmapPool(10485760L));
            builder.c(new InternalCacheFactory(context, 0));
        } else if (x <= 2.0) {
            builder.d(new SizedMemoryCache(41943040L));
            builder.b(new SizedBitmapPool(20971520L));
            builder.c(new InternalCacheFactory(context, 0));
        } else if (x > 2.0) {
            builder.d(new SizedMemoryCache(62914560L));
            builder.b(new SizedBitmapPool(31457280L));
            builder.c(new InternalCacheFactory(context, 0));
        }
    }

}
