/*
 * Adapts IjkMediaPlayer to the SmartMediaInterface contract: start, pause, seekTo, setSpeed,
 * setVolume and setSurface forward to the current player when one exists, and the player's events
 * come back through the listener methods. Each callback logs or reports a stats event, then posts
 * the matching SmartAbsVideoView method to handler. The view is therefore updated on the thread
 * whose looper was current when prepare() ran. Playback begins when the first SurfaceTexture
 * arrives, which is saved in SAVED_SURFACE and triggers prepare(). After release() drops the
 * player, the position, duration and playing getters return 0 or false.
 */
package com.smart.system.videoplayer;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Surface;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import java.io.IOException;

import logger.AppLogger;
import stats.StatsReporter;
import util.UrlUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;

/**
 * Smart播放器的核心类，对IjkMediaPlayer的再封装，用于接管视频的播放，并对外提供视频播放需要的功能。
 */

public class SmartIjkPlayer extends SmartMediaInterface implements IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnVideoSizeChangedListener,
        IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnTimedTextListener {

    /**
     * Null before the first prepare() and after release(); every method that dereferences it
     * checks for null first.
     */
    @Nullable
    private IjkMediaPlayer mediaPlayer;
    /**
     * Simplified form of the current URL, used only as the stats key. It is updated late in
     * prepare(), so the release() inside prepare() still reports the previous source. Example:
     * switching from URL A to URL B reports release for A, then prepare for B.
     */
    private String dataSource;
    /**
     * Includes this instance's hash code in hex, so log lines from several players can be told
     * apart.
     */
    private final String logTag;
    /**
     * elapsedRealtime in milliseconds, taken just before the data source is set; onPrepared
     * subtracts it to get the prepare time.
     */
    private long prepareStartTime;
    /**
     * Last percentage from onBufferingUpdate, sent along with error reports.
     */
    private int bufferPercent = 0;

    @Keep
    public SmartIjkPlayer(SmartAbsVideoView video) {
        super(video);
        logTag = "SmartIjkPlayer-" + Integer.toHexString(this.hashCode());
    }

    /**
     * 获取当前媒体的播放位置
     */
    @Override
    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * 获取媒体的播放时长
     */
    @Override
    public long getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    /**
     * 媒体是否正在播放
     */
    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, final int percent) {
        AppLogger.logFormat(logTag, "==onBufferingUpdate== percent[%d]", percent);
        // Kept so onError can include it in its report; the view gets the same value through the
        // posted Runnable.
        bufferPercent = percent;
        handler.post(new Runnable() {
            @Override
            public void run() {
                smartAbsVideoView.setBufferProgress(percent);
            }
        });
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        AppLogger.log(logTag, "==onCompletion==");
        StatsReporter.reportEvent("ijk_player", "onCompletion", dataSource, null, null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                smartAbsVideoView.onPlayCompletion();
            }
        });
    }

    @Override
    public boolean onError(IMediaPlayer mp, final int what, final int extra) {
        AppLogger.logFormat(logTag, "==onError== what[%d], extra[%d]", what, extra);
        StatsReporter.reportEvent("ijk_player", "onError", dataSource, null, null);
        StatsReporter.reportError("ijk_player", what, extra, bufferPercent, dataSource, null, null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                smartAbsVideoView.onPlayError(what, extra);
            }
        });
        // Returning true marks the error as handled, so the player does not follow it with
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(IMediaPlayer mp, final int what, final int extra) {
        AppLogger.logFormat(logTag, "==onInfo== what[%d], extra[%d]", what, extra);
        handler.post(new Runnable() {
            @Override
            public void run() {
                smartAbsVideoView.onPlayInfo(what, extra);
            }
        });
        // False leaves the info event unconsumed by the player; the view is still notified through
        // the post above.
        return false;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // Example: prepare() at 10,000 ms and onPrepared at 10,350 ms reports 350 ms.
        long duration = SystemClock.elapsedRealtime() - prepareStartTime;
        AppLogger.logFormat(logTag, "==onPrepared== 耗时:%d", duration);
        StatsReporter.reportEvent("ijk_player", "onPrepared", dataSource, duration, null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                smartAbsVideoView.onPlayPrepared();
            }
        });
    }

    @Override
    public void onSeekComplete(IMediaPlayer mp) {
        StatsReporter.reportEvent("ijk_player", "onSeekComplete", dataSource, null, null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                smartAbsVideoView.onPlaySeekComplete();
            }
        });
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        AppLogger.logFormat(logTag, "==onSurfaceTextureAvailable== width[%d], height[%d]", width, height);
        // Only the first texture starts playback. Later calls put the saved texture back into the
        // view, so the player keeps drawing to the surface it already has.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            smartAbsVideoView.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // False tells TextureView not to release the texture itself; it must stay alive because
        // SAVED_SURFACE may be handed back to a view later.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, final int width, final int height, int sar_num, int sar_den) {
        AppLogger.logFormat(logTag, "==onVideoSizeChanged== width[%d], height[%d]", width, height);
        handler.post(new Runnable() {
            @Override
            public void run() {
                smartAbsVideoView.onVideoSizeChanged(width, height);
            }
        });
    }

    /**
     * 暂停
     */
    @Override
    public void pause() {
        AppLogger.log(logTag, "==pause==");
        if (mediaPlayer != null) {
            mediaPlayer.pause();
            StatsReporter.reportEvent("ijk_player", "pause", dataSource, null, null);
        }
    }

    /**
     * 准备播放，内部调用IjkMediaPlayer的prepareAsync()方法。
     */
    @Override
    public void prepare() {
        // Any previous player is torn down first. That also clears SAVED_SURFACE, which is set
        // again here so setSurface below still has the texture.
        SurfaceTexture surface = SAVED_SURFACE;
        release();
        SAVED_SURFACE = surface;
        // The new Handler binds to the calling thread's looper, and every listener callback posts
        // to it. prepare() must therefore run on a thread that has a looper.
        handler = new Handler();
        AppLogger.log(logTag, "==prepare==");

        mediaPlayer = new IjkMediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // mediacodec 0 selects software decoding. start-on-prepared 0 keeps the player from
        // starting by itself once prepared, so start() has to be called.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", IjkMediaPlayer.SDL_FCC_RV32);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);
        // 1024 * 1024 limits the player buffer to 1 MiB; probesize below is 10,240 bytes.
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max-buffer-size", 1024 * 1024);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "enable-accurate-seek", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "reconnect", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "dns_cache_clear", 1);
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "fflags", "fastseek");
        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240);

        mediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "soundtouch", 1);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnTimedTextListener(this);

        prepareStartTime = SystemClock.elapsedRealtime();
        try {
            String url = smartAbsVideoView.videoSource.getCurrentUrl();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            // prepareAsync returns at once, and the outcome arrives later as onPrepared or
            // onError. The saved texture is wrapped in a Surface and attached right after.
            mediaPlayer.prepareAsync();
            mediaPlayer.setSurface(new Surface(SAVED_SURFACE));
            // Stats use the simplified URL, set here after the calls above succeed, or below when
            // they fail.
            dataSource = UrlUtils.simplify(url);
            StatsReporter.reportEvent("ijk_player", "prepare", dataSource, null, null);
        } catch (IOException e) {
            e.printStackTrace();
            // The view is told, as for an error the player reports, instead of waiting for
            // onPrepared.
            dataSource = UrlUtils.simplify(smartAbsVideoView.videoSource.getCurrentUrl());
            onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, IMediaPlayer.MEDIA_ERROR_IO);
        }
    }

    /**
     * 释放播放器
     */
    @Override
    public void release() {
        AppLogger.log(logTag, "==release==");
        if (mediaPlayer != null) {
            // The player is detached from the surface before it is released; the texture itself is
            // not released here.
            SAVED_SURFACE = null;
            mediaPlayer.setSurface(null);
            mediaPlayer.release();
            // With the field null, the getters return 0 or false and the control methods do
            // nothing until the next prepare().
            mediaPlayer = null;
            StatsReporter.reportEvent("ijk_player", "release", dataSource, null, null);
        }
    }

    /**
     * 指定播放位置
     *
     * @param position 指定播放位置
     */
    @Override
    public void seekTo(long position) {
        if (mediaPlayer != null) {
            // Accurate seeking is enabled in prepare(); the view hears of completion through
            // onSeekComplete.
            mediaPlayer.seekTo(position);
        }
    }

    /**
     * 指定播放器的速度
     *
     * @param speed 播放速度
     */
    @Override
    public void setSpeed(float speed) {
        if (mediaPlayer != null) {
            mediaPlayer.setSpeed(speed);
        }
    }

    /**
     * 设置Surface
     */
    @Override
    public void setSurface(Surface surface) {
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    /**
     * 设置当前音量
     *
     * @param left  左声道
     * @param right 右声道
     */
    @Override
    public void setVolume(float left, float right) {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(left, right);
        }
    }

    /**
     * 开始播放媒体
     */
    @Override
    public void start() {
        AppLogger.log(logTag, "==start==");
        if (mediaPlayer != null) {
            mediaPlayer.start();
            StatsReporter.reportEvent("ijk_player", "start", dataSource, null, null);
        }
    }

    @Override
    public void onTimedText(IMediaPlayer mp, IjkTimedText text) {
        // Timed text is only counted in stats; the text itself is not passed to the view.
        StatsReporter.reportEvent("ijk_player", "onTimedText", dataSource, null, null);
    }
}
