/*
 * Plays video through Android's MediaPlayer on behalf of a SmartAbsVideoView. prepare() starts a
 * dedicated HandlerThread and builds, configures and asynchronously prepares the player on it, and
 * start, pause, seekTo and setVolume post their work to that thread. Each MediaPlayer callback
 * logs, reports to StatsReporter and reposts to handler, which calls the view. The first available
 * SurfaceTexture is saved in SAVED_SURFACE and starts prepare(). release() queues the player
 * release and thread quit, then clears the fields at once so later calls return early until the
 * next prepare().
 */
package com.smart.system.videoplayer;

import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.Keep;

import logging.AppLogger;
import stats.StatsReporter;
import util.UrlUtils;

/**
 * <p>Description: 系统MediaPlayer作为播放器的实现</p>
 */
public class SmartMediaSystem extends SmartMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnSeekCompleteListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {

    /**
     * Last percentage from onBufferingUpdate, sent with error reports.
     */
    private int bufferPercent = 0;
    /**
     * Stats key made by UrlUtils.toKey from the play URL inside prepare's task; null until that
     * task has run.
     */
    private String sourceKey;
    /**
     * Includes this instance's hash in hex so log lines from several instances can be told apart.
     */
    private final String logTag = "SmartVideoPlayer-SmartMediaSystem-" + Integer.toHexString(hashCode());


    /**
     * elapsedRealtime just before prepareAsync; onPrepared subtracts it to report how many
     * milliseconds preparing took.
     */
    private long prepareStartTime;




    /**
     * Volatile because prepare's task writes it on the media thread while release() clears it on
     * the calling thread; posted tasks copy it to a local before using it.
     */
    public volatile MediaPlayer mediaPlayer;

    @Keep
    public SmartMediaSystem(SmartAbsVideoView smartVideoView) {
        super(smartVideoView);
    }

