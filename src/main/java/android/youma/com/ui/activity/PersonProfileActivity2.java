/*
 * Shows another user's profile page, keyed by the user id passed in the Intent extra "USERID_KEY".
 * The flow is onCreate, then the base view setup, then the single "动态" tab and a first seven-day
 * sports fetch; every onResume then re-fetches the profile. getUser_2 stores the result in the
 * shared user field, broadcasts the follow state and fills the header through setUserData. That
 * may in turn fetch school data. Clicks on the six sport tabs, the free/training switch, follow,
 * private message and team are routed through the single onClick. Each server call is an
 * asynchronous Retrofit callback that writes straight into the views.
 */
package android.youma.com.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.MySchoolDataBean;
import android.youma.com.ben.MySportsSevenBean;
import android.youma.com.ben.NewUserBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.thread.SensitiveVocabularyThread;
import android.youma.com.ui.activity.myallactivity.MyTeamInMineActivity;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.ui.fragment.mine.PersonDynamicFragment;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonProfileActivity2 extends BaseActivity implements View.OnClickListener {

    private RelativeLayout rlTitleWhite, rlTitleTran;
    private LinearLayout llHeader;
    private AppBarLayout mAppBarLayout;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private View vBg;
    private SimpleDraweeView sdBg;
    private SimpleDraweeView sdHead;
    private TextView tvName, tvComePerson, tvFans, tvAttentions;
    private LinearLayout llAttention;
    private TextView tvLevel, tvSignature, tvBadge;
    private ImageView ivSex;

    private LinearLayout llMessage;
    private TextView tvMessage, tvAttention;

    private RelativeLayout rlSchool;
    private SimpleDraweeView sdSchool;
    private TextView tvSchoolName, tvSchoolClass;
    private View vMedal;

    private LinearLayout llFreedom, llExtra;
    private LinearLayout llSportsChoose;
    private TextView tvFreedom, tvExtra;

    //遍历找出布局
    private int[] rl_ids = {R.id.rl_1, R.id.rl_2, R.id.rl_3, R.id.rl_4, R.id.rl_5, R.id.rl_6};
    private int[] tv_ids = {R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6};
    private int[] v_ids = {R.id.v_1, R.id.v_2, R.id.v_3, R.id.v_4, R.id.v_5, R.id.v_6};

    /**
     * Parallel arrays filled from rl_ids, tv_ids and v_ids by position. Indices 0–3 are the
     * free-sport tabs and indices 4–5 are the training tabs; changeFreedomViews and
     * changeExtraViews rely on that split.
     */
    private RelativeLayout[] mLayouts = new RelativeLayout[6];
    private TextView[] mTextViews = new TextView[6];
    private View[] mViews = new View[6];

    private LinearLayout llFreedomData, llExtraData;
    /**
     * The five value slots are shared by all sport types. Slots 0–2 are written for free-sport
     * types 0–3 and slots 3–4 for training types 4–5, so the two groups never overwrite each
     * other.
     */
    private int[] mdatas_ids = {R.id.tv_data_1, R.id.tv_data_2, R.id.tv_data_3, R.id.tv_data_4, R.id.tv_data_5};
    private int[] mdataExplains_ids = {R.id.tv_data_explain_1, R.id.tv_data_explain_2, R.id.tv_data_explain_3, R.id.tv_data_explain_4, R.id.tv_data_explain_5};
    private TextView[] mdatas = new TextView[5];
    private TextView[] mdataExplains = new TextView[5];

    private RelativeLayout rlTeam;
    private TextView tvTeamNum;

    /**
     * Id of the profile being viewed, read from the Intent in onCreate and passed to every API
     * call on this screen.
     */
    private String userId;

    /**
     * Stays null until the first successful getUser_2 response, so click handlers that read it
     * check for null first.
     */
    private NewUserBen user;
    private MySchoolDataBean mSchoolTeamBean;

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.activity_person_profile2);
    }

    @Override
    protected void initView() {
        rlTitleWhite = (RelativeLayout) findview(R.id.title_root_view);
        rlTitleTran = (RelativeLayout) findview(R.id.title_root_view2);
        llHeader = (LinearLayout) findview(R.id.ll_header);
        mAppBarLayout = (AppBarLayout) findview(R.id.app_bar_layout);
        mTabLayout = (TabLayout) findview(R.id.tab_layout);
        mViewPager = (ViewPager) findview(R.id.view_pager);
        vBg = findview(R.id.v_bg);
        sdBg = (SimpleDraweeView) findview(R.id.sd_bg);
        sdHead = (SimpleDraweeView) findview(R.id.my_head_imgview);
        tvName = (TextView) findview(R.id.tv_name);
        tvComePerson = (TextView) findview(R.id.tv_come_person);
        tvFans = (TextView) findview(R.id.tv_fans);
        llAttention = (LinearLayout) findview(R.id.ll_attention);
        tvAttentions = (TextView) findview(R.id.tv_attentions);
        tvLevel = (TextView) findview(R.id.tv_level);
        tvSignature = (TextView) findview(R.id.tv_signature);
        ivSex = (ImageView) findview(R.id.iv_sex);
        tvBadge = (TextView) findview(R.id.tv_badge);
        llMessage = (LinearLayout) findview(R.id.ll_message);
        tvMessage = (TextView) findview(R.id.tv_message);
        tvAttention = (TextView) findview(R.id.tv_attention);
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

        // Walks all six tab ids, caching each tab's layout, label and indicator by index and
        // routing every tab's clicks to onClick.
        for (int i = 0; i < rl_ids.length; i++) {
            mLayouts[i] = (RelativeLayout) findview(rl_ids[i]);
            mTextViews[i] = (TextView) findview(tv_ids[i]);
            mViews[i] = findview(v_ids[i]);
            mLayouts[i].setOnClickListener(this);
        }

        //读取字体
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/COMMERCB.TTF");
        // Only the five value TextViews get the asset font; their explanation labels keep the
        // default typeface.
        for (int i = 0; i < mdatas_ids.length; i++) {
            mdatas[i] = (TextView) findview(mdatas_ids[i]);
            mdatas[i].setTypeface(typeface);
            mdataExplains[i] = (TextView) findview(mdataExplains_ids[i]);
        }

        rlTeam = (RelativeLayout) findview(R.id.rl_team);
        tvTeamNum = (TextView) findview(R.id.tv_team_num);

        //默认选中自由运动及各组第一项
        mTextViews[0].setSelected(true);
        // Index 4 is the first training tab, matching movenmentExtraType's starting value of 4,
        // just as index 0 matches movenmentType's starting 0.
        mTextViews[4].setSelected(true);
        tvFreedom.setSelected(true);

        setLeftButOnClickLister(this);
        sdHead.setOnClickListener(this);

        llAttention.setOnClickListener(this);
        tvFreedom.setOnClickListener(this);
        tvExtra.setOnClickListener(this);

        tvMessage.setOnClickListener(this);
        tvAttention.setOnClickListener(this);
        rlTeam.setOnClickListener(this);

        tvTeamNum.setText("他的团");
        // The message/follow bar is hidden when the viewed id equals the logged-in user's id, so
        // people cannot follow or message themselves. This reads userId, which onCreate sets
        // before super.onCreate.
        if (MyApplication.getInstances().getUserid().equals(userId)) {
            llMessage.setVisibility(View.GONE);
        } else {
            llMessage.setVisibility(View.VISIBLE);
        }

        //状态栏高度
        final int sysBarHeight = AppUtil.getStatusBarHeight(this);
        // Fades the title bars in as the header scrolls up, but only while the collapsed distance
        // plus the status bar height is still less than the header height. Past that point the
        // alpha is left at its last value.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                /*
                verticalOffset 是整数，再向上滑动，逐渐变小
                直到等于 - 总高度
                即：-verticalOffset 从 0 到 总高度变化
                 */
                if (-verticalOffset + sysBarHeight < llHeader.getHeight()) {
                    // Alpha is the collapsed distance over the background image height. For
                    // example, an offset of -150 with a 600-pixel image gives 150 / 600 = 0.25.
                    rlTitleWhite.setAlpha(-verticalOffset / (float) sdBg.getHeight());
                    title_view.setAlpha(-verticalOffset / (float) sdBg.getHeight());
                }
            }
        });
    }

    /**
     * One title and one fragment, so the pager shows a single tab because getCount returns
     * mFragments.length.
     */
    private String TITLES[] = new String[1];

    private Fragment mFragments[] = new Fragment[1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // userId has to be read before super.onCreate. mViewPager is used right after that call,
        // so this code relies on the base onCreate having already run setContentView and initView,
        // and initView compares userId.
        userId = getIntent().getStringExtra("USERID_KEY");
        super.onCreate(savedInstanceState);

        TITLES[0] = "动态";

        // The dynamics list fragment is built for the same userId, so it shows the viewed person's
        // posts.
        mFragments[0] = new PersonDynamicFragment().createInstance(userId);

        // The adapter maps positions straight into the fixed arrays; TITLES and mFragments must
        // keep the same length.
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


        mTabLayout.setupWithViewPager(mViewPager);

        // Loads the default free-sport data (type 0, steps) once; later loads happen on tab
        // clicks.
        getSevenDataDetail(movenmentType);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-fetching on every resume keeps follow counts and state current after returning from
        // other screens.
        getUser_2();
    }

    private void setUserData() {
        // The overlay view is shown only when a background image URL exists; the image URI is set
        // either way.
        if (TextUtils.isEmpty(user.getBackgroundImage())) {
            vBg.setVisibility(View.GONE);
        } else {
            vBg.setVisibility(View.VISIBLE);
        }

        sdBg.setImageURI(user.getBackgroundImage());

        // Gender "1" shows the male icon; any other value, including null, shows the female icon.
        if ("1".equals(user.getGender())) {
            ivSex.setImageResource(R.drawable.ic_person_man);
        } else {
            ivSex.setImageResource(R.drawable.ic_person_woman);
        }

        sdHead.setImageURI(Uri.parse(user.getPhotoUrl()));
        tvSignature.setText(user.getSignature());
        tvName.setText(user.getNick());
        setTitleTextView(user.getNick());
        tvLevel.setText("LV" + user.getRank());
        tvAttentions.setText(user.getAttention());
        tvFans.setText(user.getFans());
        tvComePerson.setText(user.getVisitors());
        tvBadge.setText(user.getMedal() + "枚");

        // 0 means not followed, 1 means followed and 2 means mutual. Any other value leaves the
        // button text unchanged.
        switch (user.getIsAttention()) {
            case 0:
                tvAttention.setText("关注");
                break;
            case 1:
                tvAttention.setText("已关注");
                break;
            case 2:
                tvAttention.setText("互相关注");
                break;
        }

        // The sport-type chooser appears only when the viewed user's identity is "1" and the local
        // role is non-zero.
        if ("1".equals(user.getIdentity()) && MyConfig.getInstance().getRole() != 0) {
            llSportsChoose.setVisibility(View.VISIBLE);
        } else {
            llSportsChoose.setVisibility(View.GONE);
        }

        // Any identity other than "0" shows the school block and medal divider and fetches school
        // data, so each profile refresh re-fetches it.
        if (!("0".equals(user.getIdentity())) && MyConfig.getInstance().getRole() != 0) {
            //0普通用户1学生2教练
            rlSchool.setVisibility(View.VISIBLE);
            vMedal.setVisibility(View.VISIBLE);
            getSchoolDataDetail();
        } else {
            rlSchool.setVisibility(View.GONE);
            vMedal.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.my_head_imgview:
                // Before the profile has loaded there is no photo URL, so the tap is ignored.
                if (user == null) break;
                //大图显示
                List<String> urls = new ArrayList<>();
                urls.add(user.getPhotoUrl());
                Intent ppIntent = new Intent(mActivity, PicturePreviewActivity.class);
                ppIntent.putStringArrayListExtra("extra_photos", (ArrayList<String>) urls);
                startActivity(ppIntent);
                break;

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

            case R.id.tv_attention:
                setAttention();
                break;

            case R.id.tv_message:
                if (user == null) break;
                // 互相关注后才开放发送私信
                if (user.getIsAttention() == 2) {
                    // The second button reads the typed text. Empty input only shows a toast and
                    // keeps the dialog open; non-empty input closes it and goes to the
                    // sensitive-word check before sending.
                    new TwoButDialog(mActivity, TwoButDialog.MESSAGE_TYPE)
                            .setTwo_but_1Text("取消")
                            .setTwo_but_2Text("确定")
                            .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                                @Override
                                public void onClick(TwoButDialog twoButDialog) {
                                    if (!StringUtils.isEmpty(twoButDialog.getMessage())) {
                                        Logger.d(twoButDialog.getMessage());
                                        twoButDialog.dismiss();
                                        messageIsOk(twoButDialog.getMessage());
                                    } else {
                                        shortToast("请输入消息内容");
                                    }
                                }
                            })
                            .show();
                } else {
                    showSendMessageToast("互相关注后才可发送私信哦~");
                }
                break;

            // Tab position and sport type differ for the free group. rl_1 to rl_4 are positions
            // 0–3 but request types 0, 2, 3, 1, following the type list on getSevenDataDetail. For
            // example, rl_4 highlights position 3 and loads type 1.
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
            case R.id.rl_5:
                // In the training group, position and type coincide, so rl_5 uses 4 and rl_6 uses
                // 5. The choice is stored so that switching back to training reloads the same tab.
                movenmentExtraType = 4;
                changeExtraViews(4);
                getSevenDataDetail(4);
                break;
            case R.id.rl_6:
                movenmentExtraType = 5;
                changeExtraViews(5);
                getSevenDataDetail(5);
                break;

            case R.id.rl_team:
                if (user != null) {
                    Intent intent1 = new Intent(mActivity, MyTeamInMineActivity.class);
                    intent1.putExtra("ID", userId);
                    // Identity is sent to the team screen as an int; a non-numeric identity
                    // becomes 0 through the default argument.
                    intent1.putExtra("Role_school", ConvertToUtils.toInt(user.getIdentity(), 0));
                    starActivity(intent1);
                }
                break;
        }
    }

    /**
     * 改变选项
     *
     * @param index
     */
    private void changeFreedomViews(int index) {
        // Touches only positions 0–3: the chosen tab is marked selected with its indicator shown,
        // and the rest are cleared. Training tabs keep their state.
        for (int i = 0; i < 4; i++) {
            mTextViews[i].setSelected(i == index);
            mViews[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 改变选项
     *
     * @param index
     */
    private void changeExtraViews(int index) {
        // Same as changeFreedomViews but over positions 4–5, so index must be 4 or 5 to select
        // anything.
        for (int i = 4; i < 6; i++) {
            mTextViews[i].setSelected(i == index);
            mViews[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 获取他的学校数据
     */
    public void getSchoolDataDetail() {

        APIServiceImp.getSchoolDataDetail(userId, new Callback<ResponseT<MySchoolDataBean>>() {
            @Override
            public void onResponse(Call<ResponseT<MySchoolDataBean>> call, Response<ResponseT<MySchoolDataBean>> response) {
                // Both the HTTP status and the body's success flag must hold; otherwise the school
                // block keeps its previous contents.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    mSchoolTeamBean = response.body().getData();
                    if (mSchoolTeamBean != null) {
                        sdSchool.setImageURI(mSchoolTeamBean.getSchoolBadge());
                        tvSchoolName.setText(mSchoolTeamBean.getSchoolName());
                        // Identity "2" shows only the faculty. Others get faculty, class number
                        // and "级", so class number 15 yields faculty name plus "15级".
                        if ("2".equals(user.getIdentity())) {
                            tvSchoolClass.setText(mSchoolTeamBean.getFacultyName());
                        } else {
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
     * 获取他的自由运动和训练数据
     * 0 计步 1 健走 2 跑步 3 骑行 4、5 训练数据
     */
    public void getSevenDataDetail(final int type) {

        // The type is captured in the callback, so the reply fills the slots belonging to the
        // requested type rather than those of the current selection.
        APIServiceImp.getSevenDataDetail(type, userId, new Callback<ResponseT<MySportsSevenBean>>() {
            @Override
            public void onResponse(Call<ResponseT<MySportsSevenBean>> call, Response<ResponseT<MySportsSevenBean>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        MySportsSevenBean sevenBean = response.body().getData();
                        if (sevenBean != null) {
                            // Types 0–3 write slots 0–2 and relabel explanations 0 and 2, since
                            // steps and distance-based sports use different units. Types 4–5 write
                            // slots 3–4 only.
                            switch (type) {
                                case 0:
                                    mdatas[0].setText(sevenBean.getStep().getTotalStepedNum());
                                    mdatas[1].setText(sevenBean.getStep().getTotalStepedCalorie());
                                    // "#0.00" always prints two decimals and at least one integer
                                    // digit, so 3.456 becomes "3.46" and 0.5 becomes "0.50".
                                    mdatas[2].setText(new DecimalFormat("#0.00").format(sevenBean.getStep().getTotalStepedDistance()));
                                    mdataExplains[0].setText("近7天步数");
                                    mdataExplains[2].setText("总公里");
                                    break;
                                case 1:
                                    mdatas[0].setText(new DecimalFormat("#0.00").format(sevenBean.getWalking().getTotalWalkDistance()));
                                    mdatas[1].setText(sevenBean.getWalking().getTotalWalkCalorie());
                                    // A null total time is treated as 0 before formatting as
                                    // HH:mm:ss, which avoids unboxing a null Long.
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
                                // Training data only updates its two values; the explanation
                                // labels for slots 3–4 stay as laid out.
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
            }

            @Override
            public void onFailure(Call<ResponseT<MySportsSevenBean>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Last chosen free-sport type (0–3) and training type (4–5). The free/training switch reloads
     * whichever is stored.
     */
    private int movenmentType = 0;
    private int movenmentExtraType = 4;

    /**
     * 他的个人数据
     */
    private void getUser_2() {
        showLoad("加载中...");

        // Fetches the viewed user's profile. On success it replaces user, broadcasts the follow
        // state and redraws the header.
        APIServiceImp.getMyDataDetail(userId, new Callback<ResponseT<NewUserBen>>() {
            @Override
            public void onResponse(Call<ResponseT<NewUserBen>> call, Response<ResponseT<NewUserBen>> response) {
                // The loader is dismissed before the checks, so it closes on every response,
                // including errors.
                dismissload();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        user = response.body().getData();
                        Intent intent = new Intent("ACTION_ATTENTION");
                        //是否取关   true:关注   false:未关注/取关
                        intent.putExtra("VIDEO_GAUNZHU_KEY", user.getIsAttention() != 0 ? true : false);
                        sendBroadcast(intent);
                        setUserData();
                    } else {
                        shortToast(response.body().getMsg());
                    }
                } else {
                    ShowSERToast();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<NewUserBen>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });
    }


    /**
     * 关注操作
     */
    private void setAttention() {
        showLoad("加载中...");

        // A successful follow action re-runs getUser_2 rather than editing the label locally, so
        // the button text and the broadcast come from the server's new state.
        APIServiceImp.addAttention(userId, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Logger.e(response.body().getMsg());
                        getUser_2();
                    } else {
                        shortToast(response.body().getMsg());
                    }
                } else {
                    ShowSERToast();
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                dismissload();
                ShowEreToast();
            }
        });
    }

    /**
     * 检测消息内容
     */
    private void messageIsOk(final String content) {
        // The message is screened on a separate thread; only content that passes is sent,
        // otherwise a toast names the private message as blocked.
        new SensitiveVocabularyThread(mActivity, content, new SensitiveVocabularyThread.SensitiveVocabularyCallBack() {
            @Override
            public void CallBack(boolean isSussic) {
                if (isSussic) {
                    sendMessage(content);
                } else {
                    shortToast(String.format(getString(R.string.sen_st_1), "私信"));
                }
            }
        }).start();
    }

    /**
     * 发送私信操作
     */
    private void sendMessage(String content) {
        // Network availability is checked before showing the loader or calling the API; without a
        // network only a toast appears.
        if (AppUtil.NetworkAvailable(mActivity)) {
            showLoad("发送中...");
            APIServiceImp.sendPrivateMessage(content, userId, new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    dismissload();
                    if (response.isSuccessful()) {
                        if (response.body().isSuccess()) {
                            showSendMessageSussic();
                        } else {
                            showSendMessageFailure(response.body().getMsg());
                        }
                    } else {
                        ShowSERToast();
                    }
                }

                @Override
                public void onFailure(Call<ResponsBase> call, Throwable t) {
                    dismissload();
                    t.printStackTrace();

                    // Socket timeouts get their own toast, and every other failure gets the
                    // general error toast.
                    if (AppUtil.isSocketTimeoutExceptionmessage(t)) {
                        ShowTimeOutToast();
                    } else {
                        ShowEreToast();
                    }
                }
            });
        } else {
            ShowNoNetWortToast();
        }
    }

    /**
     * 显示发送私信成功
     */
    private void showSendMessageSussic() {
        // Success and failure are shown as dialogs rather than toasts; the failure dialog carries
        // the server's message text.
        new TwoButDialog(mActivity).setTitleText("发送成功").setContentText("对方已成功接收您的消息").gonBut_1().show();
    }

    /**
     * 显示发送私信失败
     */
    private void showSendMessageFailure(String message) {
        new TwoButDialog(mActivity).setTitleText("发送失败").setContentText(message).gonBut_1().show();
    }

    private void showSendMessageToast(String message) {
        new TwoButDialog(mActivity).setContentText(message).gonBut_1().show();

    }
}
