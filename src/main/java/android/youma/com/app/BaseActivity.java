/*
 * Base for every screen: adds the activity to MyApplication on create and removes it on destroy,
 * reports page start and end plus resume and pause to MobclickAgent under the subclass's simple
 * name, and owns the title bar, default page, paging counters and loading dialog that subclasses
 * drive. Optional views are looked up by id and each setter skips a missing one, so a layout may
 * leave out the title bar or the default page. The title views are found right after
 * setContentView, but the default page works only after the subclass calls initLoadView.
 */
package android.youma.com.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ui.dialog.LodindDialog;
import android.youma.com.util.AllCode;
import android.youma.com.util.ToastUtils;
import android.youma.youmalible.utils.AppUtil;

import com.umeng.analytics.MobclickAgent;

/**
 * 所有界面的父类
 * <p>
 * onCreate 依次调用 setContentView()、initBarView()、initView()，所以子类在 super.onCreate 返回后即可使用控件；
 * 需要在 super.onCreate 之前准备的数据（如 Intent 参数）要在调用 super 之前读好。
 * filterActions() 返回的广播 action 在 onCreate 里注册，收到后交给 onReceive()，onDestroy 时注销。
 * 另外提供：标题栏（返回键、标题、右侧图片/文字）、加载对话框、缺省页（加载中/无网络/加载失败/无数据）、分页字段和常用提示。
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate so inner classes and callbacks in subclasses can refer to the
     * activity.
     */
    protected Activity mActivity;

    /**
     * 沉浸式状态栏下，页面顶部的状态栏占位（布局中 id 为 app_page_title_bar）
     */
    protected LinearLayout title_view;

    /**
     * 标题栏（整个标题栏为 title_main_view）
     */
    protected View title_main_view;
    /**
     * Null when the layout has no view with that id; each setter below checks before use.
     */
    private View left_but_view, right_but_view;
    private ImageView left_img_view;
    private TextView left_text_view;
    private TextView title_name_view;
    protected ImageView right_img_view;
    protected TextView right_text_view;

    /**
     * 缺省页：1 加载中，2 无网络，3 加载失败，4 隐藏（数据已显示），10 无数据
     */
    protected View no_data_view;
    /**
     * Found only by initLoadView; until then they are null and setLoadType only updates isclick.
     */
    private ImageView no_data_img;
    private TextView no_data_text;
    private ProgressBar no_data_progress;
    /**
     * 缺省页正在加载时为 true，用来挡住重复点击
     */
    protected boolean isclick = false;

    /**
     * 分页：当前页（从 1 开始）、每页条数、总页数、总条数
     */
    protected int page_indx = 1;
    /**
     * Items per page; upPageMaxSize divides total by it.
     */
    protected int page_size = 10;
    /**
     * Page count; 1 until upPageMaxSize computes it from total.
     */
    protected int page_size_max = 1;
    /**
     * Total item count, set by the subclass; refData resets it to 0.
     */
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
     * At most one dialog is held; showLoad dismisses the previous one before making a new one.
     */
    private LodindDialog lodindDialog;

    /**
     * Non-null only while registered, which happens only when filterActions returns at least one
     * action.
     */
    private BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        // Added to the application's list here and removed in onDestroy, so a created activity
        // stays listed until it is destroyed.
        MyApplication.getInstances().addactivity(this);
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // With a translucent status bar the content draws beneath it; initBarView then pushes
            // the title down by sizing the placeholder.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The layout has to be set before initTitleView and initBarView look up their views, or
        // every lookup returns null.
        setContentView();
        initTitleView();
        initBarView();
        initView();
        // Registered after initView, so a broadcast cannot reach onReceive before the subclass has
        // set up its views.
        registerBroadCast();
    }

    /**
     * 设置布局
     */
    protected abstract void setContentView();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    /**
     * 状态栏占位的高度设为状态栏高度
     */
    public void initBarView() {
        // Below KitKat the placeholder keeps the height and visibility from its layout, since the
        // status bar is not translucent there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            title_view = (LinearLayout) findview(R.id.app_page_title_bar);
            if (title_view != null) {
                // Changes the existing layout params in place to the status bar height that
                // AppUtil reports.
                title_view.getLayoutParams().height = AppUtil.getStatusBarHeight(this);
                title_view.setVisibility(View.VISIBLE);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findview(int id) {
        // The cast is unchecked: asking for the wrong view type fails with ClassCastException
        // where the result is assigned, and a missing id gives null.
        return (T) findViewById(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page name is the subclass's simple name, so each screen is counted separately.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops broadcasts reaching an activity that is going away; the guard
        // covers screens that never registered.
        if (mBroadcastReceiver != null) {
            unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        // Dismisses any dialog still showing so it does not outlive the window.
        dismissload();
        MyApplication.getInstances().removeActivity(this);
        super.onDestroy();
    }

    //---------------------------------广播---------------------------------

    /**
     * 需要接收的广播，子类重写
     */
    public String[] filterActions() {
        // Returning null or an empty array means no receiver is registered.
        return null;
    }

    /**
     * 收到 filterActions() 里的广播
     */
    public void onReceive(Context context, Intent intent) {
    }

    private void registerBroadCast() {
        String[] actions = filterActions();
        if (actions == null || actions.length == 0) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        // One receiver serves all actions; each intent is passed to the activity's onReceive,
        // which subclasses override.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                BaseActivity.this.onReceive(context, intent);
            }
        };
        // From Android 13 a runtime receiver has to state whether other apps may send to it;
        // RECEIVER_NOT_EXPORTED limits it to this app's and system broadcasts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mBroadcastReceiver, filter);
        }
    }

    //---------------------------------标题栏---------------------------------

    private void initTitleView() {
        // Runs right after setContentView; an id absent from the layout leaves its field null and
        // turns the matching setter into a no-op.
        title_main_view = findview(R.id.title_main_view);
        left_but_view = findview(R.id.left_but_view);
        left_img_view = findview(R.id.left_img_view);
        left_text_view = findview(R.id.left_text_view);
        title_name_view = findview(R.id.title_name_view);
        right_but_view = findview(R.id.right_but_view);
        right_img_view = findview(R.id.right_img_view);
        right_text_view = findview(R.id.right_text_view);
    }

    public void setTitleTextView(String title) {
        if (title_name_view != null) {
            title_name_view.setText(title);
        }
    }

    public void setLeftButOnClickLister(View.OnClickListener listener) {
        if (left_but_view != null) {
            left_but_view.setOnClickListener(listener);
        }
    }

    public void setRightButOnClickLister(View.OnClickListener listener) {
        if (right_but_view != null) {
            right_but_view.setOnClickListener(listener);
        }
    }

    /**
     * Setting an image also makes the view visible, in case the layout hides it.
     */
    public void setLeftImgView(int resId) {
        if (left_img_view != null) {
            left_img_view.setImageResource(resId);
            left_img_view.setVisibility(View.VISIBLE);
        }
    }

    public void gonLeftimgView() {
        if (left_img_view != null) {
            left_img_view.setVisibility(View.GONE);
        }
    }

    public void setleftTextView(String text) {
        if (left_text_view != null) {
            left_text_view.setText(text);
            left_text_view.setVisibility(View.VISIBLE);
        }
    }

    public void setRightImgView(int resId) {
        if (right_img_view != null) {
            right_img_view.setImageResource(resId);
            right_img_view.setVisibility(View.VISIBLE);
        }
    }

    public void gonRightimgView() {
        if (right_img_view != null) {
            right_img_view.setVisibility(View.GONE);
        }
    }

    public void setRightTextView(String text) {
        if (right_text_view != null) {
            right_text_view.setText(text);
            right_text_view.setVisibility(View.VISIBLE);
        }
    }

    public void gonRightTextView() {
        if (right_text_view != null) {
            right_text_view.setVisibility(View.GONE);
        }
    }

    public void setRightTextColor(int color) {
        if (right_text_view != null) {
            right_text_view.setTextColor(color);
        }
    }

    //---------------------------------缺省页---------------------------------

    /**
     * 找到布局里的缺省页（id 为 no_data_view）
     */
    public void initLoadView() {
        // Subclasses with a default page call this after setContentView; without it every default
        // page method does nothing.
        no_data_view = findview(R.id.no_data_view);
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
            // A reload listener can test isclick to skip taps while the loading state is showing.
            no_data_view.setOnClickListener(listener);
        }
    }

    /**
     * 显示或隐藏缺省页
     */
    public void gonoreLoadViwe(int visibility) {
        if (no_data_view != null) {
            no_data_view.setVisibility(visibility);
        }
    }

    /**
     * 切换缺省页状态：1 加载中，2 无网络，3 加载失败，4 隐藏，10 无数据
     */
    public void setLoadType(int type) {
        // Set before the null check, so isclick follows the state even in layouts without a
        // default page.
        isclick = type == AllCode.LOADING_TYPE_LOAD;
        if (no_data_view == null) {
            return;
        }
        // The success state hides the whole view and leaves its text and icons as they were.
        if (type == AllCode.LOADING_TYPE_SUSSIC) {
            no_data_view.setVisibility(View.GONE);
            return;
        }
        no_data_view.setVisibility(View.VISIBLE);
        if (no_data_progress != null) {
            // Loading shows only the spinner; every other state shows only the image.
            no_data_progress.setVisibility(type == AllCode.LOADING_TYPE_LOAD ? View.VISIBLE : View.GONE);
        }
        if (no_data_img != null) {
            // Every error and empty state uses the same picture; only the text differs.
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
                // An unlisted type shows the view but keeps the text from the previous state.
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
        page_indx = 1;
        total = 0;
        ismax = false;
        // Nothing in this class sets isR back to false; the subclass clears it when the refresh
        // ends.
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
        // Ceiling division: total 25 with page_size 10 gives 2 and the remainder 5 adds one, so 3
        // pages; total 0 gives 0, which is raised to 1.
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
        showLoad(load_text, false);
    }

    /**
     * @param noCancel true 时返回键不能取消（上传、发布中）
     */
    public void showLoad(String load_text, boolean noCancel) {
        // Dismissing first keeps only one dialog on screen and drops the reference to the old one.
        dismissload();
        lodindDialog = new LodindDialog(this, load_text);
        lodindDialog.setCancelable(!noCancel);
        lodindDialog.showDialog();
    }

    public void dismissload() {
        if (lodindDialog != null) {
            if (lodindDialog.isShowing()) {
                lodindDialog.dismiss();
            }
            // Cleared so later calls skip the dialog and the next showLoad builds a fresh one.
            lodindDialog = null;
        }
    }

    //---------------------------------软键盘---------------------------------

    /**
     * 关闭软键盘
     */
    public void saveEditTextAndCloseIMM() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        // Nothing happens when no view has focus, since the window token comes from the focused
        // view.
        if (imm != null && view != null) {
            // HIDE_NOT_ALWAYS leaves open a keyboard that was shown with SHOW_FORCED, as
            // openEditTextIMM shows it.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 给当前获得焦点的输入框打开软键盘
     */
    public void openEditTextIMM() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (imm != null && view != null) {
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    //---------------------------------跳转---------------------------------

    public void starActivity(Class<?> cls) {
        // Starts the screen with no extras; the Intent overload carries data.
        startActivity(new Intent(this, cls));
    }

    public void starActivity(Intent intent) {
        startActivity(intent);
    }

    //---------------------------------提示---------------------------------

    public void shortToast(String text) {
        // Every prompt below goes through this one method, so all of them share ToastUtils'
        // display.
        ToastUtils.showToast(this, text);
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

    public void ShowNOdataToast() {
        shortToast("暂无数据");
    }
}
