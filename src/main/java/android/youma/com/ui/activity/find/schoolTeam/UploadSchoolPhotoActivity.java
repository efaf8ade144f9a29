/*
 * Lets the user pick up to nine photos and upload them to a school team's album. The chosen photos
 * live in imgs, which the grid adapter shows and which the gallery result, the delete callback and
 * the upload all read or replace. Pressing upload checks the network and the selection, then shows
 * a loading dialog. UpLoadPhotoThread sends the local files and returns a url string, which
 * uploadTeamPhotos passes with the team id to the server; the dialog is dismissed on each path
 * shown except the upload thread's success with a non-empty url, where it waits for the server
 * reply.
 */
package android.youma.com.ui.activity.find.schoolTeam;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.CreatePhotoAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.SchoolTeamPhotoBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.thread.UpLoadPhotoThread;
import android.youma.com.ui.activity.PicturePreviewActivity;
import android.youma.com.ui.dialog.LodindDialog;
import android.youma.com.util.AllCode;
import android.youma.youmalible.myclass.SpaceItemDecoratio;
import android.youma.youmalible.utils.AppUtil;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 *@Description:上传学校球队照片
 */

public class UploadSchoolPhotoActivity extends BaseActivity implements View.OnClickListener ,MyRViewOnItemLister {

    private RecyclerView rvPhoto;
    private Button btnUpload;
    private TextView tvPhotoNum;

    private CreatePhotoAdapter adapter;

    private LodindDialog lodindDialog;

    private List<MediaBean> imgs=new ArrayList<>();

