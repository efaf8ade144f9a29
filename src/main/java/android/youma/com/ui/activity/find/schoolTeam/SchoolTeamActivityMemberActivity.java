/*
 * Shows the members of one team activity as a list sorted by letter, with a side bar of letters
 * for jumping through it. onCreate builds the adapter over the list and letter-map fields. It
 * reads the activity bean from the "BEAN" extra and only then requests the members. A successful
 * reply sorts them by letter, records the first row of each letter, and hands both to the adapter.
 * Touching a letter scrolls to that letter's first row, and tapping a row opens a profile for that
 * member id. Both fields are replaced by new objects rather than changed in place, so the adapter
 * must be given them again after every load.
 */
package android.youma.com.ui.activity.find.schoolTeam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.SchoolTeamActivityMemberAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.SchoolTeamActivityBean;
import android.youma.com.ben.SchoolTeamActivityPersonBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.listeners.OnChooseLetterChangedListener;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 团活动参与人员
 */
public class SchoolTeamActivityMemberActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView recyclerView;
    SchoolTeamActivityMemberAdapter mTeamMemberAdapter;
    List<SchoolTeamActivityPersonBean> mTeamMemberBeanList = new ArrayList<>();
    SideBar sideBar;
    /**
     * Maps each letter to the index of its first member in the sorted list; it is rebuilt in
     * onResponse and read by selectRecyclerView.
     */
    ArrayMap<String, Integer> lettes = new ArrayMap<>();
    /**
     * Replaced by the "BEAN" extra in onCreate; its id chooses which activity's members setData
     * requests.
     */
    SchoolTeamActivityBean mTeamActivityBean = new SchoolTeamActivityBean();
    private EditText etSearch;
    private FrameLayout flSearch;
    /**
     * Holds the trimmed search text, which is set when the search action fires.
     */
    private String searchKey = "";//搜索关键字

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.activity_team_member);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findview(R.id.recyclerView);
        sideBar = (SideBar) findview(R.id.sidebar);
        etSearch = (EditText) findview(R.id.search_connect_view);
        flSearch = (FrameLayout) findview(R.id.fl_search);
        flSearch.setVisibility(View.GONE);
        etSearch.setHint("搜索团活动参与人员");
        setLeftButOnClickLister(this);
        setTitleTextView("团活动参与人员");
        gonRightimgView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on recyclerView having been found by initView before this line runs.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with the current list and map objects; each later load creates new
        // ones, so they are passed in again through setLettes and setTeamMemberBeanList.
        mTeamMemberAdapter = new SchoolTeamActivityMemberAdapter(this, mTeamMemberBeanList, lettes);
        recyclerView.setAdapter(mTeamMemberAdapter);
        mTeamMemberAdapter.setIOnItemClick(new IOnItemClick<SchoolTeamActivityPersonBean>() {
            @Override
            public void onItemClick(int position, int type, SchoolTeamActivityPersonBean teamMemberBean) {
                Intent i = new Intent(mActivity, PersonProfileActivity2.class);
                // The profile screen gets the tapped row's member id under the "USERID_KEY" extra.
                i.putExtra("USERID_KEY", teamMemberBean.getMemberId());
                startActivity(i);
            }
        });
        // Members are loaded only when the launching intent carries "BEAN"; without it the list
        // stays empty.
        if (getIntent().hasExtra("BEAN")) {
            mTeamActivityBean = (SchoolTeamActivityBean) getIntent().getSerializableExtra("BEAN");
            setData();
        }

        sideBar.setOnTouchingLetterChangedListener(new OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s) {
                selectRecyclerView(s);
            }
            @Override
            public void onNoChooseLetter() {
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads; returning false keeps the editor's default
                // handling for every action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKey = etSearch.getText().toString().trim();
                    setData();
                    saveEditTextAndCloseIMM();
                }
                return false;
            }
        });
    }

    private void selectRecyclerView(String s) {
        //该字母首次出现的位置
        if (s.equals("#")) {
            // "#" always jumps to the top row.
            recyclerView.scrollToPosition(0);
        } else if (lettes.containsKey(s)) {
            recyclerView.scrollToPosition(lettes.get(s));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
        }
    }

    private void setData() {
        // The list is a new object rather than a cleared one, and the adapter keeps the old
        // references until the callback hands them over. The letter map is replaced only by a
        // successful reply.
        mTeamMemberBeanList = new ArrayList<>();
        // Fetches page 1 with a size argument of 1000 for the current activity id; no further
        // pages are requested.
        APIServiceImp.schoolTeamActivityMemberList(1, 1000, mTeamActivityBean.getId(),
                new Callback<ResponseT<ResurtT<SchoolTeamActivityPersonBean>>>() {
                    @Override
                    public void onResponse(Call<ResponseT<ResurtT<SchoolTeamActivityPersonBean>>> call, Response<ResponseT<ResurtT<SchoolTeamActivityPersonBean>>> response) {
                        // A null body or an unsuccessful reply leaves the adapter showing its
                        // previous rows and map.
                        if (response.body() != null && response.body().isSuccess()) {
                            ArrayMap<String, Integer> newLettes = new ArrayMap<>();
                            ResurtT<SchoolTeamActivityPersonBean> teamMemberBeanResurtT = response.body().getData();

                            // With a total of 0 the empty list and map are still pushed
                            // to the adapter, which clears any earlier rows.
                            if (teamMemberBeanResurtT.getTotal() != 0) {

                                mTeamMemberBeanList = teamMemberBeanResurtT.getResult();
                                Collections.sort(mTeamMemberBeanList, new Comparator<SchoolTeamActivityPersonBean>() {
                                    @Override
                                    public int compare(SchoolTeamActivityPersonBean contant, SchoolTeamActivityPersonBean t1) {
                                        // Uses plain String compareTo, which is case-sensitive,
                                        // code-point order, so all rows with the same letter end
                                        // up next to each other.
                                        return contant.getLetter().compareTo(t1.getLetter());
                                    }
                                });
                                //放入字母表
                                for (int i = 0; i < mTeamMemberBeanList.size(); i++) {
                                    // The row's head index becomes its position in the sorted
                                    // order.
                                    mTeamMemberBeanList.get(i).setHeadIndex(i);
                                    //初始化首字母（用于记录该字母首次出现的位置）
                                    if (!newLettes.containsKey(mTeamMemberBeanList.get(i).getLetter())) {
                                        newLettes.put(mTeamMemberBeanList.get(i).getLetter(), i);
                                        //总结就是第n个字母出现在集合的位置，i
                                    }
                                }

                            }

                            // The field is swapped only here, so selectRecyclerView keeps using
                            // the old map until a reply succeeds.
                            lettes = newLettes;
                            mTeamMemberAdapter.setLettes(lettes);
                            mTeamMemberAdapter.setTeamMemberBeanList(mTeamMemberBeanList);
                            // A full refresh is needed because the whole list object has changed,
                            // not single rows.
                            mTeamMemberAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseT<ResurtT<SchoolTeamActivityPersonBean>>> call, Throwable t) {
                        // On failure the trace is printed and the screen keeps its earlier rows.
                        t.printStackTrace();
                    }
                });

    }

}
