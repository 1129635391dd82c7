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

    /**
     * The cache size 1024*1024*10 works out to 10,485,760 bytes.
     */
    @Override
    public void applyOptions(Context context, com.bumptech.glide.j builder) {
        //设置图片质量
        builder.a(DecodeFormat.PREFER_ARGB_8888);
        //设置缓存，大小10MB
        builder.a(new com.bumptech.glide.load.engine.cache.f(1024*1024*10));
    }

    @Override
    public void registerComponents(Context context, com.bumptech.glide.i glide) {
        // Both durations are ten minutes. The client is built once, when Glide calls
        // registerComponents.
        okhttp3.q client=new okhttp3.q.a()
                .a(10L, TimeUnit.MINUTES)
                .b(10L,TimeUnit.MINUTES)
                .c(true)
                .c();
        // Hands the client built above to this registration, so its settings apply to whatever the
        // registration handles.
        glide.a(com.bumptech.glide.load.model.d.class, InputStream.class, new com.bumptech.glide.integration.okhttp3.b.a(client));
    }
}
