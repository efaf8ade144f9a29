/*
 * A two-button confirm dialog in three layouts chosen by an int type: a prompt with title and
 * content, the same with an input field, or a message box with a live "(n/150)" length counter.
 * Callers configure it through chainable setters that each store the value in a field and apply it
 * to the view only if the view already exists. onCreate then inflates the layout, reapplies every
 * stored field, and sizes the root to four fifths of the screen width, so setters work both before
 * and after show(). Button taps go to optional per-button listeners, otherwise the dialog just
 * dismisses.
 */
package android.youma.com.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.youmalible.utils.StringUtils;

public class TwoButDialog extends Dialog implements View.OnClickListener {
    private Window window;
    private TextView title_view;
    private TextView two_but_1;
    private TextView two_but_2;
    private String but_1_st = "取消";
    private String but_2_st = "确定";
    private String title = "温馨提示";
    private TextView content_view;
    private View two_but_lin;
    private LinearLayout root_view;
    private OnTwoButDialogClickListener but_1_ClickLister;
    private OnTwoButDialogClickListener but_2_ClickLister;
    /**
     * Kept so gonBut_1/gonBut_2 called before onCreate still take effect when onCreate replays
     * them.
     */
    private boolean show_but_1 = true;
    private boolean show_but_2 = true;
    /**
     * Value returned from onKeyDown for the back key; false by default.
     */
    private boolean is_back = false;
    public static final int PROMPT_TYPE = 1;//提示类型
    public static final int INPUT_TYPE = 2;//输入类型
    /**
     * Defaults to the plain prompt layout; the two-argument constructor or setInputType changes
     * it.
     */
    private int type = PROMPT_TYPE;
    /**
     * Cleared by gonConnectView; onCreate reads it to show or hide the content text.
     */
    private boolean connectIsShow = true;
    /**
     * Holds the content whichever setContentText overload was used, so onCreate can reapply it
     * once content_view exists.
     */
    private SpannableString mySpanString;
    public EditText input_edit_view;
    private View two_but_type_2_view;
    private EditText two_but_message_view;
    public static final int MESSAGE_TYPE = 3;
    private View two_but_type_1_view;
    /**
     * Last length seen by the message counter watcher.
     */
    private int counten = 0;
    private TextView two_but_message_count_view;

    public TwoButDialog(Context context) {
        super(context, R.style.alert_dialog);
        setCancelable(true);
        // Back can cancel, but a touch outside the dialog does not.
        setCanceledOnTouchOutside(false);
    }

    /**
     * ViewType is stored unchecked; a value other than the three constants matches no branch in
     * onCreate and leaves the layout's own visibility.
     */
    public TwoButDialog(Context context, int ViewType) {
        super(context, R.style.alert_dialog);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        type = ViewType;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.two_but_dialog_layout);
        window = getWindow();
        window.setWindowAnimations(R.style.mydialog_Animation);
        two_but_1 = (TextView) findViewById(R.id.two_but_1);
        two_but_2 = (TextView) findViewById(R.id.two_but_2);
        title_view = (TextView) findViewById(R.id.title_view);
        content_view = (TextView) findViewById(R.id.content_view);
        two_but_lin = findViewById(R.id.two_but_lin);
        input_edit_view = (EditText) findViewById(R.id.input_edit_view);
        two_but_message_view = (EditText) findViewById(R.id.two_but_message_view);
        two_but_message_count_view = (TextView) findViewById(R.id.two_but_message_count_view);
        two_but_type_2_view = findViewById(R.id.two_but_type_2_view);
        two_but_type_1_view = findViewById(R.id.two_but_type_1_view);

