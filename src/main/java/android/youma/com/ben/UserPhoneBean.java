/*
 * Holds one phone-contact entry: the number and contact name, follow and invite flags, and member
 * id, photo URL, nick and head index. As an Indexable it exposes an index letter. getLetter
 * derives that letter on demand from the pinyin of the name and caches it in the letter field,
 * falling back to "#" when no letter can be made.
 */
package android.youma.com.ben;

import android.text.TextUtils;
import android.youma.com.app.BaseBen;
import android.youma.com.interfaces.Indexable;
import android.youma.com.util.PinyinTool;
import android.youma.youmalible.utils.StringUtils;

public class UserPhoneBean extends BaseBen implements Indexable {
    private String mphone;//手机
    private boolean isAttention;//是否已关注
    private String isNotAttention;//是否可以关注
    private String name;//手机通讯录名字
    /**
     * The no-argument constructor leaves this true; the full constructor overwrites it.
     */
    private boolean isYaoQing=true;//是否已邀请
    
    private String memberId;
    private String photoUrl;
    private String nick;
    /**
     * Cached index letter; while it is null or empty, getLetter derives it from name.
     */
    private String letter;
    private int headIndex;
    
    
    public UserPhoneBean(){
        
    }
    
    public UserPhoneBean(String mphone, boolean isAttention, String isNotAttention, String name, boolean isYaoQing, String memberId, String photoUrl,

                         String nick, String letter,int headIndex) {
        this.mphone = mphone;
        this.isAttention = isAttention;
        this.isNotAttention = isNotAttention;
        this.name = name;
        this.isYaoQing = isYaoQing;
        this.memberId = memberId;
        this.photoUrl = photoUrl;
        this.nick = nick;
        this.letter = letter;
        this.headIndex=headIndex;
    }
    
    public int getHeadIndex() {
        return headIndex;
    }

    public void setHeadIndex(int headIndex) {
        this.headIndex = headIndex;
    }
    
    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setLetter(String letter) {
        this.letter = letter;
    }
    
    
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Reads the same field as getIsYaoQing; setYaoQing and setIsYaoQing also write that one field,
     * as do the two accessor pairs for isAttention.
     */
    public boolean isYaoQing() {
        return isYaoQing;
    }

    public void setYaoQing(boolean yaoQing) {
        isYaoQing = yaoQing;
    }

    public String getMphone() {
        return mphone;
    }

    public void setMphone(String mphone) {
        this.mphone = mphone;
    }

    public boolean isAttention() {
        return isAttention;
    }

    public void setAttention(boolean attention) {
        isAttention = attention;
    }

    public String getIsNotAttention() {
        return isNotAttention;
    }

    public void setIsNotAttention(String isNotAttention) {
        this.isNotAttention = isNotAttention;
    }

    @Override
    public String getLetter() {
        // A non-empty letter, whether set by setLetter or cached earlier, is returned unchanged.
        if (TextUtils.isEmpty(letter)){
            try {
                if (StringUtils.isEmpty(name)){//如果联系人姓名为空返回#
                    // This "#" is not stored, so an empty name is checked again on every call.
                    return "#";
                }else {//否则 把姓名的首字母给letter
                    // Takes the first character of the pinyin and upper-cases it: if the pinyin
                    // begins with "zhang", the letter is "Z".
                    String myLetter = String.valueOf(new PinyinTool().toPinYin(name).charAt(0)).toUpperCase();
                    // Cached so later calls skip conversion; changing name afterwards keeps the
                    // old letter until letter is cleared.
                    letter=myLetter;
                }
            }catch (Exception e){
                // Any conversion failure, such as an empty pinyin string making charAt(0) throw,
                // is printed and answered with "#" without caching.
                e.printStackTrace();
                return "#";
            }
            return letter;
        }else {
            return letter;
        }
    }

    public boolean getIsYaoQing() {
        return isYaoQing;
    }

    public void setIsYaoQing(boolean yaoQing) {
        isYaoQing = yaoQing;
    }

    public boolean getIsAttention() {
        return isAttention;
    }

    public void setIsAttention(boolean attention) {
        isAttention = attention;
    }
}
