/*
 * Holds one comment on a teaching video: author id, nickname, avatar, text and time, a reply count
 * and a list of replies of the nested Commentaries type. The avatar getter builds a full image
 * address on read. The reply count is set on its own and is not computed from the reply list, so
 * the two can differ.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import java.util.List;

/**
 * 运动教学的评论
 */
public class MotionTeachCommentBean extends BaseBen {
    private String id;
    private String memberId;
    private String nick;
    private String photoUrl;
    private String content;
    private long createDate;
    /**
     * The count is text and is never checked against commentaries.size().
     */
    private String commentariesNumber;//回复数
    /**
     * Stays null until setCommentaries is called. The getter hands out this same list, so changes
     * made through it show up in the bean.
     */
    private List<Commentaries> commentaries;//回复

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
        // Prefixes APIServiceImp.IMAGE_HOST only when ImagePipelineConfigUtils.isPhotoID accepts
        // the stored value; otherwise returns it as stored.
        return ImagePipelineConfigUtils.isPhotoID(photoUrl) ? APIServiceImp.IMAGE_HOST + photoUrl : photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getCommentariesNumber() {
        return commentariesNumber;
    }

    public void setCommentariesNumber(String commentariesNumber) {
        this.commentariesNumber = commentariesNumber;
    }

    public List<Commentaries> getCommentaries() {
        return commentaries;
    }

    public void setCommentaries(List<Commentaries> commentaries) {
        this.commentaries = commentaries;
    }

    /**
     * 一条回复
     */
    public static class Commentaries extends BaseBen {
        /**
         * Commentaries is a static nested type, so a reply holds no reference to its parent
         * comment. It keeps only the author's id and nick, the name of the person replied to, and
         * the text.
         */
        private String memberId;
        private String nick;
        private String superiorNick;//被回复人
        private String content;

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

        public String getSuperiorNick() {
            return superiorNick;
        }

        public void setSuperiorNick(String superiorNick) {
            this.superiorNick = superiorNick;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
