/*
 * Follows one video download through the lifecycle callbacks of the FileDownloader library. It
 * keeps a DownBen record that is saved through SqlHelper, passed to a caller callback and
 * announced with broadcasts. pending builds the record, progress sets the total size on its first
 * call and then the bytes so far, and completed or error close it out; a reused old file gets a
 * fresh record from userOldFile. Each instance holds one VideoBen and one DownBen, so it serves a
 * single task. progress, like completed for a newly downloaded file, reads the record that pending
 * created.
 */
package android.youma.com.listeners;

import android.content.Intent;
import android.youma.com.app.MyApplication;
import android.youma.com.ben.DownBen;
import android.youma.com.ben.VideoBen;
import android.youma.com.sqlliter.SqlHelper;
import android.youma.com.util.AllCode;
import android.youma.youmalible.utils.StringUtils;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadListener;
import com.orhanobut.logger.Logger;

public class MyFileDowloadeLister extends FileDownloadListener {

    private MyFileDowloadeListerCallBack myFileDowloadeListerCallBack;
    private VideoBen videoBen;//当前正在下载的这个视频
    /**
     * Replaced in pending and userOldFile and otherwise mutated in place, so each saveDownBen call
     * writes the current state.
     */
    private DownBen downBen;


    public static final String MYFILEDOWLOADELISTER_PROGRESS = "TYPE_2_MYFILEDOWLOADELISTER_PROGRESS";
    /**
     * Extra keys: start and error broadcasts carry only the video id, completed adds the normal
     * id, and progress adds bytes so far and total.
     */
    public static final String MYFILEDOWLOADELISTER_VIDEO_ID_KEY = "MYFILEDOWLOADELISTER_VIDEO_ID_KEY";
    public static final String MYFILEDOWLOADELISTER_VIDEO_NORMAL_ID_KEY = "MYFILEDOWLOADELISTER_VIDEO_NORMAL_ID_KEY";//下载完成后，如果为测试题的下载，要发送对应的测试题Id。
    public static final String MYFILEDOWLOADELISTER_VIDEO_PROGRESS_KEY = "MYFILEDOWLOADELISTER_VIDEO_PROGRESS_KEY";
    public static final String MYFILEDOWLOADELISTER_VIDEO_TOTAL_KEY = "MYFILEDOWLOADELISTER_VIDEO_TOTAL_KEY";
    public static final String MYFILEDOWLOADELISTER_COMP = "TYPE_2_MYFILEDOWLOADELISTER_COMP";
    public static final String MYFILEDOWLOADELISTER_STARTD = "TYPE_2_MYFILEDOWLOADELISTER_STARTD";
    public static final String MYFILEDOWLOADELISTER_ERROR = "TYPE_2_MYFILEDOWLOADELISTER_ERROR";

