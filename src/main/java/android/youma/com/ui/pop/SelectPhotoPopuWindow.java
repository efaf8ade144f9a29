/*
 * Full-screen chooser shown at the centre of an activity, offering camera, gallery and cancel. A
 * choice is reported through an IOnItemClick and the popup then closes. The camera text passes 1
 * for all three arguments and the gallery text passes 2. Cancel and taps on the root layout only
 * close the popup.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.listeners.IOnItemClick;

public class SelectPhotoPopuWindow extends PopupWindow implements View.OnClickListener {

    private Activity mActivity;
    /**
     * Raw type, so onItemClick can take the plain int item; when it is null, choices only close
     * the popup.
     */
    private IOnItemClick mIOnItemClick;

    public SelectPhotoPopuWindow(Activity mActivity, IOnItemClick mIOnItemClick) {
        this.mActivity = mActivity;
        this.mIOnItemClick = mIOnItemClick;

        contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_select_photo, null);
        tvCamera = (TextView) contentView.findViewById(R.id.tv_camera);
        tvGallery = (TextView) contentView.findViewById(R.id.tv_gallery);
        tvCancel = (TextView) contentView.findViewById(R.id.tv_cancel);
        rootView = (RelativeLayout) contentView.findViewById(R.id.root_view);

        tvCamera.setOnClickListener(this);
        tvGallery.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        rootView.setOnClickListener(this);

        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    private View contentView;
    private TextView tvCamera;
    private TextView tvGallery;
    private TextView tvCancel;
    private RelativeLayout rootView;

    @Override
    public void onClick(View v) {
        // Cancel and a tap on the root layout both close the popup without reporting anything.
        if (v == rootView || v == tvCancel) {
            dismissPopWin();
        } else if (v == tvCamera) {
            if (mIOnItemClick != null) {
                // Camera passes 1 as position, view id and item alike, so a receiver can test
                // whichever argument it reads.
                mIOnItemClick.onItemClick(1, 1, 1);
            }
            dismissPopWin();
        } else if (v == tvGallery) {
            if (mIOnItemClick != null) {
                mIOnItemClick.onItemClick(2, 2, 2);
            }
            dismissPopWin();

        }
    }

    /**
     * The parameter hides the field; its decor view is the anchor, and a null activity means
     * nothing is shown.
     */
    public void showPopWin(Activity mActivity) {
        if (mActivity != null) {
            showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

        }
    }

    public void dismissPopWin() {
        dismiss();
    }

}
