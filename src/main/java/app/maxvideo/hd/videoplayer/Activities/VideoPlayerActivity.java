/*
 * Plays one video in a full-screen VideoView and adds playlist stepping, per-file resume,
 * audio-track choice and touch gestures. onCreate reads either a file path with a title and list
 * position, or the intent's data URI, binds the views and calls startPlayback. startPlayback sizes
 * the container, decides whether to resume and installs the prepared, info, completion and error
 * listeners. A main-looper Handler runs a once-a-second progress refresh, delayed hiding of the
 * controls, a pending gesture seek and the hiding of the volume/brightness overlay. Positions and
 * track choices are stored per file name in the "LastVideoContinue" preferences, together with one
 * shared "PAUSED" flag that later startPlayback and onPrepared calls read.
 */
package app.maxvideo.hd.videoplayer.Activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;

import app.maxvideo.hd.videoplayer.R;

import core.util.FormatUtils;

import media.player.app.core.common.PlaybackHelper;
import common.util.VideoActions;

import java.io.File;
import java.util.Locale;

/**
 * The activity is its own click listener for every button and its own seek-bar listener, so
 * onClick and the SeekBar callbacks switch on the view rather than using separate listeners.
 */
public class VideoPlayerActivity extends AppCompatActivity implements PlaybackHelper.Listener, View.OnClickListener, SeekBar.OnSeekBarChangeListener {
    /**
     * Static URI of the media now playing. onCreate, playNext and playPrevious set it, and
     * getFileName turns it into the preference keys.
     */
    public static Uri currentUri;
    /**
     * applyAspectRatio compares the requested mode against this value and keeps the view's current
     * size when they are equal.
     */
    public static int originalAspectMode;
    public TextView applyButton;
    public AudioManager audioManager;
    public ImageView backButton;
    public RadioGroup trackRadioGroup;
    public TextView cancelButton;
    public TextView currentTimeView;
    public LinearLayout bottomBar;
    public SharedPreferences prefs;
    public PlaybackHelper playbackHelper;
    /**
     * Last resume position in milliseconds read from the preferences for the current file.
     */
    public int savedPosition;
    /**
     * Player captured by the info listener when the track list is built; the Apply button selects
     * tracks on it.
     */
    public MediaPlayer mediaPlayer;
    public GestureDetector gestureDetector;
    public VideoView videoView;
    public RelativeLayout voiceOverlay;
    public TextView voiceText;
    public ImageView voiceIcon;
    public ImageView unlockButton;
    public ImageView lockButton;
    public ImageView prevButton;
    public ImageView nextButton;
    /**
     * While true, scroll gestures are ignored and a single tap only toggles the unlock button.
     */
    public boolean locked = false;
    public TextView tipView;
    public RelativeLayout loadingView;
    public RelativeLayout topBar;
    public ImageView cropButton;
    public RelativeLayout trackSelectLayout;
    public ImageView languageButton;
    public TextView titleView;
    public RelativeLayout videoContainer;
    public ImageView fullscreenButton;
    public SeekBar progressBar;
    /**
     * -1 means no brightness drag is under way. The first brightness scroll records the window
     * brightness here, and ACTION_UP resets it.
     */
    public float originalBrightness = -1f;
    /**
     * -1 means no volume drag is under way. The first volume scroll records the stream volume
     * here, and ACTION_UP resets it.
     */
    public int startVolume = -1;
    public int maxVolume;
    /**
     * Sized to the player's full track list, with only the audio slots filled. Null means the
     * radio buttons must be rebuilt at the next info event.
     */
    public MediaPlayer.TrackInfo[] trackInfos;
    public LinearLayout forwardLayout;
    public TextView forwardMinView;
    public TextView forwardSecView;
    public ImageView startPauseButton;
    public TextView totalTimeView;
    /**
     * Crop button state. From 1 a click gives 2 (full display pixels); from 2 it reaches 3 and is
     * reset to 0 (wrap width, match height, crop icon); from 0 it gives 1 (same layout, stretch
     * icon).
     */
    public int cropMode = 1;
    public LinearLayout playerLayout;
    /**
     * Counts player errors across calls to startPlayback. After more than five, the error dialog
     * replaces further retries.
     */
    public int errorCount = 0;
    /**
     * Mode passed to applyAspectRatio on every configuration change: 1 is 4:3 and 2 is 16:9.
     */
    public int aspectMode = 2;
    /**
     * Index into VideoActions.videoList, taken from the "pos" extra. The next/previous buttons,
     * completion and ad skipping change it.
     */
    public int playlistIndex;

