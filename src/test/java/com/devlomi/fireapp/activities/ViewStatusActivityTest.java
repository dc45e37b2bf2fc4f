/*
 * Robolectric tests for the status viewer: @Before stores the sample, and each test opens the
 * screen for a uid, drives it by clicks, raw touches and steps of the main-looper clock, then
 * checks views, toasts and the in-memory database. Sends only queue NetworkService starts; deliver
 * runs them and reads messages/sara, so message counts change only when a test calls it. Durations
 * follow the looper clock, while Glide's picture load needs the real waiting of awaitPicture.
 */
package com.devlomi.fireapp.activities;

import static android.app.Activity.RESULT_OK;
import static android.os.Looper.getMainLooper;
import static com.devlomi.fireapp.StatusViewerStart.CONTACT;
import static com.devlomi.fireapp.StatusViewerStart.ME;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.devlomi.fireapp.StatusViewerStart;
import com.devlomi.fireapp.model.realms.Status;
import com.devlomi.fireapp.model.realms.TextStatus;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.placespicker.Place;
import com.devlomi.fireapp.services.NetworkService;
import com.devlomi.fireapp.utils.DirManager;
import com.devlomi.fireapp.utils.RealmHelper;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.indiapp.apps6283.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ViewStatusActivityTest {
    /**
     * Set by open; the helpers below read it, so a test must call open first.
     */
    ViewStatusActivity screen;

    @Before
    public void sample() throws Exception {
        StatusViewerStart.storeSample();
    }

    void open(String uid) {
        screen = StatusViewerStart.launch(uid).get();
    }

    View view(int id) {
        return screen.findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    boolean shows(int id) {
        return view(id).getVisibility() == View.VISIBLE;
    }

    int background() {
        return ((ColorDrawable) view(R.id.root).getBackground()).getColor();
    }

    Map<?, ?> lastMessage() {
        // Takes whichever entry the map yields first, which is not necessarily the newest, so it
        // is used only where the contact holds one message; with no messages it throws.
        return (Map<?, ?>) deliver().values().iterator().next();
    }

    static void idle(long millis) {
        // Advances the looper clock, and SystemClock with it, and runs each task due by then
        // without real waiting.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // Glide decodes on its own threads: waits, bounded, until the picture is shown.
    void awaitPicture() throws InterruptedException {
        // At most 300 rounds of 10 ms, about 3 s of real time; it returns quietly if the progress
        // bar is still up.
        for (int i = 0; i < 300 && shows(R.id.progress_bar); i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static Object server(String path) {
        Object[] value = new Object[1];
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(path);
        ValueEventListener listener = snapshot -> value[0] = snapshot.getValue();
        // In the in-memory database, adding a listener delivers the current value at once, so
        // value[0] is set before removal; null means nothing is at the path.
        ref.addValueEventListener(listener);
        ref.removeEventListener(listener);
        return value[0];
    }

    // Runs the services the screen started, as the host would; gives the messages the contact got.
    Map<?, ?> deliver() {
        Intent intent;
        // Each call pops one queued start, so every pending send is processed once, in start
        // order.
        while ((intent = shadowOf(screen.getApplication()).getNextStartedService()) != null)
            Robolectric.buildService(NetworkService.class, intent).create().startCommand(0, 1);
        Map<?, ?> messages = (Map<?, ?>) server("messages/" + CONTACT);
        // Messages stay in the tree, so the size seen here counts every send of the test so far.
        return messages == null ? Collections.emptyMap() : messages;
    }

    static String toast() {
        // This is only the latest toast of the test, so a step that shows none leaves an earlier
        // text here.
        return ShadowToast.getTextOfLatestToast();
    }

    void touch(int id, int action, float y) {
        // All event times are 0 and x is fixed at 10; y is in the view's own coordinates.
        view(id).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    @Test
    public void showsEachStatusForItsDurationThenCloses() throws Exception {
        open(CONTACT);
        assertEquals("Sara", text(R.id.tv_username));
        assertTrue(text(R.id.tv_status_time).startsWith("Today"));
        assertEquals(3, screen.storiesProgress.getChildCount());
        // Showing s1 sends its receipt, and the status records that the receipt was sent.
        assertTrue(screen.statuses.get(0).isSeenCountSent());
        assertNotNull(server("statusSeenUids/" + CONTACT + "/s1/" + ME));
        awaitPicture();
        // A picture stays up about 7000 ms once loaded: it is still shown at 6990 ms and replaced
        // by the text status by 7010.
        idle(6990);
        assertFalse(shows(R.id.tv_status));
        idle(20);
        assertEquals("Hello from Sara", text(R.id.tv_status));
        assertEquals(Color.parseColor("#2E7D32"), background());
        idle(6000);
        String video = DirManager.getStatusFile("s3", 2).getPath();
        VideoView player = (VideoView) view(R.id.video_view);
        assertEquals(video, shadowOf(player).getVideoURIString());
        // The video's 5000 ms count from the prepared callback, so the screen closes between 4990
        // and 5010 ms after it.
        shadowOf(player).getOnPreparedListener().onPrepared(null);
        idle(4990);
        assertFalse(screen.isFinishing());
        idle(20);
        assertTrue(screen.isFinishing());
        for (Status status : screen.statuses) assertTrue(status.isSeen());
    }

    @Test
    public void noReceiptForAStatusAlreadyCounted() {
        // With the first status already flagged, opening writes no receipt; the whole branch is
        // null because storeSample cleared it and s2 and s3 are not shown yet.
        RealmHelper.getInstance().getUserStatuses(CONTACT).getFilteredStatuses().get(0).setSeenCountSent(true);
        open(CONTACT);
        assertNull(server("statusSeenUids/" + CONTACT));
    }

    @Test
    public void badColourFallsBackToBlack() {
        RealmHelper.getInstance().saveObjectToRealm(new User("bob", "Bob", null, null));
        // Color.parseColor rejects this string, so the screen has to fall back rather than fail.
        RealmHelper.getInstance().saveObjectToRealm(new Status("b1", "bob", 3, 1, null, null, 0, new TextStatus("Hi", "green-ish", null)));
        open("bob");
        assertEquals(Color.BLACK, background());
        assertEquals("", text(R.id.tv_status));
    }

    @Test
    public void tapsMoveAndHoldPauses() throws Exception {
        open(CONTACT);
        awaitPicture();
        // Clicks step forward and back at once, without waiting for the timer.
        view(R.id.skip).performClick();
        assertEquals("Hello from Sara", text(R.id.tv_status));
        view(R.id.reverse).performClick();
        assertFalse(shows(R.id.tv_status));
        awaitPicture();
        // Holding pauses the timer: 8000 ms during the press and 100 after release, past the
        // picture's 7000, still show the picture.
        touch(R.id.skip, MotionEvent.ACTION_DOWN, 10);
        idle(8000);
        Thread.sleep(600);
        touch(R.id.skip, MotionEvent.ACTION_UP, 10);
        idle(100);
        assertFalse(shows(R.id.tv_status));
        // The timer resumes on release, so the picture's remaining time runs out within this wait.
        idle(7000);
        assertTrue(shows(R.id.tv_status));
        // Bob has no statuses, so these taps only check that nothing throws on an empty list.
        RealmHelper.getInstance().saveObjectToRealm(new User("bob", "Bob", null, null));
        open("bob");
        touch(R.id.reverse, MotionEvent.ACTION_DOWN, 10);
        touch(R.id.reverse, MotionEvent.ACTION_UP, 10);
        idle(100);
    }

    void pull(float fraction) {
        // For a view h tall, a pull of 0.1 moves through 0.025h, 0.05h, 0.075h and 0.1h and lifts
        // there; the 300 ms let the snap-back or closing finish.
        float y = view(R.id.pull).getHeight() * fraction;
        touch(R.id.pull, MotionEvent.ACTION_DOWN, 0);
        for (int i = 1; i <= 4; i++) touch(R.id.pull, MotionEvent.ACTION_MOVE, y * i / 4);
        touch(R.id.pull, MotionEvent.ACTION_UP, y);
        idle(300);
    }

    @Test
    public void shortPullSnapsBackAndLongPullCloses() {
        open(CONTACT);
        pull(0.1f);
        assertEquals(0, view(R.id.root).getTranslationY(), 0.01);
        assertEquals(1, view(R.id.root).getAlpha(), 0.01);
        assertFalse(screen.isFinishing());
        pull(0.5f);
        assertTrue(screen.isFinishing());
    }

    void settle(BottomSheetBehavior<?> sheet, int state) {
        sheet.setState(state);
        // Thirty 16 ms frames, about 480 ms, let the sheet settle.
        for (int i = 0; i < 30; i++) idle(16);
    }

    @Test
    public void seenBySheetCountsAndListsViewers() {
        open(ME);
        assertTrue(shows(R.id.bottom_sheet_seen_by));
        assertFalse(shows(R.id.bottom_sheet_reply_status));
        assertEquals("1", text(R.id.tv_seen_count));
        assertEquals(1, ((Map<?, ?>) server("statusSeenUids/" + ME + "/m1")).size());
        // The count turns to 2 with no idling, since the database calls the screen's listener
        // inside setValue.
        FirebaseDatabase.getInstance().getReference("statusSeenUids/" + ME + "/m1/bob").setValue(5L);
        assertEquals("2", text(R.id.tv_seen_count));
        settle(screen.seenByBehavior, BottomSheetBehavior.STATE_EXPANDED);
        ViewGroup row = (ViewGroup) ((ViewGroup) view(R.id.rv_seen_by)).getChildAt(0);
        assertEquals("Sara", ((TextView) row.findViewById(R.id.seen_by_name)).getText().toString());
        // The screen stays open through 7000 ms while the sheet is expanded and, once the sheet is
        // collapsed, closes within 6000.
        idle(7000);
        assertFalse(screen.isFinishing());
        settle(screen.seenByBehavior, BottomSheetBehavior.STATE_COLLAPSED);
        idle(6000);
        assertTrue(screen.isFinishing());
    }

    /**
     * RecordButton passes a click on only while it is not listening for records, so this relies on
     * the screen leaving record mode once there is text.
     */
    void type(String text) {
        ((EditText) view(R.id.et_message)).setText(text);
        view(R.id.record_button).performClick();
    }

    @Test
    public void replySheetQuotesTheStatusAndSendsText() {
        open(CONTACT);
        assertTrue(shows(R.id.bottom_sheet_reply_status));
        assertEquals("Sara", text(R.id.tv_quoted_name));
        assertEquals("Photo", text(R.id.tv_quoted_text));
        // Index 0 of the compound drawables is the left one, so an image status is quoted with an
        // icon.
        assertNotNull(((TextView) view(R.id.tv_quoted_text)).getCompoundDrawables()[0]);
        settle(screen.replyBehavior, BottomSheetBehavior.STATE_EXPANDED);
        assertTrue(shows(R.id.reply_dim_view));
        // Blank text and 5000 characters both send nothing, as deliver shows below; the long one
        // is refused with a toast.
        type("   ");
        type("a".repeat(5000));
        assertEquals("Message is too long", toast());
        assertTrue(deliver().isEmpty());
        type("Nice!");
        Map<?, ?> message = lastMessage();
        assertEquals("Nice!", message.get("content"));
        assertEquals("s1", ((Map<?, ?>) message.get("quotedMessage")).get("messageId"));
        assertEquals("", text(R.id.et_message));
        assertEquals("Sending reply…", toast());
        // Setting the current state again only runs frames, which gives the sheet time to settle
        // after sending and hides the dim view.
        settle(screen.replyBehavior, screen.replyBehavior.getState());
        assertFalse(shows(R.id.reply_dim_view));
        view(R.id.skip).performClick();
        assertEquals("Hello from Sara", text(R.id.tv_quoted_text));
        assertNull(((TextView) view(R.id.tv_quoted_text)).getCompoundDrawables()[0]);
    }

    @Test
    public void heldRecordSendsVoiceNote() throws Exception {
        open(CONTACT);
        // Pressing sets typingStat/sara/me to 2, and the release of a finished record sets it back
        // to 0.
        touch(R.id.record_button, MotionEvent.ACTION_DOWN, 10);
        assertEquals(2, server("typingStat/" + CONTACT + "/" + ME));
        // RecordView times the press with SystemClock, which idle advances: 300 ms is under a
        // second, which gives the hint.
        idle(300);
        touch(R.id.record_button, MotionEvent.ACTION_UP, 10);
        assertEquals("Hold to record, release to send", toast());
        idle(600);
        Thread.sleep(100);
        assertFalse(screen.recordedFile.exists());
        touch(R.id.record_button, MotionEvent.ACTION_DOWN, 10);
        // Holding 1500 ms finishes a record: a type 11 message with duration 0:01, its file stored
        // under storage/ at the content path.
        idle(1500);
        Thread.sleep(100);
        touch(R.id.record_button, MotionEvent.ACTION_UP, 10);
        Map<?, ?> message = lastMessage();
        assertEquals(Arrays.asList(11, "0:01"), Arrays.asList(message.get("type"), message.get("mediaDuration")));
        assertTrue(new File(System.getProperty("java.io.tmpdir"), "storage/" + message.get("content")).length() > 44);
        assertEquals(0, server("typingStat/" + CONTACT + "/" + ME));
    }

    // Clicks the attachment entry and answers the screen it started as the system would.
    int pick(int entry, int resultCode, Intent result) {
        // The entry click hides the panel; if the entry started no screen for a result, the next
        // line fails.
        view(R.id.img_attachment).performClick();
        view(entry).performClick();
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, resultCode, result);
        // This is the total the contact has so far, not this pick's messages alone.
        return deliver().size();
    }

    static String file(String name, long length) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            // setLength makes the file exactly that long without writing its bytes, so large sizes
            // cost little.
            out.setLength(length);
        }
        return file.getPath();
    }

    // Picks the entry's content item, a row of the picker's provider.
    int pickContent(int entry, Object... row) {
        RoboCursor cursor = new RoboCursor();
        cursor.setColumnNames(Arrays.asList("a", "b"));
        cursor.setResults(row.length == 0 ? new Object[0][] : new Object[][]{row});
        Uri uri = Uri.parse("content://picker/1");
        shadowOf(screen.getContentResolver()).setCursor(uri, cursor);
        return pick(entry, RESULT_OK, new Intent().setData(uri));
    }

    // Picks the file in the document picker's dialog.
    void document(String name) {
        view(R.id.attachment_document).performClick();
        String[] names = Environment.getExternalStorageDirectory().list();
        Arrays.sort(names);
        // The dialog is taken to list external storage sorted by name, so the position comes from
        // the same sorted listing; a name that is not there gives -1.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, Arrays.asList(names).indexOf(name), 0);
    }

    @Test
    public void attachmentsAreSent() throws Exception {
        open(CONTACT);
        // Each pick adds one message, bringing the count to 1, 2 and 3 for camera, gallery and
        // audio; the camera answers with code 101 and the path in an extra.
        assertEquals(1, pick(R.id.attachment_camera, 101, new Intent().putExtra("path_result", file("photo.jpg", 10))));
        assertEquals(2, pick(R.id.attachment_gallery, RESULT_OK, new Intent().setData(Uri.fromFile(new File(file("clip.mp4", 10))))));
        assertEquals(3, pickContent(R.id.attachment_audio, file("song.mp3", 10), 61000));
        // A contact takes two screens, the row and then one for its numbers, answered with its own
        // intent; that makes message 4, so the location makes 5.
        pickContent(R.id.attachment_contact, "Bob", "+300");
        Intent numbers = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(numbers, RESULT_OK, numbers);
        assertEquals(5, pick(R.id.attachment_location, RESULT_OK, new Intent().putExtra("place", new Place("Home", "Main St", 1, 2))));
        file("notes.pdf", 2000);
        document("notes.pdf");
        int[] types = deliver().values().stream().mapToInt(m -> (Integer) ((Map<?, ?>) m).get("type")).sorted().toArray();
        assertEquals("[2, 5, 9, 13, 16, 18]", Arrays.toString(types));
    }

    @Test
    public void refusedAttachmentsSendNothing() throws Exception {
        open(CONTACT);
        assertEquals(0, pick(R.id.attachment_gallery, RESULT_OK, new Intent().setData(Uri.parse("file:///nowhere/a.jpg"))));
        assertEquals("Image or video not found", toast());
        assertEquals(0, pickContent(R.id.attachment_audio));
        assertEquals("Could not get the audio file", toast());
        // 101L << 20 is 101 MiB, or 105,906,176 bytes.
        file("big.pdf", 101L << 20);
        document("big.pdf");
        assertEquals("File is too big", toast());
        file("tool.xyz", 10);
        document("tool.xyz");
        assertEquals("This file type is not supported", toast());
        assertTrue(deliver().isEmpty());
    }

    @Test
    public void emojiButtonTogglesPopup() {
        open(CONTACT);
        // The first popup entry inserts one emoji, written as a surrogate pair; clicking the
        // message field then closes the popup.
        view(R.id.emoji_btn).performClick();
        PopupWindow popup = shadowOf(screen.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ((ViewGroup) popup.getContentView()).getChildAt(0).performClick();
        assertEquals("\uD83D\uDE00", text(R.id.et_message));
        view(R.id.et_message).performClick();
        assertFalse(popup.isShowing());
    }
}
