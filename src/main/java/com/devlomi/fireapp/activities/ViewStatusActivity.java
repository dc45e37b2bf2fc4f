/*
 * Plays one user's statuses in sequence as timed stories. Viewers can reply to the status on
 * screen, and owners can see who viewed it. onCreate loads the filtered statuses from Realm, binds
 * the views, gives StoriesProgressView one duration per status and shows the first one. From then
 * on, the progress view's onNext and onPrev callbacks move currentIndex and call showStatus, which
 * draws the image, video or text, refreshes the seen-by data and marks the status as seen.
 * currentIndex is the shared cursor: rendering, the quoted preview, pause and resume, and every
 * reply builder read it. Touches, both bottom sheets and the pull-back gesture pause and resume
 * the progress. Each reply is built with MessageCreator quoting the current status, handed to
 * ServiceHelper, and followed by afterMessageSent.
 */
package com.devlomi.fireapp.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.devlomi.fireapp.activities.main.messaging.ChatActivity;
import com.devlomi.fireapp.model.realms.Message;
import com.devlomi.fireapp.model.realms.SeenBy;
import com.devlomi.fireapp.model.realms.Status;
import com.devlomi.fireapp.model.realms.TextStatus;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.placespicker.Place;
import com.devlomi.fireapp.placespicker.PlacesPickerActivity;
import com.devlomi.fireapp.utils.AudioFileHelper;
import com.devlomi.fireapp.utils.AudioSourceProvider;
import com.devlomi.fireapp.utils.BitmapUtils;
import com.devlomi.fireapp.utils.ContactUtils;
import com.devlomi.fireapp.utils.DirManager;
import com.devlomi.fireapp.utils.DpUtil;
import com.devlomi.fireapp.utils.FileChecker;
import com.devlomi.fireapp.utils.FireConstants;
import com.devlomi.fireapp.utils.FontHelper;
import com.devlomi.fireapp.utils.KeyboardHelper;
import com.devlomi.fireapp.utils.MessageCreator;
import com.devlomi.fireapp.utils.MimeTypeChecker;
import com.devlomi.fireapp.utils.MyApp;
import com.devlomi.fireapp.utils.NetworkStateHelper;
import com.devlomi.fireapp.utils.RealmHelper;
import com.devlomi.fireapp.utils.ServiceHelper;
import com.devlomi.fireapp.utils.SharedPreferencesManager;
import com.devlomi.fireapp.utils.StatusContentUtil;
import com.devlomi.fireapp.utils.TimeHelper;
import com.devlomi.fireapp.utils.Util;
import com.devlomi.fireapp.utils.network.FireManager;
import com.devlomi.fireapp.utils.network.StatusManager;
import com.devlomi.fireapp.views.AnimButton;
import com.devlomi.fireapp.views.AttachmentView;
import com.devlomi.record_view.OnBasketAnimationEnd;
import com.devlomi.record_view.OnRecordClickListener;
import com.devlomi.record_view.OnRecordListener;
import com.devlomi.record_view.RecordView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.indiapp.apps6283.R;
import com.wafflecopter.multicontactpicker.MultiContactPicker;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.engine.impl.GlideEngine;

import de.hdodenhof.circleimageview.CircleImageView;

import g.a.a.j_2;

import app.common.core.adapters.SeenByAdapter;
import app.common.core.adapters.SeenByCallback;
import app.common.core.model.PhoneContact;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;
import hani.momanii.supernova_emoji_library.Helper.EmojiconTextView;

import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.shts.android.storiesprogressview.StoriesProgressView;

import omrecorder.AudioChunk;
import omrecorder.OmRecorder;
import omrecorder.PullTransport;
import omrecorder.Recorder;

import ooo.oxo.library.widget.PullBackLayout;

/**
 * The activity receives three kinds of callbacks. It gets the progress view's next, previous and
 * complete events. It gets the pull-back gesture events. It is also passed as the SeenByCallback
 * to each SeenByAdapter it creates.
 */
public class ViewStatusActivity extends BaseActivity implements StoriesProgressView.StoriesListener, PullBackLayout.Callback, SeenByCallback {
    private ImageButton backButton;
    private CircleImageView profileImage;
    private TextView usernameText;
    private TextView timeText;
    StoriesProgressView storiesProgress;
    private ImageView statusImage;
    private VideoView videoView;
    /**
     * Position in statuses of the status now shown. onNext and onPrev change it only after
     * isValidIndex accepts the new value. Async callbacks read it to check whether their result
     * still belongs to the screen.
     */
    private int currentIndex = 0;
    private ProgressBar progressBar;
    private TextView statusText;
    private ConstraintLayout rootLayout;
    private TextView seenCountText;
    private ImageView arrowUp;
    private ImageView replyArrowUp;
    private RecyclerView seenByList;
    private SeenByAdapter seenByAdapter;
    /**
     * Order of these Realm results defines the story order, the duration array and every index
     * used here.
     */
    RealmResults<Status> statuses;
    /**
     * Replaced for each status in showStatus. loadSeenBy then wraps the new list in a fresh
     * adapter.
     */
    RealmResults<SeenBy> seenByUsers;
    BottomSheetBehavior seenByBehavior;
    BottomSheetBehavior replyBehavior;
    /**
     * Read from the "uid" intent extra. onCreate calls uid.equals on it, so a missing extra throws
     * a NullPointerException there.
     */
    String uid;
    private LinearLayout seenByBottomSheet;
    private LinearLayout replyBottomSheet;

    /**
     * Owner of the statuses. The header shows this user, and every reply MessageCreator is built
     * with it.
     */
    User user;

    private FrameLayout quotedMessageFrame;
    private View quotedColorView;
    private EmojiconTextView quotedNameText;
    private EmojiconTextView quotedText;
    private ImageView quotedThumb;
    private ImageView cancelImageButton;

    private LinearLayout typingLayout;
    private View replyDimView;

