/*
 * Shows the user's star-teaching check-in comments as a paged list with pull-to-refresh and
 * load-more on scroll, and lets the user share a link to them. initView wires up the list, the
 * scroll and refresh listeners, and requests page 1. loadData fills the adapter and records
 * shareUrl from each successful response. The share icon opens a share board only once shareUrl is
 * set, and picking a platform in onclick builds and sends the web share. mPageNum, mIsLoading and
 * mIsFirstTimeTouchBottom are shared by the scroll listener, the refresh listener and the request
 * callbacks.
 */
package android.youma.com.ui.activity.myallactivity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MyStarTeachCommentAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MyStarTeachCommentBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.PicturePreviewActivity;
import android.youma.com.util.CommonUtils;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyStarTeachCommentActivity extends BaseActivity implements View.OnClickListener,
        IOnItemClick<MyStarTeachCommentBean>, ShareBoardlistener {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    MyStarTeachCommentAdapter mMyStarTeachCommentAdapter;
    private FrameLayout flNodata;
    private ImageView ivNodata;
    private TextView tvNodata;

    /**
     * Swallows the first bottom hit after creation and after each refresh: that hit only clears
     * this flag, and later hits load more pages.
     */
    private boolean mIsFirstTimeTouchBottom = true;
    /**
     * The page last requested or loaded; the scroll listener advances it, and it is stepped back
     * when a page comes back empty or a load-more fails.
     */
    private int mPageNum = 1;
    /**
     * True while a loadData request is outstanding, so the scroll listener does not start a second
     * page load.
     */
    private boolean mIsLoading = false;
    /**
     * Share link taken from the latest successful response; it stays null until then, which keeps
     * the share button inert.
     */
    private String shareUrl;
    /**
     * Handed to the adapter at construction, but loadData reassigns it to each page's result, so
     * after a load it holds only that page.
     */
    private List<MyStarTeachCommentBean> mMyStarTeachCommentBeanList = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_subscriptions);
    }

    @Override
    protected void initView() {
        setRightImgView(R.drawable.ic_web_title_share);
        setRightButOnClickLister(this);
        setLeftButOnClickLister(this);
        setTitleTextView("打卡日志");
        mRecyclerView = (RecyclerView) findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        ivNodata = (ImageView) findview(R.id.iv_no_data);
        tvNodata = (TextView) findview(R.id.tv_no_data);
        tvNodata.setText("还没有参加明星教学？马上去看看吧");
        mMyStarTeachCommentAdapter = new MyStarTeachCommentAdapter(mActivity, mMyStarTeachCommentBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMyStarTeachCommentAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loads the next page only when not refreshing, at the bottom, and with no request
                // in flight. For example, after page 1 the first bottom hit just clears
                // mIsFirstTimeTouchBottom, and the second bumps mPageNum to 2 and requests it.
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                if (!mSwipeRefreshLayout.isRefreshing() && isBottom && !mIsLoading) {
                    if (!mIsFirstTimeTouchBottom) {
                        mPageNum++;
                        loadData(mPageNum,false);
                    } else {
                        mIsFirstTimeTouchBottom = false;
                    }
                }

            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // mPageNum is not reset here; loadData sets it back to 1 only when the refreshed
                // response has items.
                mIsFirstTimeTouchBottom = true;
                loadData(1,true);
            }
        });

        loadData(1,true);
    }

    /**
     * Requests page pNum. With clean set, a non-empty answer replaces the list and resets paging;
     * otherwise the page is appended.
     */
    public void loadData(final int pNum, final boolean clean){

        mIsLoading = true;
        APIServiceImp.motionTeachCommentList(pNum, page_size, null, new Callback<ResponseT<ResurtT<MyStarTeachCommentBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MyStarTeachCommentBean>>> call, Response<ResponseT<ResurtT<MyStarTeachCommentBean>>> response) {
                mIsLoading = false;
                try {
                    if (response.body().isSuccess()) {
                        ResurtT<MyStarTeachCommentBean> data = response.body().getData();
                        // Read before the total is checked, so the share link is updated even when
                        // the list is empty.
                        shareUrl = response.body().getAttribute().getShareUrl();
                        // An empty total hides the list and the share icon and shows the no-data
                        // view; the page counter and the adapter data are left untouched.
                        if (data.getTotal() == 0) {
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                            gonRightimgView();
                        } else {
                            // Clearing waits until refreshed data has arrived, so a failed refresh
                            // keeps the old items on screen.
                            if (clean){
                                mPageNum = 1;
                                mMyStarTeachCommentBeanList.clear();
                                mMyStarTeachCommentAdapter.clearData();
                            }

                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mMyStarTeachCommentBeanList = data.getResult();
                            // An empty page undoes the scroll listener's increment. For example,
                            // if page 3 is empty, mPageNum goes back to 2, so the next bottom hit
                            // asks for page 3 again.
                            if (data.getResult().size() == 0) {
                                mPageNum--;
                            } else {
                                mMyStarTeachCommentAdapter.addlist(mMyStarTeachCommentBeanList);
                                mMyStarTeachCommentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Stops the refresh spinner even when isSuccess is false.
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MyStarTeachCommentBean>>> call, Throwable t) {
                mIsLoading = false;
                // Steps back only for load-more requests whose page is still current. For example,
                // page 3 failing while mPageNum is 3 returns it to 2. A failed refresh leaves
                // mPageNum unchanged.
                if (!clean && mPageNum == pNum) {
                    mPageNum--;
                }
                t.printStackTrace();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    @Override
    public void onItemClick(int position, int type, MyStarTeachCommentBean myStarTeachCommentBean) {
        // The preview receives a one-element list built from getImageUrls and opens at index 0.
        List<String> imagePaths = new ArrayList<>();
        imagePaths.add(myStarTeachCommentBean.getImageUrls());
        Intent ppIntent = new Intent(mActivity, PicturePreviewActivity.class);
        ppIntent.putExtra("extra_current_item", 0);
        ppIntent.putStringArrayListExtra("extra_photos", (ArrayList<String>) imagePaths);
        startActivity(ppIntent);

    }


    /**
     * Reports the outcome of the share sent in onclick. Only success and error show a toast, and
     * an error also logs the throwable's message.
     */
    private UMShareListener umShareListener =new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            shortToast("分享成功啦");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            shortToast("分享失败啦");
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                this.finish();
                break;
            case R.id.right_but_view:
                // shareUrl is set only by a successful response, so taps before the first load do
                // nothing.
                if (!TextUtils.isEmpty(shareUrl)){
                    showShare();
                }
                break;
        }
    }



    private ShareAction shareAction;
    /**
     * Opens a bottom share board listing five platforms. The chosen platform comes back through
     * onclick because this activity is the board's click callback.
     */
    private void showShare() {
       config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);

        config.setCancelButtonVisibility(true);
        shareAction = new ShareAction(mActivity)
                .withText(getString(R.string.app_name));
        shareAction.setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA);
        shareAction.setShareboardclickCallback(this);
        shareAction.open(config);
    }

    private ShareBoardConfig config;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        UMImage image = new UMImage(this, R.drawable.logo_share);
        UMWeb  mUMWeb = new UMWeb(shareUrl);
        mUMWeb.setTitle("我的“示例应用”打卡日志");
        mUMWeb.setThumb(image);
        mUMWeb.setDescription( "坚持快乐打卡");
        ShareAction shareAction = new ShareAction(this)
                .setPlatform(share_media)
                .withMedia(mUMWeb)
                .withText("坚持快乐打卡")
                .setCallback(umShareListener);

        shareAction.share();
    }

}
