/*
 * Runs the track screen, a pager holding one exercise page, or two for role 1, under a tab
 * indicator or a plain title. Title and sign buttons open other screens, and the right button
 * depends on the role. After the views are set up, getDefaultRail fetches the school rail, hands
 * it to the second page and registers it as a polygon geofence with the AMap GeoFenceClient. The
 * fragments list, movenFenceBean and the fence client are shared by the view setup, the network
 * callback, the tab clicks and the broadcast handler, which rebuilds the pager or refetches the
 * rail.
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseFragment;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.MovenFenceBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.ui.activity.CaptureActivity;
import android.youma.com.ui.activity.sign.SignStateActivity;
import android.youma.com.ui.activity.track.AttendanceForStudentActivity;
import android.youma.com.ui.activity.track.AttendanceForTeacherActivity;
import android.youma.com.ui.activity.track.ExcriseAreaActivity;
import android.youma.com.ui.fragment.track.ExerciseExtracurricularFragment;
import android.youma.com.ui.fragment.track.ExerciseFreedomFragment;
import android.youma.com.util.MyConfig;
import android.youma.com.widget.MyViewPager;
import android.youma.youmalible.utils.DataFactory;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;
import android.youma.youmalible.widget.ScaleTransitionPagerTitleView;

import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.amap.api.fence.GeoFenceListener;
import com.amap.api.location.DPoint;
import com.amap.api.maps.model.LatLng;
import com.facebook.drawee.view.SimpleDraweeView;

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

public class TrackFragment2 extends BaseFragment implements View.OnClickListener, GeoFenceListener {
    public static final String TAG = "TrackFragment2";
    private ImageView ivTitleLeft;
    private ImageView ivTitleRight;
    private TextView tvTitle;

    private MagicIndicator magicIndicator;
    private List<Fragment> fragments;
    private MyViewPager viewPager;

    private SimpleDraweeView sdSign;
    /**
     * Position of the last selected page, written by the page-change listener.
     */
    private int index = 0;
    /**
     * Last rail returned by the server; while it is null, a tab click opens the area screen
     * instead of switching pages.
     */
    private MovenFenceBean movenFenceBean;
    private GeoFenceClient mGeoFenceClient;

    /**
     * Static tab titles, always two, used by the navigator even when only one page exists.
     */
    private static List<String> mTitleDataList = new ArrayList<>();

    static {
        mTitleDataList.add("自由锻炼");
        mTitleDataList.add("课外锻炼");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_track, container, false);
        MainScreen = "轨迹";
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBarView();
        // findview and initBarView come from BaseFragment, so the title bar must be initialised
        // before these lookups.
        ivTitleLeft = (ImageView) findview(R.id.left_img_view);
        ivTitleRight = (ImageView) findview(R.id.right_img_view);
        tvTitle = (TextView) findview(R.id.title_name_view);

        magicIndicator = (MagicIndicator) findview(R.id.magic_indicator);
        viewPager = (MyViewPager) findview(R.id.viewpager);
        sdSign = (SimpleDraweeView) findview(R.id.sd_sign);

        // Role 0 hides the right button, and onClick has no target for it in that case anyway.
        if (MyConfig.getInstance().getRole() == 0) {//如果没有角色，不要签到查询
            ivTitleRight.setVisibility(View.GONE);
        }

        ivTitleLeft.setOnClickListener(this);
        ivTitleRight.setOnClickListener(this);
        sdSign.setOnClickListener(this);

        // The first page always exists; the second is added only for role 1, so fragments.get(1)
        // elsewhere is always guarded by a size check.
        fragments = new ArrayList<>();
        fragments.add(new ExerciseFreedomFragment());

        if (MyConfig.getInstance().getRole() == 1) {//0未分配 1学生 2老师
            magicIndicator.setVisibility(View.VISIBLE);
            tvTitle.setVisibility(View.GONE);
            fragments.add(new ExerciseExtracurricularFragment());
        } else {
            magicIndicator.setVisibility(View.GONE);
            tvTitle.setVisibility(View.VISIBLE);
        }

        ImagePipelineConfigUtils.setImgForGif(sdSign, ImagePipelineConfigUtils.getUriForID(R.drawable.ic_my_sign, mActivity));//动画
        viewPager.setScanScroll(false);
        // The adapter reads the live fragments list, but the pager only sees a new page after a
        // fresh adapter is set, as onReceive does.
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
        // MagicIndicator is not bound to the pager itself, so the listener registered here
        // forwards every scroll event to it.
        setViewPagerLister();

        // The client must exist before getDefaultRail runs, because the response callback skips
        // fence creation when it is null.
        mGeoFenceClient = new GeoFenceClient(mActivity);
        // Fence events fire on leaving, entering and staying inside the fence.
        mGeoFenceClient.setActivateAction(GeoFenceClient.GEOFENCE_OUT | GeoFenceClient.GEOFENCE_IN | GeoFenceClient.GEOFENCE_STAYED);
        mGeoFenceClient.setGeoFenceListener(this);
        mGeoFenceClient.createPendingIntent("com.location.apis.geofencedemo.broadcast");

        getDefaultRail();//获取学校轨迹查
    }

    //初始化MagicIndicator
    private void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The null check is defensive; the static list is filled once in the class
                // initializer.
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
                        // Tab switching is refused while the user's stored record reports
                        // start-study "0".
                        if ("0".equals(SqlHelper.getNewUserBen(MyApplication.getInstances().getUserid()).getStartStudy())) {
                            shortToast("学期未开始");
                            return;
                        }
                        if (movenFenceBean == null) {
                            starNexActivty(ExcriseAreaActivity.class);
                            return;
                        }
                        // With a single page, a click that gets past the checks above does
                        // nothing.
                        if (fragments.size() > 1) {
                            ExerciseExtracurricularFragment exerciseFreedomFragment = (ExerciseExtracurricularFragment) fragments.get(1);
                            // Switching to the second page is allowed only when that page reports
                            // a task, so the first tab is blocked too in that case.
                            if (exerciseFreedomFragment.isHasTask()) {
                                viewPager.setCurrentItem(index);
                            } else {
                                shortToast("运动任务不存在");
                            }
                        }
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // Line width is a sixth of the stored width value with integer division, e.g. 1080
                // / 3 = 360, / 2 = 180.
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
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                // Written on every selection, including programmatic setCurrentItem(0) calls from
                // onReceive.
                index = position;//记录顺序
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img_view:
                starNexActivty(CaptureActivity.class);
                break;
            case R.id.right_img_view:
                // Role 1 opens the student attendance screen and role 2 the teacher one; any other
                // role makes this click a no-op.
                if (1 == MyConfig.getInstance().getRole()) {//0未分配 1学生 2老师
                    starNexActivty(AttendanceForStudentActivity.class);
                } else if (2 == MyConfig.getInstance().getRole()) {
                    starNexActivty(AttendanceForTeacherActivity.class);
                }
                break;
            case R.id.sd_sign:
                starNexActivty(SignStateActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Removing the fences and nulling the client also makes a rail response that arrives later
        // skip fence registration.
        if (mGeoFenceClient != null) {
            mGeoFenceClient.removeGeoFence();
            mGeoFenceClient = null;
        }
        super.onDestroy();
    }

    /**
     * Shows a loading dialog and fetches the default rail; both the response and the failure path
     * dismiss it, so it cannot stay on screen.
     */
    private void getDefaultRail() {
        showLoad("加载中...");
        APIServiceImp.getDefaultRail(new Callback<ResponseT<MovenFenceBean>>() {
            @Override
            public void onResponse(Call<ResponseT<MovenFenceBean>> call, Response<ResponseT<MovenFenceBean>> response) {
                // An HTTP success with a body that reports failure leaves movenFenceBean unchanged
                // and only dismisses the loader.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    movenFenceBean = response.body().getData();
                    if (movenFenceBean != null) {
                        // The second page gets the rail only if it exists and the rail has a
                        // non-empty railInfo string.
                        if (fragments.size() > 1 && !TextUtils.isEmpty(movenFenceBean.getRailInfo())) {
                            ExerciseExtracurricularFragment exerciseFreedomFragment = (ExerciseExtracurricularFragment) fragments.get(1);
                            exerciseFreedomFragment.setMovenFenceBean(movenFenceBean);
                        }
                        if (!TextUtils.isEmpty(movenFenceBean.getRailInfo())) {
                            // railInfo is a JSON array of coordinate pairs, parsed into one inner
                            // list per vertex; an empty result registers no fence.
                            List<List<Double>> listdouble = DataFactory.getArrayListFromJson(movenFenceBean.getRailInfo());
                            if (listdouble != null) {
                                if (listdouble.size() > 0 && mGeoFenceClient != null) {
                                    List<DPoint> s1 = new ArrayList<>();
                                    for (List<Double> doubles : listdouble) {
                                        //高德地图需要 lon lat 的参数将他们颠倒
                                        DPoint dPoint = new DPoint(doubles.get(1), doubles.get(0));
                                        s1.add(dPoint);
                                    }

                                    // Existing fences are cleared first, so repeated fetches from
                                    // broadcasts leave only the newest rail registered.
                                    mGeoFenceClient.removeGeoFence();
                                    // The custom id joins "my" with the rail id, e.g. rail id 5
                                    // gives "my5".
                                    mGeoFenceClient.addGeoFence(s1, "my" + movenFenceBean.getRailId());
                                }
                            }
                        }
                    }
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponseT<MovenFenceBean>> call, Throwable t) {
                dismissload();
            }
        });
    }

    @Override
    public void onGeoFenceCreateFinished(List<GeoFence> geoFenceList, int errorCode, String customId) {
        // Error code 0 means the fence was created; the outline is then read from the first
        // fence's first point list.
        if (errorCode == 0) {
            GeoFence fence = geoFenceList.get(0);
            List<LatLng> latLngs = new ArrayList<>();
            List<DPoint> points = fence.getPointList().get(0);
            for (DPoint dPoint : points) {
                LatLng latLng = new LatLng(dPoint.getLatitude(), dPoint.getLongitude());
                latLngs.add(latLng);
            }
        }
    }

    @Override
    public String[] filterActions() {
        // Lists the three broadcast actions that onReceive below handles.
        return new String[]{"ACTION_JION_SCHOOL_TEAM", "ACTION_QUITE_SCHOOL_TEAM", "ACTION_CHOOSE_AREA"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String act = intent.getAction();
        switch (act) {
            case "ACTION_JION_SCHOOL_TEAM":
                // Joining a team always shows the attendance button, whatever the role.
                ivTitleRight.setVisibility(View.VISIBLE);
                if (MyConfig.getInstance().getRole() == 1) {//0未分配 1学生 2老师
                    magicIndicator.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.GONE);
                    // The size guard keeps repeated join broadcasts from adding a second
                    // extracurricular page.
                    if (fragments.size() < 2) {
                        fragments.add(new ExerciseExtracurricularFragment());
                    }
                    // A new adapter is set so the pager picks up the page that may just have been
                    // added.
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

                    // Refetches the rail so the newly added page receives it and the fence is
                    // registered again.
                    getDefaultRail();
                } else {
                    // For any role other than 1, the pager returns to the first page and the plain
                    // title replaces the tabs.
                    viewPager.setCurrentItem(0);
                    magicIndicator.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);
                }
                break;
            case "ACTION_QUITE_SCHOOL_TEAM":
                // The second page stays in the list and adapter; only the tabs are hidden and the
                // pager reset to the first page.
                magicIndicator.setVisibility(View.GONE);
                tvTitle.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(0);
                ivTitleRight.setVisibility(View.GONE);
                break;
            case "ACTION_CHOOSE_AREA":
                // Choosing an area refetches the rail, which replaces the registered fence and
                // updates movenFenceBean.
                getDefaultRail();
                break;
            default:
                break;
        }
    }
}
