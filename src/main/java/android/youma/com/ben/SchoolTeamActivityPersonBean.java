/*
 * Holds one person signed up for a school team activity: member id, real name, avatar and
 * headIndex. It implements Indexable by deriving a grouping letter from the real name. The letter
 * is worked out on its first successful read and then kept. The avatar getter builds a full image
 * address on read.
 */
package android.youma.com.ben;

import android.text.TextUtils;
import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.com.interfaces.Indexable;
import android.youma.com.util.PinyinTool;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 校队活动报名的人
 */
public class SchoolTeamActivityPersonBean extends BaseBen implements Indexable {
    private String memberId;
    private String realName;
    private String photoUrl;
    private int headIndex;

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPhotoUrl() {
        return ImagePipelineConfigUtils.isPhotoID(photoUrl) ? APIServiceImp.IMAGE_HOST + photoUrl : photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getHeadIndex() {
        return headIndex;
    }

    public void setHeadIndex(int headIndex) {
        this.headIndex = headIndex;
    }

    /**
     * Null or empty means not yet computed. After setLetter with a non-empty value, getLetter
     * returns that value without looking at realName.
     */
    protected String letter;

    public void setLetter(String letter) {
        this.letter = letter;
    }

    /**
     * 按 realName 拼音的首字母（大写）分组，算出后保存；取不到时返回 "#"。
     */
    @Override
    public String getLetter() {
        if (TextUtils.isEmpty(letter)) {
            try {
                // If toPinYin returns a string starting with "z", the letter becomes "Z". An empty
                // result makes charAt(0) throw, which lands in the catch.
                letter = String.valueOf(new PinyinTool().toPinYin(realName).charAt(0)).toUpperCase();
            } catch (Exception e) {
                e.printStackTrace();
                // The "#" fallback is not stored, so each later call tries the conversion again.
                return "#";
            }
        }
        return letter;
    }
}
