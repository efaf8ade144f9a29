/*
 * Bottom sheet for sharing a check-in: the user picks one of four emoji, then share or publish.
 * The emoji views keep one selected view and the type field, 1 to 4, in step. Share reports
 * position 0 and type 1, publish reports position 1 and type 2, and each passes the chosen emoji
 * type as the object. showPopWin slides the sheet up into view, and dismissPopWin slides it down
 * before dismissing; the backdrop and both actions close through dismissPopWin.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.listeners.IOnItemClick;

public class DakaSharePopuWindow extends PopupWindow implements View.OnClickListener{
    private Activity mActivity;
    private RelativeLayout rlRoot;
    private TextView tvEmoji1,tvEmoji2,tvEmoji3,tvEmoji4;
    private FrameLayout flShare,flPublish;
    private View contentView;

    private IOnItemClick mIOnItemClick;
    /**
     * The chosen emoji, matching the selected view; it starts at 1 and persists across shows of
     * the same popup.
     */
    private int type =1 ;

    public DakaSharePopuWindow(Activity mActivity,IOnItemClick iOnItemClick) {
        super();
        this.mActivity = mActivity;
        this.mIOnItemClick = iOnItemClick;
        contentView=  LayoutInflater.from(mActivity).inflate(R.layout.pop_daka_share,null);

        this.rlRoot =(RelativeLayout) contentView.findViewById(R.id.root_view);
        this.tvEmoji1 =(TextView) contentView.findViewById(R.id.tv_emoji1);
        this.tvEmoji2 =(TextView) contentView.findViewById(R.id.tv_emoji2);
        this.tvEmoji3 =(TextView) contentView.findViewById(R.id.tv_emoji3);
        this.tvEmoji4 =(TextView) contentView.findViewById(R.id.tv_emoji4);
        this.flShare =(FrameLayout) contentView.findViewById(R.id.fl_share);
        this.flPublish =(FrameLayout) contentView.findViewById(R.id.fl_publish);

        rlRoot.setOnClickListener(this);
        tvEmoji1.setOnClickListener(this);
        tvEmoji2.setOnClickListener(this);
        tvEmoji3.setOnClickListener(this);
        tvEmoji4.setOnClickListener(this);
        flShare.setOnClickListener(this);
        flPublish.setOnClickListener(this);

        // Matches the default type of 1.
        tvEmoji1.setSelected(true);

        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
    }

    @Override
    public void onClick(View view) {
        // A tap on the root that misses the emoji and buttons starts the slide-out.
        if(view ==rlRoot){
            dismissPopWin();
        }else if(view ==tvEmoji1){
            tvEmoji1.setSelected(true);
            tvEmoji2.setSelected(false);
            tvEmoji3.setSelected(false);
            tvEmoji4.setSelected(false);
            type =1;
        }else if(view ==tvEmoji2){
            tvEmoji1.setSelected(false);
            tvEmoji2.setSelected(true);
            tvEmoji3.setSelected(false);
            tvEmoji4.setSelected(false);
            type =2;
        }else if(view ==tvEmoji3){
            tvEmoji1.setSelected(false);
            tvEmoji2.setSelected(false);
            tvEmoji3.setSelected(true);
            tvEmoji4.setSelected(false);
            type =3;
        }else if(view ==tvEmoji4){
            tvEmoji1.setSelected(false);
            tvEmoji2.setSelected(false);
            tvEmoji3.setSelected(false);
            tvEmoji4.setSelected(true);
            type =4;
        }else if(view ==flShare){
            dismissPopWin();
            if(mIOnItemClick!=null){
                // The callback runs right after the slide-out starts, while the sheet is still
                // animating away.
                mIOnItemClick.onItemClick(0,1,type);
            }

        }else if(view ==flPublish){
            dismissPopWin();
            if(mIOnItemClick!=null){
                mIOnItemClick.onItemClick(1,2,type);
            }

        }
    }

    public void showPopWin(Activity activity){
        if(activity!=null){
            // Type 1 is Animation.RELATIVE_TO_SELF, so the sheet moves from one of its own heights
            // below its place (y 1) to its place (y 0), with x fixed.
            TranslateAnimation trans = new TranslateAnimation(1, 0,1,0,1,1,1,0);
            this.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
            trans.setDuration(300);
            trans.setInterpolator(new AccelerateDecelerateInterpolator());
            rlRoot.startAnimation(trans);
        }
    }

    /**
     * Slides the sheet down by its own height over 400ms; dismiss waits for onAnimationEnd, so the
     * window stays open until the sheet is out of sight.
     */
    public void dismissPopWin(){

        TranslateAnimation trans = new TranslateAnimation(1, 0,1,0,1,0,1,1);

        trans.setDuration(400);

        trans.setInterpolator(new AccelerateInterpolator());
        trans.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        rlRoot.startAnimation(trans);

    }
}
