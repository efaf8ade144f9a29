/*
 * Builds one single-line TextView per string inside a ViewFlipper and lets the flipper's timer
 * cycle through them. Every flip uses one shared pair of slide-and-fade animations. startWithList
 * resets the children each time, and each view's click reports the index it was created with.
 */
package android.youma.youmalible.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动的跑马灯：一次显示一行文字，每隔 3 秒向上滚出、下一行从下方滚入，循环显示。
 * 只有一行时不滚动。点击当前行回调 {@link OnItemClickListener}。
 */
public class MarqueeView extends ViewFlipper {

    /**
     * 每行停留的时间
     */
    private static final int INTERVAL = 3000;
    /**
     * 滚动动画的时长
     */
    private static final int ANIM_DURATION = 500;
    /**
     * 文字大小（sp）
     */
    private static final int TEXT_SIZE = 14;

    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private List<String> notices = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The interval and both animations are set once here and reused for every flip and every
        // later list.
        setFlipInterval(INTERVAL);
        setInAnimation(createAnimation(true));
        setOutAnimation(createAnimation(false));
    }

    /**
     * 显示这组文字（替换原有的），多于一行时开始滚动
     */
    public void startWithList(List<String> notices) {
        // Stopping and removing first means a new list never shows leftover views or inherits a
        // running timer.
        stopFlipping();
        removeAllViews();
        // A null list becomes empty, leaving no children. Copying keeps later changes to the
        // caller's list from reaching this view.
        this.notices = notices == null ? new ArrayList<String>() : new ArrayList<>(notices);
        for (int i = 0; i < this.notices.size(); i++) {
            addView(createTextView(this.notices.get(i), i));
        }
        // With one line or none there is nothing to cycle, so the timer stays off.
        if (this.notices.size() > 1) {
            startFlipping();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private TextView createTextView(String text, final int position) {
        final TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setText(text);
        textView.setTextColor(TEXT_COLOR);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // The index is captured now, so it stays the list position even while the flipper shows
        // other children.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, textView);
                }
            }
        });
        return textView;
    }

    /**
     * 滚入：从下方移到原位并淡入；滚出：从原位移到上方并淡出
     */
    private Animation createAnimation(boolean in) {
        // Passing true makes both parts share one interpolator, and the duration set below applies
        // to both.
        AnimationSet set = new AnimationSet(true);
        TranslateAnimation translate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, in ? 1f : 0f, Animation.RELATIVE_TO_SELF, in ? 0f : -1f);
        AlphaAnimation alpha = new AlphaAnimation(in ? 0f : 1f, in ? 1f : 0f);
        set.addAnimation(translate);
        set.addAnimation(alpha);
        set.setDuration(ANIM_DURATION);
        return set;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
