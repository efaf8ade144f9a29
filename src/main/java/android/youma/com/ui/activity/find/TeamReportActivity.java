/*
 * Collects a report against a team: a required reason text, an optional single image picked from
 * the gallery, and the team bean from the launching Intent. Pressing the OK button checks network
 * and reason through isOk and shows a loading dialog. It then either uploads the image on an
 * UpLoadPhotoThread and passes the returned URL to report, or calls report directly with an empty
 * URL string. report submits the reason, team id and member id, closes the screen on success and
 * otherwise shows the server message, and every path after the dialog opens dismisses it.
 */
package android.youma.com.ui.activity.find;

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
import android.youma.com.adapter.CreatePhotoAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.OfficialTeamBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.listeners.MyRViewOnItemLister;
import android.youma.com.thread.UpLoadPhotoThread;
import android.youma.com.ui.dialog.LodindDialog;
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

public class TeamReportActivity extends BaseActivity implements View.OnClickListener, MyRViewOnItemLister{

    private RecyclerView rvPhoto;
    private Button ok_but;
    private CreatePhotoAdapter adapter;
    private EditText etContact;
    private EditText etReason;
    /**
     * Picked images; replaced by each gallery result and shrunk by delete clicks.
     */
    private List<MediaBean> imgs=new ArrayList<>();
    private TextView tvNum;
    private RxGalleryFinal rx;
    private int max_count=200;//最多输入的字符个数
    /**
     * Default instance until initView reads the BEAN extra; report takes the team id and member id
     * from it.
     */
    OfficialTeamBean mOfficialTeamBean=new OfficialTeamBean();
    /**
     * Shown when a valid submit starts and dismissed by whichever upload or report callback ends
     * the flow.
     */
    private LodindDialog lodindDialog;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_team_report);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView("举报团队");
        rvPhoto= (RecyclerView) findview(R.id.rv_photo);
        ok_but= (Button) findview(R.id.ok_but);
        etReason=(EditText)findview(R.id.et_reason);
        etContact=(EditText)findview(R.id.et_contact);
        tvNum=(TextView)findview(R.id.tv_num);
        if(getIntent().hasExtra("BEAN")){
            mOfficialTeamBean=(OfficialTeamBean)getIntent().getSerializableExtra("BEAN");
            if(mOfficialTeamBean!=null){

            }
        }
        // The counter shows the current reason length, so 37 characters gives "(37/200)".
        etReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvNum.setText("("+s.length()+"/200)");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ok_but.setOnClickListener(this);

        adapter=new CreatePhotoAdapter(mActivity,imgs);
        // Caps the picker at one image, since myOnItemLister passes this same value to the gallery
        // as maxSize.
        adapter.setMax_siz(1);
        adapter.setMyOnItemLister(this);
        GridLayoutManager layoutManager=new GridLayoutManager(mActivity,4);
        rvPhoto.setLayoutManager(layoutManager);
        rvPhoto.addItemDecoration(new SpaceItemDecoratio(0, 0, mActivity.getResources().getDimensionPixelOffset(R.dimen.marge_10), 0, true));
        rvPhoto.setAdapter(adapter);
    }


    /**
     * Sends the original file path of every picked image to the thread; an empty URL back ends the
     * flow with only the dialog dismissed, while a non-empty one goes on to report.
     */
    private void upImage2() {
        List<String> upimgs=new ArrayList<>();
        for (MediaBean mediaBean:imgs) {
            upimgs.add(mediaBean.getOriginalPath());
        }
        UpLoadPhotoThread upLoadPhotoThread=new UpLoadPhotoThread(upimgs, mActivity, new UpLoadPhotoThread.UpLoadPhotoThreadCallBack() {
            @Override
            public void onSussic(String url) {
                if(TextUtils.isEmpty(url)){
                    lodindDialog.dismiss();
                    return;
                }else{
                    report(url);
                }
            }

            @Override
            public void onErr(String mesg) {
                lodindDialog.dismiss();
                shortToast(mesg);
            }
        });
        upLoadPhotoThread.setType("1");
        upLoadPhotoThread.start();
    }

    private void report(String urls){
        // The reason is trimmed, matching the check in isOk, and the fixed "3" is sent as it
        // stands; on a response without a body the HTTP status message is shown instead.
        APIServiceImp.setReport(etReason.getText().toString().trim(),"3",mOfficialTeamBean.getId(),mOfficialTeamBean.getMemberId(),urls,new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                lodindDialog.dismiss();
                if(response.body()!=null&&response.body().isSuccess()){
                    shortToast("感谢您的举报");
                    finish();
                }else{
                    shortToast(response.body()!=null?response.body().getMsg():response.message());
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
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_but_view:
                finish();
                break;
            case R.id.ok_but:
             if(isOk()){
                 lodindDialog=new LodindDialog(mActivity,getString(R.string.app_up_file_st));
                 lodindDialog.showDialog();
                 // The upload path is taken only when the first picked image has a non-empty
                 // original path; otherwise the report goes out with an empty URL string.
                 if(imgs.size()>0&&!StringUtils.isEmpty(imgs.get(0).getOriginalPath())){
                     Logger.e(imgs.get(0).getOriginalPath());
                     upImage2();
                 }else{
                     report("");
                 }
             }
                break;
        }

    }
    /**
     * Network availability is checked before the reason, so an offline user sees the network toast
     * first; a reason made only of spaces counts as empty.
     */
    private boolean isOk(){
        if(!AppUtil.NetworkAvailable(mActivity)){
            ShowNoNetWortToast();
            return false;
        }
        if(TextUtils.isEmpty(etReason.getText().toString().trim())){
            shortToast("请填写举报该团队的理由");
            return false;
        }
        return true;
    }

    @Override
    public void myOnItemLister(int position) {
        // Opens a multi-select gallery limited to the adapter's max size; each result replaces the
        // picked images wholesale.
        rx = RxGalleryFinal
                .with(mActivity)
                .image()
                .multiple()
                .maxSize(adapter.getMax_siz() )
                .imageLoader(ImageLoaderType.FRESCO)
                .subscribe(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                    @Override
                    protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                        // The old list is cleared before the field is rebound to the result list
                        // and handed to the adapter through setImgs.
                        imgs.clear();
                        imgs = imageMultipleResultEvent.getResult();
                        adapter.setImgs(imgs);
                        adapter.notifyDataSetChanged();
                        Logger.e("已选择" + imageMultipleResultEvent.getResult().size() + "张图片-->");
                    }
                });
        rx.openGallery();

    }

    @Override
    public void onItemLister(int position, int type) {
        // 删除已选图片
        if (type == AllCode.FEEDBACK_DEL_BUT) {
            imgs.remove(position);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, adapter.getItemCount());
        }
    }

}
