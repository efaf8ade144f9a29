/*
 * Shows a paged, pull-to-refresh list of activities fetched from the server, and opens a web page
 * when one is tapped. The view is inflated once, and initView and initData run only on the first
 * onActivityCreated. getData serves the first load, refresh and load-more, with the inherited isR
 * and isL flags telling its callback which spinner to close. Tapping an item either opens the
 * item's own URL in GeneralWebActivity or, for one named activity, first asks the server for a URL
 * and opens it in WebActivity.
 */
package android.youma.com.ui.fragment.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.youma.com.R;
import android.youma.com.adapter.ActivityAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.ActivityBean;
import android.youma.com.ben.WebSearchBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.GeneralWebActivity;
import android.youma.com.ui.activity.WebActivity;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.AppUtil;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class myActivityFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener,IOnItemClick<ActivityBean> {


    /**
     * Created with this fragment as its click listener, so row taps arrive in onItemClick.
     */
    ActivityAdapter mActivityAdapter;
    List<ActivityBean> mActivityBeanList = new ArrayList<>();
    private XRecyclerView activityXview;
    /**
     * Guards against running initView and initData again when the cached view is attached again.
     */
    boolean first = true;
    public myActivityFragment() {
    }
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The previously inflated view is reused, so the list and its rows survive the fragment
        // being shown again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_activity, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Setup happens here rather than in onCreateView. Because the view is cached this method
        // can run more than once, and only the overlay restore below repeats.
        super.onActivityCreated(savedInstanceState);
        setLoadOClick(this);
        if (first) {
            initView();
            initData();
            first = false;
        }
        // Restores the overlay: a shown list comes first, then nodata, then the saved loadtype;
        // any other loadtype leaves the overlay as it is.
        if (xviewshow)

        {
            activityXview.setVisibility(View.VISIBLE);
            setLoadType(AllCode.LOADING_TYPE_SUSSIC);
        } else if (

                nodata

                )

        {
            setLoadType(AllCode.LOADING_TYPE_NODATA);
        } else

        {
            switch (loadtype) {
                case AllCode.LOADING_TYPE_NONETWORK:
                    setLoadType(AllCode.LOADING_TYPE_NONETWORK);
                    break;
                case AllCode.LOADING_TYPE_LOADERR:
                    setLoadType(AllCode.LOADING_TYPE_LOADERR);
                    break;
                case AllCode.LOADING_TYPE_NODATA:
                    setLoadType(AllCode.LOADING_TYPE_NODATA);
                    break;
                default:
                    break;

            }
        }


    }

    private void initView() {
        initLoadView();
        // The adapter and list view must both exist before getData's callback runs, since it
        // updates both.
        mActivityAdapter = new ActivityAdapter(mActivity, mActivityBeanList,this);
        activityXview = (XRecyclerView) findview(R.id.activity_xview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        activityXview.setLayoutManager(layoutManager);

        activityXview.setRefreshProgressStyle(22);
        activityXview.setLoadingMoreProgressStyle(7);
        activityXview.setLoadingMoreEnabled(true);
        activityXview.setFootViewText( getString(R.string.app_load_more),getString(R.string.app_ts_st_6));
        activityXview.setAdapter(mActivityAdapter);
        activityXview.setPullRefreshEnabled(true);
        activityXview.setLoadingListener(this);


    }

    @Override
    public void initData() {
        super.initData();
        // Starting offline shows the no-network state; a tap on no_data_view retries through
        // onClick.
        if (AppUtil.NetworkAvailable(mActivity)) {
            setLoadType(AllCode.LOADING_TYPE_LOAD);
            getData();
        } else

        {
            setLoadType(AllCode.LOADING_TYPE_NONETWORK);
        }

    }


    private void getData() {

        // Requests the current page with a fixed "list" argument and null as the fourth parameter;
        // the callback uses total == 0 to choose between page one and an appended page.
        APIServiceImp.activityList(page_indx, page_size, "list", null, new Callback<ResponseT<ResurtT<ActivityBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<ActivityBean>>> call, Response<ResponseT<ResurtT<ActivityBean>>> response) {

                // A missing body raises an exception here, which the catch block turns into the
                // error state or a toast.
                try {
                if (response.body().isSuccess()) {
                    ResurtT<ActivityBean> activityBeanResurtT = response.body().getData();
                    // Before total is known, the reply counts as page one: the list is replaced
                    // and the page count worked out.
                    if (total == 0) {
                        total = activityBeanResurtT.getTotal();
                        if (total != 0) {
                            nodata = false;
                            // The page count is total over page_size rounded up, never below 1.
                            // Total 31 with page_size 10 gives 3 plus 1, so 4 pages; total 10
                            // gives 1; total 3 gives 0, raised to 1.
                            page_size_max = total / page_size;
                            if (page_size_max == 0) {
                                page_size_max = 1;
                            } else {
                                int td = total % page_size;
                                if (td != 0) {
                                    page_size_max++;
                                }
                            }
                            mActivityBeanList = activityBeanResurtT.getResult();
                            initRview();
                        }
                        // On refresh the spinner stops here; if the server now reports nothing,
                        // the adapter gets a new empty list so stale rows disappear.
                        if (isR) {
                            if (total == 0) {
                                Logger.e("查询发现无数据-刷新");
                                mActivityBeanList = new ArrayList<>();
                                mActivityAdapter.setActivityBeanList(mActivityBeanList);
                                mActivityAdapter.notifyDataSetChanged();
                            }
                            activityXview.refreshComplete();
                            isR = false;

                        } else {
                            // After an empty first load, nodata is set so a later
                            // onActivityCreated shows the no-data state again.
                            if (total == 0) {
                                Logger.e("查询发现无数据-非刷新");
                                nodata = true;
                                setLoadType(AllCode.LOADING_TYPE_NODATA);
                            }
                        }

                    } else {
                        // Pages after the first are appended in the adapter, and only a load-more
                        // request closes the footer.
                        mActivityAdapter.addlist(activityBeanResurtT.getResult());
                        mActivityAdapter.notifyDataSetChanged();
                        if (isL) {
                            loadMoerComt();
                            isL = false;
                        }
                    }
                } else {
                    // If the server rejects the request, the error screen appears only when no
                    // list is visible yet, and a load-more increment is undone so the same page is
                    // tried next time.
                    if (!xviewshow) {
                        setLoadType(AllCode.LOADING_TYPE_LOADERR);
                    }
                    if (isL) {
                        page_indx = page_indx - 1;
                        loadMoerComt();
                        isL = false;
                    }
                    if (isR) {
                        activityXview.refreshComplete();
                        isR = false;
                    }
                }

              } catch (Exception e) {
                    // If the reply can't be handled, a visible list gets an error toast and
                    // otherwise the error screen shows; spinners are closed as for a rejected
                    // request.
                    e.printStackTrace();
                    if (!xviewshow) {
                        setLoadType(AllCode.LOADING_TYPE_LOADERR);
                    } else {
                        ShowEreToast();
                    }
                    if (isL) {
                        page_indx = page_indx - 1;
                        loadMoerComt();
                        isL = false;
                    }

                    if (isR) {
                        activityXview.refreshComplete();
                        isR = false;
                    }

                }

            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<ActivityBean>>> call, Throwable t) {
                // A timeout or network failure follows the same rules, with a timeout toast when
                // rows are already showing.
                t.printStackTrace();
                if (!xviewshow) {
                    setLoadType(AllCode.LOADING_TYPE_LOADERR);
                } else {
                    ShowTimeOutToast();
                }
                if (isR) {
                    activityXview.refreshComplete();
                    isR = false;
                }
                if (isL) {
                    page_indx = page_indx - 1;
                    loadMoerComt();
                    isL = false;
                }
            }
        });


    }
    /**
     * Called only with a non-zero total. On first display it shows the list and sets the success
     * state and xviewshow, then hands mActivityBeanList to the adapter.
     */
    private  void  initRview(){
        if (!xviewshow) {
            activityXview.setVisibility(View.VISIBLE);
            // A result smaller than one page, for example 4 items with page_size 10, marks the
            // footer as no-more straight away.
            if (total < page_size) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_view:
                // The retry is skipped while the inherited isclick flag is set.
                if (!isclick) {
                    initData();
                }
                break;
            default:
                break;

        }

    }

    @Override
    public void onRefresh() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            // refData runs first, so whatever state it prepares is set before getData reads
            // page_indx.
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

            // Once ismax is set, load-more only closes the footer and shows no-more, without a
            // request.
            if (ismax) {
                activityXview.loadMoreComplete();
                activityXview.setNoMore(true);
            } else {
                // The next index must not pass page_size_max; if it would, ismax is set so later
                // pulls stop early.
                if ((page_indx + 1) > page_size_max) {
                    activityXview.loadMoreComplete();
                    activityXview.setNoMore(true);
                    ismax = true;
                } else {
                    // The index is raised before the request, and the callback rolls it back if
                    // the page fails.
                    page_indx = page_indx + 1;
                    isL = true;
                    getData();
                }
            }


        } else {
            // With no network, the footer is closed but load-more stays enabled for another try.
            loadMoerComt();
            ShowNoNetWortToast();
        }
    }

    /**
     * Closes the load-more footer and keeps further loading possible.
     */
    private void loadMoerComt() {
        activityXview.loadMoreComplete();
        activityXview.setNoMore(false);
    }


    @Override
    public void onItemClick(int position, int type, ActivityBean activityBean) {
        if (activityBean.getName().equals("一校一品")){
            getActivtyUrl();

        }else {
            Intent intent = new Intent(mActivity,GeneralWebActivity.class);
            intent.putExtra("WEB_URL",activityBean.getHtmlUrl());
            intent.putExtra("WEB_TITLE",activityBean.getName());
            startActivity(intent);
        }
    }

    /**
     * Looks up a web URL for a fixed identifier and opens it in WebActivity, with no title extra.
     */
    private  void  getActivtyUrl(){


        APIServiceImp.activityUrl("2c9293025d3f081e015d3f1fd1a30021".trim(), new Callback<ResponseT<WebSearchBean>>() {
            @Override
            public void onResponse(Call<ResponseT<WebSearchBean>> call, Response<ResponseT<WebSearchBean>> response) {
                // An empty body is reported with an error toast, and nothing opens.
                if (response.body() == null) {
                    ShowEreToast();
                    return;
                }

                if (response.body().isSuccess()) {

                    WebSearchBean webSearchBean = response.body().getData();
                    // A success with an empty URL opens nothing and shows no message.
                    if (!TextUtils.isEmpty(webSearchBean.getHtmlUrl())) {

                        Intent intent = new Intent(mActivity, WebActivity.class);
                        intent.putExtra("WEB_URL", webSearchBean.getHtmlUrl());
                        startActivity(intent);

                    }

                } else {
                    // On a rejected request, the server's own message is shown.
                    shortToast(response.body().getMsg());
                }

            }

            @Override
            public void onFailure(Call<ResponseT<WebSearchBean>> call, Throwable t) {
                // A network failure or timeout shows the timeout toast.
                t.printStackTrace();
                ShowTimeOutToast();
            }
        });


    }
}
