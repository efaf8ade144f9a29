/*
 * Bottom share sheet with five share targets; its panel slides up when shown and slides down
 * before the window closes. Each target text passes one of the SHARE_TYPE codes to the
 * MyOnItemLister and then calls dismissPopWin. A tap on the content view itself only closes the
 * sheet. dismissPopWin does not close the sheet at once: it plays a 200 ms slide-down on the panel
 * and calls dismiss() when that animation ends, so the window stays visible for that time. The
 * FadeInPopWin window animation runs at the same time as the panel slide.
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.youmalible.lister.MyOnItemLister;

public class SharePopuWindow extends PopupWindow implements View.OnClickListener{
	/**
	 * Codes passed to the listener, one per share target, numbered 1 to 5.
	 */
	public static final int SHARE_TYPE_QQ = 0x01;
	public static final int SHARE_TYPE_ZONE = 0x02;
	public static final int SHARE_TYPE_WEIXIN = 0x03;
	public static final int SHARE_TYPE_CIRCLE = 0x04;
	public static final int SHARE_TYPE_WEIBO = 0x05;
	private Activity mActivity;
	public SharePopuWindow(Activity mActivity,MyOnItemLister myOnItemLister){
		
         this.mActivity = mActivity;
         this.myOnItemLister = myOnItemLister;
         
         contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_share_yixiao, null);
         setContentView(contentView);
                  
		 tvQQ = (TextView) contentView.findViewById(R.id.tv_qq);
		 tvZone = (TextView) contentView.findViewById(R.id.tv_zone);
		 tvweixin = (TextView) contentView.findViewById(R.id.tv_weixin);
		 tvcircle = (TextView) contentView.findViewById(R.id.tv_circle);
		 tvweibo = (TextView) contentView.findViewById(R.id.tv_weibo);
		 flShare = (LinearLayout) contentView.findViewById(R.id.fl_share);
		 
		 // Taps on the content view itself, outside the five targets, close the sheet without
		 // reporting a target.
		 contentView.setOnClickListener(this);
		 tvQQ.setOnClickListener(this);
		 tvZone.setOnClickListener(this);
		 tvweixin.setOnClickListener(this);
		 tvcircle.setOnClickListener(this);
		 tvweibo.setOnClickListener(this);
		 
         setTouchable(true);
         setFocusable(true);
         
         setBackgroundDrawable(new BitmapDrawable());
         
         setAnimationStyle(R.style.FadeInPopWin);
         
         setContentView(contentView);
         setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
         setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
         
	}
	
	private View contentView;
	private TextView tvQQ;
	private TextView tvZone;
	private TextView tvweixin;
	private TextView tvcircle;
	private TextView tvweibo;
	private LinearLayout flShare;
	private MyOnItemLister myOnItemLister;


	@Override
	public void onClick(View v) {
		if(v == contentView){
			dismissPopWin();
		}else if(v == tvQQ){
			// A null listener is allowed; the tap then only closes the sheet.
			if(myOnItemLister != null){
				myOnItemLister.myOnItemLister(SHARE_TYPE_QQ);
			}
			dismissPopWin();
		}else if(v == tvZone){
			if(myOnItemLister != null){
				myOnItemLister.myOnItemLister(SHARE_TYPE_ZONE);
			}
			dismissPopWin();
		}else if(v == tvweixin){
			if(myOnItemLister != null){
				myOnItemLister.myOnItemLister(SHARE_TYPE_WEIXIN);
			}
			dismissPopWin();
		}else if(v == tvcircle){
			if(myOnItemLister != null){
				myOnItemLister.myOnItemLister(SHARE_TYPE_CIRCLE);
			}
			dismissPopWin();
		}else if(v == tvweibo){
			if(myOnItemLister != null){
				myOnItemLister.myOnItemLister(SHARE_TYPE_WEIBO);
			}
			dismissPopWin();
		}
		
	}

	public void showPopWin(Activity mActivity) {
		if (mActivity != null) {
			// The panel starts one panel height below its resting place (Y goes from 1 to 0 of its
			// own height) and slides up into view.
			TranslateAnimation trans = new TranslateAnimation(
					TranslateAnimation.RELATIVE_TO_SELF, 0f,
					TranslateAnimation.RELATIVE_TO_SELF, 0f,
					TranslateAnimation.RELATIVE_TO_SELF, 1,
					TranslateAnimation.RELATIVE_TO_SELF, 0);
			showAtLocation(mActivity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
			// The slide-up lasts 200 ms with accelerate-decelerate easing and starts after the
			// window is shown.
			trans.setDuration(200);
			trans.setInterpolator(new AccelerateDecelerateInterpolator());
			flShare.startAnimation(trans);
		}
	}

	public void dismissPopWin() {
		// Reverses the show slide: Y moves from 0 to one full panel height, so the panel ends
		// fully below its resting place.
		TranslateAnimation trans = new TranslateAnimation(
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f,
				TranslateAnimation.RELATIVE_TO_SELF, 0f, // y轴一开始0%的位置
				TranslateAnimation.RELATIVE_TO_SELF, 1);
		trans.setDuration(200);
		// It accelerates over the same 200 ms, so the panel speeds up as it leaves.
		trans.setInterpolator(new AccelerateInterpolator());
		trans.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The window actually closes only here, once the slide has finished; calling
				// dismiss() directly would skip the slide.
				SharePopuWindow.this.dismiss();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
		flShare.startAnimation(trans);
	}
}
