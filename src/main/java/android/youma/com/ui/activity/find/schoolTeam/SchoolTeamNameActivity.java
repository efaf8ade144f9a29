/*
 * Lets the user enter one text value and returns it to the calling screen through setResult. The
 * intent extra "type" picks the wording: 1 or absent means a name, 2 a student number, 3 a staff
 * number. The type sets the title and hint in onCreate and picks the warning shown when saving an
 * empty field. A blank or whitespace-only entry is refused. Otherwise the trimmed text goes back
 * under the key "name" with RESULT_OK. The clear icon empties the field, and the back button
 * finishes without setting a result.
 */
package android.youma.com.ui.activity.find.schoolTeam;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;

/**
 * 编辑姓名/学号/工号
 */
public class SchoolTeamNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText etName;
    private ImageView ivClear;
    private int type;
    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_school_edit_name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so the switch below has it. Any value other than 1, 2 or 3
        // sets no title or hint, and on save it gets the staff-number warning.
        type=getIntent().getIntExtra("type",1);
        super.onCreate(savedInstanceState);
        switch (type){
            case 1:
                setTitleTextView("姓名");
                break;
            case 2:
                setTitleTextView("学号");
                // etName is assigned only in initView, so these setHint calls rely on initView
                // having run inside super.onCreate.
                etName.setHint("请输入学号");
                break;
            case 3:
                setTitleTextView("工号");
                etName.setHint("请输入工号");
                break;
        }

        // The keyboard is opened after a 200 ms delay on the field's own queue rather than at
        // once, giving the view time to be laid out first.
        etName.postDelayed(new Runnable() {
            @Override
            public void run() {
                openEditTextIMM();
            }
        },200);
    }

    @Override
    protected void initView() {
        setLeftButOnClickLister(this);
        setRightTextView("保存");
        setRightButOnClickLister(this);
        gonRightimgView();
        right_text_view.setTextColor(getResources().getColor(R.color.main_theme_green));
        etName = (EditText) findview(R.id.et_name);
        ivClear = (ImageView) findview(R.id.iv_clear);
        ivClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view:
                // Trimming first means input such as "   " counts as empty and is not saved.
                if (TextUtils.isEmpty(etName.getText().toString().trim())){
                    if (type==1) {
                        shortToast("请输入姓名后保存");
                    }else if (type==2){
                        shortToast("请输入学号后保存");
                    }else{
                        shortToast("请输入工号后保存");
                    }
                }else{
                    Intent intent=new Intent();
                    // The trimmed text is what the caller receives under "name", so leading and
                    // trailing spaces are never returned.
                    intent.putExtra("name",etName.getText().toString().trim());
                    setResult(RESULT_OK,intent);
                    finish();
                }
                break;
            case R.id.iv_clear:
                etName.setText("");
                break;
        }
    }
}
