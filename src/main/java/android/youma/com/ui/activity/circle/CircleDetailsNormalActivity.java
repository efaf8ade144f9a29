/*
 * Shows one circle post with its author header, a paged list of comments and a bottom bar for
 * liking, collecting, sharing and commenting. onCreate and onNewIntent take the post from a "BEAN"
 * extra or build it from a link's query parameters. They render what is known with setData, then
 * ask the server for the full post (getDetailData) and for page 1 of comments (loadData). The
 * counter mPageNum is shared by load-more, pull-to-refresh and loadData, which drops responses a
 * reload has overtaken. Replies are aimed through beMemberId and dynamicCommentId before
 * openComment shows the comment bar, and back() returns the possibly changed post to the caller.
 */
package android.youma.com.ui.activity.circle;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.youma.com.adapter.CircleDynamicForChild;
import android.youma.com.app.BaseActivity;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.CircleBen;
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
import android.youma.com.ui.activity.PicturePreviewActivity;
import android.youma.com.ui.activity.ReportActivity;
import android.youma.com.ui.activity.find.MatchDetailActivity;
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
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.DateUtils;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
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
 * The activity is the listener for its own views, the comment adapter's item clicks, the share
 * board and both more-menus. The two onClick(int ...) overloads come from the post menu and the
 * comment menu respectively.
 */
