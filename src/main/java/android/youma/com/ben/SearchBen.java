/*
 * Records one search: the keyword, a timestamp held both as a number and as text, how many times
 * the keyword was searched, a category code and a row id, plus a nested list of further SearchBen
 * entries. Neither constructor fills list, so it stays null.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

import java.util.List;

public class SearchBen extends BaseBen {

    /**
     * id is a boxed Long, so it can be null before a row id exists, while the primitive time
     * defaults to 0.
     */
    private Long id;
    private String search_key;//搜索关键字
    private long time;//时间戳
    private String time_st;
    private int search_count;//搜索总次数
    private List<SearchBen> list;
    private int type;//搜索分类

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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Sets every field except list. time and time_st are passed separately, so nothing keeps them
     * in step.
     */
    public SearchBen(Long id, String search_key, long time, String time_st, int search_count, int type) {
        this.id = id;
        this.search_key = search_key;
        this.time = time;
        this.time_st = time_st;
        this.search_count = search_count;
        this.type = type;
    }

    public SearchBen() {
    }
}
