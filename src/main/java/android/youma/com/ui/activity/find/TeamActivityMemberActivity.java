/*
 * Lists the participants of one team activity, passed in under the "BEAN" extra, grouped by index
 * letter. A side letter bar jumps to each group, and a search box reloads the list from the server
 * filtered by the typed key. setData fetches the members, sorts them by letter and builds a map
 * from each letter to its first row. Both the adapter and selectRecyclerView read that map, so it
 * must be rebuilt whenever the list changes. Tapping a member opens their profile screen.
 */
package android.youma.com.ui.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.TeamMemberAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.TeamActivityBean;
import android.youma.com.ben.TeamMemberBean;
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

public class TeamActivityMemberActivity extends BaseActivity implements View.OnClickListener{
    RecyclerView                recyclerView;
    private EditText             etSearch;
    SideBar                      sideBar;
    TeamMemberAdapter            mTeamMemberAdapter;
    /**
     * Replaced by a new list on each load rather than edited in place, so the adapter only sees
     * new rows through setTeamMemberBeanList.
     */
    List<TeamMemberBean>         mTeamMemberBeanList       = new ArrayList<>() ;
    /**
     * Maps each index letter to the position of its first member in the sorted list; for example,
     * sorted letters A, A, B give A to 0 and B to 2.
     */
    ArrayMap<String, Integer>    lettes                    = new ArrayMap<>() ;
    TeamActivityBean             mTeamActivityBean =new TeamActivityBean() ;
    /**
     * Sent with every load; it stays empty until a search is submitted, and each later search
     * replaces it.
     */
    private String searchKey = "";

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_team_member);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView)findview(R.id.recyclerView);
        sideBar      = (SideBar)findview(R.id.sidebar);
        etSearch = (EditText) findview(R.id.search_connect_view);
        etSearch.setHint("搜索团活动参与人员");
        setLeftButOnClickLister(this);
        setTitleTextView("团活动参与人员");
        gonRightimgView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // recyclerView, sideBar and etSearch are only assigned in initView, so the code from here
        // on relies on super.onCreate having already called it.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mTeamMemberAdapter = new TeamMemberAdapter(this,mTeamMemberBeanList, lettes);
        recyclerView.setAdapter(mTeamMemberAdapter);
        mTeamMemberAdapter.setIOnItemClick(new IOnItemClick<TeamMemberBean>() {
            @Override
            public void onItemClick(int position, int type, TeamMemberBean teamMemberBean) {
                Intent intent = new Intent(mActivity, PersonProfileActivity2.class);
                intent.putExtra("USERID_KEY", teamMemberBean.getMemberId());
                startActivity(intent);
            }
        });
        // Without this extra no request is made here and the list stays empty.
        if(getIntent().hasExtra("BEAN")){
            mTeamActivityBean = (TeamActivityBean) getIntent().getSerializableExtra("BEAN") ;
            setData();
        }
        sideBar.setOnTouchingLetterChangedListener(new OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(String s) {
                selectRecyclerView(s) ;
            }

            @Override
            public void onNoChooseLetter() {

            }
        }) ;
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Only the keyboard's search action reloads; typing alone does not. The trimmed
                // text may be empty, which sends an empty key.
                if (i==EditorInfo.IME_ACTION_SEARCH){
                    searchKey = etSearch.getText().toString().trim() ;
                    setData();
                    saveEditTextAndCloseIMM();

                }
                // Returning false leaves the event unconsumed, so the editor's own handling still
                // runs.
                return false;
            }
        });
    }

    private void selectRecyclerView(String s) {
        // "#" scrolls to the top. A letter with no members in the current map is ignored, and the
        // list does not move.
        if(s.equals("#")){
            recyclerView.scrollToPosition(0);
        }else if(lettes.containsKey(s)){
            recyclerView.scrollToPosition(lettes.get(s));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The list is replaced before the request, while the adapter still shows the old one until a
     * successful reply arrives, which also replaces the letter map. Only page 1 of up to 1000
     * members is fetched. A total of 0
     * pushes an empty list and map, which clears the screen. A reply that is not a success, or a
     * failed call, leaves the screen unchanged.
     */
    private void setData() {
        mTeamMemberBeanList = new ArrayList<>() ;
        APIServiceImp.teamActivityMemberList(1, 1000,mTeamActivityBean.getId(),searchKey,
                new Callback<ResponseT<ResurtT<TeamMemberBean>>>() {

                    @Override
                    public void onResponse(Call<ResponseT<ResurtT<TeamMemberBean>>> call, Response<ResponseT<ResurtT<TeamMemberBean>>> response) {
                        if (response.body() != null && response.body().isSuccess()){
                            ArrayMap<String, Integer> newLettes = new ArrayMap<>() ;
                            ResurtT<TeamMemberBean> teamMemberBeanResurtT = response.body().getData() ;
                            if (teamMemberBeanResurtT.getTotal() != 0){
                                mTeamMemberBeanList = teamMemberBeanResurtT.getResult() ;
                                // Sorting by letter puts members with the same letter next to each
                                // other, which the first-position loop below depends on.
                                Collections.sort(mTeamMemberBeanList, new Comparator<TeamMemberBean>() {
                                    @Override
                                    public int compare(TeamMemberBean contant, TeamMemberBean t1) {
                                        return contant.getLetter().compareTo(t1.getLetter());
                                    }
                                });
                                for (int i = 0 ; i < mTeamMemberBeanList.size() ; i++){
                                    // Each row gets its sorted position as its head index, but
                                    // only the first row of each letter goes into the map; rows B,
                                    // B, C store B to 0 and C to 2.
                                    mTeamMemberBeanList.get(i).setHeadIndex(i);
                                    if (!newLettes.containsKey(mTeamMemberBeanList.get(i).getLetter())){
                                        newLettes.put(mTeamMemberBeanList.get(i).getLetter(), i) ;
                                    }
                                }
                            }
                            // The adapter was built with the old map object, so reassigning the
                            // field alone would not reach it. setLettes and setTeamMemberBeanList
                            // hand over the new objects before the refresh.
                            lettes = newLettes ;
                            mTeamMemberAdapter.setLettes(lettes);
                            mTeamMemberAdapter.setTeamMemberBeanList(mTeamMemberBeanList);
                            mTeamMemberAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseT<ResurtT<TeamMemberBean>>> call, Throwable t) {
                            // A failed call is only logged; the list on screen is left as it was.
                            t.printStackTrace();
                    }
                });
    }
}
