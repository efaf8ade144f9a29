/*
 * Shows the photos of one school-team album in a three-column grid and lets the user preview,
 * delete or add photos. The album bean arrives in the "BEAN" extra, and its id drives
 * teamPhotoDetailList, which swaps the fetched list into the adapter. The "编辑" button toggles
 * is_bj and the adapter's edit mode, and delete sends the checked photos to delPhotoDetails, which
 * reloads the list when it succeeds. An "ACTION_UPLOAD_PHOTO" broadcast also reloads the list, so
 * photos added through UploadSchoolPhotoActivity appear here.
 */
package android.youma.com.ui.activity.find.schoolTeam;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.SchoolTeamPhotoDetailAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.SchoolTeamPhotoBean;
import android.youma.com.ben.SchoolTeamPhotoDetailBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.listeners.myReClickCheLister;
import android.youma.com.ui.activity.PicturePreviewActivity;
import android.youma.com.ui.dialog.LodindDialog;
import android.youma.com.util.MyConfig;
import android.youma.youmalible.myclass.SpaceItemDecoratio;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 校队相册照片列表
 * mSchoolTeamPhotoDetailAdapter.setEdit(true); 编辑 可以删除
 * mSchoolTeamPhotoDetailAdapter.setEdit(false);直接查看
 */

public class SchoolTeamPhotoDetailActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<SchoolTeamPhotoDetailBean>, myReClickCheLister {

