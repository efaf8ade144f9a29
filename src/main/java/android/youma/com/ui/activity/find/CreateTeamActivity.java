/*
 * Shows a form for creating a team or, when started with a "BEAN" extra, for editing an existing
 * one. onCreate fills the fields from that bean and sets up the photo grid, then starts two
 * requests that load the size options and the tag options for the pickers. onClick opens the
 * pickers: gallery then crop for the head image, the map screen for the address, and popups for
 * size and tag. Their results land in shared fields such as mImagePath, fileUrl, labelList and the
 * coordinates. Submitting runs isok, then two sensitive-word checks in sequence, then an optional
 * image upload, and finally createTeam.
 */
package android.youma.com.ui.activity.find;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.CreatePhotoAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.NormalTypeOne;
import android.youma.com.ben.NormalTypeTwo;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.ben.OnePersonalityTagBen;
import android.youma.com.ben.TwoPersonalityTagBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseT;
import android.youma.com.http.ResurtT;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.thread.SensitiveVocabularyThread;
import android.youma.com.thread.UpLoadPhotoThread;
import android.youma.com.ui.activity.GeneralWebActivity;
import android.youma.com.ui.dialog.LodindDialog;
import android.youma.com.ui.pop.CreateTeamTypePopuWindow;
import android.youma.com.ui.pop.LoopPopuWindow;
import android.youma.com.util.AllCode;
import android.youma.youmalible.lister.MyOnItemLister;
import android.youma.youmalible.myclass.SpaceItemDecoratio;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.FileUtil;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;
import android.youma.youmalible.utils.StringUtils;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageRadioResultEvent;

import com.facebook.drawee.view.SimpleDraweeView;
import com.orhanobut.logger.Logger;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Serves as its own click listener, as the callback for the tag popup (onItemClick) and as the
 * callback for the photo grid's add and delete events (myOnItemLister and onItemLister).
 */
public class CreateTeamActivity extends BaseActivity implements View.OnClickListener ,IOnItemClick<TwoPersonalityTagBen>,MyRViewOnItemLister {

    private SimpleDraweeView sdImg;//图片
    private RelativeLayout flNum;//人数
    private TextView tvNum;//人数
    private TextView tvAddress;//地址
    private RelativeLayout flAddress;//地址
    private RelativeLayout flType;//活动标签
    private TextView tvType;//活动标签
    private EditText etContent;//活动详情
    private TextView tvContentNum;//输入字数
    private ScrollView svRoot;
    private TextView tvPhotoNum;//图片数量
    private RecyclerView rvPhoto;//图片列表
    private ImageView ivApplyCheck;
    private TextView tvApply;
    private TextView tvCreateTeam;
    private LinearLayout flProve;//上传证明
    private EditText etName;//团队名称

