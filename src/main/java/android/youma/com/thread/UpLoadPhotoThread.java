/*
 * Uploads one or more local files on a background thread and reports either the resulting URL or
 * an error string on the UI thread. run gets an upload token from APIServiceImp.getauth(type),
 * then passes the token, the path list and the type to APIServiceImp.upload, which returns a URL
 * string. The constructors differ only in taking a single path or a ready list, and in whether the
 * callback is set now or later. type starts null and is sent as it is unless setType is called
 * before start.
 */
package android.youma.com.thread;

import android.app.Activity;
import android.content.Context;
import android.youma.com.http.APIServiceImp;
import android.youma.youmalible.utils.StringUtils;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UpLoadPhotoThread extends Thread {
    /**
     * Must be an Activity whenever a callback is set, because each result is delivered by casting
     * it and calling runOnUiThread.
     */
    private Context context;
    private List<String> upLoads;
    private String token, photoUrl;
    private UpLoadPhotoThreadCallBack upLoadPhotoThreadCallBack;
    private String type;

    public UpLoadPhotoThread(String upLoadpaht, Context context) {
        upLoads = new ArrayList<String>();
        // A single path is wrapped in a new one-element list, so upload always receives a list.
        this.upLoads.add(upLoadpaht);
        this.context = context;

    }

    public UpLoadPhotoThread(String upLoadpaht, Context context, UpLoadPhotoThreadCallBack upLoadPhotoThreadCallBack) {
        this.context = context;
        upLoads = new ArrayList<String>();
        this.upLoads.add(upLoadpaht);
        this.upLoadPhotoThreadCallBack = upLoadPhotoThreadCallBack;
    }

    public UpLoadPhotoThread(List<String> upLoads, Context context) {
        this.context = context;
        // The caller's list is kept by reference, not copied, so changes to it before the upload
        // starts are seen by run.
        this.upLoads = upLoads;
    }

    public UpLoadPhotoThread(List<String> upLoads, Context context, UpLoadPhotoThreadCallBack upLoadPhotoThreadCallBack) {
        this.context = context;
        this.upLoads = upLoads;
        this.upLoadPhotoThreadCallBack = upLoadPhotoThreadCallBack;
    }

    public void setUpLoadPhotoThreadCallBack(UpLoadPhotoThreadCallBack upLoadPhotoThreadCallBack) {
        this.upLoadPhotoThreadCallBack = upLoadPhotoThreadCallBack;
    }

    public void setType(String type1) {
        type = type1;
    }

    @Override
    public void run() {
        super.run();
        try {
            token = APIServiceImp.getauth(type);
            // An empty token without an exception gives code 001, and a thrown IOException gives
            // 002. The suffix tells the two failure paths apart.
            if (StringUtils.isEmpty(token)) {
                Logger.d("上传凭证获取失败");
                // With no callback set, the outcome is only logged and the thread ends.
                if (upLoadPhotoThreadCallBack != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            upLoadPhotoThreadCallBack.onErr("上传凭证获取失败001");
                        }
                    });
                }
            } else {
                photoUrl = APIServiceImp.upload(token, upLoads, type);
                // An empty URL from upload counts as failure even though no exception was thrown.
                if (StringUtils.isEmpty(photoUrl)) {
                    Logger.d("上传失败");
                    if (upLoadPhotoThreadCallBack != null) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                upLoadPhotoThreadCallBack.onErr("上传失败001");
                            }
                        });
                    }
                } else {
                    Logger.d("上传成功-->" + photoUrl);
                    if (upLoadPhotoThreadCallBack != null) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                upLoadPhotoThreadCallBack.onSussic(photoUrl);
                            }
                        });
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            // token stays empty when getauth throws, giving "上传凭证获取失败002". When upload throws
            // after a token was obtained, the result is "上传失败002".
            if (StringUtils.isEmpty(token)) {
                Logger.d("上传凭证获取失败");
                if (upLoadPhotoThreadCallBack != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            upLoadPhotoThreadCallBack.onErr("上传凭证获取失败002");
                        }
                    });
                }
            } else {
                Logger.d("上传失败");
                if (upLoadPhotoThreadCallBack != null) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            upLoadPhotoThreadCallBack.onErr("上传失败002");
                        }
                    });
                }
            }
        }
    }


    public interface UpLoadPhotoThreadCallBack {
        void onSussic(String photoUrl);

        void onErr(String msgCode);
    }
}
