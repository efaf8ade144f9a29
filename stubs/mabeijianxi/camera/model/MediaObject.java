package mabeijianxi.camera.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the small-video recorder's MediaObject (not served): what a recording or an import
 * hands back (as the "EXTRA_MEDIA_OBJECT" extra): the output video path, the thumbnail path, and
 * the recorded parts, the last of which holds the file of an imported/trimmed video.
 * addPart and setOutputVideoThumbPath are for the screen that makes it.
 */
public class MediaObject implements Serializable {

    private String outputTempVideoPath;
    private String outputVideoThumbPath;
    private final List<MediaPart> parts = new ArrayList<>();

    public static class MediaPart implements Serializable {
        public String mediaPath;

        public MediaPart(String mediaPath) {
            this.mediaPath = mediaPath;
        }
    }

    public String getOutputTempVideoPath() {
        return outputTempVideoPath;
    }

    public void setOutputTempVideoPath(String path) {
        this.outputTempVideoPath = path;
    }

    public String getOutputVideoThumbPath() {
        return outputVideoThumbPath;
    }

    public void setOutputVideoThumbPath(String path) {
        this.outputVideoThumbPath = path;
    }

    public MediaPart addPart(String mediaPath) {
        MediaPart part = new MediaPart(mediaPath);
        parts.add(part);
        return part;
    }

    /** The last part, or null when there is none. */
    public MediaPart getLastPart() {
        return parts.isEmpty() ? null : parts.get(parts.size() - 1);
    }
}
