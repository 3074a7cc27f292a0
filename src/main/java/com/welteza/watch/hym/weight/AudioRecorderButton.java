/*
 * Turns a press-and-hold into a voice recording. ACTION_DOWN starts an AAC recording in an MPEG-4
 * file, ACTION_MOVE marks it cancelled while the finger is far enough above the button, and
 * ACTION_UP or ACTION_CANCEL stops it. A non-null mRecorder means a take is running, and mPath,
 * mStart and isCancel describe that take. Only a kept take reaches the listener; any other take
 * has its file deleted.
 */
package com.welteza.watch.hym.weight;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.welteza.watch.R;
import com.welteza.watch.hl.utils.Util;

import java.io.File;

/**
 * 按住录音，松开发送；上滑松开取消
 */
public class AudioRecorderButton extends Button {
    /**
     * Distance in dp above the button's top edge; at density 2 the finger must be 100 px above the
     * button to cancel.
     */
    private static final int CANCEL_DISTANCE = 50;
    /**
     * Minimum kept length in milliseconds; a 450 ms take is dropped with a toast.
     */
    private static final long MIN_TIME = 600;

    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    private AudioFinishRecorderListener mListener;
    private MediaRecorder mRecorder;
    private String mPath;
    private long mStart;
    private boolean isCancel;

    public AudioRecorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText(R.string.str_recorder_normal);
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                start();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mRecorder != null) {
                    // getY is negative above the top edge, so the take is marked cancelled only
                    // past the threshold and unmarked again when the finger comes back.
                    isCancel = event.getY() < -CANCEL_DISTANCE * getResources().getDisplayMetrics().density;
                    setText(isCancel ? R.string.str_recorder_want_cancel : R.string.str_recorder_recording);
                }
                break;
            case MotionEvent.ACTION_UP:
                stop(!isCancel);
                break;
            case MotionEvent.ACTION_CANCEL:
                stop(false);
                break;
        }
        // Consuming every event, including ACTION_DOWN, keeps the later MOVE and UP events coming
        // to this view.
        return true;
    }

    private void start() {
        File dir = getContext().getExternalFilesDir("voice");
        if (dir == null) {
            dir = new File(getContext().getFilesDir(), "voice");
        }
        dir.mkdirs();
        mPath = new File(dir, System.currentTimeMillis() + ".m4a").getAbsolutePath();
        mRecorder = new MediaRecorder();
        try {
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(mPath);
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            // no microphone or no RECORD_AUDIO permission
            e.printStackTrace();
            // Releasing and clearing mRecorder makes the following MOVE and UP events do nothing.
            mRecorder.release();
            mRecorder = null;
            return;
        }
        mStart = SystemClock.elapsedRealtime();
        // Reset so that a cancel from the previous press does not carry over.
        isCancel = false;
        setText(R.string.str_recorder_recording);
    }

    /**
     * 停止录音；send 且不太短时交给监听，否则删除文件
     */
    private void stop(boolean send) {
        setText(R.string.str_recorder_normal);
        if (mRecorder == null) {
            return;
        }
        long time = SystemClock.elapsedRealtime() - mStart;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, such
            // as right after start, and that take is then discarded.
            mRecorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        mRecorder.release();
        // Cleared so that a repeated stop returns early.
        mRecorder = null;
        if (send && time < MIN_TIME) {
            Util.showToast(getContext(), R.string.str_recorder_too_short);
            send = false;
        }
        if (send && mListener != null) {
            // Seconds as a float, so 2350 ms gives 2.35.
            mListener.onFinish(time / 1000f, mPath);
        } else {
            new File(mPath).delete();
        }
    }
}
