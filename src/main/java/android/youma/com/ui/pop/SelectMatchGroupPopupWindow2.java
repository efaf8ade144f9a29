/*
 * Shows a full-screen popup at the bottom of the anchor that lists match groups in a vertical
 * RecyclerView and reports either the chosen group or a cancellation to the listener. show()
 * clears mList, the list handed to the adapter at construction, refills it in place and notifies
 * the adapter. It then saves the host window's alpha and dims the window to 0.3. onDismiss puts
 * that saved alpha back, so the window is restored whether the popup closes through an item click,
 * the cancel text or a tap on the background.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.youma.com.R;
import android.youma.com.adapter.MatchGroupAdapter2;
import android.youma.com.ben.MatchGoupListBean;
import android.youma.com.listeners.IOnItemClick;

import java.util.ArrayList;
import java.util.List;

public class SelectMatchGroupPopupWindow2 extends PopupWindow implements IOnItemClick<MatchGoupListBean>, PopupWindow.OnDismissListener, View.OnClickListener {
    private Activity mActivity;
    private View rootView;
    private RecyclerView recyclerView;
    private TextView tvCancel;
    private MatchGroupAdapter2 adapter;
    private View anchorView;
    private onSelectMatchGroupListener listener;
    /**
     * Passed to the adapter once in the constructor; show() refills it in place and never
     * reassigns the field.
     */
    private List<MatchGoupListBean> mList = new ArrayList<>();
    /**
     * Host window alpha read in show() just before dimming, written back in onDismiss.
     */
    private float preAlpha;

    public SelectMatchGroupPopupWindow2(Activity activity, View mView, onSelectMatchGroupListener listener) {
        mActivity = activity;
        anchorView = mView;
        this.listener = listener;
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.pop_select_match_group, null, false);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
        recyclerView = rootView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        adapter = new MatchGroupAdapter2(mActivity, mList, this);
        recyclerView.setAdapter(adapter);

        // The root and the cancel text share onClick, so a tap on the background counts as a
        // cancel, the same as the cancel text.
        rootView.setOnClickListener(this);
        tvCancel.setOnClickListener(this);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(rootView);
        setOutsideTouchable(false);
        setTouchable(true);
        setOnDismissListener(this);
        setAnimationStyle(R.style.pop_bottom_anim);
    }


    /**
     * Copies the given items into mList, replacing any earlier contents; a null list throws at
     * addAll.
     */
    public void show(List<MatchGoupListBean> list) {
        mList.clear();
        mList.addAll(list);
        adapter.notifyDataSetChanged();
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        preAlpha = lp.alpha;
        lp.alpha = 0.3f;
        mActivity.getWindow().setAttributes(lp);
        showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void onItemClick(int position, int view_id, MatchGoupListBean matchGoupListBean) {
        // The listener hears about the pick before dismiss(), and dismiss() then triggers
        // onDismiss, which restores the alpha.
        listener.onSelectMachGroup(matchGoupListBean);
        dismiss();
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = preAlpha;
        mActivity.getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // Any click reaching this method comes from the root or the cancel text, so the listener
        // is always told it was a cancel.
        listener.onCancel();
        dismiss();
    }

    public interface onSelectMatchGroupListener {
        void onCancel();

        void onSelectMachGroup(MatchGoupListBean item);

    }
}
