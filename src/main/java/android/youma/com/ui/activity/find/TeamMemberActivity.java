/*
 * Shows the members of the team passed in as the serializable "BEAN" extra, sorted by letter, with
 * a side bar that jumps to the first member of each letter. onCreate wires the adapter and
 * listeners, then calls setData. setData asks the server for the members matching searchKey, sorts
 * them, sets each one's head index and builds the letter-to-position map, then hands list and map
 * to the adapter. For the team creator the right title button toggles an edit mode with select-all
 * and delete. Delete asks for confirmation, sends the checked ids in one request, then reloads and
 * broadcasts ACTION_TEAM_MEMBER_CHANGE.
 */
package android.youma.com.ui.activity.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.TeamMemberAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.ben.TeamMemberBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.listeners.OnChooseLetterChangedListener;
import android.youma.com.ui.activity.PersonProfileActivity2;
import android.youma.com.ui.dialog.LodindDialog;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TeamMemberActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView recyclerView;
    SideBar sideBar;
    TeamMemberAdapter mTeamMemberAdapter;
    /**
     * Current sorted members. The adapter got the initial empty list in onCreate; setData replaces
     * this reference and passes the new list with setTeamMemberBeanList, so changing an old
     * reference no longer reaches the screen.
     */
    List<TeamMemberBean> mTeamMemberBeanList = new ArrayList<>();
    /**
     * Maps each letter to the position of its first member in the sorted list. The side bar uses
     * it to scroll. It is rebuilt on every successful load.
     */
    ArrayMap<String, Integer> lettes = new ArrayMap<>();
    /**
     * Stays an empty bean when the "BEAN" extra is missing; setData is then never called and the
     * list stays empty.
     */
    OfficialTeamBean mOfficialTeamBean = new OfficialTeamBean();
    private LinearLayout flBottom;
    private TextView tvAllSeleted, tvDelete;
    /**
     * Sent unchanged with every member request and changed only by the keyboard's search action,
     * so the reload after a deletion keeps the current filter.
     */
    private String searchKey = "";
    private EditText etSearch;
    /**
     * True while the adapter is in edit mode; showEditText flips it together with the title button
     * text and the bottom bar.
     */
    private boolean is_bj = false;
    /**
     * Only picks the label of the select-all button; it flips on every tap and is never read back
     * from the adapter.
     */
    private boolean is_select_all = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_team_member);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findview(R.id.recyclerView);
        sideBar = (SideBar) findview(R.id.sidebar);
        flBottom = (LinearLayout) findview(R.id.fl_bottom);
        tvAllSeleted = (TextView) findview(R.id.tv_all_selete);
        tvDelete = (TextView) findview(R.id.tv_delete);
        etSearch = (EditText) findview(R.id.search_connect_view);
        setLeftButOnClickLister(this);
        setTitleTextView("团成员");
        gonRightimgView();
        tvAllSeleted.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the current list and map objects; later loads hand it new ones
        // through setLettes and setTeamMemberBeanList.
        mTeamMemberAdapter = new TeamMemberAdapter(this, mTeamMemberBeanList, lettes);
        recyclerView.setAdapter(mTeamMemberAdapter);
        mTeamMemberAdapter.setIOnItemClick(new IOnItemClick<TeamMemberBean>() {
            @Override
            public void onItemClick(int position, int type, TeamMemberBean teamMemberBean) {
                Intent intent = new Intent(mActivity, PersonProfileActivity2.class);
                intent.putExtra("USERID_KEY", teamMemberBean.getMemberId());
                startActivity(intent);
            }
        });
        if (getIntent().hasExtra("BEAN")) {
            mOfficialTeamBean = (OfficialTeamBean) getIntent().getSerializableExtra("BEAN");
            if (mOfficialTeamBean != null) {
                // Only the creator gets a listener on the right title button, so other members
                // can't reach edit mode, select-all or delete.
                if (mOfficialTeamBean.isCreator()) {
                    setRightButOnClickLister(this);
                    setRightTextView("团员管理");
                }
                // First load, run with the empty initial searchKey.
                setData();
            }
        }
        sideBar.setOnTouchingLetterChangedListener(new OnChooseLetterChangedListener() {
            @Override
            public void onChooseLetter(final String s) {
                selectRecyclerView(s);
            }

            @Override
            public void onNoChooseLetter() {

            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 3 is EditorInfo.IME_ACTION_SEARCH, so only the keyboard's search key reloads.
                // Returning false still lets the default editor handling run.
                if (actionId == 3) {
                    // Trimmed, so input made only of spaces searches with an empty key.
                    searchKey = etSearch.getText().toString().trim();
                    setData();
                    saveEditTextAndCloseIMM();
                }
                return false;
            }
        });
    }

    /**
     * 滚动到所选字母的第一项
     */
    private void selectRecyclerView(String key) {
        // "#" always goes to the top. Any other letter jumps to its first index in lettes: with
        // letters A, A, B the key B scrolls to 2. A letter with no members does nothing.
        if (key.equals("#")) {
            recyclerView.scrollToPosition(0);
        } else {
            if (lettes.containsKey(key)) {
                recyclerView.scrollToPosition(lettes.get(key));
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view:
                showEditText();
                break;
            case R.id.tv_delete:
                // Collects the ids of checked members but skips the signed-in user's own id, so
                // checking oneself never sends one's own removal.
                final List<String> photoIds = new ArrayList<>();
                for (TeamMemberBean teamMemberBean : mTeamMemberAdapter.getTeamMemberBeanList()) {
                    if (teamMemberBean.isChecked() && !MyApplication.getInstances().getUserid().equals(teamMemberBean.getMemberId())) {
                        photoIds.add(teamMemberBean.getMemberId());
                    }
                }
                // Nothing left to delete, for example when only oneself was checked: return
                // without showing the dialog.
                if (photoIds.size() == 0) {
                    return;
                }
                new TwoButDialog(this).setTitleText("删除团成员").setContentText("确定删除团成员？")
                        .setTwo_but_2Text("确认").setTwo_but_1Text("取消")
                        .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                            @Override
                            public void onClick(TwoButDialog twoButDialog) {
                                twoButDialog.dismiss();
                                // All ids go in one comma-joined string; members 12 and 34 give
                                // "12,34".
                                delTeamMember(TextUtils.join(",", photoIds));
                            }
                        }).show();
                break;
            case R.id.tv_all_selete:
                // The adapter toggles its own selection. The label follows is_select_all, which
                // starts false, so the first tap shows the second label.
                mTeamMemberAdapter.select_all();
                if (!is_select_all) {
                    is_select_all = true;
                    tvAllSeleted.setText(getString(R.string.app_string_qx_qx));
                } else {
                    is_select_all = false;
                    tvAllSeleted.setText(getString(R.string.app_string_qx));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Switches the rows between normal and edit display. notifyDataSetChanged redraws every row,
     * and the bottom bar with select-all and delete shows only in edit mode. Does nothing while
     * the adapter is null.
     */
    private void showEditText() {
        if (mTeamMemberAdapter != null) {
            if (!is_bj) {
                mTeamMemberAdapter.setEdit(true);
                is_bj = true;
                mTeamMemberAdapter.notifyDataSetChanged();
                setRightTextView(getString(R.string.app_string_wc));
                flBottom.setVisibility(View.VISIBLE);
            } else {
                mTeamMemberAdapter.setEdit(false);
                is_bj = false;
                mTeamMemberAdapter.notifyDataSetChanged();
                setRightTextView("团员管理");
                flBottom.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A fresh list is created before the request; the letter map is replaced only by a successful
     * reply. The adapter keeps its old ones until then, so on failure the old list stays visible.
     */
    private void setData() {
        mTeamMemberBeanList = new ArrayList<>();
        // Asks for page 1 with a page size of 1000, filtered by searchKey, so one load covers at
        // most the first 1000 members the server returns.
        APIServiceImp.teamMemberList(1, 1000, mOfficialTeamBean.getId(), searchKey, new Callback<ResponseT<ResurtT<TeamMemberBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<TeamMemberBean>>> call, Response<ResponseT<ResurtT<TeamMemberBean>>> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    ArrayMap<String, Integer> newLettes = new ArrayMap<>();
                    ResurtT<TeamMemberBean> teamMemberBeanResurtT = response.body().getData();
                    // With a total of 0 the list stays the fresh empty one and the map stays
                    // empty, so the screen is cleared, as when a search matches nobody.
                    if (teamMemberBeanResurtT.getTotal() != 0) {
                        mTeamMemberBeanList = teamMemberBeanResurtT.getResult();
                        // Sorted by getLetter with String.compareTo; Collections.sort is stable,
                        // so members with the same letter keep the server's order.
                        Collections.sort(mTeamMemberBeanList, new Comparator<TeamMemberBean>() {
                            @Override
                            public int compare(TeamMemberBean contant, TeamMemberBean t1) {
                                return contant.getLetter().compareTo(t1.getLetter());
                            }
                        });
                        // Each head index is the sorted position, and only the first position of
                        // each letter enters the map: letters A, A, B give head indexes 0, 1, 2
                        // and the map A→0, B→2.
                        for (int i = 0; i < mTeamMemberBeanList.size(); i++) {
                            mTeamMemberBeanList.get(i).setHeadIndex(i);
                            if (!newLettes.containsKey(mTeamMemberBeanList.get(i).getLetter())) {
                                newLettes.put(mTeamMemberBeanList.get(i).getLetter(), i);
                            }
                        }
                    }
                    lettes = newLettes;
                    // Map and list are both passed before notifyDataSetChanged redraws all rows in
                    // one pass.
                    mTeamMemberAdapter.setLettes(lettes);
                    mTeamMemberAdapter.setTeamMemberBeanList(mTeamMemberBeanList);
                    mTeamMemberAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<TeamMemberBean>>> call, Throwable t) {
                // A network failure is only logged; the user sees no message and the old list
                // stays.
                t.printStackTrace();
            }
        });
    }

    /**
     * Reassigned by each deletion; the callbacks dismiss whichever dialog the field holds when
     * they run.
     */
    private LodindDialog lodindDialog;

    /**
     * Shows a loading dialog and asks the server to remove the given members from this team. On
     * success it shows a toast, reloads the list and broadcasts ACTION_TEAM_MEMBER_CHANGE. Edit
     * mode and the select-all label stay as they are after the reload.
     */
    private void delTeamMember(String ids) {
        lodindDialog = new LodindDialog(this, getString(R.string.app_up_file_st));
        lodindDialog.showDialog();
        APIServiceImp.delTeamMember(mOfficialTeamBean.getId(), ids, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    shortToast("团成员删除成功");
                    setData();
                    sendBroadcast(new Intent("ACTION_TEAM_MEMBER_CHANGE"));
                } else if (response.body() != null) {
                    shortToast(response.body().getMsg());
                }
                lodindDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                lodindDialog.dismiss();
                t.printStackTrace();
                // On a network failure the dialog closes and the timeout toast shows; the list is
                // not reloaded.
                TeamMemberActivity.this.ShowTimeOutToast();
            }
        });

    }
}
