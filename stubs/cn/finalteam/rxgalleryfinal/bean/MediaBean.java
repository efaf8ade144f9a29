package cn.finalteam.rxgalleryfinal.bean;

/**
 * Stand-in for RxGalleryFinal 1.x (not served): one picked image or video, by its file path and
 * MIME type.
 */
public class MediaBean {

    private String originalPath;
    private String mimeType;

    public MediaBean() {
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    /** The MediaStore MIME type of a picked file (e.g. "image/jpeg"), or what the app set. */
    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
