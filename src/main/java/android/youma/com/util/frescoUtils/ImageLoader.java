/*
 * Fetches a decoded image through the Fresco pipeline and, on the UI thread, puts a blurred copy
 * into an ImageView. The blur first shrinks the bitmap by SCALE in each direction. It then runs
 * two rounds of a horizontal and then a vertical box blur of radius RADIUS over the small copy's
 * pixel array and writes the result back.
 */
package android.youma.com.util.frescoUtils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * 用 Fresco 的图片管道加载网络图片
 */
public class ImageLoader {

    /**
     * 先缩小到 1/SCALE，再做模糊
     */
    private static final int SCALE = 8;
    /**
     * Each box covers up to 2 * RADIUS + 1 = 9 pixels along a line, fewer near the ends.
     */
    private static final int RADIUS = 4;

    /**
     * 把网络图片模糊后设置为 ImageView 的图片（详情页顶部的模糊背景）
     */
    public static void loadImageViewBlur(final ImageView imageView, String url) {
        ImageRequest request = ImageRequest.fromUri(Uri.parse(url));
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(request, imageView.getContext());
        // The UI-thread executor lets the callback call setImageBitmap directly.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // 这里的 bitmap 在回调结束后会被回收，所以先缩小复制一份再模糊
                if (bitmap == null || bitmap.isRecycled()) {
                    // Nothing is set if the pipeline hands over no usable bitmap.
                    return;
                }
                imageView.setImageBitmap(blur(bitmap));
            }

            // A failure leaves the ImageView's current image unchanged.
            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * 缩小后做两遍横竖方向的均值模糊
     */
    private static Bitmap blur(Bitmap source) {
        // Integer division with a floor of 1; e.g. a 100x5 image becomes 12x1.
        int width = Math.max(1, source.getWidth() / SCALE);
        int height = Math.max(1, source.getHeight() / SCALE);
        // The copy is made mutable because setPixels throws on an immutable bitmap.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // Two rounds of box blur give a smoother falloff than a single round.
        for (int i = 0; i < 2; i++) {
            boxBlur(pixels, width, height, true);
            boxBlur(pixels, width, height, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    private static void boxBlur(int[] pixels, int width, int height, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                // The line is copied out first so each average reads the unblurred values, not
                // ones already changed earlier in the same line.
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is clamped to the line, so averages near the ends use fewer samples;
                // e.g. i = 0 averages indexes 0 to 4, count 5.
                for (int k = Math.max(0, i - RADIUS); k <= Math.min(length - 1, i + RADIUS); k++) {
                    int c = line[k];
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                // Each channel is averaged on its own. count is at least 1, and every average
                // stays within 0 to 255, so the shifted channels never overlap.
                pixels[horizontal ? l * width + i : i * width + l] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
    }
}
