/*
 * Shows the member's collected videos in a paged pull-to-refresh list. initData checks the network
 * and starts the first page. getData serves all three kinds of load, and the isR and isL flags
 * from the base class choose whether a response replaces the list after a refresh, appends a
 * further page, or fills the first view and sets its load state. Clicking an item opens teaching
 * details directly for type 2. Otherwise it fetches the video details first and opens the player
 * for a result, so that an item uncollected there can be dropped from the list on return. The
 * callbacks in getData return early once onDestroyView has cleared the list view.
 */
package android.youma.com.ui.fragment.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.youma.com.R;
import android.youma.com.adapter.MyCollectionAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.VideoBen;
import android.youma.com.ben.VideoListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.video.MotionTeachDetailsActivity;
import android.youma.com.ui.activity.video.VideoDetails;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.AppUtil;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCollectionVideoFragment extends BaseFragment implements View.OnClickListener, XRecyclerView.LoadingListener, IOnItemClick<VideoListBean> {
    private XRecyclerView my_collection_x_view;

    private MyCollectionAdapter adapter;

    /**
     * Backs the adapter; getData may replace this reference or append to it, and onDestroyView
     * sets it to null.
     */
    private List<VideoListBean> list = new ArrayList<>();

    /**
     * Set true when the first load finds a total of zero, and false when it finds items.
     */
    protected boolean nodata = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.information_fragment_layout, container, false);
        }
        return this.view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.d("fragment->onActivityCreated");
        initFragmentView();
        initData();
    }

    @Override
    protected void initFragmentView() {
        super.initFragmentView();
        initView();
    }

    private void initView() {
        initLoadView();
        // Registers this fragment for clicks on the load-state views; onClick retries initData
        // when the no-data view is tapped.
        this.setLoadOClick(this);
        my_collection_x_view = findview(R.id.information_fragment_xrecyclerview);
        adapter = new MyCollectionAdapter(mActivity, list);
        adapter.setIOnItemClick(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setAutoMeasureEnabled(true);
        my_collection_x_view.setLayoutManager(layoutManager);
        my_collection_x_view.setRefreshProgressStyle(22);
        my_collection_x_view.setLoadingMoreProgressStyle(7);
        my_collection_x_view.setLoadingMoreEnabled(true);
        my_collection_x_view.setLoadingListener(this);
        my_collection_x_view.setFootViewText(getString(R.string.app_load_more), getString(R.string.app_ts_st_6));
        my_collection_x_view.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.no_data_view:
                initData();
                break;
            default:
                break;
        }
    }

    @Override
    public void initData() {
        super.initData();
        // Without a connection no request is sent, and the no-network state is shown instead of
        // the loading state.
        if (AppUtil.NetworkAvailable(mActivity)) {
            this.setLoadType(AllCode.LOADING_TYPE_LOAD);
            getData();
        } else {
            ShowNoNetWortToast();
            this.setLoadType(AllCode.LOADING_TYPE_NONETWORK);
        }
    }

    private void initXViewData() {
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        // When the total fits in one page, such as 8 items with a page size of 10, load-more is
        // switched off; otherwise it stays on.
        if (total <= page_size) {
            initPageMaxSize();
            my_collection_x_view.setNoMore(true);
        } else {
            upPageMaxSize();
            my_collection_x_view.setNoMore(false);
        }
    }

    /**
     * Same as initXViewData but for a pull-to-refresh result; it also clears the refresh flag so
     * that later responses are not taken for refreshes.
     */
    private void upXViewData() {
        adapter.setList(list);
        adapter.notifyDataSetChanged();
        if (total <= page_size) {
            initPageMaxSize();
            my_collection_x_view.setNoMore(true);
        } else {
            upPageMaxSize();
            my_collection_x_view.setNoMore(false);
        }
        isR = false;
    }

    /**
     * list already holds the appended page, so no setList is made here, only a notify, and then
     * the load-more flag is cleared.
     */
    private void addXViewData() {
        adapter.notifyDataSetChanged();
        isL = false;
    }

    private void getData() {
        APIServiceImp.memberCollectionList(page_indx, page_size, new Callback<ResponseT<ResurtT<VideoListBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<VideoListBean>>> call, Response<ResponseT<ResurtT<VideoListBean>>> response) {
                // The view is null after onDestroyView, so a response that arrives later is
                // dropped.
                if (my_collection_x_view == null) {
                    return;
                }
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<VideoListBean> VideoResurtBen = response.body().getData();
                    // A refresh replaces the whole list and resets paging from the new total; a
                    // total of 0 gives an empty list rather than the server's result.
                    if (isR) {
                        my_collection_x_view.refreshComplete();
                        total = VideoResurtBen.getTotal();
                        if (total != 0) {
                            list = VideoResurtBen.getResult();
                        } else {
                            list = new ArrayList<>();
                        }
                        upXViewData();
                    } else if (isL) {
                        my_collection_x_view.loadMoreComplete();
                        list.addAll(VideoResurtBen.getResult());
                        addXViewData();
                    } else {
                        // Initial load: a zero total shows the no-data state and leaves the list
                        // untouched; otherwise the success state and the first page are shown.
                        total = VideoResurtBen.getTotal();
                        if (total != 0) {
                            nodata = false;
                            setLoadType(AllCode.LOADING_TYPE_SUSSIC);
                            list = VideoResurtBen.getResult();
                            initXViewData();
                        } else {
                            nodata = true;
                            setLoadType(AllCode.LOADING_TYPE_NODATA);
                        }
                    }
                } else {
                    ShowSERToast();
                    // On error each mode ends only its own spinner; a failed load-more lowers
                    // page_indx again so that the next attempt asks for the same page.
                    if (isR) {
                        my_collection_x_view.refreshComplete();
                        isR = false;
                    } else if (isL) {
                        my_collection_x_view.loadMoreComplete();
                        isL = false;
                        page_indx -= 1;
                    } else {
                        // For the initial load, the error state replaces the load-state view only
                        // while that view is visible.
                        if (no_data_view.getVisibility() == View.VISIBLE) {
                            setLoadType(AllCode.LOADING_TYPE_LOADERR);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<VideoListBean>>> call, Throwable t) {
                if (my_collection_x_view == null) {
                    return;
                }
                if (isR) {
                    my_collection_x_view.refreshComplete();
                    isR = false;
                } else if (isL) {
                    my_collection_x_view.loadMoreComplete();
                    isL = false;
                    page_indx -= 1;
                } else {
                    if (no_data_view.getVisibility() == View.VISIBLE) {
                        setLoadType(AllCode.LOADING_TYPE_LOADERR);
                    }
                }
                t.printStackTrace();
                // Timeouts get their own message; any other failure gets a generic one.
                if (AppUtil.isSocketTimeoutExceptionmessage(t)) {
                    ShowTimeOutToast();
                } else {
                    ShowFailurToast();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            refData();
            getData();
        } else {
            my_collection_x_view.refreshComplete();
            ShowNoNetWortToast();
        }
    }

    @Override
    public void onLoadMore() {
        if (AppUtil.NetworkAvailable(mActivity)) {
            // Once ismax is set, load-more only closes the footer and makes no further request.
            if (ismax) {
                my_collection_x_view.loadMoreComplete();
                my_collection_x_view.setNoMore(true);
            } else {
                // page_indx + 1 above page_size_max means the last page is already shown; for
                // example, with page_size_max 3 and page_indx 3, the next index 4 ends paging and
                // sets ismax.
                if ((page_indx + 1) > page_size_max) {
                    my_collection_x_view.loadMoreComplete();
                    my_collection_x_view.setNoMore(true);
                    ismax = true;
                } else {
                    // The index is raised before the request and lowered again if that request
                    // fails.
                    page_indx += 1;
                    isL = true;
                    getData();
                }
            }
        } else {
            my_collection_x_view.loadMoreComplete();
            ShowNoNetWortToast();
        }
    }

    /**
     * Position of the last clicked item, used to remove that item when the player returns.
     */
    private int looke_index = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The request code used in toOldVideo. Type 2 items open with
                // startActivity and never reach this branch.
                case AllCode.LOOK_VIDEO_REQUEST_CODE:
                    // A missing extra counts as still collected, so the item is removed only when
                    // the player explicitly returns false.
                    boolean sc_type = data.getBooleanExtra("VIDEO_SC_KEY", true);
                    if (sc_type == false) {
                        list.remove(looke_index);
                        // Adapter positions here are one past the list indices. With looke_index 2
                        // and 5 items, list index 2 is removed and position 3 is reported removed;
                        // positions from 3 onward, 4 - 2 = 2 of them, are then rebound.
                        adapter.notifyItemRemoved(looke_index + 1);
                        adapter.notifyItemRangeChanged(looke_index + 1, list.size() - looke_index);
                    }
                    break;
            }
        }
    }

    @Override public void onDestroyView() {
        // Clearing the view lets the null checks in getData's callbacks drop late responses, and
        // the paging flags are reset so that a recreated view starts with an initial load.
        if(list!=null){
            list.clear();
            list=null;
        }
        if(adapter!=null){
            adapter.onDetachedFromRecyclerView(my_collection_x_view);
            adapter.onAdapterDes();
        }
        my_collection_x_view.removeAllViews();
        my_collection_x_view = null;
        view = null;
        isL = false;
        isR = false;
        super.onDestroyView();
    }

    @Override
    public void onItemClick(int position, int type, VideoListBean videoListBean) {
        // The position is stored before either path is taken, so onActivityResult knows which row
        // to remove.
        looke_index = position;
        if (type == 2) {
            Intent intent = new Intent(mActivity, MotionTeachDetailsActivity.class);
            intent.putExtra("BEAN", videoListBean);
            startActivity(intent);
        } else {
            toOldVideo(videoListBean.getId());
        }
    }

    private void toOldVideo(String id) {
        APIServiceImp.videoDetail(id, new Callback<ResponseT<VideoBen>>() {
            @Override
            public void onResponse(Call<ResponseT<VideoBen>> call, Response<ResponseT<VideoBen>> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        VideoBen ls_ben = response.body().getData();
                        if (ls_ben != null) {
                            // The item comes from the collection list, so the details object is
                            // marked as collected before it is passed on.
                            ls_ben.setCollect(true);
                            Intent go_next_intent = new Intent(mActivity, VideoDetails.class);
                            go_next_intent.putExtra("NEXT_DATA_KEY", ls_ben);
                            go_next_intent.putExtra("YOUMENG_TYPE_KEY", "我的收藏");
                            // Opening the player for a result with this request code is what lets
                            // onActivityResult remove the row after an uncollect.
                            startActivityForResult(go_next_intent, AllCode.LOOK_VIDEO_REQUEST_CODE);
                        }
                    }
                } else {
                    ShowSERToast();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<VideoBen>> call, Throwable t) {
                t.printStackTrace();
                if (AppUtil.isSocketTimeoutExceptionmessage(t)) {
                    ShowTimeOutToast();
                } else {
                    ShowFailurToast();
                }
            }
        });
    }


}
