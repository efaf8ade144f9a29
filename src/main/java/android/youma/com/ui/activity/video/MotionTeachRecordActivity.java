/*
 * Shows the user's motion-teaching play history and lets them delete entries. initView wires the
 * views and the adapter, then loads the records from the server. The title-bar right button
 * toggles edit mode, which shows a bottom bar with select-all and delete. Delete sends the checked
 * record IDs in one request, and on success the screen leaves edit mode and reloads the list.
 * Tapping a record opens one of two detail screens, chosen by the tag the adapter reports.
 */
package android.youma.com.ui.activity.video;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MotionRecordAdapter;
import android.youma.com.app.BaseActivity;
import android.youma.com.ben.MotionRecordBean;
import android.youma.com.ben.StarTeachBean;
import android.youma.com.ben.VideoListBean;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.http.ResponseD;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.ui.activity.video.starVideo.StarTeachDetailActivity;
import android.youma.com.ui.dialog.LodindDialog;
import android.youma.youmalible.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// 运动教学 播放记录
public class MotionTeachRecordActivity extends BaseActivity implements View.OnClickListener, IOnItemClick<MotionRecordBean> {
    MotionRecordAdapter mMotionRecordAdapter;
    /**
     * Holds the most recent server result; each load replaces the reference, and the adapter is
     * handed the new list.
     */
    private List<MotionRecordBean> mMotionRecordBeanList = new ArrayList<>();
    private TextView tv_all_seleted,tv_delete,tvNoRecord;
    /**
     * True while edit mode is on; showEditText and a successful delete are what flip it.
     */
    private boolean is_bj=false;
    RecyclerView rv_record;
    LodindDialog lodindDialog;
    private LinearLayout fl_bottom;
    private FrameLayout flNoRecord;
    /**
     * Tracks only which label the select-all button shows; the checked state of the items lives in
     * the adapter.
     */
    private boolean is_select_all = false;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_motion_record);
    }

    @Override
    protected void initView() {

        rv_record= (RecyclerView) findview(R.id.rv_record);
        fl_bottom= (LinearLayout) findview(R.id.fl_bottom);
        tv_all_seleted= (TextView) findview(R.id.tv_all_selete);
        tv_delete= (TextView) findview(R.id.tv_delete);
        tvNoRecord= (TextView) findview(R.id.tv_no_data);
        flNoRecord= (FrameLayout) findview(R.id.fl_no_data);
        setLeftButOnClickLister(this);
        setTitleTextView("播放记录");
        gonRightimgView();
        setRightButOnClickLister(this);
        setRightTextView("编辑");
        tvNoRecord.setText("你还没有观看记录，赶紧去看视频吧");
        fl_bottom.setOnClickListener(this);
        tv_all_seleted.setOnClickListener(this);
        tv_delete.setOnClickListener(this);
        tvNoRecord.setOnClickListener(this);
        mMotionRecordAdapter = new MotionRecordAdapter(mActivity, mMotionRecordBeanList,this);
        rv_record.setLayoutManager(new LinearLayoutManager(mActivity));
        rv_record.setAdapter(mMotionRecordAdapter);

        // The first load happens as soon as the views exist; a successful delete triggers the same
        // call again.
        motionDetailsDriList();


    }

    private void motionDetailsDriList(){

        APIServiceImp.getPlayRecordingList(new Callback<ResponseD<MotionRecordBean>>() {
            @Override
            public void onResponse(Call<ResponseD<MotionRecordBean>> call, Response<ResponseD<MotionRecordBean>> response) {
                dismissload();
                if (response.body() != null && response.body().isSuccess()) {
                    mMotionRecordBeanList = response.body().getData();
                    if (mMotionRecordBeanList!=null&&mMotionRecordBeanList.size()!=0){
                        flNoRecord.setVisibility(View.GONE);
                        rv_record.setVisibility(View.VISIBLE);
                        mMotionRecordAdapter.setMotionRecordBeanList(mMotionRecordBeanList);
                        mMotionRecordAdapter.notifyDataSetChanged();
                    }else {
                        flNoRecord.setVisibility(View.VISIBLE);
                        rv_record.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseD<MotionRecordBean>> call, Throwable t) {

                dismissload();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view:
                showEditText();
                break;
            case R.id.tv_delete:

                // Gathers the records checked in the adapter's current list, so only items the
                // user ticked in edit mode are deleted.
                List<String> recordingId=new ArrayList<>();
                for (MotionRecordBean motionRecordBean:mMotionRecordAdapter.getMotionRecordBeanList()){
                    if (motionRecordBean.isChecked()){
                        // Each ID is wrapped in single quotes before joining, so IDs 7 and 9
                        // become the string '7','9'.
                        recordingId.add("'"+motionRecordBean.getRecordingId()+"'");
                    }
                }
                // With nothing checked, no request is sent and nothing visible happens.
                if (recordingId.size()!=0) {
                    delRecords(TextUtils.join(",",recordingId));
                }
                break;
            case R.id.tv_all_selete:
                // The adapter is told to select all on every tap. Only the button text alternates
                // between its two labels, driven by is_select_all.
                mMotionRecordAdapter.select_all();
                if(!is_select_all){
                    is_select_all = true;

                    tv_all_seleted.setText(getString(R.string.app_string_qx_qx));
                }else {
                    is_select_all = false;

                    tv_all_seleted.setText(getString(R.string.app_string_qx));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Toggles edit mode. Each branch updates the adapter flag, redraws the rows, swaps the right
     * button's label, shows or hides the bottom bar and sets the list's bottom margin to match.
     */
    private void showEditText() {
        if (mMotionRecordAdapter!=null){
            if (!is_bj){
                mMotionRecordAdapter.setEdit(true);
                is_bj=true;
                mMotionRecordAdapter.notifyDataSetChanged();
                setRightTextView(getString(R.string.app_string_qc));
                fl_bottom.setVisibility(View.VISIBLE);
                // A 50dp bottom margin keeps the last rows visible above the bottom bar while it
                // is shown; leaving edit mode sets it back to 0.
                LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) rv_record.getLayoutParams();
                rl.setMargins(0, 0, 0, DisplayUtil.dip2px(mActivity, 50));
                rv_record.setLayoutParams(rl);
            }else{
                mMotionRecordAdapter.setEdit(false);
                is_bj=false;
                mMotionRecordAdapter.notifyDataSetChanged();
                setRightTextView(getString(R.string.app_string_bj));
                fl_bottom.setVisibility(View.GONE);
                LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) rv_record.getLayoutParams();
                rl.setMargins(0, 0, 0, 0);
                rv_record.setLayoutParams(rl);
            }
        }
    }

    @Override
    public void onItemClick(int position, int tag, MotionRecordBean motionRecordBean) {

        // Tag 1 opens the star teaching detail, built from the record's title, id, images and
        // viewer count.
        if(tag==1){
            StarTeachBean starTeachBean = new StarTeachBean();
            starTeachBean.setTitle(motionRecordBean.getTitle());
            starTeachBean.setId(motionRecordBean.getId());
            starTeachBean.setGradeImageUrl(motionRecordBean.getGradeImageUrl());
            starTeachBean.setImageUrl(motionRecordBean.getCoverImageUrl());
            starTeachBean.setNumberMan(motionRecordBean.getNumberMan());
            Intent intent = new Intent(this, StarTeachDetailActivity.class);
            intent.putExtra("BEAN" ,starTeachBean);
            startActivity(intent);
        }else {
            VideoListBean videoListBean = new VideoListBean();
            videoListBean.setId(motionRecordBean.getId());
            videoListBean.setCoverImageUrl(motionRecordBean.getCoverImageUrl());
            videoListBean.setPlays(motionRecordBean.getPlays());
            videoListBean.setTitle(motionRecordBean.getTitle());
            videoListBean.setVideoId(motionRecordBean.getVideoId());
            Intent mIntent=new Intent(mActivity,MotionTeachDetailsActivity.class);
            mIntent.putExtra("BEAN",videoListBean);
            startActivity(mIntent);
        }
    }


    /**
     * Shows a blocking loading dialog for the duration of the delete request; every callback path
     * dismisses it first.
     */
    private void delRecords(String recordingId) {

        lodindDialog = new LodindDialog(this, getString(R.string.app_up_file_st));
        lodindDialog.showDialog();
        APIServiceImp.delRecord(recordingId, new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                lodindDialog.dismiss();
                // No body is treated the same as a timeout.
                if (response.body() == null) {
                    ShowTimeOutToast();
                    return;
                }
                if (response.body().isSuccess()) {
                    shortToast("播放记录删除成功");
                    // Leaves edit mode the same way as showEditText's off branch, then reloads so
                    // the deleted entries disappear.
                    mMotionRecordAdapter.setEdit(false);
                    is_bj=false;
                    setRightTextView(getString(R.string.app_string_bj));
                    fl_bottom.setVisibility(View.GONE);
                    LinearLayout.LayoutParams rl = (LinearLayout.LayoutParams) rv_record.getLayoutParams();
                    rl.setMargins(0, 0, 0, 0);
                    rv_record.setLayoutParams(rl);
                    motionDetailsDriList();
                } else {
                    // A failed delete shows the server's message and keeps edit mode and the
                    // selection as they were.
                    shortToast(response.body().getMsg());
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                // On a network failure the list is left unchanged and a timeout toast is shown.
                lodindDialog.dismiss();
                t.printStackTrace();
                ShowTimeOutToast();
            }
        });
    }
}
