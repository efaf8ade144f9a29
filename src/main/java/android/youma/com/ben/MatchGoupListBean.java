/*
 * Describes one group within a match: its id and parent match id, name, address, fee, signup
 * window, a value with its selection type, a fee type, a group type and a joined marker. Every
 * field is a plain property. Codes stay raw ints, so interpreting them is left to callers.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

public class MatchGoupListBean extends BaseBen {
    private String value;
    /**
     * id
     */
    private String id;
    /**
     * 赛事组名称
     */
    private String matchGroupName;
    /**
     * 赛事id
     */
    private String matchId;
    /**
     * 赛事组地址
     */
    private String matchAddr;
    /**
     * 赛事组金额
     */
    private String matchMoney;
    /**
     * 赛事组报名开始时间
     */
    private long matchGroupBeginTime;
    /**
     * 赛事组报名结束时间
     */
    private long matchGroupEndTime;
    /***选择状态
     1 年龄
     2 K歌数量
     3 点赞数
     **/
    private int valueType;
    private int matchMoneyType;
    /**
     *  type赛事类型 是否是待审核0.待审核 1. 免费 2.付费
     */
    private int groupType;
    /**
     * 是否已经加入
     */
    private int isJoin;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMatchGroupName() {
        return matchGroupName;
    }

    public void setMatchGroupName(String matchGroupName) {
        this.matchGroupName = matchGroupName;
    }

    public String getMatchId() {
        return matchId;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public String getMatchAddr() {
        return matchAddr;
    }

    public void setMatchAddr(String matchAddr) {
        this.matchAddr = matchAddr;
    }

    /**
     * matchMoney is a String while matchMoneyType is an int; no conversion happens between them
     * here.
     */
    public String getMatchMoney() {
        return matchMoney;
    }

    public void setMatchMoney(String matchMoney) {
        this.matchMoney = matchMoney;
    }

    /**
     * Signup begin and end are raw longs, and nothing here checks that the begin time precedes the
     * end time.
     */
    public long getMatchGroupBeginTime() {
        return matchGroupBeginTime;
    }

    public void setMatchGroupBeginTime(long matchGroupBeginTime) {
        this.matchGroupBeginTime = matchGroupBeginTime;
    }

    public long getMatchGroupEndTime() {
        return matchGroupEndTime;
    }

    public void setMatchGroupEndTime(long matchGroupEndTime) {
        this.matchGroupEndTime = matchGroupEndTime;
    }

    /**
     * valueType codes per the field note: 1 age, 2 song count, 3 likes. Any other int is stored
     * unchanged.
     */
    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public int getMatchMoneyType() {
        return matchMoneyType;
    }

    public void setMatchMoneyType(int matchMoneyType) {
        this.matchMoneyType = matchMoneyType;
    }

    /**
     * groupType codes: 0 pending review, 1 free, 2 paid. The default 0 therefore reads as pending
     * review until a value is set.
     */
    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    /**
     * isJoin is an int rather than a boolean, so callers test for a specific code; its default is
     * 0.
     */
    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }
}
