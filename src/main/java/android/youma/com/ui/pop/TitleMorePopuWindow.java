/*
 * Drops a full-size menu below an anchor view with record and download entries, and reports the
 * picked entry's code to a MyOnItemLister. The constructor inflates the layout and sends both
 * entries and the content view itself to onClick, and showPopWin then displays it. Every handled
 * click dismisses the menu.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.youma.com.R;
import android.youma.com.widget.MyPopupWindow;
import android.youma.youmalible.lister.MyOnItemLister;

public class TitleMorePopuWindow extends MyPopupWindow implements View.OnClickListener {

    /**
     * Codes passed to the listener: RECORD for the record entry and DOWNLOAD for the download
     * entry.
     */
    public static final int RECORD=2;
    public static final int DOWNLOAD=3;


    private View contentView;
    private Activity mActivity;
    private MyOnItemLister myOnItemLister;
    private LinearLayout llRecord;
    private LinearLayout llDwonload;

    public TitleMorePopuWindow(Activity context, MyOnItemLister myOnItemLister) {
        this.mActivity = context;
        this.myOnItemLister=myOnItemLister;
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.pop_title_more, null);

        setContentView(contentView);

        llRecord=contentView.findViewById(R.id.ll_record);
        llDwonload=contentView.findViewById(R.id.ll_download);
        // Listening on the whole content view means a tap outside the two entries closes the menu.
        contentView.setOnClickListener(this);
        llRecord.setOnClickListener(this);
        llDwonload.setOnClickListener(this);
        setTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.FadeInPopWin);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        if (v == contentView) {
            dismiss();
        }else if (v == llRecord) {
            // With no listener set, picking an entry only closes the menu.
            if (myOnItemLister!=null)myOnItemLister.myOnItemLister(RECORD);
            dismiss();
        }else if (v == llDwonload) {
            if (myOnItemLister!=null)myOnItemLister.myOnItemLister(DOWNLOAD);
            dismiss();
        }
    }


    /**
     * 显示popWindow
     *
     * @param view 锚点视图
     */
    public void showPopWin(View view) {

        // Shown under the anchor with no offset, using the FadeInPopWin animation set in the
        // constructor.
        showAsDropDown(view);
    }
}
