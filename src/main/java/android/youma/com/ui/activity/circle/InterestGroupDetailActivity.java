/*
 * Shows one interest group's detail screen: a collapsing header with the group's blurred
 * background, avatar, name, description and counts, a horizontal strip of members, a short list of
 * group activities, and a tabbed pager holding a dynamic fragment and a topic fragment. The group
 * bean comes in as the "BEAN" intent extra, and its id drives every request below. Retrofit calls
 * for detail, members and activities fill the header and lists, and join or quit calls reload
 * them. Pull-to-refresh reruns the three loads and asks both fragments to reload. onResume and
 * onPause bracket a viewing-time measurement that is sent as an analytics event.
 */
package android.youma.com.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.InterestGroupActivityAdapter;
import android.youma.com.adapter.InterestGroupPersonAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.InterestGroupPersonBean;
import android.youma.com.ben.InterestListBean;
import android.youma.com.ben.NewUserBen;
import android.youma.com.ben.TeamActivityBean;
import android.youma.com.ben.WebSearchBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.GeneralWebActivity;
import android.youma.com.ui.activity.WebActivity;
import android.youma.com.ui.activity.find.TeamActivityDetailActivity;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.ui.fragment.circle.InterestGroupDynamicFragment;
import android.youma.com.ui.fragment.circle.InterestGroupTopicFragment;
import android.youma.com.ui.pop.ExitInterestGroupPopuWindow;
import android.youma.com.ui.pop.PublishDynamicPopuWindow;
import android.youma.com.util.AllCode;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.frescoUtils.ImageLoader;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.DisplayUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 兴趣组详情
 */

public class InterestGroupDetailActivity extends BaseActivity implements View.OnClickListener, IOnItemClick {
    /**
     * Enabled only while the app bar is fully expanded, as set by the offset listener in initView;
     * only the detail request's callbacks stop its spinner.
     */
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private AppBarLayout mAppBarLayout;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Two copies of the publish and more icons, one per title bar; setData sets icon and
     * visibility on both, but initView attaches click listeners only to ivPublishDynamic and
     * ivMore.
     */
    private ImageView ivPublishDynamic, ivMore, ivPublishDynamic2, ivMore2, ivBg;
    /**
     * rlTitleWhite is faded in by the offset listener as the header collapses.
     */
    private RelativeLayout rlTitleWhite, rlTitleTran;

    private SimpleDraweeView sdHead;
    private TextView tvTitle, tvContent, tvPersonNum, tvDynamicNum;
    private LinearLayout llPerson,llHeader;
    private RecyclerView rvPerson;
    private InterestGroupPersonAdapter mInterestGroupPersonAdapter;
    /**
     * Seeds the member adapter; later responses hand the adapter a new list through its setter
     * instead of filling this one.
     */
    private List<InterestGroupPersonBean> mInterestGroupPersonBeanList = new ArrayList<>();

    private ImageView ivActivity;
    private TextView tvActivity;
    private RecyclerView rvActivity;
    private InterestGroupActivityAdapter mInterestGroupActivityAdapter;
    /**
     * Seeds the activity adapter in the same way; responses replace the adapter's list through
     * setTeamActivityBeanList.
     */
    private List<TeamActivityBean> mTeamActivityBeanList = new ArrayList<>();

    private PublishDynamicPopuWindow mPublishDynamicPopuWindow;
    private ExitInterestGroupPopuWindow mExitInterestGroupPopuWindow;

    /**
     * The current group. getDetailData replaces it wholesale, and its id and name feed every
     * request, intent and analytics event here.
     */
    private InterestListBean mInterestListBean;
    /**
     * Index 0 is the dynamic tab and index 1 the topic tab; titles, fragments and the refresh-time
     * casts all rely on that order.
     */
    private String[] TITLES = new String[2];
    private Fragment[] mFragments = new Fragment[2];

