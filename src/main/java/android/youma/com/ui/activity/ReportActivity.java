/*
 * Builds and sends a report about a resource: the user ticks any of four reason boxes and/or types
 * text, confirms in a dialog, and the combined text is posted through APIServiceImp.setReport. The
 * report type, resource id and member id come from the launching intent. isOK assembles the
 * content field from the boxes and the text, and report only sends when isOK passes and the
 * network is up. A successful reply closes the screen; every other outcome shows a toast that
 * depends on the kind of failure.
 */
package android.youma.com.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;
import android.youma.com.ui.dialog.TwoButDialog;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.AppUtil;
import android.youma.youmalible.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportActivity extends BaseActivity implements View.OnClickListener {
    private EditText report_edittext_view;
    private Button ok_but;
    /**
     * chak_boxs, check_box_ids and report_st_ids are parallel arrays: box i is found by id i and,
     * when checked, contributes label string i, so all three must keep the same length and order.
     */
    private CheckBox[] chak_boxs = new CheckBox[4];
    private int[] check_box_ids = {R.id.report_check_box_1, R.id.report_check_box_2, R.id.report_check_box_3, R.id.report_check_box_4};
    private int[] report_st_ids = {R.string.report_st_3, R.string.report_st_4, R.string.report_st_5, R.string.report_st_6};
    private String conoten_lable = "";
    private String input_content = "";
    private String content = "";
    private String type = AllCode.REPORT_CIRCLE;
    private String resourceId;
    private String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate, so these fields already hold the intent's
        // values when base-class setup runs; a missing extra yields null.
        type = getIntent().getStringExtra("REPORT_TYPE_KEY");
        resourceId = getIntent().getStringExtra("RESOURCEID_KEY");
        memberId = getIntent().getStringExtra("USERID_KEY");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setTitleTextView(getString(R.string.report_st_1));
        report_edittext_view = (EditText) findview(R.id.report_edittext_view);
        ok_but = (Button) findview(R.id.ok_but);
        // Fills chak_boxs by position from check_box_ids; the layout must contain all four ids or
        // the cast array holds null.
        for (int i = 0; i < check_box_ids.length; i++) {
            chak_boxs[i] = (CheckBox) findview(check_box_ids[i]);
        }
        ok_but.setOnClickListener(this);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.report_layout);

    }

    /**
     * Validates and builds content through isOK, then shows a loading state while the request
     * runs; each callback path dismisses it before acting.
     */
    private void report() {
        if (isOK()) {
            if (AppUtil.NetworkAvailable(mActivity)) {
                showLoad("提交中...");
                APIServiceImp.setReport(content, type, resourceId, memberId, null, new Callback<ResponsBase>() {
                    @Override
                    public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                        dismissload();
                        // A report counts as sent only when the HTTP status is successful and the
                        // response body's own success flag is set.
                        if (response.isSuccessful() && response.body().isSuccess()) {
                            shortToast("举报成功");
                            finish();
                        } else {
                            shortToast("举报失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponsBase> call, Throwable t) {
                        dismissload();
                        t.printStackTrace();
                        // Timeouts get their own toast; any other transport error shows the
                        // generic error toast.
                        if (AppUtil.isSocketTimeoutExceptionmessage(t)) {
                            ShowTimeOutToast();
                        } else {
                            ShowEreToast();
                        }
                    }
                });
            } else {
                ShowNoNetWortToast();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                saveEditTextAndCloseIMM();
                finish();
                break;
            case R.id.ok_but:
                // Submission is two-step: report runs only from the dialog's second button, and
                // the dialog is dismissed before validation starts.
                new TwoButDialog(mActivity)
                        .setBut_2_ClickLister(new TwoButDialog.OnTwoButDialogClickListener() {
                            @Override
                            public void onClick(TwoButDialog twoButDialog) {
                                twoButDialog.dismiss();
                                report();
                            }
                        })
                        .setTitleText("确认提交")
                        .setContentText("你确定要举报吗?")
                        .show();
                break;
        }
    }

    /**
     * Example: boxes 1 and 3 checked with text "abc" gives content = label(report_st_3) + "|" +
     * label(report_st_5) + "abc"; labels are joined by "|" and the text is appended with no
     * separator.
     */
    private boolean isOK() {
        boolean isokfalg = true;
        List<String> lebles = new ArrayList<>();
        input_content = report_edittext_view.getText().toString();
        for (int i = 0; i < check_box_ids.length; i++) {
            if (chak_boxs[i].isChecked()) {
                lebles.add(getString(report_st_ids[i]));
            }
        }
        if (lebles.size() > 0) {
            conoten_lable = TextUtils.join("|", lebles);
            content = (conoten_lable + input_content);
        } else {
            // With no box checked the typed text alone becomes the content.
            if (!StringUtils.isEmpty(input_content)) {
                content = input_content;
            } else {
                // On this path content keeps whatever an earlier call set, and false stops report
                // from sending.
                shortToast("抱歉，您至少需要勾选一种类型或者填写反馈内容");
                isokfalg = false;
            }
        }
        return isokfalg;
    }
}
