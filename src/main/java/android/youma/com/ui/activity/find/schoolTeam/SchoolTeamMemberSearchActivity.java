/*
 * Searches the members of one group by keyword and shows the matches in the same paged list as the
 * member screen, with profile opening and follow toggling. onCreate takes the group id under "ID",
 * as the member screen sends it, and nothing is loaded until the user presses the keyboard's
 * search action. The key entered there is kept in searchKey, which loadData reads for the first
 * page, for refresh and for load-more alike. setAttention shows follow changes on the row at once,
 * and revertAttention undoes them if the request does not succeed.
 */
package android.youma.com.ui.activity.find.schoolTeam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.SchoolTeamMemberAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.SchoolTeamMemberBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.widget.recyclerViewWithFooter.OnLoadMoreListener;
import android.youma.com.widget.recyclerViewWithFooter.RecyclerViewWithFooter;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SchoolTeamMemberSearchActivity extends BaseActivity implements IOnItemClick<SchoolTeamMemberBean>, View.OnClickListener {
    private EditText etSearch;
    private ImageView ivClose;
    private TextView tvFinish, tvNodata;
    private String groupId;
    RecyclerViewWithFooter mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    SchoolTeamMemberAdapter mSchoolTeamMemberAdapter;

    private List<SchoolTeamMemberBean> mSchoolTeamMemberBeanList = new ArrayList<>();
    /**
     * Last page asked for: load-more raises it, a clean load that returns rows resets it to 1, and
     * an empty page or a failed append lowers it again.
     */
    private int mPageNum = 1;
    private FrameLayout flNodata;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_school_team_member_search);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        groupId = getIntent().getStringExtra("ID");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        etSearch = (EditText) findview(R.id.et_search_key);
        ivClose = (ImageView) findview(R.id.iv_close);
        tvFinish = (TextView) findview(R.id.tv_finish);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findview(R.id.swipe_refresh_widget);
        mRecyclerView = (RecyclerViewWithFooter) findview(R.id.recycleview);
        flNodata = (FrameLayout) findview(R.id.fl_no_data);
        tvNodata = (TextView) findview(R.id.tv_no_data_search);

        // Shown both when the key is empty and when the search finds nobody.
        tvNodata.setText("没有此人");
        ivClose.setOnClickListener(this);
        tvFinish.setOnClickListener(this);

        mSchoolTeamMemberAdapter = new SchoolTeamMemberAdapter(mActivity, mSchoolTeamMemberBeanList, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(mSchoolTeamMemberAdapter);
        mRecyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageNum++;
                loadData(mPageNum, false);
            }
        });
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // As on the member screen, the footer is reset only when a full page is shown, and
                // the reload reuses the last submitted key, not the text now in the box.
                if (mSchoolTeamMemberBeanList.size() >= page_size) {
                    mRecyclerView.setLoading();
                }
                loadData(1, true);
            }
        });


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action runs a query; an empty key shows the empty view instead
                // of sending a request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = etSearch.getText().toString().trim();
                    if (TextUtils.isEmpty(searchKey)) {
                        mSwipeRefreshLayout.setRefreshing(false);
                        mSwipeRefreshLayout.setVisibility(View.GONE);
                        flNodata.setVisibility(View.VISIBLE);
                    } else {
                        flNodata.setVisibility(View.GONE);
                        mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                        loadData(1, true);

                    }
                }
                // Called for every editor action, not only search; returning false leaves the
                // event unconsumed.
                saveEditTextAndCloseIMM();
                return false;
            }
        });

    }

    /**
     * Set only by the search action and the close button, so refresh and load-more keep using the
     * last key submitted.
     */
    private String searchKey = "";

    public void loadData(int pageNum, final boolean clean) {
        // The school, grade and gender filters are sent as null, so only the key and group id are
        // given.
        APIServiceImp.getSchoolTeamMmberList(searchKey, groupId, null, null, null, pageNum, page_size, new Callback<ResponseT<ResurtT<SchoolTeamMemberBean>>>() {

            @Override
            public void onResponse(Call<ResponseT<ResurtT<SchoolTeamMemberBean>>> call, Response<ResponseT<ResurtT<SchoolTeamMemberBean>>> response) {
                // The whole handler sits in try, so a null body, which an unsuccessful HTTP reply
                // can have, ends in the catch and is handled like a failure: the load-more step is
                // undone and the spinner is stopped.
                try {
                    if (response.body().isSuccess()) {
                        ResurtT<SchoolTeamMemberBean> data = response.body().getData();
                        if (data.getTotal() == 0) {
                            flNodata.setVisibility(View.VISIBLE);
                            mSwipeRefreshLayout.setVisibility(View.GONE);
                        } else {
                            if (clean) {
                                mPageNum = 1;
                                mSchoolTeamMemberBeanList.clear();
                                mSchoolTeamMemberAdapter.clearData();
                            }
                            flNodata.setVisibility(View.GONE);
                            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                            mSchoolTeamMemberBeanList.addAll(data.getResult());
                            // A page with no rows while the total is above zero marks the end: the
                            // page is stepped back so the next load-more repeats it, and the
                            // footer shows the end text.
                            if (data.getResult().size() == 0) {
                                mPageNum--;
                                mRecyclerView.setEnd(getString(R.string.rv_with_footer_empty));
                            } else {
                                mSchoolTeamMemberAdapter.setSchoolTeamMemberBeanList(mSchoolTeamMemberBeanList);
                            }
                            mSchoolTeamMemberAdapter.notifyDataSetChanged();
                        }
                    } else if (!clean) {
                        // A refused reply undoes the load-more increment; clean loads never raised
                        // mPageNum.
                        mPageNum--;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (!clean) {
                        mPageNum--;
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                }


            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<SchoolTeamMemberBean>>> call, Throwable t) {
                t.printStackTrace();
                if (!clean) {
                    mPageNum--;
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                // Clearing the key shows the empty view but keeps the old rows, hidden, in the
                // list.
                searchKey = "";
                etSearch.setText(searchKey);
                mSwipeRefreshLayout.setVisibility(View.GONE);
                flNodata.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_finish:
                finish();
                break;
        }

    }

    @Override
    public void onItemClick(int position, int type, SchoolTeamMemberBean teamMemberBean) {
        switch (type) {
            case SchoolTeamMemberAdapter.PERSON_TYPE:
                Intent intent = new Intent(mActivity, PersonProfileActivity2.class);
                intent.putExtra("USERID_KEY", teamMemberBean.getMemberId());
                startActivity(intent);
                break;
            case SchoolTeamMemberAdapter.STATUS_TYPE:
                setAttention(position);
                break;
        }

    }

    private void setAttention(final int position) {
        showLoad("加载中...");
        // The same local flip as on the member list: "1" becomes "2", while "2" and "3" become
        // "1". The row is redrawn before the request, and is flipped back if the request fails.
        final String oldType = mSchoolTeamMemberBeanList.get(position).getType();
        switch (mSchoolTeamMemberBeanList.get(position).getType()) {
            case "1":
                mSchoolTeamMemberBeanList.get(position).setType("2");
                break;
            case "2":
                mSchoolTeamMemberBeanList.get(position).setType("1");
                break;
            case "3":
                mSchoolTeamMemberBeanList.get(position).setType("1");
                break;
        }
        mSchoolTeamMemberAdapter.notifyItemChanged(position, "ATTENTION");
        // Only the member id is sent; any reply that is not successful flips the row back.
        APIServiceImp.addAttention(mSchoolTeamMemberBeanList.get(position).getMemberId(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {

                if (response.isSuccessful() && response.body().isSuccess()) {
                    Logger.e(response.body().getMsg());
                } else {
                    revertAttention(position, oldType);
                    // A failed reply can have a null body, so the body is checked before logging.
                    if (response.body() != null) {
                        Logger.e(response.body().getMsg());
                    }
                }
                dismissload();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                dismissload();
                revertAttention(position, oldType);
                t.printStackTrace();
            }
        });
    }

    private void revertAttention(int position, String oldType) {
        // The position comes from the tap and a new search may have shrunk the list since, so it
        // is checked against the current size.
        if (position < mSchoolTeamMemberBeanList.size()) {
            mSchoolTeamMemberBeanList.get(position).setType(oldType);
            mSchoolTeamMemberAdapter.notifyItemChanged(position, "ATTENTION");
        }
    }
}
