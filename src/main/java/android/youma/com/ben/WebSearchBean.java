/*
 * Data record for one web search result: name, id, rank, vote count and voted flag as strings,
 * cover and page addresses, and a Long _id. getCoverUrl rewrites a value that
 * ImagePipelineConfigUtils.isPhotoID accepts into a full address on the same image host that
 * VideoDetailBean uses. Every other getter returns its field unchanged.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * Web 搜索返回的数据实体类
 */

public class WebSearchBean extends BaseBen {

    private Long _id;//数据库id
    private String name;
    private String id;
    /**
     * rank and voting are strings, so callers must parse them before comparing or counting.
     */
    private String rank;
    private String voting;
    private String coverUrl;
    private String htmlUrl;
    private String isVoting;//是否投票过。如果为0 为点过赞

    /**
     * Parameters follow field order; all but _id are Strings, so swapped arguments compile
     * silently.
     */
    public WebSearchBean(Long _id, String name, String id, String rank, String voting, String coverUrl, String htmlUrl, String isVoting) {
        this._id = _id;
        this.name = name;
        this.id = id;
        this.rank = rank;
        this.voting = voting;
        this.coverUrl = coverUrl;
        this.htmlUrl = htmlUrl;
        this.isVoting = isVoting;
    }

    public WebSearchBean() {
    }

    public String getHtmlUrl() {
        return htmlUrl;
    }

    public void setHtmlUrl(String htmlUrl) {
        this.htmlUrl = htmlUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getVoting() {
        return voting;
    }

    public void setVoting(String voting) {
        this.voting = voting;
    }

    /**
     * The prefix is applied on read only; setCoverUrl keeps the raw value.
     */
    public String getCoverUrl() {
        if (ImagePipelineConfigUtils.isPhotoID(coverUrl)) {
            return "http://portal.host.example/sms/images/" + coverUrl;
        } else {
            return coverUrl;
        }
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getIsVoting() {
        return isVoting;
    }

    public void setIsVoting(String isVoting) {
        this.isVoting = isVoting;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }
}
