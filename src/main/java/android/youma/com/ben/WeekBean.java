/*
 * Describes teaching weeks: the number of the current week plus a list of weeks, each giving its
 * week number and the date of its Monday as strings in the nested WeekListBean.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

import java.util.List;

/**
 * 教学周
 */
public class WeekBean extends BaseBen {
    /**
     * This is an int while each week's infoId is a String, so finding the current week in weekList
     * needs a conversion on one side.
     */
    private int currentWeek;//当前第几周
    private List<WeekListBean> weekList;

    public int getCurrentWeek() {
        return currentWeek;
    }

    public void setCurrentWeek(int currentWeek) {
        this.currentWeek = currentWeek;
    }

    public List<WeekListBean> getWeekList() {
        return weekList;
    }

    public void setWeekList(List<WeekListBean> weekList) {
        this.weekList = weekList;
    }

    /**
     * 一周
     */
    public static class WeekListBean extends BaseBen {
        private String infoId;//第几周
        private String infoValue;//周一的日期

        public String getInfoId() {
            return infoId;
        }

        public void setInfoId(String infoId) {
            this.infoId = infoId;
        }

        public String getInfoValue() {
            return infoValue;
        }

        public void setInfoValue(String infoValue) {
            this.infoValue = infoValue;
        }
    }
}