public class CircleDetailsNormalActivity extends BaseActivity  implements View.OnClickListener, IOnItemClick,
        ShareBoardlistener, DynamicDetailsMorePopuWindow.OnButtonOnClick, DynamicCommentsMorePopuWindow.OnButtonOnClick {

    /**
     * Holds the comments, with headerView at the top and a footer that setLoading and setEnd
     * switch between a loading state and an end message.
     */
    RecyclerViewWithFooter mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    private LinearLayout llBottom;
    //评论栏
    private LinearLayout llMessage;
    //评论栏
    private TextView tvComment;
    //评论数量
    private TextView tvCommentNum;
    //赞
    private RelativeLayout rlLike;
    //赞
    private ImageView ivLike;
    //赞数量
    private TextView tvLikeNum;
    //收藏
    private ImageView ivCollection;
    //分享
    private ImageView ivShareBottom;

    private Button btnComment;
    private EditText etComment;
    /**
     * Analytics parameters (post id and a fixed type label), rebuilt for each post in onCreate and
     * onNewIntent and sent with every like, collect and comment event.
     */
    private HashMap<String, String> youmeCircleMap;

    //分享
    private ShareAction shareAction;
    /**
     * Built again on every showShare call, together with shareAction.
     */
    private ShareBoardConfig config;


    /**
     * Inflated once in onCreate and handed to the adapter as its header; the views found in it are
     * refilled by setData for each new copy of the post.
     */
    private View headerView;
    private SimpleDraweeView sdHead;
    private SimpleDraweeView sdSex;
    private SimpleDraweeView sdOneImg;
    private TextView tvName;
    private TextView tvTime;
    private TextView tvContent;
    private TextView tvAddress;
    private TextView tvInterestGroup;
    private RecyclerView rvPhoto;
    private ImageView ivStatus;

    /**
     * Together with dynamicCommentId, this is the target of the next comment: both null means a
     * comment on the post itself, while a reply sets the replied-to member and the top-level
     * comment id.
     */
    private String beMemberId;
    private String dynamicCommentId;
    private CircleDynamicBean mCircleDynamicBean;
    /**
     * Last comment page asked for. onLoadMore raises it, reloadComments sets it to 1, and loadData
     * lowers it again after an empty or failed page.
     */
    private int mPageNum = 1;
    private CircleDynamicCommentAdapter mCircleDynamicCommentAdapter;
    private List<CircleDynamicCommentBean> mCircleDynamicCommentBeanList = new ArrayList<>();

    private SimpleDraweeView sdMatch;
    private TextView tvMatchTitle;
    private TextView tvMatchContent;
    private RelativeLayout rlMatch;

    /**
     * List position of the comment whose menu was last opened through TYPE_REPORT; delComment
     * removes that row after a successful delete.
     */
    private int indexPosition;

    // 来自外部链接
    private boolean isFromWeb;

    // 键盘隐藏时记录的高度差
    private int fullScreenDistance = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_circle_details_normal);
    }

    /**
     * Sets the title bar, finds the bottom-bar views and registers this activity for their clicks.
     * It also installs the layout listener that moves the comment bar with the soft keyboard.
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

        //监听键盘弹出
        etComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {

                //获取当前界面可视部分
                Rect r = new Rect();
                // The visible display frame excludes the area the soft keyboard covers, so
                // r.bottom shrinks while the keyboard is open.
                CircleDetailsNormalActivity.this.mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                WindowManager windowManager = CircleDetailsNormalActivity.this.mActivity.getWindowManager();
                int screenHeight = windowManager.getDefaultDisplay().getHeight();
                //此处就是用来获取键盘的高度的， 在键盘没有弹出的时候 此高度为0 键盘弹出的时候为一个正数
                int heightDifference = screenHeight - r.bottom;

                // A difference up to 100 px still counts as hidden and is stored, so the
                // open-keyboard margin is measured from it. Example: with the keyboard hidden the
                // difference is 80, so fullScreenDistance is 80. With it open the difference is
                // 900, and the bar's bottom margin becomes 900 - 80 = 820.
                if (heightDifference == 0 || heightDifference <= 100) {
                    //说明键盘是隐藏状态，记录当前高度差并隐藏评论栏
                    fullScreenDistance = heightDifference;
                    FrameLayout.LayoutParams localLayoutParams =
                            (FrameLayout.LayoutParams) llMessage.getLayoutParams();
                    // Set only on a change: setting them asks for another layout pass, and so this listener again.
                    if (localLayoutParams.bottomMargin != 0) {
                        localLayoutParams.setMargins(0, 0, 0, 0);
                        llMessage.setLayoutParams(localLayoutParams);
                    }
                    // Hiding the bar whenever the keyboard goes down means closing the keyboard
                    // also closes the comment input.
                    llMessage.setVisibility(View.GONE);
                } else {
                    //键盘弹出状态，用底部外边距把评论栏顶到键盘上方
                    FrameLayout.LayoutParams localLayoutParams2 =
                            (FrameLayout.LayoutParams) llMessage.getLayoutParams();
                    // Compared first for the same reason as the hidden branch: each
                    // setLayoutParams causes another layout pass and another call here.
                    if (localLayoutParams2.bottomMargin != heightDifference - fullScreenDistance) {
                        localLayoutParams2.setMargins(0, 0, 0, heightDifference - fullScreenDistance);
                        llMessage.setLayoutParams(localLayoutParams2);
                    }
                    llMessage.setVisibility(View.VISIBLE);
                    // Keeps typing in the comment field while the bar sits above the keyboard.
                    etComment.requestFocus();
                }

            }

        });
    }


    /**
     * Before the base setup runs, this checks for a login, sending the user to LoginActivity and
     * finishing if there is none. It then resolves which post to show.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (!MyConfig.getInstance().isLogin()) {
            Intent intent = new Intent(this, LoginActivity.class);
            starActivity(intent);
            finish();
        }
        // Opened from inside the app, the caller passes the whole post. Otherwise the id comes
        // from the intent URI: a non-empty dynamicId wins, else dataJson is parsed by Gson into a
        // CircleBen and its id is used. In that case only the id is set until getDetailData fills
        // the rest.
        mCircleDynamicBean = (CircleDynamicBean) getIntent().getSerializableExtra("BEAN");
        if(mCircleDynamicBean == null){
            isFromWeb = true;
            mCircleDynamicBean = new CircleDynamicBean();
            Uri uri = this.getIntent().getData();
            String dynamicId = uri.getQueryParameter("dynamicId");
            String dataJson = uri.getQueryParameter("dataJson");
            if(TextUtils.isEmpty(dynamicId)) {
                CircleBen circleBen = new Gson().fromJson(dataJson, CircleBen.class);
                mCircleDynamicBean.setId(circleBen.getId());
            } else {
                mCircleDynamicBean.setId(dynamicId);
            }
        }
        super.onCreate(savedInstanceState);
        // The adapter and loadData share mCircleDynamicCommentBeanList; this activity receives the
        // adapter's item clicks.
        mCircleDynamicCommentAdapter = new CircleDynamicCommentAdapter(mActivity, mCircleDynamicCommentBeanList, this);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mCircleDynamicCommentAdapter);

        // Inflated with the RecyclerView as parent but not attached, so it gets RecyclerView
        // layout params while the adapter decides where to place it.
        if (headerView == null) {
            headerView = LayoutInflater.from(mActivity).inflate(R.layout.include_circle_dynamic_details_head,
                    mRecyclerView, false);

            sdHead = (SimpleDraweeView) headerView.findViewById(R.id.sd_head);
            sdSex = (SimpleDraweeView) headerView.findViewById(R.id.sd_sex);
            sdOneImg = (SimpleDraweeView) headerView.findViewById(R.id.sd_one_img);
            tvName = (TextView) headerView.findViewById(R.id.tv_name);
            tvTime = (TextView)headerView.findViewById(R.id.tv_time);
            tvContent = (TextView) headerView.findViewById(R.id.tv_content);
            tvAddress = (TextView) headerView.findViewById(R.id.tv_address);
            tvInterestGroup = (TextView)headerView.findViewById(R.id.tv_interest_group);
            tvCommentNum = (TextView)headerView.findViewById(R.id.tv_comment_num);

            rvPhoto = (RecyclerView) headerView.findViewById(R.id.rv_photo);
            ivStatus = (ImageView) headerView.findViewById(R.id.iv_status);

            rlMatch = (RelativeLayout)headerView.findViewById(R.id.rl_match);
            sdMatch = (SimpleDraweeView)headerView.findViewById(R.id.sd_match);
            tvMatchTitle = (TextView)headerView.findViewById(R.id.tv_match_title);
            tvMatchContent = (TextView)headerView.findViewById(R.id.tv_match_content);
        }

        sdOneImg.setOnClickListener(this);
        ivStatus.setOnClickListener(this);
        sdHead.setOnClickListener(this);
        tvName.setOnClickListener(this);
        sdSex.setOnClickListener(this);
        rlMatch.setOnClickListener(this);
        tvInterestGroup.setOnClickListener(this);

        mCircleDynamicCommentAdapter.setHeaderView(headerView);

        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The counter moves forward before the request is made. loadData moves it back
                // when a page comes back empty or fails; a refresh sets it to 1.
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

        // setRefreshing(true) only draws the spinner and does not fire onRefresh, so the first
        // page is requested here directly.
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(1, true);

        // setData first renders whatever the bean already holds: everything when passed in, only
        // the id when built from a link. getDetailData then replaces it with the server's copy.
        if (mCircleDynamicBean != null) {
            youmeCircleMap = new HashMap<>();
            youmeCircleMap.put("dataid", mCircleDynamicBean.getId());
            youmeCircleMap.put("type", "动态详情");
            setData();
            getDetailData();
        }
    }

    /**
     * Repeats onCreate's login check and post resolution for the new intent, then reloads the
     * header, the analytics map and page 1 of comments for that post.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (!MyConfig.getInstance().isLogin()) {
            Intent goIntent = new Intent(this, LoginActivity.class);
            starActivity(goIntent);
            finish();
        }
        mCircleDynamicBean = (CircleDynamicBean) intent.getSerializableExtra("BEAN");
        if(mCircleDynamicBean == null){
            isFromWeb = true;
            mCircleDynamicBean = new CircleDynamicBean();
            Uri uri = intent.getData();
            String dynamicId = uri.getQueryParameter("dynamicId");
            String dataJson = uri.getQueryParameter("dataJson");
            if(TextUtils.isEmpty(dynamicId)) {
                CircleBen circleBen = new Gson().fromJson(dataJson, CircleBen.class);
                mCircleDynamicBean.setId(circleBen.getId());
            } else {
                mCircleDynamicBean.setId(dynamicId);
            }
        }
        // Another dynamic starts a new comment list, with the footer loading as on opening.
        mRecyclerView.setLoading();
        mSwipeRefreshLayout.setRefreshing(true);
        loadData(1, true);

        if (mCircleDynamicBean != null) {
            youmeCircleMap = new HashMap<>();
            youmeCircleMap.put("dataid", mCircleDynamicBean.getId());
            youmeCircleMap.put("type", "动态详情");
            setData();
            getDetailData();
        }
    }

    /**
     * Fetches the full post by id behind a loading dialog and re-renders the header on success. It
     * is also called after follow, comment and comment-delete calls so counts and the follow icon
     * come from the server rather than being patched locally.
     */
    private void getDetailData() {
        showLoad("加载中...");
        APIServiceImp.getDynamicDetail(mCircleDynamicBean.getId(), new Callback<ResponseT<CircleDynamicBean>>() {
            @Override
            public void onResponse(Call<ResponseT<CircleDynamicBean>> call, Response<ResponseT<CircleDynamicBean>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    CircleDynamicBean data = response.body().getData();
                    // setData only runs when the response carries a post; otherwise the current one
                    // is kept.
                    if (data != null) {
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
     * Fills the header and bottom bar from mCircleDynamicBean. It can run again for each new copy
     * because every branch sets the visibility of each view it shows or hides, and among the image
     * views each branch sets all three.
     */
    private void setData() {
        sdHead.setFocusable(true);
        sdHead.setImageURI(mCircleDynamicBean.getPhotoUrl());
        tvName.setText(mCircleDynamicBean.getNick());
        // The count shown comes from the post itself, so it changes only when getDetailData brings
        // a new copy.
        tvCommentNum.setText("全部评论(" + mCircleDynamicBean.getCommentsNum() + "条)");
        if (TextUtils.isEmpty(mCircleDynamicBean.getContent()) &&
                TextUtils.isEmpty(mCircleDynamicBean.getTopicName())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            // With a topic, the text is the topic name between # marks followed by the content.
            // For example, topic "Run" with content "5 km" gives "#Run#5 km", and a null content
            // gives "#Run#". A click on that span opens TopicDetailsActivity with the topic id and
            // name.
            if (TextUtils.isEmpty(mCircleDynamicBean.getTopicName())) {
                tvContent.setText(mCircleDynamicBean.getContent());
            } else {
                tvContent.setText(WeiBoContentTextUtil.getWeiBoContent("#" + mCircleDynamicBean.getTopicName() + "#" +
                        (mCircleDynamicBean.getContent() == null ? "" : mCircleDynamicBean.getContent()), this, tvContent,new IOnItemClick() {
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
        if (TextUtils.isEmpty(mCircleDynamicBean.getAddress())) {
            tvAddress.setVisibility(View.GONE);
        } else {
            tvAddress.setVisibility(View.VISIBLE);
            tvAddress.setText(mCircleDynamicBean.getAddress());
        }
        // Likes is appended to "" so the count is shown as text.
        tvLikeNum.setText(mCircleDynamicBean.getLikes() + "");
        tvTime.setText(DateUtils.getTime(mCircleDynamicBean.getCreateDate(),"yyyy-MM-dd HH:mm"));
        // Only "1" selects the male icon; any other value, including null, selects the female one.
        if ("1".equals(mCircleDynamicBean.getGender())) {
            sdSex.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_school_man, mActivity));
        } else {
            sdSex.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_school_woman, mActivity));
        }
        // A value of "1" in isLike or isCollect marks the post as liked or collected; the same
        // selected flags are updated after saveGiveLike and saveCollect succeed.
        ivLike.setSelected("1".equals(mCircleDynamicBean.getIsLike()));
        tvLikeNum.setSelected("1".equals(mCircleDynamicBean.getIsLike()));
        ivCollection.setSelected("1".equals(mCircleDynamicBean.getIsCollect()));

        // The follow button is hidden on the user's own post. On other posts, isAttention "0"
        // picks the first icon and any other value the second.
        if (MyApplication.getInstances().getUserid().equals(mCircleDynamicBean.getMemberId())) {
            ivStatus.setVisibility(View.GONE);
        } else {
            ivStatus.setVisibility(View.VISIBLE);
            if ("0".equals(mCircleDynamicBean.getIsAttention())) {
                ivStatus.setImageResource(R.drawable.ic_person_attetion1);
            } else {
                ivStatus.setImageResource(R.drawable.ic_person_attetion2);
            }
        }

        if(TextUtils.isEmpty(mCircleDynamicBean.getGroupName())){
            tvInterestGroup.setVisibility(View.GONE);
        } else {
            tvInterestGroup.setVisibility(View.VISIBLE);
            tvInterestGroup.setText(mCircleDynamicBean.getGroupName());
        }
        // Image count picks the layout: exactly 2 images go in a 2-column grid, 3 or more in a
        // 3-column grid. For example, 5 images make rows of 3 and 2.
        if (mCircleDynamicBean.getImages() != null && mCircleDynamicBean.getImages().size() == 2) {
            rvPhoto.setVisibility(View.VISIBLE);
            sdOneImg.setVisibility(View.GONE);
            rlMatch.setVisibility(View.GONE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
            gridLayoutManager.setAutoMeasureEnabled(true);
            rvPhoto.setLayoutManager(gridLayoutManager);
            rvPhoto.setAdapter(new CircleDynamicForChild(mActivity, mCircleDynamicBean.getImages(),
                    mCircleDynamicBean.getId()));
        } else if (mCircleDynamicBean.getImages() != null && mCircleDynamicBean.getImages().size() > 2) {
            rvPhoto.setVisibility(View.VISIBLE);
            sdOneImg.setVisibility(View.GONE);
            rlMatch.setVisibility(View.GONE);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 3);
            gridLayoutManager.setAutoMeasureEnabled(true);
            rvPhoto.setLayoutManager(gridLayoutManager);
            rvPhoto.setAdapter(new CircleDynamicForChild(mActivity, mCircleDynamicBean.getImages(),
                    mCircleDynamicBean.getId()));
        } else {
            // Type "3" with fewer than two images shows the link card instead of photos. The early
            // return is harmless because the three image views are already set.
            if("3".equals(mCircleDynamicBean.getDynamicType())){
                rvPhoto.setVisibility(View.GONE);
                sdOneImg.setVisibility(View.GONE);
                rlMatch.setVisibility(View.VISIBLE);
                sdMatch.setImageURI(mCircleDynamicBean.getLinkImage());
                tvMatchTitle.setText(mCircleDynamicBean.getLinkTitle());
                tvMatchContent.setText(mCircleDynamicBean.getLinkDesc());
                return;
            }
            rvPhoto.setVisibility(View.GONE);
            rlMatch.setVisibility(View.GONE);
            // This branch sees only 0 or 1 images, so a visible sdOneImg always means exactly one
            // image, which onClick's get(0) for sd_one_img relies on.
            if (mCircleDynamicBean.getImages() != null && mCircleDynamicBean.getImages().size() > 0) {
                ImagePipelineConfigUtils.setImgForWh(sdOneImg,
                        mCircleDynamicBean.getImages().get(0), 512, 512);
                sdOneImg.setVisibility(View.VISIBLE);
            } else {
                sdOneImg.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Reloads page 1. A list holding at least one full page may have more pages, so the footer goes
     * back to its loading state before the reload.
     */
    private void reloadComments() {
        // Example with page_size 10: a list of 10 or more comments gets the loading footer back; a
        // list of 7 keeps its end state.
        if (mCircleDynamicCommentBeanList.size() >= page_size) {
            mRecyclerView.setLoading();
        }
        // A next page still on its way is then dropped as overtaken.
        mPageNum = 1;
        loadData(1, true);
    }

    /**
     * Fetches page pageNum of page_size comments for the current post. With clean set, the page
     * replaces the list; otherwise it is appended. The callers are onCreate, onNewIntent,
     * onLoadMore and reloadComments.
     */
    public void loadData(final int pageNum, final boolean clean) {
        APIServiceImp.getDynamicCommentList(pageNum, page_size, mCircleDynamicBean.getId(), new Callback<ResponseT<ResurtT<CircleDynamicCommentBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<CircleDynamicCommentBean>>> call, Response<ResponseT<ResurtT<CircleDynamicCommentBean>>> response) {
                // A page that a page-1 reload has overtaken is dropped.
                if (!clean && pageNum != mPageNum) {
                    return;
                }
                try {
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        final ResurtT<CircleDynamicCommentBean> data = response.body().getData();
                        // A total of zero empties both the list and the adapter and shows the
                        // empty footer, whether or not this was a reload.
                        if (data.getTotal() == 0) {
                            mCircleDynamicCommentBeanList.clear();
                            mCircleDynamicCommentAdapter.setCircleDynamicCommentBeanList(new ArrayList<CircleDynamicCommentBean>());
                            mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                            mCircleDynamicCommentAdapter.notifyDataSetChanged();
                        } else {
                            // A reload clears the list and the adapter's data before adding, so
                            // page 1 replaces the old rows instead of following them.
                            if (clean) {
                                mPageNum = 1;
                                mCircleDynamicCommentBeanList.clear();
                                mCircleDynamicCommentAdapter.clearData();
                            }
                            mCircleDynamicCommentBeanList.addAll(data.getResult());
                            // Example: 20 comments in pages of 10. After pages 1 and 2, a scroll
                            // raises mPageNum to 3. The empty page 3 lowers it back to 2 and shows
                            // the end footer.
                            if (data.getResult().size() == 0) {
                                mPageNum--;
                                mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                            } else {
                                // The adapter is given the same list instance that later pages
                                // append to.
                                mCircleDynamicCommentAdapter.setCircleDynamicCommentBeanList(mCircleDynamicCommentBeanList);
                            }
                            mCircleDynamicCommentAdapter.notifyDataSetChanged();
                        }
                    } else if (!clean) {
                        mPageNum--;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<CircleDynamicCommentBean>>> call, Throwable t) {
                t.printStackTrace();
                // Only the page still current is rolled back. A failed page-1 reload leaves the
                // counter alone, and so does a page a reload has overtaken.
                if (!clean && pageNum == mPageNum) {
                    mPageNum--;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Called by the comment adapter: position indexes mCircleDynamicCommentBeanList, and o is the
     * clicked object, which differs by type.
     */
    @Override
    public void onItemClick(int position, int type, Object o) {
        switch (type) {

            // Item click types: TYPE_MORE opens the replies, TYPE_REPORT opens the comment menu,
            // TYPE_CONTENT replies to a comment, TYPE_REPLY replies to a reply, and TYPE_PERSON
            // opens the commenter's profile.
            case CircleDynamicCommentAdapter.TYPE_MORE:
                // The reply popup gets the comment's reply list and this activity as its listener,
                // so its clicks come back to onItemClick.
                DynamicCommentReplyPopWindow dynamicCommentReplyPopWindow =
                        new DynamicCommentReplyPopWindow(mActivity, position,
                        mCircleDynamicCommentBeanList.get(position).getCommentList(), this);
                dynamicCommentReplyPopWindow.showPopWin(mActivity);
                break;
            case CircleDynamicCommentAdapter.TYPE_REPORT:
                // For TYPE_REPORT, o is the menu icon: it anchors the popup, which is four icons
                // wide.
                final ImageView imageView = (ImageView) o;
                indexPosition = position;
                CircleDynamicCommentBean circleDynamicCommentBeanm = mCircleDynamicCommentBeanList.get(position);
                DynamicCommentsMorePopuWindow dynamicCommentsMorePopuWindow = new DynamicCommentsMorePopuWindow(mActivity,
                        circleDynamicCommentBeanm, this);
                dynamicCommentsMorePopuWindow.setWidth(imageView.getWidth() * 4);
                dynamicCommentsMorePopuWindow.showOnAnchor(imageView, 1, 4, true);
                break;
            case CircleDynamicCommentAdapter.TYPE_CONTENT:
                // Replying to a top-level comment addresses its author and uses its id as the
                // thread.
                final CircleDynamicCommentBean circleDynamicCommentBeanc = (CircleDynamicCommentBean) o;
                beMemberId = circleDynamicCommentBeanc.getMemberId();
                dynamicCommentId = circleDynamicCommentBeanc.getId();
                openComment(circleDynamicCommentBeanc.getMemberNick());
                break;
            case CircleDynamicCommentAdapter.TYPE_REPLY:
                // For a reply inside a thread, the member comes from the reply, but the comment id
                // comes from the top-level comment at position.
                final CommentReplyBean commentReplyBean = (CommentReplyBean) o;
                beMemberId = commentReplyBean.getMemberId();
                dynamicCommentId = mCircleDynamicCommentBeanList.get(position).getId();
                etComment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openComment(commentReplyBean.getMemberNick());
                    }
                }, 500);
                break;
            case CircleDynamicCommentAdapter.TYPE_PERSON:
                CircleDynamicCommentBean circleDynamicCommentBean1 = (CircleDynamicCommentBean) o;
                Intent intent = new Intent(mActivity, PersonProfileActivity2.class);
                intent.putExtra("USERID_KEY", circleDynamicCommentBean1.getMemberId());
                startActivity(intent);
                break;
        }
    }


    /**
     * Receives the post menu's choice; delete and report each ask for confirmation, and only the
     * dialog's second button goes on.
     */
    @Override
    public void onClick(int type) {
        switch (type) {
            case DynamicDetailsMorePopuWindow.DELETE:
                new TwoButDialog(mActivity).setContentText("你确定要删除这条动态吗?").setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                    @Override
                    public void onClick(TwoButDialog twoButDialog) {
                        twoButDialog.dismiss();
                        delCircle();
                    }
                }).show();

                break;
            case DynamicDetailsMorePopuWindow.REPORT:
                new TwoButDialog(mActivity).setContentText("你确定要举报这条动态吗?").setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                    @Override
                    public void onClick(TwoButDialog twoButDialog) {
                        twoButDialog.dismiss();
                        // The report screen gets the post id and the author's member id.
                        jbCircle(mCircleDynamicBean.getId(), mCircleDynamicBean.getMemberId());
                    }
                }).show();
                break;
        }
    }

    /**
     * Checks for a network before the request. On success it returns an intent whose action is
     * "DEL_CIRCLE_KEY" and closes, unlike back(), whose result intent carries the post as a "BEAN"
     * extra.
     */
    private void delCircle() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            showLoad("删除中...");
            APIServiceImp.dynamicDel(mCircleDynamicBean.getId(), new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    dismissload();
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        Intent dataIntent = new Intent("DEL_CIRCLE_KEY");
                        setResult(RESULT_OK, dataIntent);
                        finish();
                    } else {
                        ShowSERToast();
                    }
                }

                @Override
                public void onFailure(Call<ResponsBase> call, Throwable t) {
                    dismissload();
                    t.printStackTrace();
                    // A socket timeout shows its own toast; other failures share a general error
                    // toast.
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
     * Handles the title-bar buttons and every view registered in initView and onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                back();
                break;
            case R.id.right_but_view:
                // The post menu is three right-icon widths wide and anchored on that icon.
                DynamicDetailsMorePopuWindow dynamicDetailsMorePopuWindow = new DynamicDetailsMorePopuWindow(mActivity, mCircleDynamicBean, this);
                dynamicDetailsMorePopuWindow.setWidth(right_img_view.getWidth() * 3);
                dynamicDetailsMorePopuWindow.showOnAnchor(right_img_view, 2, 4, true);
                break;
            case R.id.tv_comment:
                // Clearing both targets makes the next comment a comment on the post rather than a
                // reply.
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
                // The blank check trims the text, but saveComment sends the text untrimmed.
                if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
                    shortToast("请输入评论内容");
                    return;
                }
                // saveComment reads etComment while it builds the request, before
                // saveEditTextAndCloseIMM runs.
                saveComment();
                saveEditTextAndCloseIMM();
                break;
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
            case R.id.sd_one_img:
                // Records a click weight for the post, then previews its single image at index 0.
                CommonUtils.dynamicWeightForOnClick(mCircleDynamicBean.getId(), 2);
                List<String> imagePaths = new ArrayList<>();
                imagePaths.add(mCircleDynamicBean.getImages().get(0));
                Intent ppIntent = new Intent(mActivity, PicturePreviewActivity.class);
                ppIntent.putExtra("extra_current_item", 0);
                ppIntent.putStringArrayListExtra("extra_photos", (ArrayList<String>) imagePaths);
                startActivity(ppIntent);
                break;
            case R.id.rl_match:
                Intent matchIntent = new Intent(mActivity, MatchDetailActivity.class);
                // The link URL of a type "3" post is passed as the match id.
                matchIntent.putExtra("MATCH_ID_KEY", mCircleDynamicBean.getLinkUrl());
                startActivity(matchIntent);
                break;
            case R.id.tv_interest_group:
                // Only the group id is set; the interest group screen gets nothing else from this
                // post.
                InterestListBean interestListBean = new InterestListBean();
                interestListBean.setId(mCircleDynamicBean.getGroupId());
                Intent intenti = new Intent(mActivity, InterestGroupDetailActivity.class);
                intenti.putExtra("BEAN", interestListBean);
                startActivity(intenti);
                break;
        }
    }

    /**
     * Shows the comment bar, clears earlier text and puts the target's nick in the hint, as in
     * "回复:Ann". Opening the keyboard then triggers the layout listener, which lifts the bar above
     * it.
     */
    private void openComment(String nick) {
        llMessage.setVisibility(View.VISIBLE);
        etComment.setFocusable(true);
        etComment.setFocusableInTouchMode(true);
        etComment.requestFocus();
        etComment.setText("");
        etComment.setHint("回复:" + nick);
        openEditTextIMM();
    }

    /**
     * Builds a new bottom share board listing five platforms. The one the user picks arrives in
     * onclick(SnsPlatform, SHARE_MEDIA).
     */
    private void showShare() {
        //分享
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        // 设置弹出menu的背景
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);

        config.setCancelButtonVisibility(true);

        shareAction = new ShareAction(mActivity).withText(getString(R.string.app_name));
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
        shareAction.setShareboardclickCallback(this);

        shareAction.open(this.config);
    }


    /**
     * The like request is sent without the current state. After success, the local state flips.
     * Example: likes "5" with isLike "1" becomes "4" and "0"; isLike "0" becomes "6" and "1".
     */
    private void saveGiveLike() {
        showLoad("处理中...");
        APIServiceImp.addDynamicLike(mCircleDynamicBean.getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    if ("1".equals(mCircleDynamicBean.getIsLike())) {
                        // A count that cannot be parsed is taken as 0, and an unlike never takes
                        // it below 0.
                        int count = ConvertToUtils.toInt(mCircleDynamicBean.getLikes(), 0);
                        if(count != 0){
                            mCircleDynamicBean.setLikes((count - 1) + "");
                        }
                        mCircleDynamicBean.setIsLike("0");
                        MobclickAgent.onEvent(mActivity, "CircleCanceLikeOnClick", youmeCircleMap);
                    } else {
                        CommonUtils.dynamicWeightForOnClick(mCircleDynamicBean.getId(), 4);
                        int count = ConvertToUtils.toInt(mCircleDynamicBean.getLikes(), 0);
                        mCircleDynamicBean.setLikes((count + 1) + "");
                        mCircleDynamicBean.setIsLike("1");
                        MobclickAgent.onEvent(mActivity, "CircleIsLikeOnClick", youmeCircleMap);
                    }
                    tvLikeNum.setText(mCircleDynamicBean.getLikes() + "");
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
     * Works like saveGiveLike without a count: after success only isCollect flips, and the click
     * weight is recorded only when collecting.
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
     * The click weight and the analytics event are recorded before the request, whatever its
     * outcome. The request carries the post id, the reply targets and the text.
     */
    private void saveComment() {
        showLoad("评论中...");
        CommonUtils.dynamicWeightForOnClick(mCircleDynamicBean.getId(), 5);
        MobclickAgent.onEvent(mActivity, "CircleSendMessage", youmeCircleMap);
        APIServiceImp.addDynamicComment(mCircleDynamicBean.getId(),
                dynamicCommentId, beMemberId, etComment.getText().toString(),
                new Callback<ResponsBase>() {
                    @Override
                    public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                        dismissload();
                        // This is the only call that checks isRealSuccess instead of isSuccess. On
                        // success, the detail is reloaded for the new comment count and the list
                        // restarts at page 1, as a pull-to-refresh does.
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
     * The click weight is recorded only when the author is not yet followed. After success, the
     * follow icon is updated by reloading the post, not by flipping isAttention locally; a server
     * error is only logged.
     */
    private void setAttention() {
        showLoad("处理中...");
        if ("0".equals(mCircleDynamicBean.getIsAttention())) {
            CommonUtils.dynamicWeightForOnClick(mCircleDynamicBean.getId(), 7);
        }
        APIServiceImp.addAttention(mCircleDynamicBean.getMemberId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    getDetailData();
                } else if (response.body() != null) {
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
     * Receives the comment menu's choice for that comment. Reply works as TYPE_CONTENT with a 500
     * ms delay; delete and report are confirmed first.
     */
    @Override
    public void onClick(int type, final CircleDynamicCommentBean circleDynamicCommentBean) {
        switch (type) {
            case DynamicCommentsMorePopuWindow.REPLY:
                beMemberId = circleDynamicCommentBean.getMemberId();
                dynamicCommentId = circleDynamicCommentBean.getId();
                etComment.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openComment(circleDynamicCommentBean.getMemberNick());
                    }
                }, 500);
                break;
            case DynamicCommentsMorePopuWindow.DELETE:
                new TwoButDialog(mActivity).setContentText("你确定要删除这条评论吗?").setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                    @Override
                    public void onClick(TwoButDialog twoButDialog) {
                        twoButDialog.dismiss();
                        delComment(circleDynamicCommentBean.getId());
                    }
                }).show();
                break;
            case DynamicCommentsMorePopuWindow.REPORT:
                new TwoButDialog(mActivity).setContentText("你确定要举报这条评论吗?").setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                    @Override
                    public void onClick(TwoButDialog twoButDialog) {
                        twoButDialog.dismiss();
                        jbCircle(circleDynamicCommentBean.getId(), circleDynamicCommentBean.getMemberId());
                    }
                }).show();
                break;
        }
    }

    /**
     * Used for both posts and comments with the same report type, so resourceId is either a post
     * id or a comment id.
     */
    private void jbCircle(String resourceId, String memberid) {
        Intent goReport = new Intent(mActivity, ReportActivity.class);
        goReport.putExtra("REPORT_TYPE_KEY", AllCode.REPORT_CIRCLE);
        goReport.putExtra("RESOURCEID_KEY", resourceId);
        goReport.putExtra("USERID_KEY", memberid);
        startActivity(goReport);
    }

    /**
     * Deletes a comment by id, then reloads the post for its comment count. At indexPosition 0 the
     * whole list reloads; otherwise the row is removed locally. Example: position 3 in a list of
     * 10 leaves 9 rows, and the changed range starts at 3 with count 9 - 3 + 1 = 7.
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
                        if (indexPosition == 0) {
                            reloadComments();
                        } else {
                            mCircleDynamicCommentBeanList.remove(indexPosition);
                            mCircleDynamicCommentAdapter.notifyItemRemoved(indexPosition);
                            mCircleDynamicCommentAdapter.notifyItemRangeChanged(indexPosition, mCircleDynamicCommentBeanList.size() - indexPosition + 1);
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
     * Returns the current post, with any local like and collect changes, to the caller and closes
     * the keyboard. When opened from a link or with a "FROM_PUSH" extra, it also starts
     * MainFragmentActivity before finishing.
     */
    private void back(){
        Intent dataIntent = new Intent();
        dataIntent.putExtra("BEAN", mCircleDynamicBean);
        setResult(RESULT_OK, dataIntent);
        saveEditTextAndCloseIMM();
        if(isFromWeb || getIntent().hasExtra("FROM_PUSH")){
            starActivity(MainFragmentActivity.class);
        }
        finish();
    }

    /**
     * The back key goes through back() so the result is set there as well.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Passes every result to the share API as well, which needs it to finish a share through
     * another app.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Called with the platform picked on the share board; ShareCircle2 shares the current post
     * there.
     */
    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        new ShareCircle2(this,mCircleDynamicBean, share_media).share();

    }
}
