package driver.tom.com.chemabanglogistics.weight.video;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import driver.tom.com.chemabanglogistics.R;

import java.util.Locale;

/**
 * Plays one url in a WylVideoView and runs the control bar of activity_video: a play/pause
 * button, a SeekBar for the progress, and the current and total time. Playback starts as soon as
 * the video is ready.
 */
public class VideoViewHolderControl {

    /**
     * How often the progress and current time are refreshed while playing, in ms.
     */
    private static final int PROGRESS_INTERVAL = 500;

    private VideoViewHolder holder;
    private WylVideoView videoView;
    private String url;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while the user drags the SeekBar, so the periodic refresh does not move it meanwhile.
     */
    private boolean isTracking;

    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (videoView.isPlaying()) {
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public VideoViewHolderControl(VideoViewHolder holder, WylVideoView videoView, String url) {
        this.holder = holder;
        this.videoView = videoView;
        this.url = url;
    }

    /**
     * Loads the url, wires the controls, and starts playing once the video is prepared.
     */
    public void setup() {
        holder.seekBar.setMax(0);
        holder.seekBar.setProgress(0);
        holder.currentTv.setText(formatTime(0));
        holder.totalTv.setText(formatTime(0));
        showPlayIcon(false);

        if (TextUtils.isEmpty(url)) {
            holder.loadingPb.setVisibility(View.GONE);
            holder.errorTv.setVisibility(View.VISIBLE);
            return;
        }
        holder.errorTv.setVisibility(View.GONE);
        holder.loadingPb.setVisibility(View.VISIBLE);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                holder.loadingPb.setVisibility(View.GONE);
                int duration = videoView.getDuration();
                holder.seekBar.setMax(Math.max(duration, 0));
                holder.totalTv.setText(formatTime(duration));
                play();
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                handler.removeCallbacks(progressRunnable);
                // Shows the end position; the next tap on play starts again from the beginning.
                holder.seekBar.setProgress(holder.seekBar.getMax());
                holder.currentTv.setText(formatTime(holder.seekBar.getMax()));
                showPlayIcon(true);
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                handler.removeCallbacks(progressRunnable);
                holder.loadingPb.setVisibility(View.GONE);
                holder.errorTv.setVisibility(View.VISIBLE);
                showPlayIcon(true);
                // Handled here, so VideoView shows no dialog of its own.
                return true;
            }
        });
        videoView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // The screen is gone: stop refreshing and let go of the player.
                handler.removeCallbacks(progressRunnable);
                videoView.stopPlayback();
            }
        });

        holder.playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        holder.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    holder.currentTv.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTracking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                isTracking = false;
                videoView.seekTo(seekBar.getProgress());
            }
        });

        videoView.setVideoURI(Uri.parse(url));
    }

    private void play() {
        // After the end, play starts over.
        if (holder.seekBar.getMax() > 0 && holder.seekBar.getProgress() >= holder.seekBar.getMax()) {
            videoView.seekTo(0);
        }
        videoView.start();
        showPlayIcon(false);
        handler.removeCallbacks(progressRunnable);
        handler.post(progressRunnable);
    }

    private void pause() {
        videoView.pause();
        handler.removeCallbacks(progressRunnable);
        updateProgress();
        showPlayIcon(true);
    }

    private void updateProgress() {
        if (isTracking) {
            return;
        }
        int position = videoView.getCurrentPosition();
        holder.seekBar.setProgress(position);
        holder.currentTv.setText(formatTime(position));
    }

    /**
     * The button shows what a tap does: the play icon while paused, the pause icon while playing.
     */
    private void showPlayIcon(boolean paused) {
        holder.playIv.setImageResource(paused ? android.R.drawable.ic_media_play : android.R.drawable.ic_media_pause);
    }

    /**
     * ms as "mm:ss", or "h:mm:ss" from one hour on.
     */
    private static String formatTime(int ms) {
        int totalSeconds = Math.max(ms, 0) / 1000;
        int hours = totalSeconds / 3600;
        int minutes = totalSeconds / 60 % 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * The control views inside activity_video_rl.
     */
    public static class VideoViewHolder {
        public ImageView playIv;
        public SeekBar seekBar;
        public TextView currentTv;
        public TextView totalTv;
        public ProgressBar loadingPb;
        public TextView errorTv;

        public VideoViewHolder(View root) {
            playIv = (ImageView) root.findViewById(R.id.video_play_iv);
            seekBar = (SeekBar) root.findViewById(R.id.video_seek_bar);
            currentTv = (TextView) root.findViewById(R.id.video_current_tv);
            totalTv = (TextView) root.findViewById(R.id.video_total_tv);
            loadingPb = (ProgressBar) root.findViewById(R.id.video_loading_pb);
            errorTv = (TextView) root.findViewById(R.id.video_error_tv);
        }
    }
}