    private RxGalleryFinal rx;   //选择图片的工具类
    /**
     * Starts as an empty bean and is replaced only when the launching intent carries a "BEAN"
     * extra; its id is what uploadTeamPhotos sends to the server.
     */
    SchoolTeamPhotoBean teamPhotoBean=new SchoolTeamPhotoBean();
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_upload_photo);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView("上传照片");

        rvPhoto= (RecyclerView) findview(R.id.rv_photo);
        btnUpload= (Button) findview(R.id.btn_upload);
        tvPhotoNum= (TextView) findview(R.id.tv_photo_num);

        btnUpload.setOnClickListener(this);
        adapter=new CreatePhotoAdapter(this,imgs);
        // The limit of nine is also passed to the gallery as its selection maximum and matches the
        // "/9" in the counter text.
        adapter.setMax_siz(9);
        adapter.setMyOnItemLister(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this,4);
        rvPhoto.setLayoutManager(layoutManager);

        rvPhoto.addItemDecoration(new SpaceItemDecoratio(0,getResources().getDimensionPixelOffset(R.dimen.marge_5)
                ,getResources().getDimensionPixelOffset(R.dimen.marge_5), getResources().getDimensionPixelOffset(R.dimen.marge_5)
                ,true));
        rvPhoto.setAdapter(adapter);

        if(getIntent().hasExtra("BEAN")){
            teamPhotoBean= (SchoolTeamPhotoBean) getIntent().getSerializableExtra("BEAN");
            if(null!=teamPhotoBean){}
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_but_view:
                finish();
                break;
            case R.id.btn_upload:
                if(isOk()){
                    // isOk has already rejected an empty list, so index 0 exists here.
                    Logger.e(imgs.get(0).getOriginalPath());
                    lodindDialog=new LodindDialog(mActivity,getString(R.string.app_up_file_st));
                    lodindDialog.showDialog();
                    upImage2();
                }
                break;
        }
    }

    @Override
    public void myOnItemLister(int position) {
        // A position equal to the photo count, one past the last photo, opens the gallery; any
        // lower position previews the photos at that index.
        if(position==imgs.size()){
            rx=  RxGalleryFinal.with(mActivity)
                    .image()
                    .multiple()
                    .maxSize(adapter.getMax_siz())
                    .imageLoader(ImageLoaderType.FRESCO)

                    .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                        @Override
                        protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                            imgs.clear();
                            // The field now refers to the gallery's result list rather than the
                            // old one, so the adapter must be handed the new list through setImgs
                            // before it is notified.
                            imgs=imageMultipleResultEvent.getResult();
                            adapter.setImgs(imgs);
                            tvPhotoNum.setText("("+imgs.size()+"/9)");
                            adapter.notifyDataSetChanged();
                            Logger.e("已选择"+imageMultipleResultEvent.getResult().size()+"张图片-->");
                        }
                    });
            // The current photos are passed in before the gallery opens so they show as already
            // selected, and the picker returns the whole new selection rather than additions.
            rx.selected(imgs);
            rx.openGallery();
        }else{
            List<String> imagePaths = new ArrayList<>();
            for(MediaBean mediaBean:imgs){
                imagePaths.add(mediaBean.getOriginalPath());
            }
            Intent ppIntent = new Intent(mActivity,PicturePreviewActivity.class);
            ppIntent.putExtra("isFromFile", true);
            ppIntent.putExtra("extra_current_item", position);
            // The cast works because imagePaths was built as an ArrayList just above.
            ppIntent.putStringArrayListExtra("extra_photos", (ArrayList<String>) imagePaths);
            startActivity(ppIntent);
        }
    }

    @Override
    public void onItemLister(int position, int type) {
        // delete action from the adapter
        if(type== AllCode.FEEDBACK_DEL_BUT){
            imgs.remove(position);
            tvPhotoNum.setText("("+imgs.size()+"/9)");
            // Range changes from the removed index onward make later cells rebind with their
            // shifted positions; removing index 1 of 3 moves the old index 2 to index 1, and its
            // delete button must then report 1.
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }
    }

    private boolean isOk(){
        boolean isOK=false;
        // The network check comes first, so with no connection only the network toast shows, even
        // when nothing is selected.
        if(!AppUtil.NetworkAvailable(mActivity)){
            ShowNoNetWortToast();
        }else{
            if(imgs.size()==0){
                shortToast("请选择至少一张相片");
            }else{
                isOK=true;
            }
        }
        return isOK;
    }

    private void upImage2(){
        // Only the original local paths are uploaded, in the same order as the grid.
        List<String> upimgs=new ArrayList<>();
        for(MediaBean mediaBean:imgs){
            upimgs.add(mediaBean.getOriginalPath());
        }
        UpLoadPhotoThread upLoadPhotoThread=new UpLoadPhotoThread(upimgs, mActivity, new UpLoadPhotoThread.UpLoadPhotoThreadCallBack() {
            @Override
            public void onSussic(String url) {
                // An empty url ends the flow by closing the dialog with no message and no server
                // call.
                if(TextUtils.isEmpty(url)){
                    lodindDialog.dismiss();
                }else{
                    uploadTeamPhotos(url);
                }
            }

            @Override
            public void onErr(String message) {
                dismissload();
                lodindDialog.dismiss();
                shortToast(message);
            }
        });

        upLoadPhotoThread.setType("1");
        upLoadPhotoThread.start();
    }

    private void uploadTeamPhotos(String upUrls) {
        APIServiceImp.uploadSchoolTeamPhotos(teamPhotoBean.getId(), upUrls, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                // Retrofit leaves body null for a non-2xx reply, so the HTTP status message is
                // shown instead.
                if(response.body()==null){
                    lodindDialog.dismiss();
                    shortToast(response.message());
                    return;
                }
                if(response.body().isSuccess()){
                    shortToast("照片上传成功");
                    // Success is announced with the "ACTION_UPLOAD_PHOTO" broadcast so any
                    // registered receiver can react before this screen closes.
                    sendBroadcast(new Intent("ACTION_UPLOAD_PHOTO"));
                    finish();
                }else{
                    shortToast(response.body().getMsg());
                }

                // Runs on both branches, so the dialog closes after a server-side rejection and
                // also after finish() on success.
                lodindDialog.dismiss();
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                // Network or parsing failures land here and are reported as a timeout toast
                // regardless of cause.
                lodindDialog.dismiss();
                t.printStackTrace();
                ShowTimeOutToast();
            }
        });
    }
}
