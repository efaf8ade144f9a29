/*
 * Holds one match's details together with its join status: descriptive fields, match and signup
 * windows, state and type codes, share and rules links, a participant count, a join flag and three
 * loosely typed fields. It repeats most fields of MatchListBean without extending it, so moving
 * data between the two means copying field by field. Every field is a plain property with no
 * validation.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 赛事是否参加查询
 */
public class MatchIsJoinBean extends BaseBen {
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
    //	0.预约中 1.报名中 2.报名结束 3.比赛结束
    private int matchState;
    //	达人美女赛1，萌宝赛2，红人赛3，大咖赛4
    private String matchType;
    //	开始报名时间
    private long enrolBeginTime;
    //	报名结束时间
    private long enrolEndTime;
    //	赛事分享
    private String shareUrl;
    //赛事规则h5
    private String appInteriorUrl;
    //	 报名人数
    private int joinNum;
    //	 是否参赛 0.未参赛 1.已参赛
    private int isJoin;
    //	 赛事视频地址
    private Object matchVideoUrl;
    //主办单位
    private Object organizer;
    //	组别
    private Object matchGroup;
    /**
     * status is separate from matchState and has no field note; the accessors only store it.
     */
    private int status;
    //	预告图片内容
    private String matchImageUrl;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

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

    /**
     * Match and signup times are raw longs, with no ordering check between begin and end.
     */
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

    /**
     * matchType holds the codes 1 to 4 as a String, so compare it with "2" rather than with the
     * int 2.
     */
    public String getMatchType() {
        return matchType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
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

    /**
     * matchState codes: 0 booking, 1 signing up, 2 signup closed, 3 match ended. The default 0
     * reads as booking.
     */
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
     * appInteriorUrl is the link to the rules page and shareUrl is the share link; both are
     * unvalidated Strings.
     */
    public String getAppInteriorUrl() {
        return appInteriorUrl;
    }

    public void setAppInteriorUrl(String appInteriorUrl) {
        this.appInteriorUrl = appInteriorUrl;
    }

    /**
     * joinNum is a plain count that defaults to 0; nothing here keeps it in step with isJoin.
     */
    public int getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(int joinNum) {
        this.joinNum = joinNum;
    }

    /**
     * isJoin: 0 means not joined and 1 means joined. Because it is an int, any other value can
     * also be stored.
     */
    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    /**
     * organizer, matchVideoUrl and matchGroup are typed Object, so they accept any value, and
     * callers must check the runtime type before casting.
     */
    public Object getOrganizer() {
        return organizer;
    }

    public void setOrganizer(Object organizer) {
        this.organizer = organizer;
    }

    public Object getMatchVideoUrl() {
        return matchVideoUrl;
    }

    public void setMatchVideoUrl(Object matchVideoUrl) {
        this.matchVideoUrl = matchVideoUrl;
    }

    public String getMatchImageUrl() {
        return matchImageUrl;
    }

    public void setMatchImageUrl(String matchImageUrl) {
        this.matchImageUrl = matchImageUrl;
    }

    public Object getMatchGroup() {
        return matchGroup;
    }

    public void setMatchGroup(Object matchGroup) {
        this.matchGroup = matchGroup;
    }
}
