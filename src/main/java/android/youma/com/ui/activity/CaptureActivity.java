/*
 * Scanning is a loop across two threads: openCamera starts the preview and asks for one frame;
 * onPreviewFrame posts that frame to the decode thread; the result comes back on the main thread,
 * which either calls onDecoded or asks for the next frame. The camera opens only once the surface
 * exists and the permission is held, and whichever of surfaceCreated or the permission result
 * comes last does the opening. mCamera, hasSurface and decoded carry this state between callbacks,
 * and onDestroy frees the camera and stops the decode thread.
 */
package android.youma.com.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 扫一扫
 * Shows the back camera's preview and decodes its frames for a QR code, one frame at a time on a
 * worker thread. A web address found in the code opens in GeneralWebActivity; another address
 * with a scheme is handed to whatever screen handles it; plain text is shown in a toast. The
 * screen closes after a result.
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback,
        Camera.PreviewCallback {
    /**
     * Matched in onRequestPermissionsResult to recognise the reply to this screen's camera
     * request.
     */
    private static final int REQUEST_CAMERA = 10041;

    private SurfaceView surfaceView;
    private SurfaceHolder mSurfaceHolder;
    private Camera mCamera;
    /**
     * True between surfaceCreated and surfaceDestroyed; lets a late permission grant open the
     * camera only when the preview surface already exists.
     */
    private boolean hasSurface = false;
    /**
     * Set once by onDecoded and never cleared: it stops further frame requests and turns late
     * frames and late decode results into no-ops, so one scan leads to one action.
     */
    private boolean decoded = false;

    /**
     * Touched only on the decode thread after setup, and reset after each frame.
     */
    private MultiFormatReader multiFormatReader;
    private HandlerThread decodeThread;
    private Handler decodeHandler;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_capture);
    }

    @Override
    protected void initView() {
        setTitleTextView("扫一扫");
        setLeftButOnClickLister(this);
        surfaceView = (SurfaceView) findview(R.id.surface_view);
        mSurfaceHolder = surfaceView.getHolder();
        mSurfaceHolder.addCallback(this);

        multiFormatReader = new MultiFormatReader();
        // Limiting the reader to QR codes means it tries no other formats per frame; the character
        // set hint makes it read the code's bytes as UTF-8.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        List<BarcodeFormat> formats = new ArrayList<>();
        formats.add(BarcodeFormat.QR_CODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        multiFormatReader.setHints(hints);

        // A looper thread of its own runs decoding so the main thread never waits on it; posted
        // frames are decoded one after another.
        decodeThread = new HandlerThread("CaptureDecode");
        decodeThread.start();
        decodeHandler = new Handler(decodeThread.getLooper());

        // Without permission the camera stays closed here; the permission reply or surfaceCreated
        // opens it once both conditions hold.
        if (!hasCameraPermission()) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    private boolean hasCameraPermission() {
        // Before Android 6.0 the permission is granted at install, so only newer versions need the
        // runtime check.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CAMERA) {
            if (hasCameraPermission()) {
                // If the surface doesn't exist yet, surfaceCreated opens the camera later instead.
                if (hasSurface) {
                    openCamera();
                }
            } else {
                shortToast("需要相机权限才能扫一扫");
                finish();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        hasSurface = true;
        if (hasCameraPermission()) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
        // Frees the camera while the surface is gone; when it returns, surfaceCreated opens it
        // again.
        releaseCamera();
    }

    private void openCamera() {
        // Both surfaceCreated and the permission reply can call this, so a second call returns
        // without opening another camera.
        if (mCamera != null) {
            return;
        }
        try {
            // Camera.open() returns the first back-facing camera, or null when the device has
            // none.
            mCamera = Camera.open();
            if (mCamera == null) {
                shortToast("没有可用的相机");
                return;
            }
            // Turns only the shown preview by 90 degrees for a portrait screen; the bytes given to
            // onPreviewFrame keep the sensor's orientation.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            List<String> focusModes = parameters.getSupportedFocusModes();
            // Continuous focus is set only when listed, since setParameters throws on an
            // unsupported mode.
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
            requestFrame();
        } catch (Exception e) {
            e.printStackTrace();
            // Leaves mCamera null again so a later openCamera call can try afresh.
            releaseCamera();
            shortToast("打开相机失败");
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // Clearing the callback first keeps a pending one-shot frame from arriving after
            // release.
            mCamera.setPreviewCallback(null);
            try {
                mCamera.stopPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Asks the camera for the next preview frame; frames come one at a time, so a slow decode
     * never piles them up.
     */
    private void requestFrame() {
        if (mCamera != null && !decoded) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // A frame still in flight after a code was found is dropped.
        if (data == null || decoded) {
            return;
        }
        Camera.Size size;
        try {
            // Read on the main thread before the work moves on; getParameters throws once the
            // camera is released, and the frame is then dropped.
            size = camera.getParameters().getPreviewSize();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        final int width = size.width;
        final int height = size.height;
        decodeHandler.post(new Runnable() {
            @Override
            public void run() {
                final String text = decode(data, width, height);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (text != null) {
                            onDecoded(text);
                        } else {
                            // No code in this frame: ask for the next, so the loop runs until a
                            // code is found or the camera is gone.
                            requestFrame();
                        }
                    }
                });
            }
        });
    }

    /**
     * Decodes one NV21 preview frame; its first width x height bytes are the luminance. Returns
     * null when the frame holds no readable code.
     */
    private String decode(byte[] data, int width, int height) {
        // The luminance plane alone needs width times height bytes, e.g. 640x480 needs at least
        // 307200.
        if (data.length < width * height) {
            return null;
        }
        try {
            // No cropping: the whole frame from (0,0) at full size is scanned, unmirrored.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = multiFormatReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result == null ? null : result.getText();
        } catch (ReaderException e) {
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Clears state decodeWithState keeps between calls, so one frame's partial results
            // don't carry into the next.
            multiFormatReader.reset();
        }
    }

    /**
     * Acts on the scanned text, then closes the scanner.
     */
    private void onDecoded(String text) {
        if (decoded) {
            return;
        }
        // Set before acting so a second result posted meanwhile is ignored.
        decoded = true;
        releaseCamera();
        String content = text.trim();
        if (content.startsWith("http://") || content.startsWith("https://")) {
            Intent intent = new Intent(mActivity, GeneralWebActivity.class);
            intent.putExtra("WEB_URL", content);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(Uri.parse(content).getScheme())) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(content)));
            } catch (ActivityNotFoundException e) {
                shortToast("扫描结果：" + content);
            }
        } else {
            shortToast("扫描结果：" + content);
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        if (decodeThread != null) {
            // quit drops frames still queued for decoding.
            decodeThread.quit();
        }
        // Removes decode results posted but not yet run, so none reach the activity after it is
        // gone.
        mainHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
