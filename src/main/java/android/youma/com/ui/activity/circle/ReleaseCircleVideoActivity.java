/*
 * Lets the user publish a circle post that carries one video, optional text and an optional place.
 * The video comes either from the in-app recorder or from the gallery through a trimming screen.
 * Each source fills the single-item list shown in the grid and sets is_select_video to record
 * which path was taken. Publishing screens any text through SensitiveVocabularyThread, uploads a
 * cover image, then the video, and only then calls dynamicSave, with each step started from the
 * previous step's success callback. The text, cover URL, video id, coordinates and address are
 * kept in fields so the final request can read them.
 */
package android.youma.com.ui.activity.circle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.ReleaseCircleAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.UpLoadVoidBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.interfaces.VideoInterface;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.thread.SensitiveVocabularyThread;
import android.youma.com.thread.UpLoadPhotoThread;
import android.youma.com.thread.VideoThread;
import android.youma.com.ui.activity.video.ImportVideoActivity;
import android.youma.com.ui.activity.video.VideoMediaRecorderActivity;
import android.youma.com.ui.activity.video.starVideo.DakaPublishAddressActivity;
import android.youma.com.ui.pop.SelectPicPopupWindow;
import android.youma.com.util.AllCode;
import android.youma.com.util.VideoCode;
import android.youma.com.util.WeiBoContentTextUtil;
import android.youma.youmalible.myclass.SpaceItemDecoratio;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.FileSizeUtil;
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
 * 发布讨论
 */
public class ReleaseCircleVideoActivity extends BaseActivity implements View.OnClickListener, MyRViewOnItemLister, VideoInterface {
    //RecyclerView
    private RecyclerView release_circle_rview;
    //RecyclerView的适配器
    private ReleaseCircleAdapter adapter;
    //选择图片的数据集合
    private List<MediaBean> images = new ArrayList<>();

    //图库选择基础控件
    private SelectPicPopupWindow picPopupWindow;
    /**
     * Post text. A prefilled #topicName# tag is stripped from it before publishing.
     */
    private EditText release_circle_edittext;

    /**
     * Holds the video id returned by the video upload. It is created only in that upload's success
     * callback and is read by ReleaseCirce.
     */
    private UpLoadVoidBen ben;

    //视频录制返回的类
    private MediaObject restur_obj;
    /**
     * True when the current video came from the gallery import path and false when it was
     * recorded. upLoadVideo uses it to decide whether a cover frame must be extracted first or the
     * recorder's own thumbnail can be used.
     */
    private boolean is_select_video = false;
    /**
     * Coordinates sent with the post. They stay 0 until a place is picked and go back to 0 when
     * the address screen returns no name.
     */
    private double mCurrentLon = 0;
    private double mCurrentLat = 0;

    /**
     * topicId, topicName and iGroupId come from the launching intent. A non-empty topicId switches
     * the title, and a non-empty topicName prefills the text.
     */
    private String topicId;
    private String topicName;
    private TextView tvAddress;
    private String iGroupId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.release_circle_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so they are already in place when the base
        // class's onCreate runs.
        iGroupId = getIntent().getStringExtra("iGroupId");
        topicId = getIntent().getStringExtra("topicId");
        topicName = getIntent().getStringExtra("topicName");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        if (TextUtils.isEmpty(topicId)) {
            setTitleTextView("新动态");
        } else {
            setTitleTextView("参与讨论");
        }

        setRightTextView("发布");
        setRightTextColor(getResources().getColor(R.color.main_theme_green));
        gonRightimgView();
        setRightButOnClickLister(this);
        setLeftButOnClickLister(this);

        release_circle_rview = (RecyclerView) findview(R.id.release_circle_rview);

