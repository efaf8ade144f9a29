/*
 * Submits a complaint about an abnormal exercise record. The record id arrives in the ID extra;
 * the OK button checks the trimmed text and sends it together with that id, and a successful reply
 * closes the screen with RESULT_OK for the caller.
 */
package android.youma.com.ui.activity.track;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.http.APIServiceImp;
import android.youma.com.http.ResponsBase;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MocenmentReportActivity extends BaseActivity implements View.OnClickListener {
    private EditText etReport;
    private Button btnOk;
    private String sportsLoggerId;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_movenment_reports);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so the id is already set when base setup runs; if the extra
        // is missing, the id is null.
        sportsLoggerId = getIntent().getStringExtra("ID");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        setTitleTextView("异常数据申诉");
        setLeftButOnClickLister(this);
        etReport = (EditText) findview(R.id.et_report);
        btnOk = (Button) findview(R.id.btn_ok);
        btnOk.setSelected(true);
        btnOk.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.btn_ok:
                // The trimmed text must be non-empty and at most 300 characters: 300 is accepted,
                // 301 is rejected, and spaces alone count as empty.
                if (TextUtils.isEmpty(etReport.getText().toString().trim())) {
                    shortToast("请填写申诉内容");
                } else if (etReport.getText().toString().trim().length() > 300) {
                    shortToast("申诉内容不超过300字");
                } else {
                    movenDataReports();
                }
                break;
        }
    }

    private void movenDataReports() {
        // The text is trimmed again, so what is sent matches what was validated.
        APIServiceImp.movenDataReports(sportsLoggerId, etReport.getText().toString().trim(), new Callback<ResponsBase>() {
            @Override
            public void onResponse(Call<ResponsBase> call, Response<ResponsBase> response) {
                // Only a 2xx reply is handled; within it, a body that does not report real success
                // shows the server's message, and the screen stays open.
                if (response.isSuccessful()) {
                    if (response.body().isRealSuccess()) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else {
                        shortToast(response.body().getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponsBase> call, Throwable t) {
                // A network failure is only printed, and the screen stays open with the text still
                // in the field.
                t.printStackTrace();
            }
        });
    }
}
