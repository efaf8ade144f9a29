/*
 * Lets the user keep a stretch of a picked video no longer than the recording limit and returns it
 * to the caller. initView reads the duration; when the video is too long, it shows a slider whose
 * value in seconds sets startTime. getEndTime derives the end of the stretch, and showRange prints
 * it. On confirm, a short video is returned at once, while a long one is cut on a worker thread by
 * cutVideo, which copies samples with MediaExtractor and MediaMuxer. The result is handed back on
 * the UI thread, and the inherited isclick flag blocks a second confirm while cutting.
 */
package android.youma.com.ui.activity.video;

import android.content.Intent;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.media.MediaMuxer;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import android.youma.com.R;
import android.youma.com.app.BaseActivity;
import android.youma.com.util.RecorderHelper;
import android.youma.youmalible.utils.FileUtil;
import android.youma.youmalible.utils.StringUtils;

import java.io.File;
import java.nio.ByteBuffer;

import mabeijianxi.camera.model.MediaObject;

/**
 * 导入视频
 * Imports the video file given as "source". A video longer than RecorderHelper's maximum length
 * is cut to that length from a start the user picks on the slider; a shorter one is taken whole.
 * The result goes back to the caller as a MediaObject in the EXTRA_MEDIA_OBJECT extra, its last
 * part holding the file, with RESULT_OK.
 */
