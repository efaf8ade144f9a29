/*
 * Holds one comment on a circle post: the commenter's id, nickname, photo and gender, the text, a
 * numeric creation time, and the replies under it. getMemberPhoto is the only getter that changes
 * its value, turning a bare photo id into a full address by putting APIServiceImp.IMAGE_HOST in
 * front.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

import java.util.List;

/**
 * 动态的评论
 */
public class CircleDynamicCommentBean extends BaseBen {
    private String id;
    private String memberId;//评论人
    private String memberNick;
    private String memberPhoto;
    private String memberGender;//1 男
    private String content;
    /**
     * A long with no unit stated here; formatting it is up to callers.
     */
    private long createTime;
    /**
     * Replies are kept as CommentReplyBean objects; the list is null if it was never set.
     */
    private List<CommentReplyBean> commentList;//回复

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

    public String getMemberNick() {
        return memberNick;
    }

    public void setMemberNick(String memberNick) {
        this.memberNick = memberNick;
    }

    public String getMemberPhoto() {
        // When ImagePipelineConfigUtils.isPhotoID accepts the stored value,
        // APIServiceImp.IMAGE_HOST is prepended; any other value is returned unchanged. The field
        // itself is never rewritten, so repeated calls give the same result.
        return ImagePipelineConfigUtils.isPhotoID(memberPhoto) ? APIServiceImp.IMAGE_HOST + memberPhoto : memberPhoto;
    }

    public void setMemberPhoto(String memberPhoto) {
        this.memberPhoto = memberPhoto;
    }

    public String getMemberGender() {
        return memberGender;
    }

    public void setMemberGender(String memberGender) {
        this.memberGender = memberGender;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public List<CommentReplyBean> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<CommentReplyBean> commentList) {
        // Only the reference is stored, so later changes the caller makes to that list show
        // through getCommentList.
        this.commentList = commentList;
    }
}