    RecyclerView rvPhoto;
    private FrameLayout flPublishPhoto;  //发布图片
    private LinearLayout flBottom;
    private TextView tvAllSeleted;
    private TextView tvDelete;
    /**
     * Each load replaces this reference, and the adapter is handed the new list through
     * setTeamPhotoDetailBeanList rather than sharing this one.
     */
    private List<SchoolTeamPhotoDetailBean> mTeamPhotoDetailBeanList = new ArrayList<>();
    SchoolTeamPhotoDetailAdapter mSchoolTeamPhotoDetailAdapter;
    /**
     * True while the grid is in edit mode; showEditText flips it together with the adapter's edit
     * flag.
     */
    private boolean is_bj = false;
    /**
     * Tracks only which label the select-all button shows; the adapter's own selection state lives
     * in select_all.
     */
    private boolean is_select_all = false;
    /**
     * Starts as an empty bean so the publish button has something to pass even if no album extra
     * was supplied.
     */
    SchoolTeamPhotoBean mSchoolTeamPhotoBean = new SchoolTeamPhotoBean();
    private LodindDialog lodindDialog;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_team_photo_detail);
    }

    @Override
    protected void initView() {

        rvPhoto = (RecyclerView) findview(R.id.rv_photo);
        flPublishPhoto = (FrameLayout) findview(R.id.fl_publish_photo);
        flBottom = (LinearLayout) findview(R.id.fl_bottom);
        tvAllSeleted = (TextView) findview(R.id.tv_all_selete);
        tvDelete = (TextView) findview(R.id.tv_delete);

        setLeftButOnClickLister(this);
        gonRightimgView();

        // Only when the role is not 0 are the edit button and the publish button wired, so with
        // role 0 edit mode can never be entered.
        if (MyConfig.getInstance().getRole() != 0) {
            setRightButOnClickLister(this);
            setRightTextView("编辑");
            flPublishPhoto.setVisibility(View.VISIBLE);
            flPublishPhoto.setOnClickListener(this);
        }
        flBottom.setOnClickListener(this);
        tvAllSeleted.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

        mSchoolTeamPhotoDetailAdapter = new SchoolTeamPhotoDetailAdapter(this, mTeamPhotoDetailBeanList, this, this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvPhoto.setLayoutManager(layoutManager);
        rvPhoto.addItemDecoration(new SpaceItemDecoratio(0, 0, getResources().getDimensionPixelOffset(R.dimen.marge_5), getResources().getDimensionPixelOffset(R.dimen.marge_5), true));
        rvPhoto.setAdapter(mSchoolTeamPhotoDetailAdapter);
        // The list is fetched only when the extra is present and non-null; otherwise the title
        // stays unset and the grid stays empty.
        if (getIntent().hasExtra("BEAN")) {
            mSchoolTeamPhotoBean = (SchoolTeamPhotoBean) getIntent().getSerializableExtra("BEAN");
            if (mSchoolTeamPhotoBean != null) {
                setTitleTextView(mSchoolTeamPhotoBean.getPhotoName());
                teamPhotoDetailList();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view://编辑
                showEditText();
                break;
            case R.id.tv_delete:  //删除
                List<String> photoIds = new ArrayList<>();
                for (SchoolTeamPhotoDetailBean teamPhotoDetailBean : mSchoolTeamPhotoDetailAdapter.getTeamPhotoDetailBeanList()) {
                    // A photo is sent only if it is checked and its isOwn is "1". For example, if
                    // photos a, b and c are checked and b has isOwn "0", the request carries
                    // "a,c".
                    if (teamPhotoDetailBean.isChecked() && "1".equals(teamPhotoDetailBean.getIsOwn())) {
                        photoIds.add(teamPhotoDetailBean.getId());
                    }
                }
                // If nothing qualifies, no request is made and no message is shown.
                if (photoIds.size() != 0) {
                    delPhotoDetails(TextUtils.join(",", photoIds));
                }
                break;
            case R.id.tv_all_selete: //全选取消全选
                // The adapter is toggled on every press, and the label is flipped to match,
                // alternating between the select-all and cancel strings.
                mSchoolTeamPhotoDetailAdapter.select_all();
                if (!is_select_all) {
                    is_select_all = true;
                    tvAllSeleted.setText(getString(R.string.app_string_qx_qx));
                } else {
                    is_select_all = false;
                    tvAllSeleted.setText(getString(R.string.app_string_qx));
                }
                break;


            case R.id.fl_publish_photo: //发布图片
                Intent intent = new Intent(this, UploadSchoolPhotoActivity.class);
                // The current album bean goes to the upload screen, and onReceive reloads this
                // list when the upload broadcast arrives.
                intent.putExtra("BEAN", mSchoolTeamPhotoBean);
                startActivity(intent);
                break;
            default:
                break;
        }
    }


    /**
     * 编辑状态
     */
    private void showEditText() {
        // This method is reached only from the right button, so the publish button it shows again
        // when edit mode ends is one that initView already made visible.
        if (mSchoolTeamPhotoDetailAdapter != null) {
            if (!is_bj) {
                // notifyDataSetChanged follows each setEdit call so that every visible cell
                // rebinds in the new mode.
                mSchoolTeamPhotoDetailAdapter.setEdit(true);
                is_bj = true;
                mSchoolTeamPhotoDetailAdapter.notifyDataSetChanged();
                setRightTextView(getString(R.string.app_string_wc));
                flBottom.setVisibility(View.VISIBLE);
                flPublishPhoto.setVisibility(View.GONE);
            } else {
                mSchoolTeamPhotoDetailAdapter.setEdit(false);
                is_bj = false;
                mSchoolTeamPhotoDetailAdapter.notifyDataSetChanged();
                setRightTextView(getString(R.string.app_string_bj));
                flBottom.setVisibility(View.GONE);
                flPublishPhoto.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * 点击图片预览全部照片
     */
    @Override
    public void onItemClick(int position, int type, SchoolTeamPhotoDetailBean o) {
        // URLs are collected in adapter order, so the clicked position is also the index of that
        // photo in the preview list.
        List<String> urls = new ArrayList<>();
        for (SchoolTeamPhotoDetailBean teamPhotoDetailBean : mSchoolTeamPhotoDetailAdapter.getTeamPhotoDetailBeanList()) {
            urls.add(teamPhotoDetailBean.getPhotoUrl());
        }
        Intent ppIntent = new Intent(this, PicturePreviewActivity.class);
        ppIntent.putExtra("extra_current_item", position);
        // The cast holds because urls was created as an ArrayList.
        ppIntent.putStringArrayListExtra("extra_photos", (ArrayList<String>) urls);
        startActivity(ppIntent);
    }

    @Override
    public void ClickChe(int position, boolean is) {
    }

    //获取图片详情数据
    private void teamPhotoDetailList() {
        // The list is fetched as a single page of up to 1000 photos, so there is no paging here.
        APIServiceImp.tschoolTeamPhotoDetailListList(1, 1000, mSchoolTeamPhotoBean.getId(), new Callback<ResponseT<ResurtT<SchoolTeamPhotoDetailBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<SchoolTeamPhotoDetailBean>>> call, Response<ResponseT<ResurtT<SchoolTeamPhotoDetailBean>>> response) {
                // An unsuccessful or empty body leaves the grid unchanged.
                if (response.body() != null && response.body().isSuccess()) {
                    ResurtT<SchoolTeamPhotoDetailBean> teamPhotoDetailBeanResurtT = response.body().getData();
                    // A total of 0 gives the adapter a fresh empty list, which clears photos left
                    // over from a previous load, such as after the last one is deleted.
                    if (teamPhotoDetailBeanResurtT.getTotal() != 0) {
                        mTeamPhotoDetailBeanList = teamPhotoDetailBeanResurtT.getResult();
                        mSchoolTeamPhotoDetailAdapter.setTeamPhotoDetailBeanList(mTeamPhotoDetailBeanList);
                        mSchoolTeamPhotoDetailAdapter.notifyDataSetChanged();
                    } else {
                        //暂无数据
                        mTeamPhotoDetailBeanList = new ArrayList<>();
                        mSchoolTeamPhotoDetailAdapter.setTeamPhotoDetailBeanList(mTeamPhotoDetailBeanList);
                        mSchoolTeamPhotoDetailAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<SchoolTeamPhotoDetailBean>>> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }


    /**
     * 删除照片
     */

    private void delPhotoDetails(String idd) {
        // A new dialog is created for each delete, and both callbacks dismiss it.
        lodindDialog = new LodindDialog(this, getString(R.string.app_up_file_st));
        lodindDialog.showDialog();
        APIServiceImp.delSchoolPhotoDetails(idd, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if (response.body() != null && response.body().isSuccess()) {
                    shortToast("照片删除成功");
                    // After a successful delete the whole album is fetched again instead of
                    // removing the items locally.
                    teamPhotoDetailList(); //重新获取数据
                } else if (response.body() != null) {
                    shortToast(response.body().getMsg());
                }
                lodindDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                lodindDialog.dismiss();
                t.printStackTrace();
                ShowTimeOutToast();
            }
        });
    }

    @Override
    public String[] filterActions() {
        // onReceive handles only the action listed here.
        return new String[]{"ACTION_UPLOAD_PHOTO"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "ACTION_UPLOAD_PHOTO":
                teamPhotoDetailList();
                break;
        }
    }
}
