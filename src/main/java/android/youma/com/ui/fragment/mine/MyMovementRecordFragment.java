/*
 * Shows a paged list of movement records fetched from the server. The list is filtered by a record
 * type read from the fragment arguments and, for types 4 and 5, by a school term picked from a
 * popup. On first activity creation it binds views, builds the adapter and loads page 1.
 * Pull-to-refresh and a term change reload page 1 and replace the list, while load-more increments
 * mPageNum and appends. loadData's callbacks share mPageNum, the record list and the adapter, and
 * roll mPageNum back when an appended page fails or comes back empty.
 */
package android.youma.com.ui.fragment.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MyMovementRecordInsideAdapter;
import android.youma.com.app.BaseFragment;
import android.youma.com.ben.MovementRecordBean;
import android.youma.com.ben.SchoolTermFilterBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.myallactivity.MyMovenmentRecordDetailsActivity;
import android.youma.com.ui.pop.SchoolTermFilterPopuWindow;
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyMovementRecordFragment extends BaseFragment implements IOnItemClick ,View.OnClickListener,PopupWindow.OnDismissListener{

    public static final String TAG = "MyMovementRecordFragment";

    /**
     * Guards onActivityCreated so view binding, term setup and the first load happen once, even
     * when the view is reused.
     */
    private boolean isFrist = true ;
    private int type ;

    RecyclerViewWithFooter mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;

    private FrameLayout flNodata;
    private ImageView ivNodata;
    private TextView tvNodata;

    private RelativeLayout rlTerm ;
    private TextView tvTerm ;
    private ImageView ivArrow ;
    private SchoolTermFilterPopuWindow schoolTermFilterPopuWindow;

    /**
     * Last page asked for by load-more. It is raised before each request and lowered again if that
     * request fails or returns nothing, so the next scroll retries the same page.
     */
    private int mPageNum = 1 ;
    private MyMovementRecordInsideAdapter mMyMovementRecordAdapter ;
    private List<MovementRecordBean> mMovementRecordBeanList = new ArrayList<>();
    /**
     * Empty means all terms; otherwise it is the popup position as text, sent with every request.
     */
    private String term = "";

    private List<SchoolTermFilterBean> mSchoolTermFilterBeanList = new ArrayList<>();

    /**
     * This is an instance method, so callers need some fragment to call it on; the new fragment
     * gets the type under "type", which onActivityCreated reads.
     */
    public MyMovementRecordFragment createInstance(int type){
        MyMovementRecordFragment f = new MyMovementRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        f.setArguments(bundle);
        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates only while view is still null, so a second onCreateView returns the already
        // bound hierarchy.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_my_movenment_record,container,false);
        }
        MainScreen = "运动记录";
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(isFrist){
            isFrist = false ;
            // Requires arguments set through createInstance, since getArguments() is null
            // otherwise.
            type = getArguments().getInt("type");
            initFragmentView();
            initData();
        }
    }

    @Override
    protected void initFragmentView() {
        mRecyclerView = (RecyclerViewWithFooter)findview(R.id.recycleview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        rlTerm = (RelativeLayout)findview(R.id.rl_term);
        tvTerm = (TextView)findview(R.id.tv_term);
        ivArrow = (ImageView)findview(R.id.iv_arrow);
        flNodata = (FrameLayout)findview(R.id.fl_no_data);
        ivNodata = (ImageView)findview(R.id.iv_no_data);
        tvNodata = (TextView)findview(R.id.tv_no_data);
        tvNodata.setText("暂无运动记录");
        rlTerm.setOnClickListener(this);
        // Only types 4 and 5 show the term row; for other types term stays empty.
        if(type == 4 || type == 5)
            rlTerm.setVisibility(View.VISIBLE);
        else
            rlTerm.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Must run before the popup is built because the popup receives this list; it appends, so
        // a second call would duplicate entries.
        initTerm();
        mMyMovementRecordAdapter = new MyMovementRecordInsideAdapter(mActivity,mMovementRecordBeanList,this);
        mMyMovementRecordAdapter.setType(type);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mMyMovementRecordAdapter);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Raised before the request; loadData's failure paths lower it again when clean is
                // false.
                mPageNum ++ ;
                loadData(mPageNum,false);
            }
        });

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Once a full page is shown, the footer is set back to loading before page 1 is
                // fetched again.
                if(mMovementRecordBeanList.size() >= page_size){
                    mRecyclerView.setLoading();
                }
                loadData(1,true);
            }
        });

        mSwipeRefreshLayout.setRefreshing(true);
        loadData(1,true);
    }

    public void loadData( final int pageNum, final boolean clean){
        // type is sent as text, and term is either empty or the chosen position.
        APIServiceImp.movenmentRecordList(pageNum, page_size, type + "",term,new Callback<ResponseT<ResurtT<MovementRecordBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<MovementRecordBean>>> call, Response<ResponseT<ResurtT<MovementRecordBean>>> response) {
                // Any exception below, such as a missing body, reaches the catch, which is handled
                // like a failure.
                try {
                    if(response.isSuccessful() && response.body().isSuccess()){
                        ResurtT<MovementRecordBean> data = response.body().getData();
                        // A total of zero hides the whole refresh layout and shows the no-data
                        // panel instead.
                        if(data.getTotal() == 0){
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        }else {
                            // Refresh and term changes pass clean, so the old rows are dropped and
                            // mPageNum resets before the new page is added.
                            if(clean){
                                mPageNum = 1 ;
                                mMovementRecordBeanList.clear();
                                mMyMovementRecordAdapter.clearData();
                            }
                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mMovementRecordBeanList.addAll(data.getResult());
                            // Example: after two full pages, load-more asks for page 3 and gets
                            // none; mPageNum goes from 3 back to 2 and the footer shows the end
                            // text.
                            if(data.getResult().size() == 0){
                                mPageNum -- ;
                                mRecyclerView.setEnd(mActivity.getString(R.string.rv_with_footer_empty));
                            }else {
                                mMyMovementRecordAdapter.setMovementRecordBeanList(mMovementRecordBeanList);
                            }
                            mMyMovementRecordAdapter.notifyDataSetChanged();
                        }
                    }else if(!clean){
                        mPageNum -- ;
                    }
                    // Every path, including the catch and onFailure, stops the spinner so the
                    // refresh gesture is usable again.
                    mSwipeRefreshLayout.setRefreshing(false);
                }catch (Exception e){
                    e.printStackTrace();
                    if(!clean){
                        mPageNum -- ;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }
            @Override
            public void onFailure(Call<ResponseT<ResurtT<MovementRecordBean>>> call, Throwable t) {
                t.printStackTrace();
                if(!clean){
                    mPageNum -- ;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onItemClick(int position, int type, Object t) {
        switch (type) {
            case 1:{
                SchoolTermFilterBean schoolTermFilterBean = (SchoolTermFilterBean)t;
                tvTerm.setText(schoolTermFilterBean.getName());
                // position 0 is the "all terms" entry
                if(position == 0)
                    term = "";
                else
                    term = position + "";
                // A new term always restarts from page 1 with clean set.
                loadData(1,true);
                break;
            }
            case 2:{
                MovementRecordBean movementRecordBean = (MovementRecordBean)t;
                Intent intent = new Intent(mActivity, MyMovenmentRecordDetailsActivity.class);
                // The details screen is given the record id under "ID".
                intent.putExtra("ID" ,movementRecordBean.getId());
                startActivity(intent);
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.rl_term:
                // Turns the arrow 180 degrees about its own centre and keeps it there; onDismiss
                // turns it on to 360.
                RotateAnimation rotateAnimation = new RotateAnimation(0, 180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setFillAfter(true);
                rotateAnimation.setDuration(500);
                ivArrow.startAnimation(rotateAnimation);

                // Created once and reused; it shares mSchoolTermFilterBeanList and reports picks
                // back through onItemClick with type 1.
                if(schoolTermFilterPopuWindow == null){
                    schoolTermFilterPopuWindow = new SchoolTermFilterPopuWindow(mActivity,mSchoolTermFilterBeanList,this);
                }
                schoolTermFilterPopuWindow.showPopWin(rlTerm);
                // The dismiss listener is set again on each show so the arrow always rotates back.
                schoolTermFilterPopuWindow.setOnDismissListener(this);
                break;
        }
    }

    /**
     * Builds nine fixed entries, so the index of each entry is the value sent as term; entry 0
     * means no filter.
     */
    private void initTerm(){
        mSchoolTermFilterBeanList.add(new SchoolTermFilterBean("全部"));
        mSchoolTermFilterBeanList.add(new SchoolTermFilterBean("大一第1学期"));
        mSchoolTermFilterBeanList.add(new SchoolTermFilterBean("大一第2学期"));
        mSchoolTermFilterBeanList.add(new SchoolTermFilterBean("大二第1学期"));
        mSchoolTermFilterBeanList.add(new SchoolTermFilterBean("大二第2学期"));
        mSchoolTermFilterBeanList.add(new SchoolTermFilterBean("大三第1学期"));
        mSchoolTermFilterBeanList.add(new SchoolTermFilterBean("大三第2学期"));
        mSchoolTermFilterBeanList.add(new SchoolTermFilterBean("大四第1学期"));
        mSchoolTermFilterBeanList.add(new SchoolTermFilterBean("大四第2学期"));
    }

    @Override
    public void onDismiss() {
        // Starts from the 180 degrees left by onClick, so the arrow ends facing its original way.
        RotateAnimation rotateAnimation = new RotateAnimation(180, 360, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(500);
        ivArrow.startAnimation(rotateAnimation);
    }
}