    /**
     * Size options fetched by teamNumberLimit; until that response arrives the list is empty, and
     * the size row only shows a waiting toast.
     */
    private List<String> teamNum = new ArrayList<>();
    private CreatePhotoAdapter adapter;
    /**
     * Photos shown in the grid; replaced by a multi-select gallery result and shrunk by the
     * adapter's delete callback.
     */
    private List<MediaBean> imgs = new ArrayList<>();
    /**
     * Empty when creating; set to the bean's id when editing, and sent to createTeam in both
     * cases.
     */
    private String groupId = "";
    /**
     * URL of the head image: the bean's existing one when editing, or the upload result. isok
     * accepts either this or a local mImagePath.
     */
    private String fileUrl = "";
    private String proveUrl = "";
    /**
     * Filled from the first tag group returned by getPersonalityTag; the tag row refuses to open
     * its popup while this is empty.
     */
    List<TwoPersonalityTagBen> sysLabels = new ArrayList<>();
    private CreateTeamTypePopuWindow mCreateTeamTypePopuWindow;
    /**
     * Holds one tag id, from the bean or from onItemClick; isok rejects an empty value.
     */
    private String labelList;
    /**
     * Local path of the chosen head image, replaced by the cropped file's path after UCrop
     * returns; a non-empty value makes the submit path upload before creating.
     */
    private String mImagePath;
    /**
     * Sent to the server as a decimal string, e.g. 2 becomes "2".
     */
    private int teamType;
    private LodindDialog lodindDialog;
    /**
     * Stay 0 unless the bean or the map screen supplies coordinates.
     */
    private double mCurrentLon = 0;
    private double mCurrentLat = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_create_team);
    }

    @Override
    protected void initView() {
        // Routes the title bar's left button to the left_but_view case in onClick, which closes
        // the screen.
        setLeftButOnClickLister(this);
        sdImg=(SimpleDraweeView)findview(R.id.sd_imgview);
        flNum=(RelativeLayout)findview(R.id.fl_num);
        tvNum=(TextView)findview(R.id.tv_num);
        tvAddress=(TextView)findview(R.id.tv_address);
        flAddress=(RelativeLayout)findview(R.id.fl_address);
        flType=(RelativeLayout)findview(R.id.fl_type);
        tvType=(TextView)findview(R.id.tv_type);
        etContent=(EditText)findview(R.id.et_content);
        tvContentNum=(TextView)findview(R.id.tv_text_num);
        svRoot=(ScrollView)findview(R.id.sv_root);
        tvPhotoNum=(TextView)findview(R.id.tv_photo_num);
        rvPhoto=(RecyclerView)findview(R.id.rv_photo);
        ivApplyCheck=(ImageView)findview(R.id.iv_apply_check);
        tvApply=(TextView)findview(R.id.tv_apply);
        tvCreateTeam=(TextView)findview(R.id.tv_create_team);
        flProve=(LinearLayout)findview(R.id.fl_prove);
        etName=(EditText)findview(R.id.et_name);

        sdImg.setOnClickListener(this);
        flNum.setOnClickListener(this);
        flType.setOnClickListener(this);
        ivApplyCheck.setOnClickListener(this);
        tvApply.setOnClickListener(this);
        tvCreateTeam.setOnClickListener(this);
        flAddress.setOnClickListener(this);
        // The agreement box starts checked, so isok passes that check unless the user unticks it.
        ivApplyCheck.setSelected(true);
    }

    /**
     * Default instance, replaced by the intent's serialized bean in edit mode.
     */
    OfficialTeamBean mOfficialTeamBean = new OfficialTeamBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are used right after this call, so they must already be bound once it returns.
        super.onCreate(savedInstanceState);
        // Defaults to teamTypeNormal when the extra is absent. teamTypeNormal hides the proof row;
        // any other value shows it.
        teamType = getIntent().getIntExtra("TEAM_TYPE", AllCode.teamTypeNormal);
        if (teamType == AllCode.teamTypeNormal) {
            flProve.setVisibility(View.GONE);
        } else {
            flProve.setVisibility(View.VISIBLE);
        }
        // Edit mode: every field is filled from the bean. teamType is replaced by the bean's group
        // type, but the proof row's visibility above was already decided from the intent extra.
        if (getIntent().hasExtra("BEAN")) {
            mOfficialTeamBean = (OfficialTeamBean) getIntent().getSerializableExtra("BEAN");
            sdImg.setImageURI(mOfficialTeamBean.getHeadUrl());
            etName.setText(mOfficialTeamBean.getName());
            etContent.setText(mOfficialTeamBean.getIntroduce());
            tvNum.setText(mOfficialTeamBean.getLimits());
            tvAddress.setText(mOfficialTeamBean.getAddress());
            tvType.setText(mOfficialTeamBean.getLabel());
            // Keeping the existing head URL lets isok pass without a new image and lets createTeam
            // resend it unchanged.
            fileUrl = mOfficialTeamBean.getHeadUrl();
            teamType = mOfficialTeamBean.getGroupType();
            groupId = mOfficialTeamBean.getId();
            labelList = mOfficialTeamBean.getLabelId();
            mCurrentLon = StringUtils.toDouble(mOfficialTeamBean.getLongitude());
            mCurrentLat = StringUtils.toDouble(mOfficialTeamBean.getLatitude());
            setTitleTextView("编辑团队资料");
            tvCreateTeam.setText("保存修改");
            // Needed because the TextWatcher is added later and does not see the setText calls
            // above; e.g. a 37-character introduction shows "37/200".
            tvContentNum.setText(etContent.getText().toString().length() + "/200");

        } else {
            setTitleTextView("创建团队");
            tvCreateTeam.setText("创建团队");
        }
        // The adapter gets the same list object and allows up to 9 photos.
        adapter = new CreatePhotoAdapter(this, imgs);
        adapter.setMax_siz(9);
        adapter.setMyOnItemLister(this);
        // Four photos per row, with 5dp-dimension spacing from SpaceItemDecoratio.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        rvPhoto.setLayoutManager(layoutManager);
        rvPhoto.addItemDecoration(new SpaceItemDecoratio(0, getResources().getDimensionPixelOffset(R.dimen.marge_5)
                , getResources().getDimensionPixelOffset(R.dimen.marge_5)
                , getResources().getDimensionPixelOffset(R.dimen.marge_5), true));
        rvPhoto.setAdapter(adapter);
        // Both requests run asynchronously, so the size and tag pickers may be tapped before their
        // data exists; the size-list and tag-list checks in onClick cover that case.
        getPersonalityTag();
        teamNumberLimit();
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only displays the count, e.g. "12/200"; nothing here stops input past 200.
                tvContentNum.setText(s.toString().length() + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.sd_imgview://图片
                onenPick();
                break;
            case R.id.fl_num://人数
                // In edit mode size, address and tag are locked; only image, name and introduction
                // can change.
                if (getIntent().hasExtra("BEAN")) {
                    shortToast("不能修改团队人数");
                    return;
                }
                if (teamNum.size() == 0) {
                    shortToast("正在获取团队人数");
                    return;
                }
                // The popup reports an index into teamNum, and the matching value becomes the
                // displayed size that createTeam later sends.
                LoopPopuWindow num_loop = new LoopPopuWindow(this, teamNum, new MyOnItemLister() {
                    @Override
                    public void myOnItemLister(int position) {
                        tvNum.setText(teamNum.get(position));
                    }
                });
                num_loop.showPopWin(this);
                break;
            case R.id.fl_address://地址
                if (getIntent().hasExtra("BEAN")) {
                    shortToast("不能修改团队地址");
                    return;
                }
                Intent ctmIntent = new Intent(this, CreateTeamMapActivity.class);
                // The chosen place comes back through onActivityResult under TEAM_LOCATION_CODE.
                startActivityForResult(ctmIntent, AllCode.TEAM_LOCATION_CODE);
                break;
            case R.id.fl_type://标签
                if (getIntent().hasExtra("BEAN")) {
                    shortToast("不能修改团队类型");
                    return;
                }
                if (sysLabels.size() == 0) {
                    shortToast("正在获取标签");
                    return;
                }
                // The popup is built on first use with the tag list current at that moment and
                // reused on later taps.
                if (mCreateTeamTypePopuWindow == null) {
                    mCreateTeamTypePopuWindow = new CreateTeamTypePopuWindow(this, sysLabels, this);
                }
                mCreateTeamTypePopuWindow.showPopWin(this);
                break;
            case R.id.iv_apply_check://创建团队协议
                // Toggles the agreement state that isok reads at submit time.
                ivApplyCheck.setSelected(!ivApplyCheck.isSelected());
                break;
            case R.id.tv_apply://创建团队协议详情
                Intent diIntent=new Intent(this, GeneralWebActivity.class);
                diIntent.putExtra("WEB_URL","http://oss.static.example/html/1499847141557.html");
                diIntent.putExtra("WEB_TITLE","免责声明");
                startActivity(diIntent);
                break;
            case R.id.tv_create_team://创建团队
                // Order of steps: local validation, then the name is checked, and only if that
                // passes is the introduction checked. After both pass the loading dialog appears,
                // and then the team is created directly or after an upload.
                if (isok()) {
                    new SensitiveVocabularyThread(mActivity, etName.getText().toString(), new SensitiveVocabularyThread.SensitiveVocabularyCallBack() {
                        @Override
                        public void CallBack(boolean isSussic) {
                            if (isSussic) {
                                new SensitiveVocabularyThread(mActivity, etContent.getText().toString(), new SensitiveVocabularyThread.SensitiveVocabularyCallBack() {
                                    @Override
                                    public void CallBack(boolean isSussic) {
                                        if (isSussic) {
                                            lodindDialog = new LodindDialog(mActivity, getString(R.string.app_up_file_st));
                                            lodindDialog.showDialog();
                                            // Empty mImagePath means no new image was picked (edit
                                            // mode with the existing fileUrl), so the upload is
                                            // skipped.
                                            if (TextUtils.isEmpty(mImagePath)) {
                                                createTeam();
                                            } else {
                                                upImage();
                                            }
                                        } else {
                                            shortToast("活动内容含有非法字符，请重新编辑");
                                        }
                                    }
                                }).start();
                            } else {
                                shortToast("您的团名已被占用，再取一个吧");
                            }
                        }
                    }).start();

                }
                break;
        }
    }

    private void upImage() {
        // On success the returned URL replaces fileUrl before createTeam, so the server gets the
        // uploaded image. An empty URL closes the dialog and nothing is submitted.
        UpLoadPhotoThread upLoadPhotoThread = new UpLoadPhotoThread(mImagePath, mActivity, new UpLoadPhotoThread.UpLoadPhotoThreadCallBack() {
            @Override
            public void onSussic(String url) {
                if (TextUtils.isEmpty(url)) {
                    lodindDialog.dismiss();
                } else {
                    fileUrl = url;
                    createTeam();
                }
            }

            @Override
            public void onErr(String message) {
                lodindDialog.dismiss();
                dismissload();
                shortToast(message);
            }
        });
        upLoadPhotoThread.setType("1");
        upLoadPhotoThread.start();
    }

    private void createTeam() {
        // All values go as strings: trimmed field text, teamType as a decimal string and
        // coordinates via concatenation, e.g. 0 becomes "0.0".
        APIServiceImp.createTeam(groupId, fileUrl, etName.getText().toString().trim(), teamType + ""
                , tvAddress.getText().toString().trim(), tvNum.getText().toString().trim(), etContent.getText().toString().trim()
                , labelList, proveUrl, mCurrentLon + "", mCurrentLat + "", new Callback<ResponsBase>() {
                    @Override
                    public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                        lodindDialog.dismiss();
                        // A missing body is reported with the generic server-error toast and the
                        // screen stays open.
                        if (response.body() == null) {
                            ShowSERToast();
                            return;
                        }
                        if (response.body().isSuccess()) {
                            if (getIntent().hasExtra("BEAN")) {
                                shortToast("团队信息修改成功");
                            } else {
                                shortToast("团队创建成功");
                            }
                            // After a success, in both create and edit mode, the screen closes and
                            // an "ACTION_TEAM_CREATE" broadcast is sent so that receivers can
                            // react.
                            finish();
                            sendBroadcast(new Intent("ACTION_TEAM_CREATE"));
                        } else {
                            // A server-side rejection shows the server's own message and keeps the
                            // form for another try.
                            shortToast(response.body().getMsg());
                        }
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
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so an earlier image or address stays in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // UCROP_RESURT is the request code passed to UCrop in goUcrop(). On success,
                // mImagePath is swapped for the cropped file.
                case AllCode.UCROP_RESURT:
                    final Uri resultUri = UCrop.getOutput(data);
                    if (resultUri != null) {
                        // The cropped file's path replaces the original pick, so the upload sends
                        // the 512-limited square image.
                        mImagePath = resultUri.getPath();
                        Logger.e(mImagePath);
                        sdImg.setImageURI(ImagePipelineConfigUtils.getUriForFILE(mImagePath));
                    } else {
                        Logger.e("出错");
                    }
                    break;
                // TEAM_LOCATION_CODE is the request code used for CreateTeamMapActivity in
                // onClick(). A missing coordinate extra falls back to 0.
                case AllCode.TEAM_LOCATION_CODE:
                    // A missing address name leaves the address text empty, so isok would then
                    // block submission.
                    tvAddress.setText(data.getStringExtra("ADDRESS_NAME"));
                    mCurrentLon = data.getDoubleExtra("ADDRESS_LON", 0);
                    mCurrentLat = data.getDoubleExtra("ADDRESS_LAT", 0);
                    break;

            }
        }
    }

    private RxGalleryFinal rx;

    /**
     * 单张图片选择
     */
    private void onenPick() {
        // Single-select gallery; the picked original path is stored and passed straight to the
        // crop step.
        RxGalleryFinal rx = RxGalleryFinal
                .with(this)
                .image()
                .radio()
                .imageLoader(ImageLoaderType.FRESCO)
                .subscribe(new RxBusResultDisposable<ImageRadioResultEvent>() {
                    @Override
                    protected void onEvent(ImageRadioResultEvent imageRadioResultEvent) throws Exception {
                        mImagePath = imageRadioResultEvent.getResult().getOriginalPath();
                        goUcrop();
                    }
                });
        rx.openGallery();
    }

    /**
     * 裁剪
     */

    private void goUcrop() {
        // Output goes to the crop folder under a timestamped .jpg name; the crop is locked to 1:1
        // and capped at 512x512 pixels.
        File in_file = new File(mImagePath);
        File out_file = new File(FileUtil.RXCROPSDCARD_PATH, StringUtils.getDataTime("yyyy_MM_dd_HH_mm_ss") + ".jpg");
        UCrop uCrop = UCrop.of(Uri.fromFile(in_file), Uri.fromFile(out_file));
        uCrop.withAspectRatio(1, 1);
        uCrop.withMaxResultSize(512, 512);
        uCrop.start(mActivity, AllCode.UCROP_RESURT);
    }

    //标签的dialog点击回调
    @Override
    public void onItemClick(int position, int type, TwoPersonalityTagBen twoPersonalityTagBen) {
        // Shows the tag name and stores its id, which is the only tag value createTeam sends.
        tvType.setText(twoPersonalityTagBen.getName());
        labelList = twoPersonalityTagBen.getId();
    }

    //选择图片的回调
    @Override
    public void myOnItemLister(int position) {
        // Multi-select gallery limited to the adapter's maximum of 9. The result replaces the list
        // wholesale, so earlier picks are dropped rather than added to.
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
                        // The adapter is given the new list object, since the result is a
                        // different list from the one passed to its constructor.
                        adapter.setImgs(imgs);
                        tvPhotoNum.setText(imgs.size() + "/9");
                        adapter.notifyDataSetChanged();

                    }
                });
        rx.openGallery();
    }

    //删除图片的回调
    @Override
    public void onItemLister(int position, int type) {
        // FEEDBACK_DEL_BUT marks a delete from the adapter; other types are ignored.
        if (type == AllCode.FEEDBACK_DEL_BUT) {
            // Removes the photo and refreshes the counter. notifyItemRangeChanged rebinds the rows
            // after the removed one so that their positions match imgs again.
            imgs.remove(position);
            tvPhotoNum.setText(imgs.size() + "/9");
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }
    }

    /**
     * 验证数据
     */
    private boolean isok() {

        // Checks run in order and only the first failure is shown; only when all pass does it
        // return true.
        if (!AppUtil.NetworkAvailable(mActivity)) {
            ShowNoNetWortToast();
        } else if (TextUtils.isEmpty(mImagePath) && TextUtils.isEmpty(fileUrl)) {
            shortToast("请选择一张团队形象图");
        } else if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            shortToast("团队名称不能为空");
        } else if (etName.getText().toString().trim().length() > 50) {
            shortToast("团队名称不能大于50个字符");
        } else if (TextUtils.isEmpty(tvNum.getText().toString().trim())) {
            shortToast("团队人数不能为空");
        } else if (TextUtils.isEmpty(tvAddress.getText().toString().trim())) {
            shortToast("团队地址不能为空");
        } else if (TextUtils.isEmpty(labelList)) {
            shortToast("团队标签不能为空");
        } else if (TextUtils.isEmpty(etContent.getText().toString().trim())) {
            shortToast("活动详情不能为空");
        } else if (!ivApplyCheck.isSelected()) {
            shortToast("请阅读并且同意免责声明");
        } else {
            return true;
        }
        return false;
    }

    /**
     * 获取标签
     */
    private void getPersonalityTag() {
        // Only the first returned group is used, and its label list replaces sysLabels wholesale.
        APIServiceImp.sysLableTypeMember(0, 100, 3, new Callback<ResponseT<ResurtT<OnePersonalityTagBen>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<OnePersonalityTagBen>>> call, Response<ResponseT<ResurtT<OnePersonalityTagBen>>> response) {
                dismissload();
                // A non-2xx HTTP status shows the server-error toast; a 2xx reply with success
                // false is silently ignored.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        List<OnePersonalityTagBen> onePersonalityTagBens = response.body().getData().getResult();
                        if (onePersonalityTagBens != null) {
                            if (onePersonalityTagBens.size() > 0) {
                                sysLabels = onePersonalityTagBens.get(0).getSysLabels();
                            }

                        }
                    }
                } else {
                    ShowSERToast();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<OnePersonalityTagBen>>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
                ShowTimeOutToast();

            }
        });
    }

    private void teamNumberLimit() {
        // Each returned value is appended to teamNum; the list is never cleared here.
        APIServiceImp.teamNumberLimit("group_limit", new Callback<ResponseT<ResurtT<NormalTypeOne>>>() {
            @Override
            public void onResponse(Call<ResponseT<ResurtT<NormalTypeOne>>> call, Response<ResponseT<ResurtT<NormalTypeOne>>> response) {
                dismissload();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        List<NormalTypeOne> normalTypeOneList = response.body().getData().getResult();
                        // Only the first dictionary group's entries become size options, in server
                        // order.
                        if (normalTypeOneList != null && normalTypeOneList.size() > 0) {
                            List<NormalTypeTwo> sysDicts = normalTypeOneList.get(0).getSysDicts();
                            for (NormalTypeTwo normalTypeTwo : sysDicts) {
                                teamNum.add(normalTypeTwo.getValue());
                            }
                        }
                    }
                } else {
                    ShowSERToast();
                }
            }

            @Override
            public void onFailure(Call<ResponseT<ResurtT<NormalTypeOne>>> call, Throwable t) {
                t.printStackTrace();
                dismissload();
                ShowTimeOutToast();
            }
        });
    }
}
