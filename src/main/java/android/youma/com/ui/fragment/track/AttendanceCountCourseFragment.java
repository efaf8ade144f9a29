/*
 * Shows a paged list of attendance count entries for the date range in SelectDateUtil, fetched
 * through APIServiceImp.getAttendanceCountCourseList with 1 as the fifth argument, and supports
 * pull-to-refresh. initView runs once, after the activity is created. It connects the adapter to
 * mList, reloads page 1 on a pull and requests further pages when the list is scrolled to its
 * bottom. loadData then clears or extends mList and toggles the empty-data layout. The view
 * becoming visible and the ACTION_DATE_CHANGE broadcast each trigger a clean reload. mPageNum is
 * shared between the scroll listener, which raises it, and the callbacks, which lower it again
 * when a paged request fails or returns nothing.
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
import android.youma.com.adapter.AttendanceCountCourseAdapter;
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

public class AttendanceCountCourseFragment extends BaseFragment implements  IOnItemClick {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refresh;
    /**
     * Page most recently requested. It is 1 after any clean load and grows by one per paging
     * request.
     */
    private int mPageNum = 1;
    private AttendanceCountCourseAdapter adapter;
    private LinearLayout llNoData;
    /**
     * Stays true until initView has run. Both onActivityCreated and setUserVisibleHint check it,
     * so setup happens once and no reload touches views that are still null.
     */
    private boolean first = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflation happens only while the inherited view field is empty; later calls return the
        // same hierarchy that initView searched.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_attendance_count_course, container, false);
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
        recyclerView = (RecyclerView) findview(R.id.recyclerview);
        refresh = (SwipeRefreshLayout) findview(R.id.refresh);
        llNoData = (LinearLayout) findview(R.id.ll_no_data);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter receives mList here. loadData only clears and appends to that object before
        // notifying the adapter, so the field keeps pointing at the same list.
        adapter = new AttendanceCountCourseAdapter(mActivity, mList, this);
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
                // While a refresh is showing, bottom hits are ignored. The very first bottom hit
                // just flips mIsFirstTimeTouchBottom. Example: with mPageNum at 3, a later hit
                // requests page 4; a failure, an unsuccessful response or an empty result returns
                // mPageNum to 3.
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
        // Showing the spinner before the first request also blocks scroll paging until that
        // request completes.
        refresh.setRefreshing(true);
        loadData(1, true);
    }

    /**
     * Turned off by the first bottom event and not reset afterwards.
     */
    private boolean mIsFirstTimeTouchBottom = true;
    private List<AttendanceCountCourseBean> mList = new ArrayList<>();

    private void loadData(int page, final boolean isClean) {
        // Dates come from SelectDateUtil at the moment of each call, so every reload reflects the
        // current selection.
        APIServiceImp.getAttendanceCountCourseList(page, page_size, SelectDateUtil.getInstance().getSelectStartDate(), SelectDateUtil.getInstance().getSelectEndDate(),1, new Callback<ResponseT<ResurtT<AttendanceCountCourseBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<AttendanceCountCourseBean>>> call, Response<ResponseT<ResurtT<AttendanceCountCourseBean>>> response) {
                // An unsuccessful response leaves the list untouched and, for a paged request,
                // steps the counter back by one.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<AttendanceCountCourseBean> data = response.body().getData();
                    // A clean load replaces the list. The counter stays at 1; the scroll listener
                    // advances it before the next request.
                    if (isClean) {
                        mPageNum = 1;
                        mList.clear();
                        mList.addAll(data.getResult());
                        llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page keeps the list and steps the counter back; a non-empty
                        // page is appended.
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
                // Reached on every onResponse path, so the spinner stops and bottom paging can run
                // again.
                refresh.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<AttendanceCountCourseBean>>> call, Throwable t) {
                t.printStackTrace();
                if (!isClean) {
                    mPageNum--;
                }
                // Rows loaded earlier stay in place on failure; the empty-data layout shows only
                // when mList is empty.
                llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                refresh.setRefreshing(false);
            }
        });
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // No reload happens until initView has assigned the views and the adapter that the
        // callback uses.
        if (isVisibleToUser && !first) {
            loadData(1, true);
        }
    }

    @Override
    public void onItemClick(int position, int operation, Object obj) {

    }
    @Override
    public String[] filterActions() {
        // The only action listed here is the one that onReceive checks for below.
        return new String[]{"ACTION_DATE_CHANGE"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        // Reloads from page 1 in clean mode, replacing the rows and resetting mPageNum.
        if ("ACTION_DATE_CHANGE".equals(action)) {
            loadData(1, true);
        }
    }
}
