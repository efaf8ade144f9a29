/*
 * Shows one video post (a "dynamic", as the code calls it) above a paged list of its comments, and
 * lets the user play the video, like, collect, share, follow the author, comment, reply, delete or
 * report. onCreate and onNewIntent take the post from the "BEAN" extra, or only its id from the
 * link's dynamicId query parameter, and then run two requests side by side: getDetailData
 * refreshes the header through setData, and loadData fills mCircleDynamicCommentBeanList page by
 * page. mPageNum is shared by the load-more listener, the pull-to-refresh path and the response
 * handlers, so late pages can be told from current ones. The reply target lives in
 * dynamicCommentId and beMemberId, which each entry point sets just before openComment and which
 * saveComment reads when sending. Edits made here are passed back to the caller as the "BEAN"
 * result when back() runs.
 */
package android.youma.com.ui.activity.circle;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.CircleDynamicCommentAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.CircleDynamicBean;
import android.youma.com.ben.CircleDynamicCommentBean;
import android.youma.com.ben.CircleTopicBean;
import android.youma.com.ben.CommentReplyBean;
import android.youma.com.ben.InterestListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.activity.ReportActivity;
import android.youma.com.ui.activity.register.LoginActivity;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.ui.pop.DynamicCommentReplyPopWindow;
import android.youma.com.ui.pop.DynamicCommentsMorePopuWindow;
import android.youma.com.ui.pop.DynamicDetailsMorePopuWindow;
import android.youma.com.util.AllCode;
import android.youma.com.util.CommonUtils;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.MyConfig;
import android.youma.com.util.ShareCircle2;
import android.youma.com.util.WeiBoContentTextUtil;
import android.youma.com.widget.FullAliyunVodPlayView;
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.DateUtils;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Besides its own button clicks, the activity receives item clicks from the comment adapter and
 * the player, share-board clicks, and the choices made in both more-menus.
 */
