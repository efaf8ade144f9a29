/*
 * Shows the detail screen for one school team, taken as a SchoolTeamBean from the "BEAN" intent
 * extra. onCreate fills the header from that bean. It then wires one RecyclerView adapter per
 * section and issues five paged requests: notices, members, photos, activities and rank. Each
 * callback that succeeds swaps in the server list and refreshes its adapter. Most taps on
 * members-only areas show a join prompt, while other taps open related screens. The share button
 * opens a platform board whose pick builds a web share from the bean, and an
 * ACTION_JION_SCHOOL_TEAM broadcast closes the screen.
 */
package android.youma.com.ui.activity.find.schoolTeam;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.SchoolTeamActivityAdapter;
import android.youma.com.adapter.SchoolTeamPersonAdapter;
import android.youma.com.adapter.SchoolTeamPictureAdapter;
import android.youma.com.adapter.SchoolTeamRankAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.SchoolTeamActivityBean;
import android.youma.com.ben.SchoolTeamBean;
import android.youma.com.ben.SchoolTeamFilterBean;
import android.youma.com.ben.SchoolTeamMemberBean;
import android.youma.com.ben.SchoolTeamNoticeBean;
import android.youma.com.ben.SchoolTeamPhotoBean;
import android.youma.com.ben.SchoolTeamRankBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseD;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.util.ConvertToUtils;
import android.youma.youmalible.widget.MarqueeView;

import com.facebook.drawee.view.SimpleDraweeView;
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
 * Acts as its own listener for three sources: rank row taps arrive in onItemClick, view taps in
 * onClick, and share board picks in onclick(SnsPlatform, SHARE_MEDIA).
 */
public class SchoolTeamDetailActivity extends BaseActivity implements IOnItemClick<SchoolTeamRankBean>, View.OnClickListener, ShareBoardlistener {
    AppBarLayout mAppBarLayout;
    CoordinatorLayout mCoordinatorLayout;
    SchoolTeamPersonAdapter mSchoolTeamPersonAdapter;
    SchoolTeamPictureAdapter mSchoolTeamPictureAdapter;
    SchoolTeamActivityAdapter mSchoolTeamActivityAdapter;
    SchoolTeamRankAdapter mSchoolTeamRankAdapter;
    private ImageView ivNotice;
    private MarqueeView marView;
    private RecyclerView rvRank;
    private RecyclerView rvPerson;
    private RecyclerView rvPicture;
    private RecyclerView rvActivity;
    private SimpleDraweeView sdBg;
    private SimpleDraweeView sdHead;
    private TextView tvSchoolName;
    private TextView tvDisc;
    private ImageView ivPersonMore;
    private ImageView ivNoticeArrow;
    private TextView tvStatus;
    private TextView tvPicture;

    /**
     * Start empty and are handed to the adapters in onCreate. The member and rank fields are later
     * re-pointed to the list returned by the server.
     */
    private List<SchoolTeamMemberBean> mSchoolTeamPersonBeanList = new ArrayList<>();
    private List<SchoolTeamPhotoBean> mSchoolTeamPhotoBeanList = new ArrayList<>();
    private List<SchoolTeamActivityBean> mSchoolTeamActivityBeanList = new ArrayList<>();
    private List<SchoolTeamRankBean> mSchoolTeamRankBeanList = new ArrayList<>();

    private TextView tvRunType;
    private TextView tvSchoolType;
    private RelativeLayout rlActivity;
    private RelativeLayout rlPicture;
    private RelativeLayout rlRank;
    private TextView tvActivity;
    private SchoolTeamBean mSchoolTeamBean;
    /**
     * Hold only the share board shown by showShare; the actual share is built separately in
     * onclick.
     */
    private ShareBoardConfig config;
    private ShareAction shareAction;

    @Override
    protected void setContentView() {
        // Supplies the layout whose ids initView looks up.
        setContentView(R.layout.activity_school_team_detail);
    }

