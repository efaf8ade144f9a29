/*
 * Shows paged comment entries for one course, taking the course id from the fragment arguments.
 * loadData fetches a page: a clean load resets to page 1 and empties the list before appending,
 * while scrolling to the bottom loads the next page and appends it. Pull-to-refresh, setCourse, a
 * successful like and the STAR_TEACH_DAKA broadcast all trigger a clean reload of page 1. Item
 * clicks dispatch by type to a like, a photo preview or the member's profile.
 */
package android.youma.com.ui.fragment.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.youma.com.R;
import android.youma.com.adapter.StarTeachCommentAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.StarTeachCommentBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.activity.PicturePreviewActivity;
import android.youma.com.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarTeachCommentFragment extends BaseFragment implements IOnItemClick<StarTeachCommentBean> {

    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    StarTeachCommentAdapter mStarTeachCommentAdapter;

    /**
     * Set on creation and on every clean reload from refresh or setCourse; while it is true,
     * reaching the bottom only clears it instead of loading a page.
     */
    private boolean mIsFirstTimeTouchBottom = true;

    /**
     * Page last requested; a clean load resets it to 1, and an empty page lowers it back by one.
     */
    private int mPageNum = 1;
    /**
     * Keeps the scroll listener from starting a second page request before the first one answers;
     * both callbacks clear it.
     */
    private boolean mIsLoadingMore = false;
    private List<StarTeachCommentBean> mStarTeachCommentBeanList = new ArrayList<>();

    private String id;

    /**
     * Called on an existing instance, but returns a new fragment that carries the id in its
     * arguments, which onActivityCreated reads.
     */
    public StarTeachCommentFragment createInstance(String id) {
        StarTeachCommentFragment starTeachCommentFragment = new StarTeachCommentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        starTeachCommentFragment.setArguments(bundle);
        return starTeachCommentFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (this.view == null) {
            this.view = inflater.inflate(R.layout.fragment_starteach_comment, container, false);
        }
        return this.view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRecyclerView = findview(R.id.recycleview);
        mSwipeRefreshLayout = findview(R.id.swipe_refresh_widget);
        // getArguments() must be set, as createInstance does, or this line throws.
        id = getArguments().getString("id");
        mStarTeachCommentAdapter = new StarTeachCommentAdapter(mActivity, mStarTeachCommentBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mStarTeachCommentAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                // A page is loaded only at the bottom, with no refresh running and no load in
                // flight.
                if (!mSwipeRefreshLayout.isRefreshing() && isBottom && !mIsLoadingMore) {
                    if (!mIsFirstTimeTouchBottom) {
                        mIsLoadingMore = true;
                        // mPageNum is raised before the request; the response lowers it again if
                        // that page comes back empty.
                        mPageNum += 1;
                        loadData(mPageNum, false);
                    } else {
                        mIsFirstTimeTouchBottom = false;
                    }
                }
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mIsFirstTimeTouchBottom = true;
                // The first page is requested with clean set, so the list is emptied once the
                // request answers.
                loadData(1, true);
            }
        });
        loadData(1, true);
    }

    /**
     * Shows another course's check-ins from page 1, as a pull-to-refresh would. The id is kept in
     * the arguments for a recreated fragment.
     */
    public void setCourse(String id) {
        getArguments().putString("id", id);
        this.id = id;
        mIsFirstTimeTouchBottom = true;
        loadData(1, true);
    }

    public void loadData(int pageNum, final boolean clean) {
        APIServiceImp.teachingStarCommentList(id, pageNum, page_size, new Callback<ResponseT<ResurtT<StarTeachCommentBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<StarTeachCommentBean>>> call, Response<ResponseT<ResurtT<StarTeachCommentBean>>> response) {
                mIsLoadingMore = false;
                try {
                    if (response.body().isSuccess()) {
                        ResurtT<StarTeachCommentBean> data = response.body().getData();
                        // When the total is 0, nothing is added; a clean load still empties the
                        // items already shown.
                        if (clean) {
                            // Emptying happens only after a successful answer, so a failed refresh
                            // keeps the old items on screen.
                            mPageNum = 1;
                            mStarTeachCommentBeanList.clear();
                            mStarTeachCommentAdapter.clearData();
                            mStarTeachCommentAdapter.notifyDataSetChanged();
                        }
                        if (data.getTotal() != 0) {
                            // The field is pointed at the page just received before that page is
                            // handed to the adapter's addlist.
                            mStarTeachCommentBeanList = data.getResult();
                            // An empty page on a non-zero total undoes the page increment; for
                            // example, page 3 coming back empty sets mPageNum to 2, so the next
                            // bottom scroll asks for page 3 again.
                            if (data.getResult().size() == 0) {
                                mPageNum -= 1;
                            } else {
                                mStarTeachCommentAdapter.addlist(mStarTeachCommentBeanList);
                                mStarTeachCommentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Refreshing is stopped on every outcome, including a failed body and any
                    // exception raised while handling it.
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<StarTeachCommentBean>>> call, Throwable t) {
                mIsLoadingMore = false;
                t.printStackTrace();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(int position, int type, StarTeachCommentBean starTeachCommentBean) {
        switch (type) {
            case StarTeachCommentAdapter.TYPE_ZAN:
                saveGiveLike(starTeachCommentBean);
                break;
            case StarTeachCommentAdapter.TYPE_PHOTO:
                // Only the comment's single image URL is previewed, opened at index 0.
                List<String> imagePaths = new ArrayList<>();
                imagePaths.add(starTeachCommentBean.getImageUrls());
                Intent ppIntent = new Intent(mActivity, PicturePreviewActivity.class);
                ppIntent.putExtra("extra_current_item", 0);
                ppIntent.putStringArrayListExtra("extra_photos", (ArrayList<String>) imagePaths);
                startActivity(ppIntent);
                break;
            case StarTeachCommentAdapter.TYPE_PERSON:
                Intent intent = new Intent(mActivity, PersonProfileActivity2.class);
                intent.putExtra("USERID_KEY", starTeachCommentBean.getMemberId());
                startActivity(intent);
                break;
        }
    }

    private void saveGiveLike(StarTeachCommentBean starTeachCommentBean) {
        // After a successful like the first page is reloaded to show the new state; a refusal from
        // the server shows its message, and a transport failure is only logged.
        APIServiceImp.saveGiveLike(starTeachCommentBean.getId(), "3", new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        loadData(1, true);
                    } else {
                        shortToast(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    @Override
    public String[] filterActions() {
        // The broadcast actions this fragment handles in onReceive.
        return new String[]{
                "STAR_TEACH_DAKA",
        };
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "STAR_TEACH_DAKA":
                // This broadcast reloads the list from page 1.
                loadData(1, true);
                break;
        }
    }
}