    private ImageView emojiButton;
    private EmojiconEditText messageInput;
    /**
     * Built in bindViews. setupEmojiPopup and the emoji button call ShowEmojIcon on it. The
     * input's click handler and sendTextMessage call closeEmojIcon.
     */
    private j.a.a.a.a emojiPopup;
    private ImageView attachmentButton;
    private ImageView cameraButton;
    private RecordView recordView;
    private AnimButton recordButton;
    private AttachmentView attachmentView;
    /**
     * Assigned once in onCreate and attached to the video view by playVideo. onNext, onPrev and
     * onDestroy detach it again.
     */
    MediaPlayer.OnPreparedListener onPreparedListener;
    MediaPlayer.OnErrorListener onErrorListener;
    /**
     * A new recorder is made for each recording in startAudioRecording and stopped in
     * finishVoiceRecording.
     */
    Recorder audioRecorder;
    /**
     * Holds the 575 ms delayed recorder start. finishVoiceRecording clears it, so a press released
     * before the delay never starts the recorder.
     */
    Handler recordHandler = new Handler();
    /**
     * Target WAV file of the latest recording. It is deleted on cancel and sent as a voice reply
     * otherwise.
     */
    File recordedFile;
    String durationText = "";
    /**
     * pauseStory stamps lastPauseTime. resumeStory compares the time since then with
     * resumeThreshold (500 ms) to tell a hold from a tap.
     */
    long lastPauseTime = 0;
    long resumeThreshold = 500;
    /**
     * Source of the seen-by updates, the seen marking and the video downloads. Each subscription
     * goes into getDisposables().
     */
    private StatusManager statusRequests = new StatusManager();


    /**
     * The reverse and skip areas share this listener. ACTION_DOWN pauses the story unless a bottom
     * sheet is expanded; the sheet callbacks already handle pausing in that case. ACTION_DOWN
     * returns false, so the view keeps tracking the gesture for its click. On ACTION_UP the story
     * resumes. Returning true there consumes the release, so onClick (skip or reverse) does not
     * fire after a hold.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (!isSeenByOpen() && !isReplyOpen())
                        pauseStory();
                    return false;
                case MotionEvent.ACTION_UP:
                    // Example: down at 10,000 ms and up at 10,300 ms gives 300, which is not above
                    // 500. The method returns false and the click skips or reverses. Up at 10,900
                    // ms gives 900, so it returns true, and the hold only pauses and resumes.
                    return resumeStory();
            }

            return false;
        }
    };

    /**
     * Latest pull fraction from onPull. onPullCancel reads it to decide whether to animate the
     * layout back.
     */
    float dragOffset = 0.0f;
    /**
     * Set when the dismiss animation begins, so later onPull calls do not start it again.
     * onPullComplete clears it.
     */
    boolean finishing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new o.b.a.a.a(this, 1, 2);

        setContentView(R.layout.activity_view_status);

        // The extra must be read before the statuses query and the user lookup below, because both
        // use it.
        uid = getIntent().getStringExtra("uid");

        // May be empty. The statuses.size() check below and isValidIndex guard the later reads.
        statuses = RealmHelper.getInstance().getUserStatuses(uid).getFilteredStatuses();

        // The signed-in user's own profile comes from SharedPreferencesManager. Any other owner is
        // looked up in Realm.
        user = uid.equals(FireManager.getUid()) ?
                SharedPreferencesManager.getCurrentUser() :
                RealmHelper.getInstance().getUser(uid);


        // Must run after setContentView and after statuses is loaded, because bindViews also sets
        // the story count from statuses.
        bindViews();

        // The quoted preview is always visible here. Its colors are fixed once, and
        // showQuotedMessage refills its content for each status.
        quotedMessageFrame.setVisibility(View.VISIBLE);
        applyQuotedColors();

        // The durations are indexed like statuses: entry i is how long segment i runs.
        storiesProgress.setStoriesCountWithDurations(getStoryDurations());
        storiesProgress.setStoriesListener(this);


        // A video's segment starts only when the player is prepared, so download or buffer time
        // does not use up the segment.
        onPreparedListener = new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

