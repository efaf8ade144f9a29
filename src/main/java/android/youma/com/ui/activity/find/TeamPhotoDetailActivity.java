/*
 * Shows the photos of one team album in a three-column grid. The album's creator can delete photos
 * in bulk, and members can open an upload screen. initView reads the album bean and the
 * isCreater/isExist flags from the launching Intent, wires the adapter and starts the first load
 * through teamPhotoDetailList, which replaces the adapter's list on each successful response.
 * showEditText flips is_bj and the adapter's edit flag together. In edit mode the bottom bar's
 * delete action sends the checked ids to delPhotoDetails, which reloads the list on success, and a
 * broadcast with ACTION_UPLOAD_PHOTO also triggers a reload.
 */
package android.youma.com.ui.activity.find;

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
import android.youma.com.adapter.TeamPhotoDetailAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.TeamPhotoBean;
import android.youma.com.ben.TeamPhotoDetailBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.listeners.myReClickCheLister;
import android.youma.com.ui.activity.PicturePreviewActivity;
import android.youma.com.ui.dialog.LodindDialog;
import android.youma.youmalible.myclass.SpaceItemDecoratio;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 图片列表：创建者可编辑，成员可发布图片
 * 编辑可以批量删除
 */

public class TeamPhotoDetailActivity extends BaseActivity  implements View.OnClickListener,IOnItemClick<TeamPhotoDetailBean>,myReClickCheLister{
    RecyclerView rvPhoto;
    TeamPhotoDetailAdapter mTeamPhotoDetailAdapter;
    private FrameLayout flPublishPhoto;
    private LinearLayout flBottom;
    /**
     * Initial backing list handed to the adapter; each successful load points both this field and
     * the adapter at the list from the response.
     */
    List<TeamPhotoDetailBean> mTeamPhotoDetailBeanList=new ArrayList<>();
    private boolean is_bj = false;//是否进入了编辑
    private boolean is_select_all = false;//是否选择了全部
    private TextView tvAllSeleted;
    private TextView tvDelete;
    /**
     * Default instance until initView reads the BEAN extra; if that extra is absent, this empty
     * bean is what the publish button forwards to UploadPhotoActivity.
     */
    TeamPhotoBean teamPhotoBean=new TeamPhotoBean();
    private boolean isCreater;//是不是创建者
    private boolean isExist;//是不是成员
    /**
     * Created anew for each delete request and dismissed by that request's callback.
     */
    private LodindDialog lodindDialog;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_team_photo_detail);
    }

    @Override
    protected void initView() {
        rvPhoto = (RecyclerView) findview(R.id.rv_photo);
        flPublishPhoto=(FrameLayout)findview(R.id.fl_publish_photo);
        flBottom=(LinearLayout) findview(R.id.fl_bottom);
        tvAllSeleted=(TextView)findview(R.id.tv_all_selete);
        tvDelete=(TextView)findview(R.id.tv_delete);
        setLeftButOnClickLister(this);
        gonRightimgView();
        flPublishPhoto.setOnClickListener(this);
        flBottom.setOnClickListener(this);
        tvAllSeleted.setOnClickListener(this);
        tvDelete.setOnClickListener(this);
        mTeamPhotoDetailAdapter=new TeamPhotoDetailAdapter(this,mTeamPhotoDetailBeanList,this, this );
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        rvPhoto.setLayoutManager(layoutManager);
        rvPhoto.addItemDecoration(new SpaceItemDecoratio(0, 0, getResources().getDimensionPixelOffset(R.dimen.marge_5),getResources().getDimensionPixelOffset(R.dimen.marge_5), true));
        rvPhoto.setAdapter(mTeamPhotoDetailAdapter);
        // Without the BEAN extra neither the title nor the first load happens, so the grid stays
        // empty.
        if(getIntent().hasExtra("BEAN")){
            teamPhotoBean=(TeamPhotoBean)getIntent().getSerializableExtra("BEAN");
            if(teamPhotoBean!=null){
                setTitleTextView(teamPhotoBean.getPhotoName());
                teamPhotoDetailList();
            }
        }
        // Only a creator gets the right button's listener and label, and that button is the only
        // way into edit mode through showEditText.
        isCreater=getIntent().getBooleanExtra("isCreater",false);
        isExist=getIntent().getBooleanExtra("isExist",false);
        if(isCreater){
            setRightButOnClickLister(this);
            setRightTextView("编辑");
        }
        // Initial state only; showEditText() later hides this button and shows it again only for
        // members.
        if(isExist){
            flPublishPhoto.setVisibility(View.VISIBLE);
        }else{
            flPublishPhoto.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view:
                showEditText();
                break;
            case R.id.tv_delete:
                // Ids come from the adapter's current list, so they match what the grid shows, and
                // with nothing checked no request is sent; two checked photos with ids 12 and 15
                // are sent as the single string "12,15".
                List<String> photoIds=new ArrayList<>();
                for (TeamPhotoDetailBean teamPhotoDetailBean:mTeamPhotoDetailAdapter.getTeamPhotoDetailBeanList()) {
                    if(teamPhotoDetailBean.isChecked()){
                        photoIds.add(teamPhotoDetailBean.getId());
                    }
                }
                if(photoIds.size()!=0){
                    delPhotoDetails(TextUtils.join(",", photoIds));
                }
                break;
            case R.id.tv_all_selete:
                // The label flips on every tap according to is_select_all, whatever select_all
                // does to the items.
                mTeamPhotoDetailAdapter.select_all();
                if (!is_select_all) {
                    is_select_all = true;
                    tvAllSeleted.setText(getString(R.string.app_string_qx_qx));
                } else {
                    is_select_all = false;
                    tvAllSeleted.setText(getString(R.string.app_string_qx));
                }
                break;
            case R.id.fl_publish_photo:
                // Forwards the current album bean under the same BEAN key this screen reads.
                Intent intent=new Intent(this, UploadPhotoActivity.class);
               intent.putExtra("BEAN",teamPhotoBean);
                startActivity(intent);
                break;
        }

    }
    /**
     * Both branches call notifyDataSetChanged so every cell rebinds under the new edit flag;
     * entering edit shows the bottom bar and hides publishing, and leaving hides the bar and
     * restores publishing only for members.
     */
    private void showEditText() {
        if (mTeamPhotoDetailAdapter != null) {
            if (!is_bj) {
                mTeamPhotoDetailAdapter.setEdit(true);
                is_bj = true;
                mTeamPhotoDetailAdapter.notifyDataSetChanged();
                setRightTextView(getString(R.string.app_string_wc));
                flBottom.setVisibility(View.VISIBLE);
                flPublishPhoto.setVisibility(View.GONE);
            } else {
                mTeamPhotoDetailAdapter.setEdit(false);
                is_bj = false;
                mTeamPhotoDetailAdapter.notifyDataSetChanged();
                setRightTextView(getString(R.string.app_string_bj));
                flBottom.setVisibility(View.GONE);
                flPublishPhoto.setVisibility(isExist ? View.VISIBLE : View.GONE);
            }
        }
    }

    @Override
    public void onItemClick(int position, int type, TeamPhotoDetailBean bean) {
        // Builds the URL list from the adapter's full list in display order, so the clicked
        // position indexes the same photo in the preview.
        List<String> urls=new ArrayList<>();
        for (TeamPhotoDetailBean teamPhotoDetailBean:mTeamPhotoDetailAdapter.getTeamPhotoDetailBeanList()) {
            urls.add(teamPhotoDetailBean.getPhotoUrl());
        }
        //预览
        Intent ppIntent = new Intent(this, PicturePreviewActivity.class);
        ppIntent.putExtra("extra_current_item", position);
        ppIntent.putStringArrayListExtra("extra_photos", (ArrayList<String>) urls);
        startActivity(ppIntent);

    }

    /**
     * Checkbox changes need no handling here because the delete action reads each bean's checked
     * state directly.
     */
    @Override
    public void ClickChe(int position, boolean isclick) {

    }


    /**
     * 照片详情列表
     */
    private void teamPhotoDetailList(){
        // Requests page 1 with a page size of 1000 for this album's id, so up to 1000 photos
        // arrive in one call; a zero total installs a fresh empty list instead of keeping stale
        // items, while a missing body or unsuccessful response leaves the grid as it was.
        APIServiceImp.teamPhotoDetailList(1,1000,teamPhotoBean.getId(),new Callback<ResponseT<ResurtT<TeamPhotoDetailBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<TeamPhotoDetailBean>>> call, Response<ResponseT<ResurtT<TeamPhotoDetailBean>>> response) {
                if(response.body()!=null&&response.body().isSuccess()){
                    ResurtT<TeamPhotoDetailBean> teamPhotoDetailBeanResurtT=response.body().getData();
                    if(teamPhotoDetailBeanResurtT.getTotal()!=0){
                        mTeamPhotoDetailBeanList = teamPhotoDetailBeanResurtT.getResult();
                        mTeamPhotoDetailAdapter.setTeamPhotoDetailBeanList(mTeamPhotoDetailBeanList);
                        mTeamPhotoDetailAdapter.notifyDataSetChanged();
                    }else{
                        mTeamPhotoDetailBeanList = new ArrayList<>();
                        mTeamPhotoDetailAdapter.setTeamPhotoDetailBeanList(mTeamPhotoDetailBeanList);
                        mTeamPhotoDetailAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<TeamPhotoDetailBean>>> call, Throwable t) {
                // A transport failure only logs and shows the timeout toast; the grid keeps its
                // current contents.
                t.printStackTrace();
                ShowTimeOutToast();
            }
        });
    }

    /**
     * 删除照片详情列表
     */
    private void delPhotoDetails(String ids){
        // The dialog is shown before the call and dismissed on every response and on failure.
        lodindDialog=new LodindDialog(this,getString(R.string.app_up_file_st));
        lodindDialog.showDialog();
        APIServiceImp.delPhotoDetails(ids,new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                if(response.body()!=null&&response.body().isSuccess()){
                    shortToast("照片删除成功");
                    // Success reloads the whole list from the server instead of removing the
                    // checked items locally.
                    teamPhotoDetailList();
                }else if(response.body()!=null){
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
        // Registers for the single action handled in onReceive.
        return new String[]{"ACTION_UPLOAD_PHOTO"};
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action=intent.getAction();
        // Any broadcast with ACTION_UPLOAD_PHOTO refetches the list.
        switch (action){
            case "ACTION_UPLOAD_PHOTO":
                teamPhotoDetailList();
                break;
        }
    }
}
