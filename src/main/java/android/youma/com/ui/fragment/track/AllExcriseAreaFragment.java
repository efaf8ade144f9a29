/*
 * Shows a paged, pull-to-refresh list of exercise areas that can be filtered by school district
 * through a popup. initView wires the views, starts the first load with an empty district id and
 * fetches the district list. Later loads come from pull-to-refresh, reaching the list bottom,
 * picking a district, the tab becoming visible again, setting a default, and the detail util's
 * callback. loadData either replaces the list (isClean) or appends a page into movenFenceBeanList,
 * which the adapter shares. mPageNum is raised before an append request and taken back when that
 * page fails or comes back empty, while mIsLoading stops scroll paging from starting a second
 * request.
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
import android.widget.TextView;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.adapter.MyExcriseAreaAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.MovenFenceBean;
import android.youma.com.ben.SchoolDistrictBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseD;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.pop.SchoolDistrictPopupWindow;
import android.youma.com.util.CommonUtils;
import android.youma.com.util.ExcriseAreaDetailUtil;
import android.youma.youmalible.myclass.SpaceItemDecoratio;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllExcriseAreaFragment extends BaseFragment implements IOnItemClick<MovenFenceBean>, ExcriseAreaDetailUtil.onDefautCheckListener, SchoolDistrictPopupWindow.onSelectSchoolDistrictListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private MyExcriseAreaAdapter adapter;
    private LinearLayout llNoData;
    private LinearLayout llSchoolDistrict;
    private TextView tvDown;
    private TextView tvSchoolDistrict;

    /**
     * Guards initView so views, listeners and the first load are set up once. Also tells
     * setUserVisibleHint whether the views and adapter exist yet.
     */
    private boolean first = true;

    /**
     * True from showing the district popup until onDissmiss clears it, so a header click either
     * opens the popup or dismisses it.
     */
    private boolean isShowPop = false;

    private SchoolDistrictPopupWindow popupWindow;

    /**
     * Starts empty, the same value the first load in initView sends; onSelected replaces it and
     * every later reload reuses it.
     */
    private String curDistrictId = "";

    /**
     * Last page requested for the current list, counted from 1; set back to 1 when a cleaning load
     * returns items.
     */
    private int mPageNum = 1;
    /**
     * Lets the first bottom hit after a refresh pass without loading, so a list already at its
     * bottom does not fetch page 2 by itself; pull-to-refresh sets it back to true.
     */
    private boolean mIsFirstTimeTouchBottom=true;
    /**
     * True while a loadData request has not yet answered.
     */
    private boolean mIsLoading = false;


    /**
     * Replaced as a whole when getSchoolDistrict gets a non-empty answer; while it is empty, a
     * header click shows a toast instead of the popup.
     */
    private List<SchoolDistrictBean> schoolDistrictBeanList = new ArrayList<>();
    /**
     * Backing list handed to the adapter; loadData clears it for cleaning loads that return items
     * and appends each page's items.
     */
    private List<MovenFenceBean> movenFenceBeanList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only once and later returns the same view, matching initView running only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_excrise_area_all, container, false);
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

    private void initView() {
        recyclerView = findview(R.id.recyclerview);
        refreshLayout = findview(R.id.refresh);
        llNoData = findview(R.id.ll_no_data);
        llSchoolDistrict = findview(R.id.ll_school_district);
        tvDown = findview(R.id.tv_down);
        tvSchoolDistrict = findview(R.id.tv_cur_school_district);
        // The popup gets the district header and this fragment, which receives picks through
        // onSelected and the close through onDissmiss.
        popupWindow = new SchoolDistrictPopupWindow(mActivity, llSchoolDistrict, this);
        adapter = new MyExcriseAreaAdapter(mActivity, movenFenceBeanList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new SpaceItemDecoratio(0, 2, 0, 0, true));
        recyclerView.setAdapter(adapter);
        llSchoolDistrict.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The first click opens the popup if districts are loaded and marks the arrow
                // selected; a click while it is open dismisses it.
                if (!isShowPop) {
                    if (schoolDistrictBeanList.size() == 0) {
                        Toast.makeText(mActivity, "无校区!", Toast.LENGTH_SHORT).show();
                    } else {
                        popupWindow.show(schoolDistrictBeanList);
                        tvDown.setSelected(true);
                        isShowPop = true;
                    }
                } else {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                }

            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                // Paging is skipped while a refresh or another load runs, so no next page is
                // requested for a list that is about to be cleared or is already loading.
                if (refreshLayout.isRefreshing() || mIsLoading)
                    return;

                // Only a bottom hit after the first one loads more: with mPageNum at 1, the second
                // hit stores 2 and requests page 2 before the answer arrives.
                if (isBottom) {
                    // 如果是第一次触碰，则认为是程序引发的加载
                    if (!mIsFirstTimeTouchBottom)
                        loadData(curDistrictId, ++mPageNum,false);
                    else
                        mIsFirstTimeTouchBottom = false;
                }
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Re-arms the first-bottom skip, so the refreshed list's own first bottom hit does
                // not start paging.
                mIsFirstTimeTouchBottom = true;

                loadData(curDistrictId, 1, true);
            }
        });

        // Shows the spinner for the first load; loadData turns it off in its finally block or in
        // onFailure.
        refreshLayout.setRefreshing(true);
        loadData("", 1, true);
        // Districts are fetched once, page 1 only, with the base page_size.
        getSchoolDistrict(1);
    }

    private void getSchoolDistrict(int pagerNum) {
        APIServiceImp.getSchoolDistrictList(pagerNum, page_size, new Callback<ResponseD<SchoolDistrictBean>>() {
            @Override
            public void onResponse(Call<ResponseD<SchoolDistrictBean>> call, Response<ResponseD<SchoolDistrictBean>> response) {
                if (response.isSuccessful()) {
                    if (response.body().getData().size() == 0) {
                        llNoData.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        // The stored list is replaced, not appended, so a repeated call does not
                        // duplicate districts.
                        List<SchoolDistrictBean> result = response.body().getData();
                        schoolDistrictBeanList.clear();
                        schoolDistrictBeanList.addAll(result);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseD<SchoolDistrictBean>> call, Throwable t) {
                t.printStackTrace();
                // Stops a spinner that may still be running from the first area load.
                refreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * Requests one page of areas for districId. isClean true makes the answer replace the list;
     * false appends it. Reloads pass page 1 with true and paging passes ++mPageNum with false, so
     * only non-cleaning failures step mPageNum back.
     */
    public void loadData(String districId, int pagerNum, final boolean isClean) {
        // Set before the request and cleared in finally or onFailure, so onScrolled cannot start
        // an overlapping page request.
        mIsLoading = true;
        APIServiceImp.getAllExcriseAreaList(districId, pagerNum, page_size, new Callback<ResponseD<MovenFenceBean>>() {
            @Override
            public void onResponse(Call<ResponseD<MovenFenceBean>> call, Response<ResponseD<MovenFenceBean>> response) {

                try {
                    // A failed HTTP status or a body reporting failure keeps the current list. An
                    // append takes back its increment (mPageNum 3 returns to 2) so the same page
                    // is asked again. The return still passes through finally, which stops the
                    // spinner and clears mIsLoading.
                    if (!response.isSuccessful()||!response.body().isSuccess()) {
                        if (!isClean)
                            mPageNum--;
                        return;
                    }


                    List<MovenFenceBean> result = response.body().getData();

                    if (result == null) {
                        mPageNum=mPageNum-1;
                        llNoData.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        return;
                    }

                    // An empty cleaning result shows the no-data view; an empty appended page takes
                    // back the page increment and keeps the stored items shown.
                    if (result.size() == 0) {
                        if (isClean) {
                            llNoData.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                        } else {
                            mPageNum--;
                        }
                    } else {
                        // A cleaning load with items sets paging back to 1 and empties both the
                        // list and the adapter before the new items are added.
                        if(isClean){
                            //清空数据
                            mPageNum=1;
                            movenFenceBeanList.clear();
                            adapter.clearData();
                        }

                        llNoData.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        movenFenceBeanList.addAll(result);

                        // The adapter is given the same list object again, then all rows are
                        // redrawn.
                        adapter.setmList(movenFenceBeanList);
                        adapter.notifyDataSetChanged();

                    }
                }catch (Exception e){
                    // Any exception while handling the answer shows the no-data view; finally
                    // still stops the spinner and clears mIsLoading.
                    e.printStackTrace();
                    llNoData.setVisibility(View.VISIBLE);
                }finally {
                    refreshLayout.setRefreshing(false);
                    mIsLoading = false;
                }

            }

            @Override
            public void onFailure(Call<ResponseD<MovenFenceBean>> call, Throwable t) {
                t.printStackTrace();
                refreshLayout.setRefreshing(false);
                mIsLoading = false;
                if (!isClean)
                    mPageNum--;
            }
        });
    }

    @Override
    public void onItemClick(int position, int type, MovenFenceBean data) {
        switch (type) {
            // show detail
            case 0:
                ExcriseAreaDetailUtil.getInstance().showExcriseAreaDetail(mActivity, refreshLayout, data, this);
                break;
            // set as default
            case 1:
                // An area that is already the default cannot be unset here, so only a non-default
                // area sends the request.
                if (data.getIsDefault() == 1) {
                    Toast.makeText(mActivity, "无法取消默认运动区域", Toast.LENGTH_SHORT).show();
                } else
                    addDefaultExcriseArea(data);
                break;
        }
    }

    private void addDefaultExcriseArea(MovenFenceBean bean) {
        // Sent with the area's railParentId; on success the list reloads from page 1 so the new
        // default shows.
        APIServiceImp.addDefaultExcriseArea(bean.getRailParentId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    Toast.makeText(mActivity, "设置成功!", Toast.LENGTH_SHORT).show();
                    loadData(curDistrictId, 1, true);
                } else {
                    // An HTTP error shows the response's status message; a body reporting failure
                    // shows the fixed text.
                    Toast.makeText(mActivity, response.isSuccessful() ? "设置失败!" : response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the tab closes an open popup. Showing it again reloads page 1, but only after
        // initView has run, because before that the views and adapter are null.
        if (!isVisibleToUser) {
            hide();
        } else {
            if (!first)
                loadData(curDistrictId, 1, true);
        }
    }

    public void hide() {
        // Dismisses only when the flag says the popup was opened.
        if (isShowPop) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onSelected(SchoolDistrictBean bean) {
        // Picking the current district again does nothing; a new district updates the label and
        // reloads from page 1.
        if (!curDistrictId.equals(bean.getSchoolDistrictId())) {
            curDistrictId = bean.getSchoolDistrictId();
            tvSchoolDistrict.setText(bean.getSchoolDistrictName());
            loadData(curDistrictId, 1, true);
        }

    }

    @Override
    public void onDissmiss() {
        // Clears the open flag and the arrow state that were set when the popup was shown.
        isShowPop = false;
        tvDown.setSelected(false);
    }

    @Override
    public void onDefaultCheck() {
        // Callback from the detail util started in onItemClick; reloads page 1 with the spinner
        // shown.
        refreshLayout.setRefreshing(true);
        loadData(curDistrictId, 1, true);
    }
}
