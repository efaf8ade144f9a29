/*
 * Shows the user's exercise areas as a paged list with pull-to-refresh, backed by one list that
 * the fragment fills and the adapter displays. loadData is the only path that fetches rows: it is
 * called for page 1 on first setup, on pull-to-refresh, when the tab becomes visible again and
 * after a default change. Scrolling to the bottom asks for later pages. mPageNum,
 * mIsFirstTimeTouchBottom and mIsLoading keep these paths from clashing. Item clicks either open a
 * detail view, whose default-check callback reloads the list, or ask the server to make an area
 * the default and then reload.
 */
package android.youma.com.ui.fragment.track;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.adapter.MyExcriseAreaAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.MovenFenceBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseD;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.CommonUtils;
import android.youma.com.util.ExcriseAreaDetailUtil;
import android.youma.youmalible.myclass.SpaceItemDecoratio;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fragment is both the adapter's click listener and the detail view's default-check listener,
 * so both kinds of event come back to this class.
 */
public class MyExcriseAreaFragment extends BaseFragment implements IOnItemClick<MovenFenceBean>, ExcriseAreaDetailUtil.onDefautCheckListener {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MyExcriseAreaAdapter adapter;
    private LinearLayout ll_no_data;
    /**
     * Stays true until initView has run, so the views are bound only once. It also tells
     * setUserVisibleHint whether the views exist yet.
     */
    private boolean first = true;
    /**
     * Page last asked for; it is raised before a page load and lowered again when that page comes
     * back empty or fails.
     */
    private int mPageNum = 1;
    /**
     * The first bottom hit after setup or refresh only arms paging; the next bottom hit loads a
     * page.
     */
    private boolean mIsFirstTimeTouchBottom = true;
    /**
     * True while a loadData request has not yet answered.
     */
    private boolean mIsLoading = false;
    /**
     * The same list object is handed to the adapter, so adding rows here and calling
     * notifyDataSetChanged updates the screen.
     */
    private List<MovenFenceBean> movenFenceBeanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The inherited view is inflated only while it is still null, so a later onCreateView
        // returns the same hierarchy.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_excrise_area_base, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (first) {
            initView();
            first = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Before initView runs the widgets are null, and initView loads page 1 itself, so only
            // later visibility changes reload.
            if (!first) {
                loadData(1, true);
            }
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) findview(R.id.recyclerview);
        refreshLayout = (SwipeRefreshLayout) findview(R.id.refresh);
        ll_no_data = (LinearLayout) findview(R.id.ll_no_data);
        adapter = new MyExcriseAreaAdapter(mActivity, movenFenceBeanList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new SpaceItemDecoratio(0, 2, 0, 0, true));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                // Paging is skipped while a refresh or another load runs, so a page load and a
                // page-1 reload don't run together.
                if (refreshLayout.isRefreshing() || mIsLoading || !isBottom) {
                    return;
                }
                // Example: after a refresh the first bottom hit only clears the flag; the next one
                // raises mPageNum from 1 to 2 and calls loadData(2, false).
                if (!mIsFirstTimeTouchBottom) {
                    mPageNum += 1;
                    loadData(mPageNum, false);
                } else {
                    mIsFirstTimeTouchBottom = false;
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Re-arms paging so the reload's own scroll to the bottom doesn't fetch page 2 at
                // once.
                mIsFirstTimeTouchBottom = true;
                loadData(1, true);
            }
        });
        // setRefreshing(true) does not fire onRefresh, so the spinner is shown here by hand. While
        // it shows, the scroll listener skips paging.
        refreshLayout.setRefreshing(true);
        loadData(1, true);
    }


    /**
     * pagerNum is the page to fetch. When isClean is true, a non-empty answer replaces the list;
     * when false, the rows are appended. mIsLoading covers the whole request.
     */
    public void loadData(int pagerNum, final boolean isClean) {
        mIsLoading = true;
        APIServiceImp.getMyExcriseAreaList(pagerNum, page_size, new Callback<ResponseD<MovenFenceBean>>() {
            @Override
            public void onResponse(Call<ResponseD<MovenFenceBean>> call, Response<ResponseD<MovenFenceBean>> response) {
                try {
                    // An unsuccessful answer leaves the list alone and, for a page load, only
                    // steps mPageNum back.
                    if (response.isSuccessful() && response.body().isSuccess()) {
                        List<MovenFenceBean> result = response.body().getData();
                        if (result != null) {
                            // Example: at page 3 the user scrolls, mPageNum becomes 4, page 4 is
                            // empty, and mPageNum returns to 3, so the next scroll asks for page 4
                            // again.
                            if (result.size() == 0 && !isClean) {
                                // an empty further page keeps the loaded list
                                mPageNum -= 1;
                            } else if (result.size() == 0) {
                                // An empty page 1 swaps in the no-data panel but leaves any old
                                // rows in the list.
                                ll_no_data.setVisibility(View.VISIBLE);
                                refreshLayout.setVisibility(View.GONE);
                            } else {
                                // The list is cleared only once new rows have arrived, so a failed
                                // refresh keeps the old rows on screen.
                                if (isClean) {
                                    mPageNum = 1;
                                    movenFenceBeanList.clear();
                                    adapter.clearData();
                                }
                                ll_no_data.setVisibility(View.GONE);
                                refreshLayout.setVisibility(View.VISIBLE);
                                movenFenceBeanList.addAll(result);
                                adapter.notifyDataSetChanged();
                                if (result.size() == 0) {
                                    mPageNum -= 1;
                                } else {
                                    adapter.setmList(movenFenceBeanList);
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } else {
                            // Null data is treated like an empty first page.
                            ll_no_data.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        }
                    } else if (!isClean) {
                        mPageNum -= 1;
                    }

                } catch (Exception e) {
                    // An exception shows the no-data panel without hiding the refresh layout.
                    e.printStackTrace();
                    ll_no_data.setVisibility(View.VISIBLE);
                } finally {
                    // Runs on every response path, so the spinner stops and paging is unblocked
                    // even after an exception.
                    refreshLayout.setRefreshing(false);
                    mIsLoading = false;
                }
            }

            @Override
            public void onFailure(Call<ResponseD<MovenFenceBean>> call, Throwable t) {
                t.printStackTrace();
                refreshLayout.setRefreshing(false);
                mIsLoading = false;
                // A failed page load steps the counter back, just as an empty page does.
                if (!isClean)
                    mPageNum -= 1;
            }
        });
    }


    @Override
    public void onItemClick(int position, int type, MovenFenceBean movenFenceBean) {
        // Type 0 opens the detail view and type 1 asks to set the default; other types are
        // ignored.
        switch (type) {
            case 0:
                // Passing this means a default chosen inside the detail view reaches
                // onDefaultCheck.
                ExcriseAreaDetailUtil.getInstance().showExcriseAreaDetail(mActivity, refreshLayout, movenFenceBean, this);
                break;

            case 1:
                // An area whose isDefault is 1 is already the default, so a toast is shown and no
                // request is sent.
                if (movenFenceBean.getIsDefault() == 1) {
                    Toast.makeText(mActivity, "无法取消默认运动区域", Toast.LENGTH_SHORT).show();
                } else {
                    addDefaultExcriseArea(movenFenceBean);
                }
                break;

            default:
                break;
        }
    }


    /**
     * Sends the area's rail parent id to the server. On success it reloads page 1 so the default
     * marks are redrawn.
     */
    private void addDefaultExcriseArea(MovenFenceBean bean) {
        APIServiceImp.addDefaultExcriseArea(bean.getRailParentId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                // The null check on the body stops a 2xx reply without a body from being read as a
                // success.
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    loadData(1, true);
                    Toast.makeText(mActivity, "设置成功!", Toast.LENGTH_SHORT).show();
                } else {
                    // A failed HTTP call shows the server's status message; a 2xx reply with a
                    // failing or missing body shows a fixed failure text.
                    Toast.makeText(mActivity, response.isSuccessful() ? "设置失败!" : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                // A network failure is only logged; the user sees no toast.
                t.printStackTrace();
            }
        });
    }

    @Override
    public void onDefaultCheck() {
        // The spinner is set here because loadData does not show it.
        refreshLayout.setRefreshing(true);
        loadData(1, true);
    }
}
