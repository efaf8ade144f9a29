/*
 * Represents one entry in a match list: id, name, address, cover, match and signup windows, play
 * type, introduction, state code, share link and participant count, plus a copy method. Every
 * field is a plain property. The state code follows 0 booking, 1 signing up, 2 signup closed, 3
 * ended, so an unset bean reads as booking.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 赛事列表基础类
 */
public class MatchListBean extends BaseBen  implements Cloneable{
    //赛事id
    private String matchId;
    //赛事名称
    private String matchName;
    //赛事地址
    private String matchAddr;
    //赛事封面
    private String matchCover;
    //赛事开始时间
    private long matchBeginTime;
    //赛事结束时间
    private long matchEndTime;
    //赛事玩法
    private String playType;
    //赛事介绍
    private String introduce;
    //	0:预约中 1:报名中 2:报名结束 3:比赛结束
    private int matchState;
    //	开始报名时间
    private long enrolBeginTime;
    //	报名结束时间
    private long enrolEndTime;
    //	赛事分享
    private String shareUrl;
    //	 报名人数
    private int joinNum;

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getMatchAddr() {
        return matchAddr;
    }

    public void setMatchAddr(String matchAddr) {
        this.matchAddr = matchAddr;
    }

    public String getMatchCover() {
        return matchCover;
    }

    public void setMatchCover(String matchCover) {
        this.matchCover = matchCover;
    }

    public long getMatchBeginTime() {
        return matchBeginTime;
    }

    public void setMatchBeginTime(long matchBeginTime) {
        this.matchBeginTime = matchBeginTime;
    }

    public long getMatchEndTime() {
        return matchEndTime;
    }

    public void setMatchEndTime(long matchEndTime) {
        this.matchEndTime = matchEndTime;
    }

    public String getPlayType() {
        return playType;
    }

    public void setPlayType(String playType) {
        this.playType = playType;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public long getEnrolBeginTime() {
        return enrolBeginTime;
    }

    public void setEnrolBeginTime(long enrolBeginTime) {
        this.enrolBeginTime = enrolBeginTime;
    }

    public long getEnrolEndTime() {
        return enrolEndTime;
    }

    public void setEnrolEndTime(long enrolEndTime) {
        this.enrolEndTime = enrolEndTime;
    }

    public int getMatchState() {
        return matchState;
    }

    public void setMatchState(int matchState) {
        this.matchState = matchState;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
    /**
     * joinNum defaults to 0 and is stored without range checks.
     */
    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    /**
     * Because of the capital C, this is a separate public method, not an override of
     * Object.clone(). It delegates to super.clone(), which as inherited from Object gives a
     * shallow field copy typed Object, so callers must cast the result to MatchListBean. The
     * String fields are immutable, so changing a value on the copy does not affect the source.
     */
    public Object Clone() {
        Object ob = null;
        try {
            ob = super.clone();
        } catch (CloneNotSupportedException e) {
            // The exception is caught here rather than declared, so a refused copy shows up only
            // as a printed stack trace and a null result.
            e.printStackTrace();
        }
        return ob;
    }
}
