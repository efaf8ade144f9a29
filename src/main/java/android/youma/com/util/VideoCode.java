/*
 * Shared constants for video recording: start time, minimum and maximum duration, a result code,
 * frame and encoding values, output height and width, and an intent extra key for the media
 * object.
 */
package android.youma.com.util;

public class VideoCode {

    public static final int VIDEO_C_TIME = 5;//开始录制的时间
    public static final int VIDEO_TIME_MIN = 5000;//最小时间
    public static final int VIDEO_TIME_MAX = 90000;//最大时间
    public static final int VIDEO_RESURT = 9998;

    public static final int VIDEO_FRAME_MAX = 30;

    public static final int VIDEO_VBR_INT = 20;
    public static final int VIDEO_H = 480;
    public static final int VIDEO_W = 720;

    public static final String EXTRA_MEDIA_OBJECTl = "EXTRA_MEDIA_OBJECT";

}
