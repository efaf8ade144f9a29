/*
 * Holds one saved search entry: the key searched, when it was searched (both as a long and as
 * text), how many times, a type code, and a selection flag. The six-argument constructor fills
 * every stored property except isChecked, which therefore starts false and is changed only through
 * setChecked.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class MotionSearchHistoryBean extends BaseBen {
    /**
     * A Long rather than long, so an entry can exist with a null id.
     */
    private Long id;
    private String search_key;
    private long time;
    private String time_st;
    private int search_count;
    private int type;
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSearch_count() {
        return search_count;
    }

    public void setSearch_count(int search_count) {
        this.search_count = search_count;
    }

    public String getTime_st() {
        return time_st;
    }

    public void setTime_st(String time_st) {
        this.time_st = time_st;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSearch_key() {
        return search_key;
    }

    public void setSearch_key(String search_key) {
        this.search_key = search_key;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public MotionSearchHistoryBean(Long id, String search_key, long time, String time_st, int search_count, int type) {
        this.id = id;
        this.search_key = search_key;
        this.time = time;
        this.time_st = time_st;
        this.search_count = search_count;
        this.type = type;
    }

    /**
     * No-argument constructor leaves id and strings null, numbers at 0 and isChecked false.
     */
    public MotionSearchHistoryBean() {
    }
}
