package cn.finalteam.rxgalleryfinal.imageloader;

/**
 * Stand-in for RxGalleryFinal 1.x (not served): the image loader the gallery is told to use. The
 * stand-in's plain picker lists file names, so the choice is only kept.
 */
public enum ImageLoaderType {
    FRESCO
}