        // PROMPT and INPUT both use the type_1 block and differ only in the input field; MESSAGE
        // swaps to the type_2 block and sets no visibility on input_edit_view.
        if (type == TwoButDialog.PROMPT_TYPE) {
            input_edit_view.setVisibility(View.GONE);
            two_but_type_2_view.setVisibility(View.GONE);
            two_but_type_1_view.setVisibility(View.VISIBLE);
        } else if (type == TwoButDialog.INPUT_TYPE) {
            input_edit_view.setVisibility(View.VISIBLE);
            two_but_type_2_view.setVisibility(View.GONE);
            two_but_type_1_view.setVisibility(View.VISIBLE);
        } else if (type == TwoButDialog.MESSAGE_TYPE) {
            two_but_type_2_view.setVisibility(View.VISIBLE);
            two_but_type_1_view.setVisibility(View.GONE);
            two_but_message_view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Refreshed on every edit, so typing 12 characters shows "(12/150)"; 150 is
                    // only displayed here, nothing in this class caps the length.
                    counten = s.length();
                    two_but_message_count_view.setText("(" + counten + "/150)");
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        }
        //获取界面宽度
        DisplayMetrics metric = new DisplayMetrics();
        getWindow().getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;
        root_view = (LinearLayout) findViewById(R.id.root_view);
        // Integer division gives four fifths of the width: 1080 px gives 1080 - 216 = 864 px, and
        // 1079 gives 1079 - 215 = 864.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width - (width / 5) * 1, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        root_view.setLayoutParams(layoutParams);
        root_view.setGravity(Gravity.CENTER);
        two_but_1.setOnClickListener(this);
        two_but_2.setOnClickListener(this);
        // Replays values set before onCreate, since the setters skipped the views while they were
        // still null.
        setTitleText(title);
        setTwo_but_1Text(but_1_st);
        setTwo_but_2Text(but_2_st);
        setContentText(mySpanString);
        // Both gon methods also hide the shared divider two_but_lin, so hiding either button
        // removes it.
        if (!show_but_2) {
            gonBut_2();
        }
        if (!show_but_1) {
            gonBut_1();
        }
        if (connectIsShow) {
            content_view.setVisibility(View.VISIBLE);
        } else {
            content_view.setVisibility(View.GONE);
        }
    }

    /**
     * An empty title hides the title view instead of showing blank text; the default title is
     * shown unless replaced.
     */
    public TwoButDialog setTitleText(String title) {
        this.title = title;
        if (title_view != null) {
            if (!StringUtils.isEmpty(this.title)) {
                title_view.setText(title);
                title_view.setVisibility(View.VISIBLE);
            } else {
                title_view.setVisibility(View.GONE);
            }
        }
        return this;
    }

    public TwoButDialog setTwo_but_1Text(String but_1_text) {
        this.but_1_st = but_1_text;
        if (two_but_1 != null) {
            two_but_1.setText(but_1_st);
        }
        return this;
    }

    /**
     * After onCreate this only reveals the input field; it does not switch the type_1/type_2
     * blocks that onCreate chose.
     */
    public TwoButDialog setInputType() {
        type = INPUT_TYPE;
        if (input_edit_view != null) {
            input_edit_view.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TwoButDialog setCancelAble() {
        return this;
    }

    public TwoButDialog gonConnectView() {
        connectIsShow = false;
        if (content_view != null) {
            content_view.setVisibility(View.GONE);
        }
        return this;
    }

    public TwoButDialog setTwo_but_2Text(String but_2_text) {
        this.but_2_st = but_2_text;
        if (two_but_2 != null) {
            two_but_2.setText(but_2_st);
        }
        return this;
    }

    /**
     * With a listener set, the listener decides whether to dismiss; without one the tap just
     * dismisses.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.two_but_1:
                if (but_1_ClickLister != null) {
                    but_1_ClickLister.onClick(this);
                } else {
                    dismiss();
                }
                break;
            case R.id.two_but_2:
                if (but_2_ClickLister != null) {
                    but_2_ClickLister.onClick(this);
                } else {
                    dismiss();
                }
                break;
        }
    }

    public TwoButDialog setContentText(String contentText) {
        // Converted so that onCreate's setContentText(mySpanString) call can restore plain text as
        // well.
        mySpanString = SpannableString.valueOf(contentText);
        if (content_view != null) {
            content_view.setText(contentText);
        }
        return this;
    }

    public TwoButDialog setContentText(SpannableString spanString) {
        this.mySpanString = spanString;
        if (content_view != null) {
            content_view.setText(spanString);
        }
        return this;
    }

    public OnTwoButDialogClickListener getBut_1_ClickLister() {
        return but_1_ClickLister;
    }

    public TwoButDialog setBut_1_ClickLister(OnTwoButDialogClickListener but_1_ClickLister) {
        this.but_1_ClickLister = but_1_ClickLister;
        return this;
    }

    public OnTwoButDialogClickListener getBut_2_ClickLister() {
        return but_2_ClickLister;
    }

    public TwoButDialog setBut_2_ClickLister(OnTwoButDialogClickListener but_2_ClickLister) {
        this.but_2_ClickLister = but_2_ClickLister;
        return this;
    }

    /**
     * Callback for a button tap; it receives the dialog so the handler can read getMessage or
     * input_edit_view and dismiss it.
     */
    public interface OnTwoButDialogClickListener {
        void onClick(TwoButDialog dialog);
    }

    public TwoButDialog gonBut_1() {
        show_but_1 = false;
        if ((two_but_lin != null) && (two_but_1 != null)) {
            two_but_lin.setVisibility(View.GONE);
            two_but_1.setVisibility(View.GONE);
        }
        return this;
    }

    public TwoButDialog gonBut_2() {
        show_but_2 = false;
        if ((two_but_lin != null) && (two_but_2 != null)) {
            two_but_lin.setVisibility(View.GONE);
            two_but_2.setVisibility(View.GONE);
        }
        return this;
    }

    public TwoButDialog isOnBack(boolean is_back) {
        this.is_back = is_back;
        return this;
    }

    /**
     * For the back key, true consumes the press and false returns without running Dialog's own key
     * handling; other keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return is_back;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Reads the message-type text box, which is only found once onCreate has run.
     */
    public String getMessage() {
        return two_but_message_view.getText().toString();
    }
}
