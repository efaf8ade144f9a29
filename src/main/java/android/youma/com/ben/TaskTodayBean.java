/*
 * Holds one daily task: its id, icon, name, reward experience and points, unit, the amount
 * required and the amount already done. Completion is worked out each time isCheck is called, by
 * comparing taskRequire with have. The icon getter expands a bare photo id into a full image
 * address.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;
import android.youma.youmalible.utils.ImagePipelineConfigUtils;

public class TaskTodayBean extends BaseBen {

    private String id;
    private String imageUrl;

    private String taskExp;
    private String taskName;
    private String taskPoint;
    private String taskUnit;
    private int have;


    public int getTaskRequire() {
        return taskRequire;
    }

    public void setTaskRequire(int taskRequire) {
        this.taskRequire = taskRequire;
    }

    private int taskRequire;

    /**
     * Returns true only on exact equality: have 3 with taskRequire 3 counts as done, while have 4
     * with taskRequire 3 does not.
     */
    public boolean isCheck() {
        return taskRequire == have;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    private boolean check;

    public int getHave() {
        return have;
    }

    public void setHave(int have) {
        this.have = have;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImageUrl() {
        // When ImagePipelineConfigUtils.isPhotoID accepts the stored value, the value is treated
        // as an id and prefixed with the image base path. Otherwise the stored string is returned
        // as it is.
        return ImagePipelineConfigUtils.isPhotoID(imageUrl) ? "http://portal.example/sms/images/" + imageUrl : imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTaskExp() {
        return taskExp;
    }

    public void setTaskExp(String taskExp) {
        this.taskExp = taskExp;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getTaskPoint() {
        return taskPoint;
    }

    public void setTaskPoint(String taskPoint) {
        this.taskPoint = taskPoint;
    }

    public String getTaskUnit() {
        return taskUnit;
    }

    public void setTaskUnit(String taskUnit) {
        this.taskUnit = taskUnit;
    }
}
