package mabeijianxi.camera;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Stand-in for the small-video recorder's ffmpeg helpers (not served): captureThumbnails writes a
 * JPEG of the frame at the given second, taken with android.media.MediaMetadataRetriever.
 * The retriever already returns the frame upright, so the rotation of the second form needs no
 * further turn.
 */
public class FFMpegUtils {

    /** wh: "WIDTHxHEIGHT" of the picture, e.g. "320x240"; time: the second, e.g. "1". */
    public static boolean captureThumbnails(String videoPath, String outPath, String wh, String time) {
        Bitmap frame = frameAt(videoPath, time);
        if (frame == null) {
            return false;
        }
        String[] size = wh.split("x");
        Bitmap scaled = Bitmap.createScaledBitmap(frame, Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim()), true);
        return write(scaled, outPath);
    }

    /** time: the second, e.g. "1"; rotate: the video's rotation in degrees, picture at its own size. */
    public static boolean captureThumbnails(String videoPath, String outPath, String time, int rotate) {
        Bitmap frame = frameAt(videoPath, time);
        return frame != null && write(frame, outPath);
    }

    private static Bitmap frameAt(String videoPath, String time) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
            long us = (long) (Double.parseDouble(time) * 1000000L);
            return retriever.getFrameAtTime(us, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static boolean write(Bitmap bitmap, String outPath) {
        File out = new File(outPath);
        if (out.getParentFile() != null) {
            out.getParentFile().mkdirs();
        }
        try (FileOutputStream fos = new FileOutputStream(out)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
        } catch (IOException e) {
            return false;
        }
    }
}
