/*
 * Lets the user pick up to nine images, name an album and create a team album on the server. After
 * the create button, the flow is: isOk checks the input, SensitiveVocabularyThread checks the
 * name, UpLoadPhotoThread uploads the image files, and createTeamPhotos is called with the joined
 * URLs it returns and the team id from the launching intent. imgs is shared by the grid adapter,
 * the gallery picker and the upload step: the picker replaces it and the delete button shrinks it.
 * lodindDialog is created only once the name check passes, and the upload and create callbacks
 * dismiss it.
 */
package android.youma.com.ui.activity.find;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.CreatePhotoAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.thread.SensitiveVocabularyThread;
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
import retrofit2.Response;

public class CreatePhotoActivity extends BaseActivity implements View.OnClickListener, MyRViewOnItemLister {
    private RecyclerView rvPhoto;
    private Button btnCreate;//创建按钮
    private TextView tvPhotoNum;//已选图片数
    private EditText etPhotoName;
    private CreatePhotoAdapter adapter;
    private RxGalleryFinal rx;
    private List<MediaBean> imgs = new ArrayList<>();
    private LodindDialog lodindDialog;
    /**
     * Starts as an empty bean and is replaced by the BEAN extra when one is sent; only its id is
     * used later, in createTeamPhoto.
     */
    OfficialTeamBean mOfficialTeamBean = new OfficialTeamBean();

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_create_photo);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);

        setTitleTextView("创建相册");
        rvPhoto = (RecyclerView) findview(R.id.rv_photo);
        btnCreate = (Button) findview(R.id.btn_create);
        tvPhotoNum = (TextView) findview(R.id.tv_photo_num);
        etPhotoName = (EditText) findview(R.id.et_name);

        if (getIntent().hasExtra("BEAN")) {
            mOfficialTeamBean = (OfficialTeamBean) getIntent().getSerializableExtra("BEAN");
            if (mOfficialTeamBean != null) {

            }
        }

        btnCreate.setOnClickListener(this);

        adapter = new CreatePhotoAdapter(this, imgs);
        // The cap of nine matches the "/9" counter text and is also the picker's maxSize.
        adapter.setMax_siz(9);
        adapter.setMyOnItemLister(this);
        // Four columns, spaced with the marge_5 dimension on three sides.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        rvPhoto.setLayoutManager(layoutManager);
        rvPhoto.addItemDecoration(new SpaceItemDecoratio(0,
                getResources().getDimensionPixelOffset(R.dimen.marge_5),
                getResources().getDimensionPixelOffset(R.dimen.marge_5),
                getResources().getDimensionPixelOffset(R.dimen.marge_5), true));
        rvPhoto.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.btn_create:
                if (isOk()) {
                    // isOk has already made sure there is at least one image, so index 0 exists.
                    Logger.e(imgs.get(0).getOriginalPath());
                    // The name check runs on its own thread; its callback decides whether the
                    // upload starts.
                    new SensitiveVocabularyThread(mActivity, etPhotoName.getText().toString(), new SensitiveVocabularyThread.SensitiveVocabularyCallBack() {
                        @Override
                        public void CallBack(boolean isSussic) {
                            if (isSussic) {
                                lodindDialog = new LodindDialog(mActivity, getString(R.string.app_up_file_st));
                                lodindDialog.showDialog();
                                // The dialog is created before upImage2 because the upload and
                                // create callbacks dismiss it.
                                upImage2();
                            } else {
                                shortToast("您的内容含有非法字符，请重新编辑");
                            }
                        }
                    }).start();
                }
                break;
        }
    }

    @Override
    public void myOnItemLister(int position) {
        // The adapter's extra cell after the last image (position equal to imgs.size()) opens the
        // picker; any other position opens a preview of all images starting at that one.
        if (position == imgs.size()) {
            rx = RxGalleryFinal.with(mActivity)
                    .image()
                    .multiple()
                    .maxSize(adapter.getMax_siz())
                    .imageLoader(ImageLoaderType.FRESCO)
                    .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                        @Override
                        protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                            // clear empties the old list object, then imgs is replaced by the
                            // picker's result and handed to the adapter, so both use the same list
                            // from then on.
                            imgs.clear();
                            imgs = imageMultipleResultEvent.getResult();
                            adapter.setImgs(imgs);
                            tvPhotoNum.setText("(" + imgs.size() + "/9)");
                            adapter.notifyDataSetChanged();
                            Logger.e("已选择" + imageMultipleResultEvent.getResult().size() + "张图片-->");
                        }
                    });
            // The current images are passed in as pre-selected, so the picker starts from the
            // current selection instead of an empty one.
            rx.selected(imgs);
            rx.openGallery();
        } else {
            List<String> imagePaths = new ArrayList<>();
            for (MediaBean mediaBean : imgs) {
                imagePaths.add(mediaBean.getOriginalPath());
            }
            Intent ppIntent = new Intent(mActivity, PicturePreviewActivity.class);
            ppIntent.putExtra("isFromFile", true);
            ppIntent.putExtra("extra_current_item", position);
            // The cast holds because imagePaths was built as an ArrayList.
            ppIntent.putStringArrayListExtra("extra_photos", (ArrayList<String>) imagePaths);
            startActivity(ppIntent);
        }

    }

    @Override
    public void onItemLister(int position, int type) {
        // Only FEEDBACK_DEL_BUT removes an image. Other types are ignored.
        if (type == AllCode.FEEDBACK_DEL_BUT) {
            // Removing an item shifts the later ones, so the counter is updated and every cell
            // from position onward is rebound. Example: deleting index 1 of 4 moves indices 2 and
            // 3 down to 1 and 2.
            imgs.remove(position);
            tvPhotoNum.setText("(" + imgs.size() + "/9)");
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }
    }

    /**
     * Checks run in order: network, a non-blank name, at least one image. The first one that fails
     * shows its toast and returns false.
     */
    private boolean isOk() {
        if (!AppUtil.NetworkAvailable(mActivity)) {
            ShowNoNetWortToast();
            return false;
        }

        if (TextUtils.isEmpty(etPhotoName.getText().toString().trim())) {
            shortToast("请填写相册名字");
            return false;
        }

        if (imgs.size() == 0) {
            shortToast("请选择至少一张相片");
            return false;
        }
        return true;
    }

    /**
     * Collects the original file paths in selection order and uploads them; the type "1" is passed
     * on to the upload thread, which defines its meaning.
     */
    private void upImage2() {//上传文件
        List<String> upimgs = new ArrayList<>();
        for (MediaBean mediaBean : imgs) {
            upimgs.add(mediaBean.getOriginalPath());
        }
        UpLoadPhotoThread upLoadPhotoThread = new UpLoadPhotoThread(upimgs, mActivity, new UpLoadPhotoThread.UpLoadPhotoThreadCallBack() {
            @Override
            public void onSussic(String joinUrl) {
                // An empty joined URL just closes the dialog with no message; otherwise the album
                // is created with that URL string.
                if (TextUtils.isEmpty(joinUrl)) {
                    lodindDialog.dismiss();
                } else {
                    createTeamPhoto(joinUrl);
                }
            }

            @Override
            public void onErr(String msg) {
                dismissload();
                lodindDialog.dismiss();
                shortToast(msg);
            }
        });
        upLoadPhotoThread.setType("1");
        upLoadPhotoThread.start();

    }

    private void createTeamPhoto(String upUrls) {
        // The name is trimmed here, as in the blank check in isOk, and is sent with the team id
        // and the joined URL string.
        APIServiceImp.createTeamPhotos(mOfficialTeamBean.getId(), etPhotoName.getText().toString().trim(), upUrls, new retrofit2.Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                // Retrofit gives a null body for unsuccessful HTTP replies; that case is shown as
                // a timeout.
                if (response.body() == null) {
                    lodindDialog.dismiss();
                    ShowTimeOutToast();
                    return;
                }
                if (response.body().isSuccess()) {
                    shortToast("团相册创建成功");
                    // The broadcast tells listening screens that an album was created; this screen
                    // closes only on success and stays open on a server error message.
                    sendBroadcast(new Intent("ACTION_CREATE_PHOTO"));
                    finish();
                } else {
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
}
