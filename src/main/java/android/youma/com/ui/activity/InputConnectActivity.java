/*
 * Provides a general text-entry screen started for a result. The caller passes a title, a maximum
 * and minimum length, an input type and initial text as extras. initView reads these values, sets
 * up the EditText with a length filter, and keeps a remaining-characters label current through a
 * TextWatcher. On confirm, onClick removes all spaces from the entry and validates it. The title
 * decides which rule applies: an 11-digit phone check for one title, and a minimum length check
 * for all others. A valid entry is returned under INPUT_DATA with RESULT_OK. The cancel button
 * finishes without calling setResult.
 */
package android.youma.com.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.youmalible.utils.StringUtils;

public class InputConnectActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the prefilled text until confirm, after which it holds the space-stripped entry that
     * is validated and returned.
     */
    private String content = "";
    private int counten = 0;
    private int max_count = 20;
    private int min_count = 1;
    private String title = "请输入内容";
    private int input_type = InputType.TYPE_CLASS_TEXT;

    private TextView input_connect_count_view;
    private EditText input_connect_text_view;

    @Override
    protected void setContentView() {
        this.setContentView(R.layout.input_connect_layout);
    }

    @Override
    protected void initView() {
        // A missing or empty extra falls back to the default title; the title is also compared in
        // onClick to choose the validation rule.
        title = getIntent().getStringExtra("INPUT_TITLE");
        if (StringUtils.isEmpty(title))
            title = "请输入内容";
        setTitleTextView(title);
        setLeftButOnClickLister(this);
        setRightButOnClickLister(this);
        gonLeftimgView();
        gonRightimgView();
        setleftTextView(getString(R.string.input_layout_st_2));
        setRightTextView(getString(R.string.input_layout_st_3));
        max_count = getIntent().getIntExtra("INPUT_MAX_COUNT", 20);
        min_count = getIntent().getIntExtra("INPUT_MIN_COUNT", 1);
        // The type is read from the INPUT_MIN_TYPE key, and its default is multi-line text rather
        // than the field initializer's plain text.
        input_type = getIntent().getIntExtra("INPUT_MIN_TYPE", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        content = getIntent().getStringExtra("INPUT_INDATA");

        // A null or empty extra becomes "" so that setSelection(content.length()) below cannot
        // fail on null.
        if (StringUtils.isEmpty(content)) {
            content = "";
        } else {
            counten = content.length();
        }

        input_connect_count_view = (TextView) findview(R.id.input_connect_count_view);
        input_connect_text_view = (EditText) findview(R.id.input_connect_text_view);

        input_connect_text_view.setFilters(new InputFilter[]{new InputFilter.LengthFilter(max_count)});//限制输入字符个数
        input_connect_text_view.setInputType(input_type);
        // Together with the next line, this lets long entries wrap onto new lines instead of
        // scrolling sideways.
        input_connect_text_view.setSingleLine(false);
        input_connect_text_view.setHorizontallyScrolling(false);
        input_connect_text_view.setText(content);
        input_connect_text_view.setSelection(content.length());
        input_connect_text_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                counten = s.length();
                String st = getResources().getString(R.string.input_layout_st_1);
                // Remaining count is max_count minus the current length; for example, a maximum of
                // 20 with 7 characters typed shows 13.
                input_connect_count_view.setText(String.format(st, (max_count - counten)));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Sets the counter once from the prefilled length, because the watcher only runs on later
        // edits.
        String st = getResources().getString(R.string.input_layout_st_1);
        input_connect_count_view.setText(String.format(st, (max_count - counten)));
    }

    /**
     * Phone validation: an empty value shows register_st_2, while a length other than 11 or a
     * failed isPhone check shows register_tost_1; only input passing every check returns true.
     */
    private boolean isOk() {
        boolean check_if = false;
        if (StringUtils.isEmpty(content)) {
            shortToast(getString(R.string.register_st_2));
        } else if (content.length()!=11) {
            shortToast(getString(R.string.register_tost_1));
        } else if (!StringUtils.isPhone(content)) {
            shortToast(getString(R.string.register_tost_1));
        } else {
            check_if = true;
        }
        return check_if;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
            case R.id.right_but_view:
                // Every space is removed, including spaces inside the text, so "a b c" becomes
                // "abc" before any length check.
                content = input_connect_text_view.getText().toString().trim().replace(" ", "");

                // This break leaves the switch, so for this title the phone check replaces the
                // minimum length check.
                if (title.equals(getString(R.string.perfect_data_st_13))){
                    if (isOk())
                        input_sussic();
                    break;
                }

                // Length is measured after spaces are removed; for example, with a minimum of 2,
                // "a b" becomes "ab" and passes.
                if (content.length() >= min_count) {
                    input_sussic();
                } else {
                    // The default title gives a generic message; any other title is put in front
                    // of the message so the user sees which field is too short.
                    if ("请输入内容".equals(title)) {
                        String st = "内容长度不得少于%d";
                        shortToast(String.format(st, min_count));
                    } else {
                        String st = title + "长度不得少于%d";
                        shortToast(String.format(st, min_count));
                    }
                }

                break;
        }
    }

    /**
     * Returns content under INPUT_DATA with RESULT_OK and closes the screen; it is only reached
     * after validation succeeds.
     */
    private void input_sussic() {
        Intent intent = new Intent();
        intent.putExtra("INPUT_DATA", content);
        setResult(RESULT_OK, intent);
        finish();
    }
}
