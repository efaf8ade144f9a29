/*
 * Shows one star course: a collapsing header with the course details, a two-tab pager holding the
 * directory list and the comments, and a bottom bar that downloads every video of the course and
 * then opens the full-screen player. The course comes either from a serialized "BEAN" extra or
 * from a link's id and title query parameters. initData loads the details and then calls getVideos
 * on every path; getVideos reads the directory and the local download records to decide whether
 * the bar offers a download or a training session. Downloads run one video at a time:
 * getVideoUrl(i) fetches a token and a play address for entry i, and the completion broadcast
 * handled in onReceive starts entry i+1 until the last one is done. The flags hasViedo (every
 * video downloaded) and hasDownload (a download chain is running) are shared by the click handler,
 * the broadcast handler and close().
 */
package android.youma.com.ui.activity.video.starVideo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.DownBen;
import android.youma.com.ben.PlayAuthBean;
import android.youma.com.ben.StarTeachBean;
import android.youma.com.ben.StarTeachDireBean;
import android.youma.com.ben.TokenBean;
import android.youma.com.ben.VideoBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseD;
import android.youma.com.http.ResponseT;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.thread.DowloadManger;
import android.youma.com.thread.PlayVidoThread;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.ui.fragment.video.StarTeachCommentFragment;
import android.youma.com.ui.fragment.video.StarTeachListFragment;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.FileUtil;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;
import android.youma.youmalible.utils.StringUtils;

import com.facebook.drawee.view.SimpleDraweeView;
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

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Description: 明星课程
 */

public class StarTeachDetailActivity extends BaseActivity implements View.OnClickListener, ShareBoardlistener {

