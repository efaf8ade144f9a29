/*
 * Holds a video post: author details, title, content, type, cover and media addresses, ids,
 * creation date, three counters and four flags. No getter here prefixes IMAGE_HOST, so photoUrl
 * and videoCoverUrl come back exactly as stored. circleBenAdapter builds a partial instance from a
 * CircleBen, carrying over only id and content.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

/**
 * 视频
 */
public class VideoBen extends BaseBen {
    private String id;
    private String memberId;
    private String nick;
    /**
     * Returned unchanged; if it holds a bare id, callers must add IMAGE_HOST themselves, as the
     * other beans' getters do.
     */
    private String photoUrl;
    private String gender;//1 男
    private String title;
    private String content;
    private String type;//1 教学 2 3
    private String videoCoverUrl;
    private String mediaUrl;
    private String normalVideoId;
    private String createDate;
    private int browse;//观看数
    private int comment;//评论数
    /**
     * browse, comment and likes are ints that default to 0. Adjusting likes after a like toggle is
     * left to the caller, e.g. setLikes(getLikes() + 1) together with setLike(true).
     */
    private int likes;//点赞数
    /**
     * The four flags default to false, so a VideoBen built by circleBenAdapter reports all four as
     * false until they are set.
     */
    private boolean isLike;
    private boolean isCollect;
    private boolean isAttention;
    private boolean isPrireVioUser;//官方用户

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public String getNormalVideoId() {
        return normalVideoId;
    }

    public void setNormalVideoId(String normalVideoId) {
        this.normalVideoId = normalVideoId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public int getBrowse() {
        return browse;
    }

    public void setBrowse(int browse) {
        this.browse = browse;
    }

    public int getComment() {
        return comment;
    }

    public void setComment(int comment) {
        this.comment = comment;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean like) {
        this.isLike = like;
    }

    public boolean isCollect() {
        return isCollect;
    }

    public void setCollect(boolean collect) {
        this.isCollect = collect;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        this.isAttention = attention;
    }

    public boolean isPrireVioUser() {
        return isPrireVioUser;
    }

    public void setPrireVioUser(boolean prireVioUser) {
        this.isPrireVioUser = prireVioUser;
    }

    /**
     * 由网页带来的 CircleBen 生成：只有 id 和内容，其余由视频详情接口补全。
     */
    public static VideoBen circleBenAdapter(CircleBen circleBen) {
        // Starts from the no-argument constructor, so every field other than id and content keeps
        // its default: null for strings, 0 for counters and false for flags.
        VideoBen videoBen = new VideoBen();
        // circleBen must be non-null, since its getters are called directly; the two values are
        // copied as references.
        videoBen.setId(circleBen.getId());
        videoBen.setContent(circleBen.getContent());
        return videoBen;
    }
}
