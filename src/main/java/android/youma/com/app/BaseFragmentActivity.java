/*
 * Base activity for screens that host fragments. onCreate registers the activity with
 * MyApplication, makes the status bar translucent on KitKat and later, then calls the three
 * abstract hooks in order, and onDestroy removes it from MyApplication again. Umeng analytics is
 * told of activity resume and pause here, while page names are tracked by BaseFragment.
 */
package android.youma.com.app;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.youma.com.util.ToastUtils;

import com.umeng.analytics.MobclickAgent;

/**
 * 装 Fragment 的界面的父类
 * <p>
 * onCreate 依次调用 setContentView()、initFragment()、initView()：Fragment 列表在控件（ViewPager、指示器）
 * 取用之前就已建好。
 */
public abstract class BaseFragmentActivity extends AppCompatActivity {

    /**
     * 当前选中的页
     */
    protected int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the application's list holds this activity
        // only while it exists.
        MyApplication.getInstances().addactivity(this);
        //沉浸式状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView();
        initFragment();
        initView();
    }

    /**
     * 设置布局
     */
    protected abstract void setContentView();

    /**
     * 创建 Fragment
     */
    protected abstract void initFragment();

    /**
     * 初始化控件
     */
    protected abstract void initView();

    @SuppressWarnings("unchecked")
    public <T extends View> T findview(int id) {
        // Unchecked cast; a wrong target type throws ClassCastException at the caller's
        // assignment.
        return (T) findViewById(id);
    }

    public void shortToast(String text) {
        ToastUtils.showToast(this, text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        MyApplication.getInstances().removeActivity(this);
        super.onDestroy();
    }
}
