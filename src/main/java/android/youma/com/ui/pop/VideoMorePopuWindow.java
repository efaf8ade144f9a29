/*
 * Shows a small wrap-content popup beside an anchor with a fixed button and an optional share
 * button, and reports the pressed one through OnButtonOnClick. The constructor decides share
 * visibility once, so that choice holds for the life of the instance. Each button dismisses the
 * popup and then calls back with 1 for the first button and 2 for share.
 */
package android.youma.com.ui.pop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListPopupWindow;
import android.youma.com.R;

import com.labo.kaji.relativepopupwindow.RelativePopupWindow;

public class VideoMorePopuWindow extends RelativePopupWindow {

    private View root_view;
    private Button jb_but;
    private Button share_but;
    private boolean isShowShare=false;
    private VideoMorePopuWindow.OnButtonOnClick onButtonOnClick;




    /**
     * The callback is called without a null check, so a null onButtonOnClick fails as soon as a
     * button is pressed.
     */
    public VideoMorePopuWindow(Context context,boolean isShowShare, VideoMorePopuWindow.OnButtonOnClick onButtonOnClick) {
        this.onButtonOnClick = onButtonOnClick;

        root_view = LayoutInflater.from(context ).inflate(R.layout.video_pop_layout, null);

        jb_but = root_view.findViewById(R.id.jb_but);
        this.share_but=root_view.findViewById(R.id.share_but);
        // When isShowShare is false the share button is GONE and takes no space in the wrapped
        // size.
        if (isShowShare){
            this.share_but.setVisibility(View.VISIBLE);
        }else {
            this.share_but.setVisibility(View.GONE);
        }
        setContentView(root_view);
        setWidth(ListPopupWindow.WRAP_CONTENT);
        setHeight(ListPopupWindow.WRAP_CONTENT);
        setFocusable(true);
        // Focusable with outside touch on and a transparent background, so tapping elsewhere
        // closes the popup without drawing a backdrop.
        setOutsideTouchable(true);
        setAnimationStyle(R.style.small_pop_anim);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        jb_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the popup is already closing when the callback runs.
                dismiss();
                VideoMorePopuWindow.this.onButtonOnClick.onClick(1);
            }
        });

        share_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                VideoMorePopuWindow.this.onButtonOnClick.onClick(2);
            }
        });
    }

    @Override
    public void showOnAnchor(@NonNull View anchor,
                             int vertPos, int horizPos, int x, int y, boolean fitInScreen) {
        // Only forwards to RelativePopupWindow, so the library does all the placement.
        super.showOnAnchor(anchor, vertPos, horizPos, x, y, fitInScreen);
    }
    /**
     * Receives 1 for the first button and 2 for the share button.
     */
    public  interface  OnButtonOnClick{
        public  void onClick(int id);
    }
}