    /**
     * Title bar that the app bar offset listener hides once more than half of the app bar has
     * scrolled away.
     */
    RelativeLayout titleRoot;
    AppBarLayout mAppBarLayout;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    LinearLayout headTitle;
    private TextView tvTitle;
    //阶段
    private TextView tvDegree;
    private ImageView ivBottom;
    private TextView tvTeachCount;
    //几人参与
    private TextView tvPersonNum;
    //简介
    private TextView tvIntroduce;
    //查看详情
    private TextView tvIntroduceDetail;
    private ProgressBar pbBottom;
    private TextView tvBottom;
    private SimpleDraweeView sdImg, sdDegree;
    /**
     * Tab labels: index 0 is the course title and index 1 a fixed text for the comments tab; they
     * are read when the tab custom views are built.
     */
    private String[] TITLES = new String[2];
    //0:目录，1:评论
    private Fragment[] mFragments = new Fragment[2];
    private LinearLayout llBottom;
    /**
     * One instance reused for every video handed to the download manager; each getVideoUrl(i) call
     * overwrites its type, URL, cover, title and id.
     */
    private VideoBen mVideoBen = new VideoBen();
    private String id;
    /**
     * Local download records for the directory entries that have one, in directory order.
     * getVideos fills it, onReceive rebuilds it after the last video completes, and it is checked
     * by isok/isFile and passed to the player.
     */
    private List<DownBen> mDownBenList = new ArrayList<>();
    private StarTeachBean mStarTeachBean = new StarTeachBean();
    /**
     * Assigned inside the tab loop in initView, which overwrites it on each pass, so it ends up as
     * the count label of tab 1 (comments), where initData writes the join count.
     */
    private TextView tvCount;
    /**
     * Directory entries from the server; getVideoUrl(i) and the completion handler index into this
     * list.
     */
    private List<StarTeachDireBean> mStarTeachDireBeanList = new ArrayList<>();
    /**
     * Video ids of the directory, filled in the same loop and order as the directory list, so an
     * index found here addresses the same entry there; onReceive uses it to ignore broadcasts for
     * other courses.
     */
    private List<String> videoIds = new ArrayList<>();
    /**
     * Whether the introduction is expanded; toggled by the "查看详情"/"收起" label.
     */
    boolean isOpen = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_star_teach_detail);
    }

    /**
     * Reloads for a new link while the activity already exists: the header, the first tab's title
     * and both tabs' lists follow the new course, and close() reads the new link. refreshIntroduce
     * is false, so the three-line collapse is not applied again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        Uri uri = intent.getData();
        mStarTeachBean.setId(uri.getQueryParameter("id"));
        mStarTeachBean.setTitle(uri.getQueryParameter("title"));
        id = uri.getQueryParameter("id");
        TITLES[0] = mStarTeachBean.getTitle();
        ((TextView) mTabLayout.getTabAt(0).getCustomView().findViewById(R.id.tv_content)).setText(TITLES[0]);
        ((StarTeachListFragment) mFragments[0]).setCourse(id, TITLES[0]);
        ((StarTeachCommentFragment) mFragments[1]).setCourse(id);
        initData(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A "BEAN" extra means an in-app launch; otherwise the course id and title come from the
        // link's query parameters. close() uses the same test to decide where to go back to.
        if (getIntent().hasExtra("BEAN")) {
            mStarTeachBean = (StarTeachBean) getIntent().getExtras().getSerializable("BEAN");
            id = mStarTeachBean.getId();
        } else {
            Uri uri = getIntent().getData();
            mStarTeachBean.setId(uri.getQueryParameter("id"));
            mStarTeachBean.setTitle(uri.getQueryParameter("title"));
            id = uri.getQueryParameter("id");
            Logger.e("title" + uri.getQueryParameter("title"));
            Logger.e("id" + uri.getQueryParameter("id"));
        }

        // id and mStarTeachBean are filled before the base class setup runs, since initView reads
        // the bean's id and title.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        titleRoot = (RelativeLayout) findview(R.id.title_root_view);
        mAppBarLayout = (AppBarLayout) findview(R.id.app_bar_layout);
        mTabLayout = (TabLayout) findview(R.id.tab_layout);
        mViewPager = (ViewPager) findview(R.id.view_pager);
        sdImg = (SimpleDraweeView) findview(R.id.iv_img);
        tvTitle = (TextView) findview(R.id.tv_title);
        tvDegree = (TextView) findview(R.id.tv_degree);
        sdDegree = (SimpleDraweeView) findview(R.id.sd_degree);
        //本周课程
        tvTeachCount = (TextView) findview(R.id.tv_count);
        tvPersonNum = (TextView) findview(R.id.tv_person_num);
        tvIntroduce = (TextView) findview(R.id.tv_introduce);
        tvIntroduceDetail = (TextView) findview(R.id.tv_introduce_detail);
        llBottom = (LinearLayout) findview(R.id.ll_bottom);
        ivBottom = (ImageView) findview(R.id.iv_bottom);
        tvBottom = (TextView) findview(R.id.tv_bottom);
        pbBottom = (ProgressBar) findview(R.id.pb_down);
        setRightButOnClickLister(this);
        setLeftButOnClickLister(this);
        tvIntroduceDetail.setOnClickListener(this);
        llBottom.setOnClickListener(this);


        // On KitKat and later the spacer view is sized to the status bar height so the header
        // content starts below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            headTitle = (LinearLayout) findview(R.id.head_title_bar);
            if (headTitle != null) {
                headTitle.getLayoutParams().height = AppUtil.getStatusBarHeight(this);
                headTitle.setVisibility(View.VISIBLE);
            }
        }

        TITLES[0] = mStarTeachBean.getTitle();
        TITLES[1] = "正在努力训练";
        // Fragments are created with the starting id and title; onNewIntent later pushes new
        // values through setCourse instead of recreating them.
        mFragments[0] = new StarTeachListFragment().createInstance(mStarTeachBean.getId(), mStarTeachBean.getTitle());

        mFragments[1] = new StarTeachCommentFragment().createInstance(mStarTeachBean.getId());
        // Starts the asynchronous detail request before the tab loop below assigns tvCount, which
        // the response handler writes to.
        initData(true);

        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }

            // A NullPointerException from the base finishUpdate is caught and dropped so a pager
            // update does not end the activity; other exceptions still propagate.
            @Override
            public void finishUpdate(ViewGroup container) {
                try {
                    super.finishUpdate(container);
                } catch (NullPointerException nullPointerException) {
                }
            }
        });

        mTabLayout.setupWithViewPager(mViewPager);

        // Each tab gets the tab_teach_item layout; the count label is shown only on tab 1.
        for (int i = 0; i < mFragments.length; i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            tab.setCustomView(R.layout.tab_teach_item);
            TextView tvContent = (TextView) tab.getCustomView().findViewById(R.id.tv_content);
            tvCount = (TextView) tab.getCustomView().findViewById(R.id.tv_count);
            if (i == 0) {
                tvCount.setVisibility(View.GONE);
            } else {
                tvCount.setVisibility(View.VISIBLE);
            }
            tvContent.setText(TITLES[i]);
        }
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is zero when fully expanded and negative while collapsing; with a
                // 600 px app bar, an offset of -301 gives 301 > 300 and hides the title bar, -300
                // keeps it.
                if (-verticalOffset > (mAppBarLayout.getHeight() / 2)) {
                    titleRoot.setVisibility(View.GONE);
                } else {
                    titleRoot.setVisibility(View.VISIBLE);
                }
            }
        });


    }

    private void initData(final boolean refreshIntroduce) {
        // The id comes from the current bean, which this response then replaces with the server
        // copy.
        APIServiceImp.starTeachDetails(mStarTeachBean.getId(), new Callback<ResponseT<StarTeachBean>>() {
            @Override
            public void onResponse(Call<ResponseT<StarTeachBean>> call, Response<ResponseT<StarTeachBean>> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    // Later reads of the bean (share text, training count, player title) use this
                    // server copy.
                    mStarTeachBean = response.body().getData();

                    if (mStarTeachBean != null) {
                        tvTitle.setText(mStarTeachBean.getTitle());
                        tvDegree.setText(mStarTeachBean.getStageName());
                        tvTeachCount.setText(mStarTeachBean.getViceTitle());
                        sdDegree.setImageURI(mStarTeachBean.getGradeImageUrl());
                        tvPersonNum.setText(mStarTeachBean.getNumberMan() + "人参加");
                        tvCount.setText(mStarTeachBean.getJoinNumebr() + "人");
                        tvIntroduce.setText(mStarTeachBean.getStarProfile());
                        // The cover is loaded through the shared image utility at 512 by 512.
                        ImagePipelineConfigUtils.setImgForAut(sdImg, Uri.parse(mStarTeachBean.getImageUrl()), 512, 512);
                        //目录时的本周课程介绍
                        StarTeachListFragment starTeachListFragment = (StarTeachListFragment) mFragments[0];
                        starTeachListFragment.setAlbumsProfile(mStarTeachBean.getAlbumsProfile());
                        if (refreshIntroduce) {
                            // Posted so the line count is read after the text has been laid out;
                            // before layout getLineCount returns 0 and the collapse would never
                            // apply.
                            tvIntroduce.post(new Runnable() {
                                @Override
                                public void run() {
                                    // More than three lines: clamp to three with an end ellipsis
                                    // and show the expand label; otherwise the label stays hidden.
                                    if (tvIntroduce.getLineCount() > 3) {
                                        tvIntroduce.setMaxLines(3);
                                        tvIntroduceDetail.setVisibility(View.VISIBLE);
                                        tvIntroduce.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
                                    } else {
                                        tvIntroduceDetail.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }

                    }
                }
                // The directory is loaded whether or not the details succeeded, so the bottom bar
                // is still set up after a failed detail request.
                getVideos();
            }

            @Override
            public void onFailure(Call<ResponseT<StarTeachBean>> call, Throwable t) {
                getVideos();
            }
        });

    }

    //取得视频目录，并检查本地是否已全部下载
    private void getVideos() {
        // Uses the id field rather than the bean's id, so it keeps working even if the detail
        // response replaced the bean.
        APIServiceImp.starTeachDire(id, new Callback<ResponseD<StarTeachDireBean>>() {
            @Override
            public void onResponse(Call<ResponseD<StarTeachDireBean>> call, Response<ResponseD<StarTeachDireBean>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    mStarTeachDireBeanList = response.body().getData();
                    // An empty or missing directory returns before the lists are cleared, leaving
                    // the bottom bar and the previous lists unchanged.
                    if (mStarTeachDireBeanList == null || mStarTeachDireBeanList.size() == 0) {
                        return;
                    }
                    mDownBenList.clear();
                    videoIds.clear();
                    for (StarTeachDireBean starTeachDireBean : mStarTeachDireBeanList) {
                        videoIds.add(starTeachDireBean.getVideoId());
                        // A missing record means that video has never been downloaded, so no entry
                        // is added for it.
                        DownBen mDownBen = SqlHelper.getFileDownForVideoIDxinxi(starTeachDireBean.getVideoId());
                        if (mDownBen != null) {
                            mDownBenList.add(mDownBen);
                        }
                    }

                    // The size check is needed because isok only looks at records that exist: with
                    // 3 entries and 2 finished records the sizes are 2 and 3, so the bar offers a
                    // download.
                    if (mDownBenList.size() == videoIds.size() && isok(mDownBenList)) {
                        ivBottom.setVisibility(View.VISIBLE);
                        ivBottom.setImageResource(R.drawable.ic_star_teach_downloaded);
                        pbBottom.setVisibility(View.GONE);
                        if (mStarTeachBean != null && !TextUtils.isEmpty(mStarTeachBean.getNumber())) {
                            // The training count is the server count plus one; a count of "2"
                            // gives "开始第3次训练".
                            tvBottom.setText("开始第" + (StringUtils.toInt(mStarTeachBean.getNumber(), 0) + 1) + "次训练");
                        } else {
                            tvBottom.setText("开始第一次训练");
                        }
                        hasViedo = true;
                    } else {
                        ivBottom.setVisibility(View.VISIBLE);
                        ivBottom.setImageResource(R.drawable.ic_star_teach_download);
                        pbBottom.setVisibility(View.GONE);
                        tvBottom.setText("下载明星课程");
                        hasViedo = false;
                    }

                }
            }

            // A failed directory request leaves the bottom bar as it was.
            @Override
            public void onFailure(Call<ResponseD<StarTeachDireBean>> call, Throwable t) {

            }
        });
    }

    /**
     * Downloads directory entry i: fetches a token, asks for an HD play address for that video,
     * then passes the address with the filled mVideoBen to the download manager. Completion is
     * reported by broadcast, and onReceive calls this again with the next index.
     */
    private void getVideoUrl(final int i) {
        APIServiceImp.getauth("3", new Callback<TokenBean>() {
            @Override
            public void onResponse(Call<TokenBean> call, Response<TokenBean> response) {
                if (response.isSuccessful() && response.body() != null) {
                    APIServiceImp.playauth(mStarTeachDireBeanList.get(i).getVideoId(), response.body().getToken(), PlayVidoThread.VIDEO_FOR_HD, new Callback<PlayAuthBean>() {
                        @Override
                        public void onResponse(Call<PlayAuthBean> call, Response<PlayAuthBean> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                mVideoBen.setType("11");
                                // The play address is the upload host followed by the returned
                                // playurl path.
                                mVideoBen.setMediaUrl(APIServiceImp.UPlOAD_HOST + response.body().getPlayurl());
                                mVideoBen.setVideoCoverUrl(mStarTeachDireBeanList.get(i).getCoverImageUrl());
                                mVideoBen.setTitle(mStarTeachDireBeanList.get(i).getTitle());
                                mVideoBen.setNormalVideoId(mStarTeachDireBeanList.get(i).getVideoId());
                                // The same address set on mVideoBen is passed separately as the
                                // download source.
                                DowloadManger.getDowloadManger(getApplication()).DowloadVideo(APIServiceImp.UPlOAD_HOST + response.body().getPlayurl(), mVideoBen);
                            } else {
                                // Each failure path clears hasDownload and the loading dialog, so
                                // the next tap on the bottom bar can start over from entry 0.
                                hasDownload = false;
                                dismissload();
                            }
                        }

                        @Override
                        public void onFailure(Call<PlayAuthBean> call, Throwable t) {
                            hasDownload = false;
                            dismissload();
                        }
                    });
                } else {
                    hasDownload = false;
                    dismissload();
                }
            }

            @Override
            public void onFailure(Call<TokenBean> call, Throwable t) {
                hasDownload = false;
                dismissload();
                t.printStackTrace();
            }
        });
    }

    //批量请求播放地址
    private void getVideoUrl() {
        // Batch variant: asks for play addresses of all directory entries in one call.
        List<String> ids = new ArrayList<>();
        for (StarTeachDireBean starTeachDireBean : mStarTeachDireBeanList) {
            ids.add(starTeachDireBean.getVideoId());
        }
        APIServiceImp.getauth("3", new Callback<TokenBean>() {
            @Override
            public void onResponse(Call<TokenBean> call, Response<TokenBean> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Ids are joined with commas, e.g. entries "a" and "b" are sent as "a,b".
                    APIServiceImp.playauthList(TextUtils.join(",", ids), response.body().getToken(), PlayVidoThread.VIDEO_FOR_HD, new Callback<List<PlayAuthBean>>() {
                        @Override
                        public void onResponse(Call<List<PlayAuthBean>> call, Response<List<PlayAuthBean>> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                // The returned addresses are only logged; nothing is downloaded or
                                // stored, and every path dismisses the loading dialog.
                                dismissload();

                                List<PlayAuthBean> playAuthBeans = response.body();
                                for (PlayAuthBean bean : playAuthBeans) {
                                    Log.e("多个请求播放地址》》》》》》》》》》》", bean.getPlayurl());
                                }

                            } else {
                                dismissload();
                            }
                        }

                        @Override
                        public void onFailure(Call<List<PlayAuthBean>> call, Throwable t) {
                            dismissload();
                        }
                    });
                } else {
                    dismissload();
                }
            }

            @Override
            public void onFailure(Call<TokenBean> call, Throwable t) {
                dismissload();
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                close();
                break;
            case R.id.right_but_view:
                showShare();
                break;
            case R.id.ll_bottom:
                // hasViedo means every directory video was found downloaded; before playing, the
                // files themselves are checked on disk.
                if (hasViedo) {
                    try {
                        if (isFile(mDownBenList)) {
                            addJoinRecord();
                        } else {
                            shortToast("该文件已被删除，无法播放");
                            // Dropping the records makes the next getVideos see the course as not
                            // downloaded; the state flags and bar are reset to match.
                            for (DownBen downBen : mDownBenList) {
                                SqlHelper.delDowBenForVideID(downBen.getVideo_id());
                            }
                            mDownBenList.clear();
                            hasViedo = false;
                            hasDownload = false;
                            ivBottom.setImageResource(R.drawable.ic_star_teach_download);
                            tvBottom.setText("下载明星课程");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // hasDownload blocks a second chain while one is running; the toast asks the
                    // user to wait.
                    if (hasDownload) {
                        shortToast("正在下载，请下载完成后播放");
                    } else {
                        if (mStarTeachDireBeanList == null || mStarTeachDireBeanList.size() == 0) {
                            shortToast("没有视频");
                            return;
                        }
                        // The loading dialog is dismissed by the first progress broadcast for this
                        // course or by a failure in getVideoUrl.
                        showLoad("准备下载");
                        hasDownload = true;
                        // The chain always starts at entry 0; later entries are started by the
                        // completion broadcast.
                        getVideoUrl(0);
                    }
                }

                break;
            case R.id.tv_introduce_detail:
                if (isOpen) {
                    tvIntroduce.setMaxLines(3);
                    isOpen = false;
                    tvIntroduceDetail.setText("查看详情");
                } else {
                    // 100 lines serves as the expanded limit; collapsing restores three.
                    tvIntroduce.setMaxLines(100);
                    isOpen = true;
                    tvIntroduceDetail.setText("收起");
                }
                break;
        }
    }

    /**
     * 高清课程播放--增加记录
     */
    private void addJoinRecord() {
        // Records the session on the server first; the player opens only when the server reports
        // success, otherwise its message is shown.
        APIServiceImp.addJoinRecord(id, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        Intent intent = new Intent(mActivity, StarTeachFullScreenPlayActivity.class);
                        // The record list is sent as a Serializable extra; ArrayList is
                        // serializable.
                        intent.putExtra("NEXT_DATA_KEY", (Serializable) mDownBenList);
                        intent.putExtra("ID", id);
                        intent.putExtra("WEB_TITLE", mStarTeachBean.getTitle());
                        starActivity(intent);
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

    private ShareAction shareAction;
    private ShareBoardConfig config;

    private void showShare() {
        // Builds a bottom share board with five platforms; picking one calls onclick below with
        // the chosen platform.
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        shareAction = new ShareAction(mActivity).withText(getString(R.string.app_name));
        shareAction.setDisplayList(SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE,
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.SINA);
        shareAction.setShareboardclickCallback(this);
        shareAction.open(config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the share SDK so a platform's reply reaches umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        UMImage thumb = new UMImage(this, R.drawable.logo_share);
        // Shares the course's share link with the title, the app logo as thumbnail and the join
        // count as description and text.
        UMWeb web = new UMWeb(mStarTeachBean.getShareUrl());
        web.setTitle("和我一起学习[" + mStarTeachBean.getTitle() + "]吧");
        web.setThumb(thumb);
        web.setDescription(mStarTeachBean.getJoinNumebr() + "人训练");
        ShareAction shareAction = new ShareAction(this).setPlatform(share_media)
                .withMedia(web)
                .withText(mStarTeachBean.getJoinNumebr() + "人训练")
                .setCallback(umShareListener);
        shareAction.share();
    }

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            shortToast("分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            shortToast("分享失败啦");
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    private boolean hasViedo;
    private boolean hasDownload;

    //需要所有视频都下载了才能看
    private boolean isok(List<DownBen> mDownBenList) {
        boolean b = true;
        for (DownBen downBen : mDownBenList) {
            if (downBen.getDow_type() != AllCode.DOW_FLAG_DOW_DOWIMG_OK) {
                b = false;
            }
        }
        return b;
    }

    /**
     * True only if every record's path exists as a file; an empty list gives true.
     */
    private boolean isFile(List<DownBen> mDownBenList) {
        boolean b = true;
        for (DownBen downBen : mDownBenList) {
            if (!FileUtil.isfile(downBen.getPath())) {
                b = false;
            }
        }
        return b;
    }

    @Override
    public String[] filterActions() {
        String[] strings = {"TYPE_2_MYFILEDOWLOADELISTER_PROGRESS", "TYPE_2_MYFILEDOWLOADELISTER_COMP", "STAR_TEACH_DAKA"};
        return strings;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String aciton = intent.getAction();
        switch (aciton) {
            case "TYPE_2_MYFILEDOWLOADELISTER_PROGRESS":
                String video_id1 = intent.getStringExtra("MYFILEDOWLOADELISTER_VIDEO_NORMAL_ID_KEY");
                int Progress = intent.getIntExtra("MYFILEDOWLOADELISTER_VIDEO_PROGRESS_KEY", 0);
                int total = intent.getIntExtra("MYFILEDOWLOADELISTER_VIDEO_TOTAL_KEY", 0);
                // Broadcasts for other courses' videos are ignored; a match switches the bar to
                // progress mode and marks a download as running.
                if (videoIds.contains(video_id1)) {
                    dismissload();
                    hasDownload = true;
                    double dowing_size = Progress;
                    double size = total;
                    ivBottom.setVisibility(View.GONE);
                    pbBottom.setVisibility(View.VISIBLE);
                    // The bar's maximum is the reported total, so progress 512 of total 1024 fills
                    // it halfway; both values go through bytes2kb for the label.
                    pbBottom.setMax(total);
                    pbBottom.setProgress(Progress);
                    tvBottom.setText("下载中" + StringUtils.bytes2kb(dowing_size) + "/" + StringUtils.bytes2kb(size));
                    hasViedo = false;
                }
                // hasViedo is cleared and the bar updated only for this course's ids.
                break;
            case "TYPE_2_MYFILEDOWLOADELISTER_COMP":
                String video_id = intent.getStringExtra("MYFILEDOWLOADELISTER_VIDEO_NORMAL_ID_KEY");
                if (videoIds.contains(video_id)) {
                    // The loop does not break, so if an id appears twice the last position is
                    // used.
                    int index = -1;
                    for (int i = 0; i < videoIds.size(); i++) {
                        if (videoIds.get(i).equals(video_id)) {
                            index = i;
                        }
                    }
                    // Only the final directory entry ends the chain: with 3 entries, completing
                    // index 1 starts getVideoUrl(2), and completing index 2 reloads the records
                    // and shows the training button.
                    if (index == mStarTeachDireBeanList.size() - 1) {
                        mDownBenList.clear();
                        for (StarTeachDireBean starTeachDireBean : mStarTeachDireBeanList) {
                            DownBen mDownBen = SqlHelper.getFileDownForVideoIDxinxi(starTeachDireBean.getVideoId());
                            if (mDownBen != null) {
                                mDownBenList.add(mDownBen);
                            }
                        }
                        ivBottom.setVisibility(View.VISIBLE);
                        ivBottom.setImageResource(R.drawable.ic_star_teach_downloaded);
                        pbBottom.setVisibility(View.GONE);
                        tvBottom.setText("开始第" + (StringUtils.toInt(mStarTeachBean.getNumber(), 0) + 1) + "次训练");
                        hasViedo = true;
                    } else {
                        getVideoUrl(index + 1);
                    }
                }
                break;
            case "STAR_TEACH_DAKA":
                // Reloads details without re-collapsing the introduction (which also refreshes the
                // directory state) and switches to the comments tab.
                initData(false);
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    private void close() {
        // Asks for confirmation only while a download is running and the course is not yet
        // complete.
        if (!hasViedo && hasDownload) {
            new TwoButDialog(this).setTitleText("提示").setContentText("课程正在下载，现在退出将不会保存下载的课程，确定退出？").setTwo_but_2Text("立即退出").
                    setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                        @Override
                        public void onClick(TwoButDialog mTwoButDialog) {
                            mTwoButDialog.dismiss();
                            // A link launch has no in-app screen behind it, so the main screen is
                            // started before finishing.
                            if (!getIntent().hasExtra("BEAN")) {
                                starActivity(MainFragmentActivity.class);
                            }
                            finish();
                        }
                    }).show();
        } else {
            if (!getIntent().hasExtra("BEAN")) {
                starActivity(MainFragmentActivity.class);
            }
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes through close() so the download warning and main-screen return apply;
        // returning true consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
