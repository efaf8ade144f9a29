/*
 * Scans text for topics written between two # marks and returns a SpannableString in which each
 * match, marks included, is coloured with the theme colour. With a click listener every topic gets
 * a ClickableSpan that reports its order and bare name, and the TextView is switched to link
 * movement so taps reach those spans. Without a listener the colour is the only change.
 */
package android.youma.com.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.listeners.IOnItemClick;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 微博式文字：把 “#话题#” 标成主题色；传了点击回调时话题可点
 */
public class WeiBoContentTextUtil {

    /**
     * One #, then at least one non-# character, then #. "##" does not match, and in "#a#b#" only
     * "#a#" matches because the search resumes after the closing mark.
     */
    private static final Pattern TOPIC = Pattern.compile("#[^#]+#");

    /**
     * @param source   文字，如 “#跑步#今天跑了5公里”
     * @param textView 显示文字的控件，话题可点时给它设置 LinkMovementMethod
     * @param listener 话题点击回调（position 为第几个话题，type 为 0，对象为不带 # 的话题名），为 null 时只标颜色
     */
    @SuppressWarnings("unchecked")
    public static SpannableString getWeiBoContent(String source, Context context, TextView textView, final IOnItemClick listener) {
        // Null text becomes empty, giving an empty span string with no topics instead of an
        // exception.
        if (source == null) {
            source = "";
        }
        SpannableString spannableString = new SpannableString(source);
        final int color = ContextCompat.getColor(context, R.color.main_theme_green);
        Matcher matcher = TOPIC.matcher(source);
        int index = 0;
        while (matcher.find()) {
            // position counts matches from 0 in text order; e.g. in "#a#x#b#" the topics "a" and
            // "b" get 0 and 1.
            final int position = index++;
            // Strips the leading and trailing #, so "#跑步#" reports "跑步".
            final String topic = matcher.group().substring(1, matcher.group().length() - 1);
            if (listener != null) {
                spannableString.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        listener.onItemClick(position, 0, topic);
                    }

                    // Draws the link in the theme colour without the default underline.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(color);
                        ds.setUnderlineText(false);
                    }
                }, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // LinkMovementMethod is what sends taps to ClickableSpans, so it is set only when the
        // spans are clickable.
        if (listener != null && textView != null) {
            textView.setMovementMethod(LinkMovementMethod.getInstance());
        }
        return spannableString;
    }
}
