/*
 * Tracks one video entry, local or downloaded: ids, content text, file path, size and the ofb
 * counter, a success flag, display name, time and cover URL, plus a location type and a download
 * state. Location type 1 means local and 2 means online. Download state 1 means downloading, 2
 * done, 3 waiting, 4 paused and 5 retry. The class extends java.util.Observable, so observers can
 * be registered on an entry, and implements Serializable. It is filled either by the full
 * constructor or by individual setters.
 */
package android.youma.com.ben;

import java.io.Serializable;
import java.util.List;
import java.util.Observable;

/**
 * Observable itself is not Serializable, so on deserialization its observer list and changed flag
 * are rebuilt empty by its no-arg constructor rather than restored.
 */
public class DownBen extends Observable implements Serializable {
    private String taskID;
    private String video_id;
    private String video_contet;
    private String path;
    private int size;
    private boolean issussic;
    private int ofb;
    private String time;
    private String name;
    private String photourl;
    /**
     * 1 本地 2 线上
     */
    private int type;
    /**
     * 1 下载中 2下载完成 3等待中 4 暂停
     * 5 重试
     */
    private int dow_type;

    private String normalVideoId;
    private List<DownBen> downBens;

    private boolean isclick = false;

    public boolean getIssussic() {
        return issussic;
    }

    /**
     * Setters only assign; none of them calls setChanged or notifyObservers, so registered
     * observers hear of a change only if a caller triggers it.
     */
    public void setIssussic(boolean issussic) {
        this.issussic = issussic;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getOfb() {
        return ofb;
    }

    public void setOfb(int ofb) {
        this.ofb = ofb;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        this.photourl = photourl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getDow_type() {
        return dow_type;
    }

    public void setDow_type(int dow_type) {
        this.dow_type = dow_type;
    }

    public String getVideo_contet() {
        return video_contet;
    }

    public void setVideo_contet(String video_contet) {
        this.video_contet = video_contet;
    }

    public String getVideo_id() {
        return video_id;
    }

    public void setVideo_id(String video_id) {
        this.video_id = video_id;
    }

    public boolean isclick() {
        return isclick;
    }

    public void setIsclick(boolean isclick) {
        this.isclick = isclick;
    }

    public String getTaskID() {
        return taskID;
    }

    public void setTaskID(String taskID) {
        this.taskID = taskID;
    }
    public String getNormalVideoId() {
        return normalVideoId;
    }

    public void setNormalVideoId(String normalVideoId) {
        this.normalVideoId = normalVideoId;
    }
    /**
     * Leaves ints at 0, strings null and issussic false, for filling through setters.
     */
    public DownBen() {
    }

    /**
     * The argument order differs from the field order: ofb comes before size, and both are int, so
     * swapping them still compiles. taskID, downBens and isclick are not set here.
     */
    public DownBen(String video_id, String video_contet, String path, int ofb, int size, boolean issussic, String photourl, String name, String time, int type, int dow_type, String normalVideoId) {
        this.video_id = video_id;
        this.video_contet = video_contet;
        this.path = path;
        this.ofb = ofb;
        this.size = size;
        this.issussic = issussic;
        this.photourl = photourl;
        this.name = name;
        this.time = time;
        this.type = type;
        this.dow_type = dow_type;
        this.normalVideoId = normalVideoId;
    }
}
