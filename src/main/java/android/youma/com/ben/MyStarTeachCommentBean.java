/*
 * Holds one of the user's own check-in posts for a star teaching album: album name, text, images,
 * address, time, like count, check-in number and review state. The image getter builds a full
 * image address on read. The counts and the state are kept as text and returned as set.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 我的明星教学打卡
 */
public class MyStarTeachCommentBean extends BaseBen {
    private String albumsName;
    private String content;
    /**
     * The getter tests the whole stored string as one value and prefixes it as one value.
     */
    private String imageUrls;
    private String address;
    private long createDate;
    private String giveNumber;//点赞数
    private String number;//第几次打卡
    /**
     * Kept as text, so compare it with equals against values such as "1", not with ==.
     */
    private String state;//审核状态 1-4

    public String getAlbumsName() {
        return albumsName;
    }

    public void setAlbumsName(String albumsName) {
        this.albumsName = albumsName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImageUrls() {
        return ImagePipelineConfigUtils.isPhotoID(imageUrls) ? APIServiceImp.IMAGE_HOST + imageUrls : imageUrls;
    }

    public void setImageUrls(String imageUrls) {
        this.imageUrls = imageUrls;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public String getGiveNumber() {
        return giveNumber;
    }

    public void setGiveNumber(String giveNumber) {
        this.giveNumber = giveNumber;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
