package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Umeng share SDK (not served), written from the app's calls: a plain share
 * action that makes no network call and opens no other app.
 * <ul>
 * <li>{@link #open(ShareBoardConfig)} shows the share board as a plain dialog listing the display
 * list and then the added buttons; the picked entry goes to the ShareBoardlistener.</li>
 * <li>{@link #share()} reports onStart and then onResult for the set platform to the
 * UMShareListener, as a share that went through (onError when no platform was set).</li>
 * </ul>
 */
public class ShareAction {

    private static final String TAG = "ShareAction";

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private UMImage image;
    private UMWeb web;
    private SHARE_MEDIA[] displayList = new SHARE_MEDIA[0];
    private final List<String[]> buttons = new ArrayList<>();
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        this.displayList = list;
        return this;
    }

    /**
     * Adds an entry after the display list. showWord is a string resource name (its literal text
     * is shown when there is no such string); keyword comes back in SnsPlatform.mKeyword.
     * The icons are not shown by this plain board.
     */
    public ShareAction addButton(String showWord, String keyword, String icon, String grayIcon) {
        buttons.add(new String[]{showWord, keyword});
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        this.boardListener = listener;
        return this;
    }

    public void share() {
        Log.d(TAG, "share to " + platform + ": text=" + text + ", image=" + image + ", web=" + web);
        if (callback == null) {
            return;
        }
        if (platform == null) {
            callback.onError(null, new IllegalStateException("no platform set"));
            return;
        }
        callback.onStart(platform);
        callback.onResult(platform);
    }

    public void open(final ShareBoardConfig config) {
        final List<SnsPlatform> entries = new ArrayList<>();
        final List<SHARE_MEDIA> medias = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        for (SHARE_MEDIA media : displayList) {
            entries.add(new SnsPlatform(media.name()));
            medias.add(media);
            labels.add(label(media));
        }
        for (String[] button : buttons) {
            entries.add(new SnsPlatform(button[1]));
            medias.add(null);
            int id = activity.getResources().getIdentifier(button[0], "string", activity.getPackageName());
            labels.add(id != 0 ? activity.getString(id) : button[0]);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setItems(labels.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (boardListener != null) {
                            boardListener.onclick(entries.get(which), medias.get(which));
                        }
                    }
                });
        if (config != null && config.getTitleText() != null) {
            builder.setTitle(config.getTitleText());
        }
        if (config != null && config.getCancelButtonVisibility()) {
            builder.setNegativeButton("取消", null);
        }
        AlertDialog dialog = builder.create();
        if (config != null && config.getOnDismissListener() != null) {
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    config.getOnDismissListener().onDismiss();
                }
            });
        }
        if (config != null && config.getShareboardPostion() == ShareBoardConfig.SHAREBOARD_POSITION_BOTTOM
                && dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
        dialog.show();
    }

    private static String label(SHARE_MEDIA media) {
        switch (media) {
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "微信朋友圈";
            case SINA:
                return "新浪微博";
            default:
                return media.name();
        }
    }
}