    /**
     * Reads the player directly on the caller's thread, not through the media thread; 0 when there
     * is no player.
     */
    @Override
    public long getCurrentPosition() {
        if (mediaPlayer != null) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {

        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        if (mediaPlayer != null) {
            return mediaPlayer.isPlaying();
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {
        AppLogger.debugFormat(logTag, "==onBufferingUpdate== percent[%d]", percent);
        this.bufferPercent = percent;
        // Each callback reposts its view update to handler, which belongs to the thread that
        // called prepare(), instead of calling the view on the thread the callback arrives on.
        handler.post(new Runnable() {
            @Override
            public void run() {
                smartAbsVideoView.setBufferProgress(percent);
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        AppLogger.debug(logTag, "==onCompletion==");
        StatsReporter.reportEvent("media_player", "onCompletion", sourceKey, null, null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                smartAbsVideoView.onCompletion();
            }
        });
    }

    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        AppLogger.debugFormat(logTag, "==onError== what[%d], extra[%d]", what, extra);
        StatsReporter.reportErrorEvent("media_player", "onError", sourceKey, null, null, null);
        StatsReporter.reportError("media_player", what, extra, bufferPercent, sourceKey, null, null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                smartAbsVideoView.onError(what, extra);
            }
        });
        // Returning true marks the error as handled, so MediaPlayer does not go on to call
        // onCompletion for it.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, final int what, final int extra) {
        AppLogger.debugFormat(logTag, "==onInfo== what[%d], extra[%d]", what, extra);


        handler.post(new Runnable() {
            @Override
            public void run() {
                smartAbsVideoView.onInfo(what, extra);
            }
        });
        // Returning false reports the info as not handled here; the view still receives it through
        // handler.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        long duration = SystemClock.elapsedRealtime() - prepareStartTime;
        AppLogger.debugFormat(logTag, "==onPrepared== 耗时:%d", duration);
        StatsReporter.reportEvent("media_player", "onPrepared", sourceKey, duration, null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                smartAbsVideoView.onPrepared();
            }
        });
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        StatsReporter.reportEvent("media_player", "onSeekComplete", sourceKey, null, null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                smartAbsVideoView.onSeekComplete();
            }
        });
    }


    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, final int width, final int height) {
        AppLogger.debugFormat(logTag, "==onSurfaceTextureAvailable== width[%d], height[%d]", width, height);
        // First texture: it is saved and prepare() gives it to a new player. Any later texture is
        // replaced on the view's texture view by the saved one, so the running player keeps
        // drawing into the texture it already has.
        if (SAVED_SURFACE == null) {
            SAVED_SURFACE = surface;
            prepare();
        } else {
            smartAbsVideoView.textureView.setSurfaceTexture(SAVED_SURFACE);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells the TextureView not to release the texture, which keeps the saved
        // one usable when the view shows again.
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {

    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {

    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, final int width, final int height) {
        AppLogger.debugFormat(logTag, "==onVideoSizeChanged== width[%d], height[%d]", width, height);
        handler.post(new Runnable() {
            @Override
            public void run() {
                smartAbsVideoView.onVideoSizeChanged(width, height);
            }
        });
    }

    @Override
    public void pause() {
        AppLogger.debug(logTag, "==pause==");
        // A call made before prepare's task has created the player, or after release(), returns
        // here and is not queued for later.
        if (mMediaHandler == null || mediaPlayer == null) return;
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                // Read once: release() may clear the field on another thread at any time.
                MediaPlayer player = mediaPlayer;
                if (player != null) {

                    player.pause();
                    StatsReporter.reportEvent("media_player", "pause", sourceKey, null, null);
                }
            }
        });
    }

    @Override
    public void prepare() {
        // Any previous player and thread are released first. prepare() then replaces the handlers,
        // so every later call goes to the new thread. The texture release() clears is kept for the
        // new player's surface.
        SurfaceTexture surface = SAVED_SURFACE;
        release();
        SAVED_SURFACE = surface;
        AppLogger.debug(logTag, "==prepare==");
        mMediaHandlerThread = new HandlerThread("SmartVideoView");
        mMediaHandlerThread.start();
        mMediaHandler = new Handler(mMediaHandlerThread.getLooper());
        // new Handler() binds to the Looper of the thread calling prepare(), so that thread must
        // have one.
        handler = new Handler();
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                // A failure here is printed and sent to the view as an error.
                try {
                    AppLogger.debug(logTag, "prepare 初始化 MediaPlayer");
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                    mediaPlayer.setLooping(smartAbsVideoView.videoSource.looping);
                    mediaPlayer.setOnPreparedListener(SmartMediaSystem.this);
                    mediaPlayer.setOnCompletionListener(SmartMediaSystem.this);
                    mediaPlayer.setOnBufferingUpdateListener(SmartMediaSystem.this);
                    mediaPlayer.setScreenOnWhilePlaying(true);
                    mediaPlayer.setOnSeekCompleteListener(SmartMediaSystem.this);
                    mediaPlayer.setOnErrorListener(SmartMediaSystem.this);
                    mediaPlayer.setOnInfoListener(SmartMediaSystem.this);
                    mediaPlayer.setOnVideoSizeChangedListener(SmartMediaSystem.this);

                    String playUri = smartAbsVideoView.videoSource.getCurrentUrl();
                    AppLogger.debug(logTag, "prepare playUri:" + playUri);
                    // Uses the source's current URL, chosen by its index, and sends its headers
                    // with the request.
                    mediaPlayer.setDataSource(smartAbsVideoView.getContext(), Uri.parse(playUri), smartAbsVideoView.videoSource.headers);
                    prepareStartTime = SystemClock.elapsedRealtime();
                    // Returns at once; onPrepared arrives later and only then may the view start
                    // playback.
                    mediaPlayer.prepareAsync();
                    mediaPlayer.setSurface(new Surface(SAVED_SURFACE));

                    sourceKey = UrlUtils.toKey(playUri);
                    StatsReporter.reportEvent("media_player", "prepare", sourceKey, null, null);
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            smartAbsVideoView.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                        }
                    });
                }
            }
        });
    }

    /**
     * <p>描述：释放资源</p>
     */
    @Override
    public void release() {

        AppLogger.debug(logTag, "==release==");
        // Returns early when nothing has been prepared yet, or it is released already.
        if (mMediaHandler == null || mMediaHandlerThread == null) return;
        // Local copies let the queued task release this player and quit this thread even after the
        // fields are cleared or replaced by a new prepare().
        final MediaPlayer player = mediaPlayer;
        final HandlerThread handlerThread = mMediaHandlerThread;
        // The next onSurfaceTextureAvailable will therefore save its texture and prepare again.
        SAVED_SURFACE = null;
        // No player yet: prepare's task is still queued, and is dropped so it makes none.
        if (player == null) mMediaHandler.removeCallbacksAndMessages(null);
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs after every task already queued on the media thread, so an earlier start or
                // pause still reaches the player before it is released; the surface is detached
                // first, and the thread quits after this last task.
                if (player != null) {
                    player.setSurface(null);
                    player.release();
                }
                handlerThread.quit();
                StatsReporter.reportEvent("media_player", "release", sourceKey, null, null);
            }
        });
        // Cleared right away, without waiting for the queued release, so start, pause and seekTo
        // return early from now on, and a second release() cannot drop this queued one.
        mediaPlayer = null;
        mMediaHandler = null;
    }

    @Override
    public void seekTo(final long position) {
        if (mMediaHandler == null || mediaPlayer == null) return;
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                MediaPlayer player = mediaPlayer;
                if (player != null) {
                    try {
                        // The long position is cast to int, as MediaPlayer.seekTo takes an int. An
                        // IllegalStateException from a player in a state that cannot seek is
                        // printed and ignored.
                        player.seekTo((int) position);
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    public void setSpeed(float speed) {

        Log.d("SmartVideoPlayer", "SmartMediaSystem setSpeed speed:" + speed);
        if (mediaPlayer != null) {
            try {
                PlaybackParams playbackParams = mediaPlayer.getPlaybackParams();
                float lastSpeed = playbackParams.getSpeed();
                Log.d("SmartVideoPlayer", "SmartMediaSystem setSpeed speed:" + speed + ", lastSpeed:" + lastSpeed);
                if (speed != lastSpeed) {
                    playbackParams.setSpeed(speed);
                    mediaPlayer.setPlaybackParams(playbackParams);
                }
            } catch (Exception e) {
                Log.d("SmartVideoPlayer", "SmartMediaSystem  setSpeed", e);
            }
        }

    }

    @Override
    public void setVolume(final float left, final float right) {
        // Needs only the media handler; if the player is gone when the task runs, the volume is
        // not applied.
        if (mMediaHandler == null) return;

        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                MediaPlayer player = mediaPlayer;
                if (player != null) {
                    player.setVolume(left, right);
                }
            }
        });
    }

    @Override
    public void start() {
        AppLogger.debug(logTag, "==start==");
        if (mMediaHandler == null || mediaPlayer == null) return;
        mMediaHandler.post(new Runnable() {
            @Override
            public void run() {
                MediaPlayer player = mediaPlayer;
                if (player != null) {
                    StatsReporter.reportEvent("media_player", "start", sourceKey, null, null);

                    player.start();
                }
            }
        });
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }
}
