/*
 * Base class for fragments that ties shared page behaviour to the fragment lifecycle. onAttach
 * keeps the host activity. onCreate registers a receiver for whatever actions filterActions
 * returns and passes each broadcast to onReceive. onResume and onPause report page start and end
 * to Umeng analytics under MainScreen, and onDestroy unregisters the receiver and closes any
 * loading dialog. Subclasses must assign view before calling findview, initBarView or
 * initLoadView, and initLoadView must run before setLoadType or setLoadOClick can affect the
 * placeholder; the paging fields are plain state that refData, initPageMaxSize and upPageMaxSize
 * reset or recompute.
 */
package android.youma.com.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ui.dialog.LodindDialog;
import android.youma.com.util.AllCode;
import android.youma.com.util.ToastUtils;
import android.youma.youmalible.utils.AppUtil;

import com.umeng.analytics.MobclickAgent;

/**
 * 所有 Fragment 的父类
 * <p>
 * 子类在 onCreateView 里把布局赋给 view（findview 在 view 里找控件），并设置页面名 MainScreen（友盟页面统计用）；
 * 一般在 onActivityCreated 里调用 initFragmentView()、initData()。
 * filterActions() 返回的广播在 onCreate 注册，收到后交给 onReceive()，onDestroy 注销。
 * 缺省页、分页字段、加载对话框和提示与 BaseActivity 相同。
 */
public class BaseFragment extends Fragment {

    /**
     * Set in onAttach, which runs before onCreate, so registerBroadCast and every helper here can
     * use it as the context; the cast fails if the host context is not an Activity.
     */
    protected Activity mActivity;

    /**
     * 子类 onCreateView 里填充的布局
     */
    protected View view;

    /**
     * 页面名称，友盟页面统计用
     */
    protected String MainScreen = getClass().getSimpleName();

    /**
     * 缺省页：1 加载中，2 无网络，3 加载失败，4 隐藏（数据已显示），10 无数据
     */
    protected View no_data_view;
    /**
     * Child views of no_data_view found by initLoadView; each may be null if the placeholder
     * layout lacks it, and setLoadType checks each one before use.
     */
    private ImageView no_data_img;
    private TextView no_data_text;
    private ProgressBar no_data_progress;
    /**
     * 最近一次 setLoadType 的状态，布局重建后用来恢复缺省页
     */
    protected int loadtype = 0;
    /**
     * 没有数据
     */
    protected boolean nodata = false;
    /**
     * 缺省页正在加载时为 true，用来挡住重复点击
     */
    protected boolean isclick = false;

    /**
     * 分页：当前页（从 1 开始）、每页条数、总页数、总条数
     */
    protected int page_indx = 1;
    protected int page_size = 10;
    protected int page_size_max = 1;
    protected int total = 0;
    /**
     * 已到最后一页
     */
    protected boolean ismax = false;
    /**
     * 列表是否已经显示
     */
    protected boolean xviewshow = false;
    /**
     * isR 下拉刷新中，isL 加载更多中
     */
    protected boolean isR = false;
    protected boolean isL = false;

    /**
     * At most one dialog is held at a time: showLoad replaces it and dismissload clears it.
     */
    private LodindDialog lodindDialog;

