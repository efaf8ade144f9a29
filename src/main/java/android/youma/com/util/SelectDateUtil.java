/*
 * Singleton that holds a date range picked in two taps. The first tap sets the start, and a
 * strictly later date then sets the end; once both are set, further taps are ignored until the
 * flags are cleared. Dates are yyyy-MM-dd strings, and month numbers are parsed from them for
 * drawing. preStartDate and isReset record when a new start replaced the old one and dropped the
 * previous end.
 */
package android.youma.com.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectDateUtil {
    private static SelectDateUtil instance = null;


    private String selectStartDate = "";
    private String selectEndDate = "";
    public String preStartDate = "";
    private boolean isSelectStart = false;
    private boolean isSelctEnd = false;

    /**
     * Parses the yyyy-MM-dd strings used by every date field here.
     */
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    public boolean isDrawSelectZone = false;

    public boolean isReset = false;
    public int selectStartMonth;

    public int getFirstSelectMonth() {
        return firstSelectMonth;
    }

    public void setFirstSelectMonth(int fiistSelectMonth) {
        this.firstSelectMonth = fiistSelectMonth;
    }

    private int firstSelectMonth;
    public int selectEndMoth;


    private SelectDateUtil() {
    }

    public String getSelectStartDate() {
        return selectStartDate;
    }

    public void setSelectStartDate(String selectStartDate) {
        this.selectStartDate = selectStartDate;
        // Takes the second dash-separated field as the month, so a middle part of 07 gives 7. A
        // string without a dash throws.
        this.selectStartMonth = Integer.valueOf(selectStartDate.split("-")[1]);
    }


    public String getSelectEndDate() {
        return selectEndDate;
    }

    public void setSelectEndDate(String selectEndDate) {
        this.selectEndDate = selectEndDate;
    }


    public boolean isSelectStart() {
        return isSelectStart;
    }

    public void setSelectStart(boolean selectStart) {
        isSelectStart = selectStart;
    }

    public boolean isSelctEnd() {
        return isSelctEnd;
    }

    public void setSelctEnd(boolean selctEnd) {
        isSelctEnd = selctEnd;
    }


    public static SelectDateUtil getInstance() {
        synchronized (SelectDateUtil.class) {
            if (instance == null) {
                instance = new SelectDateUtil();
            }
        }
        return instance;
    }

    /**
     * Returns true when the tap became a start or an end. With both already chosen it returns
     * false. With only a start chosen, a date strictly after it becomes the end, while an equal or
     * earlier date is ignored.
     */
    public boolean judgeSelectDate(String date) {
        boolean isSelectStartOrEndDate = false;
        if (isSelectStart && isSelctEnd) {
            return false;
        }
        if (isSelectStart) {
            if (compareIsAfter(date, selectStartDate)) {
                selectEndDate = date;
                this.selectEndMoth = Integer.valueOf(date.split("-")[1]);
                isSelctEnd = true;
                isReset = false;
                isSelectStartOrEndDate = true;
            }

        } else {
            // On a new start, the old start is kept in preStartDate. An end on or before the new
            // start is cleared and isReset is set, so the range never runs backwards. An empty end
            // fails to parse and counts as not after.
            preStartDate = selectStartDate;
            selectStartDate = date;
            isSelectStart = true;
            this.selectStartMonth = Integer.valueOf(date.split("-")[1]);


            if (compareIsAfter(date, selectEndDate) || date.equals(selectEndDate)) {
                selectEndDate = "";
                isReset = true;
            }

            isSelectStartOrEndDate = true;
        }
        return isSelectStartOrEndDate;
    }

    /**
     * Returns true only when startDate is strictly later than endDate. Equal dates or an
     * unparsable string give false, after printing the stack trace in the failure case.
     */
    public boolean compareIsAfter(String startDate, String endDate) {
        boolean isAfter = false;
        try {

            Date dateStart = format.parse(startDate);

            Date dateEnd = format.parse(endDate);

            boolean before = dateStart.before(dateEnd);
            boolean equals = dateStart.equals(dateEnd);
            boolean after = dateStart.after(dateEnd);

            isAfter = after;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return isAfter;
    }
}
