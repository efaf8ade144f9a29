/*
 * Collects a feedback text, an optional contact and picked pictures, checks them, then sends them
 * in two stages. When pictures were picked, an upload thread runs first and passes the address
 * string it returns to submit; otherwise submit gets an empty string. The picture list imgs is
 * shared with FeedbackAdapter, so every change to it is followed by notifyDataSetChanged. The
 * inherited isclick flag is set when a send starts and cleared on every ending path: upload error,
 * server reply or network failure. That keeps a second tap from sending twice.
 */
package android.youma.com.ui.activity.set_up;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.FeedbackAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.thread.UpLoadPhotoThread;
import android.youma.com.util.AllCode;
import android.youma.youmalible.myclass.SpaceItemDecoratio;
import android.youma.youmalible.utils.AppUtil;

import cn.finalteam.rxgalleryfinal.RxGalleryFinal;
import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈
 * The feedback text (required, at most 200 characters), a contact and up to four pictures. The
 * pictures are uploaded first, then suggestSubmit sends the text, the contact and the uploaded
 * addresses.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, MyRViewOnItemLister {
    private EditText etContent;
    private EditText etContact;
    private TextView tvNum;
    private RecyclerView rvPhoto;
    private Button ok_but;
    private FeedbackAdapter adapter;
    /**
     * The adapter draws from this same list object, so adding or removing here must be followed by
     * a notify call on the adapter.
     */
    private List<MediaBean> imgs = new ArrayList<>();
    private int max_count = 200;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initView() {
        setTitleTextView("意见反馈");
        setLeftButOnClickLister(this);
        etContent = (EditText) findview(R.id.et_content);
        etContact = (EditText) findview(R.id.et_contact);
        tvNum = (TextView) findview(R.id.tv_num);
        rvPhoto = (RecyclerView) findview(R.id.rv_photo);
        ok_but = (Button) findview(R.id.ok_but);
        ok_but.setOnClickListener(this);
        tvNum.setText("(0/" + max_count + ")");
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the raw length, but isOk checks the trimmed text, so 203
                // characters with three leading spaces show as (203/200) yet still pass.
                tvNum.setText("(" + s.length() + "/" + max_count + ")");
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        adapter = new FeedbackAdapter(mActivity, imgs);
        adapter.setMyOnItemLister(this);
        // The picture grid has four columns per row.
        rvPhoto.setLayoutManager(new GridLayoutManager(mActivity, 4));
        rvPhoto.addItemDecoration(new SpaceItemDecoratio(0, 0, mActivity.getResources().getDimensionPixelOffset(R.dimen.marge_10), 0, true));
        rvPhoto.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                // The keyboard is closed before the screen finishes.
                saveEditTextAndCloseIMM();
                finish();
                break;
            case R.id.ok_but:
                // isOk runs first, so its toast still appears on a blocked tap; isclick then drops
                // taps while a send is in progress.
                if (isOk() && !isclick) {
                    isclick = true;
                    showLoad("提交中...");
                    if (imgs.size() > 0) {
                        upImages();
                    } else {
                        submit("");
                    }
                }
                break;
        }
    }

    /**
     * Checks are tried in order (network, non-empty, length), and the first failure shows its
     * toast and returns false; the length rule counts the trimmed text.
     */
    private boolean isOk() {
        if (!AppUtil.NetworkAvailable(mActivity)) {
            ShowNoNetWortToast();
            return false;
        }
        String content = etContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            shortToast("请填写反馈内容");
            return false;
        }
        if (content.length() > max_count) {
            shortToast("反馈内容最多" + max_count + "字");
            return false;
        }
        return true;
    }

    private void upImages() {
        List<String> paths = new ArrayList<>();
        for (MediaBean mediaBean : imgs) {
            // The original file paths are uploaded in the order the pictures were picked.
            paths.add(mediaBean.getOriginalPath());
        }
        UpLoadPhotoThread upLoadPhotoThread = new UpLoadPhotoThread(paths, mActivity, new UpLoadPhotoThread.UpLoadPhotoThreadCallBack() {
            @Override
            public void onSussic(String url) {
                // One address string comes back for all pictures; null is turned into an empty
                // string so submit always receives a string.
                submit(url == null ? "" : url);
            }

            @Override
            public void onErr(String mesg) {
                // An upload error ends the send here: the dialog closes and isclick is cleared so
                // the user can tap again.
                dismissload();
                isclick = false;
                shortToast(mesg);
            }
        });
        upLoadPhotoThread.setType("1");
        upLoadPhotoThread.start();
    }

    private void submit(String files) {
        // Text and contact are read again at send time, after any upload, and the contact may be
        // empty since isOk does not check it.
        APIServiceImp.suggestSubmit(etContent.getText().toString().trim(), etContact.getText().toString().trim(), files, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                dismissload();
                isclick = false;
                // A successful HTTP reply with a body still needs the body's own success flag;
                // otherwise the server's message is shown and the form stays open for another try.
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        shortToast("感谢您的反馈");
                        saveEditTextAndCloseIMM();
                        finish();
                    } else {
                        shortToast(response.body().getMsg());
                    }
                } else {
                    ShowEreToast();
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                t.printStackTrace();
                dismissload();
                isclick = false;
                ShowTimeOutToast();
            }
        });
    }

    /**
     * A tap on the camera slot opens the gallery for the pictures still allowed.
     */
    @Override
    public void myOnItemLister(int position) {
        // Taps on an already chosen picture are ignored; only a position at or past the list size,
        // the add slot, opens the picker.
        if (position < imgs.size()) {
            return;
        }
        RxGalleryFinal.with(mActivity)
                .image()
                .multiple()
                .maxSize(adapter.getMax_siz() - imgs.size())
                .imageLoader(ImageLoaderType.FRESCO)
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        // Picked results are appended, so earlier choices are kept.
                        imgs.addAll(imageMultipleResultEvent.getResult());
                        adapter.notifyDataSetChanged();
                    }
                })
                .openGallery();
    }

    @Override
    public void onItemLister(int position, int type) {
        // 删除已选图片
        if (type == AllCode.FEEDBACK_DEL_BUT) {
            // position is the picture's adapter position and must lie inside imgs.
            imgs.remove(position);
            adapter.notifyDataSetChanged();
        }
    }
}
