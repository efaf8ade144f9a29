/*
 * Shows one school team activity: title, address, HTML details, time range, sign-up count and a
 * horizontal strip of members. It also lets the user sign up. Fields from the bean passed under
 * "BEAN" are drawn at once. If the network is up, the full record is then fetched and the members
 * are loaded, and each reply redraws its part of the screen. mSchoolTeamActivityBean is the shared
 * state. The detail reply replaces it, and its ids drive the sign-up request, the member request
 * and the member screen. A successful sign-up hides the button, reloads the members and sends a
 * broadcast. Back navigation goes to the main screen first when the screen was opened with
 * "FROM_PUSH".
 */
package android.youma.com.ui.activity.find.schoolTeam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.SchoolTeamActivityPersonAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.SchoolTeamActivityBean;
import android.youma.com.ben.SchoolTeamActivityPersonBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.MainFragmentActivity;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.activity.PicturePreviewActivity;
import android.youma.com.ui.dialog.LodindDialog;
import android.youma.com.util.frescoUtils.ImageLoader;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.DateUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolTeamActivityDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mAnchor;
    private TextView tvSignIn;
    private TextView tvPersonNum;
    private RecyclerView rvPerson;
    private RelativeLayout rlPerson;
    private TextView tvName;
    private TextView tvNum;
    private TextView tvTime;
    private TextView tvAddress;
    private WebView wbContent;
    /**
     * Current activity record. It starts empty, is replaced by the intent bean and later by the
     * server copy, and its ids are read by every request.
     */
    private SchoolTeamActivityBean mSchoolTeamActivityBean = new SchoolTeamActivityBean();
    /**
     * The whole list is swapped for the server result in teamActivityMemberList, not merged.
     */
    private List<SchoolTeamActivityPersonBean> mSchoolTeamActivityPersonBeanList = new ArrayList<>();
    private SchoolTeamActivityPersonAdapter mSchoolTeamActivityPersonAdapter;
    private LodindDialog lodindDialog;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_school_team_activity_detail);
    }

    @Override
    protected void initView() {

        mAnchor = (ImageView) findview(R.id.root_view);
        tvSignIn = (TextView) findview(R.id.tv_sign_in);
        tvPersonNum = (TextView) findview(R.id.tv_person_num);
        rvPerson = (RecyclerView) findview(R.id.rv_person);
        rlPerson = (RelativeLayout)findview(R.id.rl_person);
        tvName = (TextView) findview(R.id.tv_name);
        tvNum = (TextView) findview(R.id.tv_state);
        tvTime = (TextView) findview(R.id.tv_time);
        tvAddress = (TextView) findview(R.id.tv_address);
        wbContent = (WebView) findview(R.id.web_content);
        setLeftButOnClickLister(this);
        setTitleTextView("活动详情");
        tvSignIn.setOnClickListener(this);
        rlPerson.setOnClickListener(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When an existing instance receives a new intent with a bean, the record is swapped and
        // both requests run again. The views are redrawn only by the detail reply, not
        // immediately. A missing bean leaves the screen unchanged.
        SchoolTeamActivityBean newBean = (SchoolTeamActivityBean) intent.getSerializableExtra("BEAN");
        if(newBean != null){
            mSchoolTeamActivityBean = newBean;

            getTeamActivityDetail();
            teamActivityMemberList();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The passed bean fills the text views and web view at once, so the screen has content
        // before any request returns. The views are used here after super.onCreate.
        if (getIntent().hasExtra("BEAN")) {
            mSchoolTeamActivityBean = (SchoolTeamActivityBean) getIntent().getSerializableExtra("BEAN");
            if (mSchoolTeamActivityBean != null) {
                tvName.setText(mSchoolTeamActivityBean.getTitle());
                tvAddress.setText(mSchoolTeamActivityBean.getAddr());
                wbContent.loadDataWithBaseURL("about:blank",
                        "<html><body>" + mSchoolTeamActivityBean.getDetails() + "</html></body>", "text/html", "utf-8", null);
                tvNum.setText(mSchoolTeamActivityBean.getJoinNum() + "人已报名");
                tvTime.setText(DateUtils.getTime(mSchoolTeamActivityBean.getStartime(),"yyyy-MM-dd HH:mm:ss")+"至"+
                        DateUtils.getTime(mSchoolTeamActivityBean.getEndtime(),"yyyy-MM-dd HH:mm:ss"));

                // Offline, the screen keeps only the passed fields. The banner, the sign-up button
                // state and the member strip then stay at their layout defaults.
                if(AppUtil.NetworkAvailable(mActivity)){


                    getTeamActivityDetail();
                    teamActivityMemberList();

                }

            }
        }
        // The member adapter is created after the requests are started. Their Retrofit callbacks
        // arrive asynchronously after onCreate returns, so the adapter already exists when the
        // member reply uses it.
        mSchoolTeamActivityPersonAdapter = new SchoolTeamActivityPersonAdapter(mActivity, mSchoolTeamActivityPersonBeanList);
        LinearLayoutManager personLayoutManager = new LinearLayoutManager(this);
        personLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPerson.setLayoutManager(personLayoutManager);
        rvPerson.setAdapter(mSchoolTeamActivityPersonAdapter);
        mSchoolTeamActivityPersonAdapter.setIOnItemClick(new IOnItemClick<SchoolTeamActivityPersonBean>() {
            @Override
            public void onItemClick(int position, int type, SchoolTeamActivityPersonBean schoolTeamActivityPersonBead) {
                Intent intent = new Intent(mActivity, PersonProfileActivity2.class);
                // Only the member id is passed, under "USERID_KEY", to the profile screen.
                intent.putExtra("USERID_KEY", schoolTeamActivityPersonBead.getMemberId());
                startActivity(intent);

            }
        });

    }


    /**
     * Fetches the full record by the current id and redraws every field. It also loads the blurred
     * banner and decides whether the sign-up button shows. A null body or a failure leaves the
     * screen as it is, and a server error shows its message.
     */
    private void getTeamActivityDetail() {
        APIServiceImp.getSchoolTeamActivityDetail(mSchoolTeamActivityBean.getId(), new Callback<ResponseT<SchoolTeamActivityBean>>() {
            @Override
            public void onResponse(Call<ResponseT<SchoolTeamActivityBean>> call, Response<ResponseT<SchoolTeamActivityBean>> response) {
                if (response.body() == null) {
                    return;
                }
                if (response.body().isSuccess()) {
                    SchoolTeamActivityBean detailBean = response.body().getData();
                    if (detailBean != null) {
                        // After this, sign-up and the member screen use the server copy, including
                        // its bGroupId, rather than the bean from the intent.
                        mSchoolTeamActivityBean = detailBean;
                        tvName.setText(mSchoolTeamActivityBean.getTitle());
                        tvAddress.setText(mSchoolTeamActivityBean.getAddr());
                        wbContent.loadDataWithBaseURL("about:blank",
                                "<html><body>" + mSchoolTeamActivityBean.getDetails() + "</html></body>", "text/html", "utf-8", null);
                        tvNum.setText(mSchoolTeamActivityBean.getJoinNum() + "人已报名");
                        tvTime.setText(DateUtils.getTime(mSchoolTeamActivityBean.getStartime(), "yyyy-MM-dd HH:mm:ss")+"至"+
                                DateUtils.getTime(mSchoolTeamActivityBean.getEndtime(), "yyyy-MM-dd HH:mm:ss") );

                        // The banner is loaded only when it is non-empty and starts with "http".
                        // Otherwise the header image keeps whatever it had.
                        if(!TextUtils.isEmpty(mSchoolTeamActivityBean.getBanner())&&mSchoolTeamActivityBean.getBanner().startsWith("http")){
                            ImageLoader.loadImageViewBlur(mAnchor,mSchoolTeamActivityBean.getBanner());
                        }

                        // The first matching check hides the button, and the button shows only
                        // when none matches. Example: sta "1", isSign "1", isJoin "0" gives
                        // VISIBLE. With isJoin "1", it is hidden.
                        if ("2".equals(mSchoolTeamActivityBean.getSta())) {
                            tvSignIn.setVisibility(View.GONE);
                        } else if( "0".equals(mSchoolTeamActivityBean.getIsSign())){
                            tvSignIn.setVisibility(View.GONE);
                        } else if ("1".equals(mSchoolTeamActivityBean.getIsJoin())) {
                            tvSignIn.setVisibility(View.GONE);
                        } else {
                            tvSignIn.setVisibility(View.VISIBLE);
                        }
                    }



                } else {
                    // A reply that is not successful shows the server's message and keeps the
                    // earlier fields.
                    shortToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponseT<SchoolTeamActivityBean>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                onBackPressed();
                break;
            case R.id.rl_person:
                Intent memberIntent = new Intent(this,SchoolTeamActivityMemberActivity.class);
                memberIntent.putExtra("BEAN",mSchoolTeamActivityBean);
                startActivity(memberIntent);
                break;
            // The cast holds because urls was created as an ArrayList. The preview receives a
            // one-item list holding the banner URL.
            case R.id.iv_img_circle:
                List<String> urls =new ArrayList<>();
                urls.add(mSchoolTeamActivityBean.getBanner());
                Intent ppIntent = new Intent(this,PicturePreviewActivity.class);
                ppIntent.putStringArrayListExtra("extra_photos", (ArrayList<String>) urls);
                startActivity(ppIntent);
                break;
            case R.id.tv_sign_in:
                teamActivityApply();
                break;
        }
    }

    /**
     * Signs the user up with the group id and activity id of the current record. A fresh loading
     * dialog covers the call, and each outcome dismisses it.
     */
    private void teamActivityApply() {
        lodindDialog = new LodindDialog(this, getString(R.string.app_up_file_st));
        lodindDialog.showDialog();

        APIServiceImp.schoolTeamActivityApply(mSchoolTeamActivityBean.getbGroupId(), mSchoolTeamActivityBean.getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.body() == null) {
                    // With a null body, the dialog is dismissed here, because the return skips the
                    // dismiss at the end.
                    lodindDialog.dismiss();
                    return;
                }
                if (response.body().isSuccess()) {
                    shortToast("报名成功");
                    tvSignIn.setVisibility(View.GONE);
                    teamActivityMemberList();
                    // Reloading the members updates the count and the strip. The broadcast uses a
                    // plain action string so other screens can react to the sign-up.
                    sendBroadcast(new Intent("ACTION_SCHOOL_TEAM_ACTIVITY_JION"));

                } else {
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

    /**
     * Requests page 1 with size 1000, so a single call returns up to 1000 members. The reply
     * updates the strip and both count labels.
     */
    private void teamActivityMemberList() {


        APIServiceImp.schoolTeamActivityMemberList(1, 1000, mSchoolTeamActivityBean.getId(), new Callback<ResponseT<ResurtT<SchoolTeamActivityPersonBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<SchoolTeamActivityPersonBean>>> call, Response<ResponseT<ResurtT<SchoolTeamActivityPersonBean>>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    ResurtT<SchoolTeamActivityPersonBean> teamMemberBeanResurtT = response.body().getData();
                    // A zero total keeps the previous list and counts, so an empty reply does not
                    // clear members already shown.
                    if (teamMemberBeanResurtT.getTotal() != 0) {
                        mSchoolTeamActivityPersonBeanList = teamMemberBeanResurtT.getResult();
                        mSchoolTeamActivityPersonAdapter.setSchoolTeamActivityPersonBeanList(mSchoolTeamActivityPersonBeanList);
                        mSchoolTeamActivityPersonAdapter.notifyDataSetChanged();
                        tvPersonNum.setText(String.format("参与人员（%s）", mSchoolTeamActivityPersonBeanList.size() + ""));
                        // The count shown is the size of the returned list, and it overwrites the
                        // joinNum value drawn from the bean. Example: joinNum 5 but 7 members
                        // returned shows 7.
                        tvNum.setText(mSchoolTeamActivityPersonBeanList.size() + "人已报名");

                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<SchoolTeamActivityPersonBean>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    @Override
    public void onBackPressed() {

        // When opened from a push, the main screen is started before this one finishes, so Back
        // lands there instead of leaving the app. super.onBackPressed is never called, and finish
        // alone closes the screen.
        if(getIntent().hasExtra("FROM_PUSH")){
           starActivity(MainFragmentActivity.class);
        }
        finish();

    }
}
