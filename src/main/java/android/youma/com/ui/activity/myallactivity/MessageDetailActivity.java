/*
 * Shows one message-center entry's messages as a paged, pull-to-refresh list and opens a detail
 * screen when an item is tapped. initView binds the views and wires the listeners. It then reads
 * the entry from the intent, builds the adapter over mList and loads page 1. That order matters
 * because loadData reads the entry's type and id. Scroll, refresh and the initial load all go
 * through loadData. Its callback owns the shared paging state (mPageNum, isLoading, mList and the
 * footer text). onItemClick chooses a target screen from the item type, the message's msgType, its
 * isShow flag and the user's role.
 */
package android.youma.com.ui.activity.myallactivity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.youma.com.R;
import android.youma.com.adapter.MessageDetailAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.CircleDynamicBean;
import android.youma.com.ben.CircleTopicBean;
import android.youma.com.ben.MessageCenterListBean;
import android.youma.com.ben.MessageDetailListBean;
import android.youma.com.ben.SchoolTeamActivityBean;
import android.youma.com.ben.SchoolTeamNoticeBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.activity.circle.CircleDetailsNormalActivity;
import android.youma.com.ui.activity.circle.CircleDetailsVideoActivity;
import android.youma.com.ui.activity.circle.TopicDetailsActivity;
import android.youma.com.ui.activity.find.MatchDetailActivity;
import android.youma.com.ui.activity.find.schoolTeam.SchoolTeamActivityDetailActivity;
import android.youma.com.ui.activity.find.schoolTeam.SchoolTeamNoticeDetailsActivity;
import android.youma.com.ui.activity.track.CourseDetailStudentActivity;
import android.youma.com.ui.activity.track.CourseDetailTeacherActivity;
import android.youma.com.util.AllCode;
import android.youma.com.util.MyConfig;
import android.youma.com.util.diffUtils.MessageDetailDiff;
import android.youma.youmalible.utils.JSONUtils;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MessageDetailActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, IOnItemClick<MessageDetailListBean> {
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private MessageDetailAdapter adapter;
    /**
     * Kept from the last diff computation; only used inside the success callback.
     */
    private DiffUtil.DiffResult diffResult;
    private LinearLayout llNoData;

    /**
     * 1-based page number; load-more raises it before the request, and an empty or failed
     * load-more page lowers it back.
     */
    private int mPageNum = 1;
    /**
     * Gates load-more together with isLoading. Success with a full page and onRefresh set it to
     * true.
     */
    private boolean hadMoreDATA = true;
    /**
     * Backing list handed to the adapter. Clean loads clear it and all loads append to it.
     */
    private List<MessageDetailListBean> mList = new ArrayList<>();
    /**
     * Message-center entry from the intent. loadData needs its msgType and id.
     */
    private MessageCenterListBean bean;
    private String msgType = "";
    /**
     * The adapter's list, captured before mList is changed, so it can be diffed against the new
     * content.
     */
    private List<MessageDetailListBean> oldData;
    /**
     * Set while a request is in flight so that scroll events do not start a second load-more.
     */
    private boolean isLoading = false;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_message_detail);
    }
    @Override
    protected void initView() {
        bindView();
        addListener();
        initialData();
        adapter = new MessageDetailAdapter(this, mList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setAdapter(adapter);
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setAddDuration(500);
        defaultItemAnimator.setRemoveDuration(500);
        recyclerView.setItemAnimator(defaultItemAnimator);
        // Shows the spinner for the first load. Both callbacks turn it off.
        refreshLayout.setRefreshing(true);
        // isClean is true, so the first response replaces the list and resets paging to page 1.
        loadData(1, true);
    }
    /**
     * pageNum is the page to request. isClean selects replace (refresh) versus append (load-more),
     * and it decides whether a failure rolls mPageNum back.
     */
    private void loadData(int pageNum, final boolean isClean) {
        isLoading = true;
        APIServiceImp.getMessageDetail(pageNum, page_size, bean.getMsgType(), bean.getId(), new Callback<ResponseT<ResurtT<MessageDetailListBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MessageDetailListBean>>> call, Response<ResponseT<ResurtT<MessageDetailListBean>>> response) {
                refreshLayout.setRefreshing(false);
                isLoading = false;
                if (response.isSuccessful() && response.body().isSuccess()) {
                    List<MessageDetailListBean> result = response.body().getData().getResult();
                    oldData = adapter.getList();
                    // A clean load empties mList before the new page is appended, so a refresh
                    // never duplicates rows.
                    if (isClean){
                        mList.clear();
                        mPageNum=1;
                    }
                    else if (result.size() == 0) {
                        // An empty load-more page lowers the page number so the next scroll asks
                        // for the same page again. For example, page 3 returning 0 items drops
                        // mPageNum from 3 to 2.
                        mPageNum--;
                    }
                    // A page shorter than page_size is the last one. When that last page is also
                    // page 1, the footer is blank. On a later page, it shows the no-more-data
                    // text. With a page size of 10, a refresh returning 4 items leaves a blank
                    // footer.
                    if (result.size() < page_size) {
                        if(mPageNum==1)
                            adapter.setFootData("");
                        else
                            adapter.setFootData(getString(R.string.rv_with_footer_empty));
                    } else {
                        hadMoreDATA = true;
                        adapter.setFootData(getString(R.string.rv_with_footer_loading));
                    }
                    mList.addAll(result);
                    // The empty-state view appears only when the merged list has no rows.
                    llNoData.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
                    // If the adapter had nothing before, a full rebind is used. Otherwise DiffUtil
                    // compares old and new lists, with move detection on, and dispatches
                    // item-level changes so that the 500 ms animations run.
                    if (oldData.size() == 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        diffResult = DiffUtil.calculateDiff(new MessageDetailDiff(oldData, mList), true);
                        diffResult.dispatchUpdatesTo(adapter);
                    }
                    isLoading = false;
                } else if (!isClean) {
                    mPageNum--;
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<MessageDetailListBean>>> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                isLoading = false;
                // Only load-more raised mPageNum before requesting. A failed clean load keeps the
                // page number as it was.
                if (!isClean) {
                    mPageNum--;
                }
                t.printStackTrace();
            }
        });
    }
    private void bindView() {
        refreshLayout = (SwipeRefreshLayout) findview(R.id.refresh);

        recyclerView = (RecyclerView) findview(R.id.recyclerview);
        llNoData = (LinearLayout) findview(R.id.ll_no_data);
    }
    private void addListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // canScrollVertically(1) returning false means the list is at its bottom. Any
                // scroll-state change there starts the next page unless a request is running.
                if (!recyclerView.canScrollVertically(1) && hadMoreDATA && !isLoading) {
                    //加载更多
                    mPageNum++;
                    loadData(mPageNum, false);
                }
            }
        });
        refreshLayout.setOnRefreshListener(this);
        setLeftButOnClickLister(this);
    }
    /**
     * The title depends on the entry's msgType. A type not listed in the switch leaves the title
     * unchanged. Without the "BEAN" extra, bean stays unset.
     */
    private void initialData(){
        if (getIntent().hasExtra("BEAN")){
            bean = (MessageCenterListBean) getIntent().getSerializableExtra("BEAN");
            msgType = bean.getMsgType();
            switch (msgType){
                case AllCode.MESSAGE_TYPE_MATCH:
                    setTitleTextView("赛事");
                    break;
                case AllCode.MESSAGE_TYPE_INTERACTION:
                    setTitleTextView("互动");
                    break;
                case AllCode.MESSAGE_TYPE_PRIREVIO:
                    setTitleTextView("宥马运动");
                    break;
                case AllCode.MESSAGE_TYPE_PUBLIC:
                case AllCode.MESSAGE_TYPE_OFFICAL:
                    setTitleTextView(bean.getName());
                    break;
                case AllCode.MESSAGE_TYPE_SYSTEM:
                    setTitleTextView("系统消息");
                    break;
            }
        }
    }
    @Override
    public void onRefresh() {
        // If at least a full page is currently shown, the footer is reset to a pull-up prompt
        // before page 1 is reloaded.
        if (mList.size() >= page_size){
            hadMoreDATA = true;
            adapter.setFootData("上滑加载更多");
        }
        loadData(1, true);
    }
    @Override
    public void onClick(View view) {
        finish();
    }
    @Override
    public void onItemClick(int position, int type, MessageDetailListBean bean) {
        //isShow: 1 有效, 0 已失效
        switch (type){
            case MessageDetailAdapter.ITEM_TYPE_MATCH://赛事
                if (1==bean.getIsShow()){
                    Intent intent_match = new Intent(this, MatchDetailActivity.class);
                    intent_match.putExtra("MATCH_ID_KEY", bean.getRefId());
                    starActivity(intent_match);
                    MobclickAgent.onEvent(this, "MessageMatchClick");
                }else{
                    Toast.makeText(this, "消息已过期", Toast.LENGTH_SHORT).show();
                }
                break;
            case MessageDetailAdapter.ITEM_TYPE_INTERACTION://互动, params 中 "dynamicType": 1帖子；2视频
                Intent intent_interaction = new Intent();
                CircleDynamicBean circleBen = new CircleDynamicBean();
                // dynamicType defaults to "2" when params lack it. A missing value therefore opens
                // the video detail screen, and any value other than "2" opens the normal post
                // screen.
                String dynamicType = JSONUtils.getString(bean.getParams(),"dynamicType","2");
                circleBen.setId(bean.getRefId());
                if("2".equals(dynamicType)){
                    intent_interaction.setClass(this, CircleDetailsVideoActivity.class);
                }else {
                    intent_interaction.setClass(this, CircleDetailsNormalActivity.class);
                }
                intent_interaction.putExtra("BEAN", circleBen);
                starActivity(intent_interaction);
                break;
            case MessageDetailAdapter.ITEM_TYPE_ACTIVITY:
                // Within ITEM_TYPE_ACTIVITY, only msgType 9 navigates; 11 and all others do nothing.
                if (9 == Integer.valueOf(bean.getMsgType())) { //"官方组队/活动",
                    if (1==bean.getIsShow()) {
                        Intent intent_offical_activity = new Intent(this, SchoolTeamActivityDetailActivity.class);
                        SchoolTeamActivityBean schoolTeamActivityBean=new SchoolTeamActivityBean();
                        schoolTeamActivityBean.setId(bean.getRefId());
                        intent_offical_activity.putExtra("BEAN",schoolTeamActivityBean);
                        starActivity(intent_offical_activity);
                    }else{
                        Toast.makeText(this, "消息已过期", Toast.LENGTH_SHORT).show();
                    }
                } else if (11 == Integer.valueOf(bean.getMsgType())) { //"约跑",
                }
                break;
            case MessageDetailAdapter.ITEM_TYPE_TOPIC://话题
                if (1==bean.getIsShow()){
                    CircleTopicBean circleTopicBean=new CircleTopicBean();
                    circleTopicBean.setId(bean.getRefId());
                    Intent intent_topic=new Intent(this, TopicDetailsActivity.class);
                    intent_topic.putExtra("BEAN",circleTopicBean);
                    starActivity(intent_topic);
                    MobclickAgent.onEvent(this, "MessageMatchClick");
                }else{
                    Toast.makeText(this, "消息已过期", Toast.LENGTH_SHORT).show();
                }
                break;
            case MessageDetailAdapter.ITEM_TYPE_TEXT:
                // msgType 10 opens a course detail screen chosen by the user's role: 1 is student,
                // 2 is teacher. Other roles do nothing.
                if (10 == Integer.valueOf(bean.getMsgType())) {
                    switch (MyConfig.getInstance().getRole()){
                        case 1://学员
                            if (1==bean.getIsShow()) {
                                Intent intent_course_student = new Intent(this, CourseDetailStudentActivity.class);
                                intent_course_student.putExtra("COURSE_ID_KEY", bean.getRefId());
                                starActivity(intent_course_student);
                            }else{
                                Toast.makeText(this, "消息已过期", Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2://教练
                            if (1==bean.getIsShow()) {
                                Intent intent_course_teacher = new Intent(this, CourseDetailTeacherActivity.class);
                                intent_course_teacher.putExtra("COURSE_ID_KEY", bean.getRefId());
                                starActivity(intent_course_teacher);
                            }else{
                                Toast.makeText(this, "消息已过期", Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                } else if (13 != Integer.valueOf(bean.getMsgType())) {
                    if (19 == Integer.valueOf(bean.getMsgType())) { //勋章
                        // The medal screen and the profile screen (15) open without checking
                        // isShow.
                        starActivity(MyMedalActivity.class);
                    } else if (8 == Integer.valueOf(bean.getMsgType())) {
                        if (1==bean.getIsShow()) {
                            SchoolTeamNoticeBean schoolTeamNoticeBean=new SchoolTeamNoticeBean();
                            schoolTeamNoticeBean.setId(bean.getRefId());
                            Intent nIntent=new Intent(mActivity,SchoolTeamNoticeDetailsActivity.class);
                            nIntent.putExtra("BEAN",schoolTeamNoticeBean);
                            startActivity(nIntent);
                        }else{
                            Toast.makeText(this, "消息已过期", Toast.LENGTH_SHORT).show();
                        }
                    } else if (15 == Integer.valueOf(bean.getMsgType())) { //关注个人详情
                        Intent intent=new Intent(mActivity, PersonProfileActivity2.class);
                        intent.putExtra("USERID_KEY",bean.getRefId());
                        startActivity(intent);
                    }
                }
                break;
            default:
                break;
        }

    }
}