    @Override
    protected void initView() {
        // The title bar buttons report to onClick, where left_but_view finishes the screen and
        // right_but_view opens the share board.
        setLeftButOnClickLister(this);
        setTitleTextView("高校团");
        setRightImgView(R.drawable.ic_web_title_share);
        setRightButOnClickLister(this);
        gonRightTextView();
        marView = (MarqueeView) findview(R.id.mar_view);
        ivNotice = (ImageView) findview(R.id.iv_notice);
        rvRank = (RecyclerView) findview(R.id.recycleview);

        sdBg = (SimpleDraweeView) findview(R.id.iv_img);
        sdHead = (SimpleDraweeView) findview(R.id.iv_img_circle);
        tvSchoolName = (TextView) findview(R.id.tv_school_name);
        tvDisc = (TextView) findview(R.id.tv_school_disc);
        tvStatus = (TextView) findview(R.id.tv_status);

        rvPerson = (RecyclerView) findview(R.id.recyclerview_person);
        ivPersonMore = (ImageView) findview(R.id.iv_person_more);
        rlPicture = (RelativeLayout) findview(R.id.rl_picture);
        tvPicture = (TextView) findview(R.id.tv_picture_num);
        rvPicture = (RecyclerView) findview(R.id.rv_picture);
        rlActivity = (RelativeLayout) findview(R.id.rl_activity);
        tvActivity = (TextView) findview(R.id.tv_activity_num);
        rvActivity = (RecyclerView) findview(R.id.rv_activity);

        tvRunType = (TextView) findview(R.id.tv_run_type);
        tvSchoolType = (TextView) findview(R.id.tv_school_type);
        ivNoticeArrow = (ImageView) findview(R.id.iv_notice_arrow);
        rlRank = (RelativeLayout) findview(R.id.rl_rank);
        mCoordinatorLayout = (CoordinatorLayout) findview(R.id.coordinatorlayout);
        mAppBarLayout = (AppBarLayout) findview(R.id.app_bar_layout);
        tvStatus.setOnClickListener(this);
        rlPicture.setOnClickListener(this);
        ivNotice.setOnClickListener(this);
        ivNoticeArrow.setOnClickListener(this);
        ivPersonMore.setOnClickListener(this);
        rlActivity.setOnClickListener(this);
        // Notice titles in the marquee are not opened; any tap only shows the join prompt.
        marView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                shortToast("加入之后才能查看哦");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // If the extra is missing, mSchoolTeamBean is null and the getter calls below throw. The
        // fields used after super.onCreate are only assigned in initView, so they must be set by
        // the time super.onCreate returns.
        mSchoolTeamBean = (SchoolTeamBean) getIntent().getSerializableExtra("BEAN");
        super.onCreate(savedInstanceState);
        tvRunType.setVisibility(View.GONE);
        tvSchoolType.setVisibility(View.GONE);
        sdBg.setImageURI(mSchoolTeamBean.getCoverImage());
        sdHead.setImageURI(mSchoolTeamBean.getSchoolBadge());
        tvSchoolName.setText(mSchoolTeamBean.getSchoolName());
        // The distances sit inside font tags so Html.fromHtml renders them green. For example, day
        // 3.5 and total 120 display as 今日运动3.5公里,累计运动120公里 with 3.5 and 120 coloured #33CC9A.
        String result = "今日运动<font color = \"#33CC9A\">" + mSchoolTeamBean.getDayDistance() + "</font>公里," +
                "累计运动<font color = \"#33CC9A\">" + mSchoolTeamBean.getSumDistance() + "</font>公里";
        tvDisc.setText(Html.fromHtml(result));
        getNotice();

        // In this constructor the pivot values are absolute pixels: 50 px from the left edge, on
        // the top edge. With REVERSE and INFINITE repeats, the bell swings from -15° to 15° and
        // back, each leg taking 1000 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(-15, 15f, 50, 0f);// 在-15°与15°之间来回摆动
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);//设定动画完成的时长
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());//将动画的时间轨迹设定好，这里为先加速后减速
        ivNotice.setAnimation(rotateAnimation);//将准备好的动画关联起来；

        rotateAnimation.start();//运行动画；
        // Each section's request is issued only after its adapter exists, because the callback
        // dereferences that adapter when the response arrives.
        mSchoolTeamPersonAdapter = new SchoolTeamPersonAdapter(mActivity, mSchoolTeamPersonBeanList);
        LinearLayoutManager personLayoutManager = new LinearLayoutManager(this);
        personLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPerson.setLayoutManager(personLayoutManager);
        rvPerson.setAdapter(mSchoolTeamPersonAdapter);
        getMemberData();

        mSchoolTeamPictureAdapter = new SchoolTeamPictureAdapter(mActivity, mSchoolTeamPhotoBeanList);
        LinearLayoutManager pictrueLayoutManager = new LinearLayoutManager(this);
        pictrueLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPicture.setLayoutManager(pictrueLayoutManager);
        rvPicture.setAdapter(mSchoolTeamPictureAdapter);
        // A photo tap opens the single-photo screen with the tapped bean as its "BEAN" extra.
        mSchoolTeamPictureAdapter.setIOnItemClick(new IOnItemClick<SchoolTeamPhotoBean>() {
            @Override
            public void onItemClick(int position, int type, SchoolTeamPhotoBean photoBean) {
                Intent intent = new Intent(mActivity, SchoolTeamPhotoDetailActivity.class);
                intent.putExtra("BEAN", photoBean);
                startActivity(intent);
            }
        });
        getSchoolTeamPhotoList();

        mSchoolTeamActivityAdapter = new SchoolTeamActivityAdapter(mActivity, mSchoolTeamActivityBeanList);
        rvActivity.setLayoutManager(new LinearLayoutManager(mActivity));
        rvActivity.setAdapter(mSchoolTeamActivityAdapter);
        getSchoolTeamActivityList();

        // Passing this makes rank row taps arrive in onItemClick below.
        mSchoolTeamRankAdapter = new SchoolTeamRankAdapter(mActivity, mSchoolTeamRankBeanList, this);
        mSchoolTeamRankAdapter.setReal(false);
        rvRank.setLayoutManager(new LinearLayoutManager(mActivity));
        rvRank.setAdapter(mSchoolTeamRankAdapter);
        getRankData();
    }

    private void getNotice() {
        // Requests page 1 with five entries, so the marquee shows at most five notice titles. An
        // empty result starts the marquee with an empty list. The second condition is only
        // evaluated when the HTTP call succeeded, so body() is read only in that case. On failure,
        // or when the server reports no success, the marquee is left untouched.
        APIServiceImp.getSchoolTeamNoticeList(mSchoolTeamBean.getGroupId(), 1, 5, new Callback<ResponseT<ResurtT<SchoolTeamNoticeBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<SchoolTeamNoticeBean>>> call, Response<ResponseT<ResurtT<SchoolTeamNoticeBean>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<SchoolTeamNoticeBean> data = response.body().getData();
                    List<String> info = new ArrayList<>();
                    // Only the titles are kept; the rest of each notice bean is dropped.
                    for (SchoolTeamNoticeBean schoolTeamNoticeBean : data.getResult()) {
                        info.add(schoolTeamNoticeBean.getNoticeTitle());
                    }
                    marView.startWithList(info);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<SchoolTeamNoticeBean>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public void getMemberData() {
        // Asks for the first ten members of this group and passes null for the other three
        // filters.
        APIServiceImp.getSchoolTeamMmberList(null, mSchoolTeamBean.getGroupId(), null, null, null,
                1, 10, new Callback<ResponseT<ResurtT<SchoolTeamMemberBean>>>() {
                    @Override
                    public void onResponse(Call<ResponseT<ResurtT<SchoolTeamMemberBean>>> call, Response<ResponseT<ResurtT<SchoolTeamMemberBean>>> response) {
                        if (response.isSuccessful() && response.body().isSuccess()) {
                            ResurtT<SchoolTeamMemberBean> data = response.body().getData();
                            // Re-points the field to the server's list and hands the same list to
                            // the adapter, so the field and the adapter stay in step.
                            mSchoolTeamPersonBeanList = data.getResult();
                            mSchoolTeamPersonAdapter.setSchoolTeamPersonBeanList(mSchoolTeamPersonBeanList);
                            mSchoolTeamPersonAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseT<ResurtT<SchoolTeamMemberBean>>> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    private void getSchoolTeamPhotoList() {
        // Loads the first ten photos. The heading uses the server total rather than the page size,
        // so ten thumbnails with a total of 37 read 团相册(37).
        APIServiceImp.getSchoolTeamPhotoList(mSchoolTeamBean.getGroupId(), 1, 10, new Callback<ResponseT<ResurtT<SchoolTeamPhotoBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<SchoolTeamPhotoBean>>> call, Response<ResponseT<ResurtT<SchoolTeamPhotoBean>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<SchoolTeamPhotoBean> data = response.body().getData();
                    mSchoolTeamPictureAdapter.setSchoolTeamPhotoBeanList(data.getResult());
                    mSchoolTeamPictureAdapter.notifyDataSetChanged();
                    tvPicture.setText("团相册(" + data.getTotal() + ")");
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<SchoolTeamPhotoBean>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    private void getSchoolTeamActivityList() {
        // Only three activities are listed, while the heading shows the full total from getTotal.
        APIServiceImp.getSchoolTeamActivityList(mSchoolTeamBean.getGroupId(), 1, 3, new Callback<ResponseT<ResurtT<SchoolTeamActivityBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<SchoolTeamActivityBean>>> call, Response<ResponseT<ResurtT<SchoolTeamActivityBean>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<SchoolTeamActivityBean> data = response.body().getData();
                    mSchoolTeamActivityAdapter.setSchoolTeamActivityBeanList(data.getResult());
                    mSchoolTeamActivityAdapter.notifyDataSetChanged();
                    tvActivity.setText("团活动(" + data.getTotal() + ")");
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<SchoolTeamActivityBean>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    public void getRankData() {
        // Fetches up to 100 rank rows in one page for this group, passing null for the two middle
        // filters.
        APIServiceImp.getSchoolTeamRankList(mSchoolTeamBean.getGroupId(), null, null, 1, 100,
                new Callback<ResponseT<ResurtT<SchoolTeamRankBean>>>() {
                    @Override
                    public void onResponse(Call<ResponseT<ResurtT<SchoolTeamRankBean>>> call, Response<ResponseT<ResurtT<SchoolTeamRankBean>>> response) {
                        if (response.isSuccessful() && response.body().isSuccess()) {
                            ResurtT<SchoolTeamRankBean> data = response.body().getData();
                            mSchoolTeamRankBeanList = data.getResult();
                            mSchoolTeamRankAdapter.setSchoolTeamRankBeanList(mSchoolTeamRankBeanList);
                            mSchoolTeamRankAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseT<ResurtT<SchoolTeamRankBean>>> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    private void getFacultList() {
        // The loading dialog is dismissed in both the response and the failure callbacks, so it
        // closes whatever the outcome.
        showLoad("跳转中");
        APIServiceImp.getFacultList(mSchoolTeamBean.getSchoolId(), new Callback<ResponseD<SchoolTeamFilterBean>>() {
            @Override
            public void onResponse(Call<ResponseD<SchoolTeamFilterBean>> call, Response<ResponseD<SchoolTeamFilterBean>> response) {
                if (response.body().isSuccess()) {
                    List<SchoolTeamFilterBean> data = response.body().getData();
                    Intent intent = new Intent(mActivity, SchoolTeamMemberActivity.class);
                    intent.putExtra("GROUP_ID_KEY", mSchoolTeamBean.getGroupId());
                    // The list travels as a Serializable extra, which works only when the runtime
                    // list implementation is serializable.
                    intent.putExtra("LIST", (Serializable) data);
                    startActivity(intent);
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseD<SchoolTeamFilterBean>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches every tap registered with this listener by view id. Ids with no case do
        // nothing.
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view:
                showShare();
                break;
            case R.id.tv_status:
                // The status label opens role activation for this school, passing the school id
                // and name.
                Intent intent = new Intent(mActivity, SchoolRoleActivateActivity.class);
                intent.putExtra("SCHOOL_ID_KEY", mSchoolTeamBean.getSchoolId());
                intent.putExtra("NAME_KEY", mSchoolTeamBean.getSchoolName());
                starActivity(intent);
                break;
            case R.id.rl_picture:
                // The album header opens the photo list for the group. The method name
                // starActivity is used as it stands here.
                Intent pIntent = new Intent(mActivity, SchoolTeamPhotoActivity.class);
                pIntent.putExtra("GROUP_ID_KEY", mSchoolTeamBean.getGroupId());
                starActivity(pIntent);
                break;
            // Activities, notices and the member "more" icon are all closed to non-members and
            // only show the join prompt.
            case R.id.rl_activity:
                shortToast("加入之后才能查看哦");
                break;
            case R.id.iv_notice:
            case R.id.iv_notice_arrow:
                shortToast("加入之后才能查看哦");
                break;
            case R.id.iv_person_more:
                shortToast("加入之后才能查看哦");
                break;

        }
    }

    @Override
    public void onItemClick(int position, int type, SchoolTeamRankBean rankBean) {
        // A rank row opens that member's profile, keyed by getMemberId.
        Intent go_next_intent = new Intent(mActivity, PersonProfileActivity2.class);
        go_next_intent.putExtra("USERID_KEY", rankBean.getMemberId());
        startActivity(go_next_intent);
    }

    @Override
    public String[] filterActions() {
        return new String[]{"ACTION_JION_SCHOOL_TEAM"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // A switch on a String throws NullPointerException if the intent carries no action.
        switch (action) {
            case "ACTION_JION_SCHOOL_TEAM":
                // Once the user joins a school team, this preview screen closes itself.
                finish();
                break;
        }
    }

    private void showShare() {
        // Configures a bottom share board with plain item backgrounds and a cancel button.
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        // This action only displays the board; the shared content is assembled later in onclick
        // once a platform is chosen.
        shareAction = new ShareAction(mActivity)
                .withText(getString(R.string.app_name));
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN
                , SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
        // Picking a platform on the board calls this activity's onclick(SnsPlatform, SHARE_MEDIA).
        shareAction.setShareboardclickCallback(this);
        shareAction.open(config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the Umeng SDK so that shares returning from platform apps can finish
        // and reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Reports the share outcome with a toast on success or error. Start and cancel are ignored,
     * and the error's message is logged when one is present.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            shortToast("分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            shortToast("分享失败啦");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        String distance;
        // The total distance goes through its string form to a float. Values above 10000 are shown
        // in units of 万: 25000 becomes 2.5万. Values up to and including 10000 stay in plain form,
        // so 8000 becomes 8000.0 because float concatenation keeps the decimal.
        float count = ConvertToUtils.toFloat("" + mSchoolTeamBean.getSumDistance(), 0);
        if (count > 10000) {
            distance = (count / 10000) + "万";
        } else {
            distance = count + "";
        }
        // For example, a total of 25000 and 0.6 laps gives 累计运动2.5万公里，相当于绕地球0.6圈.
        String description = "累计运动" + distance + "公里，相当于绕地球" + mSchoolTeamBean.getCircle() + "圈";
        UMImage thumb = new UMImage(this, mSchoolTeamBean.getSchoolBadge());
        UMWeb web = new UMWeb(mSchoolTeamBean.getShareUrl());
        web.setTitle(mSchoolTeamBean.getSchoolName());//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(description);//描述
        // This local ShareAction shadows the field and sends to the single platform chosen on the
        // board. The same description is used both as the web description and as the text.
        ShareAction shareAction = new ShareAction(this).setPlatform(share_media)//传入平台
                .withMedia(web)
                .withText(description)
                .setCallback(umShareListener);//回调监听器
        shareAction.share();
    }
}
