package android.youma.com.ui.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.youma.com.R;

/**
 * 底部选择弹窗：拍摄 / 从相册选择 / 取消
 * The take and pick buttons go straight to the caller's listener (ids btn_take_photo and
 * btn_pick_photo), which closes the window itself. Cancel and the backdrop close it here.
 */
public class SelectPicPopupWindow extends PopupWindow implements View.OnClickListener {
    private View contentView;
    private Button btn_take_photo;
    private Button btn_pick_photo;
    private Button btn_cancel;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        contentView = LayoutInflater.from(context).inflate(R.layout.pop_select_pic, null);
        btn_take_photo = (Button) contentView.findViewById(R.id.btn_take_photo);
        btn_pick_photo = (Button) contentView.findViewById(R.id.btn_pick_photo);
        btn_cancel = (Button) contentView.findViewById(R.id.btn_cancel);
        btn_take_photo.setOnClickListener(itemsOnClick);
        btn_pick_photo.setOnClickListener(itemsOnClick);
        btn_cancel.setOnClickListener(this);
        contentView.setOnClickListener(this);

        this.setContentView(contentView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setTouchable(true);
        this.setAnimationStyle(R.style.pop_bottom_anim);
        // A non-null background lets the back key and outside touches close the window.
        this.setBackgroundDrawable(new BitmapDrawable());
    }

    public void setBtn_take_photoText(String text) {
        btn_take_photo.setText(text);
    }

    public void setBtn_pick_photoText(String text) {
        btn_pick_photo.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (v == btn_cancel || v == contentView) {
            dismiss();
        }
    }
}
