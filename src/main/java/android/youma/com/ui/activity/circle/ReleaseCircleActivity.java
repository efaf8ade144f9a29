/*
 * Builds and publishes a post made of text, up to nine images and an optional place. Pressing
 * publish reads the text into content, optionally runs a sensitive-word check, and uploads every
 * selected image through UpLoadPhotoThread. The upload callback stores the returned url and calls
 * ReleaseCirce, which sends content, url, address and coordinates to APIServiceImp.dynamicSave.
 * The images list is shared with the grid adapter and changed by the gallery picker and the delete
 * button. The coordinates are changed by the location screen's result. content must be set before
 * the upload starts, because the publish step reads it after the upload returns.
 */
package android.youma.com.ui.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.ReleaseCircleAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.thread.SensitiveVocabularyThread;
import android.youma.com.thread.UpLoadPhotoThread;
import android.youma.com.ui.activity.PicturePreviewActivity;
import android.youma.com.ui.activity.video.starVideo.DakaPublishAddressActivity;
import android.youma.com.util.AllCode;
import android.youma.com.util.WeiBoContentTextUtil;
import android.youma.youmalible.myclass.SpaceItemDecoratio;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.StringUtils;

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

/**
 * Acts as its own click listener, grid item listener and upload callback, so each of these flows
 * comes back into this instance.
 */
public class ReleaseCircleActivity extends BaseActivity implements View.OnClickListener, MyRViewOnItemLister, UpLoadPhotoThread.UpLoadPhotoThreadCallBack {
    private EditText release_circle_edittext;
    private RecyclerView release_circle_rview;
    private ReleaseCircleAdapter adapter;
    /**
     * The adapter is built on this list, so removals here show in the grid; the gallery callback
     * swaps in a new list and hands it to the adapter again.
     */
    private List<MediaBean> images = new ArrayList();
    private UpLoadPhotoThread upLoadPhotoThread;
    private RxGalleryFinal rx;
    /**
     * Holds the value from the upload callback and is sent as the post's image field.
     */
    private String url;

    /**
     * Read from the launching intent; topicName decides whether a topic tag is prefilled, and
     * shareImagePath seeds the grid and suppresses the success toast.
     */
    private String iGroupId, topicId, topicName, shareImagePath;

    private TextView tvAddress;
    /**
     * 纬度
     */
    private double mCurrentLat = 0.0;
    /**
     * 经度
     */
    private double mCurrentLon = 0.0;
    /**
     * Empty when the address label still shows one of the two placeholder texts checked in
     * ReleaseCirce.
     */
    private String address;
    /**
     * Post text with the topic tag removed, set on publish and read later by ReleaseCirce.
     */
    private String content;

    @Override
    protected void setContentView() {
        setContentView(R.layout.release_circle_activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra leaves the field null, and every later use goes through
        // TextUtils.isEmpty or is passed on as is.
        iGroupId = getIntent().getStringExtra("iGroupId");
        topicId = getIntent().getStringExtra("topicId");
        topicName = getIntent().getStringExtra("topicName");
        shareImagePath = getIntent().getStringExtra("sharePrirevio");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

        // A shared image becomes the first grid item, so it is uploaded like a picked one.
        if (!TextUtils.isEmpty(shareImagePath)) {
            MediaBean mediaBean = new MediaBean();
            mediaBean.setOriginalPath(shareImagePath);
            images.add(mediaBean);
        }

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

        adapter = new ReleaseCircleAdapter(mActivity, images);
        // Caps the grid at nine images; the same limit is passed to the gallery as its maximum
        // selection.
        adapter.setMax_siz(9);
        adapter.setMyOnItemLister(this);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 3);
        layoutManager.setAutoMeasureEnabled(true);
        release_circle_rview.setLayoutManager(layoutManager);
        // Only the left and right spacing arguments are non-zero.
        release_circle_rview.addItemDecoration(new SpaceItemDecoratio(mActivity.getResources().getDimensionPixelOffset(R.dimen.marge_5), 0,
                mActivity.getResources().getDimensionPixelOffset(R.dimen.marge_5), 0, true));
        release_circle_rview.setAdapter(adapter);

        // The tag prefill and the highlighting watcher are only set up when the screen was opened
        // for a topic.
        if (!TextUtils.isEmpty(topicName)) {
            release_circle_edittext.setText(WeiBoContentTextUtil.getWeiBoContent("#" + topicName + "#", this, release_circle_edittext, null));
            release_circle_edittext.setSelection(release_circle_edittext.getText().toString().length());

            release_circle_edittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // setText below fires the watchers again, so this watcher detaches first to
                    // avoid calling itself without end, and reattaches at the end.
                    release_circle_edittext.removeTextChangedListener(this);

                    release_circle_edittext.setTextColor(getResources().getColor(R.color.black));
                    release_circle_edittext.setText(WeiBoContentTextUtil.getWeiBoContent(s.toString(), ReleaseCircleActivity.this,
                            release_circle_edittext, null));

                    // setText resets the cursor, so it is moved back to where the change ended to
                    // let typing continue where it was.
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
                // Strips the topic tag so only the user's words count; for topicName "Run" the
                // text "#Run# hi" gives " hi".
                content = release_circle_edittext.getText().toString().replace("#" + topicName + "#", "");
                if (!StringUtils.isEmpty(content)) {
                    // Text that is not empty goes through the sensitive-word thread first; a true
                    // flag leads to the upload, a false one to a warning naming the post content.
                    new SensitiveVocabularyThread(mActivity, content, new SensitiveVocabularyThread.SensitiveVocabularyCallBack() {
                        @Override
                        public void CallBack(boolean isSussic) {
                            if (isSussic) {
                                // Both branches need at least one image; with text but no images,
                                // the post is refused after the word check.
                                if (images != null && images.size() > 0) {
                                    showLoad("上传图片中", true);
                                    upLoadImage();
                                } else {
                                    shortToast("发布的图片不能为空");
                                }
                            } else {
                                shortToast(String.format(getString(R.string.sen_st_1), "动态内容"));
                            }
                        }


                    }).start();
                } else {
                    // Without text, a post of images alone is allowed, with a network check before
                    // uploading.
                    if (images != null && images.size() > 0) {
                        if (AppUtil.NetworkAvailable(mActivity)) {
                            showLoad("上传图片中", true);
                            upLoadImage();
                        } else {
                            ShowNoNetWortToast();
                        }

                    } else {
                        shortToast("发布内容不能为空");
                    }
                }
                break;
            case R.id.tv_address:
                Intent ctmIntent = new Intent(this, DakaPublishAddressActivity.class);
                startActivityForResult(ctmIntent, AllCode.TEAM_LOCATION_CODE);
                break;
            default:
                break;
        }
    }

