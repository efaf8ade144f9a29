/*
 * Supplies one page per picture string to a ViewPager, each a SimpleDraweeView loaded through
 * ImagePipelineConfigUtils at up to 1024 by 1024. setFromFile changes how strings become URIs only
 * for pages built afterwards, while the listener field is read at tap time, so setting it late
 * still takes effect. On each page a touch listener stores the press point that the click later
 * reports, and a long press hands back the unresolved string.
 */
package android.youma.com.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.youma.com.R;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.UnsupportedEncodingException;
import java.util.List;

/**
 * 图片预览 PagerAdapter
 * One page per picture. A picture is a local file path (fromFile), a full http address, or a
 * bare image name on the image host. A tap reports OnPhotoTapListener with the tap position, a
 * long press reports onItemLongClik with the picture as it was given.
 */
public class PicturePagerAdapter extends PagerAdapter {
    /**
     * Prefix joined in front of any picture string that is neither a file path nor an http
     * address.
     */
    private static final String IMAGE_HOST = "http://images.example/sms/images/";

    private Context mContext;
    private List<String> paths;
    /**
     * When true every string is taken as a local path, even one starting with http.
     */
    private boolean isFromFile = false;
    private PhotoViewClickListener photoViewClickListener;

    public interface PhotoViewClickListener {
        void OnPhotoTapListener(View view, float x, float y);

        void onItemLongClik(String url) throws UnsupportedEncodingException;
    }

    public PicturePagerAdapter(Context context, List<String> paths) {
        this.mContext = context;
        this.paths = paths;
    }

    public void setPhotoViewClickListener(PhotoViewClickListener photoViewClickListener) {
        this.photoViewClickListener = photoViewClickListener;
    }

    public void setFromFile(boolean fromFile) {
        isFromFile = fromFile;
    }

    @Override
    public int getCount() {
        // A null list gives no pages.
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_picture_pager, container, false);
        SimpleDraweeView ivPhoto = (SimpleDraweeView) view.findViewById(R.id.iv_photo);
        final String path = paths.get(position);
        Uri uri;
        if (isFromFile) {
            uri = ImagePipelineConfigUtils.getUriForFILE(path);
        } else if (path.startsWith("http")) {
            uri = Uri.parse(path);
        } else {
            // Example: a bare name a.jpg becomes IMAGE_HOST followed by a.jpg.
            uri = Uri.parse(IMAGE_HOST + path);
        }
        ImagePipelineConfigUtils.setImg(ivPhoto, uri, 1024, 1024);

        // The last touch-down position is what the tap reports.
        final float[] touch = new float[2];
        // The array is shared only by this page's touch and click listeners; each page gets its
        // own.
        ivPhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only the press is recorded, so the reported point is where the finger went down,
                // in the view's own coordinates.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touch[0] = event.getX();
                    touch[1] = event.getY();
                }
                // Returning false leaves the event to the view, so click and long click still
                // fire.
                return false;
            }
        });
        ivPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoViewClickListener != null) {
                    photoViewClickListener.OnPhotoTapListener(v, touch[0], touch[1]);
                }
            }
        });
        ivPhoto.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (photoViewClickListener != null) {
                    try {
                        // The string as given is passed, not the resolved URI, so a bare name
                        // arrives without the host prefix.
                        photoViewClickListener.onItemLongClik(path);
                    } catch (UnsupportedEncodingException e) {
                        // An encoding failure in the listener is only printed; the long press
                        // still counts as handled.
                        e.printStackTrace();
                    }
                }
                // Consuming the long press keeps the click from firing when the finger lifts.
                return true;
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view returned by instantiateItem, which isViewFromObject matches by
        // identity.
        container.removeView((View) object);
    }
}
