/*
 * Shows two task lists, daily tasks and other tasks, each in its own RecyclerView with a
 * TaskTodayAdapter that reports item clicks to this activity. initView builds both adapters over
 * empty lists and then calls getTodayTaskList, which fires two independent asynchronous requests.
 * Each successful response replaces its list, passes the new list to its adapter and rewrites the
 * matching header as completed count over total. The back button closes the screen.
 */
package android.youma.com.ui.activity.myallactivity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.TaskTodayAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.TaskTodayBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseD;
import android.youma.com.listeners.IOnItemClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskTodayActivity extends BaseActivity implements View.OnClickListener, IOnItemClick {

    private RecyclerView rvToday, rvOther;
    private TextView tvToday, tvOther;
    TaskTodayAdapter mTaskTodayAdapter, mTaskOtherAdapter;
    /**
     * Both lists start empty so the adapters can be built in initView before any data arrives.
     * Each list is later replaced as a whole by a response, never appended to.
     */
    private List<TaskTodayBean> mTaskTodayBeanList = new ArrayList<>();
    private List<TaskTodayBean> mTaskOtherBeanList = new ArrayList<>();


    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_today_task);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView("今日任务");
        tvToday = (TextView) findview(R.id.tv_everyday);
        tvOther = (TextView) findview(R.id.tv_other);

        rvToday = (RecyclerView) findview(R.id.rv_today);
        rvOther = (RecyclerView) findview(R.id.rv_other);

        // The adapters must exist before getTodayTaskList runs, because its callbacks use them
        // directly.
        mTaskTodayAdapter = new TaskTodayAdapter(mActivity, mTaskTodayBeanList, this);
        rvToday.setLayoutManager(new LinearLayoutManager(mActivity));
        rvToday.setAdapter(mTaskTodayAdapter);

        mTaskOtherAdapter = new TaskTodayAdapter(mActivity, mTaskOtherBeanList, this);
        rvOther.setLayoutManager(new LinearLayoutManager(mActivity));
        rvOther.setAdapter(mTaskOtherAdapter);

        getTodayTaskList();
    }

    private void getTodayTaskList() {
        // The two requests run independently and may finish in either order. Each callback touches
        // only its own list, adapter and header, so neither depends on the other.
        APIServiceImp.getTodayTaskList(new Callback<ResponseD<TaskTodayBean>>() {
            @Override
            public void onResponse(Call<ResponseD<TaskTodayBean>> call, Response<ResponseD<TaskTodayBean>> response) {
                dismissload();
                if (response.body() != null && response.body().isSuccess()) {
                    // The field is reassigned to a new list, so the adapter must be handed the new
                    // reference through setTaskTodayBeanList. Calling notifyDataSetChanged alone
                    // would redraw the old empty list.
                    mTaskTodayBeanList = response.body().getData();
                    mTaskTodayAdapter.setTaskTodayBeanList(mTaskTodayBeanList);
                    mTaskTodayAdapter.notifyDataSetChanged();
                    // An empty result leaves the header text unchanged. Otherwise the items with
                    // isCheck true are counted: for 5 items with 2 checked, the header ends in
                    // "（2/5）".
                    if (mTaskTodayBeanList.size() != 0) {
                        int hasEnd = 0;
                        for (TaskTodayBean taskTodayBean : mTaskTodayBeanList) {
                            if (taskTodayBean.isCheck()) {
                                hasEnd++;
                            }
                        }
                        tvToday.setText("每日任务（" + hasEnd + "/" + mTaskTodayBeanList.size() + "）");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseD<TaskTodayBean>> call, Throwable t) {
                dismissload();
            }
        });

        // Same steps as the daily request, applied to the other-task list, adapter and tvOther
        // header.
        APIServiceImp.getOyheraskList(new Callback<ResponseD<TaskTodayBean>>() {
            @Override
            public void onResponse(Call<ResponseD<TaskTodayBean>> call, Response<ResponseD<TaskTodayBean>> response) {
                dismissload();
                if (response.body() != null && response.body().isSuccess()) {
                    mTaskOtherBeanList = response.body().getData();
                    mTaskOtherAdapter.setTaskTodayBeanList(mTaskOtherBeanList);
                    mTaskOtherAdapter.notifyDataSetChanged();
                    if (mTaskOtherBeanList.size() != 0) {
                        int hasEnd = 0;
                        for (TaskTodayBean taskTodayBean : mTaskOtherBeanList) {
                            if (taskTodayBean.isCheck()) {
                                hasEnd++;
                            }
                        }
                        tvOther.setText("其他任务（" + hasEnd + "/" + mTaskOtherBeanList.size() + "）");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseD<TaskTodayBean>> call, Throwable t) {
                dismissload();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            default:
                break;
        }
    }


    /**
     * Item clicks from both adapters arrive here and are ignored.
     */
    @Override
    public void onItemClick(final int postion, final int type, Object obj) {


    }

}
