/*
 * Shows a motion-teaching video page: a two-column grid of recommended videos, loaded page by
 * page, under a header with lecturer details, a subscription toggle and a short list of related
 * courses. initView runs once after the activity is created. It wires pull-to-refresh and
 * scroll-to-bottom paging to loadData, inflates the header and requests the related list through
 * motionDetailsDriList. The host activity must implement IOnItemClick, because clicks on related
 * courses are passed on to it. Header text is filled only by setVideoDetailBean, and only after
 * initView has looked up the header views.
 */
package android.youma.com.ui.fragment.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MotionTeachInfoAdapter;
import android.youma.com.adapter.VideoRecommendAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.VideoDetailBean;
import android.youma.com.ben.VideoListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseD;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.video.MotionTeachDetailsActivity;
import android.youma.com.ui.pop.MotionTeachListPopuWindow;
import android.youma.com.util.CommonUtils;
import android.youma.youmalible.utils.DisplayUtil;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as the item-click listener for both adapters and the click listener for three header
 * views, so onItemClick branches on the key and onClick branches on the view id.
 */
public class MotionTeachListFragment extends BaseFragment implements IOnItemClick<VideoListBean>, View.OnClickListener {


    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Holds the full related-course list from the server; it is replaced by each
     * motionDetailsDriList response and is what the popup shows.
     */
    private List<VideoListBean> mMotionList = new ArrayList<>();
    /**
     * The part of the related list shown in the header: the first four items as a subList view of
     * mMotionList when there are more than four, otherwise the same list object, so check flags
     * set through one are seen through the other.
     */
    private List<VideoListBean> mLocalMotionList = new ArrayList<>();
    private IOnItemClick mIOnItemClick;
    private RecyclerView mHeadRecyclerView;
    private SimpleDraweeView sdImg;
    private TextView tvName;
    private TextView tvDegree;
    private TextView tvPlayNum;
    private SimpleDraweeView ivDegree;
    private TextView tvPerson;
    private TextView tvWork;
    private TextView tvMotion;
    private TextView tvMore;
    private TextView tvDingyue;
    private View headerView;
    private VideoDetailBean mVideoDetailBean;
    private TextView tvMotionType;
    private String id;
    private TextView tvMoreMotion;
    MotionTeachInfoAdapter mMotionTeachInfoAdapter;
    MotionTeachListPopuWindow mMotionTeachListPopuWindow;
    /**
     * Replaced by each page's result in loadData rather than appended to, so it holds only the
     * latest page.
     */
    private List<VideoListBean> mVideoListBeanList = new ArrayList<>();
    /**
     * Makes sure initView runs only once, so a second onActivityCreated does not add a second
     * scroll listener or rebuild the adapters.
     */
    boolean first = true;
    VideoRecommendAdapter mVideoRecommendAdapter;
    /**
     * Makes the first bottom hit after a first load or refresh be ignored, so only a later scroll
     * to the bottom requests the next page.
     */
    private boolean mIsFirstTimeTouchBottom = true;
    private int mPageNum = 1;
    View viewTop;

    /**
     * Instance method that builds a separate fragment; the "ID" argument it stores is read back in
     * initView.
     */
    public MotionTeachListFragment createInstance(String id) {
        MotionTeachListFragment mMultiMomentFragment = new MotionTeachListFragment();
        Bundle bdl = new Bundle();
        bdl.putString("ID", id);
        mMultiMomentFragment.setArguments(bdl);
        return mMultiMomentFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException when the host activity does not implement IOnItemClick, so
        // mIOnItemClick is set for any attached fragment.
        try {
            mIOnItemClick = (IOnItemClick) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("The Activity must implement MultiVideoSelectorFragment.Callback interface...");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflates only when the inherited view is still null and otherwise returns the view built
        // earlier.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_motion_teach_list, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (first) {
            initView();
            first = false;
        }
    }


    /**
     * 初始化UI
     */
    private void initView() {
        viewTop = findview(R.id.view_top);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) findview(R.id.recycleview);
        // The arguments must carry "ID"; it selects the related list and marks which related item
        // starts checked.
        id = getArguments().getString("ID");