public class CircleDetailsVideoActivity extends BaseActivity implements View.OnClickListener ,IOnItemClick, ShareBoardlistener
        , DynamicDetailsMorePopuWindow.OnButtonOnClick, DynamicCommentsMorePopuWindow.OnButtonOnClick {

    RecyclerViewWithFooter mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    private CircleDynamicBean mCircleDynamicBean;
    private CircleDynamicCommentAdapter mCircleDynamicCommentAdapter;
    private LinearLayout llMessage;
    private EditText etComment;
    private LinearLayout llBottom;
    private TextView tvComment,tvLikeNum;
    private RelativeLayout rlLike;
    private ImageView ivLike,ivCollection,ivShareBottom;
    private ShareAction mShareAction;
    private ShareBoardConfig config;
    private Button btnComment;
    /**
     * Id of the comment being replied to. It is null for a comment on the post itself and is sent
     * as-is by saveComment.
     */
    private String dynamicCommentId;
    /**
     * Member id of the person being replied to. It is null for a top-level comment and is always
     * set or cleared together with dynamicCommentId.
     */
    private String beMemberId;
    /**
     * Analytics parameters (post id and page type) sent with every MobclickAgent event on this
     * screen. They are rebuilt whenever a new post is shown.
     */
    private HashMap<String, String> youmeCircleMap;
    private boolean mIsFirstTimeTouchBottom = true;
    /**
     * Last comment page requested, starting at 1. It is raised before a load-more request and
     * lowered again when that page is empty or fails.
     */
    private int mPageNum = 1;
    private List<CircleDynamicCommentBean> mCircleDynamicCommentBeanList = new ArrayList<>();
    /**
     * List index of the comment whose more-menu was opened last. delComment uses it to remove that
     * row locally.
     */
    private int indexPosition;
    /**
     * Player currently attached to rlVideo, or null when none is playing. Only creadViewView
     * creates it and only detlView releases it.
     */
    private FullAliyunVodPlayView fullAliyunVodPlayView;
    private View headerView;
    private RelativeLayout rlVideo;
    private SimpleDraweeView sdHead;
    private SimpleDraweeView sdSex;
    private SimpleDraweeView sdCover;
    private ImageView ivPlay;
    private TextView tvName,tvCommentNum,tvTime,tvContent,tvAddress,tvInterestGroup;
    /**
     * True when the post came from a link without a "BEAN" extra. back() then opens the main
     * screen instead of only finishing.
     */
    private boolean isFromWeb;
    private ImageView ivStatus;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_circle_details_normal);
    }

    /**
     * Binds the bottom action bar and the floating input bar. It also watches layout changes so
     * the input bar follows the soft keyboard.
     */
    @Override
    protected void initView() {
        setTitleTextView("动态详情");
        setLeftButOnClickLister(this);
        setRightImgView(R.drawable.ic_course_more);
        setRightButOnClickLister(this);
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        llBottom = (LinearLayout) findview(R.id.ll_bottom);
        llMessage = (LinearLayout)findview(R.id.video_message_bot_view);
        tvComment = (TextView)findview(R.id.tv_comment);
        rlLike = (RelativeLayout)findview(R.id.rl_like);
        ivLike = (ImageView)findview(R.id.iv_like);
        tvLikeNum = (TextView)findview(R.id.tv_like_num);
        ivCollection = (ImageView)findview(R.id.iv_collection);
        ivShareBottom = (ImageView)findview(R.id.iv_share);
        btnComment = (Button)findview(R.id.btn_comment);
        etComment = (EditText)findview(R.id.et_comment);
        tvComment.setOnClickListener(this);
        rlLike.setOnClickListener(this);
        ivCollection.setOnClickListener(this);
        ivShareBottom.setOnClickListener(this);
        btnComment.setOnClickListener(this);
        // The listener is attached to the edit text's tree but measures the whole window. It runs
        // on every layout pass of the activity, not only when the keyboard toggles.
        etComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //获取当前界面可视部分,r.bottom为当前键盘的顶部
                mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                WindowManager windowManager = mActivity.getWindowManager();
                // The full display height is compared with the bottom of the visible frame, so the
                // gap is the area the keyboard covers plus any permanent system bar.
                int screenHeight = windowManager.getDefaultDisplay().getHeight();
                //计算出键盘的高度
                int heightDifference = screenHeight - r.bottom;
                // Gaps of 100 px or less count as keyboard closed. Small system insets therefore
                // never show the input bar.
                if (heightDifference != 0 && heightDifference > 100) {
                    //当前界面可视部分高度不等于应用可见高度的时候，说明键盘出现了
                    //该editText距离底部的距离正好等于键盘的高度
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llMessage.getLayoutParams();
                    // The bar is lifted by the keyboard height minus the baseline recorded while
                    // the keyboard was closed. For example, screen 1920, visible bottom 1000 and
                    // baseline 48 give a margin of 920 - 48 = 872.
                    // Set only on a change: setting them asks for another layout pass, and so this listener again.
                    if (layoutParams.bottomMargin != heightDifference - fullScreenDistance) {
                        layoutParams.setMargins(0, 0, 0, heightDifference - fullScreenDistance);
                        llMessage.setLayoutParams(layoutParams);
                    }
                    // While the keyboard is up, the input bar is kept visible and focused even
                    // when the margin did not change.
                    llMessage.setVisibility(View.VISIBLE);
                    etComment.requestFocus();
                } else {
                    // With the keyboard closed, the remaining gap (for example a navigation bar)
                    // is stored as the baseline for the next time the keyboard opens.
                    fullScreenDistance = heightDifference;
                    //当前界面可视部分高度等于应用可见高度的时候，说明键盘退出了
                    //将editText重新放置到原始位置，并且键盘消失
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llMessage.getLayoutParams();
                    if (layoutParams.bottomMargin != 0) {
                        layoutParams.setMargins(0, 0, 0, 0);
                        llMessage.setLayoutParams(layoutParams);
                    }
                    // Hiding the bar whenever the keyboard closes means it is only ever shown
                    // together with the keyboard.
                    llMessage.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Baseline gap measured while the keyboard is closed, and subtracted from the keyboard height
     * when placing the input bar. It starts at 0 until the first closed-keyboard layout pass.
     */
    private int fullScreenDistance = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A logged-out user is sent to the login screen and this activity is finished.
        if (!MyConfig.getInstance().isLogin()) {
            Intent go_login = new Intent(this, LoginActivity.class);
            starActivity(go_login);
            finish();
        }
        // The post has to be resolved before super.onCreate runs. The code after that call, and
        // setData, read it straight away.
        mCircleDynamicBean = (CircleDynamicBean) getIntent().getSerializableExtra("BEAN");
        if(mCircleDynamicBean == null){
            isFromWeb = true;
            mCircleDynamicBean = new CircleDynamicBean();
            // Link case: only the id is known, so the header stays mostly empty until
            // getDetailData fills in the rest.
            String dynamicId = getIntent().getData().getQueryParameter("dynamicId");
            mCircleDynamicBean.setId(dynamicId);
        }

        super.onCreate(savedInstanceState);
        // The adapter shares mCircleDynamicCommentBeanList, so loadData changes the rows by
        // changing that list and then notifying.
        mCircleDynamicCommentAdapter = new CircleDynamicCommentAdapter(mActivity, mCircleDynamicCommentBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mCircleDynamicCommentAdapter);
        // The header is inflated with mRecyclerView as the parent only to get layout params. It is
        // not attached until setHeaderView adds it to the adapter.
        if(headerView == null){
            headerView = LayoutInflater.from(mActivity).inflate(R.layout.include_circle_dynamic_details_video_head, mRecyclerView, false);
            sdHead = (SimpleDraweeView)headerView.findViewById(R.id.sd_head);
            sdSex = (SimpleDraweeView)headerView.findViewById(R.id.sd_sex);
            rlVideo = (RelativeLayout)headerView.findViewById(R.id.rl_video);
            sdCover = (SimpleDraweeView)headerView.findViewById(R.id.sd_cover);
            ivPlay = (ImageView)headerView.findViewById(R.id.iv_play);
            tvName = (TextView)headerView.findViewById(R.id.tv_name);
            tvTime = (TextView)headerView.findViewById(R.id.tv_time);
            tvContent = (TextView)headerView.findViewById(R.id.tv_content);
            tvAddress = (TextView)headerView.findViewById(R.id.tv_address);
            tvInterestGroup = (TextView)headerView.findViewById(R.id.tv_interest_group);
            tvCommentNum = (TextView)headerView.findViewById(R.id.tv_comment_num);
            ivStatus = (ImageView)headerView.findViewById(R.id.iv_status);
        }
        // Header clicks all go to onClick(View) and are told apart by view id there.
        ivStatus.setOnClickListener(this);
        sdHead.setOnClickListener(this);
        tvName.setOnClickListener(this);
        sdSex.setOnClickListener(this);
        ivPlay.setOnClickListener(this);
        tvInterestGroup.setOnClickListener(this);
        mCircleDynamicCommentAdapter.setHeaderView(headerView);
        // Load-more and pull-to-refresh both feed loadData. mPageNum lets their responses detect
        // when one has overtaken the other.
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number is advanced before the request; loadData rolls it back if the
                // page comes back empty or fails.
                mPageNum++;
                loadData(mPageNum, false);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reloadComments();
            }
        });
        // The spinner is turned on by hand because the first load is not started by a pull
        // gesture; every loadData response turns it off.
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(1, true);
        // The header is first drawn from whatever the bean already holds, so a post passed in from
        // a list shows at once. getDetailData then replaces it with the server copy.
        if(mCircleDynamicBean != null){
            youmeCircleMap = new HashMap<String, String>();
            youmeCircleMap.put("dataid", mCircleDynamicBean.getId());
            youmeCircleMap.put("type", "动态详情");
            setData();
            getDetailData();
        }
    }

    /**
     * Handles a new post while this activity is already open, reusing the adapter and header built
     * in onCreate.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!MyConfig.getInstance().isLogin()) {
            Intent go_login = new Intent(this, LoginActivity.class);
            starActivity(go_login);
            finish();
        }
        // The post is read from the new intent, and falls back to the link's dynamicId in the same
        // way as onCreate.
        mCircleDynamicBean = (CircleDynamicBean) intent.getSerializableExtra("BEAN");
        if(mCircleDynamicBean == null){
            isFromWeb = true;
            mCircleDynamicBean = new CircleDynamicBean();
            String dynamicId = intent.getData().getQueryParameter("dynamicId");
            mCircleDynamicBean.setId(dynamicId);
        }
        // Another dynamic starts a new comment list, with the footer loading as on opening.
        mRecyclerView.setLoading();
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(1, true);
        if(mCircleDynamicBean != null){
            youmeCircleMap = new HashMap<String, String>();
            youmeCircleMap.put("dataid", mCircleDynamicBean.getId());
            youmeCircleMap.put("type", "动态详情");
            setData();
            getDetailData();
        }
    }

    /**
     * Fetches the full post and redraws the header. If the response fails or has no data, the
     * current bean and header stay as they are; the loading dialog is dismissed either way.
     */
    private void getDetailData(){
        showLoad("加载中...");
        APIServiceImp.getDynamicDetail(mCircleDynamicBean.getId(), new Callback<ResponseT<CircleDynamicBean>>() {
            @Override
            public void onResponse(Call<ResponseT<CircleDynamicBean>> call, Response<ResponseT<CircleDynamicBean>> response) {

                if(response.isSuccessful() && response.body().isSuccess()){
                    CircleDynamicBean data = response.body().getData();
                    if(data != null){
                        // Replacing the whole bean also replaces the like, collect and follow
                        // flags, so local toggles are overwritten by the server's state.
                        mCircleDynamicBean = data;
                        setData();
                    }
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseT<CircleDynamicBean>> call, Throwable t) {
                dismissload();
            }
        });
    }

    /**
     * Copies every header and bottom-bar field from mCircleDynamicBean. It runs on opening and
     * after each detail refresh.
     */
    private void setData(){
        sdHead.setFocusable(true);
        sdHead.setImageURI(mCircleDynamicBean.getPhotoUrl());
        sdCover.setImageURI(mCircleDynamicBean.getCoverUrl());
        tvName.setText(mCircleDynamicBean.getNick());
        // The header count comes from the bean, not from the loaded list, so getDetailData must be
        // called after a comment is added or deleted.
        tvCommentNum.setText("全部评论("+mCircleDynamicBean.getCommentsNum()+"条)");
        // The text line is hidden only when both content and topic are empty.
        if(TextUtils.isEmpty(mCircleDynamicBean.getContent()) && TextUtils.isEmpty(mCircleDynamicBean.getTopicName())){
            tvContent.setVisibility(View.GONE);
        }else{
            tvContent.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(mCircleDynamicBean.getTopicName())){
                tvContent.setText(mCircleDynamicBean.getContent());
            }else{
                // With a topic, the text becomes "#topic#content". For example topic "run" and
                // content "today" give "#run#today", and a null content becomes "". The callback
                // opens the topic page built from the post's topic id and name.
                tvContent.setText(WeiBoContentTextUtil.getWeiBoContent("#"+mCircleDynamicBean.getTopicName()+"#"+(mCircleDynamicBean.getContent() == null ? "" : mCircleDynamicBean.getContent()), this, tvContent, new IOnItemClick() {
                    @Override
                    public void onItemClick(int position, int type, Object o) {
                        CircleTopicBean circleTopicBean = new CircleTopicBean();
                        circleTopicBean.setId(mCircleDynamicBean.getTopicId());
                        circleTopicBean.setName(mCircleDynamicBean.getTopicName());
                        Intent intentt = new Intent(mActivity, TopicDetailsActivity.class);
                        intentt.putExtra("BEAN", circleTopicBean);
                        startActivity(intentt);
                    }
                }));
            }
        }
        if(TextUtils.isEmpty(mCircleDynamicBean.getAddress())){
            tvAddress.setVisibility(View.GONE);
        }else{
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(mCircleDynamicBean.getAddress());
        }
        tvLikeNum.setText(""+mCircleDynamicBean.getLikes());
        tvTime.setText(DateUtils.getTime(mCircleDynamicBean.getCreateDate(), "yyyy-MM-dd HH:mm"));
        // Only gender "1" shows the male icon. Any other value, null included, shows the female
        // one.
        if ("1".equals(mCircleDynamicBean.getGender())) {
            sdSex.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_school_man, mActivity));
        } else {
            sdSex.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_school_woman, mActivity));
        }
        // Like and collect state are stored as strings, and only "1" counts as set.
        ivLike.setSelected("1".equals(mCircleDynamicBean.getIsLike()));
        tvLikeNum.setSelected("1".equals(mCircleDynamicBean.getIsLike()));
        ivCollection.setSelected("1".equals(mCircleDynamicBean.getIsCollect()));
        // The follow button is hidden on the user's own post. Otherwise isAttention "0" shows one
        // icon and any other value shows the other.
        if(MyApplication.getInstances().getUserid().equals(mCircleDynamicBean.getMemberId())){
            ivStatus.setVisibility(View.GONE);
        }else{
            ivStatus.setVisibility(View.VISIBLE);
            if("0".equals(mCircleDynamicBean.getIsAttention())){
                ivStatus.setImageResource(R.drawable.ic_person_attetion1);
            }else{
                ivStatus.setImageResource(R.drawable.ic_person_attetion2);
            }
        }
        // The interest-group link is shown only when the post has a group name.
        if(TextUtils.isEmpty(mCircleDynamicBean.getGroupName())){
            tvInterestGroup.setVisibility(View.GONE);
        }else{
            tvInterestGroup.setVisibility(View.VISIBLE);
            tvInterestGroup.setText(mCircleDynamicBean.getGroupName());
        }
    }

    /**
     * Reloads page 1. page_size comes from the base class. The footer goes back to loading only
     * when the list already holds at least one full page.
     */
    private void reloadComments() {
        // Below one full page the footer is left as it is, for example at the end marker when the
        // list is short.
        if (mCircleDynamicCommentBeanList.size() >= page_size) {
            mRecyclerView.setLoading();
        }
        // A next page still on its way is then dropped as overtaken.
        mPageNum = 1;
        loadData(1, true);
    }

    /**
     * Loads one page of comments. When clean is true the new page replaces the list instead of
     * being appended to it; a page that a page-1 reload has overtaken is dropped.
     */
    public void loadData(final int pageNum, final boolean clean) {
        // Always asks for page_size items of the current post's comments.
        APIServiceImp.getDynamicCommentList(pageNum,page_size,mCircleDynamicBean.getId(),
                new Callback<ResponseT<ResurtT<CircleDynamicCommentBean>>>() {
                    @Override
                    public void onResponse(Call<ResponseT<ResurtT<CircleDynamicCommentBean>>> call, Response<ResponseT<ResurtT<CircleDynamicCommentBean>>> response) {
                        // Worked case: a load-more for page 3 is in flight, and a refresh resets
                        // mPageNum to 1, so the page-3 response sees 3 != 1 and returns without
                        // touching the list. Clean loads are never dropped here.
                        if (!clean && pageNum != mPageNum) {
                            return;
                        }
                        try {
                            if (response.isSuccessful() && response.body().isSuccess()) {
                                ResurtT<CircleDynamicCommentBean> data = response.body().getData();
                                // A total of 0 empties both the list and the adapter and shows the
                                // empty-list footer, whether this was a reload or a load-more.
                                if (data.getTotal() == 0) {
                                    mCircleDynamicCommentBeanList.clear();
                                    mCircleDynamicCommentAdapter.setCircleDynamicCommentBeanList(new ArrayList<CircleDynamicCommentBean>());
                                    mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                                    mCircleDynamicCommentAdapter.notifyDataSetChanged();
                                } else {
                                    // A clean load resets the page counter and clears the old rows
                                    // before the new page is added, so a reload never duplicates
                                    // comments.
                                    if (clean) {
                                        mPageNum = 1;
                                        mCircleDynamicCommentBeanList.clear();
                                        mCircleDynamicCommentAdapter.clearData();
                                    }
                                    mCircleDynamicCommentBeanList.addAll(data.getResult());
                                    // An empty page with a non-zero total means the end was
                                    // reached. For example mPageNum 4 with an empty result goes
                                    // back to 3 and the footer shows the end text, so the next
                                    // load-more asks for 4 again.
                                    if(data.getResult().size() == 0){
                                        mPageNum = mPageNum - 1;
                                        mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                                    }else{
                                        mCircleDynamicCommentAdapter.setCircleDynamicCommentBeanList(mCircleDynamicCommentBeanList);
                                    }
                                    mCircleDynamicCommentAdapter.notifyDataSetChanged();
                                }
                            } else if (!clean) {
                                // A rejected load-more gives its page number back. A rejected
                                // reload keeps the list and page as they were.
                                mPageNum = mPageNum - 1;
                            }
                            mSwipeRefreshLayout.setRefreshing(false);
                        } catch (Exception e) {
                            // Any exception while applying the page, for example from a missing
                            // data object, is printed and only stops the spinner.
                            e.printStackTrace();
                            mSwipeRefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseT<ResurtT<CircleDynamicCommentBean>>> call, Throwable t) {
                        t.printStackTrace();
                        // Only the newest load-more rolls the counter back. A failed page that was
                        // already overtaken leaves mPageNum alone.
                        if (!clean && pageNum == mPageNum) {
                            mPageNum = mPageNum - 1;
                        }
                        mSwipeRefreshLayout.setRefreshing(false);
                    }
                });
    }

    @Override
    public void onItemClick(int position, int type, Object o) {
        // The TYPE_ codes come from the comment adapter, and 100 comes from the player registered in
        // creadViewView. position is used directly as an index into mCircleDynamicCommentBeanList.
        switch (type) {
            // Opens the pop-up with all replies under the comment at this position.
            case CircleDynamicCommentAdapter.TYPE_MORE:
                DynamicCommentReplyPopWindow dynamicCommentReplyPopWindow = new DynamicCommentReplyPopWindow(mActivity, position, mCircleDynamicCommentBeanList.get(position).getCommentList(), this);
                dynamicCommentReplyPopWindow.showPopWin(mActivity);
                break;
            // The row's more icon is passed in o and used as the anchor. The popup is four icon
            // widths wide.
            case CircleDynamicCommentAdapter.TYPE_REPORT:
                ImageView imageView = (ImageView) o;
                // Remembered so that a delete chosen from this menu knows which row to remove.
                indexPosition = position;
                CircleDynamicCommentBean circleDynamicCommentBeanm =  mCircleDynamicCommentBeanList.get(position);
                DynamicCommentsMorePopuWindow dynamicCommentsMorePopuWindow = new DynamicCommentsMorePopuWindow(mActivity,circleDynamicCommentBeanm, this);
                dynamicCommentsMorePopuWindow.setWidth(imageView.getWidth() * 4);
                dynamicCommentsMorePopuWindow.showOnAnchor(imageView, 1, 4, true);
                break;
            // Tapping a comment's text replies to that comment and its author.
            case CircleDynamicCommentAdapter.TYPE_CONTENT:
                final CircleDynamicCommentBean circleDynamicCommentBeanc = (CircleDynamicCommentBean) o;
                beMemberId = circleDynamicCommentBeanc.getMemberId();
                dynamicCommentId = circleDynamicCommentBeanc.getId();
                openComment(circleDynamicCommentBeanc.getMemberNick());
                break;
            // Replying to a reply: the target comment is the parent at this position, while the
            // person replied to is the reply's author. The input opens 500 ms later instead of at
            // once.
            case CircleDynamicCommentAdapter.TYPE_REPLY:
                final CommentReplyBean commentReplyBean = (CommentReplyBean) o;
                beMemberId = commentReplyBean.getMemberId();
                dynamicCommentId = mCircleDynamicCommentBeanList.get(position).getId();
                etComment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openComment(commentReplyBean.getMemberNick());
                    }
                },500);
                break;
            // Opens the profile of the comment's author.
            case CircleDynamicCommentAdapter.TYPE_PERSON:
                CircleDynamicCommentBean circleDynamicCommentBean = (CircleDynamicCommentBean) o;
                Intent intent = new Intent(mActivity, PersonProfileActivity2.class);
                intent.putExtra("USERID_KEY", circleDynamicCommentBean.getMemberId());
                startActivity(intent);
                break;
            // Sent by the inline player; the same post bean is handed to the full-screen player.
            case 100:
                Intent intentf = new Intent(mActivity, CircleVideoFullScreenPlayActivity.class);
                intentf.putExtra("BEAN", mCircleDynamicBean);
                startActivity(intentf);
                break;
        }
    }

    /**
     * Called from the dynamic's more-menu to delete or report it; other types are ignored.
     */
    @Override
    public void onClick(int type) {
        switch (type) {
            // Both choices ask for confirmation first, and only the dialog's second button carries
            // on.
            case DynamicDetailsMorePopuWindow.DELETE:
                new TwoButDialog(mActivity)
                        .setContentText("你确定要删除这条动态吗?")
                        .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                            @Override
                            public void onClick(TwoButDialog twoButDialog) {
                                twoButDialog.dismiss();
                                delCircle();
                            }
                        })
                        .show();
                break;
            case DynamicDetailsMorePopuWindow.REPORT:
                new TwoButDialog(mActivity)
                        .setContentText("你确定要举报这条动态吗?")
                        .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                            @Override
                            public void onClick(TwoButDialog twoButDialog) {
                                twoButDialog.dismiss();
                                // The post itself is reported with its own id and its author's id.
                                jbCircle(mCircleDynamicBean.getId(), mCircleDynamicBean.getMemberId());
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Deletes the post after a local network check. On success it hands the caller RESULT_OK with
     * an intent whose action is "DEL_CIRCLE_KEY" and closes.
     */
    private void delCircle() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            showLoad("删除中...");
            APIServiceImp.dynamicDel(mCircleDynamicBean.getId(), new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    dismissload();
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        Intent data_intent = new Intent("DEL_CIRCLE_KEY");
                        setResult(RESULT_OK, data_intent);
                        finish();
                    } else {
                        ShowSERToast();
                    }
                }

                @Override
                public void onFailure(Call<ResponsBase> call, Throwable t) {
                    dismissload();
                    t.printStackTrace();
                    // Failures are split into timeout and other errors, each with its own toast.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Header back button; it goes through back() so the result is set just as with the
            // hardware key.
            case R.id.left_but_view:
                back();
                break;
            case R.id.right_but_view:
                DynamicDetailsMorePopuWindow dynamicDetailsMorePopuWindow = new DynamicDetailsMorePopuWindow(mActivity,mCircleDynamicBean, this);
                // The post's menu is three widths of the title bar's right icon and anchored to
                // it.
                dynamicDetailsMorePopuWindow.setWidth(right_img_view.getWidth() * 3);
                dynamicDetailsMorePopuWindow.showOnAnchor(right_img_view, 2, 4, true);
                break;
            // The bottom comment box comments on the post itself, so any reply target left from
            // before is cleared first.
            case R.id.tv_comment:
                beMemberId = null;
                dynamicCommentId = null;
                openComment(mCircleDynamicBean.getNick());
                break;
            case R.id.rl_like:
                saveGiveLike();
                break;
            case R.id.iv_collection:
                saveCollect();
                break;
            case R.id.iv_share:
                showShare();
                break;
            case R.id.btn_comment:
                // Whitespace-only input is refused. Sending also closes the keyboard at once,
                // before the request returns.
                if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                    shortToast("请输入评论内容");
                } else {
                    saveComment();
                    saveEditTextAndCloseIMM();
                }
                break;
            // Name, avatar and gender icon all open the author's profile.
            case R.id.tv_name:
            case R.id.sd_head:
            case R.id.sd_sex:
                Intent intent = new Intent(mActivity, PersonProfileActivity2.class);
                intent.putExtra("USERID_KEY", mCircleDynamicBean.getMemberId());
                startActivity(intent);
                break;
            case R.id.iv_status:
                setAttention();
                break;
            // Only the group id is set on the bean passed to the group page.
            case R.id.tv_interest_group:
                InterestListBean interestListBean = new InterestListBean();
                interestListBean.setId(mCircleDynamicBean.getGroupId());
                Intent intenti = new Intent(mActivity, InterestGroupDetailActivity.class);
                intenti.putExtra("BEAN", interestListBean);
                startActivity(intenti);
                break;
            // A play tap is reported with code 2 before the inline player is built.
            case R.id.iv_play:
                CommonUtils.dynamicWeightForOnClick(mCircleDynamicBean.getId(), 2);
                creadViewView();
                break;
        }
    }

    /**
     * Shows the input bar and keyboard with an empty field. The hint names who is being replied
     * to; the post author's nick is used for a top-level comment.
     */
    private void openComment(String nick) {
        llMessage.setVisibility(View.VISIBLE);
        etComment.setFocusable(true); //设置输入框可聚集
        etComment.setFocusableInTouchMode(true);//设置触摸聚焦
        etComment.requestFocus();//请求焦点
        // Clearing the text means a draft left from an earlier target is never sent to a new one.
        etComment.setText("");
        etComment.setHint("回复:" + nick);
        openEditTextIMM();
    }

    /**
     * Builds a new share board on each tap. The chosen platform comes back through
     * onclick(SnsPlatform, SHARE_MEDIA).
     */
    private void showShare() {
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        mShareAction = new ShareAction(mActivity).withText(getString(R.string.app_name));
        // Only these five platforms are offered.
        mShareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
        mShareAction.setShareboardclickCallback(this);
        mShareAction.open(config);
    }

    /**
     * Toggles the like on the server, then flips the local flag and count to match, without
     * fetching the post again.
     */
    private void saveGiveLike() {
        showLoad("处理中...");
        APIServiceImp.addDynamicLike(mCircleDynamicBean.getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // Unliking lowers the count but never below zero. For example likes "5" with
                    // isLike "1" become "4" and "0", while likes "0" stays "0".
                    if ("1".equals(mCircleDynamicBean.getIsLike())) {
                        int count = ConvertToUtils.toInt(mCircleDynamicBean.getLikes(), 0);
                        if (count != 0) {
                            mCircleDynamicBean.setLikes("" + (count - 1));
                        }
                        mCircleDynamicBean.setIsLike("0");
                        MobclickAgent.onEvent(mActivity, "CircleCanceLikeOnClick", youmeCircleMap);
                    } else {
                        // Liking adds one, so likes "4" become "5". Code 4 is sent only on this
                        // branch, not when unliking.
                        int count = ConvertToUtils.toInt(mCircleDynamicBean.getLikes(), 0);
                        mCircleDynamicBean.setLikes("" + (count + 1));
                        mCircleDynamicBean.setIsLike("1");
                        CommonUtils.dynamicWeightForOnClick(mCircleDynamicBean.getId(), 4);
                        MobclickAgent.onEvent(mActivity, "CircleIsLikeOnClick", youmeCircleMap);
                    }
                    // The count and both selected states are redrawn from the updated bean so the
                    // bottom bar matches it.
                    tvLikeNum.setText(""+mCircleDynamicBean.getLikes());
                    ivLike.setSelected("1".equals(mCircleDynamicBean.getIsLike()));
                    tvLikeNum.setSelected("1".equals(mCircleDynamicBean.getIsLike()));
                } else if (response.body() != null) {
                    shortToast(response.body().getMsg());
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                dismissload();
                t.printStackTrace();
            }
        });
    }

    /**
     * Same toggle pattern as likes, for the collect flag alone. Code 8 is sent only when
     * collecting, not when uncollecting.
     */
    private void saveCollect() {
        showLoad("处理中...");
        APIServiceImp.dynamicCollectOpt(mCircleDynamicBean.getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {

                if (response.isSuccessful() && response.body().isSuccess()) {
                    if ("1".equals(mCircleDynamicBean.getIsCollect())) {
                        mCircleDynamicBean.setIsCollect("0");
                        MobclickAgent.onEvent(mActivity, "CircleCanceCollectOnCLick", youmeCircleMap);
                    } else {
                        mCircleDynamicBean.setIsCollect("1");
                        CommonUtils.dynamicWeightForOnClick(mCircleDynamicBean.getId(), 8);
                        MobclickAgent.onEvent(mActivity, "CircleCollectOnCLick", youmeCircleMap);
                    }
                    ivCollection.setSelected("1".equals(mCircleDynamicBean.getIsCollect()));
                } else if (response.body() != null) {
                    shortToast(response.body().getMsg());
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });
    }

    /**
     * Sends etComment's text to the post, using whatever reply target the last entry point stored.
     * Code 5 and the analytics event are sent before the request, so failed sends are counted too.
     */
    private void saveComment() {
        showLoad("评论中...");
        CommonUtils.dynamicWeightForOnClick(mCircleDynamicBean.getId(), 5);
        MobclickAgent.onEvent(mActivity, "CircleSendMessage", youmeCircleMap);
        // Null dynamicCommentId and beMemberId send a top-level comment; set values send a reply.
        APIServiceImp.addDynamicComment(mCircleDynamicBean.getId(), dynamicCommentId, beMemberId,
                etComment.getText().toString(), new Callback<ResponsBase>() {
                    @Override
                    public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                        dismissload();
                        // This call checks isRealSuccess, unlike the other requests here. On
                        // success the header count and page 1 are both reloaded, as a
                        // pull-to-refresh does.
                        if (response.isSuccessful() && response.body().isRealSuccess()) {
                            getDetailData();
                            reloadComments();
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

    /**
     * Sends the follow request for the post's author, then re-fetches the post so setData redraws
     * the follow icon from the server's isAttention.
     */
    private void setAttention() {
        showLoad("处理中...");
        // Code 7 is sent only when the author was not yet followed.
        if ("0".equals(mCircleDynamicBean.getIsAttention())) {
            //关注的时候增加
            CommonUtils.dynamicWeightForOnClick(mCircleDynamicBean.getId(), 7);
        }
        APIServiceImp.addAttention(mCircleDynamicBean.getMemberId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    getDetailData();
                } else if (response.body() != null) {
                    // A rejected request is only logged, with no toast.
                    Logger.e(response.body().getMsg());
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });
    }

    /**
     * Called from a comment's more-menu to reply to, delete or report that comment.
     */
    @Override
    public void onClick(final int type,final CircleDynamicCommentBean circleDynamicCommentBean) {
        switch (type) {
            // The menu is still on screen, so the input is opened 500 ms later, as for replies in
            // onItemClick.
            case DynamicCommentsMorePopuWindow.REPLY:
                beMemberId = circleDynamicCommentBean.getMemberId();
                dynamicCommentId = circleDynamicCommentBean.getId();
                etComment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openComment(circleDynamicCommentBean.getMemberNick());
                    }
                },500);
                break;
            // Deleting needs the row position, which was stored as indexPosition when this menu
            // was opened.
            case DynamicCommentsMorePopuWindow.DELETE:
                new TwoButDialog(mActivity)
                        .setContentText("你确定要删除这条评论吗?")
                        .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                            @Override
                            public void onClick(TwoButDialog twoButDialog) {
                                twoButDialog.dismiss();
                                delComment(circleDynamicCommentBean.getId());
                            }
                        })
                        .show();
                break;
            // A comment is reported like a post, but with the comment's id and its author's id.
            case DynamicCommentsMorePopuWindow.REPORT:
                new TwoButDialog(mActivity)
                        .setContentText("你确定要举报这条评论吗?")
                        .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                            @Override
                            public void onClick(TwoButDialog twoButDialog) {
                                twoButDialog.dismiss();
                                jbCircle(circleDynamicCommentBean.getId(), circleDynamicCommentBean.getMemberId());
                            }
                        })
                        .show();
                break;
        }
    }

    /**
     * Opens the report screen. Posts and comments both use the REPORT_CIRCLE type and are told
     * apart only by the resource id passed.
     */
    private void jbCircle(String resourceId, String memberid) {
        Intent go_report = new Intent(mActivity, ReportActivity.class);
        go_report.putExtra("REPORT_TYPE_KEY", AllCode.REPORT_CIRCLE);
        go_report.putExtra("RESOURCEID_KEY", resourceId);
        go_report.putExtra("USERID_KEY", memberid);
        startActivity(go_report);
    }

    /**
     * Deletes one comment after a local network check, then updates the header count and the list.
     */
    private void delComment(String id) {
        if (AppUtil.NetworkAvailable(mActivity)) {
            showLoad("删除中...");
            APIServiceImp.deleteComment(id, new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    dismissload();
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        getDetailData();
                        // Removing the first row reloads page 1 instead of removing in place.
                        if (indexPosition == 0) {
                            reloadComments();
                        } else {
                            // Any other row is removed in place. For example, removing index 2
                            // from five comments leaves four and refreshes 4 - 2 + 1 = 3 rows from
                            // index 2.
                            mCircleDynamicCommentBeanList.remove(indexPosition);
                            mCircleDynamicCommentAdapter.notifyItemRemoved(indexPosition);
                            mCircleDynamicCommentAdapter.notifyItemRangeChanged(indexPosition, (mCircleDynamicCommentBeanList.size() - indexPosition + 1));
                        }
                    } else {
                        ShowSERToast();
                    }
                }

                @Override
                public void onFailure(Call<ResponsBase> call, Throwable t) {
                    dismissload();
                    t.printStackTrace();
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
     * Every call replaces the player in the header with a new one. Registering this as the listener
     * routes type 100 to the full-screen activity.
     */
    private void creadViewView(){
        // Any earlier player is released first, so at most one is ever in the header.
        detlView();
        fullAliyunVodPlayView = new FullAliyunVodPlayView(mActivity);
        fullAliyunVodPlayView.setIOnItemClick(this);
        fullAliyunVodPlayView.setToNewFullSccreen(true);
        // The player is given the post's medium id and starts on its own once added.
        fullAliyunVodPlayView.setVideoTypeTwoID(mCircleDynamicBean.getMediumId());
        fullAliyunVodPlayView.autPlay();
        rlVideo.addView(fullAliyunVodPlayView);
    }

    /**
     * Releases the player and removes it from the header. A second call does nothing because the
     * field is nulled.
     */
    private void detlView(){
        if(fullAliyunVodPlayView != null){
            fullAliyunVodPlayView.onDestroy();
            rlVideo.removeView(fullAliyunVodPlayView);
            fullAliyunVodPlayView = null;
        }
    }

    /**
     * Returns the current bean, with any like, collect or comment changes, as the result, and
     * closes the keyboard.
     */
    private void back() {
        Intent data_intent = new Intent();
        data_intent.putExtra("BEAN", mCircleDynamicBean);
        setResult(RESULT_OK, data_intent);
        saveEditTextAndCloseIMM();
        // A post opened from a link, or an intent carrying FROM_PUSH, also opens the main screen.
        if(isFromWeb || getIntent().hasExtra("FROM_PUSH")){
            starActivity(MainFragmentActivity.class);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key is consumed and sent through back(), so the result is always set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK is given every activity result so it can finish its platform callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs when a platform is picked on the share board and shares the current post there.
     */
    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        new ShareCircle2(this, mCircleDynamicBean, share_media).share();
    }

    @Override
    public void onPause() {
        // Pauses the inline player, if one is playing, when the screen leaves the foreground.
        if(fullAliyunVodPlayView != null)
            fullAliyunVodPlayView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // The player is released before the activity itself is torn down.
        detlView();
        super.onDestroy();
    }
}
