/*
 * Describes one group member for an indexed list: id, nick, photo, a checked flag and a head
 * index. It implements Indexable through getLetter, which works out the index letter from the nick
 * on first use and then caches it. The photo getter expands a bare photo id into a full image
 * address.
 */
package android.youma.com.ben;

import android.text.TextUtils;
import android.youma.com.app.BaseBen;
import android.youma.com.interfaces.Indexable;
import android.youma.com.util.PinyinTool;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

public class TeamMemberBean extends BaseBen implements Indexable {

    private String memberId;
    private String photoUrl;
    private String nick;

    private int headIndex;
    private boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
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
        // Adds the image base path only when isPhotoID accepts the stored value, and otherwise
        // returns the value as stored.
        return ImagePipelineConfigUtils.isPhotoID(photoUrl) ? "http://portal.example/sms/images/" + photoUrl : photoUrl;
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

    /**
     * Protected, so subclasses can read the cached letter directly. It holds null until getLetter
     * or setLetter fills it.
     */
    protected String letter;

    public void setLetter(String letter) {
        this.letter = letter;
    }

    @Override
    public String getLetter() {
        // Works out a letter only when none is cached. The nick is converted with PinyinTool, its
        // first character is upper-cased and stored, and later calls reuse it. If anything throws,
        // for instance an empty result making charAt(0) fail, the method returns "#" without
        // caching it, so the conversion is tried again on the next call.
        if (TextUtils.isEmpty(letter)) {
            try {
                String myLetter = String.valueOf(new PinyinTool().toPinYin(nick).charAt(0)).toUpperCase();
                this.letter = myLetter;
            } catch (Exception e) {
                e.printStackTrace();
                return "#";
            }
        }
        return letter;
    }


}
