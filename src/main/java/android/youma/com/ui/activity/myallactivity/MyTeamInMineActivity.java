/*
 * Lists team pages, either the user's own or, when an "ID" extra is given, another user's, loaded
 * page by page into a RecyclerView. onCreate wires the adapter, an optional school header, a
 * bottom-scroll listener and pull-to-refresh, then asks for page 1. Both listeners go through
 * loadData, which clears or appends depending on its clean flag. mPageNum is shared between the
 * scroll listener and the response callbacks, which step it back when a page brings nothing. The
 * header is added only when the intent role and the stored role are both non-zero, and getTeamData
 * fills it with a separate request.
 */
package android.youma.com.ui.activity.myallactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MyOfficialTeamAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.ben.SchoolTeamBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.find.OfficialTeamDetailActivity;
import android.youma.com.util.AllCode;
import android.youma.com.util.CommonUtils;
import android.youma.com.util.MyConfig;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyTeamInMineActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<OfficialTeamBean> {
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private MyOfficialTeamAdapter mMyOfficialTeamAdapter;
    //防止多次调用onScroll方法
    private boolean mIsFirstTimeTouchBottom = true;
    private FrameLayout flNodata;
    private ImageView ivNodata;
    private TextView tvNodata;
    /**
     * Holds only the most recent page returned by loadData, because each success replaces it with
     * that page's results; the adapter keeps the accumulated items.
     */
    List<OfficialTeamBean> mOfficialTeamBeanList = new ArrayList<>();
    /**
     * Last page requested. A bottom-scroll load bumps it before the request, and it is stepped
     * back when that page comes back empty or fails, so the same page is asked for again.
     */
    private int mPageNum = 1;
    private String userId;
    private View headerView;
    private SimpleDraweeView sdHead;
    private TextView tvName;
    private TextView tvDay;
    private TextView tvSum;
    /**
     * Role passed as "Role_school". 0, which is also the default when the extra is missing, means
     * no school header and lets the empty-state view appear.
     */
    private int role;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_team_in_mine);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        mRecyclerView = (RecyclerView) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        ivNodata = (ImageView) findview(R.id.iv_no_data);
        tvNodata = (TextView) findview(R.id.tv_no_data);
        // A null userId (no "ID" extra) means the user's own teams, and that choice sets both the
        // title and the empty-state text.
        if (userId == null) {
            setTitleTextView("我的团");
            tvNodata.setText("还没有加入大众团哦，快去看看吧");
        } else {
            setTitleTextView("TA的团");
            tvNodata.setText("TA还没有加入大众团哦");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate so userId is already set when initView runs
        // and chooses the title; mRecyclerView, used right after, is bound there too.
        userId = getIntent().getStringExtra("ID");
        role = getIntent().getIntExtra("Role_school", 0);
        super.onCreate(savedInstanceState);
        mMyOfficialTeamAdapter = new MyOfficialTeamAdapter(mActivity, mOfficialTeamBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMyOfficialTeamAdapter);
        // The header needs both roles to be non-zero, and the null check keeps it from being added
        // twice. The school detail is requested only in that case.
        if (headerView == null && role != 0 && MyConfig.getInstance().getRole() != 0) {
            headerView = LayoutInflater.from(mActivity).inflate(R.layout.include_header_my_team_inmine, mRecyclerView, false);
            mMyOfficialTeamAdapter.setHeaderView(headerView);
            sdHead = (SimpleDraweeView) headerView.findViewById(R.id.iv_img_circle);
            tvName = (TextView) headerView.findViewById(R.id.tv_name);
            tvDay = (TextView) headerView.findViewById(R.id.tv_day_distance);
            tvSum = (TextView) headerView.findViewById(R.id.tv_sum_distance);
            getTeamData();
        }
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // A load starts only at the bottom while no refresh is running, so the spinner
                // also guards against overlapping page requests. The first bottom hit after
                // creation or a refresh only clears the flag, and the next hit loads. With
                // mPageNum 1, that hit sets it to 2 and requests page 2.
                boolean isSlideToBottom = CommonUtils.isSlideToBottom(recyclerView);
                if (!mSwipeRefreshLayout.isRefreshing() && isSlideToBottom) {
                    if (!mIsFirstTimeTouchBottom) {
                        mPageNum = mPageNum + 1;
                        mSwipeRefreshLayout.setRefreshing(true);
                        loadData(mPageNum, false);
                    } else {
                        mIsFirstTimeTouchBottom = false;
                    }
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-arms the skip-first-bottom behaviour, since the list restarts from page 1.
                mIsFirstTimeTouchBottom = true;
                loadData(1, true);
            }
        });
        loadData(1, true);
    }

    public void loadData(int pageNum, boolean clean) {
        APIServiceImp.myTeamList(pageNum, page_size, "", "1", userId, new Callback<ResponseT<ResurtT<OfficialTeamBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<OfficialTeamBean>>> call, Response<ResponseT<ResurtT<OfficialTeamBean>>> response) {
                try {
                    // A null body throws here and lands in the catch, which only stops the
                    // spinner. A body that reports failure also only stops the spinner and leaves
                    // mPageNum as it was.
                    if (response.body().isSuccess()) {
                        ResurtT<OfficialTeamBean> data = response.body().getData();
                        if (data.getTotal() == 0) {
                            // While the school header is on screen the empty view stays hidden, so
                            // the header remains visible above an empty list.
                            if (role == 0 || (MyConfig.getInstance().getRole()) == 0) {
                                flNodata.setVisibility(View.VISIBLE);
                                mSwipeRefreshLayout.setVisibility(View.GONE);
                            }
                            // Total 0 hands the adapter a fresh empty list, so earlier pages
                            // disappear even on a scroll load.
                            mMyOfficialTeamAdapter.setOfficialTeamBeanList(new ArrayList<>());
                            mMyOfficialTeamAdapter.notifyDataSetChanged();
                        } else {
                            // A refresh resets the counter and empties both lists before the new
                            // page is added, so refreshed items are not appended to stale ones.
                            if (clean) {
                                mPageNum = 1;
                                mOfficialTeamBeanList.clear();
                                mMyOfficialTeamAdapter.clearData();
                            }
                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mOfficialTeamBeanList = data.getResult();
                            // An empty page past the end steps the counter back. With mPageNum 3
                            // and no items it returns to 2, and the next bottom hit asks for 3
                            // again.
                            if (data.getResult().size() == 0) {
                                mPageNum = mPageNum - 1;
                            } else {
                                // addlist appends this page to what the adapter already holds.
                                mMyOfficialTeamAdapter.addlist(mOfficialTeamBeanList);
                                mMyOfficialTeamAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<OfficialTeamBean>>> call, Throwable t) {
                t.printStackTrace();
                // A failed refresh keeps mPageNum, since clean loads always request page 1.
                if (!clean) {
                    // The failed page was never shown, so the next bottom scroll asks for it again.
                    mPageNum = mPageNum - 1;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position, int type, OfficialTeamBean bean) {
        // Opens the detail screen with the tapped bean and the normal team type; position and type
        // are not used.
        Intent intent = new Intent(mActivity, OfficialTeamDetailActivity.class);
        intent.putExtra("BEAN", bean);
        intent.putExtra("TEAM_TYPE", AllCode.teamTypeNormal);
        startActivity(intent);
    }

    public void getTeamData() {
        // Fetches the school team for userId and fills the header views found in onCreate, so it
        // must run only after those lookups.
        APIServiceImp.getSchoolTeamDetail(userId, new Callback<ResponseT<SchoolTeamBean>>() {
            @Override
            public void onResponse(Call<ResponseT<SchoolTeamBean>> call, Response<ResponseT<SchoolTeamBean>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    SchoolTeamBean mSchoolTeamBean = response.body().getData();
                    if (mSchoolTeamBean != null) {
                        sdHead.setImageURI(mSchoolTeamBean.getSchoolBadge());
                        tvName.setText(mSchoolTeamBean.getSchoolName());
                        // Html.fromHtml colours just the number. A day distance of 3.5 renders as
                        // 今日运动3.5公里 with 3.5 in #33CC9A.
                        String day = "今日运动<font color = \"#33CC9A\">" + mSchoolTeamBean.getDayDistance() + "</font>公里";
                        tvDay.setText(Html.fromHtml(day));
                        String sum = "累计运动<font color = \"#33CC9A\">" + mSchoolTeamBean.getSumDistance() + "</font>公里";
                        tvSum.setText(Html.fromHtml(sum));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<SchoolTeamBean>> call, Throwable t) {
                // On failure the header keeps whatever texts the layout gives it.
                t.printStackTrace();
            }
        });
    }
}
