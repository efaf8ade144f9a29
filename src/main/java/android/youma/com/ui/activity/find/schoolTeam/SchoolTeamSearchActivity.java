/*
 * Searches school teams by keyword and keeps the typed keywords as a tap-to-reuse history. The
 * history is loaded from and saved to SearchPreferenceUtil under "PUBLIC_SEARCH", after the
 * utility has been initialised with the user's phone. Searches reset to page 1 through loadData(1,
 * true), load-more requests the next page, and results accumulate in mSchoolTeamBeanList behind
 * SchoolTeamListAdapter. Tapping a result opens SchoolTeamDetailActivity, and an
 * "ACTION_JION_SCHOOL_TEAM" broadcast closes this screen.
 */
package android.youma.com.ui.activity.find.schoolTeam;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.adapter.HistoryTipsAdapter;
import android.youma.com.adapter.SchoolTeamListAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.SchoolTeamBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.MyConfig;
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;
import android.youma.youmalible.utils.SearchPreferenceUtil;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolTeamSearchActivity extends BaseActivity implements IOnItemClick, View.OnClickListener {

    private EditText etSearch;
    private ImageView ivClose;
    private TextView tvClose;
    RecyclerViewWithFooter mRecyclerView;
    private LinearLayout llNodata;
    private RecyclerView recyclerViewFlex;
    private LinearLayout llFlex;
    private ImageView ivDelete;
    private HistoryTipsAdapter historyTipsAdapter;
    /**
     * getHistorySearchData replaces this reference, so anything that needs the stored history must
     * read it after that call.
     */
    private List<String> tips = new ArrayList<>();
    private ImageView ivNoData;
    private TextView tvNoData;
    private List<SchoolTeamBean> mSchoolTeamBeanList = new ArrayList<>();
    /**
     * This is the last page requested; load-more increments it before loading, and loadData undoes
     * that on failure.
     */
    private int mPageNum = 1;
    SchoolTeamListAdapter mSchoolTeamListAdapter;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_school_team_search);
    }

    @Override
    protected void initView() {
        bindView();
        addListener();

        tvNoData.setText("暂无搜索记录");
        SearchPreferenceUtil.init(this, MyConfig.getInstance().getUserPhone());
        // The history must be read before HistoryTipsAdapter is built below, because the adapter
        // keeps the tips reference it is given, and a later reassignment would not reach it.
        getHistorySearchData();
        llFlex.setVisibility(tips.size() == 0 ? View.GONE : View.VISIBLE);
        FlexboxLayoutManager manager = new FlexboxLayoutManager();

        //设置主轴排列方式
        manager.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        manager.setFlexWrap(FlexWrap.WRAP);
        recyclerViewFlex.setLayoutManager(manager);
        historyTipsAdapter = new HistoryTipsAdapter(this, tips, new IOnItemClick<String>() {
            @Override
            public void onItemClick(int position, int type, String o) {
                showLoad("加载中...");
                // The text is set before loadData because loadData reads the keyword from
                // etSearch.
                etSearch.setText(o);
                loadData(1, true);
                llFlex.setVisibility(View.GONE);

            }
        });
        recyclerViewFlex.setAdapter(historyTipsAdapter);

        mSchoolTeamListAdapter = new SchoolTeamListAdapter(mActivity, mSchoolTeamBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mSchoolTeamListAdapter);

    }

    private void addListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchKey = etSearch.getText().toString().trim();
                    // An empty or all-space keyword is refused and the event consumed, so this
                    // path returns before the keyboard is closed.
                    if (TextUtils.isEmpty(searchKey)) {
                        Toast.makeText(mActivity, "输入信息为空!", Toast.LENGTH_SHORT).show();
                        return true;
                    }

                    // 添加关键字到集合
                    if (!tips.contains(searchKey)) {
                        tips.add(searchKey);
                    }
                    showLoad("加载中");
                    loadData(1, true);
                    // 保存搜索历史
                    SearchPreferenceUtil.saveHistory("PUBLIC_SEARCH", tips);
                    llFlex.setVisibility(View.GONE);
                }
                // 收回软键盘
                saveEditTextAndCloseIMM();
                // Any other editor action still closes the keyboard but is not consumed.
                return false;
            }
        });
        ivClose.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        ivDelete.setOnClickListener(this);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // The page number is incremented before the request and undone when that page
                // comes back empty or the request fails.
                mPageNum++;
                loadData(mPageNum, false);
            }
        });

    }

    private void bindView() {
        etSearch = (EditText) findview(R.id.et_search_key);
        ivClose = (ImageView) findview(R.id.iv_close);
        tvClose = (TextView) findview(R.id.tv_close);
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        llNodata = (LinearLayout) findview(R.id.ll_no_data);
        recyclerViewFlex = (RecyclerView) findview(R.id.flex_recycler);
        llFlex = (LinearLayout) findview(R.id.ll_flex);
        ivDelete = (ImageView) findview(R.id.iv_delete);
        ivNoData = (ImageView) findview(R.id.iv_no_data_search);
        tvNoData = (TextView) findview(R.id.tv_no_data_search);
    }

    /**
     * @param pageNum
     * @param clean   是否是刷新或者搜索
     */
    public void loadData(final int pageNum, final boolean clean) {
        // The keyword is read from the field at request time, so callers must set the text first.
        APIServiceImp.getSchoolTeamList(pageNum, page_size, etSearch.getText().toString(), new Callback<ResponseT<ResurtT<SchoolTeamBean>>>() {

            @Override
            public void onResponse(Call<ResponseT<ResurtT<SchoolTeamBean>>> call, Response<ResponseT<ResurtT<SchoolTeamBean>>> response) {
                try {

                    // The loading indicator is dismissed in every path, including the catch and
                    // onFailure.
                    dismissload();
                    if (response.isSuccessful()) {
                        if (response.body().isSuccess()) {
                            // A fresh search resets paging and drops earlier results only once a
                            // successful reply arrives, so a failed search keeps the old list
                            // visible.
                            if (clean) {
                                mPageNum = 1;
                                mSchoolTeamBeanList.clear();
                            }
                            ResurtT<SchoolTeamBean> data = response.body().getData();
                            // A total of 0 shows the no-results view; for a fresh search the list
                            // was just cleared, so the notify empties the results.
                            if (data.getTotal() == 0) {
                                //暂无搜索结果
                                llNodata.setVisibility(View.VISIBLE);
                                ivNoData.setImageResource(R.drawable.ic_match_list_no_data);
                                tvNoData.setText("未查找到相应的内容");
                                mSchoolTeamListAdapter.notifyDataSetChanged();

                            } else {
                                llNodata.setVisibility(View.GONE);
                                mSchoolTeamBeanList.addAll(data.getResult());
                                // A page with no rows while the total is non-zero marks the end of
                                // the results. For example, if page 3 is empty, mPageNum goes from
                                // 3 back to 2, and the footer shows the end text.
                                if (data.getResult().size() == 0) {
                                    mPageNum--;
                                    mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                                }
                                mSchoolTeamListAdapter.notifyDataSetChanged();
                            }
                        } else if (!clean) {
                            mPageNum--;
                        }

                    } else if (!clean) {
                        mPageNum--;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    dismissload();
                    if (!clean) {
                        mPageNum--;
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<SchoolTeamBean>>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
                if (!clean) {
                    mPageNum--;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.iv_delete:
                // The history is cleared both in memory and in storage, and the no-data view is
                // switched back to its empty-history text.
                tips.clear();
                SearchPreferenceUtil.saveHistory("PUBLIC_SEARCH", tips);
                ivNoData.setImageResource(R.drawable.ic_match_search_no_data);
                tvNoData.setText("暂无搜索记录");
                llFlex.setVisibility(View.GONE);
                break;
            case R.id.iv_close:
                etSearch.setText("");
                // Clearing the keyword brings the history back, but only if there is any.
                llFlex.setVisibility(tips.size() == 0 ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_close:
               finish();
                break;
        }
    }

    @Override
    public void onItemClick(int position, int type, Object o) {//搜索结果列表详情
        // Only LIST_TYPE opens the team detail screen. Other types are ignored.
        switch (type) {
            // The adapter supplies the type, and the object is cast to SchoolTeamBean only in this
            // case.
            case SchoolTeamListAdapter.LIST_TYPE:
                SchoolTeamBean schoolTeamBean = (SchoolTeamBean) o;
                Intent intent=new Intent(mActivity,SchoolTeamDetailActivity.class);
                intent.putExtra("BEAN",schoolTeamBean);
                startActivity(intent);
                break;
        }

    }

    /**
     * 获取搜索的关键字
     */
    public void getHistorySearchData() {
        tips = SearchPreferenceUtil.getHistory("PUBLIC_SEARCH");
    }

    @Override
    public String[] filterActions() {
        // Joining a team broadcasts this action, and onReceive then closes the search screen.
        return new String[]{"ACTION_JION_SCHOOL_TEAM"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "ACTION_JION_SCHOOL_TEAM":
                finish();
                break;
        }
    }
}
