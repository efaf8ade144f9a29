/*
 * Shows the detail page of the school team the user belongs to: a header, a scrolling notice line,
 * members, photos, activities and a member ranking. The team record is loaded first, and only if
 * it comes back with data does it fill the header and start five independent requests, each
 * filling its own adapter or label. mSchoolTeamBean is set by that first load and read by every
 * later request, click handler and the share step, which check it for null first. The loading
 * indicator shown at start is closed by the team request when it fails or by the rank request. The
 * faculty and run-type popups change the rank filters and reload the ranking, the status label
 * offers to leave the team, and the share button opens a share board that builds a web-link share
 * for the chosen platform.
 */
package android.youma.com.ui.activity.find;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseD;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.activity.find.schoolTeam.SchoolTeamActivityActivity;
import android.youma.com.ui.activity.find.schoolTeam.SchoolTeamActivityDetailActivity;
import android.youma.com.ui.activity.find.schoolTeam.SchoolTeamMemberActivity;
import android.youma.com.ui.activity.find.schoolTeam.SchoolTeamNoticeActivity;
import android.youma.com.ui.activity.find.schoolTeam.SchoolTeamPhotoActivity;
import android.youma.com.ui.activity.find.schoolTeam.SchoolTeamPhotoDetailActivity;
import android.youma.com.ui.pop.SchoolStudentFilterPopuWindow;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.MyConfig;
import android.youma.com.util.ViewUtil;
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
 * Serves as the click listener for its own views, as the item listener passed to the rank adapter
 * (rank rows end up in onItemClick), and as the share board listener (the picked platform ends up
 * in onclick).
 */
