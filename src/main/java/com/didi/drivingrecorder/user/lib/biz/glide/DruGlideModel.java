/*
 * Configures Glide's disk cache through a factory that Glide calls when it needs the cache. The
 * cache lives in the app directory that FileUtils returns for "imageload" and is capped at 100 MB.
 * Before returning the cache, the factory puts an empty .nomedia file there when storage is
 * available.
 */
package com.didi.drivingrecorder.user.lib.biz.glide;

import android.content.Context;

import app.util.Logger2;
import app.files.FileUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.module.GlideModule;

import java.io.File;

public class DruGlideModel implements GlideModule {

    @Override
    public void applyOptions(final Context context, GlideBuilder builder) {
        // The factory defers directory work until build runs, so context is captured as final and
        // the application context is used for the path lookup.
        builder.setDiskCache(new DiskCache.Factory() {
            @Override
            public DiskCache build() {
                Logger2.logDebug("1111111", "11111111111");
                File cacheFile = new File(FileUtils.getDirPath("imageload", context.getApplicationContext()));
                String tempFile = cacheFile.getAbsolutePath() + File.separator + ".nomedia";
                context.getApplicationContext();
                // .nomedia keeps the cached images out of the media scanner
                if (FileUtils.isStorageAvailable()) {
                    File file = new File(tempFile);
                    // Parent directories are created first, because createNewFile fails when they
                    // are missing.
                    if (!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    if (!file.exists()) {
                        // A failure to create the marker is printed and then ignored, and the
                        // cache is still returned.
                        try {
                            file.createNewFile();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // 1024 * 1024 * 100 = 104,857,600 bytes is the size cap. The cache is built on
                // cacheFile whether or not the storage check passed.
                return DiskLruCacheWrapper.get(cacheFile, 1024 * 1024 * 100);
            }
        });

    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }
}
