/*
 * Carries two visitor counts, the overall total and today's, both held as strings, so a caller
 * needing numbers must parse them and cope with non-numeric text.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 访客数
 */
public class VisitorNumBean extends BaseBen {
    private String total;
    private String today;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }
}