        release_circle_edittext = (EditText) findview(R.id.release_circle_edittext);
        tvAddress = (TextView) findview(R.id.tv_address);
        tvAddress.setOnClickListener(this);
        //初始化适配器
        adapter = new ReleaseCircleAdapter(mActivity, images);
        // The adapter is capped at one item, and openRx passes the same cap to the gallery picker,
        // so only one video is held at a time.
        adapter.setMax_siz(1);
        adapter.setMyOnItemLister(this);
        //设置网格布局
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        layoutManager.setAutoMeasureEnabled(true);
        release_circle_rview.setLayoutManager(layoutManager);
        //设置item间距
        release_circle_rview.addItemDecoration(new SpaceItemDecoratio(mActivity.getResources().getDimensionPixelOffset(R.dimen.marge_5), 0,
                mActivity.getResources().getDimensionPixelOffset(R.dimen.marge_5), 0, true));
        //设置适配器
        release_circle_rview.setAdapter(adapter);
        //有话题时预填话题并在输入时重新高亮
        if (!TextUtils.isEmpty(topicName)) {
            // getWeiBoContent turns the #topic# text into styled content. The cursor is then put
            // at its end so typing continues after the tag.
            release_circle_edittext.setText(WeiBoContentTextUtil.getWeiBoContent("#" + topicName + "#", this, release_circle_edittext, null));
            release_circle_edittext.setSelection(release_circle_edittext.getText().toString().length());
            // Every edit is run through getWeiBoContent again so tags stay highlighted while the
            // user types.
            release_circle_edittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The watcher removes itself before setText and adds itself back afterwards.
                    // Without this, setText would fire onTextChanged again and loop.
                    release_circle_edittext.removeTextChangedListener(this);
                    release_circle_edittext.setTextColor(getResources().getColor(R.color.black));
                    release_circle_edittext.setText(WeiBoContentTextUtil.getWeiBoContent(s.toString(), ReleaseCircleVideoActivity.this, release_circle_edittext, null));
                    // Rewriting the text resets the cursor, so it is moved back to where the change
                    // ended.
                    release_circle_edittext.setSelection(Math.min(start + count, release_circle_edittext.getText().length()));
                    release_circle_edittext.addTextChangedListener(this);
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view:

                //点击发布
                content = release_circle_edittext.getText().toString().replace("#" + topicName + "#", "");
                // content is kept in a field because ReleaseCirce sends it later, after the
                // uploads finish. If only the topic tag or nothing was typed it is empty, and a
                // video alone is then enough to publish. Otherwise the text is screened first.
                if (StringUtils.isEmpty(content)) {
                    if (images != null && images.size() > 0) {
                        if (AppUtil.NetworkAvailable(mActivity)) {
                            showLoad("上传视频中...", true);
                            upLoadVideo();
                        } else {
                            ShowNoNetWortToast();
                        }
                    } else {
                        shortToast("发布内容不能为空");
                    }
                } else {
                    //检查内容
                    new SensitiveVocabularyThread(mActivity, content, new SensitiveVocabularyThread.SensitiveVocabularyCallBack() {
                        @Override
                        public void CallBack(boolean isSussic) {
                            // The callback reports whether the text passed the sensitive-word
                            // check. A failed check shows sen_st_1 filled with the field name, and
                            // nothing is uploaded.
                            if (isSussic) {
                                // The video list is checked only after the text passes, so text
                                // without a video is rejected here.
                                if (images != null && images.size() > 0) {
                                    //仍然是有选择视频
                                    showLoad("上传视频中...", true);
                                    upLoadVideo();
                                } else {
                                    //仍然是空
                                    shortToast("发布的视频不能为空");
                                }
                            } else {
                                shortToast(String.format(getString(R.string.sen_st_1), "动态内容"));
                            }
                        }
                    }).start();
                }


                break;
            case R.id.tv_address:
                // The picked place comes back in onActivityResult under TEAM_LOCATION_CODE.
                Intent ctmIntent = new Intent(this, DakaPublishAddressActivity.class);
                startActivityForResult(ctmIntent, AllCode.TEAM_LOCATION_CODE);
                break;
            // btn_take_photo and btn_pick_photo are the popup's buttons, which myOnItemLister
            // relabels for recording and for gallery import.
            case R.id.btn_take_photo:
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
     * 上传视频
     */
    private void upLoadVideo() {
        // Chooses how the cover image is obtained. An imported video has no thumbnail, so
        // VideoThread writes a frame to a new file at getFileImagePath and reports through
        // getImageFlag, which then calls upImage. A recorded video already has a thumbnail from
        // its MediaObject, so upImage runs at once. Network is checked again here because the
        // text-check path reaches this point without an earlier check, and on failure the loading
        // dialog opened by the caller is closed.
        if (AppUtil.NetworkAvailable(mActivity)) {
            if (is_select_video) {
                VideoThread videoThread = new VideoThread();
                videoThread.setVideoInterface(this);
                // getFileImagePath also stores the path in file_img_path, which upImage later
                // uploads, so this call has to happen before the thread starts.
                videoThread.setImage_path(getFileImagePath());
                videoThread.setVideo_path(this.images.get(0).getOriginalPath());
                videoThread.setS(1);
                videoThread.start();
            } else {
                file_img_path = restur_obj.getOutputVideoThumbPath();
                upImage();
            }
        } else {
            dismissload();
            ShowNoNetWortToast();
        }
    }

    /**
     * Cover image path to upload. It is set either from the recorder thumbnail or by
     * getFileImagePath.
     */
    private String file_img_path;

    /**
     * 上传图片
     */
    private void upImage() {
        List<String> paths = new ArrayList<>();
        paths.add(file_img_path);
        paths.add(this.images.get(0).getOriginalPath());
        // Uploads file_img_path as type 1 and keeps the returned URL in videoPhshoUrl. Only then
        // is the video upload started, so the cover upload always finishes before dynamicSave
        // runs. On error the dialog closes and the chain stops.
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

    /**
     * Cover URL from the first upload, sent as the post's image.
     */
    private String videoPhshoUrl;

    /**
     * Holds the latest upload thread. The cover and video uploads reuse this field in turn.
     */
    private UpLoadPhotoThread upLoadPhotoThread;

    /**
     * Builds a .jpg path under FileUtil.VIDEO_IMG_PATH named by StringUtils.getDataTime with the
     * pattern yyyy_MM_dd_HH_mm_ss, and assigns it to file_img_path as a side effect.
     */
    private String getFileImagePath() {
        return file_img_path = FileUtil.VIDEO_IMG_PATH + "/" + StringUtils.getDataTime("yyyy_MM_dd_HH_mm_ss") + ".jpg";
    }

    /**
     * 上传视频
     */
    private void upLoadVoid() {
        // Uploads the video file as type 2. For an imported video, onActivityResult has already
        // set restur_obj's temp path to the trimmed file, so both sources are read through the
        // same getter here. The returned value is stored as the video id, and ReleaseCirce then
        // sends the post.
        upLoadPhotoThread = new UpLoadPhotoThread(restur_obj.getOutputTempVideoPath(), mActivity, new UpLoadPhotoThread.UpLoadPhotoThreadCallBack() {
            @Override
            public void onSussic(String url) {
                ben = new UpLoadVoidBen();
                ben.setVideoId(url);
                ReleaseCirce();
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

    @Override
    public void myOnItemLister(int position) {
        //点击事件
        if (picPopupWindow == null) {
            // The popup is created once and reused. Its buttons report back to onClick, with this
            // activity as the listener.
            picPopupWindow = new SelectPicPopupWindow(mActivity, this);
            picPopupWindow.setBtn_pick_photoText(getString(R.string.select_pop_st_4));
            picPopupWindow.setBtn_take_photoText(getString(R.string.select_pop_st_5));
        }
        //显示窗口
        picPopupWindow.showAtLocation(tvAddress.getRootView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置

    }

    /**
     * ·调用本地多媒体相机
     **/
    private void openCarm() {
        // The recorder's result comes back under VIDEO_RESURT with a MediaObject extra.
        Intent open_carm_int = new Intent(mActivity, VideoMediaRecorderActivity.class);
        startActivityForResult(open_carm_int, VideoCode.VIDEO_RESURT);
    }

    /**
     * 开启多选功能
     **/
    private void openRx() {
        //选择多个视频 注册一个事件接收，并且指定接收的事件
        RxGalleryFinal rx = RxGalleryFinal.with(mActivity).video().multiple().maxSize(adapter.getMax_siz()).imageLoader(ImageLoaderType.FRESCO).subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
            @Override
            protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {

                Logger.e("已选择" + imageMultipleResultEvent.getResult().size() + "视频-->");

                Intent intent = new Intent(mActivity, ImportVideoActivity.class);
                Bundle bundle = new Bundle();
                // Only the first pick is used. It is sent to ImportVideoActivity for trimming,
                // which returns under SELECT_VIDEO_OK.
                bundle.putString("source", imageMultipleResultEvent.getResult().get(0).getOriginalPath());
                intent.putExtras(bundle);
                startActivityForResult(intent, AllCode.SELECT_VIDEO_OK);
            }
        });

        rx.openGallery();
    }

    @Override
    public void onItemLister(int position, int type) {
        // FEEDBACK_DEL_BUT is the adapter's delete action. Other types are ignored.
        if (type == AllCode.FEEDBACK_DEL_BUT) {
            //删除图片
            images.remove(position);
            // notifyItemRangeChanged after the removal rebinds the items that shifted, so their
            // positions match the list again.
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, which leaves the current video and place unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case VideoCode.VIDEO_RESURT://调用多媒体相机 录制完回调
                    //重写放入集合中
                    is_select_video = false;
                    // A recording replaces whatever was held before and marks the video as
                    // recorded, so upLoadVideo will use the recorder's thumbnail.
                    restur_obj = (MediaObject) data.getSerializableExtra("EXTRA_MEDIA_OBJECT");
                    //数据不为空处理
                    if (restur_obj != null) {
                        Logger.e("视频录制回调--> 截图路径" + restur_obj.getOutputVideoThumbPath() + " 视频路径--" + restur_obj.getOutputTempVideoPath());
                        Logger.e("视频大小-->" + FileSizeUtil.getFileOrFilesSize(restur_obj.getOutputTempVideoPath(), 3));
                        //清空数据集合 重新装填数据
                        MediaBean ben = new MediaBean();
                        ben.setOriginalPath(restur_obj.getOutputTempVideoPath());
                        images.clear();
                        images.add(ben);
                        //适配器注入数据
                        adapter.setImgs(images);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case AllCode.SELECT_VIDEO_OK://导入视频视频剪切回调
                    //重写放入集合中、
                    MediaObject import_obj = (MediaObject) data.getSerializableExtra("EXTRA_MEDIA_OBJECT");
                    //数据不为空处理
                    if (import_obj != null) {
                        Logger.e("本地视频剪切回调成功-->" + import_obj.getLastPart().mediaPath);
                        // An import whose size, as returned by FileSizeUtil for unit code 3, is
                        // above 12 is rejected before any state changes, so the previous video
                        // stays selected.
                        Logger.e("视频大小-->" + FileSizeUtil.getFileOrFilesSize(import_obj.getLastPart().mediaPath, 3));
                        //视频大小判断
                        if (FileSizeUtil.getFileOrFilesSize(import_obj.getLastPart().mediaPath, 3) > 12) {
                            shortToast("视频过大，请重新选择");
                            return;
                        }
                        // The trimmed file is the last part of the MediaObject. Copying its path
                        // into the temp video path lets upLoadVoid read both sources through
                        // getOutputTempVideoPath.
                        is_select_video = true;
                        restur_obj = import_obj;
                        restur_obj.setOutputTempVideoPath(restur_obj.getLastPart().mediaPath);
                        //清空数据集合 重新装填数据
                        MediaBean ben = new MediaBean();
                        ben.setOriginalPath(restur_obj.getLastPart().mediaPath);
                        images.clear();
                        images.add(ben);
                        //适配器注入数据
                        adapter.setImgs(images);
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case AllCode.TEAM_LOCATION_CODE:
                    // data用于存储搜索界面返回的地址相关信息，如经度、纬度，地址名
                    if (!TextUtils.isEmpty(data.getStringExtra("ADDRESS_NAME"))) {
                        tvAddress.setText(data.getStringExtra("ADDRESS_NAME"));
                        mCurrentLon = data.getDoubleExtra("ADDRESS_LON", 0.0);
                        mCurrentLat = data.getDoubleExtra("ADDRESS_LAT", 0.0);
                    } else {
                        // An empty name means no place was chosen, so the label shows the
                        // no-location text and the coordinates go back to 0. ReleaseCirce then
                        // sends an empty address.
                        tvAddress.setText("不显示位置");
                        mCurrentLon = 0;
                        mCurrentLat = 0;
                    }
                    break;
            }
        }
    }

    @Override
    public void getImageFlag(int type) {
        // GET_IMAG_SUSSIC means the frame was extracted and GET_IMAG_SUSSIC_ERR means extraction
        // failed. This callback may arrive off the main thread, so UI work is posted to it.
        if (type == VideoThread.GET_IMAG_SUSSIC) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    upImage();
                }
            });
        } else {
            if (type == VideoThread.GET_IMAG_SUSSIC_ERR) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissload();
                        shortToast("获取视频图片失败");
                    }
                });
            }
        }
    }

    /**
     * Set in ReleaseCirce from the address label. The placeholder label and the no-location label
     * both become an empty string.
     */
    private String address;

    /**
     * 发布动态
     */
    private void ReleaseCirce() {
        // videoid stays null if ben was never filled, and is then passed to dynamicSave as null.
        String videoid = null;
        if (ben != null) {
            videoid = ben.getVideoId();
        }
        if (tvAddress.getText().toString().trim().equals("你在哪里？") || tvAddress.getText().toString().trim().equals("不显示位置")) {
            address = "";
        } else {
            address = tvAddress.getText().toString().trim();
        }

        // Sends the post with type "2" along with the group, topic, video id, cover URL,
        // coordinates as decimal strings and the text. For example, when no place was picked,
        // mCurrentLon + "" gives "0.0".
        APIServiceImp.dynamicSave(iGroupId, topicId, videoid, videoPhshoUrl, "2", mCurrentLon + "", mCurrentLat + "", address, content, null, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                // Only an HTTP success whose body also reports success counts. In that case
                // ACTION_PUBLISH_DYNAMIC is broadcast, RESULT_OK is set and the screen closes.
                // Both kinds of failure show the same server toast.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        shortToast("发布成功");
                        sendBroadcast(new Intent("ACTION_PUBLISH_DYNAMIC"));
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        ShowSERToast();
                    }
                } else {
                    ShowSERToast();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                // Timeouts get their own toast, and other failures show a fixed message.
                dismissload();
                t.printStackTrace();
                if (AppUtil.isSocketTimeoutExceptionmessage(t)) {
                    ShowTimeOutToast();
                } else {
                    shortToast("发布失败--001");
                }
            }
        });
    }

    /**
     * Set from the text box when publish is tapped, and read later by ReleaseCirce.
     */
    private String content;
}
