/*
 * Shows the user's enrollment record for one match and a short list of matches below it. The match
 * and group ids come from intent extras, and initView starts two independent requests. getMyEnroll
 * fills the profile fields under the loading dialog. getMatchList fills the list under the refresh
 * spinner. The phone and id numbers are masked before display. Tapping a listed match opens
 * MatchDetailActivity. The right title button opens a share board whose choice shares the
 * MatchIsJoinBean from the "MATCH_DETAIL_BEAN" extra.
 */
package android.youma.com.ui.activity.find;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MatchListAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MatchEnrollInfoBean2;
import android.youma.com.ben.MatchIsJoinBean;
import android.youma.com.ben.MatchListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseD;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.ShareMatch;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 已报名的页面
 */

public class EnrollSuccActivity extends BaseActivity implements IOnItemClick<MatchListBean>, View.OnClickListener, ShareBoardlistener {


    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MatchListAdapter adapter;
    /**
     * The adapter is given this same list, so results are copied into it in place rather than
     * replacing it.
     */
    private List<MatchListBean> mList = new ArrayList<>();
    /**
     * Empty when the extra is absent, and it is still passed to getMyEnroll.
     */
    private String matchId = "";
    private String matchGroupId = "";
    private TextView tvName, tvSex, tvPhone, tvIdCard, tvEmail, tvAge;
    /**
     * Only used for sharing; it stays null if the "MATCH_DETAIL_BEAN" extra was absent.
     */
    private MatchIsJoinBean bean;
    private View point;
    private LinearLayout llNoData;
    private ShareAction shareAction;
    private ShareBoardConfig config;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_enroll_succ);
    }

    @Override
    protected void initView() {
        if (getIntent().hasExtra("MATCH_ID_KEY")) {
            matchId = getIntent().getStringExtra("MATCH_ID_KEY");
        }
        if (getIntent().hasExtra("MATCH_GROUP_ID_KEY")) {
            matchGroupId = getIntent().getStringExtra("MATCH_GROUP_ID_KEY");
        }
        if (getIntent().hasExtra("MATCH_DETAIL_BEAN")) {
            bean = (MatchIsJoinBean) getIntent().getSerializableExtra("MATCH_DETAIL_BEAN");
        }

        bindView();
        addListener();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MatchListAdapter(this, mList, false, this);
        recyclerView.setAdapter(adapter);

        setRightImgView(R.drawable.ic_match_share);

        // The loading dialog belongs to loadData and the refresh spinner to loadMatchList. Each
        // callback closes only its own indicator.
        showLoad("加载中");
        loadData(matchId,matchGroupId);

        refreshLayout.setRefreshing(true);
        loadMatchList();
    }

    private void addListener() {
        setLeftButOnClickLister(this);
        setRightButOnClickLister(this);
    }

    private void bindView() {
        tvName = (TextView) findview(R.id.tv_name);
        tvAge = (TextView) findview(R.id.tv_age);
        tvEmail = (TextView) findview(R.id.tv_mail);
        tvPhone = (TextView) findview(R.id.tv_phone);
        tvIdCard = (TextView) findview(R.id.tv_idcard);
        tvSex = (TextView) findview(R.id.tv_sex);
        recyclerView = (RecyclerView) findview(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) findview(R.id.refresh);
        llNoData = (LinearLayout) findview(R.id.ll_no_data);
        point = findview(R.id.v_point);
    }

    /**
     * 获取赛事列表
     */
    private void loadMatchList() {
        // Called with 1 and 3. Nothing in this activity requests more pages.
        APIServiceImp.getMatchList(1, 3, new Callback<ResponseT<ResurtT<MatchListBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MatchListBean>>> call, Response<ResponseT<ResurtT<MatchListBean>>> response) {

                refreshLayout.setRefreshing(false);
                // Both the HTTP status and the body's success flag must pass. Otherwise the
                // previous list and empty view stay as they were.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // Clearing first replaces old entries instead of appending to them. The
                        // empty view is shown only when the new result has no items.
                        mList.clear();
                        mList.addAll(response.body().getData().getResult());
                        adapter.notifyDataSetChanged();
                        if (mList.size() == 0) {
                            llNoData.setVisibility(View.VISIBLE);
                        } else {
                            llNoData.setVisibility(View.GONE);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MatchListBean>>> call, Throwable t) {

                t.printStackTrace();
                refreshLayout.setRefreshing(false);

            }
        });
    }

    /**
     * 获取已报名信息
     */
    private void loadData(String mId,String mgId) {
        APIServiceImp.getMyEnroll(mId,mgId, new Callback<ResponseD<MatchEnrollInfoBean2>>() {
            @Override
            public void onResponse(Call<ResponseD<MatchEnrollInfoBean2>> call, Response<ResponseD<MatchEnrollInfoBean2>> response) {
                dismissload();
                // The fields are filled only when exactly one record comes back. Zero or several
                // records leave the layout's default text.
                if (response.isSuccessful() && response.body().isSuccess() && response.body().getData().size() == 1) {
                    MatchEnrollInfoBean2 result = response.body().getData().get(0);
                    setData(result);
                }
            }

            @Override
            public void onFailure(Call<ResponseD<MatchEnrollInfoBean2>> call, Throwable t) {
                t.printStackTrace();
                dismissload();

            }
        });
    }

    /**
     * 设置数据
     */
    private void setData(MatchEnrollInfoBean2 result) {
        tvName.setText(result.getName());
        // Only "1" shows 男. Any other value, including an empty string, shows 女.
        tvSex.setText(result.getGender().equals("1") ? "男" : "女");
        // An age of 0 hides the separator view and leaves tvAge's text as it was, without writing
        // 0.
        if (result.getAge() == 0) {
            point.setVisibility(View.GONE);
        } else
            tvAge.setText(result.getAge() + "");
        // 隐藏手机号第4到7位
        String mobile = result.getMobile();
        // Keeps the first 3 characters and everything from index 7, so "12345678901" becomes
        // "123****8901".
        String phone = mobile.substring(0, 3) + "****" + mobile.substring(7);
        tvPhone.setText(phone);
        if (!TextUtils.isEmpty(result.getIdentity())) {
            // 隐藏身份证号第7到14位
            String identity = result.getIdentity();
            // Keeps the first 6 characters and everything from index 14, so "123456789012345678"
            // becomes "123456********5678". A blank identity hides the field instead.
            String idCard = identity.substring(0, 6) + "********" + identity.substring(14);
            tvIdCard.setText(idCard);
        } else
            tvIdCard.setVisibility(View.GONE);

        if (!TextUtils.isEmpty(result.getEmail()))
            tvEmail.setText(result.getEmail());
        else
            tvEmail.setVisibility(View.GONE);

    }


    @Override
    public void onItemClick(int position, int type, MatchListBean matchListBean) {
        // Logs the "MatchScan" analytics event; the share callback below logs the same event name.
        MobclickAgent.onEvent(mActivity, "MatchScan");
        Intent intent = new Intent(mActivity, MatchDetailActivity.class);
        // Only the match id is passed on, not the group id or the enrollment data.
        intent.putExtra("MATCH_ID_KEY", matchListBean.getMatchId());
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view:
                showShare();
                break;
        }
    }

    private void showShare() {
        // A new config and ShareAction are built on each tap. The board shows five platforms, and
        // the chosen one is reported to onclick.
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        shareAction = new ShareAction(mActivity).withText(getString(R.string.app_name));
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA);
        shareAction.setShareboardclickCallback(this);
        shareAction.open(config);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so the share SDK receives results from the platform apps it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        MobclickAgent.onEvent(mActivity, "MatchScan");
        // Shares bean, taken from the launch intent, on the platform the user chose.
        new ShareMatch(this, bean, share_media, 1).share();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }
}
