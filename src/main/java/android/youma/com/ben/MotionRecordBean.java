/*
 * Holds one entry of a watch history for teaching videos: video and recording ids, title, cover
 * and grade images, stage name, two counts, a type code and a creation time. The two image getters
 * build full image addresses on read and leave the stored values untouched. isChecked is a
 * separate mutable flag with its own getter and setter.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

/**
 * 运动教学观看记录
 */
public class MotionRecordBean extends BaseBen {
    private String id;
    private String videoId;
    private String recordingId;
    private String title;
    private String coverImageUrl;
    private String gradeImageUrl;
    private String stageName;
    /**
     * The participant count is text, while plays is an int; parse this one before doing any
     * arithmetic or numeric comparison with it.
     */
    private String numberMan;//参与人数
    private int plays;//播放次数
    private int type;//1 明星教学
    private long createDate;
    /**
     * Defaults to false for a new instance. The getter is isChecked and the setter is setChecked,
     * without the "is".
     */
    private boolean isChecked;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getRecordingId() {
        return recordingId;
    }

    public void setRecordingId(String recordingId) {
        this.recordingId = recordingId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCoverImageUrl() {
        // Prefixes APIServiceImp.IMAGE_HOST only when ImagePipelineConfigUtils.isPhotoID accepts
        // the stored value; otherwise returns it as stored.
        return ImagePipelineConfigUtils.isPhotoID(coverImageUrl) ? APIServiceImp.IMAGE_HOST + coverImageUrl : coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getGradeImageUrl() {
        // Uses the same rule as getCoverImageUrl, applied to the grade image.
        return ImagePipelineConfigUtils.isPhotoID(gradeImageUrl) ? APIServiceImp.IMAGE_HOST + gradeImageUrl : gradeImageUrl;
    }

    public void setGradeImageUrl(String gradeImageUrl) {
        this.gradeImageUrl = gradeImageUrl;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getNumberMan() {
        return numberMan;
    }

    public void setNumberMan(String numberMan) {
        this.numberMan = numberMan;
    }

    public int getPlays() {
        return plays;
    }

    public void setPlays(int plays) {
        this.plays = plays;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }
}
