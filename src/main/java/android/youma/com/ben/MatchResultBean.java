/*
 * Holds one entry of a match ranking: user id, nickname, photo, rank, score text, a score display
 * mode and a flag for the user's own entry. getPhotoUrl expands a bare photo id with
 * APIServiceImp.IMAGE_HOST, and Clone returns a copy made through Object.clone.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 赛事成绩
 */
public class MatchResultBean extends BaseBen implements Cloneable {
    private String id;
    private String nick;
    private String photoUrl;
    private int num;//名次
    private String score;//成绩
    /**
     * Two display modes, 1 and 2, are noted; the score string itself is not reformatted here.
     */
    private int valueType;//1 2 成绩的显示方式
    /**
     * 1 marks the current user's own result; the value is 0 otherwise or when absent.
     */
    private int isJoin;//1 自己参赛

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getPhotoUrl() {
        return ImagePipelineConfigUtils.isPhotoID(photoUrl) ? APIServiceImp.IMAGE_HOST + photoUrl : photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public void setIsJoin(int isJoin) {
        this.isJoin = isJoin;
    }

    /**
     * 浅拷贝，给列表的 DiffUtil 比较新旧数据用；失败时返回 null。
     */
    public Object Clone() {
        // Stays null if super.clone throws, since the catch only prints the trace.
        Object ob = null;
        try {
            // Object.clone needs the Cloneable marker this class declares. Because the method is
            // named with a capital C, it is separate from the protected Object.clone, and callers
            // must cast the Object it returns.
            ob = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return ob;
    }
}
