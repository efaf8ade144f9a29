/*
 * Shows a drop-down below an anchor holding one MyCalendarView per month, from the first
 * selectable month through month 12. It is driven by the shared SelectDateUtil singleton, which
 * holds the selected start and end dates and the selection flags. Each date tap redraws the month
 * views from the singleton. Once an end date is selected, the listener is told and the popup
 * closes. On dismiss, an unfinished range restores the earlier start date and both flags are
 * cleared.
 */
package android.youma.com.ui.pop;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.youma.com.R;
import android.youma.com.util.SelectDateUtil;
import android.youma.com.widget.MyCalendarView;
import android.youma.com.widget.MyPopupWindow;

import java.util.ArrayList;
import java.util.List;

public class MyCalendarViewPopupWindow extends MyPopupWindow implements PopupWindow.OnDismissListener, MyCalendarView.onDateSelectListener {

    private Activity mActivity;
    private View rootView;
    private LinearLayout llCalendar;
    public List<MyCalendarView> calendarViews = new ArrayList<>();
    private View anchorView;
    private onPopWindowListener listener;

    public MyCalendarViewPopupWindow(Activity activity,View anchorView,onPopWindowListener listener){
        mActivity = activity;
        this.anchorView = anchorView;
        this.listener = listener;
        if (rootView == null) {
            rootView = LayoutInflater.from(mActivity).inflate(R.layout.pop_calendar, null);
            llCalendar = (LinearLayout) rootView.findViewById(R.id.ll_calendar);
        }
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);
        setContentView(rootView);
        setOutsideTouchable(false);
        setTouchable(true);
        setOnDismissListener(this);

        // Built here and again in showWindow, so the months reflect the singleton's current
        // selection each time the popup opens.
        setCalendarDate();
    }

    public void showWindow(){

        setCalendarDate();

        showAsDropDown(anchorView);
    }

    private void setCalendarDate(){
        llCalendar.removeAllViews();
        calendarViews.clear();
        // For example, if getFirstSelectMonth() returns 10, months 10, 11 and 12 are created. A
        // value above 12 creates none.
        for (int i = SelectDateUtil.getInstance().getFirstSelectMonth(); i <= 12 ; i++) {
            MyCalendarView calendarView = new MyCalendarView(mActivity);
            // Only the month equal to selectStartMonth draws weekends. The other months get the
            // same dates without them.
            if (i == SelectDateUtil.getInstance().selectStartMonth) {
                calendarView.setIsDrawWeekend(true);
                calendarView.setDate(i, SelectDateUtil.getInstance().getSelectStartDate(), SelectDateUtil.getInstance().getSelectEndDate());
            } else {
                calendarView.setIsDrawWeekend(false);
                calendarView.setDate(i, SelectDateUtil.getInstance().getSelectStartDate(), SelectDateUtil.getInstance().getSelectEndDate());
            }
            calendarViews.add(calendarView);
            calendarView.setOnDateSelectListener(this);
            llCalendar.addView(calendarView);
        }
    }

    @Override
    public void onDismiss() {
        // A start chosen without an end is rolled back to preStartDate, so a half-made range is
        // not kept.
        if (SelectDateUtil.getInstance().isSelectStart() && !SelectDateUtil.getInstance().isSelctEnd()){
            SelectDateUtil.getInstance().setSelectStartDate(SelectDateUtil.getInstance().preStartDate);
        }
        SelectDateUtil.getInstance().setSelectStart(false);
        SelectDateUtil.getInstance().setSelctEnd(false);
    }

    @Override
    public void onDateSelect(String date) {
        // The end is checked first. The views are redrawn with the final range, the listener is
        // notified, and then the popup closes.
        if (SelectDateUtil.getInstance().isSelctEnd()){
            for (int i = 0; i < calendarViews.size(); i++) {
                calendarViews.get(i).setDate(SelectDateUtil.getInstance().getSelectStartDate(),SelectDateUtil.getInstance().getSelectEndDate());
            }
            listener.onEndDateSelect();
            dismiss();
        }
        // While a start is set, every month is redrawn so the new start shows across the whole
        // list.
        if (SelectDateUtil.getInstance().isSelectStart()) {
            for (int i = 0; i < calendarViews.size(); i++) {
                calendarViews.get(i).setDate(SelectDateUtil.getInstance().getSelectStartDate(),SelectDateUtil.getInstance().getSelectEndDate());
            }
        }
    }

    public interface onPopWindowListener{
        void onNoDateMiss();
        void onEndDateSelect();
    }
}
