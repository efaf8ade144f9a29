/*
 * Shows an "add friend" page with two server-loaded recommendation lists: people in a horizontal
 * row and teams in a vertical list. It also has invite share buttons and links to friend search
 * and contacts. initView wires the click listeners and both adapters, then starts memberRecommend
 * and groupRecommend; each replaces its list field with the server data and hands that list to its
 * adapter. Clicks from both adapters come back through onItemClick, keyed by a type code. A follow
 * tap goes through setAttention, which flips the state at once and restores it if the request
 * fails. Share taps set mediaType before shareOther so that onResult can log the event for that
 * platform.
 */
package android.youma.com.ui.activity.user;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.adapter.CircleHotPersonAdapter;
import android.youma.com.adapter.RecommedTeamAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.CirclePersonBean;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseD;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.activity.find.OfficialTeamDetailActivity;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddFriendActivity extends BaseActivity implements View.OnClickListener, UMShareListener, IOnItemClick {

    /**
     * Backs mCircleHotPersonAdapter. memberRecommend replaces this reference and passes the same
     * list to the adapter, so positions reported by the adapter index into this list in
     * setAttention.
     */
    private List<CirclePersonBean> mCirclePersonBeanList = new ArrayList<>();//热门推荐人
    /**
     * Backs mRecommedTeamAdapter; groupRecommend replaces it with each successful response.
     */
    private List<OfficialTeamBean> mOfficialTeamBeanList = new ArrayList<>();
    private View add_friend_share_btn_qq;
    private View add_friend_share_btn_wx;
    private View add_friend_share_btn_wb;
    private View add_friend_share_btn_txl;
    private View add_friend_search_view;
    private CircleHotPersonAdapter mCircleHotPersonAdapter;
    private RecommedTeamAdapter mRecommedTeamAdapter;
    /**
     * Set in onClick just before shareOther and read later in onResult. It keeps the last platform
     * tapped, and it is 0 before any share.
     */
    private int mediaType;//1 微信 2 qq 3新浪
    private TextView tvPersonExchenge;
    private RecyclerView rvPerson;
    private TextView tvTeamExchenge;
    private RecyclerView rvTeam;


    @Override
    protected void setContentView() {
        setContentView(R.layout.add_friend_layout);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView(getString(R.string.add_friend_st_1));
        add_friend_share_btn_qq = findview(R.id.add_friend_share_btn_qq);
        add_friend_share_btn_wx = findview(R.id.add_friend_share_btn_wx);
        add_friend_share_btn_wb = findview(R.id.add_friend_share_btn_wb);
        add_friend_share_btn_txl = findview(R.id.add_friend_share_btn_txl);
        add_friend_search_view = findview(R.id.add_friend_search_view);
        tvPersonExchenge = (TextView) findview(R.id.tv_exchange);
        rvPerson = (RecyclerView) findview(R.id.rv_person);
        tvTeamExchenge = (TextView) findview(R.id.tv_exchange_sport);
        rvTeam = (RecyclerView) findview(R.id.rv_team);

        add_friend_share_btn_qq.setOnClickListener(this);
        add_friend_share_btn_wx.setOnClickListener(this);
        add_friend_share_btn_wb.setOnClickListener(this);
        add_friend_share_btn_txl.setOnClickListener(this);
        add_friend_search_view.setOnClickListener(this);
        tvPersonExchenge.setOnClickListener(this);
        tvTeamExchenge.setOnClickListener(this);

        //热门推荐好友
        mCircleHotPersonAdapter = new CircleHotPersonAdapter(mActivity, mCirclePersonBeanList);
        // A horizontal LinearLayoutManager lays the recommended people out in one row that scrolls
        // sideways.
        rvPerson.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        rvPerson.setAdapter(mCircleHotPersonAdapter);
        // Follow taps and person taps from this adapter both arrive in onItemClick, told apart by
        // type.
        mCircleHotPersonAdapter.setIOnItemClick(this);
        // Called after the adapter is attached, so the response callback always has an adapter to
        // refresh.
        memberRecommend();

        //推荐运动
        mRecommedTeamAdapter = new RecommedTeamAdapter(mActivity, mOfficialTeamBeanList);
        rvTeam.setLayoutManager(new LinearLayoutManager(mActivity));
        rvTeam.setAdapter(mRecommedTeamAdapter);
        mRecommedTeamAdapter.setIOnItemClick(this);
        groupRecommend();

    }

    /**
     * Loads recommended people with no loading dialog. The "tv_exchange" button in onClick also
     * calls it to fetch a new set. On failure only the stack trace is printed, and the current
     * list stays on screen.
     */
    private void memberRecommend() {
        APIServiceImp.memberRecommend(new Callback<ResponseD<CirclePersonBean>>() {
            @Override
            public void onResponse(Call<ResponseD<CirclePersonBean>> call, Response<ResponseD<CirclePersonBean>> response) {
                // The list is replaced only when the HTTP call succeeds and the body reports
                // success; any other reply leaves the shown people as they were.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // The field and the adapter are pointed at the same new list, which keeps the
                    // adapter's positions valid for setAttention.
                    mCirclePersonBeanList = response.body().getData();
                    mCircleHotPersonAdapter.setCirclePersonBeanList(mCirclePersonBeanList);
                    mCircleHotPersonAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseD<CirclePersonBean>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Shows a loading dialog and fetches recommended teams. The dialog is dismissed on a
     * successful, rejected or failed request, so it never stays open after the call ends. The
     * "tv_exchange_sport" button reuses this method to refresh.
     */
    private void groupRecommend() {
        showLoad("加载中...");
        APIServiceImp.groupRecommend(new Callback<ResponseD<OfficialTeamBean>>() {
            @Override
            public void onResponse(Call<ResponseD<OfficialTeamBean>> call, Response<ResponseD<OfficialTeamBean>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    mOfficialTeamBeanList = response.body().getData();
                    mRecommedTeamAdapter.setOfficialTeamBeanList(mOfficialTeamBeanList);
                    mRecommedTeamAdapter.notifyDataSetChanged();

                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseD<OfficialTeamBean>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
            }
        });
    }


    @Override
    public void onItemClick(int position, int type, Object object) {
        // Type codes come from the adapters. ATTETION_TYPE is the follow button in the people list.
        // 1 is a team row and carries an OfficialTeamBean. PERSON_TYPE is a person row and carries
        // a CirclePersonBean. The cast in each case depends on that pairing.
        switch (type) {
            case CircleHotPersonAdapter.ATTETION_TYPE:
                setAttention(position);
                break;
            case 1:
                MobclickAgent.onEvent(mActivity, "CheckSportsGroup");
                OfficialTeamBean officialTeamBean = (OfficialTeamBean) object;
                Intent intent = new Intent(mActivity, OfficialTeamDetailActivity.class);
                intent.putExtra("BEAN", officialTeamBean);
                // Adds a marker extra whose value is the same string as its key, so only its
                // presence carries meaning.
                intent.putExtra("OFFICALTEAM_FROM_CIRCLE", "OFFICALTEAM_FROM_CIRCLE");
                startActivity(intent);

                break;
            case CircleHotPersonAdapter.PERSON_TYPE:
                CirclePersonBean circlePersonBean = (CirclePersonBean) object;
                Intent profileIntent = new Intent(mActivity, PersonProfileActivity2.class);
                // The profile page gets only the person's id, under "USERID_KEY".
                profileIntent.putExtra("USERID_KEY", circlePersonBean.getId());
                startActivity(profileIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Flips the follow state locally before the server answers. For example, state "1" becomes
     * "0", the row is repainted, and addAttention is sent; if the reply is not a success, "1" is
     * put back. A state other than "0" or "1" is left unchanged, but the request is still sent.
     */
    private void setAttention(int position) {
        showLoad("处理中...");
        // The bean and its old state are captured for the callbacks, so the rollback restores this
        // bean even if memberRecommend has swapped the list meanwhile.
        final CirclePersonBean attentionBean = mCirclePersonBeanList.get(position);
        final String previousState = attentionBean.getState();
        final int attentionPosition = position;
        switch (mCirclePersonBeanList.get(position).getState()) {
            case "1"://取消关注
                mCirclePersonBeanList.get(position).setState("0");

                break;
            case "0"://关注
                mCirclePersonBeanList.get(position).setState("1");
                break;
        }
        // Passing the "ATTENTION" payload asks for a partial rebind of this one row instead of a
        // full redraw.
        mCircleHotPersonAdapter.notifyItemChanged(position, "ATTENTION");
        // The same addAttention call is made for both follow and unfollow. The server result is
        // logged, and the local state is restored if the request fails or is rejected.
        APIServiceImp.addAttention(mCirclePersonBeanList.get(position).getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    Logger.e(response.body().getMsg());
                } else {
                    if (response.body() != null) {
                        Logger.e(response.body().getMsg());
                    }
                    // The bean is restored by reference, but the repaint uses the position
                    // captured at tap time.
                    attentionBean.setState(previousState);
                    mCircleHotPersonAdapter.notifyItemChanged(attentionPosition, "ATTENTION");
                }
                // Dismissed on both branches, so the dialog opened in setAttention always closes
                // after a reply.
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                attentionBean.setState(previousState);
                mCircleHotPersonAdapter.notifyItemChanged(attentionPosition, "ATTENTION");
                // Dismissed after the rollback, so the dialog also closes when the network call
                // fails.
                dismissload();
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.add_friend_search_view:
                MobclickAgent.onEvent(mActivity, "AddFriendSearch");
                starActivity(FriendSearchActivity.class);
                break;
            case R.id.add_friend_share_btn_txl://通讯录好友
                starActivity(UserContactsActivity.class);
                break;
            case R.id.add_friend_share_btn_wx://微信分享
                mediaType = 1;
                shareOther(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.add_friend_share_btn_qq://QQ分享
                mediaType = 2;
                shareOther(SHARE_MEDIA.QQ);
                break;
            case R.id.add_friend_share_btn_wb://微博分享
                mediaType = 3;
                shareOther(SHARE_MEDIA.SINA);
                break;
            case R.id.tv_exchange://换一换
                MobclickAgent.onEvent(mActivity, "CircleFriendChange");
                memberRecommend();
                break;
            case R.id.tv_exchange_sport:
                MobclickAgent.onEvent(mActivity, "SportsGroupChange");
                groupRecommend();
                break;
        }
    }

    /**
     * Builds a web link card with the app name as title, the share logo as thumbnail and a fixed
     * invite text, then sends it to the given platform. The outcome comes back to this activity
     * through onResult, onError or onCancel.
     */
    private void shareOther(SHARE_MEDIA platform) {
        // String.format with no arguments returns the pattern unchanged, so the URL is a fixed
        // string.
        String url = String.format("http://www.download.example/app/download/download2.html");
        UMWeb web = new UMWeb(url);
        UMImage thumb = new UMImage(mActivity, R.drawable.logo_share);
        web.setTitle(mActivity.getString(R.string.app_name));
        web.setThumb(thumb);
        web.setDescription("我用悦跑运动很久了！邀你一起玩运动，快来吧");
        new ShareAction(mActivity)
                .setPlatform(platform)
                .setCallback(this)
                .withMedia(web)
                .share();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share SDK is handed every activity result so it can finish platform flows that
        // return through this activity.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStart(SHARE_MEDIA share_media) {

    }

    /**
     * Runs after a successful share. mediaType picks the analytics event: tapping the QQ button
     * sets 2, so the "AddFriendQQ" event is logged. Any other value logs nothing, but the toast
     * still shows.
     */
    @Override
    public void onResult(SHARE_MEDIA share_media) {
        //分享成功统计用户行为
        switch (mediaType) {
            case 1:
                MobclickAgent.onEvent(mActivity, "AddFriendWeixin");
                break;
            case 2:
                MobclickAgent.onEvent(mActivity, "AddFriendQQ");
                break;
            case 3:
                MobclickAgent.onEvent(mActivity, "AddFriendWeibo");
                break;
        }

        Toast.makeText(mActivity, "邀请函发送成功", Toast.LENGTH_SHORT).show();

    }

    /**
     * A failed share shows a toast and logs no analytics event.
     */
    @Override
    public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        Toast.makeText(mActivity, "邀请函发送失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * A cancelled share shows no message and logs nothing.
     */
    @Override
    public void onCancel(SHARE_MEDIA share_media) {

    }

}
