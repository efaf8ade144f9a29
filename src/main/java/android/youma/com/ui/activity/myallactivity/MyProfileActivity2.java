/*
 * Shows the logged-in user's profile page: the cached user record, seven-day sport totals, school
 * details and a single feed tab, and lets the user replace the background image. The user record
 * is read from local storage before the layout is set, views are bound next, and onCreate then
 * wires the pager and starts the first sport and profile rendering. Tapping the background runs a
 * chain of steps: camera or gallery pick, square crop, upload, then a profile update that
 * broadcasts an action this activity also listens for, which refetches the user from the server,
 * stores it and re-renders. mImagePath carries the image path between these asynchronous steps,
 * and movenmentType and movenmentExtraType remember the chosen sport tab in each tab group.
 */
package android.youma.com.ui.activity.myallactivity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.MySchoolDataBean;
import android.youma.com.ben.MySportsSevenBean;
import android.youma.com.ben.NewUserBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.thread.UpLoadPhotoThread;
import android.youma.com.ui.activity.PicturePreviewActivity;
import android.youma.com.ui.fragment.mine.PersonDynamicFragment;
import android.youma.com.ui.pop.SelectPhotoPopuWindow;
import android.youma.com.util.AllCode;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.FileUtil;
import android.youma.youmalible.utils.StringUtils;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;
import cn.finalteam.rxgalleryfinal.utils.CameraUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyProfileActivity2 extends BaseActivity implements View.OnClickListener, IOnItemClick {

    /**
     * Cached profile record. It may be null when nothing is stored for the current user id, so
     * each reader checks it first. getUser_2 replaces it after a server refresh.
     */
    private NewUserBen user;

    private SimpleDraweeView sdBg, sdHead, sdSchool;
    private TextView tvName, tvLevel, tvSignature, tvComePerson, tvFans, tvAttention, tvFreedom, tvExtra;
    private FrameLayout flBadge, flLevel;
    private ImageView ivSex;

    private RelativeLayout rlSchool, rlTitleTran, rlTitleWhite;
    private TextView tvSchoolName, tvSchoolClass;
    private View vMedal, vBg;

    private LinearLayout llComePerson, llFans, llAttention, llFreedom, llExtra, llSportsChoose, llFreedomData, llExtraData, llHeader;

    /**
     * The three id arrays line up by index with mLayouts, mTextViews and mViews: entry i of each
     * belongs to the same sport tab. Indices 0-3 form the free-sport group and 4-5 the extra
     * group, and changeFreedomViews and changeExtraViews depend on that split.
     */
    private int[] rl_ids = {R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5, R.id.rl_6};
    private int[] tv_ids = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6};
    private int[] v_ids = {R.id.v_1, R.id.v_2, R.id.v_3, R.id.v_4, R.id.v_5, R.id.v_6};
    private RelativeLayout[] mLayouts = new RelativeLayout[6];
    private TextView[] mTextViews = new TextView[6];
    private View[] mViews = new View[6];

    /**
     * Five value/label slots. getSevenDataDetail fills slots 0-2 for sport types 0-3 and slots 3-4
     * for types 4 and 5.
     */
    private int[] mdatas_ids = {R.id.tv_data_1, R.id.tv_data_2, R.id.tv_data_3, R.id.tv_data_4, R.id.tv_data_5};
    private int[] mdataExplains_ids = {R.id.tv_data_explain_1, R.id.tv_data_explain_2, R.id.tv_data_explain_3, R.id.tv_data_explain_4, R.id.tv_data_explain_5};
    private TextView[] mdatas = new TextView[5];
    private TextView[] mdataExplains = new TextView[5];

    private RelativeLayout rlTeam;
    /**
     * Page titles and fragments are read by the same index in the pager adapter. Keep both arrays
     * the same length, because getCount uses mFragments.length while getPageTitle indexes TITLES.
     */
    private String[] TITLES = new String[1];
    private Fragment[] mFragments = new Fragment[1];
    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    private MySchoolDataBean mSchoolTeamBean;
    private SelectPhotoPopuWindow mSelectPhotoPopuWindow;

    private AppBarLayout mAppBarLayout;
    /**
     * Last selected sport type per group, requested again when the user switches between the free
     * and extra groups. The defaults 0 and 4 match the tabs pre-selected in initView.
     */
    private int movenmentType = 0, movenmentExtraType = 4;

    @Override
    protected void setContentView() {
        // Loaded before the layout is set, so the record is ready before binding; the result may
        // be null.
        user= SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid());
        setContentView(R.layout.activity_my_profile2);

    }

    @Override
    protected void initView() {
        rlTitleWhite = (RelativeLayout) findview(R.id.title_root_view);
        rlTitleTran = (RelativeLayout) findview(R.id.title_root_view2);
        llHeader = (LinearLayout) findview(R.id.ll_header);
        mAppBarLayout = (AppBarLayout) findview(R.id.app_bar_layout);
        mTabLayout=(TabLayout)findview(R.id.tab_layout);
        mViewPager=(ViewPager)findview(R.id.view_pager);


        vBg = findview(R.id.v_bg);
        sdBg = (SimpleDraweeView) findview(R.id.sd_bg);
        sdHead = (SimpleDraweeView) findview(R.id.my_head_imgview);
        tvName = (TextView) findview(R.id.tv_name);

        llComePerson = (LinearLayout) findview(R.id.ll_come_person);
        tvComePerson = (TextView) findview(R.id.tv_come_person);
        llFans = (LinearLayout) findview(R.id.ll_fans);
        tvFans = (TextView) findview(R.id.tv_fans);
        llAttention = (LinearLayout) findview(R.id.ll_attention);
        tvAttention = (TextView) findview(R.id.tv_attentions);

        flLevel = (FrameLayout) findview(R.id.fl_level);
        tvLevel = (TextView) findview(R.id.tv_level);

        tvSignature = (TextView) findview(R.id.tv_signature);
        ivSex = (ImageView) findview(R.id.iv_sex);

        flBadge = (FrameLayout) findview(R.id.fl_badge);
        rlSchool = (RelativeLayout) findview(R.id.rl_school);
        sdSchool = (SimpleDraweeView) findview(R.id.sd_school);
        tvSchoolName = (TextView) findview(R.id.tv_school_name);
        tvSchoolClass = (TextView) findview(R.id.tv_school_class);

        vMedal = findview(R.id.v_medal);
        llFreedom = (LinearLayout) findview(R.id.ll_freedom);
        llExtra = (LinearLayout) findview(R.id.ll_extra);
        llSportsChoose = (LinearLayout) findview(R.id.ll_sports_choose);
        tvFreedom = (TextView) findview(R.id.tv_freedom);
        tvExtra = (TextView) findview(R.id.tv_extra);
        llFreedomData = (LinearLayout) findview(R.id.ll_freedom_data);
        llExtraData = (LinearLayout) findview(R.id.ll_extra_data);

        // The loop bound is rl_ids.length, so tv_ids and v_ids must have at least as many entries.
        // Every tab layout routes its clicks to onClick.
        for (int i = 0; i < rl_ids.length; i++) {
            mLayouts[i] = (RelativeLayout) findview(rl_ids[i]);
            mTextViews[i] = (TextView) findview(tv_ids[i]);
            mViews[i] = findview(v_ids[i]);
            mLayouts[i].setOnClickListener(this);
        }

        //更换矢量图字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/COMMERCB.TTF");
        // The asset typeface is applied to the five value fields only, not to their labels.
        for (int i = 0; i < mdatas_ids.length; i++) {
            mdatas[i] = (TextView) findview(mdatas_ids[i]);
            mdatas[i].setTypeface(typeface);
            mdataExplains[i] = (TextView) findview(mdataExplains_ids[i]);
        }

        rlTeam = (RelativeLayout) findview(R.id.rl_team);

        // Pre-selects tab 0 in the free group, tab 4 in the extra group and the free group itself,
        // in step with the default values of movenmentType and movenmentExtraType.
        mTextViews[0].setSelected(true);
        mTextViews[4].setSelected(true);
        tvFreedom.setSelected(true);

        setLeftButOnClickLister(this);
        sdHead.setOnClickListener(this);
        sdBg.setOnClickListener(this);
        llComePerson.setOnClickListener(this);
        llFans.setOnClickListener(this);
        llAttention.setOnClickListener(this);
        flLevel.setOnClickListener(this);

        tvFreedom.setOnClickListener(this);
        tvExtra.setOnClickListener(this);
        rlTeam.setOnClickListener(this);

        flBadge.setVisibility(View.GONE);
        // Read once here. The scroll listener adds this height to the scrolled distance before
        // comparing it with the header height.
        int sysBarHeight = AppUtil.getStatusBarHeight(this);
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                Log.e("title移动距离", verticalOffset + " title高" + title_main_view.getHeight() + " 距离顶部距离" + mViewPager.getTop() + " header高" + llHeader.getHeight());

                // Fades the title bars in while the scrolled distance plus the status bar height
                // is still less than the header height. Alpha is the scrolled distance over the
                // background image height; for example, verticalOffset -150 with a 300 px
                // background gives alpha 0.5. Past that point the last alpha set stays in place.
                if ((-verticalOffset + sysBarHeight) < llHeader.getHeight()) {
                    rlTitleWhite.setAlpha((float) -verticalOffset / sdBg.getHeight());
                    title_view.setAlpha((float) -verticalOffset / sdBg.getHeight());
                }

            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields used below must already be bound when super.onCreate returns, since
        // mViewPager and the other views are touched right after it.
        super.onCreate(savedInstanceState);

        TITLES[0] = "动态";
        // The single fragment shows the current user's feed, keyed by the same user id that the
        // network calls use.
        mFragments[0] = new PersonDynamicFragment().createInstance(MyApplication.getInstances().getUserid());
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {


            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });

        // Builds the tabs from the adapter's page titles, so there is exactly one tab.
        mTabLayout.setupWithViewPager(mViewPager);

        // First sport request uses type 0, which matches movenmentType's default and the
        // pre-selected first tab.
        getSevenDataDetail(0);
        setUserData();
    }

    /**
     * Copies the cached user into the header views and does nothing when user is null. It runs
     * from onCreate and again whenever getUser_2 refreshes user.
     */
    private void setUserData() {
        if (user != null) {

            // The overlay view is shown only when a background image URL is present.
            if (TextUtils.isEmpty(user.getBackgroundImage()))
                vBg.setVisibility(View.GONE);
            else
                vBg.setVisibility(View.VISIBLE);

            sdBg.setImageURI(user.getBackgroundImage());

            // Gender "1" selects the male icon; any other value, including null, selects the
            // female one.
            if ("1".equals(user.getGender())) {
                ivSex.setImageResource(R.drawable.ic_person_man);
            } else {
                ivSex.setImageResource(R.drawable.ic_person_woman);
            }

            sdHead.setImageURI(Uri.parse(user.getPhotoUrl()));
            tvSignature.setText(user.getSignature());
            tvName.setText(user.getNick());
            setTitleTextView(user.getNick());
            // Rank is appended to a fixed prefix, so rank 3 shows LV3.
            tvLevel.setText("LV" + user.getRank());
            tvAttention.setText(user.getAttention());
            tvFans.setText(user.getFans());
            tvComePerson.setText(user.getVisitors());

            // Role 1 shows the sport chooser. Role 0 hides the school block and medal; any other
            // role shows them and starts a school request each time this method runs.
            if (MyConfig.getInstance().getRole() == 1) {
                llSportsChoose.setVisibility(View.VISIBLE);
            } else {
                llSportsChoose.setVisibility(View.GONE);
            }
            if (MyConfig.getInstance().getRole() != 0) {
                rlSchool.setVisibility(View.VISIBLE);
                vMedal.setVisibility(View.VISIBLE);
                getSchoolDataDetail();

            } else {
                rlSchool.setVisibility(View.GONE);
                vMedal.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            // Opens a one-item preview of the avatar URL. Nothing happens when no user is cached.
            case R.id.my_head_imgview:
                if (user == null)
                    break;
                List<String> urls = new ArrayList<>();
                urls.add(user.getPhotoUrl());
                Intent ppIntent = new Intent(mActivity, PicturePreviewActivity.class);
                ppIntent.putStringArrayListExtra("extra_photos", (ArrayList<String>) urls);
                startActivity(ppIntent);
                break;
            // Switching groups flips the selection state, both tab rows and both data rows, then
            // requests the type last chosen in that group, so the shown values match its selected
            // tab.
            case R.id.tv_freedom:
                tvFreedom.setSelected(true);
                tvExtra.setSelected(false);
                llFreedom.setVisibility(View.VISIBLE);
                llExtra.setVisibility(View.GONE);
                llFreedomData.setVisibility(View.VISIBLE);
                llExtraData.setVisibility(View.GONE);
                getSevenDataDetail(movenmentType);
                break;
            case R.id.tv_extra:

                tvFreedom.setSelected(false);
                tvExtra.setSelected(true);
                llFreedom.setVisibility(View.GONE);
                llExtra.setVisibility(View.VISIBLE);

                llFreedomData.setVisibility(View.GONE);
                llExtraData.setVisibility(View.VISIBLE);

                getSevenDataDetail(movenmentExtraType);
                break;
            // The popup is created on the first tap and reused afterwards. It reports the chosen
            // photo source back through onItemClick.
            case R.id.sd_bg:
                if (mSelectPhotoPopuWindow == null)
                    mSelectPhotoPopuWindow = new SelectPhotoPopuWindow(mActivity, this);
                mSelectPhotoPopuWindow.showPopWin(mActivity);
                break;
            case R.id.fl_level:
                starActivity(MyGradeActivity.class);
                break;
            case R.id.ll_come_person:
                starActivity(MyVisitorActivity.class);
                break;
            case R.id.ll_fans:
                starActivity(MyFansActivity.class);
                break;
            case R.id.ll_attention:
                starActivity(MyFollowActivity.class);
                break;
            // Tab position and sport type differ in this group: positions 0-3 carry types 0, 2, 3
            // and 1, so rl_4 selects index 3 but requests type 1. Keep both numbers in step if the
            // tabs are reordered.
            case R.id.rl_1:
                movenmentType = 0;
                changeFreedomViews(0);
                getSevenDataDetail(0);
                break;
            case R.id.rl_2:
                movenmentType = 2;
                changeFreedomViews(1);
                getSevenDataDetail(2);
                break;
            case R.id.rl_3:
                movenmentType = 3;
                changeFreedomViews(2);
                getSevenDataDetail(3);
                break;
            case R.id.rl_4:
                movenmentType = 1;
                changeFreedomViews(3);
                getSevenDataDetail(1);
                break;
            // In the extra group the position passed equals the sport type, 4 or 5.
            case R.id.rl_5:
                movenmentExtraType = 4;
                changeExtraViews(4);
                getSevenDataDetail(4);
                break;
            case R.id.rl_6:
                movenmentExtraType = 5;
                changeExtraViews(5);
                getSevenDataDetail(5);
                break;
            // The current role is passed under the key Role_school.
            case R.id.rl_team:
                Intent intent = new Intent(mActivity, MyTeamInMineActivity.class);
                intent.putExtra("Role_school",MyConfig.getInstance().getRole());
                starActivity(intent);
                break;
        }
    }

    /**
     * 选项被点击后，底部按钮状态改变
     *
     * @param selectPosition
     */
    private void changeFreedomViews(int selectPosition) {
        // Touches only indices 0-3, so the extra group's selection is left alone. Exactly the
        // chosen index becomes selected and shows its indicator; the rest are cleared.
        for (int i = 0; i < 4; i++) {
            mTextViews[i].setSelected(i == selectPosition ? true : false);
            mViews[i].setVisibility(i == selectPosition ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * 选项被点击后，底部按钮状态改变
     *
     * @param selectPosition
     */
    private void changeExtraViews(int selectPosition) {
        // Touches indices 4 and 5 only. selectPosition must be 4 or 5, or both extra tabs end up
        // unselected.
        for (int i = 4; i < 6; i++) {
            mTextViews[i].setSelected(i == selectPosition ? true : false);
            mViews[i].setVisibility(i == selectPosition ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * 获取校园信息
     */
    public void getSchoolDataDetail() {

        // A successful result fills the school block and is kept in mSchoolTeamBean. Failures are
        // only logged, and the views keep their previous content.
        APIServiceImp.getSchoolDataDetail(MyApplication.getInstances().getUserid(), new Callback<ResponseT<MySchoolDataBean>>() {

            @Override
            public void onResponse(Call<ResponseT<MySchoolDataBean>> call, Response<ResponseT<MySchoolDataBean>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    mSchoolTeamBean = response.body().getData();
                    if (mSchoolTeamBean != null) {
                        sdSchool.setImageURI(mSchoolTeamBean.getSchoolBadge());
                        tvSchoolName.setText(mSchoolTeamBean.getSchoolName());
                        // Role 2 shows the faculty name only. Other roles append the class number
                        // and the suffix, so faculty F with class number 18 shows F18级.
                        if (MyConfig.getInstance().getRole() == 2) {
                            tvSchoolClass.setText(mSchoolTeamBean.getFacultyName());
                        }
                        else {
                            tvSchoolClass.setText(mSchoolTeamBean.getFacultyName() + mSchoolTeamBean.getClassNumber() + "级");
                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseT<MySchoolDataBean>> call, Throwable t) {
                t.printStackTrace();

            }
        });
    }


    /**
     * 获取运动数据详情
     * 参数：sportType：0:步数，1：步行，2：跑步，3：骑行，4、5：课外跑步
     */
    public void getSevenDataDetail(int sportType) {

        // sportType is captured by the callback, so each response writes the slots for the type it
        // was requested with, even if another tab has been chosen since the request was sent.
        APIServiceImp.getSevenDataDetail(sportType, MyApplication.getInstances().getUserid(), new Callback<ResponseT<MySportsSevenBean>>() {
            @Override
            public void onResponse(Call<ResponseT<MySportsSevenBean>> call, Response<ResponseT<MySportsSevenBean>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {

                    MySportsSevenBean sevenBean = response.body().getData();

                    if (sevenBean != null) {
                        // Types 0-3 write value slots 0-2 and labels 0 and 2; types 4 and 5 write
                        // slots 3 and 4 only. Any other type leaves every view unchanged.
                        switch (sportType) {
                            case 0:
                                mdatas[0].setText(sevenBean.getStep().getTotalStepedNum());
                                mdatas[1].setText(sevenBean.getStep().getTotalStepedCalorie());
                                // Distances are shown with two fixed decimals: 3.14159 shows 3.14
                                // and 0.5 shows 0.50.
                                mdatas[2].setText(new DecimalFormat("#0.00").format(sevenBean.getStep().getTotalStepedDistance()));
                                mdataExplains[0].setText("近7天步数");
                                mdataExplains[2].setText("总公里");
                                break;
                            case 1:
                                mdatas[0].setText(new DecimalFormat("#0.00").format(sevenBean.getWalking().getTotalWalkDistance()));
                                mdatas[1].setText(sevenBean.getWalking().getTotalWalkCalorie());
                                // A null total time is treated as 0 before it is formatted as
                                // HH:mm:ss.
                                mdatas[2].setText(StringUtils.getTimeForSS(sevenBean.getWalking().getTotalWalkTime() == null ? 0L : sevenBean.getWalking().getTotalWalkTime(), "HH:mm:ss"));
                                mdataExplains[0].setText("近7天公里");
                                mdataExplains[2].setText("总运动时长");
                                break;
                            case 2:
                                mdatas[0].setText(new DecimalFormat("#0.00").format(sevenBean.getRunning().getTotalRunDistance()));
                                mdatas[1].setText(sevenBean.getRunning().getTotalRunCalorie());
                                mdatas[2].setText(StringUtils.getTimeForSS(sevenBean.getRunning().getTotalRunTime() == null ? 0L : sevenBean.getRunning().getTotalRunTime(), "HH:mm:ss"));
                                mdataExplains[0].setText("近7天公里");
                                mdataExplains[2].setText("总运动时长");
                                break;
                            case 3:
                                mdatas[0].setText(new DecimalFormat("#0.00").format(sevenBean.getRiding().getTotalRideDistance()));
                                mdatas[1].setText(sevenBean.getRiding().getTotalRideCalorie());
                                mdatas[2].setText(StringUtils.getTimeForSS(sevenBean.getRiding().getTotalRideTime() == null ? 0L : sevenBean.getRiding().getTotalRideTime(), "HH:mm:ss"));
                                mdataExplains[0].setText("近7天公里");
                                mdataExplains[2].setText("总运动时长");
                                break;
                            case 4:
                                mdatas[3].setText(sevenBean.getMrunning().getTermMrunDistance());
                                mdatas[4].setText(sevenBean.getMrunning().getReachMrunScore());
                                break;
                            case 5:
                                mdatas[3].setText(sevenBean.getLdrunning().getTermLdrunDistance());
                                mdatas[4].setText(sevenBean.getLdrunning().getReachLdrunScore());
                                break;
                        }


                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<MySportsSevenBean>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 获取详情
     */
    private void getUser_2() {
        // Refreshes the profile from the server, stores it locally, updates the saved role from
        // the identity field, then re-renders. A body that is not a success shows the server
        // message; an unsuccessful HTTP response shows the server-error toast.
        APIServiceImp.getMyDataDetail(MyApplication.getInstances().getUserid(), new Callback<ResponseT<NewUserBen>>() {
            @Override
            public void onResponse(Call<ResponseT<NewUserBen>> call, Response<ResponseT<NewUserBen>> response) {
                try {
                    if (response.isSuccessful() && response.isSuccessful()) {
                        if (response.body().isSuccess()) {
                            user = response.body().getData();
                            SqlHelper.saveNewUserBen(user);
                            // The role is set before setUserData because that method reads it to
                            // decide which blocks to show and whether to fetch school data.
                            MyConfig.getInstance().setRole(ConvertToUtils.toInt(user.getIdentity(), 0));
                            setUserData();
                        } else {
                            shortToast(response.body().getMsg());
                        }
                    } else {
                        ShowSERToast();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowEreToast();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<NewUserBen>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onItemClick(int position, int type, Object object) {
        if (type == 1) {
            if (!CameraUtils.hasCamera(mActivity)) {
                Toast.makeText(mActivity, R.string.gallery_device_no_camera_tips,
                        Toast.LENGTH_SHORT).show();
            } else {
                openCamera(mActivity);
            }
        } else {
            onenPick();
        }
    }

    /**
     * Path passed between the photo steps. It is set before the camera starts or when a gallery
     * image is picked, read by goUcrop as crop input, then replaced by the crop output path before
     * upload.
     */
    private String mImagePath;

    /**
     * 打开相机
     *
     * @param context
     */
    public void openCamera(Context context) {
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        // Goes ahead only if some app can handle the capture intent; otherwise a toast is shown.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA);
            // The name is IMG_, a 14-digit timestamp to the second, and .jpg, placed in the
            // gallery library's save directory.
            String filename = String.format("IMG_%s.jpg", timeStampFormat.format(new Date()));
            File fileImagePath = new File(RxGalleryFinalApi.getImgSaveRxDirByStr(), filename);
            mImagePath = fileImagePath.getAbsolutePath();

            if (null != mImagePath) {
                // Before Android N a file Uri is passed directly. From N on, file Uris cannot be
                // handed to another app, so a MediaStore row is inserted for the path and its
                // content Uri is passed instead. Either way the photo is meant to land at
                // mImagePath, which goUcrop reads.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    intent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            Uri.fromFile(fileImagePath));
                    startActivityForResult(intent, AllCode.TAKE_IMAGE_REQUEST_CODE);
                } else {
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, mImagePath);
                    Uri uri = mActivity.getContentResolver().insert(
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    intent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            uri);
                    startActivityForResult(intent, AllCode.TAKE_IMAGE_REQUEST_CODE);
                }
            }
        } else {
            Toast.makeText(mActivity, R.string.gallery_device_camera_unable, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 选择一張圖片
     */

    private void onenPick() {

        // Single-image picker that loads thumbnails with Fresco. The chosen image's original path
        // goes straight to the crop step, without passing through onActivityResult.
        @SuppressWarnings("unchecked")
        RxGalleryFinal rx = RxGalleryFinal
                .with(mActivity)
                .image()
                .radio().imageLoader(ImageLoaderType.FRESCO)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        mImagePath = imageRadioResultEvent.getResult().getOriginalPath();
                        goUcrop();
                    }
                });
        rx.openGallery();
    }


    /**
     * 剪切图片
     */
    private void goUcrop() {
        // Reads mImagePath as the crop input, so the camera or gallery step must have set it
        // first.
        File in_file = new File(mImagePath);
        // The output file name is the user id plus a timestamp to the second. Without a cached
        // user, the logged-in user id is used.
        File out_file = new File(FileUtil.RXCROPSDCARD_PATH, (user != null ? user.getId() : MyApplication.getInstances().getUserid()) + StringUtils.getDataTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");
        UCrop uCrop = UCrop.of(Uri.fromFile(in_file),
                Uri.fromFile(out_file));
        // The crop is square and at most 512x512. Request code UCROP_RESURT is what
        // onActivityResult waits for.
        uCrop.withAspectRatio(1f, 1f);
        uCrop.withMaxResultSize(512, 512);
        uCrop.start(mActivity, AllCode.UCROP_RESURT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera or crop, are ignored and leave
        // mImagePath as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera wrote to the path stored in openCamera, so the crop can start without
                // reading data.
                case AllCode.TAKE_IMAGE_REQUEST_CODE:
                    goUcrop();
                    break;
                case AllCode.UCROP_RESURT:
                    // The cropped file's path replaces mImagePath and is then uploaded.
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        mImagePath = resultUri.getPath();
                        Logger.e(mImagePath);
                        upPohto();
                    } else {
                        Logger.e("出错");
                    }
                    break;
            }
        }
    }

    private void upPohto() {

        // The loading indicator is dismissed in onErr or in upUser's callbacks, so each outcome of
        // the upload ends it.
        showLoad(getString(R.string.perfect_data_st_11));

        UpLoadPhotoThread upLoadPhotoThread = new UpLoadPhotoThread(mImagePath, mActivity, new UpLoadPhotoThread.UpLoadPhotoThreadCallBack() {
            @Override
            public void onSussic(String url) {
                // The background is updated at once from the returned name, before the profile
                // change is confirmed.
                sdBg.setImageURI(Uri.parse("http://portal.example/sms/images/" + url));
                upUser(url);
            }

            @Override
            public void onErr(String message) {
                dismissload();
                shortToast(message);
            }
        });

        upLoadPhotoThread.setType("1");
        upLoadPhotoThread.start();
    }

    /**
     * 更改用户数据
     */
    private void upUser(String backgroundImage) {
        // Only the background image argument carries a value; the other seven arguments are null.
        APIServiceImp.updateBaseInfo(null, null, null, null, null, null, backgroundImage, null, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                try {
                    if (response.body().isSuccess()) {
                        shortToast("修改成功");
                        // This action is also returned by filterActions, so this activity receives
                        // its own broadcast and reloads the user through getUser_2.
                        sendBroadcast(new Intent("ACTION_UP_UERDATA"));
                    } else {
                        shortToast(response.body().getMsg());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ShowEreToast();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                ShowTimeOutToast();
                dismissload();
            }
        });
    }

    @Override
    public String[] filterActions() {
        // onReceive handles exactly this action.
        return new String[]{"ACTION_UP_UERDATA"};

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // The reload triggered here ends in setUserData, which re-renders the header with the
        // fresh record.
        switch (action) {
            case "ACTION_UP_UERDATA":
                getUser_2();
                break;
        }
    }
}