    private void upLoadImage() {
        // Uploads the images in grid order, by their original file paths.
        List<String> paths = new ArrayList<>();
        for (MediaBean ben : images) {
            paths.add(ben.getOriginalPath());
        }
        upLoadPhotoThread = new UpLoadPhotoThread(paths, mActivity, this);
        upLoadPhotoThread.setType("1");
        upLoadPhotoThread.start();
    }

    @Override
    public void myOnItemLister(int position) {
        // A position equal to the image count lies past the last image, which this code treats as
        // the add-picture cell; other positions open a preview.
        if (position == images.size()) {

            rx = RxGalleryFinal.with(mActivity)
                    .image()
                    .multiple()
                    .maxSize(adapter.getMax_siz())
                    .imageLoader(ImageLoaderType.FRESCO)
                    .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                        @Override
                        protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                            // Empties the old list before replacing it; the adapter is then
                            // pointed at the new list and redrawn.
                            images.clear();
                            images = imageMultipleResultEvent.getResult();
                            adapter.setImgs(images);
                            adapter.notifyDataSetChanged();
                            Logger.e("已选择" + imageMultipleResultEvent.getResult().size() + "张图片-->");
                        }
                    });
            // Passes the current images so the gallery opens with them already selected.
            rx.selected(images);
            rx.openGallery();

        } else {
            List<String> imagePaths = new ArrayList<>();
            for (MediaBean mediaBean : images) {
                imagePaths.add(mediaBean.getOriginalPath());
            }

            Intent ppIntent = new Intent(mActivity, PicturePreviewActivity.class);
            ppIntent.putExtra("isFromFile", true);
            ppIntent.putExtra("extra_current_item", position);
            // The cast holds because imagePaths was created as an ArrayList.
            ppIntent.putStringArrayListExtra("extra_photos", (ArrayList<String>) imagePaths);
            startActivity(ppIntent);

        }

    }

    @Override
    public void onItemLister(int position, int type) {
        // Only the delete button is handled; other item types do nothing.
        if (type == AllCode.FEEDBACK_DEL_BUT) {
            images.remove(position);
            adapter.notifyItemRemoved(position);
            // Rebinds the items after the removed one so their positions match the shorter list.
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }
    }

    private void ReleaseCirce() {
        // Both placeholder labels mean no place was chosen, so an empty address is sent.
        if (tvAddress.getText().toString().trim().equals("你在哪里？") || tvAddress.getText().toString().trim().equals("不显示位置")) {
            address = "";
        } else {
            address = tvAddress.getText().toString().trim();
        }

        // Coordinates go as strings built from doubles, so no location is sent as "0.0".
        APIServiceImp.dynamicSave(iGroupId, topicId, null, null, "1", mCurrentLon + "", mCurrentLat + "", address, content, url, new retrofit2.Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                // Success needs both an HTTP success code and the body's own success flag.
                if (response.isSuccessful() && response.body().isSuccess()) {
                    // A post started from a shared image finishes without the success toast.
                    if (TextUtils.isEmpty(shareImagePath)) {
                        shortToast("发布成功");
                    }
                    // Announces the new post to any receiver registered for this action, then
                    // returns RESULT_OK to the caller.
                    sendBroadcast(new Intent("ACTION_PUBLISH_DYNAMIC"));
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ShowSERToast();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                dismissload();
                t.printStackTrace();
                // Timeouts get their own message; any other failure shows a fixed error text.
                if (AppUtil.isSocketTimeoutExceptionmessage(t)) {
                    ShowTimeOutToast();
                } else {
                    shortToast("发布失败--001");
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results leave the label and coordinates as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case AllCode.TEAM_LOCATION_CODE:
                    // An empty place name means the user chose to hide the location, so the label
                    // shows the hide text and both coordinates go back to zero.
                    if (!TextUtils.isEmpty(data.getStringExtra("ADDRESS_NAME"))) {
                        tvAddress.setText(data.getStringExtra("ADDRESS_NAME"));
                        mCurrentLon = data.getDoubleExtra("ADDRESS_LON", 0);
                        mCurrentLat = data.getDoubleExtra("ADDRESS_LAT", 0);
                    } else {
                        tvAddress.setText("不显示位置");
                        mCurrentLon = 0;
                        mCurrentLat = 0;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onSussic(String url) {
        dismissload();
        showLoad("发布中...", true);
        // Stored before ReleaseCirce, which reads this field when sending the post.
        this.url = url;
        ReleaseCirce();
    }

    @Override
    public void onErr(String message) {
        dismissload();
        shortToast(message);
    }
}
