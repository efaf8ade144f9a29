/*
 * Describes one geofence: a name, district, cover image, raw point list and info strings, a use
 * count, a default flag, and its own and parent ids. A nested MovenFenceInBean carries a single
 * lat/lng pair with a pass string. Every accessor stores or returns values as given, so parsing
 * pointList into coordinates is left to callers.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class MovenFenceBean  extends BaseBen{

    /**
     * pointList :    围栏坐标点 JSON 列表（lng/lat）
     * isDefault :    1默认设置  0正常设置
     */

    private String coverImage;
    private String pointList;
    private int times;
    /**
     * Held as int, so any value besides the two documented ones is still stored unchanged.
     */
    private int isDefault;
    private String districtName;
    private String railName;
    private String railInfo;
    private String railId;
    /**
     * Parent id stored as text; no reference to another MovenFenceBean object is held.
     */
    private String railParentId;

    public String getRailName() {
        return railName;
    }

    public void setRailName(String railName) {
        this.railName = railName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }


    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }


    public String getRailInfo() {
        return railInfo;
    }

    public void setRailInfo(String railInfo) {
        this.railInfo = railInfo;
    }

    public String getPointList() {
        return pointList;
    }

    public void setPointList(String pointList) {
        this.pointList = pointList;
    }

    public String getRailId() {
        return railId;
    }

    public void setRailId(String railId) {
        this.railId = railId;
    }

    public String getRailParentId() {
        return railParentId;
    }

    public void setRailParentId(String railParentId) {
        this.railParentId = railParentId;
    }

    /**
     * A non-static inner class, so creating one needs an enclosing MovenFenceBean instance, as in
     * fence.new MovenFenceInBean().
     */
    public class MovenFenceInBean extends  BaseBen{

        /**
         * Boxed Doubles, so a point may lack either coordinate and read null.
         */
        private Double lat;
        private Double lng;
        private String pass;

        public String getPass() {
            return pass;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public Double getLat() {
            return lat;
        }

        public void setLat(Double lat) {
            this.lat = lat;
        }

        public Double getLng() {
            return lng;
        }

        public void setLng(Double lng) {
            this.lng = lng;
        }
    }
}
