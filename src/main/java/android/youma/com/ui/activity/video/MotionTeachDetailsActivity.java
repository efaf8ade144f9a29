/*
 * Shows one teaching video: a player view at the top, three tab fragments (course list, details,
 * comments) in a ViewPager, and a bottom bar for like, comment, collect, share and download. The
 * video arrives either as a serialized VideoListBean extra "BEAN" or as query parameters of the
 * intent's data URI. initData copies that bean into ben, reads the download record, builds the
 * player and fetches details through getData, which fills the counters and hands the detail bean
 * to the first two fragments. Picking another item in the list repeats that path, and download
 * broadcasts keep downType and the download button in step.
 */
package android.youma.com.ui.activity.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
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
import android.youma.com.adapter.MotionTeachCommentAdapter;
import android.youma.com.adapter.MotionTeachInfoAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.DownBen;
import android.youma.com.ben.LabelBean;
import android.youma.com.ben.PlayAuthBean;
import android.youma.com.ben.TokenBean;
import android.youma.com.ben.VideoBen;
import android.youma.com.ben.VideoDetailBean;
import android.youma.com.ben.VideoListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.thread.DowloadManger;
import android.youma.com.thread.PlayVidoThread;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.fragment.video.MotionTeachCommentFragment;
import android.youma.com.ui.fragment.video.MotionTeachDetailsFragment;
import android.youma.com.ui.fragment.video.MotionTeachListFragment;
import android.youma.com.util.AllCode;
import android.youma.com.widget.FullAliyunVodPlayView;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.FileUtil;
import android.youma.youmalible.utils.StringUtils;

import com.orhanobut.logger.Logger;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the click listener for its own views, the share board's platform callback, and the
 * IOnItemClick target that the list and comment adapters report to.
 */
public class MotionTeachDetailsActivity extends BaseActivity implements View.OnClickListener, ShareBoardlistener, IOnItemClick {
    /**
     * Tab titles by page index; getPageTitle indexes this array with the same positions as
     * mFragments, so both must keep three entries in the same order.
     */
    private String[] TITLES = {"课程", "本节详解", "评论"};

    private ImageView ivBack, ivDownload, ivShare, ivLike, ivComment, ivCollection, ivShareBottom, ivDownloadBottom;
    private LinearLayout llTitle, llContent, llBottom, llMessage;
    private TextView tvLikeNum, tvCommentNum;
    private Button btnComment;
    private EditText etComment;
    LabelBean labelBean;
    private FullAliyunVodPlayView fullAliyunVodPlayView;
    private ShareBoardConfig config;
    private ShareAction shareAction;

    /**
     * Index 0 is the course list, 1 the details and 2 the comments; getData casts slots 0 and 1 to
     * their concrete types and iv_comment jumps to slot 2.
     */
    private Fragment[] mFragments = new Fragment[3];
    /**
     * True for 2000 ms after the first back press on a locked player, so a second press inside
     * that window leaves the screen.
     */
    private boolean mBackClick = false;
    /**
     * Makes the orientation check in onWindowFocusChanged run only on the first focus change.
     */
    private boolean isShow = false;
    /**
     * -1 means no usable download record; otherwise an AllCode DOW_FLAG value taken from the
     * database, set by filedowload, or set by onReceive.
     */
    private int downType = -1;
    /**
     * Holds what the player and the download manager work from; its media URL field carries the
     * video id, not a URL, and download broadcasts are matched against it.
     */
    private VideoBen ben = new VideoBen();
    /**
     * Holds an empty bean until getData replaces it, so taps made before the details load read
     * empty fields.
     */
    private VideoDetailBean mVideoDetailBean = new VideoDetailBean();
    private VideoListBean mVideoListBean = new VideoListBean();
    TabLayout mTabLayout;
    ViewPager mViewPager;
    FrameLayout flVideo;
    private TextView tvComment;
    private RelativeLayout rlLike, rlComment;

    @Override
    public void initBarView() {
        // The status-bar spacer is used only on KitKat and later, where its height is set to the
        // status bar's height so the page content starts below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            title_view = (LinearLayout) findview(R.id.app_page_title_bar);
            if (title_view != null) {
                title_view.getLayoutParams().height = AppUtil.getStatusBarHeight(this);
                title_view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_motion_teach_details);
    }

