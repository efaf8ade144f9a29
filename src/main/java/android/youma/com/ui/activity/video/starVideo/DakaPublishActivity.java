/*
 * Lets the user write a check-in post with text, at most one photo and an optional place, then
 * submits it to the server. Extras from the launching intent fill the header and the mood icon.
 * The publish button checks the input, uploads the photo first when one is picked, and hands the
 * returned URL to publish. publish sends everything with the coordinates chosen through
 * DakaPublishAddressActivity. On success it opens DakaPublishSuccessActivity with the title and
 * share link, broadcasts STAR_TEACH_DAKA and closes itself.
 */
package android.youma.com.ui.activity.video.starVideo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.CreatePhotoAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.thread.UpLoadPhotoThread;
import android.youma.com.util.AllCode;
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
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 打卡发布页面
 */

public class DakaPublishActivity extends BaseActivity implements View.OnClickListener, MyRViewOnItemLister {

    private RecyclerView rvPhoto;
    private EditText etContent;
    private ImageView ivSmile;
    private TextView tvMotionName, tvTimes, tvAddress;
    //添加图片的点击类
    private RxGalleryFinal rx;
    //adapter
    private CreatePhotoAdapter adapter;
    //已选择的图片
    private List<MediaBean> imgs = new ArrayList<>();
    //必要参数信息
    private String id, motionName, shareUrl, times;
    /**
     * Mood level from the smileType extra, 1 when absent; it picks the icon in initView and is
     * sent to the server as text, e.g. 3 becomes "3".
     */
    private int type;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_daka_publish);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView uses motionName, times and type to fill the header, so they are read here ahead
        // of super.onCreate.
        id = getIntent().getStringExtra("ID");
        motionName = getIntent().getStringExtra("WEB_TITLE");
        shareUrl = getIntent().getStringExtra("shareUrl");
        times = getIntent().getStringExtra("dakaTimes");
        type = getIntent().getIntExtra("smileType", 1);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitleTextView("发布动态");
        setLeftImgView(R.drawable.ic_web_search_del);
        setRightImgView(R.drawable.ic_title_publish_green);
        setRightButOnClickLister(this);
        setLeftButOnClickLister(this);
        rvPhoto = (RecyclerView) findview(R.id.rv_photo);
        etContent = (EditText) findview(R.id.et_content);
        ivSmile = (ImageView) findview(R.id.iv_smile);
        tvMotionName = (TextView) findview(R.id.tv_motion_name);
        tvTimes = (TextView) findview(R.id.tv_times);
        tvAddress = (TextView) findview(R.id.tv_address);
        tvAddress.setOnClickListener(this);
        adapter = new CreatePhotoAdapter(mActivity, imgs);
        // Caps the selection at one image; the gallery picker reads the same limit back through
        // getMax_siz.
        adapter.setMax_siz(1);
        adapter.setMyOnItemLister(this);
        adapter.setImgId(R.drawable.camer_img);
        GridLayoutManager layoutManager = new GridLayoutManager(mActivity, 4);
        rvPhoto.setLayoutManager(layoutManager);
        rvPhoto.addItemDecoration(new SpaceItemDecoratio(0, 0, mActivity.getResources().getDimensionPixelOffset(R.dimen.marge_10), 0, true));
        rvPhoto.setAdapter(adapter);
        tvMotionName.setText("《" + motionName + "》");
        // With times "5" the label reads 第5打卡.
        tvTimes.setText("第" + times + "打卡");
        // Values 1 to 4 pick the matching smile icon; any other value falls back to the first
        // icon, while the raw value is still what publish sends.
        switch (type) {
            case 1:
                ivSmile.setImageResource(R.drawable.ic_star_comment_smile1);
                break;
            case 2:
                ivSmile.setImageResource(R.drawable.ic_star_comment_smile2);
                break;
            case 3:
                ivSmile.setImageResource(R.drawable.ic_star_comment_smile3);
                break;
            case 4:
                ivSmile.setImageResource(R.drawable.ic_star_comment_smile4);
                break;
            default:
                ivSmile.setImageResource(R.drawable.ic_star_comment_smile1);
                break;
        }
    }

    /**
     * 上传图片
     */
    private void upImage() {
        List<String> upimgs = new ArrayList<>();
        for (MediaBean mediaBean : imgs) {
            upimgs.add(mediaBean.getOriginalPath());
        }
        UpLoadPhotoThread upLoadPhotoThread = new UpLoadPhotoThread(upimgs, mActivity, new UpLoadPhotoThread.UpLoadPhotoThreadCallBack() {
            @Override
            public void onSussic(String url) {
                // An empty URL ends the loading dialog with no message and no post; a non-empty
                // one goes on to publish, which dismisses the dialog from then on.
                if (TextUtils.isEmpty(url)) {
                    dismissload();
                } else {
                    publish(url);
                }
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

    //上传动态
    private String address;

    private void publish(String urls) {
        //判断地址
        if (tvAddress.getText().toString().trim().equals("显示位置") || tvAddress.getText().toString().trim().equals("不显示位置")) {
            address = "";
        } else {
            address = tvAddress.getText().toString().trim();
        }
        // Coordinates go out as text; with no place picked they stay 0.0 and are sent as "0.0".
        APIServiceImp.dakaPublish(id, urls, etContent.getText().toString().trim(), mCurrentLon + "", mCurrentLat + "", address, type + "", new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                if (response.body() == null) {
                    ShowTimeOutToast();
                } else if (response.body().isSuccess()) {
                    shortToast("打卡成功");
                    Intent intent = new Intent(mActivity, DakaPublishSuccessActivity.class);
                    intent.putExtra("WEB_TITLE", motionName);
                    intent.putExtra("shareUrl", shareUrl);
                    starActivity(intent);
                    // Sent before this screen finishes so that listeners for STAR_TEACH_DAKA learn
                    // of the new check-in.
                    sendBroadcast(new Intent("STAR_TEACH_DAKA"));
                    finish();
                } else {
                    shortToast(response.body().getMsg());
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
                finish();
                break;
            case R.id.right_but_view://发表
                // Loading is shown only after the checks pass; every upload and publish path,
                // success or failure, ends by dismissing it.
                if (isOk()) {
                    showLoad("提交中...");
                    // The photo is uploaded first only when the first selected image has a path;
                    // otherwise the post goes out with an empty image URL.
                    if (imgs.size() > 0 && !StringUtils.isEmpty(imgs.get(0).getOriginalPath())) {
                        Logger.e(imgs.get(0).getOriginalPath());
                        upImage();
                    } else {
                        publish("");
                    }
                }
                break;
            case R.id.tv_address:
                Intent ctmIntent = new Intent(this, DakaPublishAddressActivity.class);
                // Request code TEAM_LOCATION_CODE is matched in onActivityResult.
                startActivityForResult(ctmIntent, AllCode.TEAM_LOCATION_CODE);
                break;
        }
    }

    /**
     * Returns true only with a network and non-blank text; the network is checked first, so
     * offline the text is never checked. Each failing check shows its own toast.
     */
    private boolean isOk() {
        boolean is = false;
        if (!AppUtil.NetworkAvailable(mActivity)) {
            ShowNoNetWortToast();
        } else if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            shortToast("请填写打卡内容");
        } else {
            is = true;
        }
        return is;
    }

    @Override
    public void myOnItemLister(int position) {//点击事件
        // position is not used; a tap opens a multi-select gallery limited to the adapter's cap of
        // one.
        rx = RxGalleryFinal
                .with(mActivity)
                .image()
                .multiple()
                .maxSize(adapter.getMax_siz())
                .imageLoader(ImageLoaderType.FRESCO)
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        imgs.clear();
                        imgs = imageMultipleResultEvent.getResult();
                        //绑定数据
                        adapter.setImgs(imgs);
                        adapter.notifyDataSetChanged();
                        Logger.e("已选择" + imageMultipleResultEvent.getResult().size() + "张图片-->");
                    }
                });
        rx.openGallery();
    }

    @Override
    public void onItemLister(int position, int type) {
        // Only FEEDBACK_DEL_BUT removes an item. The range refresh updates the positions of the
        // items that follow it.
        if (type == AllCode.FEEDBACK_DEL_BUT) {
            imgs.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }
    }

    /**
     * Coordinates of the picked place, 0.0 when none was picked or showing it was declined; set in
     * onActivityResult and sent by publish.
     */
    private double mCurrentLon = 0.0;
    private double mCurrentLat = 0.0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled address screen leaves the label and coordinates as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case AllCode.TEAM_LOCATION_CODE:
                    // The address screen returns an empty name for its no-location row, so the
                    // label gets the placeholder that publish turns into an empty address, and the
                    // coordinates reset.
                    if (!TextUtils.isEmpty(data.getStringExtra("ADDRESS_NAME"))) {
                        tvAddress.setText(data.getStringExtra("ADDRESS_NAME"));
                        mCurrentLon = data.getDoubleExtra("ADDRESS_LON", 0.0);
                        mCurrentLat = data.getDoubleExtra("ADDRESS_LAT", 0.0);
                    } else {
                        tvAddress.setText("不显示位置");
                        // 经度
                        mCurrentLon = 0.0;
                        // 纬度
                        mCurrentLat = 0.0;
                    }
                    break;
            }
        }
    }

}
