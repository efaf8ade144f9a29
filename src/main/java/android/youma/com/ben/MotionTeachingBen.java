/*
 * Holds one teaching post with text, an image Uri, three integer counters, two boolean flags, a
 * time string and an id. Its list property holds further MotionTeachingBen objects, so instances
 * can nest, and the list is null until setList is called.
 */
package android.youma.com.ben;

import android.net.Uri;
import android.youma.com.app.BaseBen;

import java.util.List;

public class MotionTeachingBen extends BaseBen {

    private String content;

    private String title_name;

    /**
     * Both flags start false explicitly; their getters are named isz() and isguanzhu() and their
     * setters setIsz and setIsguanzhu.
     */
    private boolean isz = false;

    private boolean isguanzhu = false;

    /**
     * An android.net.Uri rather than a String, so callers get a parsed Uri object back.
     */
    private Uri img_uri;

    public Uri getImg_uri() {
        return img_uri;
    }

    public void setImg_uri(Uri img_uri) {
        this.img_uri = img_uri;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    private int z_num;

    public int getZ_num() {
        return z_num;
    }

    public void setZ_num(int z_num) {
        this.z_num = z_num;
    }

    private int p_num;

    public int getP_num() {
        return p_num;
    }

    public void setP_num(int p_num) {
        this.p_num = p_num;
    }

    private int l_num;

    public int getL_num() {
        return l_num;
    }

    public void setL_num(int l_num) {
        this.l_num = l_num;
    }

    private String time;

    private int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Each child can carry its own list, giving a tree of posts; getList returns the stored list
     * reference itself, so changes made through it show up in this object.
     */
    private List<MotionTeachingBen> list;

    public List<MotionTeachingBen> getList() {
        return list;
    }

    public void setList(List<MotionTeachingBen> list) {
        this.list = list;
    }

    public boolean isz() {
        return isz;
    }

    public void setIsz(boolean isz) {
        this.isz = isz;
    }

    public boolean isguanzhu() {
        return isguanzhu;
    }

    public void setIsguanzhu(boolean isguanzhu) {
        this.isguanzhu = isguanzhu;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
