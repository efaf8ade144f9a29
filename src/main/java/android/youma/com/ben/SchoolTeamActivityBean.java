/*
 * Describes one activity: its id, title, banner, details, address, start and end times, a status
 * code, a join count, the member's join and sign flags, and a group id. Every accessor stores or
 * returns its field unchanged, so nothing is derived or checked here. Numbers default to 0 and
 * strings to null until they are set.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class SchoolTeamActivityBean extends BaseBen {

    private String id;
    /**
     * endtime and startime are plain longs with no unit fixed here, so comparing them only works
     * if both were filled in the same unit.
     */
    private long endtime; //结束时间,
    private String title; //标题,
    private String banner;
    private String details;
    private String addr; //活动地址,

    public String getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(String isJoin) {
        this.isJoin = isJoin;
    }

    public String getIsSign() {
        return isSign;
    }

    public void setIsSign(String isSign) {
        this.isSign = isSign;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    private int sta;

    /**
     * isJoin and isSign are strings, not booleans, so callers compare them against the supplied
     * text instead of testing true or false.
     */
    private String isJoin; //是否参加该活动
    private String isSign;
    /**
     * joinNum is kept as text and must be parsed before any arithmetic.
     */
    private String joinNum;

    public String getbGroupId() {
        return bGroupId;
    }

    public void setbGroupId(String bGroupId) {
        this.bGroupId = bGroupId;
    }

    private String bGroupId;


    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public long getEndtime() {
        return endtime;
    }

    public void setEndtime(long endtime) {
        this.endtime = endtime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public int getSta() {
        return sta;
    }

    public void setSta(int sta) {
        this.sta = sta;
    }

    public long getStartime() {
        return startime;
    }

    public void setStartime(long startime) {
        this.startime = startime;
    }

    /**
     * startime pairs with endtime above and stays 0 until setStartime is called.
     */
    private long startime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
