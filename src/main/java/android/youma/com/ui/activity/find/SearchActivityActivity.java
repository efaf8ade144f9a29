/*
 * Searches activities by keyword and shows the matches in a paged, pull-to-refresh XRecyclerView
 * through ActivityAdapter. Nothing is requested until the user submits a non-empty keyword with
 * the IME search action, and getData does nothing while the keyword is empty. Search, refresh and
 * load-more all call getData. It treats a reply as the first page while the inherited total is 0
 * and appends otherwise, using the inherited paging fields and the isR, isL, xviewshow and ismax
 * flags shared by its callbacks. Tapping a result opens its HTML page in GeneralWebActivity.
 */
package android.youma.com.ui.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.ActivityAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.ActivityBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.GeneralWebActivity;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.AppUtil;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivityActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<ActivityBean>, XRecyclerView.LoadingListener {
    private XRecyclerView activityXview;
    private EditText etSearch;
    ActivityAdapter mActivityAdapter;
    /**
     * The adapter gets this instance when it is built. getData later replaces the field, so
     * initRview and the zero-result branch pass the new list with setActivityBeanList.
     */
    List<ActivityBean> mActivityBeanList = new ArrayList<>();
    /**
     * Search filter sent with each page request. It also gates getData, so it has to be non-empty
     * before any request goes out.
     */
    private String searchKey = "";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_search_team);
    }

    @Override
    protected void initView() {
        initLoadView();
        setLoadOClick(this);
        setLeftButOnClickLister(this);

        activityXview = (XRecyclerView) findview(R.id.search_x_view);
        etSearch = (EditText) findview(R.id.search_connect_view);
        etSearch.setHint("搜索活动");
        mActivityAdapter = new ActivityAdapter(this, mActivityBeanList, this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activityXview.setLayoutManager(layoutManager);
        activityXview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        activityXview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        activityXview.setLoadingMoreEnabled(true);
        activityXview.setFootViewText(getString(R.string.app_load_more), getString(R.string.app_ts_st_6));
        activityXview.setAdapter(mActivityAdapter);
        activityXview.setPullRefreshEnabled(true);
        activityXview.setLoadingListener(this);
        gonoreLoadViwe(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This needs etSearch to be set already when super.onCreate returns, so initView must have
        // run by then.
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = etSearch.getText().toString().trim();
                    // An empty keyword only hides the list. No request is sent, and the earlier
                    // results and paging state stay as they were.
                    if (TextUtils.isEmpty(searchKey)) {
                        activityXview.setVisibility(View.GONE);
                    } else {
                        activityXview.setVisibility(View.VISIBLE);
                        // refData comes before getData, as in onRefresh. The keyboard is closed
                        // after the request has been started.
                        refData();
                        getData();
                        saveEditTextAndCloseIMM();
                    }
                }
                return false;
            }
        });

    }

    private void getData() {
        // Every caller goes through this guard, so refresh, load-more and retry do nothing until a
        // keyword has been submitted.
        if (!TextUtils.isEmpty(searchKey)) {
            APIServiceImp.activityList(page_indx, page_size, null, searchKey, new Callback<ResponseT<ResurtT<ActivityBean>>>() {
                @Override
                public void onResponse(Call<ResponseT<ResurtT<ActivityBean>>> call, Response<ResponseT<ResurtT<ActivityBean>>> response) {
                    try {
                        if (response.body().isSuccess()) {
                            ResurtT<ActivityBean> activityBeanResurtT = response.body().getData();
                            // A zero total means a fresh search. For example, total 13 with
                            // page_size 10 gives 1 remainder 3, so page_size_max is 2; total 10
                            // gives exactly 1; total 4 gives 0, which is forced up to 1.
                            if (total == 0) {
                                total = activityBeanResurtT.getTotal();
                                if (total != 0) {
                                    page_size_max = total / page_size;
                                    if (page_size_max == 0) {
                                        page_size_max = 1;
                                    } else {
                                        int a = total % page_size;
                                        if (a != 0) {
                                            page_size_max++;
                                        }
                                    }

                                    // The first page replaces the result list, and initRview then
                                    // gives it to the adapter and shows the list.
                                    mActivityBeanList = activityBeanResurtT.getResult();
                                    initRview();
                                } else {
                                    // No matches: old results are cleared from the adapter, and
                                    // the no-data view is shown only if the list has never been
                                    // displayed.
                                    mActivityBeanList = new ArrayList<>();
                                    mActivityAdapter.setActivityBeanList(mActivityBeanList);
                                    mActivityAdapter.notifyDataSetChanged();
                                    if (!xviewshow)
                                        setLoadType(AllCode.LOADING_TYPE_NODATA);
                                    //直接标识不显示XVIEW布局，显示没有数据布局
                                }
                                if (isR == true) {
                                    activityXview.refreshComplete();
                                    isR = false;
                                }
                            } else {
                                // Later pages are appended. When isL shows this reply answers
                                // onLoadMore, the footer spinner is closed.
                                mActivityAdapter.addlist(activityBeanResurtT.getResult());
                                mActivityAdapter.notifyDataSetChanged();
                                if (isL == true) {
                                    loadMoerComt();
                                    isL = false;
                                }
                            }
                        } else {
                            // A non-success reply undoes a pending load-more by stepping page_indx
                            // back and stops a pending refresh; unlike the error paths it shows
                            // neither the error view nor a toast.
                            if (isL == true) {
                                page_indx = page_indx - 1;
                                loadMoerComt();
                                isL = false;
                            }
                            if (isR == true) {
                                activityXview.refreshComplete();
                                isR = false;
                            }
                        }
                    } catch (Exception e) {
                        // A null body from a non-2xx reply throws above and ends here. The error
                        // view is shown before the list first appears, a toast after that, and a
                        // pending load-more is rolled back.
                        e.printStackTrace();
                        if (!xviewshow) {
                            setLoadType(AllCode.LOADING_TYPE_LOADERR);
                        } else {
                            ShowEreToast();
                        }
                        if (isL == true) {
                            page_indx = page_indx - 1;
                            loadMoerComt();
                            isL = false;
                        }
                        if (isR == true) {
                            activityXview.refreshComplete();
                            isR = false;
                        }
                    }


                }

                @Override
                public void onFailure(Call<ResponseT<ResurtT<ActivityBean>>> call, Throwable t) {
                    // Same handling as the catch when no reply arrived, but with the timeout
                    // toast.
                    t.printStackTrace();
                    if (!xviewshow) {
                        setLoadType(AllCode.LOADING_TYPE_LOADERR);
                    } else {
                        ShowTimeOutToast();
                    }
                    if (isR == true) {
                        activityXview.refreshComplete();
                        isR = false;
                    }
                    if (isL == true) {
                        page_indx = page_indx - 1;
                        loadMoerComt();
                        isL = false;
                    }
                }
            });
        }
    }

    /**
     * Ends a load-more while still allowing further pages, so a rolled-back page can be fetched
     * again.
     */
    private void loadMoerComt() {
        activityXview.loadMoreComplete();
        activityXview.setNoMore(false);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.no_data_view:
                // A tap on the empty or error view retries only while isclick is false. getData
                // still ignores an empty keyword.
                if (!isclick)
                    getData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // The pull spinner has to be stopped by hand here, because with no network no callback
        // will stop it.
        if (AppUtil.NetworkAvailable(mActivity)) {
            refData();
            getData();
        } else {
            activityXview.refreshComplete();
            ShowNoNetWortToast();
        }
    }

    @Override
    public void onLoadMore() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            // Once set, ismax makes every later pull just close the footer as finished.
            if (ismax) {
                activityXview.loadMoreComplete();
                activityXview.setNoMore(true);
            } else {
                // With page_size_max 2 and page_indx 2, 3 > 2, so paging ends and the end toast is
                // shown once.
                if (page_indx + 1 > page_size_max) {
                    activityXview.loadMoreComplete();
                    activityXview.setNoMore(true);
                    ismax = true;
                    shortToast(getString(R.string.app_ts_st_6));
                } else {
                    // The increment happens before the request. isL lets the failure paths step
                    // page_indx back.
                    page_indx++;
                    isL = true;
                    getData();
                }
            }

        } else {
            loadMoerComt();
            ShowNoNetWortToast();
        }
    }

    /**
     * Runs for each first page. On the first display it shows the list and sets the footer: total
     * 6 with page_size 10 means no more pages, and total 30 leaves load-more open. xviewshow keeps
     * that setup from running again.
     */
    private void initRview() {
        if (!xviewshow) {
            activityXview.setVisibility(View.VISIBLE);

            if (total < page_size) {//如果总数小于最大显示数量，就直接显示加载完毕
                if (total == 0) {
                    activityXview.setNoMore(false);
                } else {
                    activityXview.setNoMore(true);
                }
            } else {
                activityXview.setNoMore(false);
            }
            setLoadType(AllCode.LOADING_TYPE_SUSSIC);


            xviewshow = true;
        }

        mActivityAdapter.setActivityBeanList(mActivityBeanList);
        mActivityAdapter.notifyDataSetChanged();

    }

    @Override
    public void onItemClick(int position, int type, ActivityBean activityBean) {
        // Opens the result's HTML page in the generic web screen, titled with the activity's name.
        Intent intent = new Intent(mActivity, GeneralWebActivity.class);
        intent.putExtra("WEB_URL", activityBean.getHtmlUrl());
        intent.putExtra("WEB_TITLE", activityBean.getName());
        startActivity(intent);
    }

}
