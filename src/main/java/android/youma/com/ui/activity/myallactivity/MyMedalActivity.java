/*
 * Shows the current user's medals in a two-column grid and opens a detail dialog for the tapped
 * medal. initView calls getData once, which fetches the list and hands it to the adapter.
 * medalBens keeps that same list so myOnItemLister can look up the tapped medal by position.
 * Network and server errors are shown as toasts and not retried.
 */
package android.youma.com.ui.activity.myallactivity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.youma.com.R;
import android.youma.com.adapter.MyMedalAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MedalBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.ui.dialog.MyMedalDialog;
import android.youma.youmalible.lister.MyOnItemLister;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.widget.DividerGridItemDecoration;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyMedalActivity extends BaseActivity implements View.OnClickListener, MyOnItemLister {

    private RecyclerView my_medal_layout;

    private MyMedalAdapter adapter;
    /**
     * Stays null until a successful reply arrives. The adapter receives this same list, so the
     * positions in item taps index into it.
     */
    private List<MedalBen> medalBens;

    @Override
    protected void initView() {

        setTitleTextView(getString(R.string.new_myformain_st_3));
        setLeftButOnClickLister(this);

        my_medal_layout = (RecyclerView) findview(R.id.my_medal_layout);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mActivity, 2);
        my_medal_layout.setLayoutManager(gridLayoutManager);
        my_medal_layout.addItemDecoration(new DividerGridItemDecoration(mActivity));

        adapter = new MyMedalAdapter();
        adapter.setMyOnItemLister(this);

        my_medal_layout.setAdapter(adapter);
        getData();

    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.my_medal_layout);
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
    //获取数据
    private void getData() {
        APIServiceImp.medalUserAssociatedGetMedalListByUserId(new Callback<ResponseT<List<MedalBen>>>() {
            @Override
            public void onResponse(Call<ResponseT<List<MedalBen>>> call, Response<ResponseT<List<MedalBen>>> response) {
                // Both the HTTP status and the server's own success flag must pass; if either
                // fails, the server-error toast is shown.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    medalBens = response.body().getData();
                    // A null or empty list leaves the grid as it was, and no toast is shown.
                    if (medalBens != null && medalBens.size() > 0) {
                        adapter.setMediaBeanList(medalBens);
                        adapter.notifyDataSetChanged();
                    }
                }else {
                    ShowSERToast();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<List<MedalBen>>> call, Throwable t) {
                t.printStackTrace();
                // A timeout gets its own message; any other failure gets the general error toast.
                if (AppUtil.isSocketTimeoutExceptionmessage(t)){
                    ShowTimeOutToast();
                }else {
                    ShowEreToast();
                }
            }
        });
    }

    @Override
    public void myOnItemLister(int position) {
        // The position comes from the adapter, whose items are medalBens, so the lookup matches
        // the tapped cell.
        new MyMedalDialog(mActivity,medalBens.get(position)).show();
    }
}
