/*
 * Shows one team activity's details and its participants. onCreate fills the header at once from
 * the intent's BEAN extra; when online, it then fetches the fresh detail and the member list, and
 * each response redraws its part of the screen. The sign-in button calls teamActivityApply, which
 * on success hides the button, reloads the members and broadcasts ACTION_TEAM_ACTIVITY_CREATE;
 * this screen listens for that same action and fetches its detail again, and the team's activity
 * list reloads on it too. The isCreater and isExist extras sent by the list screen decide whether
 * the edit and sign-in buttons can appear.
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
import android.youma.com.adapter.TeamPersonAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.TeamActivityBean;
import android.youma.com.ben.TeamMemberBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.activity.PicturePreviewActivity;
import android.youma.com.ui.dialog.LodindDialog;
import android.youma.com.util.frescoUtils.ImageLoader;
import android.youma.youmalible.utils.AppUtil;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * des: 团活动详情
 */

public class TeamActivityDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mAnchor;
    private SimpleDraweeView sdCircle;
    private TextView tvName;
    private TextView tvNum;
    private TextView tvSignIn;
    private TextView tvTime;
    private TextView tvAddress;
    private TextView tvContent;
    /**
     * Starts as the intent bean and is replaced by the server copy; its id and group id feed every
     * request and the edit intent.
     */
    TeamActivityBean mTeamActivityBean = new TeamActivityBean();
    private LodindDialog lodindDialog;
    private RecyclerView rvPerson;
    TeamPersonAdapter mTeamPersonAdapter;
    private List<TeamMemberBean> mTeamMemberBeanList = new ArrayList<>();
    private TextView tvPersonNum;
    private RelativeLayout rlPerson;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_team_activity_detail);
    }

    @Override
    protected void initView() {
        // Background image that receives the blurred banner.
        mAnchor = (ImageView) findview(R.id.root_view);
        tvSignIn = (TextView) findview(R.id.tv_sign_in);
        tvPersonNum = (TextView) findview(R.id.tv_person_num);
        rvPerson = (RecyclerView) findview(R.id.rv_person);
        rlPerson = (RelativeLayout) findview(R.id.rl_person);
        sdCircle = (SimpleDraweeView) findview(R.id.iv_img_circle);
        tvName = (TextView) findview(R.id.tv_name);
        // Bound to the tv_state view and used for the signed-up count text.
        tvNum = (TextView) findview(R.id.tv_state);
        tvTime = (TextView) findview(R.id.tv_time);
        tvAddress = (TextView) findview(R.id.tv_address);
        tvContent = (TextView) findview(R.id.tv_content);

        setLeftButOnClickLister(this);
        setTitleTextView("活动详情");
        gonRightimgView();
        tvSignIn.setOnClickListener(this);
        sdCircle.setOnClickListener(this);
        rlPerson.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without the isCreater extra, the edit button is never set up.
        boolean isCreater = getIntent().getBooleanExtra("isCreater", false);
        if (isCreater) {
            setRightButOnClickLister(this);
            setRightTextView("编辑");
        }

        if (getIntent().hasExtra("BEAN")) {
            mTeamActivityBean = (TeamActivityBean) getIntent().getSerializableExtra("BEAN");
            if (mTeamActivityBean != null) {
                // Shown straight from the intent so the screen is not empty while the detail
                // request runs.
                sdCircle.setImageURI(mTeamActivityBean.getBanner());
                tvName.setText(mTeamActivityBean.getTitle());
                tvAddress.setText(mTeamActivityBean.getAddr());
                tvContent.setText(mTeamActivityBean.getDetails());
                tvNum.setText(mTeamActivityBean.getJoinNumber() + "人已报名");
                tvTime.setText(mTeamActivityBean.getStartime() + "至" + mTeamActivityBean.getEndtime());

                // Offline, only the intent data is shown and no request is made.
                if (AppUtil.NetworkAvailable(mActivity)) {
                    getTeamActivityDetail();
                    teamActivityMemberList();
                }
            }
        }

        // A horizontal strip of participants; tapping one opens that member's profile by memberId.
        mTeamPersonAdapter = new TeamPersonAdapter(this, mTeamMemberBeanList);
        LinearLayoutManager personLayoutManager = new LinearLayoutManager(this);
        personLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPerson.setLayoutManager(personLayoutManager);
        rvPerson.setAdapter(mTeamPersonAdapter);
        mTeamPersonAdapter.setIOnItemClick(new IOnItemClick<TeamMemberBean>() {
            @Override
            public void onItemClick(int position, int type, TeamMemberBean teamMemberBean) {
                Intent intent = new Intent(mActivity, PersonProfileActivity2.class);
                intent.putExtra("USERID_KEY", teamMemberBean.getMemberId());
                startActivity(intent);
            }
        });
    }

    private void getTeamActivityDetail() {
        // Replaces mTeamActivityBean with the server copy, redraws every header field and decides
        // whether sign-in is offered.
        APIServiceImp.getTeamActivityDetail(mTeamActivityBean.getId(), new Callback<ResponseT<TeamActivityBean>>() {
            @Override
            public void onResponse(Call<ResponseT<TeamActivityBean>> call, Response<ResponseT<TeamActivityBean>> response) {
                // A null body is ignored without any message.
                if (response.body() == null) return;
                if (response.body().isSuccess()) {
                    TeamActivityBean data = response.body().getData();
                    if (data != null) {
                        mTeamActivityBean = data;
                        sdCircle.setImageURI(mTeamActivityBean.getBanner());
                        tvName.setText(mTeamActivityBean.getTitle());
                        tvAddress.setText(mTeamActivityBean.getAddr());
                        tvContent.setText(mTeamActivityBean.getDetails());
                        tvNum.setText(mTeamActivityBean.getJoinNumber() + "人已报名");
                        tvTime.setText(mTeamActivityBean.getStartime() + "至" + mTeamActivityBean.getEndtime());
                        // The blurred background is loaded only for non-empty banners that start
                        // with http.
                        if (!TextUtils.isEmpty(mTeamActivityBean.getBanner()) && mTeamActivityBean.getBanner().startsWith("http"))
                            ImageLoader.loadImageViewBlur(mAnchor, mTeamActivityBean.getBanner());

                        // Sign-in is offered only when the activity is not in the ended state, the
                        // isExist extra is true, and the viewer has not joined yet.
                        if (!"已经结束".equals(mTeamActivityBean.getState()) && getIntent().getBooleanExtra("isExist", false)) {
                            if (mTeamActivityBean.isJoin()) {
                                tvSignIn.setVisibility(View.GONE);
                            } else {
                                tvSignIn.setVisibility(View.VISIBLE);
                            }
                        } else {
                            tvSignIn.setVisibility(View.GONE);
                        }
                    }
                } else {
                    shortToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseT<TeamActivityBean>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view:
                Intent intent = new Intent(this, CreateTeamActivityActivity.class);
                // Edit path: unlike the list screen's add button, this passes the current bean and
                // the real activity id.
                intent.putExtra("BEAN", mTeamActivityBean);
                intent.putExtra("TEAM_ID", mTeamActivityBean.getGroupId());
                intent.putExtra("ACTIVITY_ID", mTeamActivityBean.getId());
                startActivity(intent);
                break;
            case R.id.iv_img_circle:
                // The preview receives a one-element list holding the banner URL.
                List<String> urls = new ArrayList<>();
                urls.add(mTeamActivityBean.getBanner());
                Intent ppIntent = new Intent(this, PicturePreviewActivity.class);
                ppIntent.putStringArrayListExtra("extra_photos", (ArrayList<String>) urls);
                startActivity(ppIntent);
                break;
            case R.id.tv_sign_in:
                teamActivityApply();
                break;
            case R.id.rl_person:
                Intent memberIntent = new Intent(this, TeamActivityMemberActivity.class);
                memberIntent.putExtra("BEAN", mTeamActivityBean);
                startActivity(memberIntent);
                break;
            default:
                break;
        }
    }

    private void teamActivityApply() {
        // A loading dialog covers the request; it is dismissed after any response and on network
        // failure.
        lodindDialog = new LodindDialog(this, getString(R.string.app_up_file_st));
        lodindDialog.showDialog();
        APIServiceImp.teamActivityApply(mTeamActivityBean.getId(), mTeamActivityBean.getGroupId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    shortToast("报名成功");
                    tvSignIn.setVisibility(View.GONE);
                    teamActivityMemberList();
                    // Besides making the list screen reload, this broadcast reaches onReceive
                    // here, because this screen filters the same action, so the detail and its
                    // join state are fetched again.
                    sendBroadcast(new Intent("ACTION_TEAM_ACTIVITY_CREATE"));
                } else if (response.body() != null) {
                    shortToast(response.body().getMsg());
                }
                lodindDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                lodindDialog.dismiss();
                t.printStackTrace();
            }
        });
    }

    private void teamActivityMemberList() {
        // Asks for page 1 with 1000 rows, so a single request returns the member list.
        APIServiceImp.teamActivityMemberList(1, 1000, mTeamActivityBean.getId(), null, new Callback<ResponseT<ResurtT<TeamMemberBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<TeamMemberBean>>> call, Response<ResponseT<ResurtT<TeamMemberBean>>> response) {
                if (response.body() != null && response.body().isSuccess() && response.body().getData() != null) {
                    ResurtT<TeamMemberBean> teamMemberBeanResurtT = response.body().getData();
                    // When total is 0, the previous list and labels are left unchanged.
                    if (teamMemberBeanResurtT.getTotal() != 0) {
                        mTeamMemberBeanList = teamMemberBeanResurtT.getResult();
                        mTeamPersonAdapter.setTeamMemberBeanList(mTeamMemberBeanList);
                        mTeamPersonAdapter.notifyDataSetChanged();
                        // Both labels use the size of the fetched list and override the joinNumber
                        // first shown from the bean; for example, 4 members give 参与人员（4） and
                        // 4人已报名.
                        tvPersonNum.setText(String.format("参与人员（%s）", mTeamMemberBeanList.size() + ""));
                        tvNum.setText(mTeamMemberBeanList.size() + "人已报名");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<TeamMemberBean>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public String[] filterActions() {
        return new String[]{"ACTION_TEAM_ACTIVITY_CREATE"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "ACTION_TEAM_ACTIVITY_CREATE":
                // Only the detail is fetched again here; teamActivityApply reloads the member list
                // itself.
                getTeamActivityDetail();
                break;
        }
    }
}