    /**
     * Bound to the main looper, so every message below runs on the UI thread where the views may
     * be changed.
     */
    public Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(final Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // The seek bar runs on a 0..1000 scale, set in onCreate. For example, position
                // 30000 of 120000 ms gives progress 250, and buffer percent 40 gives secondary
                // progress 400.
                case MSG_UPDATE_PROGRESS:
                    if (!seekingTouch && !scrolling) {
                        final long position = videoView.getCurrentPosition();
                        final long duration = videoView.getDuration();
                        if (progressBar != null) {
                            // Before the duration is known it is not positive, and the guard
                            // avoids dividing by it.
                            if (duration > 0) {
                                progressBar.setProgress((int) (position * 1000L / duration));
                            }
                            progressBar.setSecondaryProgress(videoView.getBufferPercentage
                                    () * 10);
                        }
                        currentTimeView.setText(FormatUtils.formatDuration(position));
                    }
                    // The tick only reschedules itself while no seek-bar drag or gesture scroll is
                    // active. onStopTrackingTouch and ACTION_UP restart it.
                    if (!seekingTouch && !scrolling) {
                        sendMessageDelayed(obtainMessage(MSG_UPDATE_PROGRESS), 1000);
                        updatePlayPauseIcon();
                        break;
                    } else {
                        break;
                    }
                case MSG_HIDE_CONTROLS:
                    // An auto-hide that arrives mid-drag is dropped. The drag's end posts a new
                    // one.
                    if (!seekingTouch && !scrolling) {
                        hideControls(VideoPlayerActivity.this);
                        break;
                    } else {
                        break;
                    }
                case MSG_FORWARD_LAYOUT:
                    // Sent on finger lift after a horizontal drag. It applies the position chosen
                    // in onScroll, which paused playback while dragging.
                    forwardSecView.setText("");
                    forwardMinView.setText("");
                    forwardLayout.setVisibility(View.GONE);
                    // جستجو برای موقعیت / ابتدا
                    videoView.seekTo((int) seekTarget);
                    // و ادامه پخش
                    videoView.start();
                    // Reset to the -1 sentinel so a later ACTION_UP does not seek again.
                    seekTarget = -1;
                    break;
                case MSG_VOICE_OVERLAY:
                    // پنهان کردن لایه صدا
                    voiceOverlay.setVisibility(View.GONE);
                    // Hide loadingView
                    loadingView.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Auto-hide delay for the controls in milliseconds.
     */
    public int hideDelayMs = 6000;
    /**
     * True from the first scroll of a gesture until the finger lifts; it suspends the progress
     * tick and auto-hide.
     */
    public boolean scrolling = false;
    public boolean controlsVisible = true; // کنترل ها قابل مشاهده هستند
    /**
     * Set between onStartTrackingTouch and onStopTrackingTouch on the seek bar.
     */
    public boolean seekingTouch; // در حال جستجو با لمس
    /**
     * Set when rendering starts; onProgressChanged maps seek-bar progress to milliseconds with it,
     * so user seeks before then go to 0.
     */
    public long durationMs;
    public String videoPath, title;
    /**
     * True when the screen was opened from the intent's data URI. It turns off playlist stepping
     * and the resume dialog.
     */
    public boolean fromUri = false;
    /**
     * Set by a back press so that onPause saves the position and stops playback instead of
     * returning early.
     */
    public boolean exitRequested = false;
    /**
     * Pending gesture seek in milliseconds; -1 means none.
     */
    public long seekTarget = -1;
    public int screenHeight = 0;
    public int screenWidth = 0;

    /**
     * A dialog that cannot be dismissed by touching outside it, titled with the file name. Each
     * button either loads the URI or finishes, so nothing plays until the user chooses.
     */
    public void showResumeDialog(final String filePath, final VideoView videoView) {
        androidx.appcompat.app.AlertDialog.Builder builder =
                new androidx.appcompat.app.AlertDialog.Builder(this, R.style.AlertDialogCustom);
        builder.setMessage("Do you wish to resume from where you stopped?");
        builder.setCancelable(false);
        builder.setIcon(R.drawable.icon128);
        builder.setTitle(filePath);
        builder.setPositiveButton("Start Over", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Clears this file's position and the PAUSED flag first, so onPrepared then starts
                // from the beginning.
                clearSavedPosition(filePath);
                videoView.setVideoURI(VideoPlayerActivity.currentUri);
            }
        });
        builder.setNegativeButton("Resume", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                savedPosition = prefs.getInt(filePath, 0);
                videoView.setVideoURI(VideoPlayerActivity.currentUri);
                // PAUSED stays true here, so onPrepared seeks to the same stored position again
                // once the media is ready.
                seekAndPlay(savedPosition, videoView);
            }
        });
        builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                finish();
            }
        });
        androidx.appcompat.app.AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Called for the first video and for every playlist step. It resizes the container to the
     * screen, resets the track list and controls, loads the URI (directly or through the resume
     * dialog) and replaces all four player listeners.
     */
    public final void startPlayback(final Uri videoUri) {
        screenWidth = FormatUtils.getScreenWidth(this);
        screenHeight = FormatUtils.getScreenHeight(this);
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoContainer
                .getLayoutParams();
        layoutParams.height = screenHeight;
        layoutParams.width = screenWidth;
        videoContainer.setLayoutParams(layoutParams);
        // Forces the info listener to rebuild the audio-track buttons for the new media.
        trackInfos = null;
        // showControls acts only when the controls are hidden. Clearing the flag makes it restart
        // the progress tick and the hide timer.
        controlsVisible = false;
        showControls(hideDelayMs);
        // PAUSED is one flag for all files, while the saved position is read under this file's own
        // name.
        if (wasPaused()) {
            savedPosition = prefs.getInt(
                    getFileName(videoUri), 0);
            if (savedPosition > 0) {
                // An intent-opened URI gets no dialog. The prepared listener set below still reads
                // the PAUSED flag when the media is ready.
                if (fromUri) {
                    videoView.setVideoURI(videoUri);
                    videoView.seekTo(0);
                    videoView.start();
                } else {
                    // In this branch the URI is loaded by the dialog's buttons, not here.
                    showResumeDialog(getFileName(videoUri), videoView);
                }
            } else {
                videoView.setVideoURI(videoUri);
            }
        } else {
            videoView.setVideoURI(videoUri);
        }
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayer mediaPlayer) {

                // With PAUSED set, seeks to this file's stored position, which is 0 if none was
                // saved, before starting.
                if (checkPausedState(VideoPlayerActivity.this)) {
                    savedPosition = prefs.getInt(
                            getFileName(videoUri), 0);
                    videoView.seekTo(savedPosition);
                    videoView.start();
                } else {
                    videoView.start();
                }

            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(final MediaPlayer mediaPlayer, final int what, final int extra) {
                switch (what) {
                    // The first rendered frame is where the duration is taken for the total-time
                    // label and for seek-bar seeks.
                    case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                        durationMs = videoView.getDuration();
                        totalTimeView.setText(FormatUtils.formatDuration(durationMs));
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        tipView.setText("loading");
                        loadingView.setVisibility(View.VISIBLE);
                        updatePlayPauseIcon();
                        break;
                }
                // The loading view stays up from buffering start until the next info event.
                if (what != MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    loadingView.setVisibility(View.GONE);
                }
                showControls(hideDelayMs);
                updatePlayPauseIcon();
                // Runs once per startPlayback. Each audio track gets a radio button whose id is
                // its index in the full track list. For example, tracks [video, audio eng, audio
                // fra] give buttons with ids 1 and 2, which Apply passes to selectTrack.
                if (trackInfos == null) {
                    trackRadioGroup = findViewById(R.id.radio_select_track);
                    VideoPlayerActivity.this.mediaPlayer = mediaPlayer;
                    trackInfos = new MediaPlayer.TrackInfo[mediaPlayer.getTrackInfo().length];
                    trackRadioGroup.removeAllViews();
                    for (int t = 0; t < mediaPlayer.getTrackInfo().length; t++) {
                        if (mediaPlayer.getTrackInfo()[t].getTrackType() == MediaPlayer
                                .TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                            trackInfos[t] = mediaPlayer.getTrackInfo()[t];
                            // The language code becomes a Locale whose language name is shown in
                            // that language itself. The code "und" is labelled Undetermined
                            // instead.
                            final Locale locale = new Locale(trackInfos[t].getLanguage());
                            final String language = locale.getDisplayLanguage(locale);
                            Log.e("Prefname123", t + "..." + trackInfos[t].getLanguage() + "..." + language);
                            RadioButton radioButton = new AppCompatRadioButton(VideoPlayerActivity.this, null);
                            radioButton.setId(t);
                            radioButton.setText(trackInfos[t].getLanguage().
                                    equalsIgnoreCase("und") ? "Audio Track #" + t + " " +
                                    "- Undetermined" : "Audio Track #" + t + " - " + language
                                    + " (" + trackInfos[t].getLanguage() + ")");
                            radioButton.setTextColor(getResources().getColor(R.color.white));
                            radioButton.setTextSize(16);
                            trackRadioGroup.addView(radioButton);
                        }
                    }
                    // The language button appears only when there are at least two audio tracks to
                    // choose from.
                    if (trackRadioGroup.getChildCount() > 1) {
                        languageButton.setVisibility(View.VISIBLE);
                    } else {
                        languageButton.setVisibility(View.GONE);
                    }
                    // Reapplies a track stored under "#" plus the file name. A stored index of 0
                    // counts as nothing stored.
                    if (prefs.getInt("#" + getFileName(currentUri), 0) > 0) {
                        mediaPlayer.selectTrack(prefs.getInt("#" + getFileName(currentUri), 1));
                        trackRadioGroup.check(prefs.getInt("#" + getFileName(currentUri), 1));
                    }
                }
                // Returning false reports the info event as not handled.
                return false;
            }
        });
        // On completion the player is stopped and released, and the loading view stays up. The
        // next entry then starts only if the guard below allows.
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayer mediaPlayer) {
                Log.d("MainActivity", "onCompletion");
                loadingView.setVisibility(View.VISIBLE);
                updatePlayPauseIcon();
                videoView.stopPlayback();
                mediaPlayer.release();
                // Advances the playlist only when not started from an intent URI and not at its
                // last entry.
                if (!fromUri && playlistIndex < VideoActions.
                        videoList.size() - 1) {
                    // The finished file's position is stored under its name, which also sets
                    // PAUSED, before moving on.
                    savePosition(getFileName(videoUri), videoView.getCurrentPosition());
                    playlistIndex = playlistIndex + 1;
                    playNext(playlistIndex);
                }
            }
        });
        // Errors with errorCount 0 through 5 stop, release and reload the same URI, which is six
        // retries. On the seventh error (count 6) a dialog offers only finishing the screen.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(final MediaPlayer mediaPlayer, final int what, final int extra) {
                if (errorCount > 5) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(VideoPlayerActivity
                            .this);
                    builder.setMessage("error.....");
                    builder.setPositiveButton(R.string.VideoView_error_button, new DialogInterface
                            .OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            finish();
                        }
                    })
                            .setCancelable(false)
                            .show();
                } else {
                    videoView.stopPlayback();
                    mediaPlayer.release();
                    videoView.setVideoURI(videoUri);
                }
                errorCount = errorCount + 1;
                // Returning true marks the error as handled, so MediaPlayer does not go on to call
                // the completion listener.
                return true;
            }
        });
    }

    @Override
    public void onBackPressed() {
        // exitRequested is set after finish so that the onPause which follows saves the position
        // and stops playback.
        finish();
        exitRequested = true;
        BackPressHelper.handleBackPress();
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.image_back:
                // Stores the position, which also sets PAUSED, so the next open of this file can
                // resume.
                savePosition(getFileName(currentUri), videoView.getCurrentPosition());
                finish();
                break;
            case R.id.image_start_pause:
                if (videoView.isPlaying()) {
                    videoView.pause();
                    updatePlayPauseIcon();
                } else {
                    videoView.start();
                    updatePlayPauseIcon();
                }
                break;
            case R.id.image_fullscreen:
                // Toggles the requested orientation: anything other than landscape becomes
                // landscape, and landscape becomes portrait.
                setRequestedOrientation(getRequestedOrientation() !=
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ?
                        ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
                        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case R.id.image_crop:
                // See cropMode for the cycle. Only the branch for value 2 sizes the view to the
                // display's pixel size.
                cropMode = cropMode + 1;
                if (cropMode == 1) {
                    cropButton.setImageResource(R.drawable.ic_strech);
                    fitVideoToScreen();
                    break;
                } else if (cropMode == 2) {
                    cropButton.setImageResource(R.drawable.ic_fitscreen);
                    final DisplayMetrics metrics = new DisplayMetrics();
                    getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    final RelativeLayout.LayoutParams layoutParams = (RelativeLayout
                            .LayoutParams) videoView.getLayoutParams();
                    layoutParams.width = metrics.widthPixels;
                    layoutParams.height = metrics.heightPixels;
                    layoutParams.leftMargin = 0;
                    videoView.setLayoutParams(layoutParams);
                } else {
                    cropButton.setImageResource(R.drawable.ic_crop);
                    ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    videoView.setLayoutParams(layoutParams);
                    cropMode = 0;
                }
                break;
            case R.id.image_next:
                // Same bound as the completion listener: no stepping for intent URIs or past the
                // last entry.
                if (!fromUri && playlistIndex < VideoActions.
                        videoList.size() - 1) {
                    savePosition(getFileName(currentUri), videoView.getCurrentPosition());
                    playlistIndex = playlistIndex + 1;
                    videoView.pause();
                    playNext(playlistIndex);
                }
                break;
            case R.id.image_prev:
                // Index 0 has no previous entry, so the button then does nothing.
                if (!fromUri && playlistIndex > 0) {
                    savePosition(getFileName(currentUri), videoView.getCurrentPosition());
                    playlistIndex = playlistIndex - 1;
                    videoView.pause();
                    playPrevious(playlistIndex);
                }
                break;
            case R.id.image_lock:
                // Locking hides both bars, the player layout, the fullscreen button and the volume
                // readout, leaving only the unlock button. The gesture listener checks locked from
                // here on.
                bottomBar.setVisibility(View.GONE);
                playerLayout.setVisibility(View.GONE);
                topBar.setVisibility(View.GONE);
                unlockButton.setVisibility(View.VISIBLE);
                voiceIcon.setVisibility(View.GONE);
                voiceText.setVisibility(View.GONE);
                fullscreenButton.setVisibility(View.GONE);
                // پس از مدت زمان معینی مخفی شود
                locked = true;
                uiHandler.removeMessages(MSG_HIDE_CONTROLS);
                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_HIDE_CONTROLS),
                        hideDelayMs);
                break;
            case R.id.image_unlock:
                // Restores everything lock hid, then showControls restarts the progress tick and
                // the hide timer.
                bottomBar.setVisibility(View.VISIBLE);
                playerLayout.setVisibility(View.VISIBLE);
                topBar.setVisibility(View.VISIBLE);
                unlockButton.setVisibility(View.GONE);
                fullscreenButton.setVisibility(View.VISIBLE);
                voiceIcon.setVisibility(View.VISIBLE);
                voiceText.setVisibility(View.VISIBLE);
                locked = false;
                showControls(hideDelayMs);
                break;
            case R.id.image_language:
                // Playback pauses while the track panel is open; Cancel and Apply both resume it.
                trackSelectLayout.setVisibility(View.VISIBLE);
                videoView.pause();
                updatePlayPauseIcon();
                break;
            case R.id.txt_cancel:
                trackSelectLayout.setVisibility(View.GONE);
                videoView.start();
                updatePlayPauseIcon();
                break;
            case R.id.txt_apply:
                // The checked radio id is a track index, see where the buttons are built. The
                // choice is stored with savePosition, which also sets the shared PAUSED flag. With
                // no track checked (-1) nothing is selected or stored.
                if (trackRadioGroup.getCheckedRadioButtonId() != -1) {
                    // mediaPlayer is the instance captured when the radio buttons were built, so
                    // the checked id matches its track list.
                    mediaPlayer
                            .selectTrack(trackRadioGroup
                                    .getCheckedRadioButtonId());
                    savePosition("#" + getFileName(currentUri), trackRadioGroup
                            .getCheckedRadioButtonId());
                }
                videoView.start();
                updatePlayPauseIcon();
                trackSelectLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The data URI of the starting intent, or null if it has none.
     */
    public Uri getIntentUri() {
        return getIntent().getData();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_player);
        // Defaults to the first list entry when the extra is missing.
        playlistIndex = getIntent().getIntExtra("pos", 0);
        playbackHelper = new PlaybackHelper(this);
        playbackHelper.setListener(this);
        playerLayout = findViewById(R.id.view_player);
        title = getIntent().getStringExtra("title");
        videoPath = getIntent().getStringExtra("videoFilePath");
        titleView = findViewById(R.id.txt_title);
        trackSelectLayout = findViewById(R.id.rel_select_track);
        // Preferences must be loaded before startPlayback, which reads resume data from them.
        prefs = getSharedPreferences("LastVideoContinue", MODE_PRIVATE);
        // associate uri with player
        if (videoPath == null || videoPath.trim().equals("null") || videoPath.trim().length() <=
                0) {
            // A path that is null, blank or the text "null" means the screen was opened with a
            // data URI, and the title then comes from that URI's file name.
            currentUri = getIntentUri();
            fromUri = true;
            titleView.setText(getFileName
                    (currentUri));
        } else {
            currentUri = Uri.parse(videoPath);
            titleView.setText(title);
        }
        videoView = findViewById(R.id.video_view);
        cropButton = findViewById(R.id.image_crop);
        languageButton = findViewById(R.id.image_language);
        languageButton.setOnClickListener(this);
        cropButton.setOnClickListener(this);
        lockButton = findViewById(R.id.image_lock);
        lockButton.setOnClickListener(this);
        prevButton = findViewById(R.id.image_prev);
        prevButton.setOnClickListener(this);
        nextButton = findViewById(R.id.image_next);
        nextButton.setOnClickListener(this);
        unlockButton = findViewById(R.id.image_unlock);
        unlockButton.setOnClickListener(this);
        topBar = findViewById(R.id.relative_top_view);
        topBar.setOnClickListener(this);
        videoContainer = findViewById(R.id.relative_view);
        loadingView = findViewById(R.id.load_view);
        voiceOverlay = findViewById(R.id.relative_voice);
        backButton = findViewById(R.id.image_back);
        backButton.setOnClickListener(this);
        fullscreenButton = findViewById(R.id.image_fullscreen);
        fullscreenButton.setOnClickListener(this);
        startPauseButton = findViewById(R.id.image_start_pause);
        startPauseButton.setOnClickListener(this);
        voiceIcon = findViewById(R.id.image_voice);
        bottomBar = findViewById(R.id.linear_floor);
        // Sizes the video view to the display's full pixel size at first. fitVideoToScreen below
        // replaces this with wrap width and match height.
        final DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView
                .getLayoutParams();
        layoutParams.width = metrics.widthPixels;
        layoutParams.height = metrics.heightPixels;
        layoutParams.leftMargin = 0;
        videoView.setLayoutParams(layoutParams);
        tipView = findViewById(R.id.text_tip);
        voiceText = findViewById(R.id.text_voice);
        totalTimeView = findViewById(R.id.text_time);
        currentTimeView = findViewById(R.id.text_current_time);
        cancelButton = findViewById(R.id.txt_cancel);
        applyButton = findViewById(R.id.txt_apply);
        cancelButton.setOnClickListener(this);
        applyButton.setOnClickListener(this);
        forwardSecView = findViewById(R.id.text_forward_sec);
        forwardLayout = findViewById(R.id.relative_forward);
        forwardMinView = findViewById(R.id.text_forward_min);
        progressBar = findViewById(R.id.time_seekbar);
        // Sets the 0..1000 scale that the progress tick, the gesture seek and onProgressChanged
        // all assume.
        progressBar.setMax(1000);
        progressBar.setOnSeekBarChangeListener(this);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        gestureDetector = new GestureDetector(this, new PlayerGestureListener());
        videoContainer.setClickable(true);
        videoContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, final MotionEvent motionEvent) {
                // The gesture detector gets every event first. An event it reports as handled,
                // such as a tap for which onSingleTapUp returns true, skips the ACTION_UP branch
                // below.
                if (gestureDetector.onTouchEvent(motionEvent)) {
                    // پردازش رویداد توسط gestureDetector
                    return true;
                }
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        // Any scroll (seek, volume or brightness) stopped auto-hide and the progress
                        // loop, so both are restarted, the loop without a second copy.
                        if (scrolling) {
                            uiHandler.sendMessageDelayed(uiHandler.obtainMessage
                                    (MSG_HIDE_CONTROLS), hideDelayMs);
                            uiHandler.removeMessages(MSG_UPDATE_PROGRESS);
                            uiHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
                        }
                        // Clearing these ends the gesture. The next scroll records new start
                        // values for volume and brightness.
                        scrolling = false;
                        startVolume = -1;
                        originalBrightness = -1f;
                        // A non-negative seekTarget means a horizontal seek is pending. Earlier
                        // pending seek messages are dropped so the seek runs exactly once.
                        if (seekTarget >= 0) {
                            uiHandler.removeMessages(MSG_FORWARD_LAYOUT);
                            uiHandler.sendEmptyMessage(MSG_FORWARD_LAYOUT);
                        }
                        uiHandler.removeMessages(MSG_VOICE_OVERLAY);
                        uiHandler.sendEmptyMessageDelayed(MSG_VOICE_OVERLAY, 500);
                        break;
                }
                // Returning false leaves the event to the container's normal click handling.
                return false;
            }
        });
        // Runs only after all views are bound, because startPlayback and showControls use the
        // container, bars and labels.
        startPlayback(currentUri);
        // change aspect ratio to fit screen
        cropButton.setImageResource(R.drawable.ic_strech);
        // Matches the starting cropMode of 1, whose icon is the stretch one.
        fitVideoToScreen();
    }

    /**
     * Writes position 0 for the file and clears the shared PAUSED flag. commit writes the change
     * synchronously.
     */
    public void clearSavedPosition(final String fileName) {
        prefs = getSharedPreferences("LastVideoContinue", MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(fileName, 0);
        edit.putBoolean("PAUSED", false);
        edit.commit();
    }

    /**
     * Stores any int under the key, which is used for positions and, with a "#" prefix, for track
     * indexes. It always sets the shared PAUSED flag, and commit writes synchronously before a
     * following finish.
     */
    public void savePosition(final String key, final int value) {
        prefs = getSharedPreferences("LastVideoContinue", MODE_PRIVATE);
        final SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(key, value);
        edit.putBoolean("PAUSED", true);
        edit.commit();
    }

    /**
     * Plays list entry i when 0 <= i < size. An entry whose isAd is "yes" is replaced by the
     * one after it, which becomes the current index. If that runs past the end, the exception is
     * caught and nothing new starts.
     */
    public void playNext(final int i) {
        if (VideoActions.videoList.size() > 0) {
            if (i < VideoActions.videoList.size()) {
                try {
                    if (VideoActions.videoList.get(i).isAd.equals("yes")) {
                        videoPath = VideoActions.videoList.get(i + 1).path;
                        playlistIndex = i + 1;
                        titleView.setText(VideoActions.videoList.get(i + 1).title);
                        currentUri = Uri.parse(videoPath);
                        startPlayback(currentUri);
                    } else {
                        videoPath = VideoActions.videoList.get(i).path;
                        titleView.setText(VideoActions.videoList.get(i).title);
                        currentUri = Uri.parse(videoPath);
                        startPlayback(currentUri);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does nothing for a negative index or an empty list. An entry whose isAd is "yes" is
     * replaced by the one before it, which becomes the current index.
     */
    public void playPrevious(final int i) {

        if (VideoActions.videoList.size() > 0) {
            if (i >= 0) {
                try {
                    if (VideoActions.videoList.get(i).isAd.equals("yes")) {
                        // When entry 0 is an ad, get(-1) throws and the catch below leaves the
                        // current video as it is.
                        videoPath = VideoActions.videoList.get(i - 1).path;
                        playlistIndex = i - 1;
                        titleView.setText(VideoActions.videoList.get(i - 1).title);
                        currentUri = Uri.parse(videoPath);
                        startPlayback(currentUri);
                    } else {
                        videoPath = VideoActions.videoList.get(i).path;
                        titleView.setText(VideoActions.videoList.get(i).title);
                        currentUri = Uri.parse(videoPath);
                        startPlayback(currentUri);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Left empty, so PlaybackHelper events have no effect on this screen.
     */
    @Override
    public void onPrimaryEvent() {
    }

    @Override
    public void onSecondaryEvent() {
    }

    /**
     * Fits the video view to 4:3 (mode 1) or 16:9 (mode 2). In landscape the height is kept and
     * the width derived; otherwise the width is kept and the height derived. A mode equal to
     * originalAspectMode keeps the view's measured size.
     */
    public void applyAspectRatio(final int aspectMode) {

        screenWidth = FormatUtils.getScreenWidth(this);
        screenHeight = FormatUtils.getScreenHeight(this);
        int width = 0;
        int height = 0;
        // Checks the orientation the activity requested, not the current configuration.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            //fullscreen
            if (aspectMode != originalAspectMode) {
                if (aspectMode == 1) {
                    // 4:3
                    width = screenHeight / 3 * 4;
                    height = screenHeight;
                } else if (aspectMode == 2) {
                    // 16:9
                    width = screenHeight / 9 * 16;
                    height = screenHeight;
                }
            } else {
                width = videoView.getWidth();
                height = videoView.getHeight();

            }
        } else {
            //not fullscreen
            if (aspectMode != originalAspectMode) {
                if (aspectMode == 1) {
                    // 4:3 (portrait)
                    width = screenWidth;
                    // Width 1080 gives a height of 810 for 4:3; for 16:9 below it gives 1080*9/16
                    // = 607.
                    height = screenWidth * 3 / 4;
                } else if (aspectMode == 2) {
                    // 16:9 (portrait)
                    width = screenWidth;
                    height = screenWidth * 9 / 16;
                }
            } else {
                width = videoView.getWidth();
                height = videoView.getHeight();
            }
        }
        // An unknown mode leaves both sizes at 0, and so does an unmeasured view, and the layout
        // is then left unchanged.
        if (width > 0 && height > 0) {
            final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) videoView
                    .getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            videoView.setLayoutParams(layoutParams);
        }
    }

    public String getFileName(final Uri uri) {
        return new File(uri.toString()).getName();
    }

    //the processing entry of scroll to seek, volume and brightness
    public class PlayerGestureListener extends GestureDetector.SimpleOnGestureListener {
        /**
         * Set by onDown so the direction and side are decided once per gesture, not per scroll
         * event.
         */
        public boolean firstScroll;
        /**
         * whether the gesture is progress change
         */
        public boolean seek;

        /**
         * True when the drag began on the right half of the screen, meaning volume rather than
         * brightness.
         */
        public boolean rightSideScroll;

        @Override
        public boolean onDown(final MotionEvent e) {
            // While locked, onDown leaves scrolling and firstScroll as they were, because onScroll
            // ignores locked gestures anyway.
            if (!locked) {
                scrolling = false;
                firstScroll = true;
            }
            return super.onDown(e);
        }

        @Override
        public boolean onDoubleTap(final MotionEvent e) {
            if (!locked)
                scrolling = false;
            return true;
        }

        @Override
        public boolean onScroll(final MotionEvent e1, final MotionEvent e2, final float
                distanceX, final float distanceY) {

            if (locked) {
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
            //horizontal seek
            //vertical volume and brightness
            scrolling = true;
            // Offsets are measured from the gesture's down point, not summed from distanceX/Y, so
            // each scroll recomputes the absolute change.
            final float oldX = e1.getX(), oldY = e1.getY();
            final float newY = e2.getY();
            final float newX = e2.getX();
            final float slopY = oldY - newY;
            final float slopX = oldX - newX;
            {
                if (firstScroll) {
                    // The drag is a seek when its first movement is at least as horizontal as it
                    // is vertical.
                    seek = Math.abs(distanceX) >= Math.abs(distanceY);
                    // 音量 亮度
                    rightSideScroll = oldX > getResources().getDisplayMetrics().widthPixels * 0.5f;
                    firstScroll = false;
                }
                if (seek) {
                    // A drag across the whole view width spans the whole duration. For example, a
                    // 500 px drag right on a 2000 px view with a 600000 ms video, from 60000 ms,
                    // gives an offset of 150000 and a target of 210000.
                    final float percent = -slopX / videoView.getWidth();
                    final long currentPosition = videoView.getCurrentPosition();
                    final long duration = videoView.getDuration();
                    long offset = (long) (duration * percent);
                    seekTarget = currentPosition + offset;
                    // The target is clamped to 0..duration. At the lower end the offset is
                    // recomputed so the displayed change matches.
                    if (seekTarget > duration) seekTarget = duration;
                    else if (seekTarget <= 0) {
                        seekTarget = 0;
                        offset = -currentPosition;
                    }
                    // The offset is cast to int and divided down to whole seconds. Moves under one
                    // second update nothing.
                    final int showDelta = (int) offset / 1000;
                    if (showDelta != 0) {
                        if (progressBar != null) {
                            if (duration > 0) {
                                progressBar.setProgress((int) (seekTarget * 1000 / duration));
                            }
                            progressBar.setSecondaryProgress(videoView.getBufferPercentage() * 10);
                        }
                        // Playback pauses during the drag. The MSG_FORWARD_LAYOUT message sent on
                        // finger lift seeks and restarts it.
                        videoView.pause();
                        getForwardLayout(VideoPlayerActivity.this).setVisibility(View.VISIBLE);
                        getForwardMinView(VideoPlayerActivity.this).setText(FormatUtils.formatDuration
                                (seekTarget));
                        currentTimeView.setText(FormatUtils.formatDuration(seekTarget));
                        getTotalTimeView(VideoPlayerActivity.this).setText(FormatUtils.formatDuration
                                (duration));
                    }
                } else {
                    // Dragging up gives a positive percent of the view height.
                    final float percent = slopY / videoView.getHeight();
                    if (rightSideScroll) {
                        if (startVolume == -1) {
                            startVolume = getAudioManager(VideoPlayerActivity.this)
                                    .getStreamVolume(AudioManager.STREAM_MUSIC);
                            if (startVolume < 0) startVolume = 0;
                        }
                        hideControls(VideoPlayerActivity.this);
                        // Volume is the start level plus the height fraction times the maximum,
                        // clamped. For example, max 15, start 5 and half the height up give 5 + 7
                        // = 12, shown as 80%.
                        int volume = startVolume + (int) (maxVolume * percent);
                        if (volume > maxVolume)
                            volume = maxVolume;
                        else if (volume < 0)
                            volume = 0;
                        getAudioManager(VideoPlayerActivity.this).setStreamVolume(AudioManager
                                .STREAM_MUSIC, volume, 0);
                        final int volumePercent = (int) (volume * 1.0 / maxVolume * 100);
                        final String message = volumePercent == 0 ? "off" : volumePercent + "%";
                        getVoiceIcon(VideoPlayerActivity.this).setImageResource(volumePercent ==
                                0 ?
                                R.drawable.ic_volume_off : R.drawable.ic_volume_up);
                        getVoiceText(VideoPlayerActivity.this).setText(message);
                        voiceOverlay.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                    } else {
                        // The first brightness scroll records the window's value. A negative value
                        // (following the system setting) or 0 is treated as 0.5.
                        float restoreBrightness = originalBrightness;
                        if (restoreBrightness < 0) {
                            originalBrightness = getWindow().getAttributes().screenBrightness;
                            if (originalBrightness <= 0) originalBrightness = 0.50f;
                            else if (originalBrightness < 0.01f) originalBrightness = 0.01f;
                            restoreBrightness = originalBrightness;
                        }
                        voiceOverlay.setVisibility(View.VISIBLE);
                        loadingView.setVisibility(View.GONE);
                        final WindowManager.LayoutParams attributes = getWindow().getAttributes();
                        // Brightness is the start value plus the height fraction, kept within
                        // 0.01..1. For example, 0.5 plus a drag of 0.3 of the height gives 0.8,
                        // shown as 80%.
                        attributes.screenBrightness = restoreBrightness + percent;
                        if (attributes.screenBrightness > 1) attributes.screenBrightness = 1;
                        else if (attributes.screenBrightness < 0.01f) attributes.screenBrightness
                                    = 0.01f;
                        getVoiceText(VideoPlayerActivity.this).setText((int) (attributes
                                .screenBrightness * 100) + "%");
                        getVoiceIcon(VideoPlayerActivity.this).setImageResource(R.drawable.ic_brightness);
                        getWindow().setAttributes(attributes);
                    }
                }

            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(final MotionEvent e) {
            // When unlocked a tap toggles the control bars; when locked it only toggles the unlock
            // button.
            if (!locked) {
                scrolling = false;
                if (controlsVisible) {
                    hideControls(VideoPlayerActivity.this);
                } else {
                    showControls(hideDelayMs);
                }
            } else {
                if (unlockButton.getVisibility() == View.VISIBLE) {
                    unlockButton.setVisibility(View.GONE);
                } else {
                    unlockButton.setVisibility(View.VISIBLE);
                }
            }
            return true;
        }
    }

    /**
     * Resizes the container to the new screen size and reapplies aspectMode for the new
     * orientation. Outside landscape the window is also kept full screen.
     */
    @Override
    public void onConfigurationChanged(final Configuration configuration) {
        super.onConfigurationChanged(configuration);
        if (configuration.orientation !=
                Configuration.ORIENTATION_LANDSCAPE) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) videoContainer
                .getLayoutParams();
        layoutParams.height = FormatUtils.getScreenHeight(this);
        layoutParams.width = FormatUtils.getScreenWidth(this);
        videoContainer.setLayoutParams(layoutParams);
        applyAspectRatio(aspectMode);
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean
            fromUser) {
        // Only user drags seek. Progress is permille, so 250 with a 120000 ms duration gives
        // (120000 * 250) / 1000 = 30000 ms.
        if (fromUser) {
            final long newPosition = durationMs * progress;
            final int seekPos = (int) ((1.0 * newPosition / 1000));
            videoView.seekTo(seekPos);
            currentTimeView.setText(FormatUtils.formatDuration(seekPos));
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        // The music stream is muted during the drag so the repeated seeks make no sound, and
        // seekingTouch stops the progress tick and auto-hide.
        seekingTouch = true;
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, true);
    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, false);
        seekingTouch = false;
        // Restarts the auto-hide and the progress tick that stopped while seekingTouch was set.
        uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_HIDE_CONTROLS), hideDelayMs);
        uiHandler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, 1000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The position is saved and playback stopped only after a back press or when the video
        // view is disabled. Otherwise the method returns right after the superclass call.
        if (!exitRequested && videoView.isEnabled()) {
            videoView.isPlaying();
            return;
        }
        // The position is read before stopPlayback, which ends the player it comes from.
        savePosition(getFileName(currentUri), videoView.getCurrentPosition());
        videoView.stopPlayback();
        videoView.resume();
        videoView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the progress tick and the pending hide, seek and overlay messages with the screen.
        uiHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Reloads the preferences and reads the PAUSED flag shared by all files, which is false if
     * never written.
     */
    public final boolean wasPaused() {
        prefs = getSharedPreferences("LastVideoContinue", MODE_PRIVATE);
        return prefs.getBoolean("PAUSED", false);
    }

    /**
     * The what codes for uiHandler: 1 progress tick, 2 auto-hide, 3 apply pending gesture seek, 4
     * hide volume/brightness overlay.
     */
    private static final int MSG_UPDATE_PROGRESS = 1;
    private static final int MSG_HIDE_CONTROLS = 2;
    private static final int MSG_FORWARD_LAYOUT = 3;
    private static final int MSG_VOICE_OVERLAY = 4;


    /**
     * Seeks, then starts playback, on the given view.
     */
    public final void seekAndPlay(final int position, final VideoView videoView) {
        videoView.seekTo(position);
        videoView.start();
    }

    /**
     * Wrap-content width with match-parent height, used at startup and by two of the crop button
     * states.
     */
    public final void fitVideoToScreen() {
        ViewGroup.LayoutParams layoutParams = videoView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        videoView.setLayoutParams(layoutParams);
    }

    /**
     * Static helper taking the activity. It does nothing when the controls are already hidden, and
     * it cancels any pending auto-hide so it cannot fire later.
     */
    public static void hideControls(VideoPlayerActivity videoPlayerActivity) {
        if (videoPlayerActivity.controlsVisible) {
            videoPlayerActivity.getWindow().getDecorView().setSystemUiVisibility(View
                    .SYSTEM_UI_FLAG_FULLSCREEN);
            videoPlayerActivity.topBar.setVisibility(View.GONE);
            videoPlayerActivity.bottomBar.setVisibility(View.GONE);
            videoPlayerActivity.fullscreenButton.setVisibility(View.GONE);
            videoPlayerActivity.controlsVisible = false;

            videoPlayerActivity.uiHandler.removeMessages(MSG_HIDE_CONTROLS);
        }
    }

    /**
     * Chooses the icon from the view's current playing state, so it is called after every start,
     * pause and buffering change.
     */
    public final void updatePlayPauseIcon() {
        if (videoView.isPlaying()) {
            startPauseButton.setImageResource(R.drawable.ic_pause);
        } else {
            startPauseButton.setImageResource(R.drawable.ic_play);
        }
    }

    /**
     * Acts only when the controls are hidden. It posts an immediate progress tick, which then
     * repeats every second. A delay of 0 keeps the controls up until hidden by hand.
     */
    public final void showControls(int delayMs) {
        if (!controlsVisible) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            topBar.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.VISIBLE);
            fullscreenButton.setVisibility(View.VISIBLE);
            controlsVisible = true;
            uiHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
            uiHandler.removeMessages(MSG_HIDE_CONTROLS);
            if (delayMs != 0) {
                uiHandler.sendMessageDelayed(uiHandler.obtainMessage(MSG_HIDE_CONTROLS), delayMs);
            }

        }
    }

    /**
     * Assigns the starting volume on the given activity and returns the same value.
     */
    public static int setStartVolume(VideoPlayerActivity videoPlayerActivity, int volume) {
        videoPlayerActivity.startVolume = volume;
        return volume;
    }

    /**
     * Static accessors like this and those below give the gesture listener the activity's fields
     * through the activity passed in.
     */
    public static AudioManager getAudioManager(VideoPlayerActivity videoPlayerActivity) {
        return videoPlayerActivity.audioManager;
    }

    public static ImageView getVoiceIcon(VideoPlayerActivity videoPlayerActivity) {
        return videoPlayerActivity.voiceIcon;
    }

    public static TextView getVoiceText(VideoPlayerActivity videoPlayerActivity) {
        return videoPlayerActivity.voiceText;
    }

    public static TextView getTotalTimeView(VideoPlayerActivity videoPlayerActivity) {
        return videoPlayerActivity.totalTimeView;
    }

    /**
     * Delegates to wasPaused, so the preferences are reloaded on each check.
     */
    public static boolean checkPausedState(VideoPlayerActivity videoPlayerActivity) {
        return videoPlayerActivity.wasPaused();
    }

    public static TextView getForwardMinView(VideoPlayerActivity videoPlayerActivity) {
        return videoPlayerActivity.forwardMinView;
    }

    public static LinearLayout getForwardLayout(VideoPlayerActivity videoPlayerActivity) {
        return videoPlayerActivity.forwardLayout;
    }
}
