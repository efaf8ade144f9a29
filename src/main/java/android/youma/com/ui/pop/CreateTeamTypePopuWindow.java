/*
 * Full-screen popup showing team type labels in a three-column grid. The adapter reports the
 * tapped cell's position through myOnItemLister, which passes that position, type 1 and the
 * matching label to the caller's IOnItemClick and then closes. The close icon or the backdrop
 * closes it without a choice, and showPopWin centres it over the activity's window.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.youma.com.R;
import android.youma.com.adapter.PopCreateTeamTypeAdapter;
import android.youma.com.ben.TwoPersonalityTagBen;
import android.youma.com.listeners.IOnItemClick;
import android.youma.youmalible.lister.MyOnItemLister;

import java.util.ArrayList;
import java.util.List;

public class CreateTeamTypePopuWindow extends PopupWindow implements View.OnClickListener,MyOnItemLister{

    private Activity mActivity;
    private RecyclerView rvType;
    private ImageView ivClose;
    private LinearLayout flType;
    private View contentView;

    private PopCreateTeamTypeAdapter mPopCreateTeamTypeAdapter;
    private List<TwoPersonalityTagBen> sysLabels =new ArrayList<>();

    private IOnItemClick mIOnItemClick;

    /**
     * The same list goes to the adapter and to sysLabels, so an adapter position indexes the label
     * the user saw.
     */
    public CreateTeamTypePopuWindow(Activity mActivity, List<TwoPersonalityTagBen> mylabels, IOnItemClick iOnItemClick) {
        super();
        this.mActivity = mActivity;
        this.sysLabels =mylabels;
        this.mIOnItemClick = iOnItemClick;
        contentView=  LayoutInflater.from(mActivity).inflate(R.layout.pop_create_team_type,null);
        setContentView(contentView);
        this.rvType =(RecyclerView) contentView.findViewById(R.id.rv_type);
        this.ivClose =(ImageView) contentView.findViewById(R.id.iv_close);
        this.flType =(LinearLayout) contentView.findViewById(R.id.fl_type);

        mPopCreateTeamTypeAdapter = new PopCreateTeamTypeAdapter(mActivity,mylabels);
        // Three columns, so position 4, for example, is the second row, second column.
        GridLayoutManager layoutManager =new GridLayoutManager(mActivity,3);
        rvType.setLayoutManager(layoutManager);
        rvType.setAdapter(mPopCreateTeamTypeAdapter);

        contentView.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        mPopCreateTeamTypeAdapter.setMyOnItemLister(this);

        setTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.FadeInPopWin);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.FILL_PARENT);
    }

    @Override
    public void onClick(View view) {
        // The content view covers the screen, so a tap beside the grid reaches it and dismisses
        // the popup.
        if(view ==contentView ||view ==ivClose){
            dismiss();
        }
    }

    @Override
    public void myOnItemLister(int position) {
        if(mIOnItemClick!=null){
            // The type is always 1 here, and the popup closes even without a listener.
            mIOnItemClick.onItemClick(position,1,sysLabels.get(position));
        }
        dismiss();
    }

    public void showPopWin(Activity activity){
        // A null activity shows nothing.
        if(activity!=null){
            this.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        }
    }
}