    @Override
    protected void initView() {
        mTabLayout = (TabLayout) findview(R.id.tab_layout);
        mViewPager = (ViewPager) findview(R.id.view_pager);
        ivBack = (ImageView) findview(R.id.left_img_view);
        ivDownload = (ImageView) findview(R.id.right_img_download);
        ivShare = (ImageView) findview(R.id.right_img_share);
        flVideo = (FrameLayout) findview(R.id.video_view);
        llTitle = (LinearLayout) findview(R.id.video_details_title);
        llContent = (LinearLayout) findview(R.id.video_details_content);
        llBottom = (LinearLayout) findview(R.id.ll_bottom);
        llMessage = (LinearLayout) findview(R.id.video_message_bot_view);
        tvComment = (TextView) findview(R.id.tv_comment);
        rlLike = (RelativeLayout) findview(R.id.rl_like);
        ivLike = (ImageView) findview(R.id.iv_like);
        tvLikeNum = (TextView) findview(R.id.tv_like_num);
        rlComment = (RelativeLayout) findview(R.id.rl_comment);
        ivComment = (ImageView) findview(R.id.iv_comment);
        tvCommentNum = (TextView) findview(R.id.tv_comment_num);
        ivCollection = (ImageView) findview(R.id.iv_collection);
        ivShareBottom = (ImageView) findview(R.id.iv_share);
        ivDownloadBottom = (ImageView) findview(R.id.iv_download);
        btnComment = (Button) findview(R.id.btn_comment);
        etComment = (EditText) findview(R.id.et_comment);
        ivBack.setOnClickListener(this);
        ivDownload.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        tvComment.setOnClickListener(this);
        rlLike.setOnClickListener(this);
        ivCollection.setOnClickListener(this);
        ivShareBottom.setOnClickListener(this);
        ivDownloadBottom.setOnClickListener(this);
        btnComment.setOnClickListener(this);
        ivComment.setOnClickListener(this);

        // The list fragment is built with the id held at this moment, so mVideoListBean has to be
        // filled before this view setup runs.
        mFragments[0] = new MotionTeachListFragment().createInstance(mVideoListBean.getId());
        mFragments[1] = new MotionTeachDetailsFragment();
        mFragments[2] = new MotionTeachCommentFragment();
        // getItem returns the instances built above rather than new ones, which lets getData reach
        // the same fragment objects later through mFragments.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            @Override
            public void finishUpdate(ViewGroup container) {
                // Ignore a NullPointerException thrown while updating fragments
                try {
                    super.finishUpdate(container);
                } catch (NullPointerException nullPointerException) {

                }
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);

        // Detects the soft keyboard by comparing the visible window frame with the screen height,
        // and keeps the comment input bar llMessage placed just above the keyboard while it is
        // open.
        etComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取当前界面可视部分
                Rect r = new Rect();
                mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                //获取屏幕的高度
                WindowManager windowManager = mActivity.getWindowManager();
                int screenHeight = windowManager.getDefaultDisplay().getHeight();

                //获取差值
                int heightDifference = screenHeight - r.bottom;

                // A gap of 100 px or less counts as no keyboard. With a 1920 px screen, r.bottom
                // 1920 or 1820 gives 0 or 100 and hides the bar; r.bottom 1100 gives 820, so the
                // bar is shown with an 820 px bottom margin.
                if (heightDifference == 0 || heightDifference <= 100) {
                    // 隐藏弹框
                    FrameLayout.LayoutParams layoutParams =
                            (FrameLayout.LayoutParams) llMessage.getLayoutParams();
                    // Set only on a change: setting them asks for another layout pass, and so this listener again.
                    if (layoutParams.bottomMargin != 0) {
                        layoutParams.setMargins(0, 0, 0, 0);
                        llMessage.setLayoutParams(layoutParams);
                    }
                    llMessage.setVisibility(View.GONE);
                } else {
                    //显示弹框
                    FrameLayout.LayoutParams layoutParams =
                            (FrameLayout.LayoutParams) llMessage.getLayoutParams();
                    if (layoutParams.bottomMargin != heightDifference) {
                        layoutParams.setMargins(0, 0, 0, heightDifference);//设置margin 确保即使对话框已经显示，在edittext框输入很多行也不会挡住文字编辑等
                        llMessage.setLayoutParams(layoutParams);
                    }
                    llMessage.setVisibility(View.VISIBLE);
                    // Keeps focus in the input while the keyboard is open, so typing goes to the
                    // comment box.
                    etComment.requestFocus();
                }

            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri uri = intent.getData();
        // getQueryParameter gives null for a missing key, so a URI without videoId leads initData
        // to hide the download button and skip the player.
        mVideoListBean.setId(uri.getQueryParameter("id"));
        mVideoListBean.setVideoId(uri.getQueryParameter("videoId"));
        mVideoListBean.setTitle(uri.getQueryParameter("title"));
        mVideoListBean.setCoverImageUrl(uri.getQueryParameter("coverImageUrl"));
        // Releasing first keeps initPlay from adding a second player to flVideo on top of the old
        // one.
        releasePlayer();
        initData();
    }