    /*
    *
    * 等待，已经进入下载队列
    * */
    @Override
    protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        // Size 0 is the marker that progress checks to detect its first update.
        downBen = new DownBen();
        downBen.setDow_type(AllCode.DOW_FLAG_DOW_PENDING);
        downBen.setPath(task.getPath());
        downBen.setSize(0);
        downBen.setType(StringUtils.toInt(videoBen.getType(), 1));//设置视频类型，如果是测试题videoBen那么就会设置视频类型为11
        // The media URL doubles as the video id; error broadcasts the same URL, so receivers can
        // match either way.
        downBen.setVideo_id(videoBen.getMediaUrl());
        downBen.setPhotourl(videoBen.getVideoCoverUrl());
        downBen.setTime(StringUtils.getDataTime("yyyy-MM-dd HH:mm:ss"));
        downBen.setTaskID("" + task.getId());
        downBen.setName(videoBen.getTitle());
        downBen.setIssussic(false);
        // Only type "11" records get a normal video id here; for other types it is not set.
        if (videoBen.getType().equals("11")) {
            downBen.setNormalVideoId(videoBen.getNormalVideoId());//测试题的videoBen里面包含测试题的id
        }
        // The callback sees the record before saveDownBen stores it.
        myFileDowloadeListerCallBack.onDownBenCallBack(downBen);//分发下载回调
        SqlHelper.saveDownBen(downBen);//存入或更新数据库

    }

    /*
    *
    * 下载进度
    * */
    @Override
    protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
        if (downBen.getSize() == 0) {//第一次下载开启
            // Recording totalBytes ends the first-call check, so the state change and start
            // broadcast happen once; if totalBytes is 0, the check stays true and the start
            // broadcast repeats.
            downBen.setSize(totalBytes);
            downBen.setDow_type(AllCode.DOW_FLAG_DOWING);
            sendStartdBroadcast(downBen.getVideo_id());//通知当前视频
        }
        // E.g. 5,000,000 of 20,000,000 bytes stores 5,000,000 here with size 20,000,000, and the
        // broadcast extras let receivers work out 25%.
        downBen.setOfb(soFarBytes);
        SqlHelper.saveDownBen(downBen);//存入或更新数据库
        sendProgressBroadcast(downBen.getVideo_id(), downBen.getNormalVideoId(), soFarBytes, totalBytes);//发送进度更新广播
    }

    /*
    *
    * 下载完成
    * */
    @Override
    protected void completed(BaseDownloadTask task) {
        // For a reused file, userOldFile replaces downBen with a finished record before the
        // callback and broadcast read it.
        if (task.isReusedOldFile()) {
            userOldFile(task.getPath());
            myFileDowloadeListerCallBack.onDownOver(downBen);
            sendCompletedBroadcast(downBen.getVideo_id(), downBen.getNormalVideoId());//通知当前页面
        } else {
            // The fresh path saves the final state before broadcasting, so a receiver reading the
            // database finds it finished.
            downBen.setDow_type(AllCode.DOW_FLAG_DOW_DOWIMG_OK);
            downBen.setIssussic(true);
            SqlHelper.saveDownBen(downBen);//数据更新
            sendCompletedBroadcast(downBen.getVideo_id(), downBen.getNormalVideoId());//通知当前页面，添加VIDEO或NORMALVIDEO
            myFileDowloadeListerCallBack.onDownOver(downBen);

        }
    }

    /*
    *
    * 暂停下载
    * */
    @Override
    protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {

    }

    /*
    *
    * 下载发生错误
    * */
    @Override
    protected void error(BaseDownloadTask task, Throwable e) {
        // The record is not updated or saved on error; onDownOver fires as it does on completion,
        // so the record's state, not the call, tells failure from success.
        sendErrordBroadcast(videoBen.getMediaUrl());
        myFileDowloadeListerCallBack.onDownOver(downBen);
    }

    /*
    *
    * 已存在相同下载
    * 这个回调可能会在任何一个时间发生
    * */
    @Override
    protected void warn(BaseDownloadTask task) {

    }

    /*
   * 存入完成，文件以下载过
   * */
    private void userOldFile(String path) {
        // Unlike pending, this record gets no task id, keeps size 0 and is saved straight away as
        // finished.
        downBen = new DownBen();
        downBen.setDow_type(AllCode.DOW_FLAG_DOW_DOWIMG_OK);
        downBen.setPath(path);
        downBen.setSize(0);
        downBen.setType(StringUtils.toInt(videoBen.getType(), 1));//设置视频类型，如果是测试题videoBen那么就会设置视频类型为11
        downBen.setVideo_id(videoBen.getMediaUrl());
        downBen.setPhotourl(videoBen.getVideoCoverUrl());
        downBen.setTime(StringUtils.getDataTime("yyyy-MM-dd HH:mm:ss"));
        downBen.setIssussic(true);
        if (videoBen.getType().equals("11")) {
            downBen.setNormalVideoId(videoBen.getNormalVideoId());//测试题的videoBen里面包含测试题的id
        }
        downBen.setName(videoBen.getTitle());
        SqlHelper.saveDownBen(downBen);
    }

    /**
     * 发送完成广播
     */
    private void sendCompletedBroadcast(String videoID, String noamalId) {
        Intent completedBroad = new Intent();
        completedBroad.setAction(MYFILEDOWLOADELISTER_COMP);
        completedBroad.putExtra(MYFILEDOWLOADELISTER_VIDEO_ID_KEY, videoID);
        completedBroad.putExtra(MYFILEDOWLOADELISTER_VIDEO_NORMAL_ID_KEY, noamalId);
        // Sent through the application instance, so the listener needs no Context of its own.
        MyApplication.getInstances().sendBroadcast(completedBroad);
    }

    /**
     * 发送开始广播
     */
    private void sendStartdBroadcast(String videoID) {
        Intent completedBroad = new Intent();
        completedBroad.setAction(MYFILEDOWLOADELISTER_STARTD);
        completedBroad.putExtra(MYFILEDOWLOADELISTER_VIDEO_ID_KEY, videoID);
        MyApplication.getInstances().sendBroadcast(completedBroad);
    }

    /**
     * 发送错误广播
     */
    private void sendErrordBroadcast(String videoID) {
        Intent completedBroad = new Intent();
        completedBroad.setAction(MYFILEDOWLOADELISTER_ERROR);
        completedBroad.putExtra(MYFILEDOWLOADELISTER_VIDEO_ID_KEY, videoID);
        MyApplication.getInstances().sendBroadcast(completedBroad);
    }

    /**
     * 发送进度广播
     */
    private void sendProgressBroadcast(String videoID, String noamalId, int soFarBytes, int totalBytes) {
        Intent completedBroad = new Intent();
        completedBroad.setAction(MYFILEDOWLOADELISTER_PROGRESS);
        completedBroad.putExtra(MYFILEDOWLOADELISTER_VIDEO_ID_KEY, videoID);
        completedBroad.putExtra(MYFILEDOWLOADELISTER_VIDEO_NORMAL_ID_KEY, noamalId);
        completedBroad.putExtra(MYFILEDOWLOADELISTER_VIDEO_PROGRESS_KEY, soFarBytes);
        completedBroad.putExtra(MYFILEDOWLOADELISTER_VIDEO_TOTAL_KEY, totalBytes);
        Logger.d("进度更新广播发送成功--" + soFarBytes);
        MyApplication.getInstances().sendBroadcast(completedBroad);
    }

    /**
     * videoBen supplies type, URL, cover, title and, for type "11", the normal id for each record
     * built.
     */
    public MyFileDowloadeLister(VideoBen videoBen, MyFileDowloadeListerCallBack myFileDowloadeListerCallBack) {
        this.videoBen = videoBen;
        this.myFileDowloadeListerCallBack = myFileDowloadeListerCallBack;
    }

    public interface MyFileDowloadeListerCallBack {
        void onDownBenCallBack(DownBen downBen);
        void onDownOver(DownBen downBen);//下载完成
    }
}
