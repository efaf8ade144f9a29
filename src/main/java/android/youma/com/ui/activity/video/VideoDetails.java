/*
 * Runs the detail page for one video: a player, a header with the author, title and text, a paged
 * comment list, and a bottom bar for like, collect, download, more and comment input. onCreate
 * takes the video bean and page type from intent extras, or from a link's dataJson query. It then
 * binds views through initView. Type 1 videos reload their details with watch and their comments
 * with getVideoComments; other types use getCircleComment and the circle endpoints. Taps update
 * the local flags and views first and then send one request whose reply only toasts errors. back()
 * returns the final like, collect, follow and count values to the caller.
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
import android.support.v7.widget.LinearLayoutManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.VideoDetailsAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.CircleBen;
import android.youma.com.ben.CommentResurtBen;
import android.youma.com.ben.DownBen;
import android.youma.com.ben.PlayAuthBean;
import android.youma.com.ben.TokenBean;
import android.youma.com.ben.VideoBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.thread.DowloadManger;
import android.youma.com.thread.PlayVidoThread;
import android.youma.com.thread.SensitiveVocabularyThread;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.activity.ReportActivity;
import android.youma.com.ui.activity.register.LoginActivity;
import android.youma.com.ui.pop.VideoMorePopuWindow;
import android.youma.com.util.AllCode;
import android.youma.com.util.MyConfig;
import android.youma.com.util.ShareCircle;
import android.youma.com.widget.FullAliyunVodPlayView;
import android.youma.youmalible.lister.MyOnItemLister;
import android.youma.youmalible.myclass.SpaceItemDecoratio;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.FileUtil;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;
import android.youma.youmalible.utils.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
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
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 播放详情页面
 */
public class VideoDetails extends BaseActivity implements View.OnClickListener, MyOnItemLister, XRecyclerView.LoadingListener, VideoMorePopuWindow.OnButtonOnClick, ShareBoardlistener {

    /**
     * Values accepted under the extra VIDEO_DETAILS_KEY. Only type 1 uses the video endpoints, the
     * download button, the video popup variant and REPORT_VIDEO. Types 2 and 3 both take the
     * circle branches; type 3 is also forced when the page is opened from a link that carries a
     * valid dataJson.
     */
    public static final int VIDEO_DETAILS_TYPE_FOR_1 = 1;//老视频
    public static final int VIDEO_DETAILS_TYPE_FOR_2 = 2;//圈子视频
    public static final int VIDEO_DETAILS_TYPE_FOR_3 = 3;//分享的圈子视频

    /**
     * Comes from the NEXT_DATA_KEY extra or from a link's dataJson, and stays null when neither
     * supplies one. watch can replace it with the server's copy. The like count, browse count, ids
     * and media URL are all read from it, so the handlers reached before a video exists check it
     * for null.
     */
    private VideoBen ben;//数据源
    private SimpleDraweeView header_sex_view;//用户性别
    private SimpleDraweeView video_details_header_userimg;//用户头像
    private TextView header_usernaeme_view;//用户名
    private TextView video_details_header_video_title;//标题
    private TextView video_details_header_video_connect;//内容
    private XRecyclerView video_x_view;
    private VideoDetailsAdapter adapter;
    private LinearLayout header_view;
    private TextView head_text_view;
    private FullAliyunVodPlayView fullAliyunVodPlayView;
    private ImageButton send_message_but;
    private Button guanzhu_but;
    private View m_root_view;
    private View zhan_but_view, sc_but_view, dow_but_view, more_but_view, lef_but;
    private ImageView dianzhan_img_view, shouchang_img_view, download_img_view;
    private TextView shouchang_textview, dianzhan_textview, download_textview;
    private View video_details_view_2, video_top_bot_view, vide_details_view_4;
    private View dow_but_root_view;
    //页面状态
    private boolean is_zan = false, is_sc = false, is_gz = false, is_open_pl = false, is_open = false, is_dow = false, is_dowing = false;
    private LinearLayout video_message_bot_view;//底部
    private int look_count;//浏览数
    private String commen;//评论
    private EditText video_pl_editext;//评论框

    /**
     * Format string from video_details_st_6, filled with the comment count in the header. upView
     * uses this copy; the comment-list methods fetch the same resource again and fill it with
     * total.
     */
    private String lale_st;//评论数格式

    /**
     * Backing list for the comment adapter. A first load or a refresh replaces it and hands it to
     * the adapter again with setList. A load-more appends to it in place and only notifies the
     * adapter, so appended rows show only while the adapter keeps this same list object.
     */
    private List<CommentResurtBen> commentResurtBens = new ArrayList<>();
    //分享
    private ShareBoardConfig config;
    private ShareAction shareAction;

    /**
     * Last avatar URL that was loaded. upView reloads the image only when the bean's photo URL
     * differs from it, so repeated calls after watch do not reload the same avatar. An empty or
     * null photo URL leaves the previous image.
     */
    private String user_photo_url = "";
    /**
     * -1 means no download record or a discarded one. Any other value is one of the AllCode
     * download flags described on initDowBut; the download button acts only on -1,
     * DOW_FLAG_DOW_STOP and DOW_FLAG_DOW_ERR.
     */
    private int dow_type = -1;//视频下载状态

    /**
     * Read from IS_HEAD_IMG_CLICK, default true. When false, tapping the author avatar does not
     * open the profile page.
     */
    private boolean is_user_header_img_click = true;

    private float bot_y = 0;

    /**
     * Overwritten in onCreate from VIDEO_DETAILS_KEY, or set to type 3 by a valid link.
     */
    private int video_type = VIDEO_DETAILS_TYPE_FOR_1;

    /**
     * Sent as "type" with every analytics event. onCreate replaces it with the YOUMENG_TYPE_KEY
     * extra, and getStringExtra gives null when that extra is absent, unless a link later sets it
     * to "网页唤起".
     */
    private String youmeng_type = "运动教学";//统计类型

    //视频全屏逻辑处理
    private boolean initVideo = false;
    /**
     * Makes the orientation check in onWindowFocusChanged run on the first call only.
     */
    private boolean isShow = false;
    /**
     * True for 2000 ms after a first back press while the player is locked; a second press inside
     * that window leaves the page.
     */
    private boolean mBackClick = false;

    /**
     * 友盟统计
     */
    protected HashMap<String, String> youmeVideoIsLikeMap;//喜欢\收藏\关注

    @Override
    protected void setContentView() {
        // Called by the base class to inflate the page layout before initView looks up the views.
        setContentView(R.layout.video_details_layout);
    }

