package android.youma.com.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;
import android.youma.com.R;

/**
 * 加载对话框：转圈和一行提示文字。点外面不消失，用 showDialog() 显示，dismiss() 关闭。
 */
public class LodindDialog extends Dialog {
    private String load_text;
    private TextView lodind_text_view;

    public LodindDialog(Context context, String load_text) {
        super(context, R.style.alert_dialog);
        this.load_text = load_text;
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lodind_dialog_layout);
        lodind_text_view = (TextView) findViewById(R.id.lodind_text_view);
        lodind_text_view.setText(load_text);
    }

    public void showDialog() {
        show();
    }
}
