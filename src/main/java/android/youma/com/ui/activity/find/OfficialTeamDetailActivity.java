/*
 * Shows the detail page of one team. It renders the team passed in the "BEAN" extra at once, then
 * reloads it from the server and fills the member, photo, activity and rank lists and a notice
 * count through separate requests. mOfficialTeamBean is the shared state: getTeamDetail replaces
 * it with the server copy, and the click handlers forward it to the sub-pages, so each handler
 * sees whichever version it holds at that moment. Whether the viewer belongs to the team (isExist)
 * decides whether the bottom button signs in or applies to join, and whether the menu and notice
 * badge show. Intent actions named in filterActions reload the section they affect.
 */
package android.youma.com.ui.activity.find;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.TeamActivityAdapter;
import android.youma.com.adapter.TeamPersonAdapter;
import android.youma.com.adapter.TeamPictureAdapter;
import android.youma.com.adapter.TeamRankAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.ben.TeamActivityBean;
import android.youma.com.ben.TeamMemberBean;
import android.youma.com.ben.TeamNoticeBean;
import android.youma.com.ben.TeamPhotoBean;
import android.youma.com.ben.TeamRankBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.activity.PicturePreviewActivity;
import android.youma.com.ui.dialog.LodindDialog;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.util.frescoUtils.ImageLoader;
import android.youma.youmalible.utils.AppUtil;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 官方团队详情
 */

