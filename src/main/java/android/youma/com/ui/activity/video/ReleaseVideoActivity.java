/*
 * Lets the user attach one video, recorded with the camera or picked from the gallery and trimmed,
 * add a title and a description, and publish it. Selection goes out through a popup to other
 * activities and comes back in onActivityResult, which fills the one-item grid and keeps the
 * MediaObject. Publishing runs a chain of callbacks: validation, a sensitive-word check on the
 * description and then the title, a network check, and cover extraction for imported videos only.
 * After that it uploads the cover and then the video, and finally sends mediaAdd with both
 * returned URLs. Fields shared across these callbacks carry the paths, URLs and the upload-done
 * flag between steps.
 */
package android.youma.com.ui.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.ReleaseCircleAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.interfaces.VideoInterface;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.thread.SensitiveVocabularyThread;
import android.youma.com.thread.UpLoadPhotoThread;
import android.youma.com.thread.VideoThread;
import android.youma.com.ui.pop.SelectPicPopupWindow;
import android.youma.com.util.AllCode;
import android.youma.com.util.VideoCode;
import android.youma.youmalible.myclass.SpaceItemDecoratio;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.FileUtil;
import android.youma.youmalible.utils.StringUtils;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.List;

import mabeijianxi.camera.model.MediaObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener, grid item listener and VideoThread callback, so every callback
 * below lands on this instance and works on its fields.
 */
public class ReleaseVideoActivity extends BaseActivity implements View.OnClickListener, MyRViewOnItemLister, VideoInterface {
    private RecyclerView release_video_r_view;
    private EditText release_video_title_textview;
    private EditText release_video_content_textview;
    private TextView release_video_count_view;
    private Button ok_but;

    private String title;
    private ReleaseCircleAdapter adapter;
    private List<MediaBean> imgs = new ArrayList<>();
    private SelectPicPopupWindow picPopupWindow;
    /**
     * MediaObject returned by the recorder or the trimmer. For a recorded video, its thumbnail
     * path becomes the cover file when publishing.
     */
    private MediaObject restur_obj;
    /**
     * Holds the most recently started upload thread. The cover upload and the video upload reuse
     * this one field in turn.
     */
    private UpLoadPhotoThread upLoadPhotoThread;
    private int modes;//发布文章用途
    private String file_img_path;//视频图片本地地址
    private String videUrl;//视频网络地址
    private String videoPhshoUrl;//视频封面网络地址
    /**
     * True when the video came from the gallery and trimmer. In that case no thumbnail exists yet,
     * and one must be extracted with VideoThread before uploading.
     */
    private boolean is_select_video = false;

