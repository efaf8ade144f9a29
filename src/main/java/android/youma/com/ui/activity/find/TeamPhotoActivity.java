/*
 * Shows a team's photo albums in a two-column grid, lets the team creator enter an edit mode to
 * check and delete albums, and opens a screen for creating a new one. initView reads the team bean
 * from the "BEAN" extra and loads the grid only when that extra is present and non-null. After a
 * successful delete the screen reloads directly and also broadcasts "ACTION_DEL_PHOTO", while its
 * own receiver reloads only on "ACTION_CREATE_PHOTO". Tapping an album opens a detail screen that
 * carries the album together with the team's isCreator and isExist flags.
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
import android.youma.com.adapter.TeamPhotoAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.ben.TeamPhotoBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.listeners.myReClickCheLister;
import android.youma.com.ui.dialog.LodindDialog;
import android.youma.youmalible.myclass.SpaceItemDecoratio;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/*
* 团相册
* */
public class TeamPhotoActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<TeamPhotoBean>, myReClickCheLister {

    RecyclerView rvPhoto;
    private FrameLayout flCreatePhoto;
    private LinearLayout flBottom;
    private TextView tvAllSeleted;
    private TextView tvDelete;
    private LodindDialog lodindDialog;
    TeamPhotoAdapter mTeamPhotoAdapter;
    /**
     * Handed to the adapter at construction; each reload replaces this reference and gives the new
     * list to the adapter, whose list is the one scanned for checked albums.
     */
    List<TeamPhotoBean> mTeamPhotoBeanList = new ArrayList<>();
    /**
     * Replaced by the "BEAN" extra; its id drives loading, and its flags are forwarded on item
     * clicks.
     */
    OfficialTeamBean mOfficialTeamBean = new OfficialTeamBean();
    /**
     * True while the adapter is in edit mode; showEditText flips it together with the right button
     * text and the two bottom views.
     */
    private boolean is_bj = false;
    /**
     * Chooses the select-all label; it flips on every tap, independent of how many albums the
     * adapter actually checks.
     */
    private boolean is_select_all = false;

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.activity_team_photo);
    }

    @Override
    protected void initView() {
        rvPhoto = (RecyclerView) findview(R.id.rv_photo);
        flCreatePhoto =  (FrameLayout) findview(R.id.fl_create_photo);
        flBottom = (LinearLayout) findview(R.id.fl_bottom);
        tvAllSeleted =  (TextView) findview(R.id.tv_all_selete);
        tvDelete =  (TextView) findview(R.id.tv_delete);
        setLeftButOnClickLister(this);
        setTitleTextView("团相册");
        gonRightimgView();
        flCreatePhoto.setOnClickListener(this);
        flBottom.setOnClickListener(this);
        tvAllSeleted.setOnClickListener(this);
        tvDelete.setOnClickListener(this);


        mTeamPhotoAdapter = new TeamPhotoAdapter(this,mTeamPhotoBeanList,this,this);
        // Two albums per row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2);
        rvPhoto.setLayoutManager(layoutManager);
        rvPhoto.addItemDecoration(new SpaceItemDecoratio(0, 0, getResources().getDimensionPixelOffset(R.dimen.marge_5), getResources().getDimensionPixelOffset(R.dimen.marge_5), true));
        rvPhoto.setAdapter(mTeamPhotoAdapter);

        // Without the extra nothing loads and the right button has no listener, leaving an empty,
        // non-editable grid.
        if(getIntent().hasExtra("BEAN")){
            mOfficialTeamBean = (OfficialTeamBean) getIntent().getSerializableExtra("BEAN");
            if(mOfficialTeamBean != null){
                // Only the creator gets the edit button and the create entry.
                if(mOfficialTeamBean.isCreator()){
                    setRightButOnClickLister(this);
                    setRightTextView("编辑");
                    flCreatePhoto.setVisibility(View.VISIBLE);
                }else{
                        flCreatePhoto.setVisibility(View.GONE);
                }
                teamPhotoList();
            }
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
            // Joins the ids of checked albums with commas, e.g. "12" and "15" give "12,15"; an
            // empty selection sends nothing.
            case R.id.tv_delete:
                List<String> photoIds = new ArrayList<>();
                for (TeamPhotoBean teamPhotoBean : mTeamPhotoAdapter.getTeamPhotoBeanList()){
                    if(teamPhotoBean.isChecked()){
                        photoIds.add(teamPhotoBean.getId());
                    }
                }
                if(photoIds.size() != 0){
                    delPhotos(TextUtils.join(",", photoIds));
                }
                break;
            case R.id.tv_all_selete:
                mTeamPhotoAdapter.select_all();
                if(!is_select_all){
                    is_select_all = true;
                    tvAllSeleted.setText(getString(R.string.app_string_qx_qx));
                }else {
                    is_select_all = false;
                    tvAllSeleted.setText(getString(R.string.app_string_qx));
                }
                break;
            // Passes the team bean to the create screen; the grid reloads when
            // "ACTION_CREATE_PHOTO" arrives.
            case R.id.fl_create_photo:
                Intent intent = new Intent(this,CreatePhotoActivity.class);
                intent.putExtra("BEAN", mOfficialTeamBean);
                startActivity(intent);
                break;

        }
    }

    /**
     * Entering edit mode shows the delete bar and hides the create entry; leaving reverses both.
     * notifyDataSetChanged makes every cell redraw with the adapter's new edit flag.
     */
    private void showEditText() {
        if(mTeamPhotoAdapter != null){
            if(!is_bj){
                mTeamPhotoAdapter.setEdit(true);
                is_bj = true;
                mTeamPhotoAdapter.notifyDataSetChanged();
                setRightTextView(getString(R.string.app_string_wc));
                flBottom.setVisibility(View.VISIBLE);
                flCreatePhoto.setVisibility(View.GONE);
            }else {
                mTeamPhotoAdapter.setEdit(false);
                is_bj = false;
                mTeamPhotoAdapter.notifyDataSetChanged();
                setRightTextView(getString(R.string.app_string_bj));
                flBottom.setVisibility(View.GONE);
                flCreatePhoto.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Sends the album under "BEAN" plus "isCreater" and "isExist" taken from the team bean loaded
     * in initView.
     */
    @Override
    public void onItemClick(int position, int type, TeamPhotoBean teamPhotoBean) {
        Intent intent = new Intent(this, TeamPhotoDetailActivity.class);
        intent.putExtra("BEAN", teamPhotoBean);
        intent.putExtra("isCreater",mOfficialTeamBean.isCreator());
        intent.putExtra("isExist",mOfficialTeamBean.isExist());
        startActivity(intent);
    }

    @Override
    public void ClickChe(int position, boolean isclick) {

    }

    /**
     * Fetches page 1 with a page size of 1000 for the team id. On a successful body, a total of 0
     * installs a fresh empty list, otherwise the returned result, and the adapter redraws. A null
     * body or failure flag leaves the grid unchanged.
     */
    private void teamPhotoList(){
        APIServiceImp.teamPhotoList(1, 1000, mOfficialTeamBean.getId(), new Callback<ResponseT<ResurtT<TeamPhotoBean>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<TeamPhotoBean>>> call, Response<ResponseT<ResurtT<TeamPhotoBean>>> response) {
                if(response.body() != null && response.body().isSuccess()){
                    ResurtT<TeamPhotoBean> teamPhotoBeanResurtT = response.body().getData();
                    if(teamPhotoBeanResurtT.getTotal() != 0){
                        mTeamPhotoBeanList = teamPhotoBeanResurtT.getResult();
                        mTeamPhotoAdapter.setTeamPhotoBeanList(mTeamPhotoBeanList);
                        mTeamPhotoAdapter.notifyDataSetChanged();
                    }else{
                        mTeamPhotoBeanList = new ArrayList<>();
                        mTeamPhotoAdapter.setTeamPhotoBeanList(mTeamPhotoBeanList);
                        mTeamPhotoAdapter.notifyDataSetChanged();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<TeamPhotoBean>>> call, Throwable t) {
                t.printStackTrace();
                ShowTimeOutToast();
            }
        });
    }

    /**
     * Shows a loading dialog while the comma-joined album ids are deleted and dismisses it before
     * any other outcome handling. A null body shows the timeout toast and stops there; a server
     * refusal shows the server's message.
     */
    private void delPhotos(String ids){
        lodindDialog = new LodindDialog(this, getString(R.string.app_up_file_st));
        lodindDialog.showDialog();
        APIServiceImp.delPhotos(ids, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                lodindDialog.dismiss();
                if(response.body() == null){
                    ShowTimeOutToast();
                    return;
                }
                if(response.body().isSuccess()){
                    shortToast("团相册删除成功");
                    // The reload right after this does not wait on any broadcast, because this
                    // screen's filter lists only "ACTION_CREATE_PHOTO".
                    sendBroadcast(new Intent("ACTION_DEL_PHOTO"));
                    teamPhotoList();

                }else{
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

    /**
     * Lists the single action onReceive answers by reloading the grid.
     */
    @Override
    public String[] filterActions() {
        return new String[]{
                "ACTION_CREATE_PHOTO",
        };
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        String action = intent.getAction();
        switch (action) {
            case "ACTION_CREATE_PHOTO":
                teamPhotoList();
                break;
            default:
                break;
        }
    }
}