public class ImportVideoActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    private VideoView videoView;
    private SeekBar sbStart;
    private TextView tvRange;
    private String source;
    /**
     * Lengths in milliseconds.
     */
    private long duration;
    private long maxDuration = RecorderHelper.getMaxDuration();
    /**
     * Start of the kept stretch in milliseconds; it stays 0 when the slider is hidden.
     */
    private long startTime = 0;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_import_video);
    }

    @Override
    protected void initView() {
        setTitleTextView("导入视频");
        setRightTextView("完成");
        setLeftButOnClickLister(this);
        setRightButOnClickLister(this);
        videoView = (VideoView) findview(R.id.video_view);
        sbStart = (SeekBar) findview(R.id.sb_start);
        tvRange = (TextView) findview(R.id.tv_range);

        source = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(source) || !new File(source).exists()) {
            shortToast("视频文件不存在");
            finish();
            return;
        }
        // Gives 0 when the metadata cannot be read, which makes the video count as short.
        duration = readDuration(source);
        // The slider picks the start of the kept part; it is shown only when there is a choice.
        long spare = duration - maxDuration;
        // For example, a 95,000 ms video with a 60,000 ms limit leaves 35,000 ms spare, so the
        // slider runs from 0 to 35 in whole seconds.
        if (spare > 0) {
            sbStart.setVisibility(View.VISIBLE);
            sbStart.setMax((int) (spare / 1000));
            sbStart.setOnSeekBarChangeListener(this);
        } else {
            sbStart.setVisibility(View.GONE);
        }
        showRange();

        videoView.setVideoPath(source);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The preview loops, and on preparation it jumps to the current start before
                // playing.
                mp.setLooping(true);
                videoView.seekTo((int) startTime);
                videoView.start();
            }
        });
    }

    private long readDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The duration comes back as text in milliseconds; a missing value counts as 0.
            return TextUtils.isEmpty(value) ? 0 : Long.parseLong(value);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            try {
                // Release has its own try, so a failure there cannot replace the value already
                // returned.
                retriever.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private long getEndTime() {
        // Continuing the example with progress 10: 10,000 + 60,000 = 70,000 ms. A short video ends
        // at its own duration.
        return duration > maxDuration ? startTime + maxDuration : duration;
    }

    private void showRange() {
        tvRange.setText(formatTime(startTime) + " - " + formatTime(getEndTime()));
    }

    private String formatTime(long ms) {
        long seconds = ms / 1000;
        // Minutes are not carried into hours, so 3,725,000 ms gives 62:05.
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Converts whole seconds to milliseconds for every change, so the label follows the thumb
        // while dragging.
        startTime = progress * 1000L;
        showRange();
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Seeks once when the thumb is released, not on every progress step.
        videoView.seekTo((int) startTime);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_but_view:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.right_but_view:
                if (!isclick) {
                    importVideo();
                }
                break;
        }
    }

    private void importVideo() {
        // A video within the maximum length is used as it is.
        if (duration <= maxDuration) {
            deliver(source);
            return;
        }
        isclick = true;
        videoView.pause();
        showLoad("处理中...");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File dir = new File(FileUtil.VIDEO_PATH);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The file name is the current time to the second.
                final String outPath = FileUtil.VIDEO_PATH + "/" + StringUtils.getDataTime("yyyy_MM_dd_HH_mm_ss") + ".mp4";
                // Milliseconds are multiplied by 1000 because cutVideo takes microseconds.
                final boolean ok = cutVideo(source, outPath, startTime * 1000, getEndTime() * 1000);
                // The dialog, the flag and the result must be handled on the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissload();
                        isclick = false;
                        if (ok) {
                            deliver(outPath);
                        } else {
                            // Removes any partial file left by a failed cut.
                            new File(outPath).delete();
                            shortToast("视频处理失败，请重新选择");
                        }
                    }
                });
            }
        }).start();
    }

    private void deliver(String path) {
        // The file becomes both the only part and the output path of the returned object.
        MediaObject mediaObject = new MediaObject();
        mediaObject.addPart(path);
        mediaObject.setOutputTempVideoPath(path);
        Intent data = new Intent();
        data.putExtra("EXTRA_MEDIA_OBJECT", mediaObject);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Copies the audio and video samples between the two times (microseconds) into a new MP4
     * without re-encoding. The cut starts at the key frame at or before the start.
     */
    private boolean cutVideo(String src, String dst, long startUs, long endUs) {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(src);
            muxer = new MediaMuxer(dst, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            // Maps each source track index to its muxer track, with -1 for tracks that are neither
            // video nor audio.
            int[] trackMap = new int[trackCount];
            // The buffer starts at 1 MiB and grows to the largest sample size any kept track
            // declares, so one sample always fits.
            int bufferSize = 1024 * 1024;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime != null && (mime.startsWith("video/") || mime.startsWith("audio/"))) {
                    extractor.selectTrack(i);
                    trackMap[i] = muxer.addTrack(format);
                    if (format.containsKey(MediaFormat.KEY_MAX_INPUT_SIZE)) {
                        bufferSize = Math.max(bufferSize, format.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE));
                    }
                } else {
                    trackMap[i] = -1;
                }
            }
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            retriever.setDataSource(src);
            String rotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            retriever.release();
            if (!TextUtils.isEmpty(rotation)) {
                // The rotation is copied so the cut shows the same orientation as the source;
                // MediaMuxer accepts it only before start.
                muxer.setOrientationHint(Integer.parseInt(rotation));
            }
            muxer.start();
            // Goes back to the nearest key frame so the first video sample can be decoded; the cut
            // may therefore begin a little before startUs.
            extractor.seekTo(startUs, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            long firstSampleTime = -1;
            while (true) {
                info.offset = 0;
                info.size = extractor.readSampleData(buffer, 0);
                // A negative size means no samples remain.
                if (info.size < 0) {
                    break;
                }
                long sampleTime = extractor.getSampleTime();
                // Reading stops at the first sample of any track past the end time.
                if (sampleTime > endUs) {
                    break;
                }
                if (firstSampleTime < 0) {
                    firstSampleTime = sampleTime;
                }
                int track = trackMap[extractor.getSampleTrackIndex()];
                if (track >= 0) {
                    // Times are shifted so the first read sample lands at 0: with a key frame at
                    // 9,800,000 µs, a sample at 10,300,000 µs is written at 500,000.
                    info.presentationTimeUs = sampleTime - firstSampleTime;
                    // The source's sync flag becomes the muxer's key-frame flag.
                    info.flags = (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0
                            ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
                    muxer.writeSampleData(track, buffer, info);
                }
                extractor.advance();
            }
            muxer.stop();
            // Counts as success only if at least one sample was read; an empty range returns
            // false.
            return firstSampleTime >= 0;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        if (videoView != null) {
            // Playback is stopped before the base class tears the activity down.
            videoView.stopPlayback();
        }
        super.onDestroy();
    }
}
