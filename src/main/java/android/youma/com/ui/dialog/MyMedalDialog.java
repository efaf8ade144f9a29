/*
 * A dialog that shows one medal from the MedalBen given at construction: its image, how much is
 * still needed (amount plus unit), its description and how many people hold it, with a close
 * button that dismisses it.
 */
package android.youma.com.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.ben.MedalBen;

import com.facebook.drawee.view.SimpleDraweeView;

public class MyMedalDialog extends Dialog{
    private Window window;
    private SimpleDraweeView medal_dialog_imgview;
    private View medal_dialog_close_but;
    private TextView medal_dialog_lable_1;
    private TextView medal_dialog_lable_2;
    private TextView medal_dialog_lable_3;
    private TextView medal_dialog_lable_texview;

    private MedalBen medalBen;


    /**
     * The medal is only stored here; nothing is read from it until onCreate runs, which happens
     * when the dialog is first shown.
     */
    public MyMedalDialog(@NonNull Context context, MedalBen medalBen) {
        super(context, R.style.alert_dialog);
        this.medalBen = medalBen;
        // Back key and taps outside the dialog both dismiss it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.medal_dialog_layout);
        window = getWindow();
        window.setWindowAnimations(R.style.mydialog_Animation);
        medal_dialog_imgview = (SimpleDraweeView) findViewById(R.id.medal_dialog_imgview);
        medal_dialog_close_but = findViewById(R.id.medal_dialog_close_but);
        medal_dialog_lable_1 = (TextView) findViewById(R.id.medal_dialog_lable_1);
        medal_dialog_lable_2 = (TextView) findViewById(R.id.medal_dialog_lable_2);
        medal_dialog_lable_3 = (TextView) findViewById(R.id.medal_dialog_lable_3);
        medal_dialog_lable_texview = (TextView) findViewById(R.id.medal_dialog_lable_texview);
        medal_dialog_close_but.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
            medal_dialog_imgview.setImageURI(medalBen.getMedalImg());

        // Only a status of exactly "1" picks the "next medal" wording; any other value picks the
        // "earn the medal" wording, and both append getSubtraction() then getUnit(), so 3 and a
        // unit string give "...3<unit>".
        if(medalBen.getStatus().equals("1")){
            medal_dialog_lable_1.setText("下一勋章还差"+medalBen.getSubtraction()+medalBen.getUnit());
        }else {
            medal_dialog_lable_1.setText("获得勋章还差"+medalBen.getSubtraction()+medalBen.getUnit());
        }
        medal_dialog_lable_2.setText(medalBen.getDescribe());
        medal_dialog_lable_3.setText("已有"+medalBen.getAmount()+"人获得");


    }


}
