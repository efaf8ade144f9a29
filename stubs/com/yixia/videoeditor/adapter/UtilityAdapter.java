package com.yixia.videoeditor.adapter;

import android.media.MediaMetadataRetriever;

/**
 * Stand-in for the small-video recorder's native UtilityAdapter (not served): the video's rotation
 * and a one-line description, read with android.media.MediaMetadataRetriever instead of ffmpeg.
 */
public class UtilityAdapter {

    /** The rotation in degrees from the video's metadata, 0 when it has none. */
    public static int VideoGetMetadataRotate(String path) {
        String rotation = read(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        try {
            return rotation == null ? 0 : Integer.parseInt(rotation);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** e.g. "duration=12000ms, 1280x720, rotation=90, bitrate=2000000". */
    public static String FFmpegVideoGetInfo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return "duration=" + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION) + "ms, "
                    + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH) + "x"
                    + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
                    + ", rotation=" + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)
                    + ", bitrate=" + retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
        } catch (RuntimeException e) {
            return "";
        } finally {
            release(retriever);
        }
    }

    private static String read(String path, int key) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(key);
        } catch (RuntimeException e) {
            return null;
        } finally {
            release(retriever);
        }
    }

    private static void release(MediaMetadataRetriever retriever) {
        try {
            retriever.release();
        } catch (Exception ignored) {
        }
    }
}
