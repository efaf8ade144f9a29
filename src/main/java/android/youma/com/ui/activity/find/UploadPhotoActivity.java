/*
 * Lets the user pick up to nine gallery images for a team photo record, preview or remove them in
 * a four-column grid, and then upload them. Tapping the cell one past the last image opens a
 * multi-select gallery; any other cell opens a full-screen preview at that index. The upload
 * button checks the network and that at least one image is chosen, then shows a loading dialog. A
 * background thread uploads the original files, and its returned URL string is posted with the
 * team photo id. The imgs list is shared with the adapter, and the dialog created on upload is
 * dismissed from every callback path.
 */
package android.youma.com.ui.activity.find;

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
import android.youma.com.ben.TeamPhotoBean;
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
 * 上传照片的页面
 */
public class UploadPhotoActivity extends BaseActivity implements View.OnClickListener, MyRViewOnItemLister {
    private RecyclerView rvPhoto;
    private CreatePhotoAdapter adapter;
    private Button btnUpload;
    private RxGalleryFinal rx;
    private TextView tvPhotoNum;
    /**
     * Backing list for the adapter; the gallery callback replaces this reference, so the adapter
     * must be handed the new list each time.
     */
    private List<MediaBean> imgs = new ArrayList<>();
    private LodindDialog lodindDialog;
    /**
     * Default instance, replaced by the "BEAN" extra when present; its id identifies which record
     * the uploaded URLs are attached to.
     */
    TeamPhotoBean teamPhotoBean = new TeamPhotoBean();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_upload_photo);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView("上传照片");
        rvPhoto = (RecyclerView) findview(R.id.rv_photo);
        btnUpload = (Button) findview(R.id.btn_upload);
        tvPhotoNum = (TextView) findview(R.id.tv_photo_num);
        btnUpload.setOnClickListener(this);
        adapter = new CreatePhotoAdapter(this, imgs);
        // Nine matches both the gallery maxSize below and the "/9" counter text.
        adapter.setMax_siz(9);
        adapter.setMyOnItemLister(this);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        rvPhoto.setLayoutManager(layoutManager);
        rvPhoto.addItemDecoration(new SpaceItemDecoratio(0, getResources().getDimensionPixelOffset(R.dimen.marge_5), getResources().getDimensionPixelOffset(R.dimen.marge_5), getResources().getDimensionPixelOffset(R.dimen.marge_5), true));
        rvPhoto.setAdapter(adapter);

        // Without the extra, the empty default bean's id is what gets sent on upload.
        if (getIntent().hasExtra("BEAN")) {
            teamPhotoBean = (TeamPhotoBean) getIntent().getSerializableExtra("BEAN");
            if (teamPhotoBean != null) {

            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.btn_upload:
                // The dialog must exist before upImage2 runs, because the upload and API callbacks
                // dismiss it.
                if (isOk()) {
                    Logger.e(imgs.get(0).getOriginalPath());
                    lodindDialog = new LodindDialog(mActivity, getString(R.string.app_up_file_st));
                    lodindDialog.showDialog();
                    upImage2();
                }
                break;
        }
    }

    @Override
    public void myOnItemLister(int position) {
        // With three images chosen, position 3 is the extra cell and opens the gallery, while
        // positions 0 to 2 open the preview.
        if (position == imgs.size()) {
            rx = RxGalleryFinal.with(mActivity)
                    .image()
                    .multiple().maxSize(adapter.getMax_siz())
                    .imageLoader(ImageLoaderType.FRESCO)
                    .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                        @Override
                        protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                            // Clearing empties the old list the adapter held, and the field then
                            // points to the gallery result, so setImgs is needed to rebind the
                            // adapter.
                            imgs.clear();
                            imgs = imageMultipleResultEvent.getResult();
                            adapter.setImgs(imgs);
                            tvPhotoNum.setText("(" + imgs.size() + "/9)");
                            adapter.notifyDataSetChanged();
                            Logger.e("已选择" + imageMultipleResultEvent.getResult().size() + "张图片-->");
                        }
                    });
            // Passing the current images pre-selects them, so the returned result is the full new
            // selection rather than an addition to it.
            rx.selected(imgs);
            rx.openGallery();
        } else {
            // The preview receives only file paths plus the tapped index as its starting page.
            List<String> imagePaths = new ArrayList<>();
            for (MediaBean mediaBean : imgs) {
                imagePaths.add(mediaBean.getOriginalPath());
            }
            Intent ppIntent = new Intent(mActivity, PicturePreviewActivity.class);
            ppIntent.putExtra("isFromFile", true);
            ppIntent.putExtra("extra_current_item", position);
            ppIntent.putStringArrayListExtra("extra_photos", (ArrayList<String>) imagePaths);
            startActivity(ppIntent);
        }
    }

    @Override
    public void onItemLister(int position, int type) {
        // delete-image action from the adapter
        if (type == AllCode.FEEDBACK_DEL_BUT) {
            // The counter is updated from the list after removal, so deleting one of four images
            // shows "(3/9)".
            imgs.remove(position);
            tvPhotoNum.setText("(" + imgs.size() + "/9)");
            adapter.notifyItemRemoved(position);
            // Rebinding from the removed position onward keeps later cells' positions in step, so
            // their delete taps pass correct indices.
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }
    }

    /**
     * Network is checked first, so with no connection and no images only the network toast
     * appears.
     */
    private boolean isOk() {
        boolean ok = false;
        if (!AppUtil.NetworkAvailable(mActivity)) {
            ShowNoNetWortToast();
        } else if (imgs.size() == 0) {
            shortToast("请选择至少一张相片");
        } else
            ok = true;
        return ok;
    }

    private void upImage2() {
        // Only original paths are uploaded, in the same order as the grid.
        List<String> upimgs = new ArrayList<>();
        for (MediaBean mediaBean : imgs) {
            upimgs.add(mediaBean.getOriginalPath());
        }
        UpLoadPhotoThread upLoadPhotoThread = new UpLoadPhotoThread(upimgs, mActivity, new UpLoadPhotoThread.UpLoadPhotoThreadCallBack() {
            @Override
            public void onSussic(String url) {
                // An empty URL string ends the flow silently, with the dialog closed, no toast and
                // no API call.
                if (TextUtils.isEmpty(url)) {
                    lodindDialog.dismiss();
                } else {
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
        APIServiceImp.uploadTeamPhotos(teamPhotoBean.getId(), upUrls, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                // A non-null successful body finishes the screen, a non-null failed body shows the
                // server message, and a missing body is reported as a timeout.
                if (response.body() != null && response.body().isSuccess()) {
                    shortToast("照片上传成功");
                    // Receivers of ACTION_UPLOAD_PHOTO are told that new photos exist before this
                    // screen closes.
                    sendBroadcast(new Intent("ACTION_UPLOAD_PHOTO"));
                    finish();
                } else if (response.body() != null) {
                    shortToast(response.body().getMsg());
                } else {
                    ShowTimeOutToast();
                }
                // The dialog is dismissed on every response branch, including after finish on
                // success.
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
}