public class MySchoolActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<SchoolTeamRankBean>,
        ShareBoardlistener {

    private ImageView ivNotice;
    private RecyclerView rvRank;
    private SimpleDraweeView sdBg;
    private SimpleDraweeView sdHead;
    private TextView tvSchoolName;
    private TextView tvDisc;
    private RecyclerView rvPerson;
    private ImageView ivPersonMore;
    private RelativeLayout rlPicture;
    private RecyclerView rvPicture;
    private RelativeLayout rlActivity;
    private RecyclerView rvActivity;
    private TextView tvRunType;
    private TextView tvSchoolType;
    private TextView tvActivity;
    private TextView tvPicture;
    private TextView tvStatus;
    private ImageView ivNoticeArrow;
    private RelativeLayout rlRank;
    private MarqueeView marView;

    /**
     * These lists start empty so the adapters can be built in initData before any data arrives;
     * the member and rank lists are later replaced by whole server result lists.
     */
    private List<SchoolTeamMemberBean> mSchoolTeamPersonBeanList = new ArrayList<>();
    private List<SchoolTeamPhotoBean> mSchoolTeamPhotoBeanList = new ArrayList<>();
    private List<SchoolTeamActivityBean> mSchoolTeamActivityBeanList = new ArrayList<>();
    private List<SchoolTeamRankBean> mSchoolTeamRankBeanList = new ArrayList<>();

    /**
     * Stays null until getTeamData receives a successful response with data, so every handler that
     * needs the group or school id checks it first.
     */
    SchoolTeamBean mSchoolTeamBean;
    SchoolTeamPersonAdapter mSchoolTeamPersonAdapter;
    SchoolTeamPictureAdapter mSchoolTeamPictureAdapter;
    SchoolTeamActivityAdapter mSchoolTeamActivityAdapter;
    SchoolTeamRankAdapter mSchoolTeamRankAdapter;
    /**
     * Rank filters sent as-is by getRankData; both start null and go back to null when the user
     * picks the "no limit" entry in a popup.
     */
    private String facultyId;
    private String sportsType;

    @Override
    protected void setContentView() {
        setContentView(R.layout.fragment_school_team_details);
    }

    /**
     * bindView must run first because addListener and initData use the bound views; initData also
     * starts the network load. The title set here is a placeholder that getTeamData replaces with
     * the group name.
     */
    @Override
    protected void initView() {
        bindView();
        addListener();
        initData();
        setTitleTextView("高校团");
        setRightImgView(R.drawable.ic_web_title_share);
        setRightButOnClickLister(this);
        gonRightTextView();
    }

    private void addListener() {
        tvStatus.setOnClickListener(this);
        rlPicture.setOnClickListener(this);
        ivNotice.setOnClickListener(this);
        ivNoticeArrow.setOnClickListener(this);
        ivPersonMore.setOnClickListener(this);
        tvRunType.setOnClickListener(this);
        tvSchoolType.setOnClickListener(this);
        rlActivity.setOnClickListener(this);
        setLeftButOnClickLister(this);
        // Marquee items only come from getNotice, which runs after mSchoolTeamBean is set, so the
        // bean exists whenever an item can be clicked.
        marView.setOnItemClickListener(new MarqueeView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, TextView textView) {
                Intent nIntent = new Intent(mActivity, SchoolTeamNoticeActivity.class);
                nIntent.putExtra("GROUP_ID_KEY",mSchoolTeamBean.getGroupId());
                startActivity(nIntent);
            }
        });
    }

    private void initData() {
        tvStatus.setText("已加入");
        // Swings the notice icon between -15 and 15 degrees around a pivot 50 px from its left
        // edge at its top; with REVERSE and INFINITE it rocks back and forth, each swing taking
        // 1000 ms.
        RotateAnimation rotateAnimation = new RotateAnimation(-15, 15, 50, 0);
        rotateAnimation.setRepeatMode(Animation.REVERSE);
        rotateAnimation.setRepeatCount(Animation.INFINITE);
        rotateAnimation.setDuration(1000);
        rotateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        ivNotice.setAnimation(rotateAnimation);
        rotateAnimation.start();

        // Members and photos scroll horizontally, while activities and the ranking use the default
        // vertical layout.
        mSchoolTeamPersonAdapter = new SchoolTeamPersonAdapter(mActivity, mSchoolTeamPersonBeanList);
        LinearLayoutManager personLayoutManager = new LinearLayoutManager(mActivity);
        personLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPerson.setLayoutManager(personLayoutManager);
        rvPerson.setAdapter(mSchoolTeamPersonAdapter);

        mSchoolTeamPictureAdapter = new SchoolTeamPictureAdapter(mActivity, mSchoolTeamPhotoBeanList);
        LinearLayoutManager pictrueLayoutManager = new LinearLayoutManager(mActivity);
        pictrueLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPicture.setLayoutManager(pictrueLayoutManager);
        rvPicture.setAdapter(mSchoolTeamPictureAdapter);
        mSchoolTeamPictureAdapter.setIOnItemClick(new IOnItemClick<SchoolTeamPhotoBean>() {
            @Override
            public void onItemClick(int position, int type, SchoolTeamPhotoBean photoBean) {
                Intent intent = new Intent(mActivity, SchoolTeamPhotoDetailActivity.class);
                intent.putExtra("BEAN", photoBean);
                startActivity(intent);
            }
        });

        mSchoolTeamActivityAdapter = new SchoolTeamActivityAdapter(mActivity, mSchoolTeamActivityBeanList);
        rvActivity.setLayoutManager(new LinearLayoutManager(mActivity));
        rvActivity.setAdapter(mSchoolTeamActivityAdapter);
        mSchoolTeamActivityAdapter.setIOnItemClick(new IOnItemClick<SchoolTeamActivityBean>() {
            @Override
            public void onItemClick(int position, int type, SchoolTeamActivityBean activityBean) {
                Intent aIntent = new Intent(mActivity, SchoolTeamActivityDetailActivity.class);
                aIntent.putExtra("BEAN", activityBean);
                startActivity(aIntent);
            }
        });

        // Passing this makes rank row clicks arrive in onItemClick, which opens the member's
        // profile.
        mSchoolTeamRankAdapter = new SchoolTeamRankAdapter(mActivity, mSchoolTeamRankBeanList,this);
        mSchoolTeamRankAdapter.setReal(true);
        rvRank.setLayoutManager(new LinearLayoutManager(mActivity));
        rvRank.setAdapter(mSchoolTeamRankAdapter);
        // This indicator stays up across the chained requests; it is closed in getTeamData only
        // when that request fails, and otherwise in getRankData.
        showLoad("加载中...");
        getTeamData();
    }

    public void getTeamData() {
        // A successful call needs both HTTP success and the body's own success flag; only then,
        // and only with non-null data, does it fill the header and start the follow-up requests.
        APIServiceImp.getSchoolTeamDetail(null, new Callback<ResponseT<SchoolTeamBean>>() {
            @Override
            public void onResponse(Call<ResponseT<SchoolTeamBean>> call, Response<ResponseT<SchoolTeamBean>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    mSchoolTeamBean = response.body().getData();
                    if (mSchoolTeamBean != null) {
                        sdBg.setImageURI(mSchoolTeamBean.getCoverImage());
                        sdHead.setImageURI(mSchoolTeamBean.getSchoolBadge());
                        tvSchoolName.setText(mSchoolTeamBean.getSchoolName());
                        setTitleTextView(mSchoolTeamBean.getGroupName());
                        // The font tags colour the two numbers; for example, a day distance of 3.2
                        // and a total of 120 show "今日运动3.2公里,累计运动120公里" with both numbers in green
                        // once Html.fromHtml renders them.
                        String result = "今日运动<font color = \"#33CC9A\">" + mSchoolTeamBean.getDayDistance() + "</font>" +
                                "公里,累计运动<font color = \"#33CC9A\">" + mSchoolTeamBean.getSumDistance() + "</font>公里";
                        tvDisc.setText(Html.fromHtml(result));

                        // The five requests run independently, and each fills only its own
                        // section. The early return leaves the loading indicator for getRankData
                        // to close.
                        getNotice();
                        getMemberData();
                        getSchoolTeamPhotoList();
                        getSchoolTeamActivityList();
                        getRankData();
                        return;
                    }
                }
                // Reached when the call failed or returned no data; no follow-up request runs
                // then, so the indicator is closed here.
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseT<SchoolTeamBean>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });
    }

    private void getNotice() {
        // Fetches page 1 with up to 5 notices and feeds only their titles to the marquee; a
        // failure only logs and leaves the marquee empty.
        APIServiceImp.getSchoolTeamNoticeList(mSchoolTeamBean.getGroupId(), 1, 5, new Callback<ResponseT<ResurtT<SchoolTeamNoticeBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<SchoolTeamNoticeBean>>> call, Response<ResponseT<ResurtT<SchoolTeamNoticeBean>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<SchoolTeamNoticeBean> data = response.body().getData();
                    List<String> info = new ArrayList<>();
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
        // Asks for page 1 with 10 members of this group; the null arguments leave the other
        // filters unset.
        APIServiceImp.getSchoolTeamMmberList(null, mSchoolTeamBean.getGroupId(), null, null, null, 1, 10, new Callback<ResponseT<ResurtT<SchoolTeamMemberBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<SchoolTeamMemberBean>>> call, Response<ResponseT<ResurtT<SchoolTeamMemberBean>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<SchoolTeamMemberBean> data = response.body().getData();
                    // The field is replaced by the server list and the same reference is handed to
                    // the adapter, so both refer to one list.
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
        // Page 1 with 10 photos fills the strip, while the heading shows the server's total. For
        // example, 10 photos shown out of 37 reads "团相册(37)".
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
        // Only the first 3 activities are shown, with the server total in the heading; this also
        // runs again when the join broadcast arrives in onReceive.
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

    public void getRankData(){
        // Runs at start and after each filter pick, sending the current facultyId and sportsType
        // and asking for up to 100 entries on page 1.
        APIServiceImp.getSchoolTeamRankList(mSchoolTeamBean.getGroupId(),facultyId,sportsType, 1, 100,
                new Callback<ResponseT<ResurtT<SchoolTeamRankBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<SchoolTeamRankBean>>> call, Response<ResponseT<ResurtT<SchoolTeamRankBean>>> response) {
                // Closed before checking the result, so the indicator goes away on both a rejected
                // and an accepted response.
                dismissload();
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
                dismissload();
            }
        });
    }

    /**
     * type 1 shows the faculty filter popup for the ranking; any other value (2 from the member
     * "more" icon) opens the member list screen with the faculty list. Nothing happens before the
     * team record has loaded.
     */
    private void getFacultList(int type) {
        if(mSchoolTeamBean != null){
            showLoad("获取中");
            APIServiceImp.getFacultList(mSchoolTeamBean.getSchoolId(), new Callback<ResponseD<SchoolTeamFilterBean>>() {
                @Override
                public void onResponse(Call<ResponseD<SchoolTeamFilterBean>> call, Response<ResponseD<SchoolTeamFilterBean>> response) {
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        List<SchoolTeamFilterBean> data = response.body().getData();
                        if(type == 1){
                            // The appended entry has a null id, so choosing it sets facultyId back
                            // to null and clears the faculty filter; this entry is only added for
                            // the popup, not for the member screen.
                            data.add(new SchoolTeamFilterBean(null,"不限院系"));
                            SchoolStudentFilterPopuWindow mSchoolFilterPopuWindow = new SchoolStudentFilterPopuWindow(mActivity, SchoolStudentFilterPopuWindow.SCHOLL_TYPE,
                                    data , new IOnItemClick<SchoolTeamFilterBean>() {
                                @Override
                                public void onItemClick(int position, int type, SchoolTeamFilterBean bean) {
                                    // Only clicks the popup reports with SCHOLL_TYPE change the filter.
                                    if (type == SchoolStudentFilterPopuWindow.SCHOLL_TYPE) {
                                        facultyId = bean.getFacultyId();
                                        tvSchoolType.setText(bean.getName());
                                        getRankData();
                                    }
                                }
                            });
                            mSchoolFilterPopuWindow.showPopWin(rlRank);
                        } else {
                            Intent intent = new Intent(mActivity,SchoolTeamMemberActivity.class);
                            intent.putExtra("GROUP_ID_KEY",mSchoolTeamBean.getGroupId());
                            // The cast requires the list returned by getData to be Serializable,
                            // otherwise it throws before the screen opens.
                            intent.putExtra("LIST",(Serializable) data);
                            startActivity(intent);
                        }
                    }
                    // Runs for both successful and rejected responses, closing the indicator shown
                    // at the start of this method.
                    dismissload();
                }

                @Override
                public void onFailure(Call<ResponseD<SchoolTeamFilterBean>> call, Throwable t) {
                    t.printStackTrace();
                    dismissload();
                }
            });
        }
    }

    private boolean first = true;
    /**
     * Rebuilt on each showShare call; the actual content is built later in onclick.
     */
    private ShareBoardConfig config;
    private ShareAction shareAction;
    /**
     * Opens the share board at the bottom with a cancel button and five platforms; the board holds
     * only the app name as text, and picking a platform calls onclick.
     */
    private void showShare() {
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);

        //新建ShareAction
        shareAction = new ShareAction(mActivity)
                //设置分享的文本
                .withText(MySchoolActivity.this.getString(R.string.app_name));

        //显示的平台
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
        // Forwards results from platform apps to the share SDK so its share callbacks can fire.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onClick(View v) {
        // left_but_view and right_but_view are the title bar buttons registered through
        // setLeftButOnClickLister and setRightButOnClickLister.
        switch (v.getId()){
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view:
                showShare();
                break;
            case R.id.tv_status:
                quiteDialog();
                break;
            case R.id.rl_picture:
                if(mSchoolTeamBean != null){
                    Intent pIntent = new Intent(mActivity,SchoolTeamPhotoActivity.class);
                    pIntent.putExtra("GROUP_ID_KEY",mSchoolTeamBean.getGroupId());
                    startActivity(pIntent);
                }

                break;
            case R.id.rl_activity:
                if(mSchoolTeamBean != null){
                    Intent aIntent = new Intent(mActivity,SchoolTeamActivityActivity.class);
                    aIntent.putExtra("GROUP_ID_KEY",mSchoolTeamBean.getGroupId());
                    startActivity(aIntent);
                }
                break;
            // The run type ids "4" and "5" travel in the bean's facultyId slot and are copied into
            // sportsType, and the null entry clears that filter. Popup type 2 matches the type
            // that the listener checks.
            case R.id.tv_run_type:
                List<SchoolTeamFilterBean> data = new ArrayList<>();
                data.add(new SchoolTeamFilterBean("4","晨跑"));
                data.add(new SchoolTeamFilterBean("5","长跑"));
                data.add(new SchoolTeamFilterBean(null,"不限类型"));
                SchoolStudentFilterPopuWindow mSchoolFilterPopuWindow = new SchoolStudentFilterPopuWindow(mActivity, 2,
                        data , new IOnItemClick<SchoolTeamFilterBean>() {
                    @Override
                    public void onItemClick(int position, int type, SchoolTeamFilterBean bean) {
                        if (type == 2) {
                            sportsType = bean.getFacultyId();
                            tvRunType.setText(bean.getName());
                            getRankData();
                        }
                    }
                });
                mSchoolFilterPopuWindow.showPopWin(rlRank);
                break;
            case R.id.tv_school_type:
                // Both the faculty filter and the member "more" icon go through getFacultList; the
                // argument picks what is done with the fetched list.
                getFacultList(1);
                break;
            case R.id.iv_notice:
            case R.id.mar_view:
            case R.id.iv_notice_arrow:
                if(mSchoolTeamBean != null){
                    Intent nIntent = new Intent(mActivity,SchoolTeamNoticeActivity.class);
                    nIntent.putExtra("GROUP_ID_KEY",mSchoolTeamBean.getGroupId());
                    startActivity(nIntent);
                }
                break;
            case R.id.iv_person_more:
                getFacultList(2);
                break;
            default:break;
        }
    }

    /**
     * Builds a confirmation dialog from the quit layout; the buttons are looked up in the dialog
     * after the layout is applied, then cancel just closes it while confirm calls quitGroup and
     * closes it.
     */
    private void quiteDialog() {
        // 创建退出对话框
        final Dialog dialog = new Dialog(mActivity);
        ViewUtil.showCustomDialog(dialog, R.layout.dialog_quit_group);
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_cancel);
        TextView tvOk = (TextView) dialog.findViewById(R.id.tv_ok);
        // 取消
        tvCancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 确定
        tvOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // 执行退出操作
                quitGroup();
                dialog.dismiss();
            }
        });
    }

    /**
     * Needs the loaded team for its group id. Success is judged by isRealSuccess rather than
     * isSuccess; then the stored role is reset to 0 and a quit broadcast is sent for other
     * screens, and this screen does not close itself. Otherwise it shows the server message, or
     * the HTTP message when there is no body.
     */
    private void quitGroup() {
        if (mSchoolTeamBean == null) {
            return;
        }
        APIServiceImp.quitGroup(mSchoolTeamBean.getGroupId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful() && response.body().isRealSuccess()){
                    MyConfig.getInstance().setRole(0);
                    mActivity.sendBroadcast(new Intent("ACTION_QUITE_SCHOOL_TEAM"));
                } else {
                    shortToast(response.body() != null ? response.body().getMsg() : response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {

            }
        });
    }

    @Override
    public void onItemClick(int position, int type, SchoolTeamRankBean rankBean) {
        Intent go_next_intent = new Intent(mActivity,
                PersonProfileActivity2.class);
        go_next_intent.putExtra("USERID_KEY", rankBean.getMemberId());
        startActivity(go_next_intent);
    }

    /**
     * Looks up every view in the layout; the rank list is bound to R.id.recycleview.
     */
    private void bindView() {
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
    }

    @Override
    public String[] filterActions() {
        return new String[]{"ACTION_SCHOOL_TEAM_ACTIVITY_JION"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "ACTION_SCHOOL_TEAM_ACTIVITY_JION":
                getSchoolTeamActivityList();
                break;
            default:
                break;
        }
    }

    public SchoolTeamBean getSchoolTeamBean() {
        return mSchoolTeamBean;
    }

    /**
     * Reports the outcome of a share from onclick: a toast on success, and on error a toast plus a
     * log of the error message; start and cancel are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            MySchoolActivity.this.shortToast("分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            MySchoolActivity.this.shortToast("分享失败啦");
            if (throwable != null) {
                Log.d("throw", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    };

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        // team data not loaded yet, nothing to share
        if (mSchoolTeamBean == null) {
            return;
        }
        // The value is parsed through its string form and falls back to 0 if it cannot be parsed.
        // Above 1000 it is divided by 10000 and suffixed with 万. For example, 2500 becomes "0.25万",
        // while 800 stays "800.0" because it is a float.
        float count = ConvertToUtils.toFloat("" + mSchoolTeamBean.getSumDistance(), 0f);
        String distance;
        if(count > 1000){
            distance = (count/10000) + "万";
        } else {
            distance = "" + count;
        }

        // The description combines the formatted total distance with the team's circle count from
        // the server.
        String description = "累计运动" + distance +"公里，相当于绕地球" + mSchoolTeamBean.getCircle() + "圈";
        UMImage thumb =  new UMImage(this, mSchoolTeamBean.getSchoolBadge());

        // The shared link is the team's share URL, titled with the school name and using the
        // school badge as thumbnail.
        UMWeb web = new UMWeb(mSchoolTeamBean.getShareUrl());
        web.setTitle(mSchoolTeamBean.getSchoolName());//标题
        web.setThumb(thumb);  //缩略图
        web.setDescription(description);//描述


        // A new local ShareAction targets just the picked platform and reports to umShareListener;
        // it is separate from the board's shareAction field.
        ShareAction shareAction = new ShareAction(this).setPlatform(share_media)//传入平台
                .withMedia(web)
                .withText(description)
                .setCallback(umShareListener);
        shareAction.share();
    }

}
