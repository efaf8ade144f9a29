/*
 * Shows a full-screen popup about one exercise area (district, rail name, usage count, cover
 * image) and lets the user make it the default area through a server call. A single instance holds
 * the popup, its views, and the current bean and listener. The popup and views are rebuilt only
 * when none exists yet or the caller's activity has changed; otherwise they are reused with fresh
 * data. Showing dims the activity window to 0.8 alpha. Dismissing restores the saved alpha and
 * clears the shared instance, so the next getInstance call builds a new object.
 */
package android.youma.com.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.ben.MovenFenceBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExcriseAreaDetailUtil implements PopupWindow.OnDismissListener,View.OnClickListener{
    /**
     * Shared instance; onDismiss sets it back to null, so after a dismiss the next getInstance
     * call returns a fresh object.
     */
    private static ExcriseAreaDetailUtil instance ;
    private PopupWindow  popupWindow;
    public onDefautCheckListener listener;
    private Activity mActivity;
    private TextView tvDistrict;
    private TextView tvPoints;
    private TextView tvTimes;
    private View rootView;
    private MovenFenceBean mBean;
    private SimpleDraweeView ivCover;
    private TextView tvDefault;
    private ImageView ivClose;
    /**
     * Mirrors the bean's isDefault flag, where 1 means default. It decides whether tapping
     * tv_default sends a request or only shows a toast.
     */
    private boolean isDefault;
    /**
     * Window alpha saved before dimming and restored in onDismiss.
     */
    private float preAlpha;

    private ExcriseAreaDetailUtil() {
    }

    /**
     * Lazily creates the instance under the class lock, the same lock that guards the reset in
     * onDismiss.
     */
    public static ExcriseAreaDetailUtil getInstance() {
        synchronized (ExcriseAreaDetailUtil.class){
            if (instance == null) {
                instance = new ExcriseAreaDetailUtil();
            }
        }
        return instance;
    }


    public void showExcriseAreaDetail(Activity activity, View positonView, MovenFenceBean bean, onDefautCheckListener listener) {
        // The bean and listener are stored before anything else so that click handling and the
        // request callback use the latest ones, even when the popup is reused.
        this.mBean = bean;
        this.listener = listener;
        // Views belong to the activity that inflated them, so a different activity forces a new
        // popup and layout instead of reusing the old ones.
        boolean activityChanged = mActivity != activity;
        mActivity = activity;
        if (popupWindow==null||activityChanged){

            popupWindow = new PopupWindow(activity);

            rootView = LayoutInflater.from(activity).inflate(R.layout.pop_excrise_area_detail, null);
            tvDistrict = (TextView) rootView.findViewById(R.id.tv_district);
            tvPoints = (TextView) rootView.findViewById(R.id.tv_point_list);
            tvTimes = (TextView) rootView.findViewById(R.id.tv_times);
            tvDefault = (TextView) rootView.findViewById(R.id.tv_default);
            ivCover = (SimpleDraweeView) rootView.findViewById(R.id.iv_cover);
            ivClose = (ImageView) rootView.findViewById(R.id.iv_close);
            tvDefault.setOnClickListener(this);
            ivClose.setOnClickListener(this);
            // A tap on the root area dismisses the popup; tv_default and iv_close handle their own
            // taps through onClick.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });

            // A transparent background with MATCH_PARENT size makes the popup cover the whole
            // window, so the root view can catch taps anywhere.
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setContentView(rootView);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setTouchable(true);

            popupWindow.setOnDismissListener(this);

        }

        // With a null bean, the views keep whatever text they showed last time.
        if (mBean!=null){
            tvDistrict.setText(mBean.getDistrictName());
            tvTimes.setText(mBean.getTimes()+"次使用");
            tvPoints.setText(mBean.getRailName());
            // For example, getIsDefault() returning 1 selects the button and colors it
            // rank_color2; any other value leaves it unselected in back_lable_text_color_9.
            isDefault = mBean.getIsDefault()==1;
            tvDefault.setSelected(isDefault);
            tvDefault.setTextColor(isDefault? mActivity.getResources().getColor(R.color.rank_color2):mActivity.getResources().getColor(R.color.back_lable_text_color_9));
            ImagePipelineConfigUtils.setImgForAut(ivCover, Uri.parse(mBean.getCoverImage()), 512, 512);

        }

        popupWindow.showAtLocation(positonView, Gravity.CENTER,0,0);

        // Saves the current window alpha, then dims the activity window to 0.8 while the popup is
        // up.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        preAlpha = lp.alpha;
        lp.alpha=0.8f;
        mActivity.getWindow().setAttributes(lp);

    }

    @Override
    public void onDismiss() {
        // Uses mActivity, the last activity passed to showExcriseAreaDetail, to undo the dimming.
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha=preAlpha;
        mActivity.getWindow().setAttributes(lp);
        synchronized (ExcriseAreaDetailUtil.class){
            // Clears the shared instance only if it still points to this object.
            if (instance == this) {
                instance = null;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                if (popupWindow!=null&&popupWindow.isShowing()){
                    popupWindow.dismiss();
                }
                break;
            case R.id.tv_default:
                // An area that is already default cannot be unset here; only a non-default area
                // triggers the request.
                if (isDefault){
                    Toast.makeText(mActivity, "无法取消默认运动区域", Toast.LENGTH_SHORT).show();
                }else {
                    addDefaultExcriseArea();
                }
                break;
        }
    }

    private void addDefaultExcriseArea() {
        // Sends the bean's rail parent id. The callback reads mBean, listener and the views as
        // they are when the response arrives.
        APIServiceImp.addDefaultExcriseArea(mBean.getRailParentId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                // Success requires both an HTTP success and the body's own success flag. The
                // listener is notified first, then the bean, flag and button are marked default.
                if (response.isSuccessful() && response.body().isSuccess()){

                    listener.onDefaultCheck();
                    isDefault = true;
                    mBean.setIsDefault(1);
                    tvDefault.setSelected(isDefault);

                    tvDefault.setTextColor(isDefault? mActivity.getResources().getColor(R.color.rank_color2):mActivity.getResources().getColor(R.color.back_lable_text_color_9));

                   Toast.makeText(mActivity, "设置成功!", Toast.LENGTH_SHORT).show();
                }else {
                    // A non-2xx response shows the HTTP message; a 2xx response whose body reports
                    // failure shows a generic failure toast.
                    Toast.makeText(mActivity, response.isSuccessful() ? "设置失败!" : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                // A network failure only prints the stack trace; the user sees no toast and
                // nothing changes.
                t.printStackTrace();
            }
        });
    }

    /**
     * Fired after the server accepts the default change, before the popup updates its own state.
     */
    public interface onDefautCheckListener{
        void onDefaultCheck();
    }
}
