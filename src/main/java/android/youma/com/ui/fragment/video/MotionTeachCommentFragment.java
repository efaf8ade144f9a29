/*
 * Shows the paged comment list for the lesson open in the host MotionTeachDetailsActivity, and
 * routes comment taps to profiles, popups, reports and deletion. init wires a pull-to-refresh and
 * a scroll-to-bottom listener, both of which call loadData; loadData fills the adapter from the
 * server and toggles between the list and an empty-state frame. Taps arrive from the adapter in
 * onItemClick, and popup choices come back through myOnItemLister. Both share the commentReport
 * field, so a report or delete acts on whichever comment was last picked with TYPE_REPORT. A
 * broadcast with the MOTION_TEACH_COMMENT action reloads the first page.
 */
package android.youma.com.ui.fragment.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MotionTeachCommentAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.LabelBean;
import android.youma.com.ben.MotionTeachCommentBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.activity.ReportActivity;
import android.youma.com.ui.activity.video.MotionTeachDetailsActivity;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.ui.pop.CommentMorePopuWindow;
import android.youma.com.ui.pop.MotionTeachReplyPopuWindow;
import android.youma.com.util.AllCode;
import android.youma.com.util.CommonUtils;
import android.youma.youmalible.lister.MyOnItemLister;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MotionTeachCommentFragment extends BaseFragment
        implements IOnItemClick, View.OnClickListener, MyOnItemLister {

    /**
     * The host activity, cast in onAttach; reply and compose requests are forwarded to it as
     * LabelBean payloads.
     */
    private IOnItemClick mIOnItemClick;

    View viewTop;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    private FrameLayout flNodata;
    private ImageView ivNodata;
    private TextView tvNodata;

    /**
     * The same host object as mIOnItemClick; loadData reads the lesson id from it, and a
     * successful delete asks it to refresh through getData(false).
     */
    MotionTeachDetailsActivity motionTeachDetailsActivity;
    private List<MotionTeachCommentBean> mMotionTeachCommentBeanList = new ArrayList<>();

    MotionTeachCommentAdapter mMotionTeachCommentAdapter;

    /**
     * When true, the next bottom hit is swallowed and only clears this flag, so a short first page
     * does not trigger a page-2 load straight away; every refresh sets it back to true.
     */
    private boolean mIsFirstTimeTouchBottom = true;
    /**
     * The last page requested by scrolling; loadData resets it to 1 on a clean load and steps it
     * back when a page comes back empty.
     */
    private int mPageNum = 1;
    /**
     * Blocks further page requests while one is in flight; only non-clean responses and failures
     * clear it.
     */
    private boolean mIsLoadingMore = false;
    /**
     * Guards init so listeners and the adapter are set up once per fragment instance, even if
     * onActivityCreated runs again with the reused view.
     */
    boolean isFirst=false;

    @Override
    public void onAttach(Activity context) {
        // The host must be MotionTeachDetailsActivity and implement IOnItemClick; if either cast
        // fails, a ClassCastException with a fixed message is thrown and the fragment cannot
        // attach.
        super.onAttach(context);
        try {
            mIOnItemClick = (IOnItemClick) context;
            motionTeachDetailsActivity = (MotionTeachDetailsActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    "The Activity must implement MultiVideoSelectorFragment.Callback interface...");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across onCreateView calls, so the views found in init stay
        // valid when the fragment is shown again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_motion_teach_list, container, false);
        }
        return view;
    }


    CommentMorePopuWindow mCommentMorePopuWindow;

    MotionTeachReplyPopuWindow mMotionTeachReplyPopuWindow;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(!isFirst){
            init();
            isFirst=true;
        }
    }

    private void init() {
        viewTop = findview(R.id.view_top);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerView) findview(R.id.recycleview);
        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        ivNodata = (ImageView) findview(R.id.iv_no_data);
        tvNodata = (TextView) findview(R.id.tv_no_data);

        // Empty-state prompt: characters 7 to 10, the four after the comma, get the green comment
        // colour and the last character stays plain. Tapping this text asks the host to open the
        // comment composer.
        SpannableString spanString = new SpannableString("还没有人评论,抢个沙发吧");
        ForegroundColorSpan span = new ForegroundColorSpan(mActivity.getResources().getColor(R.color.comment_green));
        spanString.setSpan(span, 7, 11, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvNodata.setText(spanString);
        ivNodata.setImageResource(R.drawable.ic_no_data2);

        tvNodata.setOnClickListener(this);

        mMotionTeachCommentAdapter = new MotionTeachCommentAdapter(mActivity, mMotionTeachCommentBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMotionTeachCommentAdapter);

        // Each scroll event that reaches the bottom while no refresh or page load is running asks
        // for the next page. For example, after a refresh the first bottom hit only clears
        // mIsFirstTimeTouchBottom; the second raises mPageNum from 1 to 2 and loads page 2.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                boolean isBottom = CommonUtils.isSlideToBottom(recyclerView);
                if (!mSwipeRefreshLayout.isRefreshing() && isBottom && !mIsLoadingMore) {
                    if (!mIsFirstTimeTouchBottom) {
                        mIsLoadingMore = true;
                        ++mPageNum;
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
                loadData(1, true);
            }
        });

        // Initial load of the first page, replacing any list contents.
        loadData(1, true);
    }

    /**
     * Requests one page of comments for the current lesson; clean=true means a fresh first-page
     * load that replaces the list, false means append. If the total is 0, the list is hidden and
     * the empty-state frame is shown. Otherwise the page's results are added to the adapter. An
     * empty page on a later request moves mPageNum back, e.g. an empty page 3 sets it to 2, so the
     * next bottom scroll asks for page 3 again.
     */
    public void loadData(int pageNum, final boolean clean) {
        APIServiceImp.getMotionCommentsList(motionTeachDetailsActivity.getVideoListBean().getId(), pageNum, page_size, new Callback<ResponseT<ResurtT<MotionTeachCommentBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MotionTeachCommentBean>>> call, Response<ResponseT<ResurtT<MotionTeachCommentBean>>> response) {
                // Only paging calls own mIsLoadingMore, so a refresh finishing never releases a
                // page load still in flight.
                if (!clean) mIsLoadingMore = false;
                // Any exception here, such as a missing body, is caught so the spinner still
                // stops.
                try {
                    if (response.body().isSuccess()) {
                        ResurtT<MotionTeachCommentBean> data = response.body().getData();
                        if (data.getTotal() == 0) {
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            // The list and adapter are cleared only once the new first page has
                            // arrived, so a failed refresh leaves the old comments visible.
                            if (clean) {
                                mPageNum = 1;
                                mMotionTeachCommentBeanList.clear();
                                mMotionTeachCommentAdapter.clearData();
                            }
                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mMotionTeachCommentBeanList = data.getResult();
                            if (data.getResult().size() == 0) {
                                --mPageNum;
                            } else {
                                mMotionTeachCommentAdapter.addlist(mMotionTeachCommentBeanList);
                                mMotionTeachCommentAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                    // Runs for unsuccessful server results too, so the refresh spinner never stays
                    // on.
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MotionTeachCommentBean>>> call, Throwable t) {
                if (!clean) mIsLoadingMore = false;
                t.printStackTrace();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }


    /**
     * The comment most recently picked through TYPE_REPORT; the reply, report and delete choices
     * in myOnItemLister all read it. It starts as an empty bean.
     */
    MotionTeachCommentBean commentReport = new MotionTeachCommentBean();

    /**
     * Adapter callback, dispatched on type: TYPE_person expects a user id String, TYPE_CONTENT and
     * TYPE_REPILAY a LabelBean, TYPE_MORE a MotionTeachCommentBean, and TYPE_REPORT the tapped
     * ImageView used as the popup anchor.
     */
    @Override
    public void onItemClick(int position, int type, Object o) {
        Intent intent;
        switch (type) {
            case MotionTeachCommentAdapter.TYPE_person:
                intent = new Intent(mActivity, PersonProfileActivity2.class);
                intent.putExtra("USERID_KEY", (String) o);
                startActivity(intent);
                break;
            case MotionTeachCommentAdapter.TYPE_CONTENT:
                if (mIOnItemClick != null) {
                    LabelBean labelBean = (LabelBean) o;
                    mIOnItemClick.onItemClick(position, MotionTeachCommentAdapter.TYPE_CONTENT, labelBean);
                }
                break;
            case MotionTeachCommentAdapter.TYPE_REPILAY:
                if (mIOnItemClick != null) {
                    LabelBean labelBean = (LabelBean) o;
                    mIOnItemClick.onItemClick(position, MotionTeachCommentAdapter.TYPE_REPILAY, labelBean);
                }
                break;
            case MotionTeachCommentAdapter.TYPE_MORE:
                MotionTeachCommentBean commentBean = (MotionTeachCommentBean) o;
                // Both popups are created on first use and then reused, with this fragment as
                // their choice listener.
                if (mMotionTeachReplyPopuWindow == null)
                    mMotionTeachReplyPopuWindow = new MotionTeachReplyPopuWindow(mActivity, this);
                mMotionTeachReplyPopuWindow.showPopWin(viewTop);
                mMotionTeachReplyPopuWindow.setTeachCommentBean(commentBean);

                break;
            case MotionTeachCommentAdapter.TYPE_REPORT:
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                commentReport = mMotionTeachCommentAdapter.getMotionTeachCommentBeanList().get(position);
                if (mCommentMorePopuWindow == null)
                    mCommentMorePopuWindow = new CommentMorePopuWindow(mActivity, this);
                // The popup is told to open upward when the row is at or below the last fully
                // visible row, which keeps it on screen near the bottom edge.
                mCommentMorePopuWindow.setUp(position >= linearLayoutManager.findLastCompletelyVisibleItemPosition());
                // Marks the comment as the current user's own when its member id equals the
                // logged-in user id, which the popup receives through setMine.
                mCommentMorePopuWindow.setMine(MyApplication.getInstances().getUserid().equals(commentReport.getMemberId()));
                mCommentMorePopuWindow.showPopWin((ImageView) o);

                break;

        }

    }

    /**
     * Receives the choice code picked in CommentMorePopuWindow, always applied to commentReport.
     * For a reply, the choice code itself is passed on as the position, along with a LabelBean
     * holding the comment id and author member id.
     */
    @Override
    public void myOnItemLister(int position) {
        switch (position) {
            case CommentMorePopuWindow.REPLAY://回复
                if (mIOnItemClick != null) {
                    LabelBean labelBean = new LabelBean();
                    labelBean.setId(commentReport.getId());
                    labelBean.setName(commentReport.getMemberId());
                    mIOnItemClick.onItemClick(position, MotionTeachCommentAdapter.TYPE_CONTENT, labelBean);
                }
                break;
            case CommentMorePopuWindow.REPORT://举报
                // Reporting and deleting both go through a confirmation dialog; the action runs
                // only from the second button's listener.
                new TwoButDialog(mActivity).setContentText("你确定要举报这条评论吗?")
                        .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                            @Override
                            public void onClick(TwoButDialog twoButDialog) {
                                twoButDialog.dismiss();
                                Intent go_jb_intent = new Intent(mActivity, ReportActivity.class);
                                go_jb_intent.putExtra("REPORT_TYPE_KEY", AllCode.REPORT_Comment);
                                go_jb_intent.putExtra("RESOURCEID_KEY", commentReport.getId());
                                go_jb_intent.putExtra("USERID_KEY", commentReport.getMemberId());
                                startActivity(go_jb_intent);
                            }
                        }).show();

                break;
            case CommentMorePopuWindow.DELETE:
                new TwoButDialog(mActivity).setContentText("你确定要删除这条评论吗?")
                        .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                            @Override
                            public void onClick(TwoButDialog twoButDialog) {
                                twoButDialog.dismiss();
                                deleteMotionComment();
                            }
                        }).show();
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // An empty object and position 0 tell the host to compose a new top-level comment
            // rather than a reply.
            case R.id.tv_no_data:
                if (mIOnItemClick != null) {
                    mIOnItemClick.onItemClick(0, MotionTeachCommentAdapter.TYPE_CONTENT, null);
                }
                break;
        }
    }


    /**
     * 删除评论
     */
    private void deleteMotionComment() {

        // On a successful delete, reloads the first page and asks the host to refresh its own
        // data. A server refusal shows the server's message, while an HTTP error or network
        // failure is only logged.
        APIServiceImp.deleteMotionComment(commentReport.getId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        loadData(1, true);
                        motionTeachDetailsActivity.getData(false);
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


    /**
     * The broadcast actions this fragment subscribes to; onReceive handles each listed action.
     */
    @Override
    public String[] filterActions() {
        return new String[]{"MOTION_TEACH_COMMENT"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "MOTION_TEACH_COMMENT":
                // Another screen announced a comment change, so the list is rebuilt from page 1.
                loadData(1, true);
                break;
        }
    }
}
