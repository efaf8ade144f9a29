/*
 * Lets the user pick labels from two server-provided groups, sports (type 1) and hobbies (type 2),
 * each shown in a four-column selectable grid. Labels chosen earlier arrive in the "LIST" intent
 * extra and are pre-checked once each group loads, by matching labelId. Saving gathers the checked
 * ids from both adapters and refuses more than 10. Otherwise it sends them comma-joined through
 * updateMemberLabel, and on success it broadcasts "ACTION_UP_UERDATA_LABEL" and closes.
 */
package android.youma.com.ui.activity.myallactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.youma.com.R;
import android.youma.com.adapter.MyHobbyAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MyHobbyBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseD;
import android.youma.com.listeners.IOnItemClick;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyHobbyChooseActivity extends BaseActivity implements View.OnClickListener, IOnItemClick {

    private RecyclerView rvSports;
    private RecyclerView rvHobby;

    private MyHobbyAdapter mMyHobbyAdapter;
    private MyHobbyAdapter mMySportsAdapter;
    private List<MyHobbyBean> mMyHobbyBeanList = new ArrayList<>();
    private List<MyHobbyBean> mMySportsBeanList = new ArrayList<>();
    /**
     * Replaced in onCreate by the list from the intent. It is only read to pre-check matching
     * labels in getAllLabel.
     */
    private List<MyHobbyBean> mHasChooseList = new ArrayList<>();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_my_hobby_choose);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the field is assigned before anything the base class's
        // onCreate triggers.
        mHasChooseList = (List<MyHobbyBean>) getIntent().getSerializableExtra("LIST");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitleTextView("我喜欢");
        setLeftButOnClickLister(this);
        setRightButOnClickLister(this);
        setRightTextView("保存");
        gonRightimgView();
        setRightTextColor(getResources().getColor(R.color.title_right_color2));

        rvSports = (RecyclerView) findview(R.id.rv_sports);
        rvHobby = (RecyclerView) findview(R.id.rv_hobby);


        // Both adapters start on empty lists and receive the loaded data later through
        // setMyHobbyBeanList.
        mMySportsAdapter = new MyHobbyAdapter(mActivity, mMySportsBeanList, this);
        mMySportsAdapter.setCanChoose(true);
        rvSports.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rvSports.setAdapter(mMySportsAdapter);
        // label type 1: sports
        getAllLabel(1);

        mMyHobbyAdapter = new MyHobbyAdapter(mActivity, mMyHobbyBeanList, this);
        mMyHobbyAdapter.setCanChoose(true);
        rvHobby.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rvHobby.setAdapter(mMyHobbyAdapter);
        // label type 2: hobbies
        getAllLabel(2);
    }

    @Override
    public void onItemClick(int position, int type, Object data) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view:
                // Checked ids are gathered from each adapter's current list, sports first and then
                // hobbies, in list order.
                List<String> ids = new ArrayList<>();
                for (MyHobbyBean myHobbyBean : mMySportsAdapter.getMyHobbyBeanList()) {
                    if (myHobbyBean.isCheck()) {
                        ids.add(myHobbyBean.getLabelId());
                    }
                }
                for (MyHobbyBean myHobbyBean : mMyHobbyAdapter.getMyHobbyBeanList()) {
                    if (myHobbyBean.isCheck()) {
                        ids.add(myHobbyBean.getLabelId());
                    }
                }
                // The cap counts both groups together. For example, 6 sports plus 5 hobbies makes
                // 11, so a toast is shown and nothing is sent.
                if (ids.size() > 10) {
                    shortToast("只能选择10个");
                } else {
                    // Ids are joined with commas, e.g. ids 3 and 7 become "3,7".
                    updateMemberLabel(TextUtils.join(",", ids));
                }
                break;
            default:
                break;
        }
    }


    /**
     * Loads one label group, with the type sent as a string. Type 1 fills the sports grid and any
     * other type fills the hobby grid. A null body or a failed result leaves that grid as it was.
     */
    private void getAllLabel(final int type) {
        APIServiceImp.getAllLabel("" + type, new Callback<ResponseD<MyHobbyBean>>() {
            @Override
            public void onResponse(Call<ResponseD<MyHobbyBean>> call, Response<ResponseD<MyHobbyBean>> response) {
                // The loading indicator is dismissed on both outcomes, before the body is checked.
                dismissload();
                if (response.body() != null && response.body().isSuccess()) {
                    if (type == 1) {
                        mMySportsBeanList = response.body().getData();
                        if (mHasChooseList.size() > 0) {
                            if (mMySportsBeanList.size() > 0) {
                                // Each previously chosen label is compared with every loaded
                                // label. Any label with an equal labelId is marked checked, and
                                // duplicates in either list are simply marked again.
                                for (MyHobbyBean myHobbyBean : mHasChooseList) {
                                    for (MyHobbyBean myHobbyBean1 : mMySportsBeanList) {
                                        if (myHobbyBean1.getLabelId().equals(myHobbyBean.getLabelId())) {
                                            myHobbyBean1.setCheck(true);
                                        }
                                    }
                                }
                            }
                        }
                        // The field now points to a new list object, so the adapter has to be
                        // given it before being notified.
                        mMySportsAdapter.setMyHobbyBeanList(mMySportsBeanList);
                        mMySportsAdapter.notifyDataSetChanged();
                    } else {
                        mMyHobbyBeanList = response.body().getData();
                        if (mHasChooseList.size() > 0) {
                            if (mMyHobbyBeanList.size() > 0) {
                                // Same pre-check as the sports branch, applied to the hobby group.
                                for (MyHobbyBean myHobbyBean : mHasChooseList) {
                                    for (MyHobbyBean myHobbyBean1 : mMyHobbyBeanList) {
                                        if (myHobbyBean1.getLabelId().equals(myHobbyBean.getLabelId())) {
                                            myHobbyBean1.setCheck(true);
                                        }
                                    }
                                }
                            }
                        }
                        mMyHobbyAdapter.setMyHobbyBeanList(mMyHobbyBeanList);
                        mMyHobbyAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseD<MyHobbyBean>> call, Throwable t) {
                dismissload();
            }
        });
    }


    /**
     * Sends the comma-joined label ids. Success requires isRealSuccess on a successful HTTP
     * response.
     */
    private void updateMemberLabel(String id) {
        APIServiceImp.updateMemberLabel(id, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.isSuccessful()) {
                    if (response.body().isRealSuccess()) {
                        // On success the broadcast is sent and the screen closes. The return skips
                        // the failure toast below.
                        sendBroadcast(new Intent("ACTION_UP_UERDATA_LABEL"));
                        finish();
                        return;
                    }
                }
                // Reached on a non-successful HTTP status or when the body reports no real
                // success.
                shortToast("保存失败");
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                // A network failure shows the same failure toast, and the screen stays open so the
                // user can try again.
                t.printStackTrace();
                shortToast("保存失败");
            }
        });
    }

}
