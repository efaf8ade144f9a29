/*
 * Paged list of sign-in records shown in an XRecyclerView with pull-to-refresh and load-more.
 * Paging fields and flags come from BaseActivity: page_indx and page_size are sent with each
 * request, total and page_size_max hold the counted size, isR and isL mark whether a refresh or
 * load-more is waiting, ismax latches the last page, and xviewshow records that the list has been
 * made visible. A response while total is zero counts pages and replaces the list; any later one
 * appends to the adapter. On failure during load-more the page index is rolled back so the same
 * page is asked for again.
 */
package android.youma.com.ui.activity.sign;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.SignRecordAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.SignRecordBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.AppUtil;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignRecordActivity extends BaseActivity implements View.OnClickListener, XRecyclerView.LoadingListener {
    private ImageView ivBack;
    private TextView tvTitle;
    private XRecyclerView signRecordXview;
    /**
     * Handed to the adapter at creation and replaced by the first page's result in getData.
     */
    private List<SignRecordBean> mSignRecordBeanList = new ArrayList<>();
    SignRecordAdapter mSignRecordAdapter;
    protected boolean nodata = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_sign_record);
    }


    @Override
    protected void initView() {
        ivBack = (ImageView) findview(R.id.iv_back);
        tvTitle = (TextView) findview(R.id.tv_title);
        signRecordXview = (XRecyclerView) findview(R.id.sign_record_xview);
        ivBack.setOnClickListener(this);
        tvTitle.setText("成长记录");

        // Sets up the loading and empty views and routes their clicks to onClick, where
        // no_data_view retries the request.
        initLoadView();
        setLoadOClick(this);
        mSignRecordAdapter = new SignRecordAdapter(SignRecordActivity.this, mSignRecordBeanList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(SignRecordActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        signRecordXview.setLayoutManager(layoutManager);
        signRecordXview.setRefreshProgressStyle(ProgressStyle.BallSpinFadeLoader);
        signRecordXview.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        // Load-more and pull-refresh both call back into this activity through setLoadingListener.
        signRecordXview.setLoadingMoreEnabled(true);
        signRecordXview.setFootViewText(getString(R.string.app_load_more), getString(R.string.app_ts_st_6));
        signRecordXview.setAdapter(mSignRecordAdapter);
        signRecordXview.setPullRefreshEnabled(true);
        signRecordXview.setLoadingListener(this);

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LOADING_TYPE_LOAD is set before the first request, and LOADING_TYPE_NONETWORK when
        // offline. The paging fields and load states used here come from BaseActivity.
        if (AppUtil.NetworkAvailable(mActivity)) {
            setLoadType(AllCode.LOADING_TYPE_LOAD);
            getData();
        } else {
            ShowNoNetWortToast();
            setLoadType(AllCode.LOADING_TYPE_NONETWORK);
        }
    }

    private void getData() {
        // One request path serves the first load, refresh and load-more; which one it is comes
        // from total, isR and isL, not from the call.
        APIServiceImp.signRecordList(page_indx, page_size, new Callback<ResponseT<ResurtT<SignRecordBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<SignRecordBean>>> call, Response<ResponseT<ResurtT<SignRecordBean>>> response) {
                try {
                    if (response.body().isSuccess()) {
                        ResurtT<SignRecordBean> signRecordBeanResurtT = response.body().getData();

                        // A zero total is read as the first page, so this branch also runs again
                        // if the server reported zero items.
                        if (SignRecordActivity.this.total == 0) {
                            //第一次加载
                            SignRecordActivity.this.total = signRecordBeanResurtT.getTotal();
                            if (SignRecordActivity.this.total != 0) {
                                nodata = false;
                                // Page count is total divided by page size, rounded up. Example:
                                // total 25, size 10 gives 2, remainder 5, so 3 pages; total 20
                                // gives exactly 2; total 7 gives 0, forced to 1.
                                SignRecordActivity.this.page_size_max = SignRecordActivity.this.total / SignRecordActivity.this.page_size;
                                if (page_size_max == 0) {
                                    SignRecordActivity.this.page_size_max = 1;
                                } else {
                                    int div = total % page_size;
                                    if (div != 0) {
                                        SignRecordActivity.this.page_size_max = SignRecordActivity.this.page_size_max + 1;
                                    }
                                }
                                Logger.e("总条数=" + SignRecordActivity.this.total + " 每页最大显示数量=" + SignRecordActivity.this.page_size
                                        + " 计算得到总页数=" + SignRecordActivity.this.page_size_max);
                                // First page replaces the list reference, and initRview passes it
                                // to the adapter.
                                mSignRecordBeanList = signRecordBeanResurtT.getResult();
                                initRview();
                            } else {
                                // For an empty result the adapter gets a fresh empty list. The
                                // empty state (LOADING_TYPE_NODATA) shows only if the list has never been made
                                // visible.
                                mSignRecordBeanList = new ArrayList<>();
                                mSignRecordAdapter.setSignRecordBeanList(mSignRecordBeanList);
                                mSignRecordAdapter.notifyDataSetChanged();
                                if (!xviewshow) {
                                    setLoadType(AllCode.LOADING_TYPE_NODATA);
                                }
                            }
                            // Ends the pull-to-refresh spinner only when this request came from
                            // onRefresh.
                            if (isR) {
                                signRecordXview.refreshComplete();
                                isR = false;
                            }

                        } else {
                            //加载更多
                            mSignRecordAdapter.addlist(signRecordBeanResurtT.getResult());
                            mSignRecordAdapter.notifyDataSetChanged();
                            // Ends the load-more footer only when this request came from
                            // onLoadMore.
                            if (isL) {
                                loadMoerComt();
                                isL = false;
                            }
                        }
                    } else {
                        //数据加载错误;
                        if (isL) {
                            // The index was raised in onLoadMore before the request; lowering it
                            // makes the next load-more ask for the same page again.
                            page_indx--;
                            loadMoerComt();
                            isL = false;
                        } else {
                            // Before the list has been shown the error page is used; once it is
                            // visible only a toast appears, so loaded rows stay on screen.
                            if (!xviewshow) {
                                setLoadType(AllCode.LOADING_TYPE_LOADERR);
                            } else {
                                ShowEreToast();
                            }
                        }
                        if (isR) {
                            signRecordXview.refreshComplete();
                            isR = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    //数据加载错误;
                    if (!xviewshow) {
                        setLoadType(AllCode.LOADING_TYPE_LOADERR);
                    } else {
                        ShowEreToast();
                    }
                    if (isL) {
                        page_indx--;
                        loadMoerComt();
                        isL = false;
                    }
                    if (isR) {
                        signRecordXview.refreshComplete();
                        isR = false;
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<SignRecordBean>>> call, Throwable t) {
                // A network failure follows the same steps as an error response, but shows the
                // timeout toast once the list is visible.
                t.printStackTrace();
                //页面没有显示前返回
                if (!xviewshow) {
                    setLoadType(AllCode.LOADING_TYPE_LOADERR);
                } else {
                    ShowTimeOutToast();
                }
                if (isR) {
                    signRecordXview.refreshComplete();
                    isR = false;
                }
                if (isL) {
                    page_indx--;
                    loadMoerComt();
                    isL = false;
                }
            }
        });
    }

    private void loadMoerComt() {
        // setNoMore(false) keeps the footer ready so the user can try load-more again.
        signRecordXview.loadMoreComplete();
        signRecordXview.setNoMore(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:   //返回
                finish();
                break;
            case R.id.no_data_view:
                // Retries only when the inherited isclick flag is not set.
                if (!isclick) {
                    getData();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Without a network the spinner is stopped at once so it does not keep turning.
        if (AppUtil.NetworkAvailable(mActivity)) {
            refData();
            getData();
        } else {
            signRecordXview.refreshComplete();
            ShowNoNetWortToast();
        }
    }

    @Override
    public void onLoadMore() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            //有网
            if (ismax) {
                signRecordXview.loadMoreComplete();
                signRecordXview.setNoMore(true);
            } else {
                // Example: with page_size_max 3, page_indx 2 goes up to 3 and is fetched; when
                // page_indx is already 3, 4 > 3 ends loading.
                if (page_indx + 1 > page_size_max) {
                    //已经加载完了
                    signRecordXview.loadMoreComplete();
                    signRecordXview.setNoMore(true);
                    ismax = true;
                } else {
                    // The index goes up before the request, and isL tells the callback to end the
                    // load-more footer.
                    page_indx++;
                    isL = true;
                    getData();
                }
            }
        } else {
            //没有网，提示
            loadMoerComt();
            ShowNoNetWortToast();
        }
    }

    private void initRview() {
        // Runs the first-show steps only once: make the list visible, set the footer state, switch
        // the load view to success and set xviewshow. Later calls only refresh the adapter.
        if (!xviewshow) {

            signRecordXview.setVisibility(View.VISIBLE);
            // Fewer items than one page means everything is already loaded, so the footer shows
            // no-more; an empty total leaves it open.
            if (total < page_size) {
                //总条数小于每页显示数量
                if (total == 0) {
                    signRecordXview.setNoMore(false);
                } else {
                    signRecordXview.setNoMore(true);
                }
            } else {
                //总条数不小于每页显示数量
                signRecordXview.setNoMore(false);
            }
            setLoadType(AllCode.LOADING_TYPE_SUSSIC);
            xviewshow = true;
        }
        mSignRecordAdapter.setSignRecordBeanList(mSignRecordBeanList);
        mSignRecordAdapter.notifyDataSetChanged();

    }
}
