/*
 * Customizes Glide as a GlideModule. It prefers full 32-bit ARGB decoding and uses a 10 MB
 * in-memory LRU cache. Image URLs are fetched through an OkHttp client with long timeouts instead
 * of Glide's default network stack.
 */
package com.alsalor.misio.util;

import android.content.Context;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.GlideModule;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * 图片加载框架的配置类
 */
public class GlideConfiguration implements GlideModule {

    @Override
    public void applyOptions(Context context, com.bumptech.glide.GlideBuilder builder) {
        //设置图片质量
        builder.setDecodeFormat(DecodeFormat.PREFER_ARGB_8888);
        //设置缓存，大小10MB
        builder.setMemoryCache(new com.bumptech.glide.load.engine.cache.LruResourceCache(1024*1024*10));
    }

    @Override
    public void registerComponents(Context context, com.bumptech.glide.Glide glide) {
        // A ten-minute connect and read timeout lets slow image downloads finish rather than fail.
        // retryOnConnectionFailure lets OkHttp retry a request after a connection failure.
        okhttp3.OkHttpClient client=new okhttp3.OkHttpClient.Builder()
                .connectTimeout(10L, TimeUnit.MINUTES)
                .readTimeout(10L,TimeUnit.MINUTES)
                .retryOnConnectionFailure(true)
                .build();
        // Registers OkHttp as the GlideUrl-to-InputStream loader, so every Glide network image
        // load uses the client built above.
        glide.register(com.bumptech.glide.load.model.GlideUrl.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(client));
    }
}