    /**
     * Non-null only from a registration with at least one action until onDestroy.
     */
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens here rather than after the layout exists, so filterActions must not
        // depend on view; mActivity is already set because onAttach came first.
        registerBroadCast();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(MainScreen);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(MainScreen);
    }

    @Override
    public void onDestroy() {
        // Unregisters through the same activity that registered; the null check covers fragments
        // whose filterActions returned null or an empty array.
        if (mBroadcastReceiver != null) {
            mActivity.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        // Closing the dialog here keeps it from staying on screen after the fragment is gone.
        dismissload();
        super.onDestroy();
    }

    /**
     * 初始化控件，子类重写
     */
    protected void initFragmentView() {
    }

    /**
     * 加载数据，子类重写
     */
    public void initData() {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findview(int id) {
        // The cast is unchecked: asking for the wrong view type throws ClassCastException where
        // the result is assigned, and a null view field throws before the lookup.
        return (T) view.findViewById(id);
    }

    /**
     * 沉浸式状态栏：状态栏占位（id 为 app_page_title_bar）的高度设为状态栏高度
     */
    public void initBarView() {
        // Only on KitKat and later, where BaseFragmentActivity makes the status bar translucent so
        // content draws under it; on older versions the bar view keeps its layout height and
        // visibility.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View title_view = findview(R.id.app_page_title_bar);
            if (title_view != null) {
                title_view.getLayoutParams().height = AppUtil.getStatusBarHeight(mActivity);
                title_view.setVisibility(View.VISIBLE);
            }
        }
    }

    //---------------------------------广播---------------------------------

    /**
     * 需要接收的广播，子类重写
     */
    public String[] filterActions() {
        return null;
    }

    /**
     * 收到 filterActions() 里的广播
     */
    public void onReceive(Context context, Intent intent) {
    }

    private void registerBroadCast() {
        String[] actions = filterActions();
        // With no actions no receiver is created, so onReceive is never called and onDestroy has
        // nothing to unregister.
        if (actions == null || actions.length == 0) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // The anonymous receiver only forwards to this fragment's onReceive, so subclasses
        // override a plain method instead of building receivers.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BaseFragment.this.onReceive(context, intent);
            }
        };
        // Registered on the activity's context without a handler, so onReceive runs on the main
        // thread.
        mActivity.registerReceiver(mBroadcastReceiver, filter);
    }

    //---------------------------------缺省页---------------------------------

    /**
     * 找到布局里的缺省页（id 为 no_data_view）
     */
    public void initLoadView() {
        no_data_view = findview(R.id.no_data_view);
        // Layouts without the placeholder leave no_data_view null, which makes setLoadType and
        // setLoadOClick do nothing beyond recording state.
        if (no_data_view != null) {
            no_data_img = (ImageView) no_data_view.findViewById(R.id.no_data_img);
            no_data_text = (TextView) no_data_view.findViewById(R.id.no_data_text);
            no_data_progress = (ProgressBar) no_data_view.findViewById(R.id.no_data_progress);
        }
    }

    /**
     * 缺省页点击（重新加载）
     */
    public void setLoadOClick(View.OnClickListener listener) {
        if (no_data_view != null) {
            no_data_view.setOnClickListener(listener);
        }
    }

    /**
     * 切换缺省页状态：1 加载中，2 无网络，3 加载失败，4 隐藏，10 无数据
     */
    public void setLoadType(int type) {
        loadtype = type;
        // isclick is true only while the loading state is set: setLoadType(LOADING_TYPE_LOAD) sets
        // it and any other type clears it.
        isclick = type == AllCode.LOADING_TYPE_LOAD;
        // loadtype and isclick are recorded before this check so the state is kept even when the
        // placeholder has not been found.
        if (no_data_view == null) {
            return;
        }
        // The hidden state returns early and leaves the icon, text and progress bar as they were.
        if (type == AllCode.LOADING_TYPE_SUSSIC) {
            no_data_view.setVisibility(View.GONE);
            return;
        }
        no_data_view.setVisibility(View.VISIBLE);
        if (no_data_progress != null) {
            // Progress bar and icon are shown one at a time: loading shows only the spinner, every
            // other state only the icon.
            no_data_progress.setVisibility(type == AllCode.LOADING_TYPE_LOAD ? View.VISIBLE : View.GONE);
        }
        if (no_data_img != null) {
            // The same drawable is used for every non-loading state; only the text differs.
            no_data_img.setImageResource(R.drawable.ic_no_data2);
            no_data_img.setVisibility(type == AllCode.LOADING_TYPE_LOAD ? View.GONE : View.VISIBLE);
        }
        if (no_data_text != null) {
            switch (type) {
                case AllCode.LOADING_TYPE_LOAD:
                    no_data_text.setText("加载中...");
                    break;
                case AllCode.LOADING_TYPE_NONETWORK:
                    no_data_text.setText("没有网络哦，点击重试");
                    break;
                case AllCode.LOADING_TYPE_LOADERR:
                    no_data_text.setText("加载失败，点击重试");
                    break;
                case AllCode.LOADING_TYPE_NODATA:
                    no_data_text.setText("暂无数据");
                    break;
                // An unlisted type shows the placeholder but keeps whatever text was set before.
                default:
                    break;
            }
        }
    }

    //---------------------------------分页---------------------------------

    /**
     * 下拉刷新前调用：回到第一页，total 清零让返回数据按第一页处理
     */
    public void refData() {
        // Paging goes back to page one and ismax is cleared so loading more is allowed again.
        page_indx = 1;
        total = 0;
        ismax = false;
        isR = true;
    }

    /**
     * 恢复页面数：只有一页
     */
    public void initPageMaxSize() {
        page_indx = 1;
        page_size_max = 1;
    }

    /**
     * 按 total 重新计算总页数（向上取整）
     */
    public void upPageMaxSize() {
        // Ceiling division of total by page_size: total 25 with page_size 10 gives 2, plus 1 for
        // the remainder, so 3 pages; total 0 gives 0, raised to 1 so there is always at least one
        // page. page_size must stay above zero.
        page_size_max = total / page_size;
        if (total % page_size != 0) {
            page_size_max++;
        }
        if (page_size_max == 0) {
            page_size_max = 1;
        }
    }

    //---------------------------------加载对话框---------------------------------

    public void showLoad(String load_text) {
        // Any earlier dialog is closed first so its reference is not overwritten while it is still
        // showing.
        dismissload();
        lodindDialog = new LodindDialog(mActivity, load_text);
        lodindDialog.showDialog();
    }

    public void dismissload() {
        if (lodindDialog != null) {
            if (lodindDialog.isShowing()) {
                lodindDialog.dismiss();
            }
            // The reference is dropped even if the dialog was already hidden, so the next showLoad
            // builds a new one.
            lodindDialog = null;
        }
    }

    //---------------------------------跳转---------------------------------

    public void starNexActivty(Class<?> cls) {
        // Starts cls from the host activity with no extras or flags.
        startActivity(new Intent(mActivity, cls));
    }

    //---------------------------------提示---------------------------------

    public void shortToast(String text) {
        // Every toast helper below goes through this with a fixed message.
        ToastUtils.showToast(mActivity, text);
    }

    public void ShowNoNetWortToast() {
        shortToast("没有网络哦，请打开网络后重试");
    }

    public void ShowTimeOutToast() {
        shortToast("网络请求超时，请稍后重试");
    }

    public void ShowEreToast() {
        shortToast("数据加载失败，请稍后重试");
    }

    public void ShowSERToast() {
        shortToast("服务器开小差了，请稍后重试");
    }

    public void ShowFailurToast() {
        shortToast("网络连接失败，请稍后重试");
    }
}
