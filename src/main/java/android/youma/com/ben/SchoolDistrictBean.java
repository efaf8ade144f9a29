/*
 * Holds one campus choice as an id and a display name. Both are plain Strings returned as set.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 校区
 */
public class SchoolDistrictBean extends BaseBen {
    private String schoolDistrictId;
    private String schoolDistrictName;

    public String getSchoolDistrictId() {
        return schoolDistrictId;
    }

    public void setSchoolDistrictId(String schoolDistrictId) {
        this.schoolDistrictId = schoolDistrictId;
    }

    public String getSchoolDistrictName() {
        return schoolDistrictName;
    }

    public void setSchoolDistrictName(String schoolDistrictName) {
        this.schoolDistrictName = schoolDistrictName;
    }
}
