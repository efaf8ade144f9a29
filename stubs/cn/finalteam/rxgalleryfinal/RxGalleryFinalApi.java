package cn.finalteam.rxgalleryfinal;

import java.io.File;

/**
 * Stand-in for RxGalleryFinal 1.x (not served): the folders where photos taken for the gallery
 * and their crops are saved.
 */
public class RxGalleryFinalApi {

    private static File imgSaveRxDir;
    private static File imgSaveRxCropDir;

    public static void setImgSaveRxDir(File dir) {
        imgSaveRxDir = dir;
    }

    public static void setImgSaveRxCropDir(File dir) {
        imgSaveRxCropDir = dir;
    }

    /** The photo folder's path (made if missing), or null when none was set. */
    public static String getImgSaveRxDirByStr() {
        if (imgSaveRxDir == null) {
            return null;
        }
        if (!imgSaveRxDir.exists()) {
            imgSaveRxDir.mkdirs();
        }
        return imgSaveRxDir.getPath();
    }
}
