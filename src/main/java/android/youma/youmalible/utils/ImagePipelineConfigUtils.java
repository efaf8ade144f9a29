/*
 * Configures Fresco and loads images into SimpleDraweeView. getDefaultImagePipelineConfig builds
 * the config handed to Fresco at startup: a memory cache sized from the device memory class, and
 * two disk caches under FileUtil.DIR_HOME, or under the app cache folder if that path is not set
 * yet. Each setImg method builds an ImageRequest for its case (downscaling, EXIF rotation, aspect
 * ratio from the loaded image, animation) and passes it to setRequest, which swaps a new
 * controller into the view. A null uri or empty url clears the controller instead of loading.
 */
package android.youma.youmalible.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.common.RotationOptions;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;

/**
 * Fresco 的配置与图片加载。
 */
public class ImagePipelineConfigUtils {

    /**
     * 大图磁盘缓存的目录名（在 FileUtil.DIR_HOME 下）
     */
    private static final String IMAGE_PIPELINE_CACHE_DIR = ".ImagePipelineCacheDefault";
    /**
     * 小图磁盘缓存的目录名（在 FileUtil.DIR_HOME 下）
     */
    private static final String IMAGE_PIPELINE_SMALL_CACHE_DIR = ".ImagePipelineCacheSmall";

    /**
     * Main disk cache caps in bytes: 100 MB normally, 30 MB when the device is low on disk space,
     * 10 MB when very low.
     */
    private static final long MAX_DISK_CACHE_SIZE = 100L * 1024 * 1024;
    private static final long MAX_DISK_CACHE_LOW_SIZE = 30L * 1024 * 1024;
    private static final long MAX_DISK_CACHE_VERYLOW_SIZE = 10L * 1024 * 1024;
    /**
     * The same three caps for the small-image cache: 20, 10 and 5 MB.
     */
    private static final long MAX_SMALL_DISK_CACHE_SIZE = 20L * 1024 * 1024;
    private static final long MAX_SMALL_DISK_CACHE_LOW_SIZE = 10L * 1024 * 1024;
    private static final long MAX_SMALL_DISK_CACHE_VERYLOW_SIZE = 5L * 1024 * 1024;

    /**
     * Fresco 的初始化配置：内存缓存为应用可用内存的 1/4，两级磁盘缓存放在 FileUtil.DIR_HOME 下
     * （设置页按这两个目录统计与清除缓存），图片按 RGB_565 解码并允许向下采样。
     * 须在 FileUtil.init 之后调用。
     */
    public static ImagePipelineConfig getDefaultImagePipelineConfig(Context context) {
        // The supplier and the disk configs hold only the application context, so an Activity
        // passed in is not kept alive by Fresco.
        final Context appContext = context.getApplicationContext();
        // Falls back to the app cache folder when FileUtil.init has not run; the caches then land
        // outside DIR_HOME.
        File cacheBase = FileUtil.DIR_HOME != null ? new File(FileUtil.DIR_HOME) : appContext.getCacheDir();

        Supplier<MemoryCacheParams> memoryCacheParamsSupplier = new Supplier<MemoryCacheParams>() {
            @Override
            public MemoryCacheParams get() {
                int maxCacheSize = getMaxCacheSize(appContext);
                // Arguments are cache size, cache entries, eviction queue size, eviction queue
                // entries and largest entry size. Bytes for the cache and for its eviction queue
                // are both capped at maxCacheSize, while entry counts and single-entry size are
                // unlimited.
                return new MemoryCacheParams(maxCacheSize, Integer.MAX_VALUE, maxCacheSize, Integer.MAX_VALUE, Integer.MAX_VALUE);
            }
        };

        DiskCacheConfig mainDiskCacheConfig = DiskCacheConfig.newBuilder(appContext)
                .setBaseDirectoryPath(cacheBase)
                .setBaseDirectoryName(IMAGE_PIPELINE_CACHE_DIR)
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_DISK_CACHE_LOW_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_DISK_CACHE_VERYLOW_SIZE)
                .build();

        DiskCacheConfig smallDiskCacheConfig = DiskCacheConfig.newBuilder(appContext)
                .setBaseDirectoryPath(cacheBase)
                .setBaseDirectoryName(IMAGE_PIPELINE_SMALL_CACHE_DIR)
                .setMaxCacheSize(MAX_SMALL_DISK_CACHE_SIZE)
                .setMaxCacheSizeOnLowDiskSpace(MAX_SMALL_DISK_CACHE_LOW_SIZE)
                .setMaxCacheSizeOnVeryLowDiskSpace(MAX_SMALL_DISK_CACHE_VERYLOW_SIZE)
                .build();

        // RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha, halving bitmap memory.
        // Downsampling decodes close to the ResizeOptions size, and resize for network lets that
        // apply to downloaded images too.
        return ImagePipelineConfig.newBuilder(appContext)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setBitmapMemoryCacheParamsSupplier(memoryCacheParamsSupplier)
                .setMainDiskCacheConfig(mainDiskCacheConfig)
                .setSmallImageDiskCacheConfig(smallDiskCacheConfig)
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .build();
    }

    /**
     * 应用内 drawable 资源的 Uri（res://包名/资源id），可交给 SimpleDraweeView 显示
     */
    public static Uri getUriForID(int resId, Context context) {
        return UriUtil.getUriForQualifiedResource(context.getPackageName(), resId);
    }

    /**
     * 本地文件路径的 Uri（file://）
     */
    public static Uri getUriForFILE(String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * 是否是图片服务器上的图片 id（不是网址或路径）：非空，且不含 "/" 与 ":"。
     * 是 id 时调用方要在前面拼上图片服务器地址。
     */
    public static boolean isPhotoID(String photo) {
        // Example: "abc123" is an id, while "a/b.jpg" or any text with a scheme is not, since it
        // contains "/" or ":".
        return !TextUtils.isEmpty(photo) && !photo.contains("/") && !photo.contains(":");
    }

    /**
     * 按 width×height 缩小解码后显示
     */
    public static void setImg(SimpleDraweeView view, Uri uri, int width, int height) {
        if (uri == null) {
            // Clearing the controller keeps a reused view from showing its previous image.
            view.setController(null);
            return;
        }
        // ResizeOptions lets Fresco decode a large image near width×height instead of at full
        // size.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        setRequest(view, request, false, null);
    }

    /**
     * 按 width×height 缩小解码，并按图片的 EXIF 方向自动旋转后显示
     */
    public static void setImgForAut(SimpleDraweeView view, Uri uri, int width, int height) {
        if (uri == null) {
            view.setController(null);
            return;
        }
        // autoRotate reads the EXIF orientation, so a photo stored sideways is shown upright.
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(width, height))
                .setRotationOptions(RotationOptions.autoRotate())
                .build();
        setRequest(view, request, false, null);
    }

    /**
     * 按 width×height 缩小解码后显示，加载完成后把控件的宽高比设成图片的宽高比
     * （控件一边为 wrap_content 时按图片比例撑开）
     */
    public static void setImgForWh(final SimpleDraweeView view, String url, int width, int height) {
        if (TextUtils.isEmpty(url)) {
            view.setController(null);
            return;
        }
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        setRequest(view, request, false, new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                // The check avoids dividing by zero when the size is unknown; an 800×400 image
                // sets the ratio to 2.0.
                if (imageInfo != null && imageInfo.getWidth() > 0 && imageInfo.getHeight() > 0) {
                    view.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight());
                }
            }
        });
    }

    /**
     * 显示图片，动图（gif、webp 动画）加载后自动播放
     */
    public static void setImgForGif(SimpleDraweeView view, Uri uri) {
        if (uri == null) {
            view.setController(null);
            return;
        }
        // No resize here, so the image decodes at full size; autoPlay starts animated frames as
        // soon as they load.
        setRequest(view, ImageRequestBuilder.newBuilderWithSource(uri).build(), true, null);
    }

    private static void setRequest(SimpleDraweeView view, ImageRequest request, boolean autoPlay,
                                   BaseControllerListener<ImageInfo> listener) {
        // Passing the old controller lets Fresco reuse it and drop the view's previous request.
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setAutoPlayAnimations(autoPlay)
                .setControllerListener(listener)
                .setOldController(view.getController())
                .build();
        view.setController(controller);
    }

    private static int getMaxCacheSize(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getMemoryClass is the per-app heap limit in MB, turned into bytes here.
        int maxMemory = Math.min(activityManager.getMemoryClass() * 1024 * 1024, Integer.MAX_VALUE);
        // Example: a 24 MB heap gets 4 MB, a 48 MB heap gets 6 MB and a 256 MB heap gets 64 MB;
        // only heaps of at least 64 MB use one quarter.
        if (maxMemory < 32 * 1024 * 1024) {
            return 4 * 1024 * 1024;
        } else if (maxMemory < 64 * 1024 * 1024) {
            return 6 * 1024 * 1024;
        } else {
            return maxMemory / 4;
        }
    }
}
