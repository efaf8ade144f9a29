/*
 * Searches matches by keyword with paged results and keeps a history of past keywords shown as
 * wrapping chips. A search from the keyboard or from a chip calls loadDataByKey with page 1 and
 * isClean true, which replaces the results; reaching the bottom of the list asks for the next page
 * with isClean false, which appends. mPageNum, isLoading and hadMoreDATA are shared between the
 * scroll listener and the request callbacks to limit bottom-scroll loads to one at a time and to
 * step the page number back when a page comes back empty or fails. History is read through
 * SearchPreferenceUtil at start and written back under the MATCH_SEARCH key on each keyboard
 * search and on delete.
 */
package android.youma.com.ui.activity.find;

import android.content.Context;
import android.content.Intent;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import android.youma.com.adapter.MatchListAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MatchListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.MyConfig;
import android.youma.com.util.diffUtils.MatchListDiff;
import android.youma.youmalible.utils.SearchPreferenceUtil;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchSearchActivity extends BaseActivity implements View.OnClickListener,IOnItemClick<MatchListBean>, TextView.OnEditorActionListener {

    private ImageView ivSearch, ivClear, ivNoData,ivDelete;
    private EditText etSearch;
    private TextView tvCancel, tvNoData;
    private RecyclerView recyclerView,recyclerViewFlex;
    private LinearLayout llNoData,llFlex;
    private MatchListAdapter adapter;
    private HistoryTipsAdapter historyTipsAdapter;

    /**
     * Number of the last page requested, counting from 1.
     */
    private int mPageNum = 1;
    /**
     * Set by the scroll listener before it requests a next page and cleared in both callbacks, so
     * further bottom-scroll events during that request start nothing new.
     */
    private boolean isLoading = false;
    /**
     * Checked by the scroll listener before it requests another page; the callback sets it when a
     * full page arrives.
     */
    private boolean hadMoreDATA = true;

    private List<MatchListBean> mList = new ArrayList<>();
    private List<String> tips = new ArrayList<>();

    private  DiffUtil.DiffResult diffResult;
    /**
     * Snapshot of the adapter's data taken before the list changes, used as the old side of the
     * DiffUtil comparison.
     */
    private List<MatchListBean> oldData;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_match_search);
    }

    @Override
    protected void initView() {
        bindView();
        addListener();

        // Initialised with the current user's phone before getHistorySearchData reads the stored
        // history through it.
        SearchPreferenceUtil.init(this, MyConfig.getInstance().getUserPhone());
        getHistorySearchData();

        // The chip area is hidden when there is no stored history.
        llFlex.setVisibility(tips.size() == 0 ? View.GONE : View.VISIBLE);


        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MatchListAdapter(this, mList, true, this);
        recyclerView.setAdapter(adapter);


        FlexboxLayoutManager manager = new FlexboxLayoutManager();
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        recyclerViewFlex.setLayoutManager(manager);
        // Tapping a chip puts its keyword into the field and runs a fresh page-1 search, which
        // reads the keyword from etSearch; unlike a keyboard search it does not save history
        // again.
        historyTipsAdapter = new HistoryTipsAdapter(this, tips, new IOnItemClick<String>() {
            @Override
            public void onItemClick(int position, int type, String keyword) {
                showLoad("加载中...");
                etSearch.setText(keyword);
                loadDataByKey(1, true);
                llFlex.setVisibility(View.GONE);
            }
        });
        recyclerViewFlex.setAdapter(historyTipsAdapter);


        // Starting state: no clear button and the empty panel shown until a search runs.
        ivClear.setVisibility(View.GONE);
        llNoData.setVisibility(View.VISIBLE);

    }



    private void addListener() {
        ivClear.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        etSearch.setOnEditorActionListener(this);
        ivDelete.setOnClickListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) being false means the list cannot move further down, so
                // the bottom has been reached. For example, after page 1 this sets mPageNum to 2
                // and requests page 2.
                if (!recyclerView.canScrollVertically(1) && hadMoreDATA) {
                    if (!isLoading) {
                        isLoading = true;
                        mPageNum++;
                        loadDataByKey(mPageNum, false);
                    }
                }
            }
        });
    }

    private void bindView() {
        recyclerView = (RecyclerView) findview(R.id.recyclerview);
        llNoData = (LinearLayout) findview(R.id.ll_no_data);
        ivSearch = (ImageView) findview(R.id.iv_search);
        etSearch = (EditText) findview(R.id.et_search);
        ivClear = (ImageView) findViewById(R.id.iv_clear);
        tvCancel = (TextView) findview(R.id.tv_cancel);
        ivNoData = (ImageView) findview(R.id.iv_no_data_search);
        tvNoData = (TextView) findview(R.id.tv_no_data_search);
        recyclerViewFlex = (RecyclerView) findview(R.id.flex_recycler);
        llFlex = (LinearLayout) findview(R.id.ll_flex);
        ivDelete = (ImageView) findview(R.id.iv_delete);
    }


    public void loadDataByKey(final int pageNum, final boolean isClean) {
        // The keyword is read from etSearch when the request is made, and each page holds
        // page_size items.
        APIServiceImp.getMatchListByKey(pageNum, page_size, etSearch.getText().toString(), new Callback<ResponseT<ResurtT<MatchListBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MatchListBean>>> call, Response<ResponseT<ResurtT<MatchListBean>>> response) {
                dismissload();
                isLoading = false;

                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {

                        List<MatchListBean> result = response.body().getData().getResult();
                        oldData = adapter.getData();

                        // A fresh search resets the page to 1, empties the list and switches the
                        // empty panel to the not-found image and text, which show below if the
                        // result is empty as well.
                        if (isClean) {
                            mPageNum = 1;
                            mList.clear();
                            if (mList.size() == 0) {
                                ivNoData.setBackgroundResource(R.drawable.ic_match_search_no_data);
                                tvNoData.setText("未查找到相应的内容");
                            }
                        } else {
                            if (result.size() == 0) {
                                // An empty next page steps the page number back so the next bottom
                                // scroll asks for the same page again. For example, if page 3 is
                                // empty, mPageNum goes from 3 to 2 and the next load asks for 3
                                // again.
                                mPageNum--;
                            }
                        }

                        // A page shorter than page_size is treated as the last one: on page 1 the
                        // footer is blank, on later pages it shows the end-of-list text. With
                        // page_size 10, four items on page 2 show the end text; ten items show the
                        // loading footer.
                        if (result.size() < page_size) {
                            if (mPageNum == 1) {
                                adapter.setFootData("");
                            } else {
                                adapter.setFootData(getString(R.string.rv_with_footer_empty));
                            }

                        } else {
                            hadMoreDATA = true;
                            adapter.setFootData(getString(R.string.rv_with_footer_loading));
                        }

                        mList.addAll(result);
                        llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);

                        // If the adapter had no data a full refresh is used; otherwise DiffUtil
                        // compares oldData with mList, with move detection on, and sends only the
                        // changed rows to the adapter.
                        if (oldData.size() == 0) {
                            adapter.notifyDataSetChanged();
                        } else {

                            diffResult = DiffUtil.calculateDiff(new MatchListDiff(oldData, mList), true);
                            diffResult.dispatchUpdatesTo(adapter);

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MatchListBean>>> call, Throwable t) {
                // On failure the dialog and the loading flag are reset and a next page's number is
                // stepped back; the list stays as it was.
                t.printStackTrace();
                dismissload();
                isLoading = false;
                if (!isClean) {
                    mPageNum--;
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Clearing empties the field and results and sets the empty panel to the no-history
            // wording; then either the history chips or the empty panel is shown, depending on
            // whether any history exists.
            case R.id.iv_clear:
                etSearch.setText("");
                mList.clear();
                adapter.notifyDataSetChanged();
                ivNoData.setBackgroundResource(R.drawable.ic_match_list_no_data);
                tvNoData.setText("暂无搜索记录");
                llFlex.setVisibility(tips.size() == 0 ? View.GONE : View.VISIBLE);
                llNoData.setVisibility(tips.size() == 0 ? View.VISIBLE : View.GONE);
                break;
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_delete:
                // Wipes the history both in memory and in storage, then shows the empty panel in
                // place of the chips.
                tips.clear();
                historyTipsAdapter.notifyDataSetChanged();
                SearchPreferenceUtil.saveHistory("MATCH_SEARCH", tips);
                ivNoData.setBackgroundResource(R.drawable.ic_match_list_no_data);
                tvNoData.setText("暂无搜索记录");
                llNoData.setVisibility(View.VISIBLE);
                llFlex.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onItemClick(int position, int type, MatchListBean bean) {
        // Opens the detail screen for the tapped match, passing its id under MATCH_ID_KEY.
        Intent intent = new Intent(mActivity, MatchDetailActivity.class);
        intent.putExtra("MATCH_ID_KEY",bean.getMatchId());
        startActivity(intent);
    }


    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

        // Only the keyboard search action is handled and consumed; other actions return false so
        // the default handling applies. An empty field shows a toast and sends no request.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (etSearch.getText().toString().length() == 0) {
                ivClear.setVisibility(View.GONE);
                Toast.makeText(mActivity, "未输入内容", Toast.LENGTH_SHORT).show();
            } else {
                ivClear.setVisibility(View.VISIBLE);
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                showLoad("加载中...");
                loadDataByKey(1, true);

                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // Keywords are matched as exact strings, so repeating a search adds no duplicate
                // chip, but text differing only in case is stored again.
                if (!tips.contains(etSearch.getText().toString())) {
                    tips.add(etSearch.getText().toString());
                }

                SearchPreferenceUtil.saveHistory("MATCH_SEARCH", tips);
                llFlex.setVisibility(View.GONE);

            }
            return true;
        }

        return false;
    }


    /**
     * Replaces tips with the stored list; initView calls it before creating historyTipsAdapter, so
     * the adapter is built with the loaded history.
     */
    public void getHistorySearchData() {
        //历史记录
        tips = SearchPreferenceUtil.getHistory("MATCH_SEARCH");

    }
}
