/*
 * Shows a step-count ranking in two swipeable pages, each a StepCountRankFragment, with two header
 * tabs above them. Tab taps and page swipes both go through onClick, which keeps curIndex, the tab
 * selection and colours, and the pager's current page in step. The "more" popup sends its choice
 * to myOnItemLister, which either shares the current page's ranking bean, opens
 * StepTargetSettingActivity for a result, or uploads a flipped visibility flag. A returned target
 * is saved in MyConfig and broadcast. isOpen is set after a successful upload and whenever an
 * ACTION_STEP_OPEN broadcast arrives.
 */
package android.youma.com.ui.activity.track;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.StepCountRankBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.ui.fragment.track.StepCountRankFragment;
import android.youma.com.ui.pop.TrackStepRankTitleMorePopuWindow;
import android.youma.com.util.ConvertToUtils;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.lister.MyOnItemLister;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StepCountRankingActivity extends BaseActivity implements View.OnClickListener, MyOnItemLister {
    private TextView tvMore;                        // 显示更多
    private TextView tvNear;
    private TextView tvFollow;
    private ViewPager viewPager;
    private MagicIndicator magicIndicator;
    private List<Fragment> fragments;
    /**
     * 0 means the tv_near page and 1 the tv_follow page. It changes through tab taps and page swipes.
     */
    private int curIndex = 0;                       // 当前是那个
    /**
     * Built on the first tap on the more button and reused after that, with this activity as its
     * item listener.
     */
    private TrackStepRankTitleMorePopuWindow mTrackStepRankTitleMorePopuWindow; // 更多弹窗
    /**
     * Starts true. It is changed only by a successful upload in upUser and by the ACTION_STEP_OPEN
     * broadcast, and it is handed to the popup each time the popup opens.
     */
    private boolean isOpen = true;   // 是是否可见
    /*-------------------------------------------------View---------------------------------------------------------*/

    protected void setContentView() {
        setContentView(R.layout.activity_step_count_rank2);
    }

    protected void initView() {
        setLeftButOnClickLister(this);
        setRightButOnClickLister(this);
        magicIndicator = (MagicIndicator) findview(R.id.magic_indicator);
        viewPager = (ViewPager) findview(R.id.viewpager);
        tvMore = (TextView) findview(R.id.right_text_view);
        tvNear = (TextView) findview(R.id.tv_near);
        tvFollow = (TextView) findview(R.id.tv_follow);
        // The near tab starts selected to match curIndex 0 and the pager's first page.
        tvNear.setSelected(true);
        tvNear.setOnClickListener(this);
        tvFollow.setOnClickListener(this);
        tvMore.setOnClickListener(this);
        fragments = new ArrayList<>();
        // List order sets page order: index 0 is the near page and index 1 the follow page,
        // matching curIndex.
        fragments.add(new StepCountRankFragment().createInstance(2));
        fragments.add(new StepCountRankFragment().createInstance(1));
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The fragment manager may hand back a fragment it already holds instead of
                // calling getItem, for example after the activity is recreated. Storing it keeps
                // fragments.get(curIndex) pointing at the attached instance that SHARE reads.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe reuses the tab click path. When a tab tap moves the pager, this listener
                // runs again, but curIndex already matches, so the second onClick changes nothing.
                onClick(position == 0 ? tvNear : tvFollow);
            }
        });
    }

    /*-------------------------------------------------Dater---------------------------------------------------------*/

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_text_view:
                if (mTrackStepRankTitleMorePopuWindow == null) {
                    mTrackStepRankTitleMorePopuWindow = new TrackStepRankTitleMorePopuWindow(mActivity, this);
                }
                // The last argument tells the popup whether the near page (curIndex 0) is the one
                // showing.
                mTrackStepRankTitleMorePopuWindow.showPopWin(tvMore, isOpen, curIndex == 0 ? true : false);
                break;
            case R.id.tv_near:
                // Guarded so that a tap on the already selected tab, or the re-entry from
                // onPageSelected, does nothing.
                if (curIndex == 1) {
                    curIndex = 0;
                    tvNear.setSelected(true);
                    tvFollow.setSelected(false);
                    tvNear.setTextColor(getResources().getColor(R.color.match_state_text_normal));
                    tvFollow.setTextColor(getResources().getColor(R.color.white));
                    viewPager.setCurrentItem(curIndex);
                }
                break;
            case R.id.tv_follow:
                if (curIndex == 0) {
                    curIndex = 1;
                    tvNear.setSelected(false);
                    tvFollow.setSelected(true);
                    tvNear.setTextColor(getResources().getColor(R.color.white));
                    tvFollow.setTextColor(getResources().getColor(R.color.match_state_text_normal));
                    viewPager.setCurrentItem(curIndex);
                }
                break;
        }
    }

    @Override
    public void myOnItemLister(int position) {
        // Popup positions: SHARE shares the current page's ranking, TARGET opens target setting
        // with request code 0, and OPEN toggles visibility.
        switch (position) {
            case TrackStepRankTitleMorePopuWindow.SHARE:
                // Both pages are built as StepCountRankFragment, so the cast holds for either
                // index. If the page has no bean yet, nothing opens.
                StepCountRankFragment stepCountRankFragment = (StepCountRankFragment) fragments.get(curIndex);
                StepCountRankBean stepCountRankBean = stepCountRankFragment.getStepCountRankBean();
                if (stepCountRankBean != null) {
                    Intent intent = new Intent(this, StepCountRankShareActivity.class);
                    intent.putExtra("BEAN", stepCountRankBean);
                    starActivity(intent);
                }
                break;
            case TrackStepRankTitleMorePopuWindow.TARGET:
                Intent intent = new Intent(mActivity, StepTargetSettingActivity.class);
                // Request code 0 is the only case onActivityResult handles.
                startActivityForResult(intent, 0);
                break;
            case TrackStepRankTitleMorePopuWindow.OPEN:                 // 显示个人
                // Flipped only once the upload succeeds. The success broadcast in upUser reads
                // the new value.
                upUser(isOpen == false ? 1 : 0);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so the stored target stays as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // The setting screen returns its target as text under TARGET_STEP, so it is
                    // converted to an int before it is saved and broadcast.
                    int targetStep = ConvertToUtils.toInt(data.getStringExtra("TARGET_STEP"));
                    // 保存
                    MyConfig.getInstance().setStepTarget(targetStep);
                    // 通知widget 改变
                    Intent intent = new Intent("ACTION_STEP_TARGET");
                    intent.putExtra("TARGET_STEP", targetStep);
                    sendBroadcast(intent);
                    break;
            }
        }
    }

    /**
     * 上传用户数据
     */
    private void upUser(final int open) {
        // Only the eighth argument is filled, carrying open as "0" or "1". All other fields are
        // passed as null.
        APIServiceImp.updateBaseInfo(null, null, null, null, null, null,
                null, open + "", new Callback<ResponsBase>() {

                    @Override
                    public void onResponse(Call<ResponsBase> call,
                                           Response<ResponsBase> response) {
                        dismissload();
                        try {
                            // A missing body throws here. The catch below prints it and shows the
                            // error toast instead of letting it escape.
                            if (response.body().isSuccess()) {
                                shortToast("修改成功");
                                // Example: isOpen true sends 0, so a success sets isOpen to false
                                // and broadcasts STEP_OPEN 0.
                                isOpen = open == 1;
                                Intent intent = new Intent("ACTION_UP_UERDATA");
                                intent.putExtra("STEP_OPEN", isOpen == false ? 0 : 1);
                                sendBroadcast(intent);
                            } else {
                                shortToast(response.body().getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ShowEreToast();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponsBase> call, Throwable t) {
                        t.printStackTrace();
                        // On a network failure isOpen is left unchanged, so the next toggle asks
                        // for the same flip again.
                        ShowTimeOutToast();
                        dismissload();
                    }
                });
    }


    @Override
    public String[] filterActions() {
        // The single action listed here is the single case onReceive handles.
        return new String[]{"ACTION_STEP_OPEN"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        switch (intent.getAction()) {
            case "ACTION_STEP_OPEN":
                // A broadcast without STEP_OPEN counts as 1, so isOpen becomes true.
                isOpen = intent.getIntExtra("STEP_OPEN", 1) == 1 ? true : false;
                break;

        }
    }
}
