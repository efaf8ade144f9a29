/*
 * Extracts a thumbnail image from a video file with FFmpeg on a background thread and reports
 * success or failure through a VideoInterface. Before start, callers set video_path, image_path
 * and the interface, and optionally image_w, image_h and s. getFileImagePath reads the clip's
 * rotation, then captures one frame to image_path. run passes GET_IMAG_SUSSIC or
 * GET_IMAG_SUSSIC_ERR to getImageFlag on this worker thread, not on the UI thread.
 */
package android.youma.com.thread;

import android.media.MediaMetadataRetriever;
import android.youma.com.interfaces.VideoInterface;

import com.orhanobut.logger.Logger;
import com.yixia.videoeditor.adapter.UtilityAdapter;

import mabeijianxi.camera.FFMpegUtils;
import mabeijianxi.camera.util.DeviceUtils;

public class VideoThread extends Thread {
    private String video_path;
    private String image_path;
    /**
     * Zero by default; image_w and image_h must both be non-zero for an explicit output size to be
     * used.
     */
    private int image_w;
    private int image_h;
    /**
     * Passed to FFmpeg as a string, "1" with the default value.
     */
    private int s = 1;
    public static final int GET_IMAGE = 0X01;
    public static final int GET_IMAG_SUSSIC = 0X02;
    private VideoInterface videoInterface;
    public static final int GET_VIDOE = 0X03;
    public static final int GET_VIDOE_SUSSIC = 0X04;
    public static final int GET_IMAG_SUSSIC_ERR = -0X02;

    public int getS() {
        return s;
    }

    public void setS(int s) {
        this.s = s;
    }

    public String getVideo_path() {
        return video_path;
    }

    public void setVideo_path(String video_path) {
        this.video_path = video_path;
    }

    public String getImage_path() {
        return image_path;
    }

    public void setImage_path(String image_path) {
        this.image_path = image_path;
    }

    public int getImage_w() {
        return image_w;
    }

    public void setImage_w(int image_w) {
        this.image_w = image_w;
    }

    public int getImage_h() {
        return image_h;
    }

    public void setImage_h(int image_h) {
        this.image_h = image_h;
    }


    public VideoInterface getVideoInterface() {
        return videoInterface;
    }

    public void setVideoInterface(VideoInterface videoInterface) {
        this.videoInterface = videoInterface;
    }

    @Override
    public void run() {
        super.run();
        if (getFileImagePath()) {
            // videoInterface must be set before start, since it is called without a null check.
            videoInterface.getImageFlag(GET_IMAG_SUSSIC);
        } else {
            videoInterface.getImageFlag(GET_IMAG_SUSSIC_ERR);
        }
    }

    private boolean getFileImagePath() {
        boolean issussic = false;
        try {
            int rotate = 0;

            // Rotation comes from MediaMetadataRetriever when DeviceUtils.hasJellyBeanMr1 is true,
            // and from UtilityAdapter otherwise.
            if (DeviceUtils.hasJellyBeanMr1()) {
                MediaMetadataRetriever metadata = new MediaMetadataRetriever();
                try {
                    metadata.setDataSource(video_path);
                    // A missing or non-numeric rotation tag makes parseInt throw
                    // NumberFormatException, which is ignored, so rotate stays 0.
                    rotate = Integer.parseInt(metadata
                            .extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
                } catch (NumberFormatException ignored) {
                } finally {
                    // Released in finally, so the retriever is freed even when setDataSource
                    // throws.
                    metadata.release();
                }
            } else {
                rotate = UtilityAdapter.VideoGetMetadataRotate(video_path);
            }
            Logger.e("旋转角度=" + rotate + " \n视频信息=" + UtilityAdapter.FFmpegVideoGetInfo(video_path));
            // When either dimension is 0, the rotation-aware overload is used. Otherwise a size
            // string is built, for example 320 and 240 give "320x240", and the rotation is not
            // passed.
            if (image_w == 0 || image_h == 0) {
                Logger.d("1");
                issussic = FFMpegUtils.captureThumbnails(video_path, image_path, s + "", rotate);
            } else {
                Logger.d("2");
                String wh = image_w + "x" + image_h;
                issussic = FFMpegUtils.captureThumbnails(video_path, image_path, wh, s + "");
            }


        } catch (Exception e) {
            // Any exception, such as one thrown by setDataSource, leaves issussic false, so run
            // reports GET_IMAG_SUSSIC_ERR.
            Logger.e(e.toString());
            e.printStackTrace();
        }
        return issussic;
    }
}
