/*
 * Sets up Fresco's image pipeline caches and loads network images into SimpleDraweeView widgets.
 * getImagePipelineConfig builds the config once and caches it. That config holds a bitmap memory
 * cache of a quarter of the max heap, a small-image disk cache under the app cache directory and a
 * main disk cache under the external storage root. getNetImage rewrites the image path, builds a
 * request resized to the view's layout size and installs a controller on the view. init loads the
 * placeholder and error drawables once from resources.
 */
package com.zenrevik.android.utils.ImageLoader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zenrevik.android.R;

/**
 * Fresco广告图或正常图片加载
 *
 */
public class FrescoImage {

    public final String TAG = getClass().getSimpleName();

    // 要缓存内存空间，直接取内存的1/4
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();

    /**
     * Example: a 256 MB max heap gives a 64 MB bitmap memory cache.
     */
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 4;

    /**
     * Small-image disk cache limits: 20 MB normally, 10 MB when disk space is low and 5 MB when it
     * is very low.
     */
    public static final int MAX_SMALL_DISK_VERYLOW_CACHE_SIZE =  5 * ByteConstants.MB;
    public static final int MAX_SMALL_DISK_LOW_CACHE_SIZE =  10 * ByteConstants.MB;
    public static final int MAX_SMALL_DISK_CACHE_SIZE =  20 * ByteConstants.MB;
    
    /**
     * Main disk cache limits: 50 MB normally, 30 MB on low disk space and 10 MB on very low disk
     * space.
     */
    public static final int MAX_DISK_CACHE_VERYLOW_SIZE = 10 * ByteConstants.MB;
    public static final int MAX_DISK_CACHE_LOW_SIZE = 30 * ByteConstants.MB;
    public static final int MAX_DISK_CACHE_SIZE = 50 * ByteConstants.MB;
    
    private static final String IMAGE_PIPELINE_CACHE_DIR = "imagepipeline_cache";
    /**
     * This folder name matches the main cache's, but the two caches sit under different base
     * directories.
     */
    private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = "imagepipeline_cache";

    private static FrescoImage mInstance = null;
    /**
     * Built lazily by getImagePipelineConfig and reused afterwards.
     */
    private static ImagePipelineConfig sImagePipelineConfig;



    /**
     * Both drawables are set by init from the same resource.
     */
    public static Drawable sPlaceholderDrawable;
    public static Drawable sErrorDrawable;


    private FrescoImage() {
    }

    /**
     * 单例获取
     */
    public static FrescoImage getInstance() {
        if (mInstance == null) {
            synchronized (FrescoImage.class) {
                if (mInstance == null) {
                    mInstance = new FrescoImage();
                }
            }
        }
        return mInstance;
    }

    /**
     * ImagePipelineConfig get set
     */
    public static ImagePipelineConfig getImagePipelineConfig(Context context) {
    	// Only the first call's context is used; later calls return the stored config.
    	if (sImagePipelineConfig == null) {
			sImagePipelineConfig = configureCaches(context);
		}
		return sImagePipelineConfig;
    }
    
    /**
     * sImagePipelineConfig config
     */
    private static ImagePipelineConfig configureCaches(Context context) {

    	// Construct a provider for querying memory cache parameters
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(
                MAX_MEMORY_CACHE_SIZE, // Max total memory cache size
                Integer.MAX_VALUE,                     // Max entries in the cache
                MAX_MEMORY_CACHE_SIZE, // Max total memory cache size when app in background
                Integer.MAX_VALUE,                     // Max entries in the cache when app in background
                Integer.MAX_VALUE);                    // Size of each entry
        // Fresco asks this supplier for limits, and it always returns the same fixed params. Entry
        // counts are unbounded, so only the byte total limits the cache, both in foreground and
        // background.
        Supplier<MemoryCacheParams> mSupplierMemoryCacheParams = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                return bitmapCacheParams;
            }
        };

        
        //default small cache config
        DiskCacheConfig diskSmallCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(context.getApplicationContext().getCacheDir())
                .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)
                .setMaxCacheSize(MAX_SMALL_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_SMALL_DISK_LOW_CACHE_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_VERYLOW_CACHE_SIZE)
                .build();
        
      //default large cache config
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(context)
                .setBaseDirectoryPath(Environment.getExternalStorageDirectory().getAbsoluteFile())
                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)
                .build();
        
        //pipeline config
        ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(context)
                .setBitmapMemoryCacheParamsSupplier(mSupplierMemoryCacheParams)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setSmallImageDiskCacheConfig(diskSmallCacheConfig);

        return configBuilder.build();
    }




    /**
     * 获取Drawee显示的图片请求/自定义改置图片请求
     */
    private static ImageRequest getImageRequest(SimpleDraweeView sdView, String imagePath) {
        // FULL_FETCH lets the request reach the network. The image is resized only when the layout
        // width and height are both positive pixel sizes; e.g. 200x200 resizes, while match_parent
        // (-1) or wrap_content (-2) loads at full size. The view must already have layout params.
        ImageRequest imageRequest =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(imagePath))
                        .setLowestPermittedRequestLevel(ImageRequest.RequestLevel.FULL_FETCH)
                        .setResizeOptions(sdView.getLayoutParams().width > 0 && sdView.getLayoutParams().height > 0
                                ? new ResizeOptions(sdView.getLayoutParams().width, sdView.getLayoutParams().height) : null)
                        .setSource(Uri.parse(imagePath))
                        .build();
        return imageRequest;
    }

    /**
     * 获取Drawee显示的图片控制器
     */
    private static DraweeController getDraweeController(SimpleDraweeView sdView, String imagePath) {
        // Passing the view's current controller lets Fresco reuse it. Animated images start on
        // their own, and a failed load can be retried by tapping.
        DraweeController draweeController =
                Fresco.newDraweeControllerBuilder()
                        .setAutoPlayAnimations(true)
                        .setImageRequest(getImageRequest(sdView, imagePath))
                        .setOldController(sdView.getController())
                        .setTapToRetryEnabled(true)  // 设置点击重试
                        .build();
        return draweeController;
    }

    /**
     * 设置SimpleDraweeView显示广告或商品图
     */
    private static SimpleDraweeView getSimpleDraweeView(String url, SimpleDraweeView sdView) {

        sdView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

        
        // The path is rewritten before the request is built.
        sdView.setController(getDraweeController(sdView, formatImgPath(url)));

        return sdView;
    }

    /**
     * Each drawable is loaded only while still null, so later calls do nothing.
     */
    public static void init(Resources res){
        if (sPlaceholderDrawable == null){
        	sPlaceholderDrawable = res.getDrawable(R.drawable.shake_center_bg_round);
        }
        
        if (sErrorDrawable == null){
        	sErrorDrawable = res.getDrawable(R.drawable.shake_center_bg_round);
        }
    }
    /**
     * 格式化图片路径
     */
    private static String formatImgPath(String path) {
        return path.replaceFirst("oss://", "http://cdn.imagehost.example/");
    }

    public void getNetImage(String url, SimpleDraweeView sdView) {
        
            // The returned view is the same one passed in, so the result is not needed.
            getSimpleDraweeView(url, sdView);

    }
}