    /** Removes the player from the layout and destroys it, if one was built. */
    private void releasePlayer() {
        if (fullAliyunVodPlayView != null) {
            flVideo.removeView(fullAliyunVodPlayView);
            fullAliyunVodPlayView.onDestroy();
            fullAliyunVodPlayView = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Two entry routes: another screen passing the bean as "BEAN", or a link URI whose query
        // parameters hold the fields. back() checks the same extra to choose where to go.
        if (getIntent().hasExtra("BEAN")) {
            mVideoListBean = (VideoListBean) getIntent().getSerializableExtra("BEAN");
        } else {
            Uri uri = getIntent().getData();
            mVideoListBean.setId(uri.getQueryParameter("id"));
            mVideoListBean.setVideoId(uri.getQueryParameter("videoId"));
            mVideoListBean.setTitle(uri.getQueryParameter("title"));
            mVideoListBean.setCoverImageUrl(uri.getQueryParameter("coverImageUrl"));
        }
        // The bean is filled before super.onCreate, so anything super.onCreate triggers already
        // sees the current video.
        super.onCreate(savedInstanceState);
        // Runs only after super.onCreate has returned.
        this.initData();
    }

    /**
     * Prepares ben from the current list bean. Without a video id it only hides the download
     * button, so no player is built and no details are fetched.
     */
    private void initData() {
        ben.setType("1");
        ben.setMediaUrl(mVideoListBean.getVideoId());
        ben.setVideoCoverUrl(mVideoListBean.getCoverImageUrl());
        ben.setTitle(mVideoListBean.getTitle());
        if (ben == null || StringUtils.isEmpty(ben.getMediaUrl())) {
            ivDownloadBottom.setVisibility(View.GONE);
        } else {
            initDowBut();
            this.initPlay();
            this.getData(false);
        }
    }

    /**
     * Sets downType and the selected state of the bottom download button from the database record
     * stored under the video id.
     */
    private void initDowBut() {

        DownBen downBen = null;

        if (!StringUtils.isEmpty(ben.getMediaUrl())) {
            //数据库中查询
            downBen = SqlHelper.getFileDownForVideoID(ben.getMediaUrl());
        }

        if (downBen != null) {
            downType = downBen.getDow_type();

            // A finished record counts only if its file is still on disk; if the file is gone, the
            // record is deleted and the state drops to -1 so the video can be downloaded again.
            if (downBen.getIssussic()) {

                if (FileUtil.isfile(downBen.getPath())) {
                    downType = AllCode.DOW_FLAG_DOW_DOWIMG_OK;
                    ivDownloadBottom.setSelected(true);
                } else {
                    downType = -1;
                    ivDownloadBottom.setSelected(false);
                    SqlHelper.delDowBen(downBen);
                }
            } else {

                // For an unfinished record, downloading and pending show as selected, stopped and
                // failed as not selected; any other value keeps the database value in downType and
                // leaves the button as it was.
                if (downType == AllCode.DOW_FLAG_DOWING) {
                    ivDownloadBottom.setSelected(true);
                } else if (downType == AllCode.DOW_FLAG_DOW_PENDING) {
                    ivDownloadBottom.setSelected(true);
                } else if (downType == AllCode.DOW_FLAG_DOW_STOP || downType == AllCode.DOW_FLAG_DOW_ERR) {
                    ivDownloadBottom.setSelected(false);
                }
            }
        } else {
            downType = -1;
            ivDownloadBottom.setSelected(false);
        }
    }

    /**
     * Builds a new player on every call, so callers must release any earlier one first, as
     * onNewIntent and onItemClick do. The cover URI is IMAGE_HOST followed by the stored cover
     * path.
     */
    private void initPlay() {
        fullAliyunVodPlayView = new FullAliyunVodPlayView(mActivity);
        fullAliyunVodPlayView.setVideoTypeTwoID(ben.getMediaUrl());
        fullAliyunVodPlayView.setVideoPhoto(Uri.parse(APIServiceImp.IMAGE_HOST + ben.getVideoCoverUrl()));
        flVideo.addView(fullAliyunVodPlayView);
        fullAliyunVodPlayView.autPlay();

    }

    /**
     * Fetches the details for the current list id. On success it refreshes the like and comment
     * counts, the like and collect icons, and the beans held by fragments 0 and 1. A failed call
     * or an unsuccessful body changes nothing and keeps the earlier values on screen.
     */
    public void getData(final boolean changeMotion) {
        APIServiceImp.getMotionVideoDetail(mVideoListBean.getId(), new Callback<ResponseT<VideoDetailBean>>() {
            @Override
            public void onResponse(Call<ResponseT<VideoDetailBean>> call, Response<ResponseT<VideoDetailBean>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    mVideoDetailBean = response.body().getData();
                    if (mVideoDetailBean != null) {
                        // Counts above 9999 show as a cap: 10000 shows "9999+", while 9999 shows
                        // "9999".
                        if (mVideoDetailBean.getGiveNumber() > 9999) {
                            tvLikeNum.setText("9999+");
                        } else {
                            tvLikeNum.setText("" + mVideoDetailBean.getGiveNumber());
                        }

                        if (mVideoDetailBean.getCommentariesNumber() > 9999) {
                            tvCommentNum.setText("9999+");
                        } else {
                            tvCommentNum.setText("" + mVideoDetailBean.getCommentariesNumber());
                        }

                        // Only the string "0" shows the icon as not selected; any other value,
                        // null included, shows it as selected.
                        ivLike.setSelected(!"0".equals(mVideoDetailBean.getGiveLike()));
                        ivCollection.setSelected(!"0".equals(mVideoDetailBean.getCollect()));
                        MotionTeachListFragment motionTeachListFragment = (MotionTeachListFragment) mFragments[0];
                        MotionTeachDetailsFragment motionTeachDetailsFragment = (MotionTeachDetailsFragment) mFragments[1];
                        motionTeachListFragment.setVideoDetailBean(mVideoDetailBean);
                        motionTeachDetailsFragment.setVideoDetailBean(mVideoDetailBean);

                        // True only when switching videos from the list, so the broadcast is sent
                        // only after a switch, not on the first load.
                        if(changeMotion){
                            sendBroadcast(new Intent("MOTION_TEACH_COMMENT"));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<VideoDetailBean>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onItemClick(int position, int type, Object object) {
        switch (type) {
            case MotionTeachInfoAdapter.TYPE_CLICK:
                /*切换视频*/
               mVideoListBean= (VideoListBean) object;
                releasePlayer();
                // A null object leaves the screen with no player and nothing reloaded.
                if (mVideoListBean != null) {
                    ben.setType("1");
                    ben.setMediaUrl(mVideoListBean.getVideoId());
                    ben.setVideoCoverUrl(mVideoListBean.getCoverImageUrl());
                    ben.setTitle(mVideoListBean.getTitle());
                    if (ben == null || StringUtils.isEmpty(ben.getMediaUrl())) {
                        ivDownloadBottom.setVisibility(View.GONE);
                    } else {
                        initDowBut();
                        initPlay();
                        getData(true);
                    }
                }
                break;
            case MotionTeachCommentAdapter.TYPE_CONTENT:
            // TYPE_CONTENT and TYPE_REPILAY open the input as a reply, with labelBean holding the
            // comment being answered. tv_comment clears it so that a top-level comment is posted.
            case MotionTeachCommentAdapter.TYPE_REPILAY:
                labelBean = (LabelBean) object;
                openComment();
                break;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.right_img_share:
            case R.id.iv_share:
                // Sharing waits for the share URL that getData fills in; before that the share
                // buttons do nothing.
                if (!TextUtils.isEmpty(mVideoDetailBean.getShareUrl())) {
                    showShare();
                }
                break;
            case R.id.left_img_view:

                if (fullAliyunVodPlayView != null) {
                    // While the player is locked, the back arrow only shows a toast asking the
                    // user to unlock it, and the screen stays open.
                    if (fullAliyunVodPlayView.ismIsForbidTouch()) {
                        shortToast("请解开播放器锁屏");
                    } else {
                        back();
                    }
                } else {
                    back();
                }

                break;
            case R.id.iv_download:
            case R.id.right_img_download:
                // The network check comes first, so offline taps never reach filedowload.
                if (!AppUtil.NetworkAvailable(mActivity)) {
                    ShowNoNetWortToast();
                } else if (ben == null || StringUtils.isEmpty(ben.getMediaUrl())) {
                } else {
                    // -1, DOW_FLAG_DOW_STOP and DOW_FLAG_DOW_ERR are the only download states that
                    // start a download. Any other value, including the DOW_FLAG_DOWING set by
                    // filedowload and the DOW_FLAG_DOW_DOWIMG_OK set for a file on disk, shows the
                    // already-downloaded toast instead.
                    if (downType == -1 || downType == AllCode.DOW_FLAG_DOW_STOP || downType == AllCode.DOW_FLAG_DOW_ERR) {
                        this.filedowload();
                    } else {
                        shortToast("已经下载了");
                    }
                }
                break;
            case R.id.rl_like:
                saveGiveLike();
                break;
            case R.id.tv_comment:
                // Clearing labelBean makes motionComment send empty parent fields, so the text
                // posts as a new top-level comment.
                labelBean = null;
                openComment();
                break;
            case R.id.btn_comment:
                // motionComment reads the input text when it is called, before the keyboard is
                // closed and the input handled below.
                motionComment();

                saveEditTextAndCloseIMM();
                break;
            case R.id.iv_collection:
                saveCollect();
                break;
            case R.id.iv_comment:
                // Shows the comments tab, index 2 in mFragments.
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Shows the input bar, clears any earlier text, and opens the keyboard on it; the layout
     * listener in initView then keeps the bar above the keyboard.
     */
    private void openComment() {
        llMessage.setVisibility(View.VISIBLE);
        etComment.setFocusable(true);
        etComment.setFocusableInTouchMode(true);
        etComment.requestFocus();
        etComment.setText("");
        openEditTextIMM();
    }

    /**
     * Posts the trimmed input for the current video. For a reply, the label's name and id go as
     * the parent member and parent comment; for a top-level comment both are null. Empty or blank
     * input only shows a toast.
     */
    private void motionComment() {
        if (TextUtils.isEmpty(etComment.getText().toString().trim())) {
            shortToast("请输入评论内容");
        } else {
            String superiorBMemberId = null;
            String superiorId = null;
            if (labelBean != null) {
                superiorBMemberId = labelBean.getName();
                superiorId = labelBean.getId();
            }
            APIServiceImp.motionComment(mVideoListBean.getId(), superiorBMemberId, superiorId,
                    etComment.getText().toString().trim(), new Callback<ResponsBase>() {
                        @Override
                        public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                            if (response.isSuccessful()) {
                                if (response.body().isSuccess()) {
                                    // The count is raised by one on the client instead of fetched
                                    // again; for example 9999 becomes 10000 and then shows as
                                    // "9999+".
                                    mVideoDetailBean.setCommentariesNumber(mVideoDetailBean.getCommentariesNumber() + 1);
                                    if (mVideoDetailBean.getCommentariesNumber() > 9999) {
                                        tvCommentNum.setText("9999+");
                                    } else {
                                        tvCommentNum.setText("" + mVideoDetailBean.getCommentariesNumber());
                                    }
                                    // Sent after each successful comment, the same action getData
                                    // sends after a video switch.
                                    sendBroadcast(new Intent("MOTION_TEACH_COMMENT"));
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
    }

    /**
     * 点赞
     */
    private void saveGiveLike() {
        // The same request is sent whether the user likes or unlikes; on success the client flips
        // the icon and moves the count one step in the matching direction.
        APIServiceImp.saveGiveLike(mVideoListBean.getId(), "1", new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        if (ivLike.isSelected()) {
                            mVideoDetailBean.setGiveNumber(mVideoDetailBean.getGiveNumber() - 1);
                        } else {
                            mVideoDetailBean.setGiveNumber(mVideoDetailBean.getGiveNumber() + 1);
                        }
                        if (mVideoDetailBean.getGiveNumber() > 9999) {
                            tvLikeNum.setText("9999+");
                        } else {
                            tvLikeNum.setText("" + mVideoDetailBean.getGiveNumber());
                        }
                        ivLike.setSelected(!ivLike.isSelected());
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

    /**
     * 收藏
     */
    private void saveCollect() {
        // Toggles collection like saveGiveLike toggles likes, but no collection count is kept, so
        // only the icon flips on success.
        APIServiceImp.saveCollect(mVideoListBean.getId(), "2", new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        ivCollection.setSelected(!ivCollection.isSelected());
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

    /**
     * Gets a download URL in two steps, a token from getauth and then the HD play URL from
     * playauth, and hands it with ben to DowloadManger. Any failure along the way closes the
     * loading dialog and resets the download state to -1.
     */
    private void filedowload() {
        showLoad("正在获取链接");
        ivDownloadBottom.setSelected(true);
        // Set before the requests start, so taps while the URL is being fetched show the
        // already-downloaded toast instead of starting a second download.
        downType = AllCode.DOW_FLAG_DOWING;
        //获取令牌
        APIServiceImp.getauth("3", new Callback<TokenBean>() {
            @Override
            public void onResponse(Call<TokenBean> call, Response<TokenBean> response) {
                if (response.isSuccessful() && response.body() != null) {
                    //获取视频播放地址
                    APIServiceImp.playauth(mVideoListBean.getVideoId(), response.body().getToken(), PlayVidoThread.VIDEO_FOR_HD, new Callback<PlayAuthBean>() {
                        @Override
                        public void onResponse(Call<PlayAuthBean> call, Response<PlayAuthBean> response) {
                            // Every path through both callbacks closes the loading dialog opened
                            // at the start of filedowload.
                            dismissload();
                            if (response.isSuccessful() && response.body() != null) {
                                // The full URL is UPlOAD_HOST followed by the returned play URL;
                                // the download state after this point is reported back through the
                                // TYPE_2 broadcasts handled in onReceive.
                                DowloadManger.getDowloadManger(getApplication()).DowloadVideo(APIServiceImp.UPlOAD_HOST + response.body().getPlayurl(), ben);//开始下载
                            } else {
                                resetDownloadState();
                            }
                        }

                        @Override
                        public void onFailure(Call<PlayAuthBean> call, Throwable t) {
                            dismissload();
                            resetDownloadState();
                        }
                    });
                } else {
                    dismissload();
                    resetDownloadState();
                }
            }

            @Override
            public void onFailure(Call<TokenBean> call, Throwable t) {
                dismissload();
                resetDownloadState();
                t.printStackTrace();
            }
        });
    }

    /**
     * Returns to the state with no download record, in which a download tap starts the fetch
     * again.
     */
    private void resetDownloadState() {
        downType = -1;
        ivDownloadBottom.setSelected(false);
    }

    /**
     * Opens a bottom share board offering five platforms; choosing one calls onclick with that
     * platform.
     */
    private void showShare() {// 面板属性的配置
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        shareAction = new ShareAction(mActivity).withText(getString(R.string.app_name));
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
        shareAction.setShareboardclickCallback(this);
        shareAction.open(config);
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (!isShow) {
            int ori = getResources().getConfiguration().orientation; //获取屏幕方向
            if (ori == Configuration.ORIENTATION_PORTRAIT) {
                Logger.d("竖屏");
            } else if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                Logger.d("横屏");
                goAllView();
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (fullAliyunVodPlayView != null) {
                    fullAliyunVodPlayView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                    fullAliyunVodPlayView.setVideoFull();
                }
            }
            isShow = true;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.d(newConfig.orientation + " 屏幕切换");
        // 检测屏幕的方向：纵向或横向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //当前为横屏， 在此处添加额外的处理代码
            goAllView();
            saveEditTextAndCloseIMM();
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (fullAliyunVodPlayView != null) {
                fullAliyunVodPlayView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
                fullAliyunVodPlayView.setVideoFull();
            }
        } else {
            //当前为竖屏， 在此处添加额外的处理代码
            shoAllView();
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (fullAliyunVodPlayView != null) {
                fullAliyunVodPlayView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                fullAliyunVodPlayView.setVideoTypeSmall();
            }
        }
    }

    /**
     * Hides the title bar, tab content, bottom bar and comment input so only the video remains.
     */
    private void goAllView() {
        llTitle.setVisibility(View.GONE);
        llContent.setVisibility(View.GONE);
        llBottom.setVisibility(View.GONE);
        llMessage.setVisibility(View.GONE);
    }

    /**
     * Reverses goAllView, comment input bar included.
     */
    private void shoAllView() {
        llTitle.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.VISIBLE);
        llBottom.setVisibility(View.VISIBLE);
        llMessage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (fullAliyunVodPlayView != null) {
                fullAliyunVodPlayView.onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d("onResume");
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fullAliyunVodPlayView != null) {
            fullAliyunVodPlayView.onStop();
        }
        Logger.d("onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (fullAliyunVodPlayView != null) {
                fullAliyunVodPlayView.onDestroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from other apps' screens to the share SDK so it can report the outcome to
        // umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        UMImage thumb = new UMImage(this, R.drawable.logo_share);
        UMWeb web = new UMWeb(mVideoDetailBean.getShareUrl());
        web.setTitle("和我一起学习[" + mVideoDetailBean.getTitle() + "]吧");
        web.setThumb(thumb);  //缩略图
        web.setDescription(mVideoDetailBean.getPlays() + "次播放");//描述
        ShareAction shareAction = new ShareAction(MotionTeachDetailsActivity.this).setPlatform(share_media)
                .withMedia(web)
                .withText(mVideoDetailBean.getPlays() + "次播放")
                .setCallback(umShareListener);//回调监听器
        shareAction.share();
    }

    //自定义的监听执行的操作
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            MotionTeachDetailsActivity.this.shortToast("分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            MotionTeachDetailsActivity.this.shortToast("分享失败啦");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isKeyCode;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fullAliyunVodPlayView != null) {
                if (fullAliyunVodPlayView.ismIsForbidTouch()) {
                    if (mBackClick) {
                        back();
                    } else {
                        mBackClick = true;
                        shortToast("再点一次返回上一层");
                        // Clears mBackClick after 2000 ms, so a later first press shows the hint
                        // again.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mBackClick = false;
                            }
                        }, 2000);
                    }
                } else {
                    back();
                }
            } else {
                back();
            }

            isKeyCode = true;
        } else {
            isKeyCode = super.onKeyDown(keyCode, event);
        }
        return isKeyCode;
    }

    /**
     * Leaving destroys the player and closes the keyboard. A screen opened from a URI, with no
     * "BEAN" extra, starts MainFragmentActivity before finishing.
     */
    private void back() {
        if (fullAliyunVodPlayView != null) {
            fullAliyunVodPlayView.onDestroy();
        }
        saveEditTextAndCloseIMM();
        if (!getIntent().hasExtra("BEAN")) {
            starActivity(MainFragmentActivity.class);
        }
        finish();
    }

    @Override
    public String[] filterActions() {
        if (ben == null || StringUtils.isEmpty(ben.getMediaUrl())) {
            return null;
        } else {
            return new String[]{"TYPE_2_MYFILEDOWLOADELISTER_COMP",
                    "TYPE_2_MYFILEDOWLOADELISTER_STARTD",
                    "TYPE_2_MYFILEDOWLOADELISTER_ERROR"};
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action.startsWith("TYPE_2")) {
            String DOWNLOAD_VIDEO_ID = intent.getStringExtra("MYFILEDOWLOADELISTER_VIDEO_ID_KEY");
            if (!StringUtils.isEmpty(DOWNLOAD_VIDEO_ID) && ben != null && !StringUtils.isEmpty(ben.getMediaUrl())) {
                if (!DOWNLOAD_VIDEO_ID.equals(ben.getMediaUrl())) {
                    Logger.d("ID_不对称");
                } else {
                    switch (action) {

                        case "TYPE_2_MYFILEDOWLOADELISTER_COMP":
                            // A completed download marks the button selected but leaves downType
                            // as it was.
                            ivDownloadBottom.setSelected(true);
                            break;
                        case "TYPE_2_MYFILEDOWLOADELISTER_STARTD":
                            ivDownloadBottom.setSelected(true);
                            break;
                        case "TYPE_2_MYFILEDOWLOADELISTER_ERROR":
                            // DOW_FLAG_DOW_ERR returns the button to a state in which a tap starts
                            // the download again.
                            downType = AllCode.DOW_FLAG_DOW_ERR;
                            ivDownloadBottom.setSelected(false);
                            break;
                    }
                }
            }
        }
    }

    /**
     * Returns the current list bean, which onNewIntent and onItemClick replace.
     */
    public VideoListBean getVideoListBean() {
        return mVideoListBean;
    }

    /**
     * Replaces the current list bean without rebuilding the player or fetching details again.
     */
    public void setVideoListBean(VideoListBean videoListBean) {
        this.mVideoListBean = videoListBean;
    }
}
