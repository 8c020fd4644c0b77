/*
 * Tests how a push from Firebase becomes a notification and what tapping it opens. push builds the
 * RemoteMessage bundle, and the service shows it as notification 1 with the app name as its title.
 * The content intent goes through NotificationActivity, which uses the type and id extras to start
 * either the main screen or the item's screen, then finishes.
 */
package com.telrivan.bookdosepath.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.telrivan.bookdosepath.MediaTestBase;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.DetailActivity;
import com.telrivan.bookdosepath.activity.MainActivity;
import com.telrivan.bookdosepath.activity.NewsDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationTest extends MediaTestBase {

    /** A push as FCM delivers it: the notification part (none without a body) and the data part in one bundle. */
    private static RemoteMessage push(String title, String body, String type, String id) {
        Bundle b = new Bundle();
        b.putString("from", "library");
        b.putString("google.message_id", "m1");
        // The gcm.n keys make up the notification part; leaving them out when body is null gives a
        // data-only message, as the second test uses.
        if (body != null) {
            b.putString("gcm.n.e", "1");
            b.putString("gcm.n.title", title);
            b.putString("gcm.n.body", body);
        }
        // type and id go in as data keys, the same names the third test passes to
        // NotificationActivity as extras.
        if (type != null) b.putString("type", type);
        if (id != null) b.putString("id", id);
        return new RemoteMessage(b);
    }

    @Test
    public void newsPushIsShownAndItsTapOpensTheArticle() throws Exception {
        signIn(ANNA, ANNA_PASSWORD);
        // Signing in starts activities; clearing them leaves the notification's screens next in
        // the queue.
        shadowOf(app).clearNextStartedActivities();
        Robolectric.setupService(MyFirebaseMessagingService.class)
                .onMessageReceived(push("Reading week", "Talks, workshops and a book swap", "news", "2"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals("Talks, workshops and a book swap", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The title is the app name even though the push carried its own title; only the body is
        // shown as the text.
        assertEquals(app.getString(R.string.app_name), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        shown.contentIntent.send();
        assertEquals(NotificationActivity.class.getName(), shadowOf(app).peekNextStartedActivity().getComponent().getClassName());
        // The first next() takes NotificationActivity, and starting it queues the article screen
        // that the second call returns.
        next();
        NewsDetailActivity article = (NewsDetailActivity) next();
        // The toolbar shows the article's full headline from the server, not the push's title.
        waitFor("the article", () -> text(article.findViewById(R.id.toolbar), R.id.txtTitle)
                .equals("Reading week: talks, workshops and a book swap"));
    }

    @Test
    public void dataOnlyPushIsShownUnderTheAppsName() {
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(push(null, null, "news", "2"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(1);
        assertEquals(app.getString(R.string.app_name), shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void pushWithoutTypeOpensTheMainScreenAndOtherTypesOpenTheItem() {
        NotificationActivity none = launch(NotificationActivity.class,
                new Intent(app, NotificationActivity.class).putExtra("id", "5"));
        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // With no type, the main screen is started with Position 1, and nothing else is started
        // before the activity finishes.
        assertEquals(1, main.getIntExtra("Position", -1));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        assertEquals(true, none.isFinishing());
        NotificationActivity ebook = launch(NotificationActivity.class,
                new Intent(app, NotificationActivity.class).putExtra("type", "ebook").putExtra("id", "5"));
        Intent item = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals(5, item.getIntExtra("product_id", 0));
        assertEquals(true, ebook.isFinishing());
    }
}