    private String videotitle;//视频标题
    private String content;//视频描述
    /**
     * Current description length, refreshed on each edit and shown in the counter view.
     */
    private int counten = 0;
    /**
     * Set once the video upload succeeds and cleared when the grid item is deleted. While it is
     * true, upImage skips both uploads and reuses the stored cover and video URLs.
     */
    private boolean oosIsSussic = false;
    @Override
    protected void initView() {
        // The page title is a string resource with the caller's APP_TITLE_KEY extra filled into
        // its placeholder.
        title = String.format(getString(R.string.release_video_title_1), getIntent().getStringExtra("APP_TITLE_KEY"));
        // Falls back to SELFTIMER_KEY when the starter gives no mode. The value is sent unchanged as
        // the publish type.
        modes = getIntent().getIntExtra("RELEASE_MODES", AllCode.SELFTIMER_KEY);
        setTitleTextView(title);
        setLeftButOnClickLister(this);

        release_video_r_view = (RecyclerView) findview(R.id.release_video_r_view);
        release_video_title_textview = (EditText) findview(R.id.release_video_title_textview);
        release_video_content_textview = (EditText) findview(R.id.release_video_content_textview);
        release_video_count_view = (TextView) findview(R.id.release_video_count_view);
        ok_but = (Button) findview(R.id.ok_but);

        ok_but.setOnClickListener(this);

        adapter = new ReleaseCircleAdapter(mActivity, imgs);
        adapter.setMyOnItemLister(this);
        // The grid and the gallery picker both read this limit, so the list holds at most one
        // video.
        adapter.setMax_siz(1);
        // Four columns; with the single-item limit only the first cell is ever filled.
        final GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
        release_video_r_view.setLayoutManager(layoutManager);
        release_video_r_view.addItemDecoration(new SpaceItemDecoratio(0, 0, mActivity.getResources().getDimensionPixelOffset(R.dimen.marge_5), 0, true));
        release_video_r_view.setAdapter(adapter);
        release_video_content_textview.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter only shows the length, for example "(35/200)" for a 35-character
                // description. This watcher does not trim the text.
                counten = s.length();
                release_video_count_view.setText("(" + counten + "/" + 200 + ")");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.release_video_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Checks the fields in a fixed order: title, then description, then the attached video. Only
     * the first failing check shows its toast, and the method returns true only when all of them
     * pass. A null list and an empty list show the same message.
     */
    private boolean isOk() {
        boolean flag = false;
        if (StringUtils.isEmpty(videotitle)) {
            shortToast(getString(R.string.release_video_st_5));
        } else if (StringUtils.isEmpty(content)) {
            shortToast(getString(R.string.release_video_st_6));
        } else if (imgs == null) {
            shortToast(getString(R.string.release_video_st_7));
        } else if (imgs.size() == 0) {
            shortToast(getString(R.string.release_video_st_7));
        } else {
            flag = true;
        }
        return flag;
    }

    /**
     * Builds the target path for an extracted cover and stores it in file_img_path as a side
     * effect, so upImage later uploads that file. The name comes from the current time down to the
     * second, so two calls within the same second produce the same path.
     */
    private String getFileImagePath() {
        return file_img_path = FileUtil.VIDEO_IMG_PATH + "/" + StringUtils.getDataTime("yyyy_MM_dd_HH_mm_ss") + ".jpg";
    }

    /**
     * Second upload step, of type "2": uploads the video file at imgs[0]. On success it stores the
     * returned URL and calls upData. On error it closes the loading dialog and shows the message.
     */
    private void upLoadVoid() {
        upLoadPhotoThread = new UpLoadPhotoThread(imgs.get(0).getOriginalPath(), mActivity, new UpLoadPhotoThread.UpLoadPhotoThreadCallBack() {
            @Override
            public void onSussic(String url) {
                videUrl = url;
                upData();
                // The flag is set after upData has only started its request. A retry after a
                // failed mediaAdd therefore goes straight to upData and does not upload again.
                oosIsSussic = true;
            }

            @Override
            public void onErr(String message) {
                dismissload();
                shortToast(message);
            }
        });
        upLoadPhotoThread.setType("2");
        upLoadPhotoThread.start();
    }


    /**
     * First upload step. It starts only after file_img_path has been set, either from the recorder
     * thumbnail or from getFileImagePath. The order is cover (type "1"), then the video in
     * upLoadVoid, then mediaAdd, so both URLs are filled before upData reads them.
     */
    private void upImage() {
       // The video was already uploaded in an earlier attempt, so only the publish request is
       // repeated.
       if(oosIsSussic){
           upData();
       }else{
           List<String> paths = new ArrayList<>();
           paths.add(file_img_path);
           paths.add(imgs.get(0).getOriginalPath());
           upLoadPhotoThread = new UpLoadPhotoThread(file_img_path, mActivity, new UpLoadPhotoThread.UpLoadPhotoThreadCallBack() {
               @Override
               public void onSussic(String url) {
                   videoPhshoUrl = url;
                   upLoadVoid();

               }

               @Override
               public void onErr(String message) {
                   dismissload();
                   shortToast(message);
               }
           });
           upLoadPhotoThread.setType("1");
           upLoadPhotoThread.start();
       }
    }

    /**
     * Sends the publish request with the mode from the intent and the two uploaded URLs. Each
     * outcome closes the loading dialog. A server-side failure shows the server's message, a
     * non-2xx response shows the server-error toast, and a network failure shows the timeout
     * toast.
     */
    private void upData() {
        APIServiceImp.mediaAdd(modes, videotitle, content, videoPhshoUrl, videUrl, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                if (response.isSuccessful()) {
                    try {
                        if (response.body().isSuccess()) {
                            shortToast("发布成功");
                            // RESULT_OK tells the caller that a post was published.
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            shortToast(response.body().getMsg());
                        }

                    } catch (Exception e) {
                        // Any exception while reading the body, such as a null body, ends here and
                        // shows the generic error toast instead of crashing.
                        e.printStackTrace();
                        ShowEreToast();
                    }
                } else {
                    ShowSERToast();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                dismissload();
                t.printStackTrace();
                ShowTimeOutToast();
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                this.finish();
                break;
            case R.id.ok_but:
                // The texts are copied into fields because the sensitive-word callbacks, and later
                // upData, read videotitle and content rather than the views.
                videotitle = release_video_title_textview.getText().toString();
                content = release_video_content_textview.getText().toString();
                if (isOk()) {
                    // The description is checked first. The title check starts only from the
                    // description's success callback, so a rejected description stops the chain
                    // and no title check runs.
                    new SensitiveVocabularyThread(mActivity, content, new SensitiveVocabularyThread.SensitiveVocabularyCallBack() {
                        @Override
                        public void CallBack(boolean isSussic) {
                            if (isSussic) {
                                new SensitiveVocabularyThread(mActivity, videotitle, new SensitiveVocabularyThread.SensitiveVocabularyCallBack() {
                                    @Override
                                    public void CallBack(boolean isSussic) {
                                        if (isSussic) {
                                            // The network is checked only after both texts pass,
                                            // right before any upload or extraction starts.
                                            if (AppUtil.NetworkAvailable(mActivity)){
                                                // Imported videos need a cover extracted into a new
                                                // file, and the result arrives later through
                                                // getImageFlag. Recorded videos already carry a
                                                // thumbnail, so they go straight to upImage.
                                                if (is_select_video){
                                                    showLoad("处理中...");
                                                    VideoThread videoThread = new VideoThread();
                                                    videoThread.setVideoInterface(ReleaseVideoActivity.this);
                                                    // getFileImagePath also stores the path in
                                                    // file_img_path, which upImage uploads once
                                                    // extraction reports success.
                                                    videoThread.setImage_path(getFileImagePath());
                                                    videoThread.setVideo_path(imgs.get(0).getOriginalPath());
                                                    videoThread.setS(1);
                                                    videoThread.start();
                                                }else{
                                                    showLoad("上传中...");
                                                    // The recorder's thumbnail file is used as the cover
                                                    // for a recorded video.
                                                    file_img_path=restur_obj.getOutputVideoThumbPath();
                                                    upImage();
                                                }
                                            }else{
                                                ShowNoNetWortToast();
                                            }
                                        } else {
                                            shortToast(String.format(getString(R.string.sen_st_1), "视频标题"));
                                        }
                                    }
                                }).start();
                            } else {
                                shortToast(String.format(getString(R.string.sen_st_1), "视频描述"));
                            }
                        }
                    }).start();
                }
                break;
            case R.id.btn_take_photo:
                // These popup buttons call back here because the popup was built with this
                // activity as its click listener in myOnItemLister.
                picPopupWindow.dismiss();
                openCarm();
                break;
            case R.id.btn_pick_photo:
                openRx();
                picPopupWindow.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * The recording comes back to onActivityResult under VideoCode.VIDEO_RESURT.
     */
    private void openCarm() {
        Intent open_carm_int = new Intent(mActivity, VideoMediaRecorderActivity.class);
        startActivityForResult(open_carm_int, VideoCode.VIDEO_RESURT);
    }

    /**
     * The picker runs in multiple-select mode, capped by the adapter limit of 1.
     */
    private void openRx() {
        RxGalleryFinal rx = RxGalleryFinal
                .with(mActivity)
                .video()
                .multiple()
                .maxSize(adapter.getMax_siz())
                .imageLoader(ImageLoaderType.FRESCO)
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        // Only the first selected video is sent on to be trimmed, and it returns
                        // here with request code SELECT_VIDEO_OK.
                        Logger.e("已选择" + imageMultipleResultEvent.getResult().size() + "视频-->");
                        Intent intent = new Intent(mActivity, ImportVideoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("source", imageMultipleResultEvent.getResult().get(0).getOriginalPath());
                        intent.putExtras(bundle);
                        startActivityForResult(intent, AllCode.SELECT_VIDEO_OK);
                    }
                });
        rx.openGallery();
    }

    @Override
    public void myOnItemLister(int position) {
        // The popup is created on the first tap and reused afterwards, so its button texts are set
        // only once.
        if (picPopupWindow == null) {
            picPopupWindow = new SelectPicPopupWindow(mActivity, this);
            picPopupWindow.setBtn_pick_photoText(getString(R.string.select_pop_st_4));
            picPopupWindow.setBtn_take_photoText(getString(R.string.select_pop_st_5));
        }
        picPopupWindow.showAtLocation(ok_but.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void getImageFlag(int type) {
        // Posts to the UI thread before touching the dialog or the toasts. On success it swaps the
        // "processing" dialog for an "uploading" one and continues with upImage. Result codes
        // other than these two are ignored.
        if (type == VideoThread.GET_IMAG_SUSSIC) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissload();
                    showLoad("上传中");
                    upImage();
                }
            });
        } else if (type == VideoThread.GET_IMAG_SUSSIC_ERR) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissload();
                    shortToast("获取视频图片失败");
                }
            });
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, which leaves any earlier selection and restur_obj
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case VideoCode.VIDEO_RESURT://录制视频
                    is_select_video = false;
                    restur_obj = (MediaObject) data.getSerializableExtra("EXTRA_MEDIA_OBJECT");
                    if (restur_obj != null) {
                        Logger.e("视频录制回调--> 截图路径" + restur_obj.getOutputVideoThumbPath() + " 视频路径--" + restur_obj.getOutputTempVideoPath());
                        MediaBean ben = new MediaBean();
                        ben.setOriginalPath(restur_obj.getOutputTempVideoPath());
                        // The list is cleared before adding, so a new recording replaces the
                        // previous video and the count stays at one.
                        imgs.clear();
                        imgs.add(ben);
                        adapter.setImgs(imgs);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case AllCode.SELECT_VIDEO_OK://导入视频进行裁剪回调
                    is_select_video=true;
                    restur_obj = (MediaObject) data.getSerializableExtra("EXTRA_MEDIA_OBJECT");
                    if (restur_obj != null) {
                        Logger.e("本地视频剪切回调成功-->" + restur_obj.getLastPart().mediaPath);
                        // The trimmed output is the last part's path. Copying it into the output
                        // path keeps restur_obj consistent with the grid item whose path gets
                        // uploaded.
                        restur_obj.setOutputTempVideoPath(restur_obj.getLastPart().mediaPath);
                        MediaBean ben = new MediaBean();
                        ben.setOriginalPath(restur_obj.getLastPart().mediaPath);
                        imgs.clear();
                        imgs.add(ben);
                        adapter.setImgs(imgs);
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onItemLister(int position, int type) {
        switch (type) {
            // Removing the video also clears oosIsSussic, so the next publish uploads the cover
            // and video again instead of reusing the old URLs.
            case AllCode.FEEDBACK_DEL_BUT://删除
                oosIsSussic=false;
                imgs.remove(position);
                adapter.notifyItemRemoved(position);
                // Later items are rebound after a removal, so their click callbacks carry the
                // shifted positions.
                adapter.notifyItemRangeChanged(position, adapter.getItemCount());
                break;
        }
    }
}
