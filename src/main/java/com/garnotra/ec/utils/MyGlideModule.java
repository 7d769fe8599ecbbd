/*
 * Configures Glide for the whole app: a 100 MB internal disk cache, a memory cache and bitmap pool
 * each sized to one eighth of the maximum heap, and ARGB_8888 decoding by default. It also
 * registers a String-to-InputStream loader that passes the string through unchanged as the URL and
 * attaches a User-Agent header read from settings. The static loadImage helper loads a URL as a
 * bitmap with a cross-fade into either an ImageView or a Glide Target, and does nothing when the
 * activity is finishing.
 */
package com.garnotra.ec.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Priority;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.garnotra.ec.application.Cafe24SharedManager;

import com.bumptech.glide.annotation.GlideModule;
import provider.SettingsProvider;

import java.io.InputStream;

/**
 * The Glide module which enables custom options for image loading
 *
 */
@GlideModule
public class MyGlideModule extends AppGlideModule {

    private final int KB_SIZE = 1024;
    /**
     * 100 × 1024 × 1024 = 104,857,600 bytes.
     */
    private final int DISK_CACHE_SIZE = 100 * KB_SIZE * KB_SIZE;
    /**
     * Converts the heap limit to KB. For example, a 256 MB heap gives 262,144 KB, so
     * memoryCacheSize is 32,768 KB.
     */
    private final int maxMemoryKb = (int) (Runtime.getRuntime().maxMemory() / KB_SIZE);
    private final int memoryCacheSize = maxMemoryKb / 8;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // The memory cache and the bitmap pool each receive memoryCacheSize × 1024 bytes, which is
        // 33,554,432 bytes in the 256 MB example.
        builder
            .setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, "cache", DISK_CACHE_SIZE))
            .setMemoryCache(new LruResourceCache((long) memoryCacheSize * KB_SIZE))
            .setBitmapPool(new com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool((long) memoryCacheSize * KB_SIZE));

        RequestOptions options = new RequestOptions();
        options.format(DecodeFormat.PREFER_ARGB_8888);
        builder.setDefaultRequestOptions(options);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        // Prepend places this factory ahead of Glide's built-in String loaders, so it is offered
        // String models first.
        registry.prepend(String.class, InputStream.class, new GlideStringLoader.GlideStringLoaderFactory());
    }

    /**
     * The context must be an Activity, because it is cast to one below. Null request or transition
     * options are replaced with defaults.
     */
    public static void loadImage(Context context, String url, RequestOptions requestOptions, DrawableCrossFadeFactory transitionOptions, Object target) {

        if (requestOptions == null) {
            requestOptions = new RequestOptions();
        }

        if (transitionOptions == null) {
            transitionOptions = new DrawableCrossFadeFactory.Builder().build();
        }
        if (((Activity)context).isFinishing()) {
            return;
        }

        if (target instanceof ImageView) {
            // ImageView targets are loaded through the application context. Other targets use the
            // activity context, and any such target must implement Glide's Target, or the cast
            // fails.
            Glide.with(context.getApplicationContext())
                    .applyDefaultRequestOptions(requestOptions)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(url)
                    .transition(BitmapTransitionOptions.withCrossFade(transitionOptions))
                    .into((ImageView) target);
        } else {
            Glide.with(context)
                    .applyDefaultRequestOptions(requestOptions)
                    .asBitmap()
                    .priority(Priority.HIGH)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .load(url)
                    .transition(BitmapTransitionOptions.withCrossFade(transitionOptions))
                    .into((com.bumptech.glide.request.target.Target) target);
        }
    }

    private static class GlideStringLoader extends BaseGlideUrlLoader<String> {

        /**
         * Built once, when the class is initialized, from the user agent in settings at that
         * moment. The header is added under both capitalizations.
         */
        public static final Headers HEADERS = new LazyHeaders.Builder()
                .addHeader("User-Agent", SettingsProvider.provideSettings(Cafe24SharedManager.getInstance()).getUserAgent())
                .addHeader("user-agent", SettingsProvider.provideSettings(Cafe24SharedManager.getInstance()).getUserAgent())
                .build();

        public static class GlideStringLoaderFactory implements ModelLoaderFactory<String, InputStream> {
            @Override
            public ModelLoader<String, InputStream> build(MultiModelLoaderFactory multiFactory) {
                // The actual fetching is delegated to the GlideUrl loader that is already
                // registered.
                ModelLoader<GlideUrl, InputStream> modelLoader = multiFactory.build(GlideUrl.class, InputStream.class);
                return new GlideStringLoader(modelLoader);
            }

            @Override
            public void teardown() {
                // Nothing to do
            }
        }

        protected GlideStringLoader(ModelLoader<GlideUrl, InputStream> modelLoader) {
            super(modelLoader);
        }

        @Override
        protected String getUrl(String model, int width, int height, Options options) {
            // The model string is used as the URL without any change.
            return model;
        }

        @Nullable
        @Override
        protected Headers getHeaders(String model, int width, int height, Options options) {
            return HEADERS;
        }

        @Override
        public boolean handles(@NonNull String model) {
            // Because this returns false for every model, Glide moves on to the next registered
            // loader for String models.
            return false;
        }
    }
}
