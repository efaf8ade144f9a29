/*
 * Launches the uCrop cropping screen for a local image file. It passes the input and output file
 * URIs and an aspect ratio through intent extras, then starts the activity for a result under
 * AllCode.CROPSCANNER_REQUEST_CODE. It also records the output file in a static field so the
 * caller can read the cropped file once that result comes back.
 */
package android.youma.com.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.finalteam.rxgalleryfinal.utils.Logger;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import java.io.File;

public class CropScanner {

    /**
     * Set from the output URI's path on each launch. This is shared static state, so a second
     * launch before the first result arrives overwrites it.
     */
    public static File cropImagePath;


    public static void goCropScaaner(Activity context, String outPPath, String input, float AspectRatioX, float AspectRatioY) {

        // An empty or null input path logs an error and returns without starting anything, leaving
        // cropImagePath unchanged.
        if (TextUtils.isEmpty(input)) {
            Logger.e("-裁剪没有图片-");
            return;
        }
        Uri outUri = Uri.fromFile(new File(outPPath));
        Uri inUri = Uri.fromFile(new File(input));

        Intent intent = new Intent(context, UCropActivity.class);
        Bundle bundle = new Bundle();
        // The bundle keys are uCrop's extra names written as literal strings, which UCropActivity
        // reads for source, destination and ratio.
        bundle.putParcelable("com.yalantis.ucrop.OutputUri",outUri);
        bundle.putParcelable("com.yalantis.ucrop.InputUri",inUri);
        bundle.putFloat("com.yalantis.ucrop.AspectRatioX",AspectRatioX);
        bundle.putFloat("com.yalantis.ucrop.AspectRatioY",AspectRatioY);
        cropImagePath = new File(outUri.getPath());

        Logger.i("输出："+outUri.getPath());
        Logger.i("原图："+inUri.getPath());
        intent.putExtras(bundle);
        context.startActivityForResult(intent, AllCode.CROPSCANNER_REQUEST_CODE);

    }

    public static void goUc(String outPPath, String input){


            if (TextUtils.isEmpty(input)) {
                Logger.e("-裁剪没有图片-");
                return;
            }
            Uri outUri = Uri.fromFile(new File(outPPath));
            Uri inUri = Uri.fromFile(new File(input));

            UCrop uCrop = UCrop.of(inUri, outUri);
            uCrop.withAspectRatio(1,1);
            UCrop.Options op = new UCrop.Options();



    }

}
