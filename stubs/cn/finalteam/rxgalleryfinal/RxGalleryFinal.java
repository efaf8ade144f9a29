package cn.finalteam.rxgalleryfinal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for RxGalleryFinal 1.x (not served), written from the app's calls: a small picker.
 * The chain sets images or videos, radio or multiple (up to maxSize), the items ticked at start
 * and the subscriber; openGallery() opens {@link MediaPickActivity}, which lists the device's
 * images or videos from the MediaStore. The pick goes to the subscriber as an
 * ImageRadioResultEvent (radio) or an ImageMultipleResultEvent (multiple); nothing is sent when
 * the picker is left with back.
 */
public class RxGalleryFinal {

    /** The request whose picker is open (one at a time). */
    static RxGalleryFinal current;

    private final Context context;
    boolean video;
    boolean radio;
    int maxSize = 1;
    ImageLoaderType imageLoaderType;
    final List<String> selectedPaths = new ArrayList<>();
    private final List<MediaBean> selectedBeans = new ArrayList<>();
    private RxBusResultDisposable<?> subscriber;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    public RxGalleryFinal image() {
        video = false;
        return this;
    }

    public RxGalleryFinal video() {
        video = true;
        return this;
    }

    public RxGalleryFinal radio() {
        radio = true;
        return this;
    }

    public RxGalleryFinal multiple() {
        radio = false;
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        this.imageLoaderType = type;
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<?> subscriber) {
        this.subscriber = subscriber;
        return this;
    }

    /**
     * Items shown ticked when the picker opens; the list itself is not changed. Those still ticked
     * at the end come back as the same MediaBean objects.
     */
    public RxGalleryFinal selected(List<MediaBean> list) {
        selectedPaths.clear();
        selectedBeans.clear();
        if (list != null) {
            for (MediaBean bean : list) {
                selectedPaths.add(bean.getOriginalPath());
                selectedBeans.add(bean);
            }
        }
        return this;
    }

    public void openGallery() {
        current = this;
        Intent intent = new Intent(context, MediaPickActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Called by the picker with the picked paths (one for radio) and the MIME type of each. */
    @SuppressWarnings("unchecked")
    void deliver(List<String> paths, Map<String, String> mimeTypes) {
        if (subscriber == null) {
            return;
        }
        List<MediaBean> result = new ArrayList<>();
        for (String path : paths) {
            int i = selectedPaths.indexOf(path);
            if (i >= 0) {
                result.add(selectedBeans.get(i));
                continue;
            }
            MediaBean bean = new MediaBean();
            bean.setOriginalPath(path);
            bean.setMimeType(mimeTypes.get(path));
            result.add(bean);
        }
        Object event = radio ? new ImageRadioResultEvent(result.get(0)) : new ImageMultipleResultEvent(result);
        ((RxBusResultDisposable<Object>) subscriber).onNext(event);
    }
}
