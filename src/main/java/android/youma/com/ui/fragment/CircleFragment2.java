/*
 * The circle tab fragment: a ViewPager with a hot-posts page and a friends-circle page, kept in
 * step with a MagicIndicator tab strip through a page-change listener. Page switches call
 * onHiddenChanged on the outgoing and incoming child so each knows when it is visible, and the
 * parent's own hidden state is forwarded to whichever child is current. Title buttons open the
 * add-friend and search screens, and a publish button shows a popup whose photo and video choices
 * come back to this fragment's onClick, with the video option gated on user rank.
 */
package android.youma.com.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.youma.com.R;
import android.youma.com.app.BaseFragment;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.NewUserBen;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.circle.CircleSearchActivity;
import android.youma.com.ui.activity.circle.ReleaseCircleActivity;
import android.youma.com.ui.activity.circle.ReleaseCircleVideoActivity;
import android.youma.com.ui.activity.user.AddFriendActivity;
import android.youma.com.ui.fragment.circle.CircleHotFragment;
import android.youma.com.ui.fragment.circle.FriendsCircleDynamicFragment;
import android.youma.com.ui.pop.PublishDynamicPopuWindow;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.MyConfig;
import android.youma.com.widget.MyViewPager;
import android.youma.youmalible.widget.ScaleTransitionPagerTitleView;

import com.umeng.analytics.MobclickAgent;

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

public class CircleFragment2 extends BaseFragment implements View.OnClickListener {
    public static final String TAG = "CircleFragment2";
    /**
     * 顶部title
     */
    private ImageView ivTitleLeft;
    private ImageView ivTitleRight;
    private MagicIndicator magicIndicator;
    private MyViewPager viewPager;
    private ImageView ivPublishDynamic;

    /**
     * Page most recently selected, set from onPageSelected.
     */
    private int index = 0;
    /**
     * Page that was last told it is visible; compared with index so each change notifies only
     * once.
     */
    private int currentIndex = 0;

    /**
     * viewpager
     */
    private List<Fragment> fragments;
    private PublishDynamicPopuWindow mPublishDynamicPopuWindow;

    /**
     * tab Title
     */
    private static List<String> mTitleDataList = new ArrayList<>();

    static {
        mTitleDataList.add("热门");
        mTitleDataList.add("好友圈");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_circle, container, false);
        MainScreen = "轨迹";
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBarView();
        ivTitleLeft = (ImageView) findview(R.id.left_img_view);
        ivTitleRight = (ImageView) findview(R.id.right_img_view);
        magicIndicator = (MagicIndicator) findview(R.id.magic_indicator);
        viewPager = (MyViewPager) findview(R.id.viewpager);
        ivPublishDynamic = (ImageView) findview(R.id.iv_publish_dynamic);
        ivTitleLeft.setOnClickListener(this);
        ivTitleRight.setOnClickListener(this);
        ivPublishDynamic.setOnClickListener(this);

        // The adapter returns these same instances rather than creating new ones, which is what
        // lets PagerSelectCheck and onHiddenChanged reach the live child fragments by position.
        fragments = new ArrayList<>();
        fragments.add(new CircleHotFragment());
        fragments.add(new FriendsCircleDynamicFragment());
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });

        initMagicIndicator();
        setViewPagerLister();

    }

    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the two titles across the strip's full width instead of letting it
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleDataList.get(index));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(mActivity, R.color.title_tab_normal_color));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(mActivity, R.color.motion_title_tab_selected_color));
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
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Fixed-width line: the value from getWi_w divided by 3 then by 2, so 1080 gives
                // 360 and then 180.
                indicator.setLineWidth(MyConfig.getInstance().getWi_w() / 3 / 2);
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(ContextCompat.getColor(mActivity, R.color.motion_title_tab_selected_color));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
    }


    private void setViewPagerLister() {
        // Forwards all three pager callbacks to the indicator so the tab underline follows swipes
        // as well as title taps.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);

            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                index = position;
                PagerSelectCheck();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);

            }
        });


    }

    /**
     * On a move from page 0 to 1, page 0 gets onHiddenChanged(true), page 1 gets false, and
     * currentIndex becomes 1; reselecting the same page does nothing.
     */
    private void PagerSelectCheck() {
        if (currentIndex != index) {
            //通知fragment更新状态
            fragments.get(currentIndex).onHiddenChanged(true);
            fragments.get(index).onHiddenChanged(false);
            currentIndex = index;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_view:
                MobclickAgent.onEvent(mActivity, "CircleAddFriend");
                starNexActivty(AddFriendActivity.class);
                break;
            case R.id.right_img_view:
                starNexActivty(CircleSearchActivity.class);
                break;
            case R.id.iv_publish_dynamic:
                // The popup is built once, on first tap, with this fragment as its click listener
                // and then reused.
                if (mPublishDynamicPopuWindow == null) {
                    mPublishDynamicPopuWindow = new PublishDynamicPopuWindow(mActivity, this);
                }
                mPublishDynamicPopuWindow.showPopWin(mActivity);
                break;
            // fl_video and fl_photo are not wired on this fragment's own views; they are handled
            // here because this fragment is the listener passed to PublishDynamicPopuWindow, which
            // was created in the iv_publish_dynamic case.
            case R.id.fl_video:
                NewUserBen user = SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid());
                // A converted rank below 2 shows a toast and returns early, leaving the popup open
                // and not starting the video screen.
                if (ConvertToUtils.toInt(user.getRank(), 1) < 2) {
                    shortToast("达到LV2级才能发布视频哟~");
                    return;
                }
                Intent go_releasce_video_intent = new Intent(mActivity, ReleaseCircleVideoActivity.class);
                startActivity(go_releasce_video_intent);
                mPublishDynamicPopuWindow.dismiss();
                break;
            case R.id.fl_photo:
                Intent go_releasce_intent = new Intent(mActivity, ReleaseCircleActivity.class);
                startActivity(go_releasce_intent);
                mPublishDynamicPopuWindow.dismiss();

                break;

        }
    }

    @Override
    public String[] filterActions() {
        // The one action name that onReceive matches below.
        String[] filterStrings = {
                "ACTION_PUBLISH_DYNAMIC",
        };
        return filterStrings;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "ACTION_PUBLISH_DYNAMIC":

                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Forwards the parent's visibility to the currently selected child only; fragments is null
        // before onViewCreated, and any exception from the child is caught and printed.
        super.onHiddenChanged(hidden);
        try {
            if (fragments != null) {
                fragments.get(index).onHiddenChanged(hidden);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