    /**
     * starTime stays 0 until the first onResume, and onPause sends an event only when it is
     * nonzero; duration is in milliseconds.
     */
    private long duration = 0;
    private long starTime = 0l;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_interest_group_detail);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);

        rlTitleWhite = (RelativeLayout) findview(R.id.title_root_view);
        rlTitleTran = (RelativeLayout) findview(R.id.title_root_view2);


        llHeader = (LinearLayout) findview(R.id.ll_header);
        mAppBarLayout = (AppBarLayout) findview(R.id.app_bar_layout);
        mTabLayout = (TabLayout) findview(R.id.tab_layout);
        mViewPager = (ViewPager) findview(R.id.view_pager);

        ivPublishDynamic = (ImageView) findview(R.id.iv_new_dynamic);
        ivMore = (ImageView) findview(R.id.iv_more);
        ivPublishDynamic2 = (ImageView) findview(R.id.iv_new_dynamic2);
        ivMore2 = (ImageView) findview(R.id.iv_more2);

        ivBg = (ImageView) findview(R.id.iv_top_bg);
        sdHead = (SimpleDraweeView) findview(R.id.my_head_imgview);
        tvTitle = (TextView) findview(R.id.tv_title);
        tvContent = (TextView) findview(R.id.tv_content);
        tvPersonNum = (TextView) findview(R.id.tv_person_num);
        tvDynamicNum = (TextView) findview(R.id.tv_dynamic_num);
        llPerson = (LinearLayout) findview(R.id.ll_person);
        rvPerson = (RecyclerView) findview(R.id.recyclerview_person);

        ivActivity = (ImageView) findview(R.id.iv_activity);
        tvActivity = (TextView) findview(R.id.tv_activity_num);
        rvActivity = (RecyclerView) findview(R.id.rv_activity);


        ivPublishDynamic.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        llPerson.setOnClickListener(this);
        ivActivity.setOnClickListener(this);

        // Status bar height in pixels, captured once for the offset math below.
        int sysBarHeight = AppUtil.getStatusBarHeight(this);
        //监听伸缩位置
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 when the app bar is fully expanded and negative as it
                // collapses, so a pull starts a refresh only when the header is fully shown.
                if (verticalOffset >= 0) {
                    mSwipeRefreshLayout.setEnabled(true);
                } else {
                    mSwipeRefreshLayout.setEnabled(false);
                }

                // Fades only while the scrolled distance plus the status bar is below the header
                // height; past that, alpha keeps its last value. Example: ivBg 600px, title bar
                // 150px, status bar 60px gives a divisor of 390, so an offset of -195 gives alpha
                // 0.5.
                if ((-verticalOffset + sysBarHeight )< llHeader.getHeight()) {
                    rlTitleWhite.setAlpha((-verticalOffset +0.0f) /(ivBg.getHeight() - rlTitleWhite.getHeight()-sysBarHeight));
                    // title_view gets the same alpha, so both title layers fade together.
                    title_view.setAlpha((-verticalOffset +0.0f) /(ivBg.getHeight() - rlTitleWhite.getHeight()-sysBarHeight));
                }

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bean is read before super.onCreate runs.
        mInterestListBean = (InterestListBean) getIntent().getSerializableExtra("BEAN");
        super.onCreate(savedInstanceState);
        // setData first shows the copy passed in the intent, then getDetailData replaces it with
        // the server's copy.
        if (mInterestListBean != null) {
            setData();
            getDetailData();
        }

        TITLES[0] = "动态";
        TITLES[1] = "话题";
        // Each fragment is built with the group id so it loads that group's content.
        mFragments[0] = new InterestGroupDynamicFragment().createInstance(mInterestListBean.getId());
        mFragments[1] = new InterestGroupTopicFragment().createInstance(mInterestListBean.getId());
        // The adapter records in mFragments the instances the pager actually shows, so refreshData
        // in the refresh listener reaches the same fragments the pager shows.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Called only when the fragment manager has no fragment for this position yet, so
                // it returns the instance built in onCreate.
                return mFragments[position];
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // super.instantiateItem returns a fragment the manager already holds for this
                // position, or otherwise the one from getItem.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                mFragments[position] = fragment;
                return fragment;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

            @Override
            public int getCount() {
                // Always two pages, one per TITLES entry.
                return mFragments.length;
            }
        });
        // The tabs take their labels from getPageTitle, so the pager must have its adapter before
        // this call.
        mTabLayout.setupWithViewPager(mViewPager);

        mInterestGroupPersonAdapter = new InterestGroupPersonAdapter(mActivity, mInterestGroupPersonBeanList);
        LinearLayoutManager personLayoutManager = new LinearLayoutManager(this);
        personLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPerson.setLayoutManager(personLayoutManager);
        rvPerson.setAdapter(mInterestGroupPersonAdapter);
        // First page of ten members for the horizontal strip.
        getMemberList();

        mInterestGroupActivityAdapter = new InterestGroupActivityAdapter(mActivity, mTeamActivityBeanList, this);
        rvActivity.setLayoutManager(new LinearLayoutManager(mActivity));
        rvActivity.setAdapter(mInterestGroupActivityAdapter);
        // First page of three activities; the full list opens from iv_activity.
        getActivitydata();

        //刷新
        mSwipeRefreshLayout.setProgressViewEndTarget(false, DisplayUtil.dip2px(mActivity, 105));
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The three reloads run in parallel, and only the detail request stops the
                // spinner, whatever the other two do.
                getDetailData();
                getMemberList();
                getActivitydata();

                // Casts follow the index order fixed in onCreate; each fragment reloads its own
                // list.
                InterestGroupDynamicFragment interestGroupDynamicFragment = (InterestGroupDynamicFragment) mFragments[0];
                if (interestGroupDynamicFragment != null) {
                    interestGroupDynamicFragment.refreshData();
                }
                InterestGroupTopicFragment interestGroupTopicFragment = (InterestGroupTopicFragment) mFragments[1];
                if (interestGroupTopicFragment != null) {
                    interestGroupTopicFragment.refreshData();
                }

            }
        });

    }


    /**
     * 获取详情
     */
    private void getDetailData() {
        APIServiceImp.getInterestGroupDetail(mInterestListBean.getId(), new retrofit2.Callback<ResponseT<InterestListBean>>() {
            @Override
            public void onResponse(Call<ResponseT<InterestListBean>> call, Response<ResponseT<InterestListBean>> response) {
                // On an unsuccessful status or body, or on null data, the previous bean and header
                // stay as they were, but the spinner is still stopped.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    InterestListBean data = response.body().getData();
                    if (data != null) {
                        mInterestListBean = data;
                        setData();
                    }

                }
                mSwipeRefreshLayout.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<ResponseT<InterestListBean>> call, Throwable t) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void setData() {
        // The blurred background is loaded only for values starting with "http"; otherwise ivBg
        // keeps its current image.
        if (!TextUtils.isEmpty(mInterestListBean.getBackgroundImage()) && mInterestListBean.getBackgroundImage().startsWith("http")) {
            ImageLoader.loadImageViewBlur(ivBg, mInterestListBean.getBackgroundImage());
        }
        sdHead.setImageURI(mInterestListBean.getHeadImage());

        tvTitle.setText(mInterestListBean.getName());
        tvContent.setText(mInterestListBean.getDescription());
        tvPersonNum.setText(mInterestListBean.getJoinNum());
        tvDynamicNum.setText(mInterestListBean.getDynamicNum());

        // "0" means the user has not joined. The more icons, which open the exit popup, are hidden
        // and the publish icons switch to the join artwork. Any other value, including null, is
        // treated as joined.
        if ("0".equals(mInterestListBean.getIsJoin())) {
            ivMore2.setVisibility(View.GONE);
            ivMore.setVisibility(View.GONE);
            ivPublishDynamic.setImageResource(R.drawable.ic_join_interest_dynamic_black);
            ivPublishDynamic2.setImageResource(R.drawable.ic_join_interest_dynamic);
        } else {
            ivMore2.setVisibility(View.VISIBLE);
            ivMore.setVisibility(View.VISIBLE);
            ivPublishDynamic.setImageResource(R.drawable.ic_new_interest_dynamic_black);
            ivPublishDynamic2.setImageResource(R.drawable.ic_new_interest_dynamic);
        }


    }

    /**
     * 人列表
     */
    private void getMemberList() {
        // Page 1, size 10; the result replaces the adapter's list, and notifyDataSetChanged
        // redraws the strip.
        APIServiceImp.getInterrestMemberList(mInterestListBean.getId(), 1, 10, new retrofit2.Callback<ResponseT<ResurtT<InterestGroupPersonBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<InterestGroupPersonBean>>> call, Response<ResponseT<ResurtT<InterestGroupPersonBean>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<InterestGroupPersonBean> data = response.body().getData();
                    mInterestGroupPersonAdapter.setInterestGroupPersonBeanList(data.getResult());
                    mInterestGroupPersonAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<InterestGroupPersonBean>>> call, Throwable t) {
                // A failure is only logged, so the strip keeps its previous members.
                t.printStackTrace();
            }
        });
    }

    public void getActivitydata() {
        // Page 1, size 3; the result replaces the adapter's list the same way as the member strip.
        APIServiceImp.getInterestGroupActivity(mInterestListBean.getId(),1, 3, new retrofit2.Callback<ResponseT<ResurtT<TeamActivityBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<TeamActivityBean>>> call, Response<ResponseT<ResurtT<TeamActivityBean>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<TeamActivityBean> data = response.body().getData();
                    mInterestGroupActivityAdapter.setTeamActivityBeanList(data.getResult());
                    mInterestGroupActivityAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<TeamActivityBean>>> call, Throwable t) {
                t.printStackTrace();

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the title back button, the icons and header views registered in initView, and
        // the ids from the two popups, which are built with this activity as their listener.
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.fl_photo:
                Intent go_releasce_intent = new Intent(mActivity, ReleaseCircleActivity.class);
                go_releasce_intent.putExtra("iGroupId",mInterestListBean.getId());
                // The result only passes through onActivityResult to super and
                // UMShareAPI. Nothing here reloads the list for it.
                startActivityForResult(go_releasce_intent,AllCode.RELEASEcIRCLE_SUSSIC);
                // The publish popup is dismissed only after the release screen has been launched.
                mPublishDynamicPopuWindow.dismiss();
                break;
            case R.id.fl_video:
                NewUserBen user = SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid());
                // An unparsable rank defaults to 1, so it is blocked. For example, rank "3"
                // passes, while "1" or "abc" shows the LV2 toast and opens nothing.
                if (ConvertToUtils.toInt(user.getRank(), 1) < 2) {
                    shortToast("达到LV2级才能发布视频哟~");
                    return;
                }
                Intent go_releasce_video_intent = new Intent(mActivity, ReleaseCircleVideoActivity.class);
                go_releasce_video_intent.putExtra("iGroupId",mInterestListBean.getId());
                startActivityForResult(go_releasce_video_intent,AllCode.RELEASEcIRCLE_SUSSIC);
                mPublishDynamicPopuWindow.dismiss();
                break;
            case R.id.iv_new_dynamic:
                if (mInterestListBean != null) {
                    // Tapping publish while not joined sends a join request instead of opening the
                    // popup; the popup is created on first use and reused.
                    if ("0".equals(mInterestListBean.getIsJoin())) {//未加入，不能发表动态
                        joinInterest();
                        break;
                    } else {
                        if (mPublishDynamicPopuWindow == null) {
                            mPublishDynamicPopuWindow = new PublishDynamicPopuWindow(mActivity, this);
                        }
                        mPublishDynamicPopuWindow.showPopWin(mActivity);
                    }
                }
                break;
            case R.id.iv_more:
                // Created on first use and reused; choosing exit comes back as type 2 in
                // onItemClick, which asks for confirmation.
                if (mExitInterestGroupPopuWindow == null) {
                    mExitInterestGroupPopuWindow = new ExitInterestGroupPopuWindow(mActivity, this);
                }
                mExitInterestGroupPopuWindow.showPopWin(mActivity);
                break;
            case R.id.ll_person:
                Intent intent = new Intent(mActivity, InterestGroupMemberActivity.class);
                // The member screen gets the whole bean, while the activity screen below gets only
                // the id.
                intent.putExtra("BEAN", mInterestListBean);
                starActivity(intent);
                break;
            case R.id.iv_activity://活动
                Intent intenta = new Intent(mActivity, InterestGroupActivityActivity.class);
                intenta.putExtra("ID", mInterestListBean.getId());
                starActivity(intenta);
                break;

        }
    }

    /**
     * 加入兴趣组
     */
    private void joinInterest() {
        // The loading dialog is closed in both callbacks, so it never stays up after the call
        // ends.
        showLoad("加入中...");
        APIServiceImp.joinInterestGroup(mInterestListBean.getId(), new retrofit2.Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                if (response.isSuccessful() && response.body().isRealSuccess()) {
                    // On success, reloading the detail flips isJoin, so setData swaps the icons;
                    // the member strip reloads to show the new member.
                    getDetailData();
                    getMemberList();
                } else if (response.body() != null) {
                    // A failed response with a body shows the server's message; with no body,
                    // nothing is shown.
                    shortToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                dismissload();
            }
        });
    }

    @Override
    public void onItemClick(int position, int type, Object o) {
        // Type 2 is the exit choice and needs confirmation before quitting; type 1 is a tap on an
        // activity row; other types are ignored.
        if (type == 2) {
            new TwoButDialog(mActivity)
                    .setContentText("你确定退出当前兴趣组吗?")
                    .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                        @Override
                        public void onClick(TwoButDialog twoButDialog) {
                            twoButDialog.dismiss();
                            quitInterestGroup();
                        }
                    }).show();
        } else if (type == 1) {//点击活动
            TeamActivityBean activityBean = (TeamActivityBean) o;
            // "1" opens a plain web page with the activity's URL and title, "2" opens the sign-up
            // detail screen as a non-creator, and the third label fetches its URL from the server
            // first; any other type does nothing.
            switch (activityBean.getType()) {
                case "1"://纯展示
                    Intent serviceIntent = new Intent(this, GeneralWebActivity.class);
                    serviceIntent.putExtra("WEB_URL", activityBean.getHtmlUrl());
                    serviceIntent.putExtra("WEB_TITLE", activityBean.getTitle());
                    startActivity(serviceIntent);
                    break;
                case "2"://报名活动
                    Intent intent1 = new Intent(this, TeamActivityDetailActivity.class);
                    intent1.putExtra("BEAN", activityBean);
                    intent1.putExtra("isCreater", false);
                    startActivity(intent1);
                    break;
                case "一校一品":
                    getActivtyUrl();
                    break;
            }
        }
    }

    /**
     * 一校一品
     */
    private void getActivtyUrl() {
        // Asks the server for the page URL for a fixed id, then opens it in WebActivity.
        APIServiceImp.activityUrl("2c9293025d3f081e015d3f1fd1a30021".trim(), new retrofit2.Callback<ResponseT<WebSearchBean>>() {
            @Override
            public void onResponse(Call<ResponseT<WebSearchBean>> call, Response<ResponseT<WebSearchBean>> response) {
                // A response with no body, such as an HTTP error, is ignored without a message.
                if (response.body() == null) {
                    return;
                }
                if (response.body().isSuccess()) {
                    WebSearchBean webSearchBean = response.body().getData();
                    // An empty URL opens nothing.
                    if (!TextUtils.isEmpty(webSearchBean.getHtmlUrl())) {
                        Intent intent = new Intent(mActivity, WebActivity.class);
                        intent.putExtra("WEB_URL", webSearchBean.getHtmlUrl());
                        startActivity(intent);
                    }
                } else {
                    shortToast(response.body().getMsg());
                }

            }

            @Override
            public void onFailure(Call<ResponseT<WebSearchBean>> call, Throwable t) {
                t.printStackTrace();
                // A network failure shows the base class's timeout toast.
                ShowTimeOutToast();

            }
        });
    }

    /**
     * 移除兴趣组
     */
    private void quitInterestGroup() {
        // Same flow as joining: on success, reloading the detail flips isJoin to not joined, so
        // setData hides the more icons and shows the join artwork.
        showLoad("退出中...");
        APIServiceImp.quitInterestGroup(mInterestListBean.getId(), new retrofit2.Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                if (response.isSuccessful() && response.body().isRealSuccess()) {
                    getDetailData();
                    getMemberList();
                } else if (response.body() != null) {
                    shortToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                dismissload();
            }
        });
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are passed to UMShareAPI so the share SDK gets callbacks from screens it
        // launched.
        super.onActivityResult(requestCode, resultCode, data);

        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // The start time resets on every resume, so each visible span is measured on its own.
        starTime = System.currentTimeMillis();
        super.onResume();
    }

    @Override
    protected void onPause() {
        if (starTime != 0l){
            // Milliseconds become whole seconds by integer division. For example, 12,750 ms
            // becomes 12, which is sent with the group's id and name as the event value.
            duration = System.currentTimeMillis() - starTime ;
            Map<String, String> map_value = new HashMap<String, String>();
            map_value.put("type", "单个兴趣组浏览时长");
            map_value.put("dataId", mInterestListBean.getId());
            map_value.put("interestName", mInterestListBean.getName());
            MobclickAgent.onEventValue(mActivity, "CircleInterestTime", map_value, ConvertToUtils.toInt(""+(duration / 1000), 0));
        }
        super.onPause();
    }
}
