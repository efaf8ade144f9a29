/*
 * Shows a two-column grid of teaching videos for one second-level tag and lets the user narrow it
 * by stage, difficulty and technique, switch to a sibling tag, search, or open the record and
 * download screens. The tag and its siblings arrive as intent extras. Every filter choice in
 * onItemClick updates the shared filter ids and reloads page 1 through loadData, and swipe refresh
 * does the same. Reaching the bottom of the grid loads the next page. Paging state is kept in
 * mPageNum and mIsFirstTimeTouchBottom, which the scroll listener and loadData's callbacks both
 * adjust.
 */
package android.youma.com.ui.activity.video;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.VideoHotAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MotionSecondTagBean;
import android.youma.com.ben.VideoListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseD;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.myallactivity.MyDownlaodActivity;
import android.youma.com.ui.pop.MotionDegreeFilterPopuWindow;
import android.youma.com.ui.pop.MotionTitleFilterPopuWindow;
import android.youma.com.ui.pop.TitleMorePopuWindow;
import android.youma.com.util.CommonUtils;
import android.youma.youmalible.lister.MyOnItemLister;
import android.youma.youmalible.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 二级标签视频列表页
 */
public class MotionTeachVideoListActivity extends BaseActivity implements
        IOnItemClick, View.OnClickListener, MyOnItemLister {
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    VideoHotAdapter mVideoHotAdapter;
    /**
     * The list handed to the adapter when it is built; loadData later points this field at each
     * fetched page while the adapter keeps its own items.
     */
    private List<VideoListBean> mVideoListBeanList = new ArrayList<>();
    private boolean mIsFirstTimeTouchBottom = true;// 用于判断是否是第一次到了底部
    private int mPageNum = 1; // 请求那一页的数据
    RelativeLayout rlBack;
    private MotionSecondTagBean mMotionSecondTagBean;
    /**
     * Sibling tags from the launching intent, offered by the title filter popup.
     */
    private List<MotionSecondTagBean> mMotionSecondTagBeanList = new ArrayList<>();
    ImageView ivSearch;
    TextView tvTitle;
    MotionTitleFilterPopuWindow mMotionTitleFilterPopuWindow;
    TitleMorePopuWindow mTitleMorePopuWindow;
    FrameLayout flMore;
    TextView tvPhase;//阶段
    TextView tvDifficult;//难度
    TextView tvTechnology;//技术
    FrameLayout flTechnology;//技术
    MotionDegreeFilterPopuWindow mMotionPhaseFilterPopuWindow;
    MotionDegreeFilterPopuWindow mMotionTechnologyFilterPopuWindow;
    MotionDegreeFilterPopuWindow mMotionDifficultFilterPopuWindow;
    /**
     * Options for the three filter popups. Each request fills its list and puts a no-limit entry
     * with a null id first; while a list is still empty, its popup will not open.
     */
    private List<MotionSecondTagBean> mPhaseBeanList = new ArrayList<>();
    private List<MotionSecondTagBean> mDifficultBeanList = new ArrayList<>();
    private List<MotionSecondTagBean> mTechnologyBeanList = new ArrayList<>();
    /**
     * Filter ids sent with each list request, for difficulty, stage and technique in that order;
     * null means that filter is off. classifyId is the current tag's id.
     */
    private String gradeId;
    private String stageId;
    private String technicalTypesId;
    private String classifyId;
    private String mType = "1";//1表示全部 2表示非全部
    private FrameLayout flNodata;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_motion_teach_video_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so the tag, its siblings and classifyId are
        // set before the base class runs; a missing BEAN extra makes getId throw a
        // NullPointerException.
        mMotionSecondTagBean = (MotionSecondTagBean) getIntent().getSerializableExtra("BEAN");
        mMotionSecondTagBeanList = (List<MotionSecondTagBean>) getIntent().getSerializableExtra("LIST");
        classifyId = mMotionSecondTagBean.getId();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) findview(R.id.recycleview);
        rlBack = ((RelativeLayout) findview(R.id.left_but_view));
        tvTitle = ((TextView) findview(R.id.title_name_view));
        flMore = ((FrameLayout) findview(R.id.fl_more));
        ivSearch = ((ImageView) findview(R.id.iv_search));
        tvPhase = ((TextView) findview(R.id.tv_phase));
        tvDifficult = ((TextView) findview(R.id.tv_difficult));
        tvTechnology = ((TextView) findview(R.id.tv_technology));
        flTechnology = ((FrameLayout) findview(R.id.fl_technology));
        flNodata = ((FrameLayout) findview(R.id.fl_no_data));
        rlBack.setOnClickListener(this);
        tvTitle.setOnClickListener(this);
        flMore.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        tvPhase.setOnClickListener(this);
        tvDifficult.setOnClickListener(this);
        tvTechnology.setOnClickListener(this);
        tvTitle.setText(mMotionSecondTagBean.getName());
        // The loading indicator shown here is closed only by the stage-list callback in
        // getDegreeData, on success or failure, and not by loadData.
        showLoad("加载中");
        // A tag named 全部 means all videos: type 1 is sent, and the technique filter is hidden
        // because technique options are fetched per tag.
        if (mMotionSecondTagBean.getName().equals("全部")) {
            mType = "1"; //类型 1全部 2二级标签
            flTechnology.setVisibility(View.GONE);
        } else {
            mType = "2";
            flTechnology.setVisibility(View.VISIBLE);
            getTechonologyList();
        }
        // Two-column grid with a 2 dp gap, converted to pixels by dip2px, between the columns.
        SpaceItemDecorationHot spaceItemDecorationHot = new SpaceItemDecorationHot(DisplayUtil.dip2px(mActivity, 2));
        mVideoHotAdapter = new VideoHotAdapter(mActivity, mVideoListBeanList, this);
        mRecyclerView.addItemDecoration(spaceItemDecorationHot);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRecyclerView.setAdapter(mVideoHotAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Nothing happens while a refresh is running. After start or a pull refresh, the
                // first bottom reach only clears the flag, and each later reach asks for the next
                // page. Example: after page 1, the first reach does nothing, the second loads page
                // 2 and the third page 3.
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                if (mSwipeRefreshLayout.isRefreshing() || !isBottom) {
                    return;
                }
                if (!mIsFirstTimeTouchBottom) {
                    mPageNum = mPageNum + 1;
                    loadData(mPageNum, false);
                } else {
                    mIsFirstTimeTouchBottom = false;
                }
            }
        });
        // 下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Reset so the first bottom reach after this refresh is ignored again.
                mIsFirstTimeTouchBottom = true;
                loadData(1, true);
            }
        });
        loadData(1, true);
        getDegreeData();
    }

    /**
     * Fetches one page for the current tag, type and filter ids. With clean true the grid is
     * replaced and mPageNum is reset to 1; with false the results are appended. pageNum is sent as
     * given, and mPageNum is changed here only on a reset, an empty page or a failed append, which
     * undoes the scroll listener's increment.
     */
    public void loadData(final int pageNum, final boolean clean) {
        APIServiceImp.motionTeachVideoList(classifyId, gradeId, stageId, technicalTypesId, mType, pageNum,
                page_size, new Callback<ResponseT<ResurtT<VideoListBean>>>() {
                    @Override
                    public void onResponse(Call<ResponseT<ResurtT<VideoListBean>>> call,
                                           Response<ResponseT<ResurtT<VideoListBean>>> response) {
                        try {
                            if (response.body().isSuccess()) {
                                // The old items are cleared only after a successful response, so a
                                // failed refresh leaves them on screen.
                                if (clean) {
                                    mPageNum = 1;
                                    mVideoListBeanList.clear();
                                    mVideoHotAdapter.clearData();
                                }
                                ResurtT<VideoListBean> data = response.body().getData();
                                // A total of zero swaps the list for the no-data view; any other
                                // total shows the list again.
                                if (data.getTotal() == 0) {
                                    flNodata.setVisibility(View.VISIBLE);
                                    mSwipeRefreshLayout.setVisibility(View.GONE);
                                } else {
                                    flNodata.setVisibility(View.GONE);
                                    mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                                    mVideoListBeanList = data.getResult();
                                    // An empty page past the end undoes the scroll listener's
                                    // increment, so the next bottom reach asks for the same page
                                    // number again. Example: page 4 returns nothing, mPageNum
                                    // drops back to 3, and the next reach asks for 4 again.
                                    if (data.getResult().size() == 0) {
                                        mPageNum = mPageNum - 1;
                                    } else {
                                        mVideoHotAdapter.addlist(mVideoListBeanList);
                                        mVideoHotAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                            // The spinner stops whether or not isSuccess held. A null body throws
                            // inside the try, and the catch stops the spinner too.
                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseT<ResurtT<VideoListBean>>> call, Throwable t) {
                        t.printStackTrace();
                        // Only an append came from a mPageNum increment, so only an append is
                        // rolled back; a failed clean load leaves mPageNum as it was.
                        if (!clean) {
                            mPageNum = mPageNum - 1;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    /**
     * Loads the difficulty and stage options with two independent requests; neither reads the
     * other's result, and only the stage request closes the loading indicator.
     */
    private void getDegreeData() {
        APIServiceImp.getConditionsGradeList(new Callback<ResponseD<MotionSecondTagBean>>() {
            @Override
            public void onResponse(Call<ResponseD<MotionSecondTagBean>> call, Response<ResponseD<MotionSecondTagBean>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    MotionSecondTagBean motionSecondTagBean = new MotionSecondTagBean();
                    motionSecondTagBean.setId(null);
                    motionSecondTagBean.setName("不限难度");
                    // The fetched list gets a 不限难度 entry with a null id at index 0, so choosing
                    // that entry clears gradeId.
                    mDifficultBeanList = response.body().getData();
                    mDifficultBeanList.add(0, motionSecondTagBean);
                }
            }

            @Override
            public void onFailure(Call<ResponseD<MotionSecondTagBean>> call, Throwable t) {

            }
        });
        APIServiceImp.getConditionsStageList(new Callback<ResponseD<MotionSecondTagBean>>() {
            @Override
            public void onResponse(Call<ResponseD<MotionSecondTagBean>> call, Response<ResponseD<MotionSecondTagBean>>
                    response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // Same shape as the difficulty list: 不限阶段 with a null id goes first, so
                    // choosing it clears stageId.
                    mPhaseBeanList = response.body().getData();
                    MotionSecondTagBean motionSecondTagBean = new MotionSecondTagBean();
                    motionSecondTagBean.setId(null);
                    motionSecondTagBean.setName("不限阶段");
                    mPhaseBeanList.add(0, motionSecondTagBean);
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseD<MotionSecondTagBean>> call, Throwable t) {
                dismissload();
            }
        });
    }

    /**
     * Loads technique options for the current classifyId, so it runs again whenever the tag
     * changes. A failure or an unsuccessful body leaves the list empty, and the technique popup
     * then stays closed.
     */
    private void getTechonologyList() {
        APIServiceImp.getConditionsTechnicalTypeslist(classifyId, new Callback<ResponseD<MotionSecondTagBean>>() {
            @Override
            public void onResponse(Call<ResponseD<MotionSecondTagBean>> call, Response<ResponseD<MotionSecondTagBean>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    // The null-id 不限技术 entry put first lets a choice clear technicalTypesId.
                    mTechnologyBeanList = response.body().getData();
                    MotionSecondTagBean motionSecondTagBean = new MotionSecondTagBean();
                    motionSecondTagBean.setId(null);
                    motionSecondTagBean.setName("不限技术");
                    mTechnologyBeanList.add(0, motionSecondTagBean);
                }
            }

            @Override
            public void onFailure(Call<ResponseD<MotionSecondTagBean>> call, Throwable t) {
            }
        });
    }

    /**
     * 视频列表项及各筛选弹窗的点击回调
     */
    @Override
    public void onItemClick(int position, int type, Object o) {
        // The degree types are the ones passed to each MotionDegreeFilterPopuWindow in onClick;
        // LIST_TYPE comes from the video adapter and TITLE_TYPE from the title filter.
        switch (type) {
            case VideoHotAdapter.LIST_TYPE:
                // A video tap opens its detail screen with the clicked bean as the BEAN extra.
                VideoListBean videoListBean = ((VideoListBean) o);
                Intent intent = new Intent(mActivity, MotionTeachDetailsActivity.class);
                intent.putExtra("BEAN", videoListBean);
                startActivity(intent);
                break;
            case MotionTitleFilterPopuWindow.TITLE_TYPE:
                MotionSecondTagBean motionSecondTagBean = ((MotionSecondTagBean) o);
                tvTitle.setText(motionSecondTagBean.getName());
                // Switching tags drops the technique popup and its options because they belong to
                // the old classifyId; the popup is rebuilt from the new list the next time it
                // opens.
                classifyId = motionSecondTagBean.getId();
                mMotionTechnologyFilterPopuWindow = null;
                mTechnologyBeanList = new ArrayList<>();
                if (motionSecondTagBean.getName().equals("全部")) {
                    mType = "1"; //类型 1全部 2二级标签
                    flTechnology.setVisibility(View.GONE);
                } else {
                    mType = "2";
                    flTechnology.setVisibility(View.VISIBLE);
                    getTechonologyList();
                }
                // All filters go back to no limit for the new tag before page 1 is reloaded;
                // mIsFirstTimeTouchBottom is not reset on this path.
                gradeId = null;
                stageId = null;
                technicalTypesId = null;
                tvPhase.setText("不限阶段");
                tvDifficult.setText("不限难度");
                tvTechnology.setText("不限技术");
                loadData(1, true);
                break;
            case MotionDegreeFilterPopuWindow.PHASE_TYPE:
                MotionSecondTagBean pMotionSecondTagBean = ((MotionSecondTagBean) o);
                // The no-limit entry carries a null id, so choosing it clears stageId and the next
                // request is unfiltered by stage.
                stageId = pMotionSecondTagBean.getId();
                tvPhase.setText(pMotionSecondTagBean.getName());
                loadData(1, true);
                break;
            case MotionDegreeFilterPopuWindow.DIFFICULT_TYPE:
                MotionSecondTagBean dMotionSecondTagBean = ((MotionSecondTagBean) o);
                // Difficulty maps to gradeId in the request.
                gradeId = dMotionSecondTagBean.getId();
                tvDifficult.setText(dMotionSecondTagBean.getName());
                loadData(1, true);
                break;
            case MotionDegreeFilterPopuWindow.TECHONOLOGY_TYPE:
                MotionSecondTagBean tMotionSecondTagBean = ((MotionSecondTagBean) o);
                technicalTypesId = tMotionSecondTagBean.getId();
                tvTechnology.setText(tMotionSecondTagBean.getName());
                loadData(1, true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_name_view:
                // Built once with the sibling tags from the intent, then reused for every later
                // opening.
                if (mMotionTitleFilterPopuWindow == null) {
                    mMotionTitleFilterPopuWindow = new MotionTitleFilterPopuWindow(mActivity, mMotionSecondTagBeanList,
                            this);
                }
                mMotionTitleFilterPopuWindow.showPopWin(mActivity);
                break;
            case R.id.left_but_view:
                onBackPressed();
                break;
            case R.id.iv_search:
                startActivity(new Intent(this, MotionTeachSearchActivity.class));
                break;
            case R.id.fl_more:
                if (mTitleMorePopuWindow == null) {
                    // Its choices come back through myOnItemLister.
                    mTitleMorePopuWindow = new TitleMorePopuWindow(mActivity, this);
                }
                mTitleMorePopuWindow.showPopWin(flMore);
                break;
            case R.id.tv_phase:
                // Ignored until the stage request has filled the list.
                if (mPhaseBeanList.size() != 0) {
                    // Each popup is built on first opening (the technology one again after a tag
                    // change), with the list held in the field at that moment.
                    if (mMotionPhaseFilterPopuWindow == null) {
                        // This popup keeps the list it was built with, so if the stage request
                        // finishes after the popup was first opened, the popup still shows the
                        // list from that moment.
                        mMotionPhaseFilterPopuWindow = new MotionDegreeFilterPopuWindow(mActivity, MotionDegreeFilterPopuWindow.PHASE_TYPE,
                                mPhaseBeanList, this);
                    }
                    mMotionPhaseFilterPopuWindow.showPopWin(tvPhase);
                }
                break;
            case R.id.tv_difficult:
                // Ignored until the difficulty request has filled the list.
                if (mDifficultBeanList.size() != 0) {
                    if (mMotionDifficultFilterPopuWindow == null) {
                        mMotionDifficultFilterPopuWindow = new MotionDegreeFilterPopuWindow(mActivity, MotionDegreeFilterPopuWindow.DIFFICULT_TYPE,
                                mDifficultBeanList, this);
                    }
                    mMotionDifficultFilterPopuWindow.showPopWin(tvDifficult);
                }
                break;
            case R.id.tv_technology:
                // Ignored until the technique request for the current tag has filled the list.
                // This never happens under the 全部 tag, where the request is not made.
                if (mTechnologyBeanList.size() != 0) {
                    if (mMotionTechnologyFilterPopuWindow == null) {
                        mMotionTechnologyFilterPopuWindow = new MotionDegreeFilterPopuWindow(mActivity, MotionDegreeFilterPopuWindow.TECHONOLOGY_TYPE,
                                mTechnologyBeanList, this);
                    }
                    mMotionTechnologyFilterPopuWindow.showPopWin(tvTechnology);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取更多的点击事件的回调
     */
    @Override
    public void myOnItemLister(int position) {
        // Only RECORD and DOWNLOAD of the more menu open a screen; every other position is ignored.
        switch (position) {
            case TitleMorePopuWindow.RECORD:
                startActivity(new Intent(this, MotionTeachRecordActivity.class));
                break;
            case TitleMorePopuWindow.DOWNLOAD:
                startActivity(new Intent(this, MyDownlaodActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back always goes to MainFragmentActivity and closes this screen, rather than returning
        // to whatever launched it; the toolbar back button takes the same path.
        starActivity(MainFragmentActivity.class);
        finish();
    }

    /**
     * Adds a gap between the two grid columns by putting right padding on the left column only.
     */
    public class SpaceItemDecorationHot extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecorationHot(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With two columns of one span each, even positions are in the left column, so only
            // they get the gap. Example: positions 0 and 2 get space, while 1 and 3 get 0, leaving
            // a single gap between the columns.
            if (parent.getChildLayoutPosition(view) % 2 == 0) {
                outRect.right = space;
            } else {
                outRect.right = 0;
            }
        }
    }
}
