/*
 * Opens MainActivity on forum screens through the ARG_SCREEN, module and box extras, and checks
 * them against the local forum server, whose JSON data each test edits before opening. The tests
 * cover loading a 25-message box in pages of 20 with a footer while more may come, the empty view
 * and server message for an unknown box, and how the account menu's rows change with the
 * registration setting and the signed-in user.
 */
package com.wellaren.explore.forum;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fastest.video.converter2016.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wellaren.StandIns;
import com.wellaren.activity.MainActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ForumListTest {
    @Rule
    public final StandIns standIns = new StandIns();

    /**
     * The generic return lets each test name the fragment type it expects; a different type fails
     * at the caller's assignment.
     */
    private <T> T open(String screen, String boxId) {
        Intent intent = new Intent(standIns.app, MainActivity.class).putExtra(MainActivity.ARG_SCREEN, screen)
                .putExtra("ARG_MODULE_ID", 1L).putExtra("ARG_BOX_ID", boxId);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Draining the looper delivers the first page load before the caller inspects the
        // fragment.
        StandIns.idle();
        return (T) activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
    }

    @Test
    public void listLoadsPagesOfTwentyUntilAShortPage() {
        JsonArray box = new JsonArray();
        for (int i = 1; i <= 25; i++) {
            JsonObject message = new JsonObject();
            // Ids run as strings "1" to "25", and the user and subject names are numbered the same
            // way.
            message.addProperty("id", "" + i);
            message.addProperty("userName", "user" + i);
            message.addProperty("subject", "Subject " + i);
            message.addProperty("date", "2026-12-" + (10 + i % 10));
            box.add(message);
        }
        // The box is added before the screen opens, so the very first request already sees it.
        standIns.forum.data.getAsJsonObject("boxes").add("general", box);
        MessageListFragment fragment = open("messages", "general");
        // The first page holds 20 of the 25 messages, and the footer stays to show that more may
        // come.
        assertEquals(20, fragment.adapter.getCount());
        assertEquals(1, fragment.listView.getFooterViewsCount());
        assertEquals("Subject 1\nuser1\n2026-12-11\n", StandIns.texts(fragment.listView.getChildAt(0)));
        // Each round scrolls to the last row and idles for a second so delayed loading work runs.
        // The first round fetches the remaining 5, and since 5 is fewer than 20 the footer goes.
        // The second round therefore makes no request, which leaves pageRequests at 2.
        for (int scroll = 0; scroll < 2; scroll++) {
            fragment.listView.setSelection(fragment.adapter.getCount() - 1);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(25, fragment.adapter.getCount());
        assertEquals("user25", fragment.adapter.getItem(24).userName);
        assertEquals(0, fragment.listView.getFooterViewsCount());
        assertEquals(2, standIns.forum.pageRequests);
    }

    @Test
    public void failedPageShowsTheEmptyViewAndTheForumsMessage() {
        // A box the server does not know makes the page call fail. The list hides, the empty view
        // shows and the server's message appears as a toast.
        MessageListFragment fragment = open("messages", "missing");
        assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
        assertEquals(View.GONE, fragment.listView.getVisibility());
        assertEquals("No such box", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void accountMenuRowsFollowTheSessionState() throws Exception {
        // Signed out with registration allowed, the menu offers both sign-in and sign-up.
        assertEquals("Account\nSign in\nSign up\n", StandIns.texts(this.<AccountFragment>open("account", null).getView()));
        // Setting allowRegistration to "0" in the server settings removes the sign-up row.
        standIns.forum.data.getAsJsonObject("settings").addProperty("allowRegistration", "0");
        assertEquals("Account\nSign in\n", StandIns.texts(this.<AccountFragment>open("account", null).getView()));
        // Signing in directly through the app's forum manager puts the user into the session
        // before the next fragment opens.
        standIns.app.forumManager.signIn(1, "alice", "wonderland");
        assertEquals("alice\nMessages\nConversations\nProfile\nSign out\n",
                StandIns.texts(this.<AccountFragment>open("account", null).getView()));
        // A second sign-in replaces the first user. This user sees fewer rows, so the rows also
        // follow the user data the server returns.
        standIns.app.forumManager.signIn(1, "bob", "builder");
        assertEquals("bob\nProfile\nSign out\n", StandIns.texts(this.<AccountFragment>open("account", null).getView()));
    }
}