public class OfficialTeamDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Four preview lists. Members and photos scroll horizontally; activities and rank scroll
     * vertically, as set up in onCreate.
     */
    private RecyclerView rv_person, rv_picture, rv_activity, rv_rank;
    private SimpleDraweeView imgCircle;
    private TextView tvTeamLab;
    private TextView tvTeamAddress, tvTeamContent, tvNum, tvPersonNum, tvPictureNum, tvActivityNum, tvRankNum, tvSignIn, tvNoticeNum;
    private RelativeLayout rlNotice, rlPerson, rlPicturee, rlActivity, rlActiveRank;
    private ImageView mAnchor;
    private LodindDialog lodindDialog;
    /**
     * The list fields start empty so the adapters built in onCreate have a non-null list before
     * any response arrives. The list callbacks later swap in the server's list and hand that same
     * list to the adapter.
     */
    private List<TeamMemberBean> mTeamMemberBeanList = new ArrayList<>();
    private List<TeamPhotoBean> mTeamPhotoBeanList = new ArrayList<>();
    private List<TeamActivityBean> mTeamActivityBeanList = new ArrayList<>();
    private List<TeamRankBean> mTeamRankBeanList = new ArrayList<>();
    TeamPersonAdapter mTeamPersonAdapter;
    TeamPictureAdapter mTeamPictureAdapter;
    TeamActivityAdapter mTeamActivityAdapter;
    TeamRankAdapter mTeamRankAdapter;
    /**
     * Starts as an empty bean so the click handlers and requests have an object to read even when
     * no "BEAN" extra is given. In that case it stays empty, and the list requests still run with
     * its id.
     */
    OfficialTeamBean mOfficialTeamBean = new OfficialTeamBean();
    /**
     * Sent as the "TEAM_TYPE" extra to the activity list page and as the "teamType" analytics
     * value, formatted as the string "1".
     */
    private int teamType = 1;//官方团队

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_official_team_detail);
    }

    @Override
    protected void initView() {
        // The left and right title buttons share this activity's onClick, which tells them apart
        // by the view ids left_but_view and right_but_view.
        setLeftButOnClickLister(this);//左按钮
        setRightImgView(R.drawable.ic_course_more);//右按钮
        setRightButOnClickLister(this);
        // The right slot shows the more icon instead of text. getTeamDetail later hides that icon
        // for non-members and shows it again for members.
        gonRightTextView();
        imgCircle = (SimpleDraweeView) findview(R.id.iv_img_circle);
        tvNum = (TextView) findview(R.id.tv_num);
        tvTeamLab = (TextView) findview(R.id.tv_team_type);
        tvTeamContent = (TextView) findview(R.id.tv_complain);
        tvTeamAddress = (TextView) findview(R.id.tv_location);
        mAnchor = (ImageView) findview(R.id.root_view);
        tvPersonNum = (TextView) findview(R.id.tv_person_num);
        rv_person = (RecyclerView) findview(R.id.rv_person);
        tvPictureNum = (TextView) findview(R.id.tv_picture_num);
        rv_picture = (RecyclerView) findview(R.id.rv_picture);
        tvActivityNum = (TextView) findview(R.id.tv_activity_num);
        rv_activity = (RecyclerView) findview(R.id.rv_activity);
        tvRankNum = (TextView) findview(R.id.tv_active_rank);
        rv_rank = (RecyclerView) findview(R.id.rv_rank);
        rlNotice = (RelativeLayout) findview(R.id.rl_notice);
        rlPerson = (RelativeLayout) findview(R.id.rl_person);
        rlPicturee = (RelativeLayout) findview(R.id.rl_picture);
        rlActivity = (RelativeLayout) findview(R.id.rl_activity);
        rlActiveRank = (RelativeLayout) findview(R.id.rl_active_rank);
        tvSignIn = (TextView) findview(R.id.tv_sign_in);
        tvNoticeNum = (TextView) findview(R.id.tv_notice_num);

        // Each section header, the sign-in button, the avatar and the introduction text are routed
        // to the single onClick switch below.
        rv_rank.setOnClickListener(this);
        rlNotice.setOnClickListener(this);
        rlPerson.setOnClickListener(this);
        rlPicturee.setOnClickListener(this);
        rlActivity.setOnClickListener(this);
        rlActiveRank.setOnClickListener(this);
        tvSignIn.setOnClickListener(this);
        imgCircle.setOnClickListener(this);
        tvTeamContent.setOnClickListener(this);


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views bound in initView are used straight after super.onCreate, so they must already
        // be found by this point.
        if (getIntent().hasExtra("BEAN")) {
            mOfficialTeamBean = (OfficialTeamBean) getIntent().getSerializableExtra("BEAN");
            // The passed bean fills the header at once, so the page is not blank while
            // getTeamDetail fetches the fresh copy. The same fields are written again when that
            // response arrives.
            if (mOfficialTeamBean != null) {
                setTitleTextView(mOfficialTeamBean.getName());
                tvTeamLab.setText(mOfficialTeamBean.getLabel());
                imgCircle.setImageURI(mOfficialTeamBean.getHeadUrl());
                tvNum.setText(String.format("团人数：%s/%s", mOfficialTeamBean.getCurrentNumber(), mOfficialTeamBean.getLimits()));
                tvTeamContent.setText(mOfficialTeamBean.getIntroduce());
                tvTeamAddress.setText(mOfficialTeamBean.getAddress());
                // Only reached when a non-null bean was passed. The member, photo, activity and
                // rank requests below run in every case.
                getTeamDetail();
            }
        }
        // Each adapter is created and attached before its request is sent, so the response
        // callback always finds a non-null adapter to update.
        mTeamPersonAdapter = new TeamPersonAdapter(this, mTeamMemberBeanList);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_person.setLayoutManager(linearLayoutManager);
        rv_person.setAdapter(mTeamPersonAdapter);
        // Tapping a member opens that member's profile, keyed by the member id under "USERID_KEY".
        mTeamPersonAdapter.setIOnItemClick(new IOnItemClick<TeamMemberBean>() {
            @Override
            public void onItemClick(int position, int tag, TeamMemberBean teamMemberBean) {
                Intent intent = new Intent(mActivity, PersonProfileActivity2.class);
                intent.putExtra("USERID_KEY", teamMemberBean.getMemberId());
                startActivity(intent);
            }
        });
        getTeamMemberList();
        mTeamPictureAdapter = new TeamPictureAdapter(this, mTeamPhotoBeanList);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_picture.setLayoutManager(linearLayoutManager2);
        rv_picture.setAdapter(mTeamPictureAdapter);
        mTeamPictureAdapter.setIOnItemClick(new IOnItemClick<TeamPhotoBean>() {
            @Override
            public void onItemClick(int position, int tag, TeamPhotoBean teamPhotoBean) {
                Intent intent = new Intent(OfficialTeamDetailActivity.this, TeamPhotoDetailActivity.class);
                intent.putExtra("BEAN", teamPhotoBean);
                // Photo detail gets the creator and membership flags from the bean current at tap
                // time, which may be the server copy from getTeamDetail.
                intent.putExtra("isCreater", mOfficialTeamBean.isCreator());
                intent.putExtra("isExist", mOfficialTeamBean.isExist());
                startActivity(intent);
            }
        });
        teamPhotoList();
        mTeamActivityAdapter = new TeamActivityAdapter(this, mTeamActivityBeanList);
        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.VERTICAL);
        rv_activity.setLayoutManager(linearLayoutManager3);
        rv_activity.setAdapter(mTeamActivityAdapter);
        mTeamActivityAdapter.setIOnItemClick(new IOnItemClick<TeamActivityBean>() {
            @Override
            public void onItemClick(int position, int tag, TeamActivityBean bean) {
                Intent intent = new Intent(OfficialTeamDetailActivity.this, TeamActivityDetailActivity.class);
                intent.putExtra("BEAN", bean);
                // The detail page gets creator rights only while the activity has not ended. For
                // example, the creator opening an activity whose state is "已经结束" receives false.
                intent.putExtra("isCreater", mOfficialTeamBean.isCreator() && !"已经结束".equals(bean.getState()));
                intent.putExtra("isExist", mOfficialTeamBean.isExist());
                startActivity(intent);
            }
        });
        teamActivityList();
        mTeamRankAdapter = new TeamRankAdapter(this, mTeamRankBeanList);
        LinearLayoutManager linearLayoutManager4 = new LinearLayoutManager(this);
        linearLayoutManager4.setOrientation(LinearLayoutManager.VERTICAL);
        rv_rank.setLayoutManager(linearLayoutManager4);
        rv_rank.setAdapter(mTeamRankAdapter);
        mTeamRankAdapter.setIOnItemClick(new IOnItemClick<TeamRankBean>() {
            // Rank rows open the profile page the same way member rows do, keyed by the member id.
            @Override
            public void onItemClick(int position, int tag, TeamRankBean teamRankBean) {
                Intent intent = new Intent(mActivity, PersonProfileActivity2.class);
                intent.putExtra("USERID_KEY", teamRankBean.getMemberId());
                startActivity(intent);
            }
        });
        // Four list requests go out independently and their callbacks may run in any order. Each
        // touches only its own list and header, except the member callback, which also rewrites
        // tvNum.
        teamRankList();
    }

    @Override
    public void onClick(View v) {
        // Most cases open a sub-page and pass the current team bean under "BEAN". The avatar case
        // passes a one-element URL list, and the introduction case passes only the text.
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view:
                // The more menu opens only for members. For non-members getTeamDetail hides the
                // icon, and this check blocks the tap as well.
                if (mOfficialTeamBean.isExist()) {
                    Intent intent = new Intent(this, TeamMoreActivity.class);
                    intent.putExtra("BEAN", mOfficialTeamBean);
                    startActivity(intent);
                }
                break;
            case R.id.rl_person://团成员
                Intent intent = new Intent(this, TeamMemberActivity.class);
                intent.putExtra("BEAN", mOfficialTeamBean);
                startActivity(intent);
                break;
            case R.id.iv_img_circle://团头像
                List<String> list = new ArrayList<>();
                list.add(mOfficialTeamBean.getHeadUrl());
                Intent intent2 = new Intent(this, PicturePreviewActivity.class);
                // The cast holds because list was created as an ArrayList just above. The preview
                // page receives a single-image list containing the team avatar.
                intent2.putStringArrayListExtra("extra_photos", (ArrayList<String>) list);
                startActivity(intent2);
                break;
            case R.id.tv_complain://团介绍
                Intent intent4 = new Intent(this, TeamIntroduceActivity.class);
                intent4.putExtra("introduce", mOfficialTeamBean.getIntroduce());
                startActivity(intent4);
                break;
            case R.id.rl_notice://团告示
                Intent intent5 = new Intent(this, TeamNoticeActivity.class);
                intent5.putExtra("BEAN", mOfficialTeamBean);
                startActivity(intent5);
                break;
            case R.id.rl_picture://团相册
                Intent intent6 = new Intent(this, TeamPhotoActivity.class);
                intent6.putExtra("BEAN", mOfficialTeamBean);
                startActivity(intent6);
                break;
            case R.id.rl_activity://团活动
                Intent intent7 = new Intent(this, TeamActivityActivity.class);
                intent7.putExtra("BEAN", mOfficialTeamBean);
                intent7.putExtra("TEAM_TYPE", teamType);
                startActivity(intent7);
                break;
            case R.id.rl_active_rank://积分榜单
                Intent intent8 = new Intent(this, TeamActiveRankActivity.class);
                intent8.putExtra("BEAN", mOfficialTeamBean);
                startActivity(intent8);
                break;
            case R.id.tv_sign_in://团队签到和申请入团
                if (AppUtil.NetworkAvailable(mActivity)) {
                    // The button's label doubles as the mode flag. getTeamDetail sets it to "团队签到"
                    // for members and "申请加入" for others, so any other text leads to the
                    // join-request dialog.
                    if (tvSignIn.getText().toString().equals("团队签到")) {
                        signTeam();
                    } else {
                        // Joining needs confirmation. Only the confirm button has a handler, which
                        // closes the dialog and then sends the request.
                        new TwoButDialog(this)
                                .setTitleText("申请入团")//
                                .setContentText("需等团主确认之后才能加入该团，是否提交入团申请？")//
                                .setTwo_but_2Text("确认提交")//
                                .setTwo_but_1Text("取消提交")
                                .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                                    @Override
                                    public void onClick(TwoButDialog twoButDialog) {
                                        twoButDialog.dismiss();
                                        // The network is checked again on confirm because it may
                                        // have dropped while the dialog was open.
                                        if (AppUtil.NetworkAvailable(mActivity)) {
                                            applyTeam();
                                        } else ShowNoNetWortToast();
                                    }
                                })//
                                .show();
                    }
                } else ShowNoNetWortToast();
                break;
        }
    }


    /**
     * 团详情
     */
    private void getTeamDetail() {
        // On success the callback replaces the whole bean and redraws the header. It then sets the
        // member-dependent controls: notices, menu icon and the label and visibility of the
        // sign-in or join button.
        APIServiceImp.getTeamDetail(mOfficialTeamBean.getId(), new Callback<ResponseT<OfficialTeamBean>>() {
            @Override
            public void onResponse(Call<ResponseT<OfficialTeamBean>> call, Response<ResponseT<OfficialTeamBean>> response) {

                // The else branch shows the server's message only when a body exists. An
                // unsuccessful HTTP response with no body ends silently.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // From here on every click handler and request uses the server copy, including
                    // its id, instead of the bean from the intent.
                    mOfficialTeamBean = response.body().getData();
                    setTitleTextView(mOfficialTeamBean.getName());
                    tvTeamLab.setText(mOfficialTeamBean.getLabel());
                    imgCircle.setImageURI(mOfficialTeamBean.getHeadUrl());
                    tvNum.setText(String.format("团人数：%s/%s", mOfficialTeamBean.getCurrentNumber(), mOfficialTeamBean.getLimits()));
                    tvTeamContent.setText(mOfficialTeamBean.getIntroduce());
                    tvTeamAddress.setText(mOfficialTeamBean.getAddress());
                    //友盟统计
                    Map<String, String> map = new HashMap<>();
                    // Analytics event "TeamDetail" with the team's id, name, type and address. An
                    // extra "CircleApplyGroup" event is logged when the page was opened with the
                    // "OFFICALTEAM_FROM_CIRCLE" extra.
                    map.put("type", "团位置");
                    map.put("dataId", mOfficialTeamBean.getId());
                    map.put("teamName", mOfficialTeamBean.getName());
                    map.put("teamType", "" + teamType);
                    map.put("teamAddress", mOfficialTeamBean.getAddress());
                    MobclickAgent.onEvent(mActivity, "TeamDetail", map);
                    if (getIntent().hasExtra("OFFICALTEAM_FROM_CIRCLE")) {
                        MobclickAgent.onEvent(mActivity, "CircleApplyGroup");
                    }

                    // Only a non-empty URL starting with "http" is blurred into the background
                    // view, so an empty or relative head URL leaves the background as it was.
                    if (!TextUtils.isEmpty(mOfficialTeamBean.getHeadUrl()) && mOfficialTeamBean.getHeadUrl().startsWith("http"))
                        ImageLoader.loadImageViewBlur(mAnchor, mOfficialTeamBean.getHeadUrl());

                    // Members get the notice badge, the menu icon and the sign-in label. The
                    // button hides once today's sign-in is recorded (isSign true). Non-members
                    // always see "申请加入", with the badge and menu hidden.
                    if (mOfficialTeamBean.isExist()) {
                        teamNoticeList();
                        setRightImgView(R.drawable.ic_course_more);//右按钮
                        tvSignIn.setText("团队签到");
                        if (mOfficialTeamBean.isSign()) {
                            tvSignIn.setVisibility(View.GONE);
                        } else tvSignIn.setVisibility(View.VISIBLE);
                    } else {
                        tvNoticeNum.setVisibility(View.GONE);
                        gonRightimgView();
                        tvSignIn.setVisibility(View.VISIBLE);
                        tvSignIn.setText("申请加入");
                    }
                } else if (response.body() != null) shortToast(response.body().getMsg());
            }

            @Override
            public void onFailure(Call<ResponseT<OfficialTeamBean>> call, Throwable t) {
                // A transport failure logs the error and shows the timeout toast. The header keeps
                // whatever the intent bean showed.
                t.printStackTrace();
                ShowTimeOutToast();
            }
        });
    }

    /**
     * 团队签到
     */
    private void signTeam() {
        // A blocking loading dialog is shown until either callback dismisses it.
        lodindDialog = new LodindDialog(this, getString(R.string.app_up_file_st));
        lodindDialog.showDialog();
        APIServiceImp.signTeam(mOfficialTeamBean.getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                lodindDialog.dismiss();
                // On success the button is hidden so the member cannot sign in twice from this
                // screen. A rejected response shows the server message instead.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    shortToast("团队签到成功");
                    tvSignIn.setVisibility(View.GONE);
                } else if (response.body() != null) {
                    shortToast(response.body().getMsg());
                }
                lodindDialog.dismiss();
                // The rank preview is reloaded after any server response, success or not, so
                // points gained by signing in appear. A transport failure does not reload it.
                teamRankList();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                lodindDialog.dismiss();
                t.printStackTrace();
                ShowTimeOutToast();
            }
        });
    }

    /**
     * 申请入团
     */
    private void applyTeam() {
        lodindDialog = new LodindDialog(this, getString(R.string.app_up_file_st));
        lodindDialog.showDialog();
        // Sends the join request. The page does not change afterwards, because membership stays
        // pending until the team owner confirms.
        APIServiceImp.applyTeam(mOfficialTeamBean.getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                lodindDialog.dismiss();
                if (response.isSuccessful() && response.body().isSuccess()) {
                    shortToast("申请入团已经提交");
                } else if (response.body() != null) {
                    shortToast(response.body().getMsg());
                }
                //友盟统计
                Map<String, String> map = new HashMap<>();
                // Analytics event "TeamSign" is logged after any server response, whether accepted
                // or rejected, but not on a transport failure.
                map.put("type", "加入团");
                map.put("dataId", mOfficialTeamBean.getId());
                map.put("teamName", mOfficialTeamBean.getName());
                map.put("teamType", "" + teamType);
                MobclickAgent.onEvent(mActivity, "TeamSign", map);
                lodindDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                lodindDialog.dismiss();
                t.printStackTrace();
                ShowTimeOutToast();
            }
        });
    }

    /**
     * 团通知
     */
    private void teamNoticeList() {
        // Requests page 1 with size 1000, but only the total count is read, to drive the badge
        // next to the notice header.
        APIServiceImp.teamNoticeList(1, 1000, mOfficialTeamBean.getId(), new Callback<ResponseT<ResurtT<TeamNoticeBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<TeamNoticeBean>>> call, Response<ResponseT<ResurtT<TeamNoticeBean>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<TeamNoticeBean> teamNoticeBeanResurtT = response.body().getData();
                    // The total decides the badge. 0 hides it, 1 to 98 show the number, and 99 or
                    // more show "99+". For example, 98 gives "98" and 150 gives "99+".
                    int num = teamNoticeBeanResurtT.getTotal();
                    if (num != 0) {
                        tvNoticeNum.setVisibility(View.VISIBLE);
                        if (num < 99)
                            tvNoticeNum.setText(num + "");
                        else tvNoticeNum.setText("99+");
                    } else tvNoticeNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<TeamNoticeBean>>> call, Throwable t) {
                // On failure the badge keeps its previous state.
                t.printStackTrace();
            }
        });
    }

    /**
     * 团成员列表
     */
    private void getTeamMemberList() {
        // Loads up to 1000 members on page 1 with an empty string as the fourth argument. With a
        // zero total, the list, header and count keep their previous values.
        APIServiceImp.teamMemberList(1, 1000, mOfficialTeamBean.getId(), "", new Callback<ResponseT<ResurtT<TeamMemberBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<TeamMemberBean>>> call, Response<ResponseT<ResurtT<TeamMemberBean>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<TeamMemberBean> teamMemberBeanResurtT = response.body().getData();
                    int num = teamMemberBeanResurtT.getTotal();
                    if (num != 0) {
                        // The returned list replaces the field and is passed to the adapter as the
                        // same reference, then the whole strip redraws.
                        mTeamMemberBeanList = teamMemberBeanResurtT.getResult();
                        mTeamPersonAdapter.setTeamMemberBeanList(mTeamMemberBeanList);
                        mTeamPersonAdapter.notifyDataSetChanged();
                        tvPersonNum.setText(String.format("团成员（%s）", mTeamMemberBeanList.size() + ""));
                        // The header count is recomputed from the returned page size rather than
                        // the bean's currentNumber. For example, 12 members and a limit of 50 give
                        // "团人数：12/50".
                        tvNum.setText(String.format("团人数：%s/%s", mTeamMemberBeanList.size(), mOfficialTeamBean.getLimits()));
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<TeamMemberBean>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 团相册
     */
    private void teamPhotoList() {
        // Loads up to 1000 photos. Unlike the member and activity lists, a zero total clears the
        // strip, so deleting the last photo empties it.
        APIServiceImp.teamPhotoList(1, 1000, mOfficialTeamBean.getId(), new Callback<ResponseT<ResurtT<TeamPhotoBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<TeamPhotoBean>>> call, Response<ResponseT<ResurtT<TeamPhotoBean>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<TeamPhotoBean> teamPhotoBeanResurtT = response.body().getData();
                    int num = teamPhotoBeanResurtT.getTotal();
                    // With photos, the header shows the returned count, for example "团相册（5）". With
                    // none, it falls back to the bare title.
                    if (num != 0) {
                        mTeamPhotoBeanList = teamPhotoBeanResurtT.getResult();
                        mTeamPictureAdapter.setTeamPhotoBeanList(mTeamPhotoBeanList);
                        mTeamPictureAdapter.notifyDataSetChanged();
                        tvPictureNum.setText(String.format("团相册（%s）", mTeamPhotoBeanList.size() + ""));
                    } else {
                        mTeamPhotoBeanList = new ArrayList<>();
                        mTeamPictureAdapter.setTeamPhotoBeanList(mTeamPhotoBeanList);
                        mTeamPictureAdapter.notifyDataSetChanged();
                        tvPictureNum.setText("团相册");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<TeamPhotoBean>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 团活动
     */
    private void teamActivityList() {
        // Requests page 1 with size 2, so the section previews at most two activities. The full
        // list lives in TeamActivityActivity.
        APIServiceImp.teamActivityList(1, 2, mOfficialTeamBean.getId(), new Callback<ResponseT<ResurtT<TeamActivityBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<TeamActivityBean>>> call, Response<ResponseT<ResurtT<TeamActivityBean>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<TeamActivityBean> teamActivityBeanResurtT = response.body().getData();
                    int num = teamActivityBeanResurtT.getTotal();
                    if (num != 0) {
                        mTeamActivityBeanList = teamActivityBeanResurtT.getResult();
                        mTeamActivityAdapter.setTeamActivityBeanList(mTeamActivityBeanList);
                        // The adapter also receives the team label, read from whichever bean is
                        // current when this response arrives.
                        mTeamActivityAdapter.setTeamLable(mOfficialTeamBean.getLabel());
                        mTeamActivityAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<TeamActivityBean>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * 团积分排名
     */
    private void teamRankList() {
        // Requests page 1 with size 3 and an empty fourth argument, so the preview shows at most
        // the top three ranked members. A zero total leaves the old rows in place.
        APIServiceImp.teamRankList(1, 3, mOfficialTeamBean.getId(), "", new Callback<ResponseT<ResurtT<TeamRankBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<TeamRankBean>>> call, Response<ResponseT<ResurtT<TeamRankBean>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<TeamRankBean> teamRankBeanResurtT = response.body().getData();
                    int num = teamRankBeanResurtT.getTotal();
                    if (num != 0) {
                        mTeamRankBeanList = teamRankBeanResurtT.getResult();
                        mTeamRankAdapter.setTeamRankBeanList(mTeamRankBeanList);
                        mTeamRankAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<TeamRankBean>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    @Override
    public String[] filterActions() {
        // These are the action names onReceive switches on. An action added here needs a matching
        // case there to have any effect.
        return new String[]{"ACTION_CREATE_PHOTO",
                "ACTION_DEL_PHOTO",
                "ACTION_TEAM_MEMBER_CHANGE",
                "ACTION_TEAM_quit",
                "ACTION_TEAM_CREATE",
                "ACTION_TEAM_ACTIVITY_CREATE",
                "ACTION_CREATE_NOTICE",
                "ACTION_TEAM_CHANGE_REMAIND"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Each action reloads only the section it affects. Both photo actions refresh the photo
        // strip, and both team-level changes rerun getTeamDetail, which also refreshes the notice
        // badge for members.
        switch (action) {
            case "ACTION_CREATE_PHOTO":
                teamPhotoList();
                break;
            case "ACTION_DEL_PHOTO":
                teamPhotoList();
                break;
            case "ACTION_TEAM_MEMBER_CHANGE"://团成员变化
                getTeamMemberList();
                break;
            // Quitting the team closes this page instead of reloading, since its member-only
            // controls no longer apply.
            case "ACTION_TEAM_quit":
                //退出团
                finish();
                break;
            // A newly created team or changed team info reloads the detail. The menu and sign-in
            // state are then rebuilt from the fresh isExist and isSign.
            case "ACTION_TEAM_CREATE":
                //创建团成功
                getTeamDetail();
                break;
            case "ACTION_TEAM_ACTIVITY_CREATE":
                //创建活动成功
                teamActivityList();
                break;
            // A new notice refreshes only the badge count. The notice list itself lives in
            // TeamNoticeActivity.
            case "ACTION_CREATE_NOTICE":
                //创建团通知成功了
                teamNoticeList();
                break;
            case "ACTION_TEAM_CHANGE_REMAIND":
                //团信息变化了
                getTeamDetail();
                break;
        }
    }

}
