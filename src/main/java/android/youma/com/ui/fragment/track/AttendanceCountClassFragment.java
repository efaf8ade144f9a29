/*
 * Shows a paged list of attendance count entries for the date range held by SelectDateUtil,
 * requested through APIServiceImp.getAttendanceCountCourseList with 2 as the fifth argument, and
 * lets the user pull it to refresh. initView runs once, after the activity is created, and sets up
 * the list, pull-to-refresh and bottom-of-list paging. loadData then replaces or appends to mList
 * and shows or hides the empty-data layout. Becoming visible and receiving ACTION_DATE_CHANGE both
 * reload page 1, so the list follows the selected dates. The scroll listener and the response
 * callbacks share mPageNum, and the callbacks step it back when a paged request adds nothing.
 */
package android.youma.com.ui.fragment.track;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.youma.com.R;
import android.youma.com.adapter.AttendanceCountClassAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.AttendanceCountCourseBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.util.CommonUtils;
import android.youma.com.util.SelectDateUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AttendanceCountClassFragment extends BaseFragment implements  IOnItemClick {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refresh;
    private LinearLayout llNoData;
    /**
     * Last page requested for appending. A clean load resets it to 1, and each bottom hit after
     * the first raises it before the request goes out.
     */
    private int mPageNum = 1;
    private AttendanceCountClassAdapter adapter;
    /**
     * True until initView has run. It guards the one-time setup, and it stops setUserVisibleHint
     * from reloading before the views and adapter that the callback uses have been assigned.
     */
    private boolean first = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in the inherited view field and returned again on later calls,
        // so the widgets looked up from it in initView stay valid.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_attendance_count_class, container, false);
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
        // Visibility can change before onActivityCreated. The !first check skips the reload until
        // refresh, llNoData and adapter exist.
        if (isVisibleToUser && !first) {
            loadData(1, true);
        }
    }

    private void initView() {
        recyclerView = (RecyclerView) findview(R.id.recyclerview);
        refresh = (SwipeRefreshLayout) findview(R.id.refresh);
        llNoData = (LinearLayout) findview(R.id.ll_no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // mList is handed over only here. loadData clears and appends to this same list object and
        // then notifies the adapter, so the field is never reassigned.
        adapter = new AttendanceCountClassAdapter(mActivity, mList, this);
        recyclerView.setAdapter(adapter);

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData(1, true);
            }
        });

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                // Paging is skipped while the spinner shows, so it does not run alongside a clean
                // load. The first bottom hit only clears mIsFirstTimeTouchBottom. Example: with
                // mPageNum at 1, the second hit requests page 2; if that page comes back empty,
                // the callback sets mPageNum back to 1, and the next hit asks for page 2 again.
                if (!refresh.isRefreshing() && isBottom) {
                    if (!mIsFirstTimeTouchBottom) {
                        mPageNum++;
                        loadData(mPageNum, false);
                    } else {
                        mIsFirstTimeTouchBottom = false;
                    }

                }
            }

        });
        // The spinner covers the first load, and through the isRefreshing check it keeps the
        // scroll listener from paging until the callback clears it.
        refresh.setRefreshing(true);
        loadData(1, true);
    }

    /**
     * Cleared on the first bottom event and never set back, not even by later clean reloads.
     */
    private boolean mIsFirstTimeTouchBottom = true;
    private List<AttendanceCountCourseBean> mList = new ArrayList<>();

    private void loadData(int page, final boolean isClean) {
        // The start and end dates are read from the SelectDateUtil singleton on each call, so a
        // reload after a date change uses the new range.
        APIServiceImp.getAttendanceCountCourseList(page, page_size, SelectDateUtil.getInstance().getSelectStartDate(),SelectDateUtil.getInstance().getSelectEndDate(),2, new Callback<ResponseT<ResurtT<AttendanceCountCourseBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<AttendanceCountCourseBean>>> call, Response<ResponseT<ResurtT<AttendanceCountCourseBean>>> response) {
                // An unsuccessful response leaves the list untouched and, for a paged request,
                // steps the counter back by one.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<AttendanceCountCourseBean> data = response.body().getData();
                    // A clean load replaces the whole list. The counter stays at 1; the scroll
                    // listener advances it before the next request.
                    if (isClean) {
                        mPageNum = 1;
                        mList.clear();
                        mList.addAll(data.getResult());
                        llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page leaves the list unchanged and steps the counter back by
                        // one; a non-empty page is appended.
                        if (data.getResult().size() == 0) {
                            llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                            mPageNum--;
                        } else {
                            mList.addAll(data.getResult());
                            llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else if (!isClean) {
                    mPageNum--;
                }
                // Cleared on every onResponse branch, including unsuccessful ones, which lets
                // bottom paging resume.
                refresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<AttendanceCountCourseBean>>> call, Throwable t) {
                t.printStackTrace();
                if (!isClean) {
                    mPageNum--;
                }
                // A failure keeps the rows already in mList, so the empty-data layout appears only
                // if nothing was loaded before.
                llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                refresh.setRefreshing(false);
            }
        });
    }


    @Override
    public void onItemClick(int position, int operation, Object obj) {

    }
    @Override
    public String[] filterActions() {
        // Names the broadcast action that onReceive handles below.
        return new String[]{"ACTION_DATE_CHANGE"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // A date change reloads page 1 through the clean branch, which replaces the list and
        // resets mPageNum.
        if ("ACTION_DATE_CHANGE".equals(action)) {
            loadData(1, true);
        }
    }
}
