/*
 * Shows a full-screen drop-down list of school districts under an anchor view and reports the
 * chosen one. Each show call rebuilds the list with an "all districts" row first, followed by the
 * given districts, then refreshes the adapter and opens the popup. Picking a row tells the
 * listener, marks that row's id as current in the adapter, and closes the popup. Every dismissal,
 * whether from a pick or a tap on the translucent background, reaches the listener's dismiss
 * callback.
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
import android.youma.com.adapter.SchoolDistrictAdapter;
import android.youma.com.ben.SchoolDistrictBean;
import android.youma.com.listeners.IOnItemClick;
import android.youma.com.widget.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class SchoolDistrictPopupWindow extends MyPopupWindow implements IOnItemClick<SchoolDistrictBean>, View.OnClickListener, PopupWindow.OnDismissListener {
    private Activity mActivity;
    private View rootView;
    private View anchorView;
    public SchoolDistrictAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * This list object is handed to the adapter at construction, and show changes it in place
     * rather than replacing it.
     */
    private List<SchoolDistrictBean> schoolDistrictBeans = new ArrayList<>();
    public onSelectSchoolDistrictListener listener;
    /**
     * Passed to the adapter as its initial selection; it is not updated later, because selection
     * changes go through setmCurrentSchoolDistrictId.
     */
    public String currentDistrict = "";

    public SchoolDistrictPopupWindow(Activity activity, View anchor, onSelectSchoolDistrictListener listener) {
        mActivity = activity;
        this.listener = listener;
        anchorView = anchor;
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.pop_school_district, null);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#33000000")));
        recyclerView = ((RecyclerView) rootView.findViewById(R.id.recyclerview));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new SchoolDistrictAdapter(mActivity, schoolDistrictBeans, currentDistrict, this);
        recyclerView.setAdapter(adapter);
        // A tap on the root view outside the list closes the popup through onClick.
        rootView.setOnClickListener(this);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setContentView(rootView);
        setOutsideTouchable(false);
        setTouchable(true);
        setOnDismissListener(this);
    }

    /**
     * The result has one more row than the input: three districts produce four rows, with "all" at
     * position 0.
     */
    public void show(List<SchoolDistrictBean> districtBeans) {
        // Clearing first means that repeated show calls do not pile up earlier districts.
        addAllDistrict();
        schoolDistrictBeans.addAll(districtBeans);
        adapter.notifyDataSetChanged();
        showAsDropDown(anchorView, 0, 0);
    }

    private void addAllDistrict() {
        schoolDistrictBeans.clear();
        SchoolDistrictBean schoolDistrictBean = new SchoolDistrictBean();
        // An empty id marks the "all" row, so a listener can tell it apart from a real district by
        // its id.
        schoolDistrictBean.setSchoolDistrictId("");
        schoolDistrictBean.setSchoolDistrictName("全部校区");
        schoolDistrictBeans.add(schoolDistrictBean);
    }

    @Override
    public void onDismiss() {
        listener.onDissmiss();
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onItemClick(int position, int type, SchoolDistrictBean data) {
        listener.onSelected(data);
        adapter.setmCurrentSchoolDistrictId(data.getSchoolDistrictId());
        dismiss();
    }

    public interface onSelectSchoolDistrictListener {
        void onSelected(SchoolDistrictBean schoolDistrictBean);

        void onDissmiss();
    }
}
