/*
 * Carries one course search result: titles, counts, dates, descriptive texts and image references,
 * each with a getter and setter. Three image getters (imageUrl, gradeImageUrl, coverImageUrl) do
 * not always return the raw stored value. They ask ImagePipelineConfigUtils.isPhotoID whether the
 * value is a bare photo ID and, if so, put a fixed media image address in front of it. All other
 * getters return exactly what was stored, and setters store input as given, so the prefix is never
 * written back into a field.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

public class MotionSearchBean extends BaseBen {
    private String id;
    private String title;
    private String imageUrl;
    private String viceTitle;
    private String numberMan;
    private String createDate;
    private String stageName;
    private String gradeImageUrl;
    private String profile;
    private String fitPeople;
    private String courseAdvice;
    private String considerations;
    private String courses;
    /**
     * plays is the only primitive number here, so it reads 0 rather than null when never set.
     */
    private int plays;
    private String coverImageUrl;
    private String videoId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        // A value that isPhotoID accepts comes back as the fixed image base address followed by
        // that value; any other value, such as an already complete address, passes through
        // untouched, and the field itself keeps the bare ID.
        if (ImagePipelineConfigUtils.isPhotoID(imageUrl)) {
            return "http://media.example/sms/images/" + imageUrl;
        }
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        // Stores the raw value; the address prefix is applied only when reading.
        this.imageUrl = imageUrl;
    }

    public String getViceTitle() {
        return viceTitle;
    }

    public void setViceTitle(String viceTitle) {
        this.viceTitle = viceTitle;
    }

    public String getNumberMan() {
        return numberMan;
    }

    public void setNumberMan(String numberMan) {
        this.numberMan = numberMan;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getGradeImageUrl() {
        // Same prefixing rule as getImageUrl, applied to gradeImageUrl.
        if (ImagePipelineConfigUtils.isPhotoID(gradeImageUrl)) {
            return "http://media.example/sms/images/" + gradeImageUrl;
        }
        return gradeImageUrl;
    }

    public void setGradeImageUrl(String gradeImageUrl) {
        this.gradeImageUrl = gradeImageUrl;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getFitPeople() {
        return fitPeople;
    }

    public void setFitPeople(String fitPeople) {
        this.fitPeople = fitPeople;
    }

    public String getCourseAdvice() {
        return courseAdvice;
    }

    public void setCourseAdvice(String courseAdvice) {
        this.courseAdvice = courseAdvice;
    }

    public String getConsiderations() {
        return considerations;
    }

    public void setConsiderations(String considerations) {
        this.considerations = considerations;
    }

    public String getCourses() {
        return courses;
    }

    public void setCourses(String courses) {
        this.courses = courses;
    }

    public int getPlays() {
        return plays;
    }

    public void setPlays(int plays) {
        this.plays = plays;
    }

    public String getCoverImageUrl() {
        // Same rule again for coverImageUrl; the prefix is added on each read and never stored, so
        // repeated reads never double it.
        if (ImagePipelineConfigUtils.isPhotoID(coverImageUrl)) {
            return "http://media.example/sms/images/" + coverImageUrl;
        }
        return coverImageUrl;
    }

    public void setCoverImageUrl(String coverImageUrl) {
        this.coverImageUrl = coverImageUrl;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

}
