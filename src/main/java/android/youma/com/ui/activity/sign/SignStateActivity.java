/*
 * Daily sign-in screen that fills a seven-column grid and a sign button from three independent
 * network requests started during view setup: today's sign state, the current month's sign
 * records, and the sign activity's id. The sign button's selected state stands for "already signed
 * today". A click sends a sign request only while the button is unselected. A successful sign
 * selects the button and reloads the month grid. Grid item taps and won prizes both open the same
 * image dialog. A guide popup appears on the first window focus and is then suppressed through a
 * stored preference flag.
 */
package android.youma.com.ui.activity.sign;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.SignStateAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.NormalBean;
import android.youma.com.ben.SignStateBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseD;
import android.youma.com.http.ResponseT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.pop.SignGuidePopuWindow;
import android.youma.com.util.ViewUtil;
import android.youma.youmalible.utils.DateUtils;
import android.youma.youmalible.utils.PreferenceUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 每日邮码签到
 */
public class SignStateActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<SignStateBean> {

    /**
     * ivSign's selected flag is the only record of today's sign state on screen; onClick,
     * activitySignState and activitySign all read or write it.
     */
    private ImageView ivBack, ivSign;
    private TextView tvTitle, tvRule, tvRecord, tvIntrodution;
    private ScrollView svMain;
    /**
     * Backing list handed to the adapter at construction; activitySignStateMonth clears it and
     * refills it in place, so the adapter and this field keep referring to the same instance.
     */
    private List<SignStateBean> mSignStateBeanList = new ArrayList<>();
    SignStateAdapter mSignStateAdapter;
    RecyclerView rvSignState;
    SignGuidePopuWindow mSignGuidePopuWindow;
    /**
     * Stays null until getActivityId gets a successful reply; while it is empty the rule link does
     * nothing when tapped.
     */
    private String activityId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_sign_state);
    }

    @Override
    protected void initView() {
        ivBack = (ImageView) findview(R.id.iv_back);
        tvTitle = (TextView) findview(R.id.tv_title);
        tvRule = (TextView) findview(R.id.tv_rule);
        tvRecord = (TextView) findview(R.id.tv_record);
        tvIntrodution = (TextView) findview(R.id.tv_introduction);
        ivSign = (ImageView) findview(R.id.iv_sign);
        rvSignState = (RecyclerView) findview(R.id.rv_sign_state);
        svMain = (ScrollView) findview(R.id.sv_main);

        ivBack.setOnClickListener(this);
        tvRule.setOnClickListener(this);
        tvRecord.setOnClickListener(this);
        ivSign.setOnClickListener(this);

        tvTitle.setText("每日签到");

        mSignStateAdapter = new SignStateAdapter(this, mSignStateBeanList, this);
        // Seven columns make each grid row one seven-day block of the month, which the ordering
        // built in activitySignStateMonth depends on.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 7);
        rvSignState.setLayoutManager(layoutManager);
        rvSignState.setAdapter(mSignStateAdapter);

        // The three requests run concurrently and their replies may arrive in any order; only
        // getActivityId shows and dismisses the loading indicator.
        activitySignState();
        activitySignStateMonth();
        getActivityId();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The preference defaults to true, so the guide shows on the first focus gain; saving
        // false right after stops it on later focus changes and later launches.
        if (hasFocus && PreferenceUtil.getBoolean("isShowSignGuidePop", true)) {
            mSignGuidePopuWindow = new SignGuidePopuWindow(this);
            mSignGuidePopuWindow.showPopWin(this);
            PreferenceUtil.saveBoolean("isShowSignGuidePop", false);
        }
    }

    @Override
    public void onItemClick(int position, int type, SignStateBean signStateBean) {
        // Position and type are ignored; the tapped item's image URL is shown in the prize dialog.
        myDialog(signStateBean.getImgUrl());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_rule:
                // Taps are ignored until getActivityId has stored a non-empty id.
                if (!TextUtils.isEmpty(activityId)) {
                    Intent srIntent = new Intent(mActivity, SignRuleActivity.class);
                    srIntent.putExtra("ACTIVITY_ID", activityId);
                    starActivity(srIntent);
                }
                break;

            case R.id.tv_record:
                starActivity(SignRecordActivity.class);
                break;

            case R.id.iv_sign:
                // A selected button means today is already signed, so repeated taps send no
                // request.
                if (!ivSign.isSelected()) activitySign();
                break;
        }
    }

    /**
     * 查询今日是否已签到
     */
    private void activitySignState() {
        APIServiceImp.activitySignState(new Callback<ResponseT<NormalBean>>() {
            @Override
            public void onResponse(Call<ResponseT<NormalBean>> call, Response<ResponseT<NormalBean>> response) {
                // A null body, an unsuccessful reply or a failure leaves the button as it is.
                if (response.body() != null && response.body().isSuccess()) {
                    NormalBean mNormalBean = response.body().getData();
                    if (mNormalBean != null) {
                        ivSign.setSelected(mNormalBean.isSign());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<NormalBean>> call, Throwable t) {
            }
        });
    }

    /**
     * 每月的签到成功情况
     */
    private void activitySignStateMonth() {
        // Sends today's date as yyyy-MM-dd; the reply may contain days outside the current month,
        // which are filtered out below.
        APIServiceImp.activitySignStateMonth(DateUtils.getCurrentTimeInString("yyyy-MM-dd"), new Callback<ResponseD<SignStateBean>>() {
            @Override
            public void onResponse(Call<ResponseD<SignStateBean>> call, Response<ResponseD<SignStateBean>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    List<SignStateBean> mList = response.body().getData();
                    if (mList != null) {
                        List<SignStateBean> mSignList = new ArrayList<>();
                        for (SignStateBean signStateBean : mList) {
                            // Compares the first seven characters of each record's day against the
                            // current yyyy-MM, so day strings must begin in that form and be at
                            // least seven characters long.
                            if (DateUtils.getCurrentTimeInString("yyyy-MM").equals(signStateBean.getDay().substring(0, 7))) {
                                mSignList.add(signStateBean);
                            }
                        }
                        // When no record belongs to the current month, the grid keeps whatever it
                        // showed before.
                        if (mSignList.size() > 0) {  //存在当月的数据
                            mSignStateBeanList.clear();
                            List<SignStateBean> oneList = new ArrayList<>();
                            List<SignStateBean> twoList = new ArrayList<>();
                            List<SignStateBean> theList = new ArrayList<>();
                            List<SignStateBean> forList = new ArrayList<>();
                            List<SignStateBean> fiveList = new ArrayList<>();
                            // Sorts records into seven-day blocks by day of month; every day from
                            // 29 onward lands in fiveList.
                            for (SignStateBean signStateBean : mSignList) {
                                if (signStateBean.getIntDay() < 8) {        //1-7
                                    oneList.add(signStateBean);
                                } else if (signStateBean.getIntDay() > 7 && signStateBean.getIntDay() < 15) {   //8-14
                                    twoList.add(signStateBean);
                                } else if (signStateBean.getIntDay() > 14 && signStateBean.getIntDay() < 22) {  //15-21
                                    theList.add(signStateBean);
                                } else if (signStateBean.getIntDay() > 21 && signStateBean.getIntDay() < 29) {  //22-28
                                    forList.add(signStateBean);
                                } else {
                                    fiveList.add(signStateBean);
                                }
                            }

                            // Reversing the second and fourth blocks gives a snake order in the
                            // seven-column grid. Row one reads days 1 to 7 left to right, row two
                            // reads 14 down to 8, row three 15 to 21, and row four 28 down to 22.
                            // This holds only when the server sends each block complete and in
                            // ascending order, because a block with fewer than seven records
                            // shifts every later row.
                            Collections.reverse(twoList);
                            Collections.reverse(forList);
                            mSignStateBeanList.addAll(oneList);
                            mSignStateBeanList.addAll(twoList);
                            mSignStateBeanList.addAll(theList);
                            mSignStateBeanList.addAll(forList);
                            mSignStateBeanList.addAll(fiveList);
                            // Passes the same list instance the adapter already holds, then forces
                            // a full redraw.
                            mSignStateAdapter.setSignStateBeanList(mSignStateBeanList);
                            mSignStateAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseD<SignStateBean>> call, Throwable t) {
            }
        });
    }

    /**
     * 获取签到信息
     */
    private void getActivityId() {
        // Dismissed on both the response and failure paths below.
        showLoad("加载中...");
        APIServiceImp.getActivityId("0", new Callback<ResponseT<NormalBean>>() {
            @Override
            public void onResponse(Call<ResponseT<NormalBean>> call, Response<ResponseT<NormalBean>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    NormalBean mNormalBean = response.body().getData();
                    if (mNormalBean != null) {
                        activityId = mNormalBean.getActivityId();
                        // A missing or empty id hides the rule link. A present id shows it and
                        // reports a page view. An unsuccessful reply leaves the link's visibility
                        // unchanged.
                        if (TextUtils.isEmpty(activityId)) {
                            tvRule.setVisibility(View.GONE);
                        } else {
                            tvRule.setVisibility(View.VISIBLE);
                            savePageView(activityId);
                        }
                    } else tvRule.setVisibility(View.GONE);
                }
                // Runs for unsuccessful replies too, so the indicator is removed whenever any
                // response arrives.
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseT<NormalBean>> call, Throwable t) {
                dismissload();
            }
        });
    }

    /**
     * 埋点
     *
     * @param activityId 签到活动id
     */
    private void savePageView(String activityId) {            //埋点
        // Reports a page view for the activity; the reply's content is not used.
        APIServiceImp.savePageView(activityId, new Callback<ResponseT<NormalBean>>() {
            @Override
            public void onResponse(Call<ResponseT<NormalBean>> call, Response<ResponseT<NormalBean>> response) {
                if (response.body() != null && response.body().isSuccess()) {

                }
            }

            @Override
            public void onFailure(Call<ResponseT<NormalBean>> call, Throwable t) {
                dismissload();
            }
        });
    }

    /**
     * 签到
     */
    private void activitySign() {
        APIServiceImp.activitySign(new Callback<ResponseT<NormalBean>>() {
            @Override
            public void onResponse(Call<ResponseT<NormalBean>> call, Response<ResponseT<NormalBean>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    NormalBean mNormalBean = response.body().getData();
                    if (mNormalBean != null) {
                        // The button is marked signed before the toast, so a second tap cannot
                        // send another request.
                        ivSign.setSelected(true);
                        shortToast("签到成功");
                        // A prize is handled only when the reply carries an image URL.
                        if (!TextUtils.isEmpty(mNormalBean.getPrizesImgUrl())) {
                            // A prize name starting with the "prizes all claimed" text is shown as
                            // a toast instead of the dialog.
                            if (mNormalBean.getPrizesName().startsWith("奖品已经领完咯")) shortToast(mNormalBean.getPrizesName());
                            else myDialog(mNormalBean.getPrizesImgUrl());
                        }
                        // Reloads the month grid so that today's new record appears.
                        activitySignStateMonth();

                    }
                } else if (response.body() != null) {
                    // An unsuccessful reply with a body shows the server's message and leaves the
                    // button unselected, so the user can tap again; network failures are dropped
                    // silently.
                    shortToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseT<NormalBean>> call, Throwable t) {

            }
        });
    }

    private void myDialog(String imgUrl) {
        // Each call builds a fresh dialog from the prize layout; the close icon is its only
        // dismiss handler set here.
        final Dialog dialog = new Dialog(this);
        ViewUtil.showCustomDialog(dialog, R.layout.dialog_prize);

        ImageView ivClose = (ImageView) dialog.findViewById(R.id.iv_close);
        SimpleDraweeView sdImg = (SimpleDraweeView) dialog.findViewById(R.id.iv_img_prize);

        // The image is loaded from the given URL string by the SimpleDraweeView.
        sdImg.setImageURI(imgUrl);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
}
