/*
 * Holds a video category id together with its child categories as MotionSecondTagBean objects;
 * both accessors return the stored values unchanged, and child is null when absent.
 */
package android.youma.com.ben;

import android.youma.com.app.BaseBen;

import java.util.List;

/**
 * 视频分类及其下一级分类
 */
public class ClassifyBean extends BaseBen {
    private String id;
    private List<MotionSecondTagBean> child;//下一级分类

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<MotionSecondTagBean> getChild() {
        return child;
    }

    public void setChild(List<MotionSecondTagBean> child) {
        this.child = child;
    }
}
