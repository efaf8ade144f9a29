/*
 * Shows one group's topics in a paged list with a load-more footer, and opens a detail screen when
 * a topic is tapped. onActivityCreated reads the group id from the arguments, finds the list view,
 * and lets initData attach the adapter and load-more listener before it requests page 1. loadData
 * calls the topic-list API: a call with isclean replaces the list, and any other call appends to
 * it. mPageNum is shared by the listener and the callbacks and holds the last page asked for.
 * refreshData lets outside code reload from page 1.
 */
package android.youma.com.ui.fragment.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.youma.com.R;
import android.youma.com.adapter.CircleTopicAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.CircleTopicBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.circle.TopicDetailsActivity;
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InterestGroupTopicFragment extends BaseFragment implements IOnItemClick<CircleTopicBean> {

    public static final String TAG = "InterestGroupTopicFragment";

    private String iGroupId;

    private boolean isFrist = true;

    private RecyclerViewWithFooter mRecyclerView;
    private CircleTopicAdapter mCircleTopicAdapter;
    private int mPageNum = 1;
    private List<CircleTopicBean> mCircleTopicBeanList = new ArrayList<>();

    /**
     * Returns a new fragment that carries the id under "ID", which onActivityCreated reads back.
     * The instance this is called on is left unchanged.
     */
    public InterestGroupTopicFragment createInstance(String iGroupId) {
        InterestGroupTopicFragment interestGroupTopicFragment = new InterestGroupTopicFragment();
        Bundle bundle = new Bundle();
        bundle.putString("ID", iGroupId);
        interestGroupTopicFragment.setArguments(bundle);
        return interestGroupTopicFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused, so a later onCreateView call returns
        // the same layout instead of inflating a new one.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_interest_group_dynimic, container, false);
        }
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // isFrist ensures the argument read, view lookup and first load run once per fragment
        // instance, even if onActivityCreated runs again.
        if (isFrist) {
            isFrist = false;
            iGroupId = getArguments().getString("ID");
            initFragmentView();
            initData();
        }
    }

    @Override
    protected void initFragmentView() {
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
    }

    @Override
    public void initData() {
        // The adapter gets the same list object that loadData fills, and this fragment as its item
        // click handler.
        mCircleTopicAdapter = new CircleTopicAdapter(mActivity, mCircleTopicBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mCircleTopicAdapter);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request and an empty or failed reply steps it
                // back, e.g. at page 3 a load-more asks for 4 and returns to 3 if nothing comes.
                mPageNum += 1;
                loadData(mPageNum, false);
            }
        });
        loadData(1, true);
    }

    public void refreshData() {
        //切换后刷新，如果知道加载到底了，设置为开始加载，
        if (mCircleTopicBeanList.size() >= page_size) {
            mRecyclerView.setLoading();
        }
        loadData(1, true);
    }

    public void loadData(int page, boolean isclean) {
        APIServiceImp.getAllTopicList(iGroupId, null, page, page_size, new Callback<ResponseT<ResurtT<CircleTopicBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<CircleTopicBean>>> call, Response<ResponseT<ResurtT<CircleTopicBean>>> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    ResurtT<CircleTopicBean> data = response.body().getData();
                    // A total of zero returns at once, leaving the list, the footer and mPageNum
                    // untouched.
                    if (0 == data.getTotal()) {
                        return;
                    }
                    if (isclean) {
                        // A refresh resets mPageNum to 1, so the next load-more asks for page 2.
                        mPageNum = 1;
                        mCircleTopicBeanList.clear();
                        mCircleTopicAdapter.clearData();
                    }
                    mCircleTopicBeanList.addAll(data.getResult());
                    //如果为0，说明请求完了
                    if (data.getResult().size() == 0) {
                        // For example, if page 4 comes back empty, mPageNum returns to 3 and the
                        // footer shows the end text. The adapter's list is not reset in this case.
                        mPageNum -= 1;
                        mRecyclerView.setEnd(mActivity.getString(R.string.rv_with_footer_empty));
                    } else {
                        mCircleTopicAdapter.setCircleTopicBeanList(mCircleTopicBeanList);
                    }
                    mCircleTopicAdapter.notifyDataSetChanged();
                } else if (!isclean) {
                    mPageNum -= 1;
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<CircleTopicBean>>> call, Throwable t) {
                t.printStackTrace();
                if (!isclean) {
                    mPageNum -= 1;
                }
            }
        });
    }

    @Override
    public void onItemClick(int position, int type, CircleTopicBean bean) {
        Intent intent = new Intent(mActivity, TopicDetailsActivity.class);
        // The tapped topic is passed whole under "BEAN" for TopicDetailsActivity to read.
        intent.putExtra("BEAN", bean);
        startActivity(intent);
    }
}
