/*
 * Searches three kinds of circle content at once: the query in the search box is passed to each of
 * three fragments shown as tabs in a pager. Past queries are read from SearchPreferenceUtil under
 * the "CIRCLE_SEARCH" key after init is given the user's phone, shown as wrapping chips, and
 * written back after each keyboard search. Three panels swap visibility: the history chips
 * (llFlex), the empty-history panel (llNoData) and the results area (llMain). Tapping a chip
 * refills the box and searches, the clear icon returns to history, and the delete icon wipes the
 * history.
 */
package android.youma.com.ui.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.adapter.HistoryTipsAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.fragment.circle.SearchCircleDynamicFragment;
import android.youma.com.ui.fragment.circle.SearchInterestGroupFragment;
import android.youma.com.ui.fragment.circle.SearchTopicFragment;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.utils.SearchPreferenceUtil;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

public class CircleSearchActivity extends BaseActivity implements View.OnClickListener {

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * TITLES and mFragments are parallel: slot i of TITLES labels fragment i, and getCount uses
     * mFragments.length, so both must keep three entries.
     */
    private String[] TITLES = new String[3];
    private Fragment[] mFragments = new Fragment[3];
    private ImageView ivClose, ivDelete;
    private EditText etSearch;
    private TextView tvClose;
    /**
     * Replaced wholesale by getHistorySearchData, so the adapter is created only after that call
     * in order to receive the loaded list.
     */
    private List<String> tips = new ArrayList<>();
    private LinearLayout llFlex, llNoData, llMain;
    private RecyclerView recyclerViewFlex;
    private HistoryTipsAdapter historyTipsAdapter;
    /**
     * Tab shown first, taken from the "INDEX" extra; 0, the first tab, when the extra is absent.
     */
    private int index = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_circle_search);
    }


    @Override
    protected void initView() {
        index = getIntent().getIntExtra("INDEX", 0);
        // Views must be bound before addListener attaches handlers to them.
        bindView();
        addListener();
        TITLES[0] = "动态";
        TITLES[1] = "话题";
        TITLES[2] = "兴趣组";
        mFragments[0] = new SearchCircleDynamicFragment();
        mFragments[1] = new SearchTopicFragment();
        mFragments[2] = new SearchInterestGroupFragment();
        // getItem hands out the instances created above, which doSearch also calls directly by
        // slot.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragments[position];
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }

            @Override
            public int getCount() {
                return mFragments.length;
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
        // Called after setupWithViewPager so the tab strip follows the chosen page.
        mViewPager.setCurrentItem(index);
        // The user's phone is handed to init before any history is read.
        SearchPreferenceUtil.init(this, MyConfig.getInstance().getUserPhone());
        getHistorySearchData();
        // Exactly one of the two panels shows: with an empty history the no-data panel is visible
        // and the chips are hidden.
        llFlex.setVisibility(tips.size() == 0 ? View.GONE : View.VISIBLE);
        llNoData.setVisibility(tips.size() == 0 ? View.VISIBLE : View.GONE);
        // Row direction with wrapping lays chips left to right and moves to a new line when a row
        // is full.
        FlexboxLayoutManager manager = new FlexboxLayoutManager();
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        recyclerViewFlex.setLayoutManager(manager);
        historyTipsAdapter = new HistoryTipsAdapter(this, tips, new IOnItemClick<String>() {
            @Override
            public void onItemClick(int position, int type, String data) {
                // The text is set first because doSearch reads the query back from the box.
                etSearch.setText(data);
                showLoad("加载中");
                doSearch();
                llFlex.setVisibility(View.GONE);
                llMain.setVisibility(View.VISIBLE);
            }
        });
        recyclerViewFlex.setAdapter(historyTipsAdapter);
    }

    private void addListener() {
        ivClose.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed by returning true; any
                // other action returns false so the default handling runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty box shows a toast and hides the clear icon without searching.
                    if (TextUtils.isEmpty(etSearch.getText().toString())) {
                        ivClose.setVisibility(View.GONE);
                        Toast.makeText(mActivity, "未输入内容", Toast.LENGTH_SHORT).show();
                    } else {
                        ivClose.setVisibility(View.VISIBLE);
                        // The contains check keeps each query once: searching "a" twice leaves a
                        // single "a" in the history.
                        if (!tips.contains(etSearch.getText().toString())) {
                            tips.add(etSearch.getText().toString());
                        }
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        showLoad("加载中");
                        doSearch();
                        //没有历史记录就添加
                        if (!tips.contains(etSearch.getText().toString())) {
                            tips.add(etSearch.getText().toString());
                        }
                        // The keyboard is hidden only when the input method reports itself active.
                        if (imm.isActive()) {
                            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                        // The whole list is saved after every search, so the stored history
                        // matches the chips.
                        SearchPreferenceUtil.saveHistory("CIRCLE_SEARCH", tips);
                        llFlex.setVisibility(View.GONE);
                        llNoData.setVisibility(View.GONE);
                        llMain.setVisibility(View.VISIBLE);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void bindView() {
        etSearch = (EditText) findview(R.id.et_search);
        ivClose = (ImageView) findview(R.id.iv_clear);
        tvClose = (TextView) findview(R.id.tv_cancel);
        recyclerViewFlex = (RecyclerView) findview(R.id.flex_recycler);
        llFlex = (LinearLayout) findview(R.id.ll_flex);
        ivDelete = (ImageView) findview(R.id.iv_delete);
        llNoData = (LinearLayout) findview(R.id.ll_no_data);
        llMain = (LinearLayout) findview(R.id.ll_main);
        mTabLayout = (TabLayout) findview(R.id.tab_layout);
        mViewPager = (ViewPager) findview(R.id.view_pager);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Clearing the box hides the results and shows chips or the no-data panel depending on
            // whether any history exists.
            case R.id.iv_clear:
                etSearch.setText("");
                llNoData.setVisibility(tips.size() == 0 ? View.VISIBLE : View.GONE);
                llFlex.setVisibility(tips.size() == 0 ? View.GONE : View.VISIBLE);
                llMain.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            // Clears both the in-memory list and the stored copy, then refreshes the chips so none
            // remain.
            case R.id.iv_delete:
                tips.clear();
                SearchPreferenceUtil.saveHistory("CIRCLE_SEARCH", tips);
                llFlex.setVisibility(View.GONE);
                llNoData.setVisibility(View.VISIBLE);
                historyTipsAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 搜索
     */
    private void doSearch() {
        // Each slot is cast to the fragment type placed there in initView, so the slot order must
        // match; a null slot is skipped.
        SearchCircleDynamicFragment fragment = (SearchCircleDynamicFragment) mFragments[0];
        if (fragment != null) {
            fragment.search(etSearch.getText().toString());
        }
        SearchTopicFragment topicFragment = (SearchTopicFragment) mFragments[1];
        if (topicFragment != null) {
            topicFragment.search(etSearch.getText().toString());
        }
        SearchInterestGroupFragment interestGroupFragment = (SearchInterestGroupFragment) mFragments[2];
        if (interestGroupFragment != null) {
            interestGroupFragment.search(etSearch.getText().toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also passed to UMShareAPI, which the Umeng share SDK uses to receive
        // results of screens it opened.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    public void getHistorySearchData() {
        tips = SearchPreferenceUtil.getHistory("CIRCLE_SEARCH");
    }

}
