/*
 * Offers a full-screen drop-down of a course's classes under an anchor view. The adapter keeps
 * track of which class id is current. Choosing a class updates that highlight, tells the listener,
 * and closes the popup. Every dismissal, including a tap on the translucent background, is passed
 * on to the listener's onDismiss.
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
import android.youma.com.adapter.ClassAdapter;
import android.youma.com.ben.CourseDetailTeacherBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.widget.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SelectClassPopupWindow extends MyPopupWindow implements IOnItemClick<CourseDetailTeacherBean.ClassListBean>, PopupWindow.OnDismissListener, View.OnClickListener {
    private Activity mActivity;
    private View rootView;
    private RecyclerView recyclerView;
    private View anchorView;
    private ClassAdapter adapter;
    private List<CourseDetailTeacherBean.ClassListBean> classList = new ArrayList<>();
    public onChangeClassListener listener;
    /**
     * Handed to the adapter as its starting current class; later changes are made on the adapter
     * directly.
     */
    private String curClass = "";

    public SelectClassPopupWindow(Activity activity, List<CourseDetailTeacherBean.ClassListBean> data, View anchor, onChangeClassListener listener) {
        mActivity = activity;
        classList = data;
        anchorView = anchor;
        this.listener = listener;
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.pop_class, null, false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerview);
        adapter = new ClassAdapter(mActivity, classList, curClass, this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(adapter);
        rootView.setOnClickListener(this);

        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(rootView);
        setOutsideTouchable(false);
        setTouchable(true);
        setOnDismissListener(this);
    }

    /**
     * When isFirst is true, the first class is marked as current, so classList must have at least
     * one entry in that case.
     */
    public void show(boolean isFirst) {
        if (isFirst) {
            adapter.setCurrentClassId(classList.get(0).getClassId());
        }
        showAsDropDown(anchorView, 0, 0);
    }

    @Override
    public void onItemClick(int position, int type, CourseDetailTeacherBean.ClassListBean data) {
        adapter.setCurrentClassId(data.getClassId());
        listener.onChangeClass(data);
        dismiss();
    }

    @Override
    public void onDismiss() {
        listener.onDismiss();
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    public interface onChangeClassListener {
        void onChangeClass(CourseDetailTeacherBean.ClassListBean classBean);

        void onDismiss();
    }
}
