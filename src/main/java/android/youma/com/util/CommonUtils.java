/*
 * Collects unrelated static helpers: token lookup, a fire-and-forget report of an interaction with
 * a dynamic, scroll and bitmap helpers for views, text for school targets and gender, and
 * clipboard and dialer shortcuts.
 */
package android.youma.com.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.youma.com.ben.SportsTargetsBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 常用工具
 */
public class CommonUtils {

    /**
     * 登录后保存的 token
     */
    public static String getToken() {
        return MyConfig.getInstance().getToken();
    }

    /**
     * 动态热度：点击、点赞、收藏、分享等操作上报一次，结果不处理
     *
     * @param dynamicId 动态id
     * @param type      操作类型
     */
    public static void dynamicWeightForOnClick(String dynamicId, int type) {
        // Both callbacks are empty, so neither the response nor a failure reaches the caller.
        APIServiceImp.dynamicWeight(dynamicId, type, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {

            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {

            }
        });
    }

    /**
     * RecyclerView 是否已滑到底部
     */
    public static boolean isSlideToBottom(RecyclerView recyclerView) {
        if (recyclerView == null) {
            return false;
        }
        // At the bottom when the visible height plus the scrolled offset reaches the total content
        // height, e.g. extent 800 + offset 1200 >= range 2000.
        return recyclerView.computeVerticalScrollExtent() + recyclerView.computeVerticalScrollOffset()
                >= recyclerView.computeVerticalScrollRange();
    }

    /**
     * 把控件当前的样子画成图片（分享截图用）
     */
    public static Bitmap convertViewToBitmap(View view) {
        // The bitmap matches the view's current size; a view not yet laid out has width or height
        // 0, which Bitmap.createBitmap rejects with an exception.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * 课外锻炼适用范围：学校 + 年级 + 性别，如 “某某大学 2016级 男生”
     */
    public static String getSchoolExplain(SportsTargetsBean bean) {
        StringBuilder explain = new StringBuilder();
        // A null school name is skipped, so the text then starts with the grade, e.g. "2016级 女生".
        if (bean.getSchoolName() != null) {
            explain.append(bean.getSchoolName()).append(" ");
        }
        explain.append(bean.getGrade()).append("级 ");
        // Only gender 1 gives 男生; any other value, 0 included, gives 女生.
        explain.append(bean.getGender() == 1 ? "男生" : "女生");
        return explain.toString();
    }

    /**
     * 复制到粘贴板
     */
    public static void copy(Context context, String content) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // No clip is set if the service is unavailable; the clip is created with a null label.
        if (clipboardManager != null) {
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, content));
        }
    }

    /**
     * 打开拨号界面
     */
    public static void call(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets a non-activity context, such as the application context, start the dialer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 性别文字转类型：男 1，女 0
     */
    public static int getSexType(String sexName) {
        // Any text other than exactly 男, null included, maps to 0.
        return "男".equals(sexName) ? 1 : 0;
    }

    /**
     * 性别类型转文字："1" 男，"0" 女
     */
    public static String getSexName(String gender) {
        if ("1".equals(gender)) {
            return "男";
        } else if ("0".equals(gender)) {
            return "女";
        }
        // Anything other than "1" or "0", null included, gives an empty string.
        return "";
    }
}