                //hide image view if status is video and video is prepared to start
                statusImage.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                storiesProgress.startProgress(currentIndex);
                videoView.start();
            }
        };

        // Returning true marks the error as handled. The progress segment for that video is not
        // started from here.
        onErrorListener = new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                Toast.makeText(ViewStatusActivity.this, R.string.error_playing_this, Toast.LENGTH_SHORT).show();
                return true;
            }
        };

        // With no statuses nothing is shown and the progress view is never started.
        if (statuses.size() > 0) {
            showStatus(statuses.get(0));
            storiesProgress.startStories(currentIndex);

        }


        View reverse = findViewById(R.id.reverse);
        reverse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reverse and skip only talk to the progress view. It reports back through onPrev
                // and onNext, which move currentIndex.
                storiesProgress.reverse(currentIndex);
            }
        });
        reverse.setOnTouchListener(touchListener);

        View skip = findViewById(R.id.skip);
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                storiesProgress.skip(currentIndex);
            }
        });
        skip.setOnTouchListener(touchListener);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((PullBackLayout) findViewById(R.id.pull)).setCallback(this);

        showUserInfo(user);

        // Expanding the seen-by sheet lifts the list 50 dp, turns the arrow and pauses the story.
        // Collapsing undoes all three and resumes.
        seenByBehavior = BottomSheetBehavior.from(seenByBottomSheet);
        seenByBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float v) {

            }

            @Override
            public void onStateChanged(View view, int state) {
                switch (state) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        seenByList.animate().translationY(-DpUtil.toPixel(50, MyApp.getContext())).start();
                        arrowUp.animate().rotation(180).setDuration(200).start();
                        pauseStory();

                        break;

                    case BottomSheetBehavior.STATE_COLLAPSED:
                        arrowUp.animate().rotation(0).setDuration(200).start();
                        seenByList.animate().translationY(0).start();
                        resumeStory();
                        break;
                }
            }
        });

        // Collapsing the reply sheet hides the keyboard and the dim overlay, then resumes.
        // Expanding shows the dim and pauses. afterMessageSent relies on this collapse path.
        replyBehavior = BottomSheetBehavior.from(replyBottomSheet);
        replyBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float v) {

            }

            @Override
            public void onStateChanged(View view, int state) {
                switch (state) {
                    case BottomSheetBehavior.STATE_COLLAPSED: {
                        KeyboardHelper.hideKeyboard(ViewStatusActivity.this, view);
                        replyArrowUp.animate().rotation(0).setDuration(200).start();
                        replyDimView.setVisibility(View.GONE);
                        resumeStory();
                        break;
                    }
                    case BottomSheetBehavior.STATE_EXPANDED: {
                        replyArrowUp.animate().rotation(180).setDuration(200).start();
                        replyDimView.setVisibility(View.VISIBLE);
                        pauseStory();
                        break;
                    }
                }
            }
        });


        // Opens the emoji popup once, after the first layout pass.
        setupEmojiPopup();
        // Fills the quoted preview for the status at currentIndex. It returns early when there are
        // no statuses.
        showQuotedMessage();

        attachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attachmentView.reveal(view);
                KeyboardHelper.hideSoftKeyboard(ViewStatusActivity.this, messageInput);

            }
        });

        messageInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Tapping the input closes the emoji popup and the attachment panel, so neither
                // stays over the keyboard.
                emojiPopup.closeEmojIcon();

                if (attachmentView.isShowing()) {
                    attachmentView.hide(attachmentButton);
                }
            }
        });


        // Each attachment tile opens one picker. The document picker reports through its own
        // listener. The others come back through onActivityResult, matched by request code.
        attachmentView.setOnAttachmentClick(new AttachmentView.OnAttachmentClickListener() {
            @Override
            public void onClick(int viewId) {
                switch (viewId) {
                    case R.id.attachment_audio: {
                        openAudioPicker();
                        break;
                    }

                    case R.id.attachment_camera: {
                        openCamera();
                        break;
                    }

                    case R.id.attachment_contact: {
                        openContactPicker();
                        break;
                    }
                    case R.id.attachment_document: {
                        openDocumentPicker();
                        break;
                    }

                    case R.id.attachment_gallery: {
                        openGalleryPicker();
                        break;
                    }
                    case R.id.attachment_location: {

                        openLocationPicker();
                        break;
                    }
                }
            }
        });


        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCamera();
            }
        });

        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emojiPopup.ShowEmojIcon();
            }
        });


        recordView.setCancelBounds(0);

        recordButton.setRecordView(recordView);
        // The record button sends the typed text only when it is in the mode set by
        // updateRecordButton(true), which happens while the input holds non-blank text.
        recordButton.setOnRecordClickListener(new OnRecordClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage(messageInput.getText().toString());
            }
        });


        // Start swaps the input row for the record view, sets a typing state and schedules the
        // recorder. Finish sends the file. Cancel and the under-one-second case delete it.
        recordView.setOnRecordListener(new OnRecordListener() {
            @Override
            public void onStart() {
                toggleRecordingView(false);
                // Sets the typing state to 2. Every other record callback sets it back to 0.
                getDisposables().add(getPresenceUtil().setTypingState(user.getUid(), 2, false, false).subscribe());

                startAudioRecording();
            }

            @Override
            public void onFinish(long recordTime) {
                toggleRecordingView(true);

                getDisposables().add(getPresenceUtil().setTypingState(uid, 0, false, false).subscribe());

                // recordTime is passed to Util.formatDuration to become the voice message's
                // duration text.
                finishVoiceRecording(false, recordTime);
                requestReplyFocus();
            }

            @Override
            public void onCancel() {
                // Cancel does not restore the input row. The basket-animation listener below calls
                // toggleRecordingView(true) once the animation ends.
                finishVoiceRecording(true, -1);
                getDisposables().add(getPresenceUtil().setTypingState(uid, 0, false, false).subscribe());

            }

            @Override
            public void onLessThanSecond() {
                Toast.makeText(ViewStatusActivity.this, R.string.voice_message_is_short_toast, Toast.LENGTH_SHORT).show();
                toggleRecordingView(true);
                getDisposables().add(getPresenceUtil().setTypingState(uid, 0, false, false).subscribe());

                // Too-short recordings are stopped and their file deleted, just like a cancel.
                finishVoiceRecording(true, -1);
                requestReplyFocus();

            }
        });


        recordView.setOnBasketAnimationEndListener(new OnBasketAnimationEnd() {
            @Override
            public void onAnimationEnd() {
                toggleRecordingView(true);
                requestReplyFocus();
            }
        });

        attachmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attachmentView.reveal(v);
                KeyboardHelper.hideSoftKeyboard(ViewStatusActivity.this, messageInput);
            }
        });


        // After each edit, the button mode follows whether the trimmed text is empty.
        messageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String text = editable.toString();
                // Example: "  " trims to length 0 and gives record mode. "hi " trims to "hi" and
                // gives send mode.
                if (text.trim().length() > 0) {
                    updateRecordButton(true);
                } else if (text.trim().length() == 0) {
                    updateRecordButton(false);
                }
            }
        });


        // Owners see only the seen-by sheet. Everyone else sees the reply sheet.
        LinearLayout viewToShow = TextUtils.equals(user.getUid(), FireManager.getUid()) ? seenByBottomSheet : replyBottomSheet;
        viewToShow.setVisibility(View.VISIBLE);


    }

    /**
     * Builds the per-status duration array in statuses order. Type 1 gets a fixed 7000 ms and type
     * 3 a fixed 6000 ms. Every other type uses the status's stored duration. Example: types [1, 3,
     * 2], with the type 2 status storing 15000, give [7000, 6000, 15000].
     */
    private long[] getStoryDurations() {
        long[] storyDurations = new long[statuses.size()];
        for (int i = 0; i < statuses.size(); i++) {
            Status status = statuses.get(i);

            if (status.getType() == 1) {
                storyDurations[i] = 7000L;
            } else if (status.getType() == 3) {
                storyDurations[i] = 6000L;
            } else {
                storyDurations[i] = status.getDuration();
            }
        }

        return storyDurations;
    }

    /**
     * Refreshes the quoted preview from statuses.get(currentIndex). It sets the owner's name, the
     * content text, the thumbnail when one exists, and a type icon. It does nothing when
     * currentIndex is out of range.
     */
    private void showQuotedMessage() {
        if (!isValidIndex(currentIndex)) return;
        cancelImageButton.setVisibility(View.VISIBLE);

        Status status = statuses.get(currentIndex);

        quotedNameText.setText(user.getProperUserName());


        quotedText.setText(StatusContentUtil.Companion.getContent(status));

        // Without a stored thumbnail the preview thumbnail is hidden.
        if (status.getThumbImg() != null) {
            quotedThumb.setVisibility(View.VISIBLE);
            Glide.with(this)
                    .load(status.getThumbImg())
                    .into(quotedThumb);
        } else {
            quotedThumb.setVisibility(View.GONE);
        }

        // Type 3, and any type whose getTypeDrawable is -1, get no leading icon. Any other type
        // gets its icon tinted grey.
        if (status.getType() != 3 && StatusContentUtil.Companion.getTypeDrawable(status.getType()) != -1) {
            int drawableResId = StatusContentUtil.Companion.getTypeDrawable(status.getType());

            if (drawableResId != -1) {
                Drawable drawable = getResources().getDrawable(drawableResId);
                // mutate() gives this drawable its own state, so the grey filter does not tint
                // other uses of the same resource.
                drawable.mutate().setColorFilter(
                        ContextCompat.getColor(this, R.color.grey),
                        PorterDuff.Mode.SRC_IN);

                quotedText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            }


        } else {
            quotedText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);

        }

    }

    /**
     * True for 0 through size - 1. Example with 3 statuses: -1 and 3 are rejected, and 0, 1 and 2
     * are accepted.
     */
    private boolean isValidIndex(int index) {
        return !(index < 0 || index >= statuses.size());
    }


    /**
     * Builds a new adapter over the seenByUsers set in showStatus. It then subscribes to remote
     * seen-by updates for this status. A response changes the count only if its status id matches
     * the one now on screen, so a late answer for an earlier status is ignored. Errors are
     * dropped.
     */
    private void loadSeenBy(Status status) {
        seenByAdapter = new SeenByAdapter(seenByUsers, this);
        seenByList.setLayoutManager(new LinearLayoutManager(this));
        seenByList.setAdapter(seenByAdapter);

        getDisposables().add(statusRequests.getSeenByUpdates(status.getStatusId()).subscribe(response -> {
            Status currentStatus = statuses.get(currentIndex);
            String statusIdToCheck = response.first;
            List statusListResponse = response.second;
            if (statusIdToCheck.equals(currentStatus.getStatusId())) {
                // The remote list size replaces the local count that showStatus wrote.
                seenCountText.setText("" + statusListResponse.size());

            }
        }, throwable -> {

        }));


    }


    /**
     * The header shows the user's thumbnail. The signed-in user's own statuses show the "you"
     * string instead of a name.
     */
    private void showUserInfo(User user) {
        //load user image
        Glide.with(this).load(user.getThumbImg()).into(profileImage);
        if (user.getUid().equals(FireManager.getUid())) {
            usernameText.setText(getResources().getString(R.string.you));
        } else {
            usernameText.setText(user.getProperUserName());
        }

    }

    private void showStatusTime(long timestamp) {
        String time = TimeHelper.getStatusTime(timestamp);
        timeText.setText(time);

    }

    /**
     * Resets the screen to an image with a spinner on a black background, then branches on type.
     * Type 1 loads an image, type 2 a video, and type 3 shows text. It then refreshes the seen-by
     * data and the quoted preview, marks the status seen locally, and reports the view for other
     * users' statuses.
     */
    private void showStatus(Status status) {

        showStatusTime(status.getTimestamp());

        // Keeps the progress view's current segment in line with currentIndex before any content
        // starts its progress.
        storiesProgress.setCurrent(currentIndex);

        videoView.setVisibility(View.GONE);

        statusImage.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        statusImage.setVisibility(View.VISIBLE);
        statusText.setVisibility(View.GONE);

        //set default background to rootLayout
        rootLayout.setBackgroundColor(Color.BLACK);

        // Image and video statuses first show the decoded stored thumbnail, which stays until the
        // full content is ready.
        if (status.getType() == 1 || status.getType() == 2) {
            //show status thumb before loading the actual image
            Bitmap bitmap = BitmapUtils.decodeImage(status.getThumbImg());

            Bitmap thumbImage = BitmapUtils.prepareThumb(this, bitmap);
            statusImage.setImageBitmap(thumbImage);

        }
        if (status.getType() == 1) {
            loadImageStatus(status);

        } else if (status.getType() == 2) {
            showVideoStatus(status);

        } else if (status.getType() == 3) {
            // Text statuses have nothing to load, so the spinner, video and image are all hidden.
            progressBar.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            statusImage.setVisibility(View.GONE);
            showTextStatus(status.getTextStatus());
        }

        // The seen-by users are taken from the ids stored on the status.
        seenByUsers = RealmHelper.getInstance().getSeenByList(status.getSeenBy());

        seenCountText.setText("" + seenByUsers.size());

        loadSeenBy(status);
        showQuotedMessage();
        //if this status isn't seen, mark it as seen
        if (!status.isSeen()) {
            RealmHelper.getInstance().setStatusSeenLocally(status.getStatusId());
            if (status.getStatusId().equals(statuses.last().getStatusId())) {
                RealmHelper.getInstance().setAllStatusesSeen(uid);

            }

        }


        // The remote seen report is sent only for statuses owned by someone else, and only while
        // isSeenCountSent is false.
        if (!status.getUserId().equals(FireManager.getUid()) &&
                !status.isSeenCountSent()) {

            getDisposables().add(statusRequests.markStatusAsSeen(uid, status.getStatusId()).subscribe());


        }


    }

    private void loadImageStatus(Status status) {

        // The downloaded local path wins. Otherwise Glide loads the remote content.
        String path = status.getLocalPath() == null ? status.getContent() : status.getLocalPath();


        Glide.with(this).load(path)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object o, Target<Drawable> target, boolean b) {
                        // Returning false leaves failure handling to Glide. The spinner is cleared
                        // only on success.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {

                        //show image status
                        progressBar.setVisibility(View.GONE);
                        // The image's segment starts only once the full image is ready, not while
                        // the thumbnail is shown.
                        storiesProgress.startProgress(currentIndex);
                        statusImage.setImageDrawable(drawable);
                        return false;
                    }
                }).into(statusImage);
    }

    /**
     * Sets the background, then the font if FontHelper accepts it, then the text, and then starts
     * the segment. Any exception goes to the catch. For example, Color.parseColor throws on a
     * string it cannot parse. The catch sets a black background and skips the remaining steps,
     * including startProgress.
     */
    private void showTextStatus(TextStatus textStatus) {
        try {
            String backgroundColor = textStatus.getBackgroundColor();
            rootLayout.setBackgroundColor(Color.parseColor(backgroundColor));


            String fontFileName = textStatus.getFontName();
            if (FontHelper.isValidFont(fontFileName)) {
                // The font is loaded from the assets "fonts/" folder, and only when
                // FontHelper.isValidFont accepts the name.
                Typeface typeface = Typeface.createFromAsset(this.getAssets(), "fonts/" + fontFileName);
                statusText.setTypeface(typeface);
            }

            statusText.setText(textStatus.getText());


            storiesProgress.startProgress(currentIndex);


        } catch (Exception e) {
            //on any error fall back to a black background
            rootLayout.setBackgroundColor(Color.BLACK);

        }


    }

    /**
     * The video plays straight away only when a local path is set and the file still exists.
     * Otherwise it is downloaded first.
     */
    private void showVideoStatus(Status status) {
        //if video is downloaded
        if (status.getLocalPath() != null && FileChecker.exists(status.getLocalPath())) {
            playVideo(status.getLocalPath());
        } else {
            downloadStatusVideo(status);

        }


    }


    private void downloadStatusVideo(Status status) {

        // DirManager picks the destination file from the status id and type.
        File file = DirManager.getStatusFile(status.getStatusId(), status.getType());

        // The download may finish after the user has moved on. The video is played only if the
        // same status is still on screen and a path came back. A failure shows the playback error.
        getDisposables().add(statusRequests.downloadVideoStatus(status.getStatusId(), status.getContent(), file).subscribe((localPath) -> {
            Status currentStatus = statuses.get(currentIndex);

            if (isValidIndex(currentIndex))
                if (currentStatus != null && status.getStatusId().equals(currentStatus.getStatusId()))
                    if (localPath != null) playVideo(localPath);
        }, throwable -> {
            progressBar.setVisibility(View.GONE);
            Toast.makeText(this, R.string.error_playing_this, Toast.LENGTH_SHORT).show();
        }));


    }

    /**
     * Stamps lastPauseTime and pauses the progress. For a video status it also pauses the player
     * if it is playing.
     */
    private void pauseStory() {
        lastPauseTime = System.currentTimeMillis();
        storiesProgress.pause();

        Status status = isValidIndex(currentIndex) ? statuses.get(currentIndex) : null;
        if (status != null && status.getType() == 2 && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    /**
     * Restarts a paused video and resumes the progress. It returns true when more than
     * resumeThreshold ms passed since the last pause, which the touch listener uses to consume a
     * hold.
     */
    private boolean resumeStory() {
        long currentTime = System.currentTimeMillis();

        Status status = isValidIndex(currentIndex) ? statuses.get(currentIndex) : null;
        if (status != null && status.getType() == 2 && !videoView.isPlaying()) {
            videoView.start();
        }
        storiesProgress.resume();

        // Example: paused at 5,000 ms and resumed at 5,600 ms gives 600. Since 500 < 600, it
        // returns true.
        return resumeThreshold < currentTime - lastPauseTime;
    }

    @Override
    public void onNext() {
        // The old video is stopped and its listeners detached before the index moves. Otherwise
        // its prepare callback would call startProgress for the new currentIndex.
        videoView.stopPlayback();
        videoView.setOnPreparedListener(null);
        videoView.setOnErrorListener(null);

        int next = currentIndex + 1;
        // On the last status the index is left unchanged.
        if (isValidIndex(next)) {
            currentIndex = next;
            showStatus(statuses.get(currentIndex));
        }

    }

    @Override
    public void onPrev() {
        videoView.stopPlayback();
        videoView.setOnPreparedListener(null);
        videoView.setOnErrorListener(null);

        int previous = currentIndex - 1;
        if (isValidIndex(previous)) {
            currentIndex = previous;
            showStatus(statuses.get(currentIndex));
        }


    }

    @Override
    public void onComplete() {
        // Closes the viewer when the progress view reports that all segments are done.
        finish();
    }

    @Override
    public void onPullCancel() {
        // Released at or below 0.2 of the height, the layout slides back and becomes opaque again.
        // The story resumes in either case.
        if (dragOffset <= 0.2) {
            rootLayout.animate().translationY(0).setDuration(200).start();
            rootLayout.animate().alpha(1.0f).setDuration(200).start();

        }
        resumeStory();
    }

    /**
     * Dragging moves the layout down by v times its height and fades it to 1 - v. This is ignored
     * while dismissing or while either sheet is expanded. Example: height 2000 and v = 0.1 give a
     * translation of 200 and alpha 0.9.
     */
    @Override
    public void onPull(float v) {
        dragOffset = v;
        if (!finishing && !isSeenByOpen() && !isReplyOpen()) {
            int rootHeight = rootLayout.getHeight();
            float offset = 1.0f - v;
            float translation = rootHeight * v;

            // At 0.2 or more, the layout animates fully off screen over 200 ms. finish() is posted
            // after the same 200 ms, so the animation can finish first.
            if (v >= 0.2) {
                rootLayout.animate().translationY(rootHeight).setDuration(200).start();
                rootLayout.animate().alpha(0.0f).setDuration(200).start();

                finishing = true;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);

            } else {
                // A zero duration makes the layout follow the finger on every pull event.
                rootLayout.animate().alpha(offset).setDuration(0).start();
                rootLayout.animate().translationY(translation).setDuration(0).start();
            }

        }
    }

    @Override
    public void onPullStart() {
    }

    @Override
    public void onPullComplete() {
        // Allows a new dismiss to start after the gesture ends.
        finishing = false;
    }

    @Override
    public boolean enablePresence() {
        return false;
    }


    /**
     * Looks up every view from the layout set in onCreate. It also sets the story count from
     * statuses and creates the emoji popup, so it must run after both.
     */
    private void bindViews() {
        storiesProgress = findViewById(R.id.stories);
        statusImage = findViewById(R.id.image);
        videoView = findViewById(R.id.video_view);
        profileImage = findViewById(R.id.profile_image);
        usernameText = findViewById(R.id.tv_username);
        timeText = findViewById(R.id.tv_status_time);
        backButton = findViewById(R.id.back_button);
        progressBar = findViewById(R.id.progress_bar);
        statusText = findViewById(R.id.tv_status);
        seenCountText = findViewById(R.id.tv_seen_count);
        arrowUp = findViewById(R.id.arrow_up);
        seenByList = findViewById(R.id.rv_seen_by);
        seenByBottomSheet = findViewById(R.id.bottom_sheet_seen_by);
        replyBottomSheet = findViewById(R.id.bottom_sheet_reply_status);

        quotedMessageFrame = findViewById(R.id.quoted_message_frame);
        quotedColorView = findViewById(R.id.quoted_color);
        quotedNameText = findViewById(R.id.tv_quoted_name);
        quotedText = findViewById(R.id.tv_quoted_text);
        quotedThumb = findViewById(R.id.quoted_thumb);
        cancelImageButton = findViewById(R.id.btn_cancel_image);
        replyDimView = findViewById(R.id.reply_dim_view);

        typingLayout = findViewById(R.id.typing_layout);

        emojiButton = findViewById(R.id.emoji_btn);
        messageInput = findViewById(R.id.et_message);
        attachmentButton = findViewById(R.id.img_attachment);
        cameraButton = findViewById(R.id.camera_btn);
        rootLayout = findViewById(R.id.root);

        recordView = findViewById(R.id.record_view);
        recordButton = findViewById(R.id.record_button);

        attachmentView = findViewById(R.id.attachment_view);

        storiesProgress.setStoriesCount(statuses.size()); // <- set stories
        replyArrowUp = findViewById(R.id.reply_arrow_up);
        emojiPopup = new j.a.a.a.a(getApplicationContext(), rootLayout, messageInput, emojiButton, "#495C66", "#DCE1E2", "#E6EBEF");

    }


    /**
     * Only the fully expanded state counts as open. A sheet that is dragging or settling counts as
     * closed.
     */
    private boolean isReplyOpen() {
        return replyBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }


    private boolean isSeenByOpen() {
        return seenByBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED;
    }

    /**
     * Focus returns to the input 100 ms later, after toggleRecordingView has swapped the input row
     * back in.
     */
    private void requestReplyFocus() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                messageInput.requestFocus();
            }
        }, 100);
    }


    private void openCamera() {
        Intent cameraIntent = new Intent(ViewStatusActivity.this, CameraActivity.class);
        // The result comes back to onActivityResult with request code 4659, and its result code
        // selects an image or video send.
        startActivityForResult(cameraIntent, 4659);
    }

    /**
     * Limited to MP4 and 3GPP videos and JPEG, BMP, PNG and GIF images. The chosen paths return
     * under request code 4815.
     */
    private void openGalleryPicker() {
        SelectionCreator matisse = Matisse.from(this).choose(MimeType.of(MimeType.MP4, MimeType.THREEGPP, MimeType.THREEGPP2,
                MimeType.JPEG, MimeType.BMP, MimeType.PNG,
                MimeType.GIF));
        matisse.a(true);
        matisse.d(1);
        matisse.f(-1);
        matisse.thumbnailScale(0.85f);

        matisse.imageEngine(new GlideEngine());

        matisse.forResult(4815);

    }

    private void openAudioPicker() {
        // Opens the system picker on external audio media. The result arrives as request code 159.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 159);
    }


    private void openLocationPicker() {
        // The chosen Place returns in the "place" extra under request code 7125.
        startActivityForResult(new Intent(this, PlacesPickerActivity.class), 7125);
    }


    /**
     * Unlike the other pickers, the document picker reports through setOnSelectListener rather
     * than onActivityResult.
     */
    private void openDocumentPicker() {
        j_2.d_2 builder = new j_2.d_2();
        builder.withActivity(this);
        builder.withFragmentManager(getFragmentManager());
        builder.a(true);
        builder.d("file");
        builder.c();

        j_2 materialFilePicker = builder.build();
        materialFilePicker.show();

        materialFilePicker.setOnSelectListener(new j_2.h_2() {
            @Override
            public void onSelect(String path) {
                File file = new File(path);

                // Size in whole KB, rounded down. Example: 2,560,000 bytes / 1024 = 2500.
                long fileSizeInKB = file.length() / 1024;

                String mimeType = Util.getMimeType(path);

                // Oversized files are rejected first. Supported MIME types are sent. Anything else
                // falls through to the "type not supported" toast.
                if (fileSizeInKB > ChatActivity.MAX_FILE_SIZE) {

                    Toast.makeText(ViewStatusActivity.this, R.string.file_is_too_big, Toast.LENGTH_SHORT).show();
                    return;
                } else if (MimeTypeChecker.isSupported(mimeType)) {


                    sendDocumentMessage(path);
                    return;


                }

                Toast.makeText(ViewStatusActivity.this, R.string.type_not_supported, Toast.LENGTH_SHORT).show();

            }
        });
    }


    /**
     * Picked contacts return under 5491. They are then routed through
     * SelectContactNumbersActivity, whose answer arrives as 5517.
     */
    private void openContactPicker() {
        MultiContactPicker.Builder builder = new MultiContactPicker.Builder(this);
        builder.b(ContextCompat.getColor(this, R.color.primaryColor));
        builder.a(ContextCompat.getColor(this, R.color.primaryColor));
        builder.showPickerForResult(5491);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open attachment panel first, and leaves the activity only when the panel
        // is hidden.
        if (attachmentView.isShowing()) {
            attachmentView.hide(attachmentButton);

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Routes each picker's result by request code. Each branch ends in one of the send methods,
     * except 5491, which starts another picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4815 &&
                resultCode == RESULT_OK) {
            List<String> selected = Matisse.obtainPathResult(data);
            // One missing path aborts the whole selection, before anything is sent.
            for (String path : selected) {
                if (!FileChecker.exists(path)) {
                    Toast.makeText(this, R.string.image_video_not_found, Toast.LENGTH_SHORT).show();
                    return;
                }

            }

            // Only the first path is checked. A mixed selection is sent entirely as videos or
            // entirely as images, depending on that first item.
            if (FileChecker.isVideo(selected.get(0))) {
                sendVideosMessage(selected);

            } else {
                sendImages(selected);

            }


        } else if (requestCode == 159 &&
                resultCode == RESULT_OK) {
            // Index 0 holds the file path and index 1 the duration. A null result means the picked
            // item could not be resolved.
            String[] fileInfo = AudioFileHelper.getPathAndDuration(this, data.getData());
            if (fileInfo == null) {
                Toast.makeText(this, R.string.could_not_get_audio_file, Toast.LENGTH_SHORT).show();
                return;
            }

            sendAudioMessage(fileInfo[0], fileInfo[1]);

        } else if (requestCode == 4659 &&
                resultCode != 103) {
            if (resultCode == 101) {
                String path = data.getStringExtra("path_result");
                sendCameraMedia(path, true);


            } else if (resultCode == 102) {
                String path = data.getStringExtra("path_result");
                sendVideoMessage(path);


            }
        } else if (requestCode == 5491 &&
                resultCode == RESULT_OK) {
            // Only contacts accepted by ContactUtils.getValidContacts are passed on for number
            // selection.
            List<PhoneContact> selectedAndValidList = ContactUtils.getValidContacts(MultiContactPicker.obtainResult(data));
            Intent intent = new Intent(ViewStatusActivity.this, SelectContactNumbersActivity.class);
            intent.putParcelableArrayListExtra("contactList", (ArrayList) selectedAndValidList);
            startActivityForResult(intent, 5517);

        } else if (requestCode == 5517 &&
                resultCode == RESULT_OK) {
            List<PhoneContact> list = data.getParcelableArrayListExtra("contactList");

            sendContactsMessage(list);


        } else if (requestCode == 7125 && resultCode == RESULT_OK) {
            Place place = data.getParcelableExtra("place");

            sendLocationMessage(place);


        }
    }

    private void sendLocationMessage(Place place) {
        // Every sender follows the same steps. It builds a message for user that quotes the
        // current status, queues it by message and chat id with ServiceHelper, and then calls
        // afterMessageSent.
        MessageCreator.Builder builder = new MessageCreator.Builder(user, 18);
        builder.quotedMessage(getReplyMessage());
        builder.place(place);
        Message message = builder.build();
        ServiceHelper.startNetworkRequest(this, message.getMessageId(), message.getChatId());
        afterMessageSent();
    }


    private void sendContactsMessage(List<PhoneContact> contactsList) {
        MessageCreator.Builder builder = new MessageCreator.Builder(user, 16);
        builder.quotedMessage(getReplyMessage());
        builder.contacts(contactsList);

        // afterMessageSent runs once per built contact message, so several contacts repeat the
        // toast and collapse.
        for (Message message : builder.buildContacts()) {
            ServiceHelper.startNetworkRequest(this, message.getMessageId(), message.getChatId());
            afterMessageSent();
        }


    }

    private void sendAudioMessage(String path, String duration) {
        MessageCreator.Builder builder = new MessageCreator.Builder(user, 9);
        builder.quotedMessage(getReplyMessage());
        builder.path(path);
        builder.duration(duration);
        Message message = builder.build();

        // A null build is reported as a storage or permission problem, and nothing is queued.
        if (message == null) {
            Toast.makeText(this, R.string.space_or_permissions_error_toast, Toast.LENGTH_SHORT).show();
            return;
        }

        ServiceHelper.startNetworkRequest(this, message.getMessageId(), message.getChatId());
        afterMessageSent();

    }

    private void sendDocumentMessage(String filePath) {
        MessageCreator.Builder builder = new MessageCreator.Builder(user, 13);
        builder.quotedMessage(getReplyMessage());
        builder.path(filePath);
        Message message = builder.build();

        ServiceHelper.startNetworkRequest(this, message.getMessageId(), message.getChatId());
        afterMessageSent();

    }

    private void sendCameraMedia(String path, boolean fromCamera) {
        MessageCreator.Builder builder = new MessageCreator.Builder(user, 2);
        builder.quotedMessage(getReplyMessage());
        builder.path(path);
        builder.fromCamera(fromCamera);
        Message message = builder.build();


        ServiceHelper.startNetworkRequest(this, message.getMessageId(), message.getChatId());
        afterMessageSent();

    }

    private void sendVideoMessage(String path) {
        MessageCreator.Builder builder = new MessageCreator.Builder(user, 5);
        builder.quotedMessage(getReplyMessage());
        builder.path(path);
        builder.context(this);
        Message message = builder.build();

        ServiceHelper.startNetworkRequest(this, message.getMessageId(), message.getChatId());
        afterMessageSent();

    }


    /**
     * Each image becomes its own message, and all of them quote the same current status.
     */
    private void sendImages(List<String> selected) {
        for (String path : selected) {
            MessageCreator.Builder builder = new MessageCreator.Builder(user, 2);
            builder.quotedMessage(getReplyMessage());
            builder.path(path);
            builder.fromCamera(false);
            Message message = builder.build();

            ServiceHelper.startNetworkRequest(this, message.getMessageId(), message.getChatId());
        }

        // Runs once after all images are queued, unlike sendVideosMessage, which runs it for each
        // item.
        afterMessageSent();

    }

    /**
     * Each video becomes its own message, and afterMessageSent follows each one.
     */
    private void sendVideosMessage(List<String> selected) {
        for (String path : selected) {
            MessageCreator.Builder builder = new MessageCreator.Builder(user, 5);
            builder.quotedMessage(getReplyMessage());
            builder.path(path);
            builder.context(this);
            Message message = builder.build();

            ServiceHelper.startNetworkRequest(this, message.getMessageId(), message.getChatId());

            afterMessageSent();
        }
    }

    private void sendTextMessage(String text) {

        // Whitespace-only text is ignored silently.
        if (text.trim().isEmpty())
            return;


        // The limit is checked on encoded bytes, not characters. Example: "é" is one character but
        // two bytes in UTF-8, Android's default charset.
        if (text.getBytes().length > FireConstants.MAX_MESSAGE_SIZE) {
            Toast.makeText(this, R.string.message_is_too_long, Toast.LENGTH_SHORT).show();
            return;
        }

        emojiPopup.closeEmojIcon();

        MessageCreator.Builder builder = new MessageCreator.Builder(user, 1);
        builder.quotedMessage(getReplyMessage());
        builder.text(text);
        Message message = builder.build();

        ServiceHelper.startNetworkRequest(this, message.getMessageId(), message.getChatId());

        // Clearing the input fires the text watcher, which puts the button back in record mode.
        messageInput.setText("");

        afterMessageSent();


    }

    private void setupEmojiPopup() {
        // The listener removes itself on its first call, so the popup opens only after the first
        // layout and never again from here.
        emojiButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                emojiButton.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                emojiPopup.ShowEmojIcon();
            }
        });
    }

    private void startAudioRecording() {
        // Each recording gets a new file from DirManager. The recorder writes WAV from the
        // microphone and ignores the pulled chunks.
        recordedFile = DirManager.generateFile(11);
        audioRecorder = OmRecorder.wav(
                new PullTransport.Default(
                        AudioSourceProvider.mic(),
                        new PullTransport.OnAudioChunkPulledListener() {
                            @Override
                            public void onAudioChunkPulled(AudioChunk audioChunk) {

                            }
                        }),
                recordedFile
        );

        // Recording begins 575 ms after onStart. A cancel or finish within that window clears the
        // pending start in finishVoiceRecording.
        recordHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                audioRecorder.startRecording();

            }
        }, 575);


    }

    private void toggleRecordingView(boolean messageInputMode) {
        // true shows the typing row and hides the record view. false does the reverse while
        // recording.
        if (messageInputMode) {
            recordView.setVisibility(View.GONE);
            typingLayout.setVisibility(View.VISIBLE);

        } else {
            recordView.setVisibility(View.VISIBLE);
            typingLayout.setVisibility(View.GONE);

        }
    }

    private void sendVoiceMessage(String path, String duration) {
        // Sent with the path of the finished recording and its formatted duration.
        MessageCreator.Builder builder = new MessageCreator.Builder(user, 11);
        builder.quotedMessage(getReplyMessage());
        builder.path(path);
        builder.duration(duration);
        Message message = builder.build();

        ServiceHelper.startNetworkRequest(this, message.getMessageId(), message.getChatId());

        afterMessageSent();
    }

    private Message getReplyMessage() {
        // Gives null when no status is on screen. The builders then receive a null quoted message.
        if (!isValidIndex(currentIndex)) return null;

        return Status.statusToMessage(statuses.get(currentIndex), uid);
    }

    private void afterMessageSent() {
        Toast.makeText(this, R.string.sending_reply, Toast.LENGTH_SHORT).show();

        KeyboardHelper.hideSoftKeyboard(this, messageInput);

        // Collapsing fires the reply sheet callback, which hides the keyboard and the dim and
        // resumes the story.
        replyBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);

    }

    private void finishVoiceRecording(boolean cancelled, long recordTime) {
        // A start still pending is dropped. Failures while closing the recorder are only logged,
        // so the file is still deleted or sent afterward.
        recordHandler.removeCallbacksAndMessages(null);
        try {
            if (audioRecorder != null)
                audioRecorder.stopRecording();
        } catch (Exception e) {
            e.printStackTrace();
        }


        // recordedFile is the file created by the most recent startAudioRecording.
        if (cancelled) {
            recordedFile.delete();
        } else {
            durationText = Util.formatDuration(recordTime);
            sendVoiceMessage(recordedFile.getPath(), durationText);

        }


    }


    /**
     * With text present, the button moves to state 2 and stops listening for record gestures, so a
     * click sends text. Without text, it moves to state 1 and records again.
     */
    private void updateRecordButton(boolean isWrittenText) {


        if (isWrittenText) {
            recordButton.goToState(2);
            recordButton.setListenForRecord(false);

        } else {
            recordButton.goToState(1);
            recordButton.setListenForRecord(true);
        }

    }

    /**
     * Fixed colors for the quoted preview frame, name, side bar and cancel icon. They are applied
     * once in onCreate.
     */
    private void applyQuotedColors() {

        quotedMessageFrame.setBackgroundColor(ContextCompat.getColor(this, R.color.quoted_sent_background_color));

        quotedNameText.setTextColor(ContextCompat.getColor(this, R.color.quoted_sent_text_color));

        quotedColorView.setBackgroundColor(ContextCompat.getColor(this, R.color.quoted_sent_quoted_color));

        cancelImageButton.setColorFilter(ContextCompat.getColor(this, R.color.quoted_cancel_color), PorterDuff.Mode.SRC_IN);

    }


    private void playVideo(String path) {
        // The listeners are attached after the URI is set. Playback and the segment start only in
        // onPreparedListener.
        videoView.requestFocus();

        videoView.setVideoURI(Uri.parse(path));
        videoView.setVisibility(View.VISIBLE);

        videoView.setOnPreparedListener(onPreparedListener);
        videoView.setOnErrorListener(onErrorListener);
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and its listeners detached before the progress view is destroyed,
        // so no late prepare callback can start progress.
        videoView.stopPlayback();
        videoView.setOnPreparedListener(null);
        videoView.setOnErrorListener(null);

        storiesProgress.destroy();


        super.onDestroy();


    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered on start with an empty callback and unregistered in onStop, so the
        // registration only lasts while the activity is visible.
        NetworkStateHelper.register(this, isOnline -> {


        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        NetworkStateHelper.unregister();

    }
}
