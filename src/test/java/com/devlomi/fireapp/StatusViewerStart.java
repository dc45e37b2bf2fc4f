package com.devlomi.fireapp;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.view.View;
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

// The start: the host's part. It stores a sample, launches the viewer for the user given by -Duid
// (the contact by default, "me" for one's own statuses) and prints what the screen shows.
@RunWith(RobolectricTestRunner.class)
public class StatusViewerStart {
    public static final String ME = "me";
    public static final String CONTACT = "sara";
    public static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==";

    // The signed-in user; a contact with an image, a text and a video status; one own status seen by the contact.
    public static void storeSample() throws Exception {
        Realm.getDefaultInstance().deleteAll();
        long now = System.currentTimeMillis();
        User me = new User(ME, "Me", "+100", PNG);
        User sara = new User(CONTACT, "Sara", "+200", PNG);
        SharedPreferencesManager.saveMyInfo(me);
        RealmHelper.getInstance().saveObjectToRealm(me);
        RealmHelper.getInstance().saveObjectToRealm(sara);

        File picture = File.createTempFile("picture", ".png");
        Files.write(picture.toPath(), Base64.decode(PNG, Base64.DEFAULT));
        Status image = new Status("s1", CONTACT, 1, now - 3000_000, picture.getPath(), PNG, 0, null);
        Status text = new Status("s2", CONTACT, 3, now - 2000_000, null, null, 0, new TextStatus("Hello from Sara", "#2E7D32", "DejaVuSans.ttf"));
        File video = File.createTempFile("video", ".mp4");
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        FirebaseStorage.getInstance().getReference("status/" + CONTACT + "/s3").putFile(android.net.Uri.fromFile(video));
        Status clip = new Status("s3", CONTACT, 2, now - 1000_000, "status/" + CONTACT + "/s3", PNG, 5000, null);
        Status mine = new Status("m1", ME, 3, now - 600_000, null, null, 0, new TextStatus("My status", "#1565C0", null));
        mine.getSeenBy().add(new SeenBy(sara, now - 300_000));
        FirebaseDatabase.getInstance().getReference("statusSeenUids").setValue(null);
        FirebaseDatabase.getInstance().getReference("statusSeenUids").child(ME).child("m1").child(CONTACT).setValue(now - 300_000);
        for (Status status : new Status[]{clip, text, image, mine}) RealmHelper.getInstance().saveObjectToRealm(status);
    }

    public static ActivityController<ViewStatusActivity> launch(String uid) {
        Intent intent = new Intent(Intent.ACTION_VIEW).putExtra("uid", uid);
        ActivityController<ViewStatusActivity> controller = Robolectric.buildActivity(ViewStatusActivity.class, intent).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    @Test
    public void start() throws Exception {
        storeSample();
        ViewStatusActivity screen = launch(System.getProperty("uid", CONTACT)).get();
        System.out.println("name: " + text(screen, R.id.tv_username));
        System.out.println("time: " + text(screen, R.id.tv_status_time));
        System.out.println("status text: " + text(screen, R.id.tv_status));
        System.out.println("image shown: " + (screen.findViewById(R.id.image).getVisibility() == View.VISIBLE));
        System.out.println("progress segments: " + ((android.view.ViewGroup) screen.findViewById(R.id.stories)).getChildCount());
        System.out.println("seen count: " + text(screen, R.id.tv_seen_count));
        System.out.println("sheet: " + (screen.findViewById(R.id.bottom_sheet_seen_by).getVisibility() == View.VISIBLE ? "seen by" : "reply"));
    }

    private static String text(ViewStatusActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
