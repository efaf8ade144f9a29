/*
 * Drop-down week chooser shown under an anchor view; it draws its own translucent backdrop rather
 * than dimming the activity window. The week list is given at construction and rendered by
 * WeekAdapter. Clicking a row marks it as current in the adapter, tells the listener the new index
 * and closes the popup. Every dismissal, including a tap on the backdrop, reaches onDismiss and is
 * passed on to the listener.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.youma.com.R;
import android.youma.com.adapter.WeekAdapter;
import android.youma.com.ben.WeekBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.widget.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SelectWeekPopupWindow extends MyPopupWindow implements IOnItemClick<Integer>, PopupWindow.OnDismissListener, View.OnClickListener {
    private Activity mActivity;
    private View rootView;
    private RecyclerView recyclerView;
    public WeekAdapter adapter;
    private View anchorView;
    public onChangeWeekListener listener;
    private List<WeekBean.WeekListBean> weekList = new ArrayList<>();


    public SelectWeekPopupWindow(Activity activity, List<WeekBean.WeekListBean> list, View mView, onChangeWeekListener listener) {
        mActivity = activity;
        // The caller's list is used directly and replaces the empty list the field started with.
        weekList = list;
        anchorView = mView;
        this.listener = listener;
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.pop_week, null, false);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        adapter = new WeekAdapter(mActivity, weekList, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        rootView.setOnClickListener(this);

        // Semi-transparent black fill drawn behind the content, standing in for window dimming.
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(rootView);
        setOutsideTouchable(false);
        setTouchable(true);
        setOnDismissListener(this);
    }


    /**
     * When isSetCurIndex is false, the adapter keeps whatever index it last had, such as one set
     * by an earlier item click.
     */
    public void show(boolean isSetCurIndex, int mCurWeekIndex) {
        if (isSetCurIndex) {
            adapter.setmCurWeekIndex(mCurWeekIndex);
        }
        showAsDropDown(anchorView, 0, 0);
    }

    @Override
    public void onItemClick(int position, int view_id, Integer item) {
        // The item value is stored and reported as the week index, so the number each row carries
        // comes from the adapter, not from the click position.
        adapter.setmCurWeekIndex(item);
        listener.onChangeWeek(item);
        dismiss();
    }

    @Override
    public void onDismiss() {
        // Also runs after an item click, so the listener sees onChangeWeek followed by onDismiss.
        listener.onDismiss();
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    public interface onChangeWeekListener {

        void onChangeWeek(int mCurWeekIndex);

        void onDismiss();
    }
}
