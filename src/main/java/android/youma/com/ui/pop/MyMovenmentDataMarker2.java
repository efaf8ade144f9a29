package android.youma.com.ui.pop;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.youma.com.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

/**
 * Marker of the exercise data line charts (MyFreedomDataInsideFragment2,
 * MyExtraDataInsideFragment2): shows the tapped point's value above it, on the sport's line colour.
 * Steps are plotted as a count, every other sport as distance.
 */
public class MyMovenmentDataMarker2 extends MarkerView {
    private int type; //0: 计步  1: 健走  2: 跑步  3: 骑行  4: 晨跑  5: 阳光长跑
    private TextView tvContent;

    public MyMovenmentDataMarker2(Context context, int type, int layoutResource) {
        super(context, layoutResource);
        this.type = type;
        tvContent = (TextView) findViewById(R.id.tv_content);

        // Same colours as the lines the fragments draw for each type.
        int color;
        switch (type) {
            case 0:
                color = getResources().getColor(R.color.move_lines_color1);
                break;
            case 1:
                color = getResources().getColor(R.color.move_lines_color4);
                break;
            case 3:
                color = getResources().getColor(R.color.move_lines_color3);
                break;
            default:
                color = getResources().getColor(R.color.move_lines_color2);
                break;
        }
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        tvContent.setBackground(background);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (type == 0) {
            tvContent.setText((int) e.getY() + "步");
        } else {
            tvContent.setText(new DecimalFormat("#0.00").format(e.getY()) + "公里");
        }
        super.refreshContent(e, highlight);
    }
}