    @Override
    public void initBarView() {
        // From KitKat on, the app_page_title_bar view gets exactly the status bar height and is
        // made visible. On older versions it keeps the size and visibility set in the layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            title_view = (LinearLayout) findview(R.id.app_page_title_bar);
            if (title_view != null) {
                title_view.getLayoutParams().height = AppUtil.getStatusBarHeight(this);
                title_view.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initView() {
        // A logged-out user gets a toast, the login page and finish(), and no view is bound.
        // onCreate relies on isFinishing() afterwards to skip all the code that would touch these
        // null fields.
        if (!MyConfig.getInstance().isLogin()) {
            shortToast("用户未登录");
            starActivity(LoginActivity.class);
            finish();
        } else {
            lale_st = getString(R.string.video_details_st_6);
            video_details_view_2 = findview(R.id.video_details_view_2);
            vide_details_view_4 = findview(R.id.vide_details_view_4);
            video_top_bot_view = findview(R.id.video_top_bot_view);
            more_but_view = findview(R.id.more_but_view);

            m_root_view = findview(R.id.m_root_view);
            zhan_but_view = findview(R.id.zhan_but_view);
            sc_but_view = findview(R.id.sc_but_view);
            dow_but_view = findview(R.id.dow_but_view);
            download_textview = (TextView) findview(R.id.download_textview);
            dianzhan_img_view = (ImageView) findview(R.id.dianzhan_img_view);
            dianzhan_textview = (TextView) findview(R.id.dianzhan_textview);
            shouchang_img_view = (ImageView) findview(R.id.shouchang_img_view);
            download_img_view = (ImageView) findview(R.id.download_img_view);

            shouchang_img_view = (ImageView) findview(R.id.shouchang_img_view);
            shouchang_textview = (TextView) findview(R.id.shouchang_textview);

            lef_but = findview(R.id.left_img_view);
            video_x_view = (XRecyclerView) findview(R.id.video_x_view);
            send_message_but = (ImageButton) findview(R.id.send_message_but);
            fullAliyunVodPlayView = (FullAliyunVodPlayView) findview(R.id.video_view);
            dow_but_root_view = findview(R.id.dow_but_root_view);
            video_pl_editext = (EditText) findview(R.id.video_pl_editext);
            video_message_bot_view = (LinearLayout) findview(R.id.video_message_bot_view);

            // The adapter starts with the empty list; the first comment response passes it the
            // loaded list through setList.
            adapter = new VideoDetailsAdapter(mActivity, commentResurtBens);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            video_x_view.setLayoutManager(layoutManager);
            // The header is inflated with the list as parent only for its layout params
            // (attachToRoot false). It is then added as the XRecyclerView header, so the author,
            // title and comment count scroll together with the comments.
            header_view = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.video_details_header_view, video_x_view, false);
            video_x_view.setRefreshProgressStyle(22);
            video_x_view.setLoadingMoreProgressStyle(7);
            video_x_view.setLoadingMoreEnabled(true);
            video_x_view.addItemDecoration(new SpaceItemDecoratio(12, 0, 0, 0, false));//底部距离
            video_x_view.setAdapter(adapter);
            video_x_view.addHeaderView(header_view);
            // Pull-to-refresh and load-more gestures come back to this activity's onRefresh and
            // onLoadMore.
            video_x_view.setLoadingListener(this);
            video_x_view.setFootViewText(getString(R.string.app_load_more), getString(R.string.app_ts_st_6));//没有更多
            // The header views are looked up inside header_view, not the activity layout, because
            // they live in the separately inflated header.
            head_text_view = (TextView) header_view.findViewById(R.id.head_text_view);

            header_usernaeme_view = (TextView) header_view.findViewById(R.id.header_usernaeme_view);
            video_details_header_video_title = (TextView) header_view.findViewById(R.id.video_details_header_video_title);
            video_details_header_video_connect = (TextView) header_view.findViewById(R.id.video_details_header_video_connect);

            header_sex_view = (SimpleDraweeView) header_view.findViewById(R.id.header_sex_view);
            video_details_header_userimg = (SimpleDraweeView) header_view.findViewById(R.id.video_details_header_userimg);
            guanzhu_but = (Button) header_view.findViewById(R.id.guanzhu_but);

            // This activity is the click listener for every bar button and for the avatar, and
            // onClick tells them apart by view id.
            lef_but.setOnClickListener(this);
            send_message_but.setOnClickListener(this);
            zhan_but_view.setOnClickListener(this);
            sc_but_view.setOnClickListener(this);
            dow_but_view.setOnClickListener(this);
            guanzhu_but.setOnClickListener(this);
            more_but_view.setOnClickListener(this);
            video_details_header_userimg.setOnClickListener(this);

            // Tracks the soft keyboard on every layout pass. Its height is the screen height minus
            // the bottom of the visible window frame, and the bottom input bar is lifted by that
            // height minus fullScreenDistance. Example: on a 1920 px screen, a visible bottom of
            // 1920 gives 0 and no margin, while a visible bottom of 1100 gives 820 and lifts the
            // bar by 820 minus the stored baseline.
            video_pl_editext.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect r = new Rect();
                    //获取当前界面可视部分
                    mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                    //获取屏幕的高度
                    WindowManager windowManager = mActivity.getWindowManager();
                    Display display = windowManager.getDefaultDisplay();
                    int screenHeight = display.getHeight();
                    //可视部分底部的纵坐标
                    int bottom = r.bottom;
                    //键盘的高度
                    int keyboardHeight = screenHeight - bottom;
                    // Gaps of at most 100 px count as no keyboard. The gap is kept in
                    // fullScreenDistance as a baseline. With a 96 px gap and then a keyboard that
                    // leaves a visible bottom of 1000 on a 1920 px screen, the height is 920 and
                    // the margin becomes 920 - 96 = 824.
                    if (keyboardHeight == 0 || keyboardHeight <= 100) {
                        fullScreenDistance = keyboardHeight;
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) video_message_bot_view.getLayoutParams();
                        // Set only on a change: setting them asks for another layout pass, and so this listener again.
                        if (params.bottomMargin != 0) {
                            params.setMargins(0, 0, 0, 0);
                            video_message_bot_view.setLayoutParams(params);
                        }
                    } else {
                        // Keyboard is showing. The bottom margin takes the keyboard height less
                        // the baseline, and it is set only when it differs, for the same reason as
                        // in the branch above.
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) video_message_bot_view.getLayoutParams();
                        if (params.bottomMargin != keyboardHeight - fullScreenDistance) {
                            params.setMargins(0, 0, 0, keyboardHeight - fullScreenDistance);
                            video_message_bot_view.setLayoutParams(params);
                        }
                    }
                }
            });
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All extras are read before super.onCreate, so ben and video_type already hold their
        // final values for anything the base class does during it. filterActions depends on both.
        is_open_pl = getIntent().getBooleanExtra("IS_OPEN_PL", false);
        is_user_header_img_click = getIntent().getBooleanExtra("IS_HEAD_IMG_CLICK", true);
        video_type = getIntent().getIntExtra("VIDEO_DETAILS_KEY", VIDEO_DETAILS_TYPE_FOR_1);
        youmeng_type = getIntent().getStringExtra("YOUMENG_TYPE_KEY");
        ben = (VideoBen) getIntent().getSerializableExtra("NEXT_DATA_KEY");
        Uri uri = getIntent().getData();
        // This path is used when the page is opened from a link. The query parameter dataJson
        // holds a CircleBen as JSON. If it parses, it replaces any VideoBen passed in the extras
        // and forces VIDEO_DETAILS_TYPE_FOR_3. Gson returns null for a missing parameter, and then
        // the extras bean is kept. The analytics type is overridden whether or not parsing
        // succeeded.
        if (uri != null) {
            String dataJson = uri.getQueryParameter("dataJson");
            Gson gson = new Gson();
            CircleBen circleBen = null;
            try {
                circleBen = gson.fromJson(dataJson, CircleBen.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            Logger.d("dataJson", dataJson);
            if (circleBen != null) {
                ben = createVideoBean(circleBen);
                video_type = VIDEO_DETAILS_TYPE_FOR_3;
            }
            youmeng_type = "网页唤起";//统计类型
        }

        // The analytics map exists only when a bean was found; its dataid is fixed at this point,
        // even if watch later replaces the bean.
        if (ben != null) {
            youmeVideoIsLikeMap = new HashMap<>();
            youmeVideoIsLikeMap.put("dataid", ben.getId());
            youmeVideoIsLikeMap.put("type", youmeng_type);
        }
        super.onCreate(savedInstanceState);
        // initView has sent a logged-out user to login and bound no views
        if (isFinishing()) {
            return;
        }
        // The download control is set up only when the bean has a media URL; otherwise the button
        // is hidden. initDowBut also hides the whole download area for types other than 1.
        if (ben != null && !StringUtils.isEmpty(ben.getMediaUrl())) {
            initDowBut();
        } else {
            dow_but_view.setVisibility(View.GONE);
        }
        // For a video, the player is prepared first. The follow button is hidden when the current
        // user is the author or when isPrireVioUser is true. Type 1 then fills the header and
        // loads comments through setData and reloads the full details with watch. Other types fill
        // the header from the bean as given and load circle comments, or show the no-network
        // toast.
        if (ben != null) {
            initPlay();

            if (MyApplication.getInstances().getUserid().equals(ben.getMemberId()) || ben.isPrireVioUser())
                guanzhu_but.setVisibility(View.GONE);
            if (video_type == VIDEO_DETAILS_TYPE_FOR_1) {
                setData();
                watch();
            } else {
                upView();
                if (AppUtil.NetworkAvailable(mActivity)) {
                    getCircleComment();
                } else {
                    ShowNoNetWortToast();
                }
            }

        }

    }

    /**
     * The download state is rebuilt from the database row keyed by the media URL. Codes used in
     * this class: -1 none, DOW_FLAG_DOWING downloading, DOW_FLAG_DOW_STOP or DOW_FLAG_DOW_ERR
     * stopped or failed, DOW_FLAG_DOW_PENDING waiting, DOW_FLAG_DOW_DOWIMG_OK finished. Any
     * other stored value leaves the button text untouched. For videos other than type 1, the whole
     * download control is hidden.
     */
    private void initDowBut() {//检测是否存在于下载列表中
        if (video_type == VIDEO_DETAILS_TYPE_FOR_1) {
            // The database row is looked up by media URL, which serves as the video's download key
            // here and in the download manager list.
            DownBen downBen = SqlHelper.getFileDownForVideoID(ben.getMediaUrl());
            if (downBen == null) {
                dow_type = -1;
                dowselct(false);
                download_textview.setText(getString(R.string.video_details_st_4));
            } else {
                dow_type = downBen.getDow_type();
                // getIssussic marks a finished download. It counts only if the file at the stored
                // path still exists. If the file is gone, the row is deleted so the button offers
                // a fresh download.
                if (downBen.getIssussic()) {
                    if (FileUtil.isfile(downBen.getPath())) {//已经下载成功
                        dow_type = AllCode.DOW_FLAG_DOW_DOWIMG_OK;
                        dowselct(true);
                        download_textview.setText(getString(R.string.video_details_st_11));
                    } else {//不存在-》从头再来
                        dow_type = -1;//下载状态
                        dowselct(false);
                        download_textview.setText(getString(R.string.video_details_st_4));
                        SqlHelper.delDowBen(downBen);//删除掉数据库对应的
                    }
                } else {//没有下载成功
                    // A row marked as downloading (DOW_FLAG_DOWING) is trusted only if the download
                    // manager currently holds an entry with the same media URL. An empty manager
                    // list or no match means the row is stale, so it is deleted and the state
                    // returns to -1.
                    if (dow_type == AllCode.DOW_FLAG_DOWING) {//正在下载
                        boolean isd = false;
                        if (DowloadManger.getDowloadManger(getApplication()).getDownBens().size() == 0) {//从头再来
                            dow_type = -1;
                            dowselct(false);
                            download_textview.setText(getString(R.string.video_details_st_4));
                            SqlHelper.delDowBen(downBen);//删除掉数据库对应的
                        } else {

                            List<DownBen> downBens = DowloadManger.getDowloadManger(getApplication()).getDownBens();
                            for (DownBen downBen1 : downBens) {
                                if (downBen1.getVideo_id().equals(ben.getMediaUrl())) {//在集合中取到存在的了
                                    isd = true;
                                    break;
                                }
                            }
                            // The video is still in the manager's list, so dow_type stays
                            // DOW_FLAG_DOWING and the button shows in progress.
                            if (isd) {//存在
                                download_textview.setText(getString(R.string.video_details_st_12));
                                dowselct(true);
                            } else {//不存在-》从头再来
                                dow_type = -1;
                                dowselct(false);
                                download_textview.setText(getString(R.string.video_details_st_4));
                                SqlHelper.delDowBen(downBen);//删除掉数据库对应的
                            }
                        }
                    } else if (dow_type == AllCode.DOW_FLAG_DOW_PENDING) {//等待下载
                        // Waiting state: the label shows pending, the button stays selected, and
                        // taps are ignored because dow_type is not an accepted start state.
                        download_textview.setText(getString(R.string.video_details_st_15));
                        dowselct(true);
                    } else if (dow_type == AllCode.DOW_FLAG_DOW_STOP || dow_type == AllCode.DOW_FLAG_DOW_ERR) {//停止下载
                        dowselct(false);
                        download_textview.setText(getString(R.string.video_details_st_13));
                    }
                }
            }
        } else {
            dow_but_root_view.setVisibility(View.GONE);
        }
    }

    /**
     * Gives the player the media URL as its video id and the cover image, which is the cover id
     * prefixed with IMAGE_HOST. initVideo is true only when that URL is non-empty.
     */
    private void initPlay() {
        // initVideo records that the player was set up with a media URL, so watch does not set it
        // up again. The cover is loaded from the cover id with the image host prefixed.
        initVideo = !StringUtils.isEmpty(ben.getMediaUrl());
        fullAliyunVodPlayView.setVideoTypeTwoID(ben.getMediaUrl());
        fullAliyunVodPlayView.setVideoPhoto(Uri.parse(APIServiceImp.IMAGE_HOST + ben.getVideoCoverUrl()));
    }

    /**
     * Comments load only when a network is available, but the header is filled from the bean
     * either way.
     */
    private void setData() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            getVideoComments();
        } else {
            ShowNoNetWortToast();
        }
        upView();
    }

    /**
     * Copies the bean into the header and the like, collect and follow controls. The whole body is
     * inside one try, so an exception on any step skips the steps after it and leaves the header
     * partly filled.
     */
    private void upView() {//更新页面显示
        try {
            // Only the string "1" selects the man icon; any other value, including null, shows the
            // woman icon.
            if ("1".equals(ben.getGender())) {
                header_sex_view.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_school_man, mActivity));
            } else {
                header_sex_view.setImageURI(ImagePipelineConfigUtils.getUriForID(R.drawable.ic_school_woman, mActivity));
            }
            if (!user_photo_url.equals(ben.getPhotoUrl())) {
                if (!StringUtils.isEmpty(ben.getPhotoUrl())) {
                    user_photo_url = ben.getPhotoUrl();
                    // A value recognised by isPhotoID is a stored image id and gets IMAGE_HOST in
                    // front; any other value is used as a full URI.
                    if (ImagePipelineConfigUtils.isPhotoID(user_photo_url)) {
                        video_details_header_userimg.setImageURI(APIServiceImp.IMAGE_HOST + user_photo_url);
                    } else {
                        video_details_header_userimg.setImageURI(user_photo_url);
                    }
                }
            }

            //更新头部数据
            head_text_view.setText(String.format(lale_st, ben.getComment()));
            header_usernaeme_view.setText(ben.getNick());
            video_details_header_video_title.setText(ben.getTitle());
            video_details_header_video_connect.setText(ben.getContent());
            look_count = ben.getBrowse();
            // These calls replace the local like, collect and follow flags with the bean's values,
            // so a bean reloaded by watch resets any taps made before the reply arrived.
            setZhanType(ben.isLike());
            setScType(ben.isCollect());
            setGzType(ben.isAttention());

            if (ben.isPrireVioUser()) {
                guanzhu_but.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the collect flag, marks the icon and label as selected or not, and switches the label
     * between the collected and not-collected strings.
     */
    private void setScType(boolean b) {//收藏状态
        is_sc = b;
        shouchang_img_view.setSelected(is_sc);
        shouchang_textview.setSelected(is_sc);
        if (is_sc) {
            shouchang_textview.setText(getString(R.string.video_details_st_9));
        } else {
            shouchang_textview.setText(getString(R.string.video_details_st_3));
        }
    }

    /**
     * The label shows ben.getLikes() as it is now, so callers adjust the count on the bean before
     * calling this.
     */
    private void setZhanType(boolean b) {//点赞状态
        is_zan = b;
        dianzhan_img_view.setSelected(b);
        dianzhan_textview.setSelected(b);
        dianzhan_textview.setText("" + ben.getLikes());
    }

    /**
     * Sets the follow flag and the button's selected state and label; is_gz is then the value
     * back() returns.
     */
    private void setGzType(boolean b) {//关注
        is_gz = b;
        guanzhu_but.setSelected(is_gz);
        if (is_gz) {
            guanzhu_but.setText(R.string.void_st_4);
        } else {
            guanzhu_but.setText(R.string.void_st_3);
        }
    }

    /**
     * Converts a link's circle item into the VideoBean the page works with, using
     * VideoBen.circleBenAdapter.
     */
    private VideoBen createVideoBean(CircleBen circleBen) {
        VideoBen videoBen = VideoBen.circleBenAdapter(circleBen);
        return videoBen;
    }

    /**
     * Reloads the full details of a type 1 video by id. If the bean had no media URL, the server
     * copy replaces it and the player is set up, started and the download state rebuilt before the
     * header is refilled. Otherwise the bean is replaced and only the header is refilled. A
     * non-success body changes nothing and shows nothing, and exceptions such as a null body are
     * printed and ignored.
     */
    private void watch() {
        APIServiceImp.videoDetail(ben.getId(), new Callback<ResponseT<VideoBen>>() {
            @Override
            public void onResponse(Call<ResponseT<VideoBen>> call, Response<ResponseT<VideoBen>> response) {
                try {
                    if (response.isSuccessful()) {
                        if (response.body().isSuccess()) {
                            if (StringUtils.isEmpty(ben.getMediaUrl())) {//重新初始化
                                ben = response.body().getData();
                                // initVideo is false here only when the first initPlay had no
                                // media URL. Calling initPlay again now gives the player the new
                                // URL, and autPlay starts it, since the first-focus autoplay was
                                // skipped for the empty URL.
                                if (!initVideo) {
                                    initPlay();
                                    fullAliyunVodPlayView.autPlay();
                                }
                                // The download state is rebuilt with the media URL that has just
                                // arrived, since the earlier check had no key to look up.
                                initDowBut();
                                upView();
                            } else {
                                ben = response.body().getData();
                                upView();
                            }


                        }
                    } else {
                        ShowSERToast();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<VideoBen>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Requests page page_indx of size page_size of a type 1 video's comments. isR marks a refresh,
     * which replaces the list. isL, set by onLoadMore, marks a page to append. When neither is
     * set, this is the first load.
     */
    private void getVideoComments() {
        APIServiceImp.mediaCommentList(page_indx, page_size, ben.getId(), new Callback<ResponseT<ResurtT<CommentResurtBen>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<CommentResurtBen>>> call, Response<ResponseT<ResurtT<CommentResurtBen>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<CommentResurtBen> CommentResurtBen = response.body().getData();
                    if (isR) {
                        video_x_view.refreshComplete();
                        total = CommentResurtBen.getTotal();
                        // On refresh, a total of 0 gives a fresh empty list, so old comments
                        // disappear. On the first load a total of 0 keeps the current, initially
                        // empty, list.
                        if (total != 0) {
                            commentResurtBens = CommentResurtBen.getResult();
                        } else {
                            commentResurtBens = new ArrayList<>();
                        }
                        upCommentView();
                    } else if (isL) {
                        video_x_view.loadMoreComplete();
                        // The appended page does not change total, so the header count stays as it
                        // was.
                        commentResurtBens.addAll(CommentResurtBen.getResult());
                        addCommentView();
                    } else {
                        total = CommentResurtBen.getTotal();
                        if (total != 0) {
                            commentResurtBens = CommentResurtBen.getResult();
                        }
                        initCommentView();
                    }
                } else {
                    ShowSERToast();
                    // On an error reply the pending flag is cleared and its spinner stopped, so
                    // the next pull or scroll can start a new request.
                    if (isR) {
                        video_x_view.refreshComplete();
                        isR = false;
                    } else if (isL) {
                        video_x_view.loadMoreComplete();
                        isL = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<CommentResurtBen>>> call, Throwable t) {
                t.printStackTrace();
                if (isR) {
                    video_x_view.refreshComplete();
                    isR = false;
                } else if (isL) {
                    video_x_view.loadMoreComplete();
                    isL = false;
                }
                if (AppUtil.isSocketTimeoutExceptionmessage(t)) {
                    ShowTimeOutToast();
                } else {
                    ShowEreToast();
                }

            }
        });
    }

    /**
     * Shows the first page and the count. When total fits in one page, for example total 10 with
     * page size 10, the page count is reset and load-more shows no more. With total 11,
     * upPageMaxSize is called and load-more stays enabled.
     */
    private void initCommentView() {
        adapter.setList(commentResurtBens); //添加首页信息
        adapter.notifyDataSetChanged();
        head_text_view.setText(String.format(getString(R.string.video_details_st_6), total + ""));
        if (total <= page_size) {
            initPageMaxSize();//恢复页面数
            video_x_view.setNoMore(true);
        } else {
            upPageMaxSize();
            video_x_view.setNoMore(false);
        }
    }

    /**
     * Same as the first-load display, but it also clears isR so that later responses are not taken
     * as refreshes.
     */
    private void upCommentView() {//刷新
        adapter.setList(commentResurtBens); //添加首页信息
        adapter.notifyDataSetChanged();
        if (total <= page_size) {
            initPageMaxSize();//恢复页面数
            video_x_view.setNoMore(true);
        } else {
            upPageMaxSize();
            video_x_view.setNoMore(false);
        }
        isR = false;
        head_text_view.setText(String.format(getString(R.string.video_details_st_6), total + ""));
    }

    /**
     * Clears isL after the appended rows are shown; the total and the header count stay unchanged.
     */
    private void addCommentView() {//添加
        adapter.notifyDataSetChanged();
        isL = false;
        head_text_view.setText(String.format(getString(R.string.video_details_st_6), total + ""));
    }

    /**
     * 圈子评论列表
     */
    private void getCircleComment() {

        // Circle version of getVideoComments: the same refresh, append and first-load handling,
        // but through dynamicCommentOpt, which takes the id before the paging arguments.
        APIServiceImp.dynamicCommentOpt(ben.getId(), page_indx, page_size, new Callback<ResponseT<ResurtT<CommentResurtBen>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<CommentResurtBen>>> call, Response<ResponseT<ResurtT<CommentResurtBen>>> response) {//回调查找的列表
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<CommentResurtBen> CommentResurtBen = response.body().getData();
                    if (isR) {
                        video_x_view.refreshComplete();
                        total = CommentResurtBen.getTotal();
                        if (total != 0) {
                            commentResurtBens = CommentResurtBen.getResult();
                        } else {
                            commentResurtBens = new ArrayList<>();
                        }
                        upCommentView();
                    } else if (isL) {
                        video_x_view.loadMoreComplete();
                        commentResurtBens.addAll(CommentResurtBen.getResult());
                        addCommentView();
                    } else {
                        total = CommentResurtBen.getTotal();
                        if (total != 0) {
                            commentResurtBens = CommentResurtBen.getResult();
                        }
                        initCommentView();
                    }
                } else {
                    ShowSERToast();
                    if (isR) {
                        video_x_view.refreshComplete();
                        isR = false;
                    } else if (isL) {
                        video_x_view.loadMoreComplete();
                        isL = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<CommentResurtBen>>> call, Throwable t) {
                if (isR) {
                    video_x_view.refreshComplete();
                    isR = false;
                } else if (isL) {
                    video_x_view.loadMoreComplete();
                    isL = false;
                }
                if (AppUtil.isSocketTimeoutExceptionmessage(t)) {
                    ShowTimeOutToast();
                } else {
                    ShowEreToast();
                }
            }
        });

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (!is_open) {
            is_open = true;
            if (ben != null && !StringUtils.isEmpty(ben.getMediaUrl())) {
                fullAliyunVodPlayView.autPlay();
            }
            if (is_open_pl) {
                video_pl_editext.setFocusable(true);
                video_pl_editext.setFocusableInTouchMode(true);
                video_pl_editext.requestFocus();
                video_pl_editext.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        openEditTextIMM();
                        is_open_pl = false;
                    }
                }, 200);
            }
        }
        // Runs once. A page that starts in landscape gets no configuration change, so the
        // full-screen setup that onConfigurationChanged does for landscape is applied here
        // instead.
        if (!isShow) {
            //横竖屏逻辑处理
            //如果是用代码来控制横竖屏，横竖屏切换的时候会调用onConfigurationChanged函数
            int currentOrientation = getResources().getConfiguration().orientation; //获取屏幕方向
            switch (currentOrientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    Logger.d("横屏");
                    goAllView();//不显示多余view
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    fullAliyunVodPlayView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);//隐藏状态栏和导航栏
                    fullAliyunVodPlayView.setVideoFull();
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    Logger.d("竖屏");
                    break;
            }
            isShow = true;
        }
    }

    //虚拟按键处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the player reports it is locked, the first back press only shows a toast and arms
        // mBackClick for 2000 ms, and a second press inside that time leaves. Unlocked, back
        // leaves at once. Returning true stops the default handling, because back() finishes the
        // page itself with a result.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fullAliyunVodPlayView != null && fullAliyunVodPlayView.ismIsForbidTouch()) {
                if (mBackClick) {
                    back();
                } else {
                    mBackClick = true;
                    shortToast("再点一次返回上一层");
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mBackClick = false;
                        }
                    }, 2000);
                }
            } else {
                back();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The caller receives the final like, collect and follow states, the like count, the comment
     * total and the view count. The player is released before finish. The like count and view
     * count are left out when no video was loaded.
     */
    private void back() {
        if (fullAliyunVodPlayView != null)
            fullAliyunVodPlayView.onDestroy();
        Intent data_intent = new Intent();
        data_intent.putExtra("VIDEO_SC_KEY", is_sc);
        data_intent.putExtra("VIDEO_ZHAN_KEY", is_zan);
        data_intent.putExtra("VIDEO_GAUNZHU_KEY", is_gz);
        if (ben != null)
            data_intent.putExtra("VIDEO_ZHAN_NUM_KEY", ben.getLikes());
        data_intent.putExtra("VIDEO_PL_KEY", total);
        if (ben != null)
            data_intent.putExtra("VIDEO_LOOK_COUNT_KEY", ben.getBrowse());
        setResult(RESULT_OK, data_intent);
        saveEditTextAndCloseIMM();
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_view:
                // A locked player keeps the page open and shows a toast.
                if (fullAliyunVodPlayView != null && fullAliyunVodPlayView.ismIsForbidTouch()) {
                    shortToast("请解开播放器锁屏");
                } else {
                    back();
                }
                break;
            case R.id.zhan_but_view://点赞
                if (ben != null) {
                    // Like and unlike are applied locally first. The count never goes below 0 on
                    // unlike. The request is sent after the local change, and the local change
                    // stays whatever the server replies; a non-success reply only toasts its
                    // message.
                    if (is_zan) {
                        ben.setLike(false);
                        if (ben.getLikes() != 0)
                            ben.setLikes(ben.getLikes() - 1);
                        setZhanType(false);
                        if (video_type == VIDEO_DETAILS_TYPE_FOR_1) {
                            MobclickAgent.onEvent(mActivity, "VideoCancelLikeOnCLick", youmeVideoIsLikeMap);
                        } else {
                            MobclickAgent.onEvent(mActivity, "CircleCanceLikeOnClick", youmeVideoIsLikeMap);
                        }
                    } else {
                        ben.setLike(true);
                        ben.setLikes(ben.getLikes() + 1);
                        setZhanType(true);
                        if (video_type == VIDEO_DETAILS_TYPE_FOR_1) {
                            MobclickAgent.onEvent(mActivity, "VideoIsLikeOnCLick", youmeVideoIsLikeMap);
                        } else {
                            MobclickAgent.onEvent(mActivity, "CircleIsLikeOnClick", youmeVideoIsLikeMap);
                        }
                    }
                    // The same request is sent for like and unlike, and it carries only the id.
                    // Type 1 uses mediaLikeDo; the others use addDynamicLike.
                    if (AppUtil.NetworkAvailable(mActivity)) {
                        if (video_type == VIDEO_DETAILS_TYPE_FOR_1)
                            likeOnClickForType1();
                        else
                            LikesOnClickForType2();
                    } else {
                        ShowNoNetWortToast();
                    }
                }
                break;
            case R.id.guanzhu_but:
                if (ben != null) {
                    // Follow toggles locally and then calls addAttention with the author's member
                    // id for every page type.
                    if (is_gz) {
                        is_gz = false;
                        setGzType(is_gz);
                    } else {
                        is_gz = true;
                        setGzType(is_gz);
                    }
                    if (AppUtil.NetworkAvailable(mActivity)) {
                        attentionOnCLickForType1();
                    } else {
                        ShowNoNetWortToast();
                    }

                }
                break;
            case R.id.video_details_header_userimg://个人头像
                // Opens the author's profile only when IS_HEAD_IMG_CLICK allowed it and a bean
                // exists.
                if (is_user_header_img_click && ben != null) {
                    Intent go_next_intent = new Intent(mActivity, PersonProfileActivity2.class);
                    go_next_intent.putExtra("USERID_KEY", ben.getMemberId());
                    startActivity(go_next_intent);
                }
                break;
            case R.id.sc_but_view://收藏
                if (ben != null) {
                    // Collect toggles locally and logs the event. Without a network the local
                    // change stays, nothing is sent and no toast is shown.
                    if (is_sc) {
                        is_sc = false;
                        setScType(is_sc);
                        if (video_type == VIDEO_DETAILS_TYPE_FOR_1) {
                            MobclickAgent.onEvent(mActivity, "VideoCanceCollectOnCLick", youmeVideoIsLikeMap);
                        } else {
                            MobclickAgent.onEvent(mActivity, "CircleCanceCollectOnCLick", youmeVideoIsLikeMap);
                        }
                    } else {
                        is_sc = true;
                        setScType(is_sc);
                        if (video_type == VIDEO_DETAILS_TYPE_FOR_1) {
                            MobclickAgent.onEvent(mActivity, "VideoCollectOnCLick", youmeVideoIsLikeMap);
                        } else {
                            MobclickAgent.onEvent(mActivity, "CircleCollectOnCLick", youmeVideoIsLikeMap);
                        }

                    }
                    if (AppUtil.NetworkAvailable(mActivity)) {
                        if (video_type == VIDEO_DETAILS_TYPE_FOR_1)
                            collectionOnClickForType1();
                        else {
                            ConnentOnClickForType2();
                        }
                    }
                }
                break;
            case R.id.dow_but_view://下载控制按钮
                // Only type 1 videos can be downloaded from this button.
                if (video_type == VIDEO_DETAILS_TYPE_FOR_1) {
                    if (AppUtil.NetworkAvailable(mActivity)) {
                        // A tap starts a download only from states -1, DOW_FLAG_DOW_STOP or
                        // DOW_FLAG_DOW_ERR. Taps while downloading, waiting or finished do nothing.
                        if (ben != null && (dow_type == -1 || dow_type == AllCode.DOW_FLAG_DOW_STOP || dow_type == AllCode.DOW_FLAG_DOW_ERR)) {//选择没有下载
                            filedowload();
                        }
                    } else {
                        ShowNoNetWortToast();
                    }
                }

                break;
            case R.id.more_but_view://更多
                if (ben != null) {
                    // Type 1 gets the popup with false as its flag and other types get true. The
                    // popup is 1.5 times the button width, so an 80 px button gives a 120 px
                    // popup.
                    if (video_type == VIDEO_DETAILS_TYPE_FOR_1) {
                        final VideoMorePopuWindow popup = new VideoMorePopuWindow(mActivity, false, this);
                        popup.setWidth((int) (more_but_view.getWidth() * 1.5));
                        popup.showOnAnchor(more_but_view, 1, 0, true);
                    } else {
                        final VideoMorePopuWindow popup = new VideoMorePopuWindow(mActivity, true, this);
                        popup.setWidth((int) (more_but_view.getWidth() * 1.5));
                        popup.showOnAnchor(more_but_view, 1, 0, true);
                    }
                }
                break;
            case R.id.send_message_but://提交评论
                // A non-empty comment is first checked on a SensitiveVocabularyThread. Only a
                // passing check posts it, and only with a network. Type 1 posts the text kept in
                // commen; other types read the edit box again in saveComment.
                commen = video_pl_editext.getText().toString();
                if (StringUtils.isEmpty(commen)) {
                    shortToast(getString(R.string.video_details_st_8));
                } else {
                    new SensitiveVocabularyThread(mActivity, video_pl_editext.getText().toString(), new SensitiveVocabularyThread.SensitiveVocabularyCallBack() {
                        @Override
                        public void CallBack(boolean isSussic) {
                            if (isSussic) {
                                if (AppUtil.NetworkAvailable(mActivity)) {
                                    if (video_type == VIDEO_DETAILS_TYPE_FOR_1)
                                        MobclickAgent.onEvent(mActivity, "VideoSendMessage", youmeVideoIsLikeMap);
                                    else
                                        MobclickAgent.onEvent(mActivity, "CircleSendMessage", youmeVideoIsLikeMap);
                                    if (video_type == VIDEO_DETAILS_TYPE_FOR_1) {
                                        commentWrtie();
                                    } else {
                                        saveComment();
                                    }
                                }
                            } else {
                                // A rejected comment is reported with the sen_st_1 message filled
                                // with "评论内容", and the text is left in the box.
                                shortToast(String.format(getString(R.string.sen_st_1), "评论内容"));
                            }
                        }
                    }).start();
                }
                break;
        }
    }

    /**
     * Sends a circle like or unlike for the bean id. Only a successful HTTP reply with a
     * non-success body shows its message. Exceptions, such as a null body, are dropped without a
     * toast.
     */
    private void LikesOnClickForType2() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            APIServiceImp.addDynamicLike(ben.getId(), new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    try {
                        if (response.isSuccessful() && !response.body().isSuccess()) {
                            shortToast(response.body().getMsg());
                        }
                    } catch (Exception e) {

                    }

                }

                @Override
                public void onFailure(Call<ResponsBase> call, Throwable t) {
                    t.printStackTrace();
                }
            });
        } else {
            ShowNoNetWortToast();
        }
    }

    /**
     * Sends a type 1 like or unlike through mediaLikeDo by id and handles the reply the same way
     * as the circle version.
     */
    private void likeOnClickForType1() {
        APIServiceImp.mediaLikeDo(ben.getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                try {
                    if (response.isSuccessful() && !response.body().isSuccess()) {
                        shortToast(response.body().getMsg());
                    }
                } catch (Exception e1) {
                }

            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends a circle collect through dynamicCollectOpt by id and only runs with a network.
     */
    private void ConnentOnClickForType2() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            APIServiceImp.dynamicCollectOpt(ben.getId(), new Callback<ResponsBase>() {
                @Override
                public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                    try {
                        if (response.isSuccessful() && !response.body().isSuccess()) {
                            shortToast(response.body().getMsg());
                        }
                    } catch (Exception e) {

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
     * Sends the follow change with the author's member id. A non-success body is toasted, and
     * exceptions are printed.
     */
    private void attentionOnCLickForType1() {
        APIServiceImp.addAttention(ben.getMemberId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                try {
                    if (response.isSuccessful() && !response.body().isSuccess()) {
                        shortToast(response.body().getMsg());
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Sends a type 1 collect through saveCollect with the id and the fixed argument "1".
     */
    private void collectionOnClickForType1() {
        APIServiceImp.saveCollect(ben.getId(), "1", new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                try {
                    if (response.isSuccessful() && !response.body().isSuccess()) {
                        shortToast(response.body().getMsg());
                    }
                } catch (Exception e1) {
                }

            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * The button is switched to waiting and dow_type is set to DOW_FLAG_DOWING before any
     * request. This means further taps are ignored while the link is fetched. The link needs two
     * calls: first a token, then a play URL for the media URL signed with that token. The play URL is handed to the
     * download manager with the host prefixed. "001" marks an unsuccessful token reply; "002"
     * marks a failed token request.
     */
    private void filedowload() {//下载操作
        showLoad("正在获取链接");
        download_textview.setText(getString(R.string.video_details_st_15));
        dowselct(true);
        dow_type = AllCode.DOW_FLAG_DOWING;
        // First call: the token request. A missing body or an unsuccessful reply ends in
        // playUrlFailed with the 001 toast.
        APIServiceImp.getauth("3", new Callback<TokenBean>() {
            @Override
            public void onResponse(Call<TokenBean> call, Response<TokenBean> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Second call: the HD play URL for the media URL, signed with the token just
                    // received.
                    APIServiceImp.playauth(ben.getMediaUrl(), response.body().getToken(), PlayVidoThread.VIDEO_FOR_HD, new Callback<PlayAuthBean>() {
                        @Override
                        public void onResponse(Call<PlayAuthBean> call, Response<PlayAuthBean> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                dismissload();
                                // The download manager receives the full URL and the bean.
                                // onReceive then updates the button from TYPE_2 broadcasts that
                                // carry this media URL.
                                DowloadManger.getDowloadManger(getApplication()).DowloadVideo(APIServiceImp.UPlOAD_HOST + response.body().getPlayurl(), ben);
                            } else {
                                playUrlFailed();
                                ShowSERToast();
                            }
                        }

                        @Override
                        public void onFailure(Call<PlayAuthBean> call, Throwable t) {
                            t.printStackTrace();
                            playUrlFailed();
                            ShowEreToast();
                        }
                    });

                } else {
                    playUrlFailed();
                    shortToast("凭证获取失败001");
                }
            }

            @Override
            public void onFailure(Call<TokenBean> call, Throwable t) {
                playUrlFailed();
                t.printStackTrace();
                shortToast("凭证获取失败002");
            }
        });

    }

    /**
     * Shared failure path for both link requests. It hides the loading view and sets
     * DOW_FLAG_DOW_ERR, so the next tap can start again. The label becomes the same error text
     * that the error broadcast shows.
     */
    private void playUrlFailed() {
        dismissload();
        dow_type = AllCode.DOW_FLAG_DOW_ERR;
        dowselct(false);
        download_textview.setText(getString(R.string.video_details_st_14));
    }

    /**
     * Posts a type 1 comment from commen. On success it clears the field and the box, asks the
     * list to refresh and closes the input. A non-success body toasts its message. An exception
     * while reading the body shows the generic error toast.
     */
    private void commentWrtie() {
        APIServiceImp.mediaCommentAdd(ben.getId(), commen, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful()) {
                    try {
                        if (response.body().isSuccess()) {
                            Logger.e(response.body().getMsg());
                            commen = "";
                            video_pl_editext.setText("");
                            video_x_view.refresh();
                            saveEditTextAndCloseIMM();
                        } else {
                            shortToast(response.body().getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ShowEreToast();
                    }
                } else {
                    ShowSERToast();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 评论
     */
    private void saveComment() {
        // Posts a circle comment with the edit box text as it is now. The loading view is
        // dismissed and the send button made clickable on every reply and on failure. A timeout
        // gets its own toast.
        APIServiceImp.dynamicCommentSave(ben.getId(), video_pl_editext.getText().toString(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                if (response.isSuccessful() && response.body().isSuccess()) {
                    shortToast("评论成功");
                    commen = "";
                    video_pl_editext.setText("");
                    video_x_view.refresh();
                    saveEditTextAndCloseIMM();
                } else {
                    shortToast("评论失败");
                }
                send_message_but.setClickable(true);
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                send_message_but.setClickable(true);
                dismissload();
                if (AppUtil.isSocketTimeoutExceptionmessage(t)) {
                    ShowTimeOutToast();
                } else {
                    ShowEreToast();
                }
            }
        });
    }

    /**
     * Taps on comment rows are ignored.
     */
    @Override
    public void myOnItemLister(int position) {

    }

    @Override
    public void onRefresh() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            refData();
            if (video_type == VIDEO_DETAILS_TYPE_FOR_1)
                getVideoComments();
            else
                getCircleComment();
        } else {
            video_x_view.refreshComplete();
            ShowNoNetWortToast();
        }

    }

    /**
     * Stops the load-more spinner but leaves loading more enabled, so the user can retry once
     * online.
     */
    private void loadMoreCom() {
        video_x_view.loadMoreComplete();
        video_x_view.setNoMore(false);
    }

    @Override
    public void onLoadMore() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            if (ismax) {//最大页数了
                video_x_view.loadMoreComplete();
                video_x_view.setNoMore(true);
            } else if ((page_indx + 1) > page_size_max) {//最大可以显示页数
                video_x_view.loadMoreComplete();
                video_x_view.setNoMore(true);
                ismax = true;
            } else {
                page_indx++;
                isL = true;
                if (video_type == VIDEO_DETAILS_TYPE_FOR_1)
                    getVideoComments();
                else
                    getCircleComment();
            }
        } else {
            loadMoreCom();
            ShowNoNetWortToast();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (fullAliyunVodPlayView != null)
                fullAliyunVodPlayView.onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.d("onResume");

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (fullAliyunVodPlayView != null)
                fullAliyunVodPlayView.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.d(newConfig.orientation + " 屏幕切换");
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            goAllView();//不显示多余view
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            fullAliyunVodPlayView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);//隐藏状态栏和导航栏
            fullAliyunVodPlayView.setVideoFull();
        } else {//切换小屏
            shoAllView();//显示多余view

            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // View.VISIBLE is 0, the same value as SYSTEM_UI_FLAG_VISIBLE, so this clears the
            // hide-navigation and full-screen flags set for landscape.
            fullAliyunVodPlayView.setSystemUiVisibility(View.VISIBLE);
            fullAliyunVodPlayView.setVideoTypeSmall();
        }
    }

    /**
     * Closes the comment input before hiding the bottom bar, so no open keyboard is left over the
     * full-screen player.
     */
    private void goAllView() {
        saveEditTextAndCloseIMM();
        video_details_view_2.setVisibility(View.GONE);
        video_message_bot_view.setVisibility(View.GONE);
        vide_details_view_4.setVisibility(View.GONE);
        video_top_bot_view.setVisibility(View.GONE);
    }

    /**
     * 显示所有
     */
    private void shoAllView() {
        video_details_view_2.setVisibility(View.VISIBLE);
        video_message_bot_view.setVisibility(View.VISIBLE);
        vide_details_view_4.setVisibility(View.VISIBLE);
        video_top_bot_view.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the download icon and label selected together; selected means a download is active,
     * pending or finished.
     */
    private void dowselct(boolean b) {
        download_img_view.setSelected(b);
        download_textview.setSelected(b);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (fullAliyunVodPlayView != null)
            fullAliyunVodPlayView.onStop();
        Logger.d("onPause");
    }

    /**
     * Gap in pixels under the visible frame when no keyboard is shown, measured by the keyboard
     * listener in initView. It is subtracted from later keyboard heights so the input bar sits
     * directly on the keyboard.
     */
    private int fullScreenDistance = 0;

    /**
     * 举报圈子
     */
    private void jbCircle() {
        // Opens the report page with the resource id and the author's member id. The popup that
        // leads here is shown only when a bean exists.
        Intent go_jb_intent = new Intent(mActivity, ReportActivity.class);
        // The report type is REPORT_VIDEO for type-1 videos and REPORT_CIRCLE for every other type.
        if (video_type == VIDEO_DETAILS_TYPE_FOR_1)
            go_jb_intent.putExtra("REPORT_TYPE_KEY", AllCode.REPORT_VIDEO);
        else
            go_jb_intent.putExtra("REPORT_TYPE_KEY", AllCode.REPORT_CIRCLE);
        go_jb_intent.putExtra("RESOURCEID_KEY", ben.getId());
        go_jb_intent.putExtra("USERID_KEY", ben.getMemberId());
        startActivity(go_jb_intent);
    }

    @Override
    public void onClick(int type) {
        if (type == 1) {//举报
            jbCircle();
        } else if (type == 2) {//分享
            showShare();
        }
    }

    /**
     * Shows the share board at the bottom with a cancel button and five platforms. The platform
     * the user picks comes back to onclick through setShareboardClickCallback.
     */
    private void showShare() {
        //分享面板配置
        this.config = new ShareBoardConfig();
        this.config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        this.config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        this.config.setCancelButtonVisibility(true);
        //分享数据
        shareAction = new ShareAction(mActivity).withText(getString(R.string.app_name));
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
        shareAction.setShareboardclickCallback(this);
        shareAction.open(this.config);
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // Every share, type 1 included, is built as a CircleBen with only the bean's id and
        // content. Each share also logs a CircleShare event with the platform name.
        CircleBen circleBen = new CircleBen();
        circleBen.setId(ben.getId());
        circleBen.setContent(ben.getContent());
        Map<String, String> prirevioShareMap = new HashMap<>();
        prirevioShareMap.put("dataid", ben.getId());
        prirevioShareMap.put("type", youmeng_type);
        prirevioShareMap.put("shareType", share_media.name());
        MobclickAgent.onEvent(mActivity, "CircleShare", prirevioShareMap);

        new ShareCircle(mActivity, circleBen, share_media).share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to UMShareAPI, so the share SDK gets the replies from the
        // platform apps it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override//过滤action
    public String[] filterActions() {
        return video_type == VIDEO_DETAILS_TYPE_FOR_1 && ben != null && !StringUtils.isEmpty(ben.getMediaUrl()) ? new String[]{"TYPE_2_MYFILEDOWLOADELISTER_COMP", "TYPE_2_MYFILEDOWLOADELISTER_STARTD", "TYPE_2_MYFILEDOWLOADELISTER_ERROR"} : null;
    }

    @Override//广播回调
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        if (action.startsWith("TYPE_2")) {
            String download_video_id = intent.getStringExtra("MYFILEDOWLOADELISTER_VIDEO_ID_KEY");
            if (!StringUtils.isEmpty(download_video_id) && ben != null && !StringUtils.isEmpty(ben.getMediaUrl())) {
                if (!download_video_id.equals(ben.getMediaUrl()))
                    Logger.d("ID_不对称");
                else {
                    switch (action) {
                        case "TYPE_2_MYFILEDOWLOADELISTER_COMP":
                            Logger.d("MYFILEDOWLOADELISTER_COMP");
                            download_textview.setText(getString(R.string.video_details_st_11));
                            dowselct(true);
                            break;
                        case "TYPE_2_MYFILEDOWLOADELISTER_STARTD":
                            Logger.d("MYFILEDOWLOADELISTER_STARTD");
                            download_textview.setText(getString(R.string.video_details_st_12));
                            dowselct(true);
                            break;
                        case "TYPE_2_MYFILEDOWLOADELISTER_ERROR":
                            Logger.d("MYFILEDOWLOADELISTER_ERROR");
                            download_textview.setText(getString(R.string.video_details_st_14));
                            // Error sets DOW_FLAG_DOW_ERR, which the download button accepts as a
                            // state to restart from.
                            dow_type = AllCode.DOW_FLAG_DOW_ERR;
                            dowselct(false);
                            break;
                    }
                }
            }
        }
    }
}