        // 2 dp converted to pixels gives the right-hand gap that SpaceItemDecorationHot uses.
        SpaceItemDecorationHot spaceItemDecorationHot = new SpaceItemDecorationHot(DisplayUtil.dip2px(mActivity, 2.0F));
        mVideoRecommendAdapter = new VideoRecommendAdapter(mActivity, mVideoListBeanList, this);
        mRecyclerView.addItemDecoration(spaceItemDecorationHot);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        mRecyclerView.setAdapter(mVideoRecommendAdapter);


        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Paging starts only when no refresh is running, which keeps two page requests
                // from overlapping.
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                if (!(mSwipeRefreshLayout.isRefreshing()) && isBottom) {
                    // After loadData(1, true), the first bottom hit only clears the flag; the next
                    // one raises mPageNum to 2 and calls loadData(2, false), which appends.
                    if (!mIsFirstTimeTouchBottom) {
                        mPageNum++;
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
                // A refresh restarts at page 1 and arms the ignore-first-bottom rule again.
                mIsFirstTimeTouchBottom = true;
                loadData(1, true);
            }

        });

        loadData(1, true);

        // The header is inflated and attached to the grid adapter only if no header view exists
        // yet.
        if (headerView == null) {
            headerView = LayoutInflater.from(mActivity).inflate(R.layout.include_header_motion_details, mRecyclerView, false);
            mVideoRecommendAdapter.setHeaderView(headerView);
        }

        tvName = (TextView) headerView.findViewById(R.id.tv_name);
        tvDegree = (TextView) headerView.findViewById(R.id.tv_degree);
        tvPlayNum = (TextView) headerView.findViewById(R.id.tv_play_num);
        ivDegree = (SimpleDraweeView) headerView.findViewById(R.id.iv_degree);
        tvPerson = (TextView) headerView.findViewById(R.id.tv_person);
        tvWork = (TextView) headerView.findViewById(R.id.tv_work);
        tvMotion = (TextView) headerView.findViewById(R.id.tv_motion);
        tvMore = (TextView) headerView.findViewById(R.id.tv_more);
        sdImg = (SimpleDraweeView) headerView.findViewById(R.id.iv_img_circle);
        tvMotionType = (TextView) headerView.findViewById(R.id.tv_motion_type);
        tvDingyue = (TextView) headerView.findViewById(R.id.tv_dingyue);
        mHeadRecyclerView = (RecyclerView) headerView.findViewById(R.id.recyclerview);
        tvMoreMotion = (TextView) headerView.findViewById(R.id.tv_more_motion);

        tvMore.setOnClickListener(this);
        tvMoreMotion.setOnClickListener(this);
        tvDingyue.setOnClickListener(this);


        // Starts with the empty mMotionList; motionDetailsDriList later hands the adapter
        // mLocalMotionList.
        mMotionTeachInfoAdapter = new MotionTeachInfoAdapter(mActivity, mMotionList, this);
        mHeadRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mHeadRecyclerView.setAdapter(mMotionTeachInfoAdapter);


        motionDetailsDriList();
    }

    @Override
    public void onItemClick(int position, int key, VideoListBean bean) {
        // TYPE_CLICK comes from the related list and marks exactly the clicked id as checked. Any
        // other key opens the detail screen for that item.
        if (key == MotionTeachInfoAdapter.TYPE_CLICK) {
            // Both loops leave exactly the items whose id equals the clicked id checked and clear
            // every other item.
            if (mIOnItemClick != null) {
                for (VideoListBean videoListBean : mMotionList) {
                    if (videoListBean.getId().equals(bean.getId())) {
                        videoListBean.setCheck(true);
                    } else {
                        videoListBean.setCheck(false);
                    }
                }

                for (VideoListBean videoListBean : mLocalMotionList) {
                    if (videoListBean.getId().equals(bean.getId())) {
                        videoListBean.setCheck(true);
                    } else {
                        videoListBean.setCheck(false);
                    }
                }

                // The header adapter is given the short list again, so the new check state shows
                // without changing which items are visible.
                mMotionTeachInfoAdapter.setVideoListBeanList(mLocalMotionList);
                mMotionTeachInfoAdapter.notifyDataSetChanged();

                // Passes the click to the host activity with the same position, key and bean.
                mIOnItemClick.onItemClick(position, key, bean);
            }
        } else {
            // Opens the detail screen with the clicked bean as the "BEAN" extra.
            Intent intent = new Intent(mActivity, MotionTeachDetailsActivity.class);
            intent.putExtra("BEAN", bean);
            startActivity(intent);
        }
    }

    /**
     * 获取推荐课程列表
     */
    public void loadData(int page_num, boolean isFirst) {

        // Requests category "3" with the inherited page_size; isFirst decides whether the grid is
        // cleared before the page is added.
        APIServiceImp.motionTeachRecommendList(null, "3", page_num, page_size, new Callback<ResponseT<ResurtT<VideoListBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<VideoListBean>>> call, Response<ResponseT<ResurtT<VideoListBean>>> response) {
                try {
                    // A null body throws here; the catch block still stops the refresh spinner.
                    if (response.body().isSuccess()) {
                        ResurtT<VideoListBean> resust = response.body().getData();
                        // A total of zero leaves the grid untouched, so a refresh that returns
                        // nothing keeps the old items on screen.
                        if (resust.getTotal() != 0) {
                            if (isFirst) {
                                mPageNum = 1;
                                mVideoListBeanList.clear();
                                mVideoRecommendAdapter.clearData();
                            }


                            mVideoListBeanList = resust.getResult();
                            if (resust.getResult().size() == 0) {
                                // An empty page moves the counter back: if page 3 comes back
                                // empty, mPageNum goes from 3 to 2, so the next bottom hit asks
                                // for page 3 again.
                                mPageNum--;
                            } else {
                                mVideoRecommendAdapter.addlist(mVideoListBeanList);
                                mVideoRecommendAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // The spinner is stopped on every path, including a failed isSuccess, so the
                    // scroll listener can request pages again.
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                }

            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<VideoListBean>>> call, Throwable t) {
                t.printStackTrace();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    private void motionDetailsDriList() {
        APIServiceImp.motionDetailsDriList(id, new Callback<ResponseD<VideoListBean>>() {
            @Override
            public void onResponse(Call<ResponseD<VideoListBean>> call, Response<ResponseD<VideoListBean>> response) {
                // The loading indicator is dismissed on both success and failure, before the body
                // is checked.
                dismissload();
                if (response.body() != null && response.body().isSuccess()) {
                    mMotionList = response.body().getData();
                    // A null or empty list leaves the header list empty and does not change the
                    // "more" link's visibility.
                    if(mMotionList==null||mMotionList.size()==0){
                        return;
                    }
                    for (VideoListBean videoListBean : mMotionList) {
                        // Marks as checked the course whose id matches the fragment's own id.
                        if (videoListBean.getId().equals(id)) {
                            videoListBean.setCheck(true);
                        }
                    }
                    // With 7 items the header shows the first four and the "more" link appears;
                    // with 4 items all are shown and the link is hidden.
                    if(mMotionList.size()>4){
                        mLocalMotionList=mMotionList.subList(0,4);
                        tvMoreMotion.setVisibility(View.VISIBLE);
                    }else {
                        mLocalMotionList=mMotionList;
                        tvMoreMotion.setVisibility(View.GONE);
                    }
                    mMotionTeachInfoAdapter.setVideoListBeanList(mLocalMotionList);
                    mMotionTeachInfoAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseD<VideoListBean>> call, Throwable t) {
                dismissload();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_more:
                // Shows or hides the work-unit and main-course lines together, switching on
                // tvWork's current visibility.
                if (tvWork.getVisibility() == View.GONE) {
                    tvWork.setVisibility(View.VISIBLE);
                    tvMotion.setVisibility(View.VISIBLE);
                } else {
                    tvWork.setVisibility(View.GONE);
                    tvMotion.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_dingyue:
                // Subscribing needs the classify id from the detail bean, so taps before
                // setVideoDetailBean do nothing.
                if (mVideoDetailBean != null)
                    saveSubscription();
                break;
            case R.id.tv_more_motion:
                // Five or more matches the more-than-four rule that shows this link.
                if(mMotionList.size()>=5){
                    if(mMotionTeachListPopuWindow==null){
                        // The popup is built once with the list current at that time; each later
                        // showPopWin call is given the current list.
                        mMotionTeachListPopuWindow = new MotionTeachListPopuWindow(mActivity, mMotionList, this);
                    }
                    mMotionTeachListPopuWindow.showPopWin(viewTop,mMotionList);
                }
                break;
        }
    }

    private void saveSubscription() {
        // On HTTP and server success the button flips from its current selected state. A server
        // error shows its message. HTTP errors and network failures change nothing on screen.
        APIServiceImp.saveSubscription(mVideoDetailBean.getClassifyId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        if (tvDingyue.isSelected()) {
                            tvDingyue.setText("+订阅");
                            tvDingyue.setSelected(false);
                        } else {
                            tvDingyue.setText("已订阅");
                            tvDingyue.setSelected(true);
                        }
                    } else {
                        shortToast(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    public VideoDetailBean getVideoDetailBean() {
        return mVideoDetailBean;
    }

    /**
     * Stores the bean and fills the header only if initView has already run (tvName set); a call
     * before that only stores the bean, and the header stays empty until the setter is called
     * again.
     */
    public void setVideoDetailBean(VideoDetailBean videoDetailBean) {
        mVideoDetailBean = videoDetailBean;
        if (mVideoDetailBean != null && tvName != null) {
            tvName.setText(mVideoDetailBean.getTitle());
            tvDegree.setText(mVideoDetailBean.getStageName());
            // Integer division drops the remainder: 2500 plays shows "2千次播放", 25000 shows "2万次播放",
            // and 999 shows "999次播放".
            if (mVideoDetailBean.getPlays() >= 1000 && mVideoDetailBean.getPlays() < 10000) {
                tvPlayNum.setText((mVideoDetailBean.getPlays() / 1000) + "千次播放");
            } else if (mVideoDetailBean.getPlays() >= 10000) {
                tvPlayNum.setText((mVideoDetailBean.getPlays() / 10000) + "万次播放");
            } else {
                tvPlayNum.setText(mVideoDetailBean.getPlays() + "次播放");
            }
            String name="讲师：";
            tvPerson.setText(name+mVideoDetailBean.getLecturerName());
            tvWork.setText("任职单位：" + mVideoDetailBean.getWorkUnits());
            tvMotion.setText("主讲课程：" + mVideoDetailBean.getMainCourse());
            // A subscription value of "0" means not subscribed; any other value shows the
            // subscribed state.
            if (videoDetailBean.getSubscription().equals("0")) {
                tvDingyue.setSelected(false);
                tvDingyue.setText("+订阅");
            } else {
                tvDingyue.setSelected(true);
                tvDingyue.setText("已订阅");

            }

            // Both header images are requested through setImgForAut with a 512 by 512 size.
            ImagePipelineConfigUtils.setImgForAut(ivDegree, Uri.parse(mVideoDetailBean.getGradeImageUrl()), 512, 512);
            ImagePipelineConfigUtils.setImgForAut(sdImg, Uri.parse(mVideoDetailBean.getIconUrl()), 512, 512);

            tvMotionType.setText(mVideoDetailBean.getClassifyName());

        }
    }


    /**
     * Adds a right-hand gap of space pixels to alternate grid items so the two columns are
     * separated.
     */
    public class SpaceItemDecorationHot extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecorationHot(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Position 1 gives 0 % 2 == 0 and gets the gap, and position 2 gives 1 and gets none;
            // position 0 gives -1 % 2, which is -1 in Java, so it gets no gap either.
            if ((parent.getChildLayoutPosition(view) - 1) % 2 == 0) {
                outRect.right = space;//设置右边距
            } else {
                outRect.right = 0;
            }
        }
    }
}
