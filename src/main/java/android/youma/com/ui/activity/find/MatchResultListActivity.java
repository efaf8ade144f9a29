/*
 * Shows the ranking lists of one match as swipeable pages, one page per match group, with a
 * scrollable tab strip above them, and lets the user share a screenshot of the screen. initView
 * reads the match id from the intent, forwards the pager's scroll events to the indicator and
 * starts loadMatchGroup. Its callback fills mList and calls anaData, which builds titles and
 * fragments side by side, sets the pager adapter and then builds the indicator. The share button
 * shows a share panel, captures llRoot into bitmap after a delay and opens the share board; the
 * platform picked there receives that same bitmap through onclick.
 */
package android.youma.com.ui.activity.find;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MatchGoupListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseD;
import android.youma.com.ui.fragment.find.MatchResultListBaseFragment;
import android.youma.com.util.CommonUtils;
import android.youma.com.util.ShareMatchResult;
import android.youma.com.widget.MyViewPager;
import android.youma.youmalible.widget.ScaleTransitionPagerTitleView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchResultListActivity extends BaseActivity implements View.OnClickListener,ShareBoardlistener {

    private MagicIndicator magicIndicator;
    private MyViewPager viewPager;
    private CommonNavigatorAdapter adapter;
    /**
     * mTitleDataList and fragments are index-aligned: the title at position i labels the page at
     * position i, and anaData clears and refills both together.
     */
    private ArrayList<String> mTitleDataList = new ArrayList<>();
    private  List<Fragment>  fragments = new ArrayList<>();

    /**
     * Filled from the MATCH_ID_KEY extra in initView; if the intent has no such extra it keeps its
     * initial value. It is sent with the group request and handed to every page fragment.
     */
    private String matchId = "";
    private List<MatchGoupListBean> mList = new ArrayList<>();

    private LinearLayout llRoot,llShare;
    private ImageView ivShareLogo,ivLeft,ivRight,ivShareCode;
    private TextView tvTitle,tvShareTitle,tvShareContent;
    private ShareBoardConfig config;
    private ShareAction shareAction;
    /**
     * Set by the delayed capture in the share branch of onClick and read later by onclick, so a
     * platform share only has an image once that capture has run.
     */
    private Bitmap bitmap;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_match_result_list);
    }

    @Override
    protected void initView() {
        magicIndicator = (MagicIndicator) findview(R.id.magic_indicator);
        viewPager = (MyViewPager) findview(R.id.viewpager);
        llRoot = (LinearLayout) findViewById(R.id.ll_root);
        llShare = (LinearLayout) findViewById(R.id.ll_share);
        tvTitle = (TextView) findview(R.id.title_name_view);
        ivShareLogo = (ImageView) findview(R.id.iv_share_logo);
        ivShareCode = (ImageView) findview(R.id.iv_share_code);
        tvShareTitle = (TextView) findview(R.id.tv_share_title);
        tvShareContent = (TextView) findview(R.id.tv_share_content);
        ivLeft = (ImageView) findview(R.id.left_img_view);
        ivRight = (ImageView) findview(R.id.right_img_view);
        setTitleTextView("赛事榜单");
        setLeftButOnClickLister(this);
        setRightImgView(R.drawable.ic_match_share);
        setRightButOnClickLister(this);



        if (getIntent().hasExtra("MATCH_ID_KEY"))
            matchId = getIntent().getStringExtra("MATCH_ID_KEY");

        viewPager.setScanScroll(true);
        // Page events are passed to the MagicIndicator by hand so the tab underline and title
        // colours follow swipes; without this listener the tabs would not track the pager.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });

        // The loading dialog is dismissed in both onResponse and onFailure, so any finished
        // request closes it.
        showLoad("加载中");
        loadMatchGroup();

    }

    private void loadMatchGroup() {
        // A successful body replaces mList rather than appending to it, then anaData rebuilds
        // every page; an HTTP error or a body whose isSuccess is false only closes the dialog and
        // leaves the pager as it was.
        APIServiceImp.getMatchGroupList(matchId, new Callback<ResponseD<MatchGoupListBean>>() {
            @Override
            public void onResponse(Call<ResponseD<MatchGoupListBean>> call, Response<ResponseD<MatchGoupListBean>> response) {
                dismissload();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        mList.clear();
                        mList.addAll(response.body().getData());

                        anaData();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseD<MatchGoupListBean>> call, Throwable t) {
                dismissload();
                t.printStackTrace();
            }
        });
    }

    /**
     * Each group yields one tab title and one fragment whose arguments carry that group bean and
     * the match id. For example, three groups give three tabs and three pages in the same order as
     * the server list.
     */
    private void anaData() {
        mTitleDataList.clear();
        fragments.clear();
        for (MatchGoupListBean item : mList){
            mTitleDataList.add(item.getMatchGroupName());

            MatchResultListBaseFragment  fragment = new MatchResultListBaseFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("MATCH_GROUP_LIST_BEAN", item);
            bundle.putString("MATCH_ID_KEY", matchId);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        // The adapter reads the fragments list on every call, so its count and pages always match
        // what anaData has just built.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        // The indicator is built after the pager adapter so its title count and the page count
        // come from the same rebuilt lists.
        initMagicIndicator();
    }

    /**
     * Builds a tab strip whose titles come from mTitleDataList; getCount falls back to 0 if that
     * list is null.
     */
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setTextSize(13);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(MatchResultListActivity.this, R.color.back_lable_text_color_6));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(MatchResultListActivity.this,R.color.match_state_text_normal));
                // index is captured as final, so tapping a title always jumps the pager to that
                // title's own page.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 33 dp width set below instead of
                // matching the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 33));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(ContextCompat.getColor(MatchResultListActivity.this, R.color.match_state_text_normal));
                return indicator;
            }

        };
        // With adjust mode off the tabs keep their natural widths and the strip scrolls, rather
        // than sharing the screen width equally.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(adapter);
        magicIndicator.setNavigator(commonNavigator);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view:
                // Before capture the share panel is shown and the back and share icons are hidden,
                // so the screenshot contains the panel but not the buttons. The 1000 ms delay lets
                // the layout redraw before llRoot is turned into a bitmap; afterwards the icons
                // and panel go back to their normal state and the dialog closes.
                llShare.setVisibility(View.VISIBLE);
                ivLeft.setVisibility(View.GONE);
                ivRight.setVisibility(View.GONE);
                showLoad("截图中...");
                llShare.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        bitmap  = CommonUtils.convertViewToBitmap(llRoot);
                        showShare();
                        ivLeft.setVisibility(View.VISIBLE);
                        ivRight.setVisibility(View.VISIBLE);
                        llShare.setVisibility(View.GONE);
                        dismissload();
                    }
                },1000);

                break;
        }
    }

    /**
     * Opens a bottom share board listing five platforms; because this activity is the board's
     * callback, the user's choice comes back through onclick. A new config and ShareAction are
     * created on each call.
     */
    private void showShare() {
        config = new ShareBoardConfig();
        config.setShareboardPostion(ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM);
        config.setMenuItemBackgroundShape(ShareBoardConfig.BG_SHAPE_NONE);
        config.setCancelButtonVisibility(true);
        shareAction = new ShareAction(mActivity).withText(getString(R.string.app_name));
        shareAction.setDisplayList(SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.SINA);
        shareAction.setShareboardclickCallback(this);
        shareAction.open(config);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on to the share SDK so it can finish a share that went through another
        // app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
        MobclickAgent.onEvent(mActivity,"MatchResultShare");
        new ShareMatchResult(this, bitmap, share_media).share();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the share SDK's hold on this activity when it is destroyed.
        UMShareAPI.get(this).release();
    }
}
