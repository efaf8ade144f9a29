/*
 * Popup offering reply, report and, for the user's own comment, delete actions on a comment.
 * Callers set the mine and up flags and then call showPopWin with an anchor view. A tap on an
 * action passes REPLAY, REPORT or DELETE to the listener and closes the popup, and a tap on the
 * backdrop only closes it.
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
import android.youma.youmalible.utils.DisplayUtil;

public class CommentMorePopuWindow extends MyPopupWindow implements View.OnClickListener {

    private Activity mActivity;
    private LinearLayout llReplay,llReport,llDelate,llRoot;
    private View contentView;

    /**
     * Codes passed to the listener to say which action was picked.
     */
    public final static int REPLAY =1;
    public final static int REPORT =2;
    public final static int DELETE =3;

    private MyOnItemLister myOnItemLister;
    /**
     * Read only in showPopWin, so set them before each show.
     */
    private boolean isMine,isUp;

    public CommentMorePopuWindow(Activity mActivity, MyOnItemLister myOnItemLister) {
        super();
        this.mActivity = mActivity;
        this.myOnItemLister =myOnItemLister;
        contentView=  LayoutInflater.from(mActivity).inflate(R.layout.pop_comment_more,null);
        setContentView(contentView);

        this.llReplay =(LinearLayout) contentView.findViewById(R.id.ll_replay);
        this.llReport =(LinearLayout) contentView.findViewById(R.id.ll_report);
        this.llDelate =(LinearLayout) contentView.findViewById(R.id.ll_delete);
        this.llRoot =(LinearLayout) contentView.findViewById(R.id.ll_root);

        // The content view fills the screen, so a tap outside the rows lands here and dismisses
        // the popup.
        contentView.setOnClickListener(this);
        llReplay.setOnClickListener(this);
        llReport.setOnClickListener(this);
        llDelate.setOnClickListener(this);

        setTouchable(true);
        setFocusable(true);
        setAnimationStyle(R.style.FadeInPopWin);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
    }

    @Override
    public void onClick(View view) {

        if(view ==contentView){

            dismiss();
        }else if(view ==llReplay){
            if(myOnItemLister!=null){
                // The listener is optional; without one the row only closes the popup.
                myOnItemLister.myOnItemLister(REPLAY);
            }
            dismiss();
        }else if(view ==llReport){
            if(myOnItemLister!=null){
                myOnItemLister.myOnItemLister(REPORT);
            }
            dismiss();
        }else if(view ==llDelate){
            if(myOnItemLister!=null){
                myOnItemLister.myOnItemLister(DELETE);
            }
            dismiss();
        }
    }

    public void showPopWin(View view){

        // The delete row appears only for the user's own comment.
        if(isMine){
            llDelate.setVisibility(View.VISIBLE);
        }else{
            llDelate.setVisibility(View.GONE);
        }

        // Up places the popup above the anchor through a negative y offset, which is larger, 190dp
        // against 132dp, when the delete row is shown and adds height.
        if(isUp){
            if(isMine){
                this.showAsDropDown(view,0, DisplayUtil.dip2px(mActivity,-190f));
            }else{
                this.showAsDropDown(view,0, DisplayUtil.dip2px(mActivity,-132f));
            }
        }else{
            this.showAsDropDown(view);
        }

    }

    public boolean isMine() {
        return isMine;
    }

    public void setMine(boolean mine) {
        isMine = mine;
    }


    public boolean isUp() {
        return isUp;
    }

    public void setUp(boolean up) {
        isUp = up;
    }


}
