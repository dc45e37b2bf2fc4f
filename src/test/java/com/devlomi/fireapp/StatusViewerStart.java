/*
 * Seeds the local Realm, the in-memory database and the file store with a fixed scene, then opens
 * the status viewer on it under Robolectric. The tests call storeSample before each case and
 * launch to open the screen, so storeSample must come first: launch reads the user and statuses
 * stored for its uid. The start test only prints what the first screen shows and asserts nothing.
 */
package com.devlomi.fireapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.ViewGroup;
import android.widget.TextView;

import com.devlomi.fireapp.activities.ViewStatusActivity;
import com.devlomi.fireapp.model.realms.SeenBy;
import com.devlomi.fireapp.model.realms.Status;
import com.devlomi.fireapp.model.realms.TextStatus;
import com.devlomi.fireapp.model.realms.User;
import com.devlomi.fireapp.utils.RealmHelper;
import com.devlomi.fireapp.utils.SharedPreferencesManager;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.indiapp.apps6283.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;

import io.realm.Realm;

// The start, the host's part: stores a sample, launches the viewer for -Duid (the contact by
// default, "me" for one's own statuses) and prints what the screen shows.
@RunWith(RobolectricTestRunner.class)
public class StatusViewerStart {
    public static final String ME = "me";
    public static final String CONTACT = "sara";

    // The signed-in user; a contact with an image, a text and a video status; an own status the contact saw.
    public static void storeSample() throws Exception {
        Realm.getDefaultInstance().deleteAll();
        // The database is one static tree that outlives a test, so receipts and messages written
        // by an earlier test are cleared here.
        FirebaseDatabase.getInstance().getReference("statusSeenUids").setValue(null);
        FirebaseDatabase.getInstance().getReference("messages").setValue(null);
        String png = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";
        long now = System.currentTimeMillis();
        User sara = new User(CONTACT, "Sara", "+200", png);
        SharedPreferencesManager.saveMyInfo(new User(ME, "Me", "+100", png));
        File picture = File.createTempFile("picture", ".png");
        // The first 22 characters are the data-URI prefix up to and including the comma; the rest
        // is decoded into a real picture file for s1.
        Files.write(picture.toPath(), Base64.decode(png.substring(22), Base64.DEFAULT));
        File video = File.createTempFile("video", ".mp4");
        // Puts an empty file at the storage path that s3 carries.
        FirebaseStorage.getInstance().getReference("status/s3").putFile(Uri.fromFile(video));
        // Times count back from now: m1 is 10 minutes old and was seen 5 minutes ago, and s3, s2
        // and s1 are about 17, 33 and 50 minutes old.
        Status mine = new Status("m1", ME, 3, now - 600_000, null, null, 0, new TextStatus("My status", "#1565C0", null));
        mine.getSeenBy().add(new SeenBy(sara, now - 300_000));
        // The receipt is stored both on the status and at statusSeenUids/me/m1/sara, so the seen
        // count starts at 1.
        FirebaseDatabase.getInstance().getReference("statusSeenUids/" + ME + "/m1/" + CONTACT).setValue(now - 300_000);
        // The statuses are saved newest first, yet the tests see s1 first, so display order does
        // not follow save order.
        for (Object object : new Object[]{sara, mine,
                new Status("s3", CONTACT, 2, now - 1000_000, "status/s3", png, 5000, null),
                new Status("s2", CONTACT, 3, now - 2000_000, null, null, 0, new TextStatus("Hello from Sara", "#2E7D32", "DejaVuSans.ttf")),
                new Status("s1", CONTACT, 1, now - 3000_000, picture.getPath(), png, 0, null)})
            RealmHelper.getInstance().saveObjectToRealm(object);
    }

    public static ActivityController<ViewStatusActivity> launch(String uid) {
        Intent intent = new Intent().putExtra("uid", uid);
        ActivityController<ViewStatusActivity> controller = Robolectric.buildActivity(ViewStatusActivity.class, intent).setup();
        // Runs what the activity posted while it was being set up, so the returned screen has
        // handled its queued main-thread work.
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    @Test
    public void start() throws Exception {
        storeSample();
        // -Duid chooses whose statuses open; without it, the contact's statuses open.
        ViewStatusActivity screen = launch(System.getProperty("uid", CONTACT)).get();
        String[] names = {"name", "time", "status text", "seen count"};
        int[] ids = {R.id.tv_username, R.id.tv_status_time, R.id.tv_status, R.id.tv_seen_count};
        for (int i = 0; i < ids.length; i++)
            System.out.println(names[i] + ": " + ((TextView) screen.findViewById(ids[i])).getText());
        System.out.println("progress segments: " + ((ViewGroup) screen.findViewById(R.id.stories)).getChildCount());
        System.out.println("sheet: " + (screen.findViewById(R.id.bottom_sheet_seen_by).isShown() ? "seen by" : "reply"));
    }
}
