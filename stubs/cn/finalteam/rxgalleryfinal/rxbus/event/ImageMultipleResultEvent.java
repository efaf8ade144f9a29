package cn.finalteam.rxgalleryfinal.rxbus.event;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;

import java.util.List;

/**
 * Stand-in for RxGalleryFinal 1.x (not served): the result of a multiple pick, a new list holding
 * the whole selection (the pre-selected items that stayed ticked included).
 */
public class ImageMultipleResultEvent {

    private final List<MediaBean> result;

    public ImageMultipleResultEvent(List<MediaBean> result) {
        this.result = result;
    }

    public List<MediaBean> getResult() {
        return result;
    }
}
