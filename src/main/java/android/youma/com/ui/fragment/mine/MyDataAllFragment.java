/*
 * Loads the user's all-time exercise totals once through getMyDataAll and fills the page's text
 * views, showing 0 for any unset String total. Sharing first makes the QR strip visible and
 * schedules a capture of llRoot into the bitmap field 1000 ms later, while the share board opens
 * at once. A platform pick shares a fresh capture through Umeng. The custom button waits 1000 ms,
 * writes the captured bitmap as a JPEG on a worker thread, then opens ReleaseCircleActivity with
 * its path. The QR strip is hidden again when a platform share ends, fails or is cancelled, or
 * once the JPEG is written.
 */
package android.youma.com.ui.fragment.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.MyDataAllBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.ui.activity.circle.ReleaseCircleActivity;
import android.youma.com.util.AllCode;
import android.youma.com.util.CommonUtils;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.FileUtil;
import android.youma.youmalible.utils.TimeUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 运动数据 - 全部
 * The "all" page of MyMotionDataActivity2: the totals of getMyDataAll (check-ins, steps, the
 * kilometres walked, run and ridden, calories, the best results and the days since joining). The
 * title bar's share button calls showShare, which shares a capture of the page.
 */
public class MyDataAllFragment extends BaseFragment implements ShareBoardlistener {
    private LinearLayout llRoot, llQr;
    private SimpleDraweeView sdHead;
    private TextView tvJoinDay, tvTotalTimes, tvSteppeds, tvSteppedKm, tvRunningKm, tvRidingKm, tvCalories,
            tvMaxKilometre, tvMaxCalorie, tvMaxStepped;
    /**
     * Only ever cleared, never set back, so the guard holds for the life of this fragment
     * instance.
     */
    private boolean first = true;
    /**
     * Shared by both capture paths and sharePrireVio: written on the main thread by the delayed
     * capture or a platform click, then read by the worker thread that saves the JPEG.
     */
    private Bitmap bitmap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated only on the first call; later calls return the same view, so the fields bound
        // in initFragmentView still point at the shown views.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_data_all, container, false);
        }
        MainScreen = "运动数据-全部";
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view is kept, so the views are bound and the data loaded only once.
        if (first) {
            first = false;
            initFragmentView();
            initData();
        }
    }

    @Override
    protected void initFragmentView() {
        llRoot = (LinearLayout) findview(R.id.ll_root);
        llQr = (LinearLayout) findview(R.id.ll_qr);
        sdHead = (SimpleDraweeView) findview(R.id.iv_img_circle);
        tvJoinDay = (TextView) findview(R.id.tv_join_day);
        tvTotalTimes = (TextView) findview(R.id.tv_total_times);
        tvSteppeds = (TextView) findview(R.id.tv_steppeds);
        tvSteppedKm = (TextView) findview(R.id.tv_stepped_kilometre);
        tvRunningKm = (TextView) findview(R.id.tv_running_kilometre);
        tvRidingKm = (TextView) findview(R.id.tv_riding_kilometre);
        tvCalories = (TextView) findview(R.id.tv_calories);
        tvMaxKilometre = (TextView) findview(R.id.tv_max_kilometre);
        tvMaxCalorie = (TextView) findview(R.id.tv_max_calorie);
        tvMaxStepped = (TextView) findview(R.id.tv_max_stepped);
    }

    @Override
    public void initData() {
        // Without a network no request is made and the views keep their layout defaults; this
        // class never calls initData again, since first is already false.
        if (!AppUtil.NetworkAvailable(mActivity)) {
            ShowNoNetWortToast();
            return;
        }
        showLoad("加载中");
        APIServiceImp.getMyDataAll(new Callback<ResponseT<MyDataAllBean>>() {
            @Override
            public void onResponse(Call<ResponseT<MyDataAllBean>> call, Response<ResponseT<MyDataAllBean>> response) {
                // The loading dialog is dismissed in both callbacks, before the body is looked at.
                dismissload();
                // Fields are filled only for an HTTP success whose body reports success and
                // carries data; any other answer leaves the page as it was, with no message.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()
                        && response.body().getData() != null) {
                    setData(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<ResponseT<MyDataAllBean>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
                // Any failed call, whether timeout or lost connection, shows the timeout toast.
                ShowTimeOutToast();
            }
        });
    }

    private void setData(MyDataAllBean bean) {
        // An empty photo URL leaves the head view's current image in place.
        if (!TextUtils.isEmpty(bean.getPhotoUrl())) {
            sdHead.setImageURI(bean.getPhotoUrl());
        }
        // Example: a join day of "12" shows 加入宥马12天, and null shows 加入宥马0天.
        tvJoinDay.setText("加入宥马" + zeroIfEmpty(bean.getJoinDay()) + "天");
        tvTotalTimes.setText(String.valueOf(bean.getTotalTimes()));
        tvSteppeds.setText(String.valueOf(bean.getSteppeds()));
        tvSteppedKm.setText(zeroIfEmpty(bean.getSteppedKilometre()));
        tvRunningKm.setText(zeroIfEmpty(bean.getRunningKilometre()));
        tvRidingKm.setText(zeroIfEmpty(bean.getRidingKilometre()));
        tvCalories.setText(zeroIfEmpty(bean.getCalories()));
        tvMaxKilometre.setText(zeroIfEmpty(bean.getMaxKilometre()));
        tvMaxCalorie.setText(zeroIfEmpty(bean.getMaxCalorie()));
        tvMaxStepped.setText(zeroIfEmpty(bean.getMaxStepped()));
    }

    /**
     * The String totals are null when unset; they show as 0.
     */
    private String zeroIfEmpty(String value) {
        // Both null and "" give "0"; any other value, "0.00" included, is shown as sent.
        return TextUtils.isEmpty(value) ? "0" : value;
    }

    //------------------------------------分享截屏------------------------------------------------------------

    public void showShare() {
        // Made visible before any capture so that the QR strip is part of the shared image.
        llQr.setVisibility(View.VISIBLE);
        // The QR strip was just made visible, so the page is captured once it is laid out.
        llQr.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread; until it does, bitmap still holds whatever an earlier
                // capture left in it.
                bitmap = CommonUtils.convertViewToBitmap(llRoot);
            }
        }, 1000);

        // The board opens right away, while the capture above is still pending.
        ShareBoardConfig config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        config.setTitleText("分享到");
        ShareAction shareAction = new ShareAction(mActivity).withText(getString(R.string.app_name));
        // Five platforms plus the custom button below; every click comes back to onclick through
        // the callback set after it.
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
        // Its keyword, PRIREVIO_KEY_WORD, is the value onclick compares to tell this button from
        // the platforms.
        shareAction.addButton("track_fragment_st_38", "PRIREVIO_KEY_WORD", "ic_web_share_dongtai", "ic_web_share_dongtai");
        shareAction.setShareboardclickCallback(this);
        shareAction.open(config);
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // The custom button posts the capture as a dynamic in the app; the platforms get the
        // bitmap through Umeng.
        if ("PRIREVIO_KEY_WORD".equals(snsPlatform.mKeyword)) {
            showLoad("分享中...");
            // The capture from showShare was posted earlier with the same 1000 ms delay, so it
            // runs before sharePrireVio reads bitmap.
            llQr.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sharePrireVio();
                }
            }, 1000);
        } else {
            // A platform share captures llRoot again at click time instead of waiting for the
            // delayed capture; the QR strip is still visible at this point.
            bitmap = CommonUtils.convertViewToBitmap(llRoot);
            new ShareAction(mActivity).setPlatform(share_media).setCallback(umShareListener)
                    .withText(getString(R.string.app_name))
                    .withMedia(new UMImage(mActivity, bitmap))
                    .share();
        }
    }

    private void sharePrireVio() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Named by the current time under FileUtil.RxSDCard_PATH; this path is what
                // ReleaseCircleActivity receives.
                final File file = new File(FileUtil.RxSDCard_PATH + "/" + TimeUtils.getTimeForMi() + ".jpg");
                try {
                    OutputStream stream = new FileOutputStream(file);
                    // The JPEG, at quality 100, is written off the main thread; views are touched
                    // only through runOnUiThread afterwards.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    stream.close();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissed and hidden before the release screen starts, with the
                            // request code that onActivityResult checks.
                            dismissload();
                            llQr.setVisibility(View.GONE);
                            Intent i = new Intent(mActivity, ReleaseCircleActivity.class);
                            i.putExtra("sharePrirevio", file.getPath());
                            startActivityForResult(i, AllCode.SHARE_PRIREVIO_SUSSIC);
                        }
                    });
                } catch (IOException e) {
                    // A failed open or write only dismisses the dialog and shows a toast; no
                    // screen is opened.
                    e.printStackTrace();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissload();
                            shortToast("分享失败--图片保存失败");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Receives results of platform shares only; each ending hides the QR strip, and onStart does
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            shortToast("分享成功啦");
            llQr.setVisibility(View.GONE);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            shortToast("分享失败啦");
            llQr.setVisibility(View.GONE);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            llQr.setVisibility(View.GONE);
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from the release screen opened by sharePrireVio gives a toast; a
        // cancelled release shows nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == AllCode.SHARE_PRIREVIO_SUSSIC) {
            shortToast("分享成功");
        }
    }
}
