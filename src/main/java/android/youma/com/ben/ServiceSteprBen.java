/*
 * Carries two step figures as strings, the latest count and a running total. Both must be parsed
 * before any arithmetic.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class ServiceSteprBen extends BaseBen {
    private String stepped;
    private String totalStepped;

    public String getTotalStepped() {
        return totalStepped;
    }

    public void setTotalStepped(String totalStepped) {
        this.totalStepped = totalStepped;
    }

    public String getStepped() {
        return stepped;
    }

    public void setStepped(String stepped) {
        this.stepped = stepped;
    }
}
