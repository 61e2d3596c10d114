/*
 * Robolectric tests for the forum message screen. open() starts MainActivity on the "message"
 * screen for module 1, box alice and a given message id, then takes the ForumMessageFragment out
 * of main_content_frame. The tests check several things: the page the fragment loads into its
 * WebView, the error view after a failed load, the refresh and new-message menu items, and the
 * sign-in and compose activities. They also check the WebView's link, download and full-screen
 * hooks, and ColorUtils' contrast colour. Sign-in state lives in standIns.app.forumManager and
 * carries from one step of a test to the next, so the order of steps inside a test matters. Each
 * step that starts work is followed by StandIns.idle() before its outcome is asserted.
 */
package com.wellaren.explore.forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.EditText;
import android.widget.TextView;

import com.fastest.video.converter2016.R;
import com.google.gson.JsonObject;
import com.wellaren.StandIns;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.forum.ForumNewMessageActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.manager.Settings;
import com.wellaren.util.ColorUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForumMessageTest {
    /**
     * The rule supplies standIns.app, whose forumManager holds the sessions the sign-in tests
     * check, and standIns.forum, whose data the send test reads back directly.
     */
    @Rule
    public final StandIns standIns = new StandIns();
    /**
     * Both are set only by open(), so a test that reads activity or fragment must call open()
     * first; the sign-in and send tests build their own activities instead.
     */
    private MainActivity activity;
    private ForumMessageFragment fragment;

    /**
     * The intent asks for the "message" screen of module 1, box "alice" and the given id. setup()
     * takes the activity through create, start and resume. idle() then lets the load finish before
     * the fragment is looked up.
     */
    private void open(String messageId) {
        Intent intent = new Intent(standIns.app, MainActivity.class).putExtra(MainActivity.ARG_SCREEN, "message")
                .putExtra("ARG_MODULE_ID", 1L).putExtra("ARG_BOX_ID", "alice").putExtra("ARG_MESSAGE_ID", messageId);
        activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        StandIns.idle();
        // The cast assumes the "message" screen puts a ForumMessageFragment in main_content_frame;
        // anything else there ends the test with a ClassCastException.
        fragment = (ForumMessageFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
    }

    /**
     * Reads fragment.webView each time it is called, so after a refresh it returns the HTML last
     * handed to loadDataWithBaseURL on the new WebView, not the first one.
     */
    private String page() {
        return shadowOf(fragment.webView).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Message 1 must render with its subject, author and text, with both the progress and error
     * views hidden and fragment.baseUrl as the base. A refresh must replace the WebView object
     * itself rather than reload the old one.
     */
    @Test
    public void readsTheMessageAndReloadsItIntoANewWebView() {
        open("1");
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        assertEquals(View.GONE, fragment.errorView.getVisibility());
        assertTrue(page().contains("Welcome") && page().contains("bob") && page().contains("Please read the"));
        assertEquals(fragment.baseUrl, shadowOf(fragment.webView).getLastLoadDataWithBaseURL().baseUrl);
        // Kept only for an identity check: assertNotSame fails if the refresh reused the same
        // WebView.
        Object first = fragment.webView;
        shadowOf(activity).clickMenuItem(R.id.menu_refresh);
        StandIns.idle();
        assertNotSame(first, fragment.webView);
        assertTrue(page().contains("Welcome"));
    }

    @Test
    public void failedLoadShowsTheForumsMessage() {
        // Id 99 gives a failed load. The progress bar must still be hidden, and errorView must
        // carry the text "No such message" rather than a generic error.
        open("99");
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
        assertEquals(View.VISIBLE, fragment.errorView.getVisibility());
        assertEquals("No such message", fragment.errorView.getText().toString());
    }

    /**
     * The first click, made while signed out, must start ForumSignInActivity for module 1 with a
     * plain startActivity. After signing in, the same click must start ForumNewMessageActivity for
     * a result, addressed to the message's author with its subject.
     */
    @Test
    public void newMessageAsksSignedOutUsersToSignInAndOpensTheComposerForTheAuthor() throws Exception {
        open("1");
        shadowOf(activity).clickMenuItem(R.id.menu_new_message);
        Intent signIn = shadowOf(standIns.app).getNextStartedActivity();
        assertEquals(ForumSignInActivity.class.getName(), signIn.getComponent().getClassName());
        assertEquals(1L, signIn.getLongExtra("ARG_MODULE_ID", 0));
        // Signs in on the manager directly, skipping the sign-in screen; the second click relies
        // on that session already being in place.
        standIns.app.forumManager.signIn(1, "alice", "wonderland");
        shadowOf(activity).clickMenuItem(R.id.menu_new_message);
        ShadowActivity.IntentForResult compose = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(ForumNewMessageActivity.class.getName(), compose.intent.getComponent().getClassName());
        // A request started from a fragment through its activity carries the fragment's index in
        // the upper 16 bits, so only the low 16 are compared. For example, (1 << 16) + 5 = 65541,
        // and 65541 & 0xffff = 5.
        assertEquals(5, compose.requestCode & 0xffff);
        assertEquals("bob", compose.intent.getStringExtra("ARG_USER_NAME"));
        assertEquals("Welcome", compose.intent.getStringExtra("ARG_SUBJECT"));
    }

    /**
     * A wrong password must show the toast, keep the activity open and leave module 1 logged out.
     * The right password must finish the activity and make alice the current user.
     */
    @Test
    public void signInRefusesAWrongPasswordThenSignsIn() {
        Activity signIn = Robolectric.buildActivity(ForumSignInActivity.class,
                new Intent(standIns.app, ForumSignInActivity.class).putExtra("ARG_MODULE_ID", 1L)).setup().get();
        ((EditText) signIn.findViewById(R.id.user_name_input)).setText("alice");
        ((EditText) signIn.findViewById(R.id.password_input)).setText("wrong");
        signIn.findViewById(R.id.sign_in_button).performClick();
        StandIns.idle();
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        // One assertFalse covers both conditions: the activity must not be finishing, and the
        // session must not be logged in.
        assertFalse(signIn.isFinishing() || standIns.app.forumManager.getUserSession(1).isLoggedIn());
        ((EditText) signIn.findViewById(R.id.password_input)).setText("wonderland");
        signIn.findViewById(R.id.sign_in_button).performClick();
        StandIns.idle();
        assertTrue(signIn.isFinishing() && standIns.app.forumManager.getUserSession(1).isLoggedIn());
        assertEquals("alice", standIns.app.forumManager.getUserSession(1).currentUser.userName);
    }

    /**
     * Signs in as alice, sends to bob through the compose screen, then reads bob's box from the
     * forum data rather than through the app.
     */
    @Test
    public void sendingPutsTheMessageInTheRecipientsBox() throws Exception {
        standIns.app.forumManager.signIn(1, "alice", "wonderland");
        Activity compose = Robolectric.buildActivity(ForumNewMessageActivity.class, new Intent(standIns.app, ForumNewMessageActivity.class)
                .putExtra("ARG_MODULE_ID", 1L).putExtra("ARG_USER_NAME", "bob").putExtra("ARG_SUBJECT", "Welcome")).setup().get();
        // The ARG_USER_NAME and ARG_SUBJECT extras must show in the recipient view and prefill
        // subject_input.
        assertEquals("bob", ((TextView) compose.findViewById(R.id.recipient)).getText().toString());
        assertEquals("Welcome", ((EditText) compose.findViewById(R.id.subject_input)).getText().toString());
        ((EditText) compose.findViewById(R.id.message_input)).setText("Thanks!");
        compose.findViewById(R.id.send_button).performClick();
        StandIns.idle();
        assertTrue(compose.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(compose).getResultCode());
        // Takes index 0 of bob's array under "boxes", so the sent message must be the first entry
        // there.
        JsonObject sent = standIns.forum.data.getAsJsonObject("boxes").getAsJsonArray("bob").get(0).getAsJsonObject();
        // The three fields are joined with spaces so that one assert shows all of them on failure.
        // The stored userName must be the sender, alice, not the recipient.
        assertEquals("alice Welcome Thanks!", sent.get("userName").getAsString() + " "
                + sent.get("subject").getAsString() + " " + sent.get("body").getAsString());
    }

    /**
     * Only the rules URL has a handler. shouldOverrideUrlLoading must return true and start that
     * intent for it, and must return false for a URL no app handles and for an anchor on the
     * page's own base URL, leaving both to the WebView.
     */
    @Test
    public void linksLeavingThePageOpenInTheAppThatHandlesThem() {
        open("1");
        String rules = "https://example.com/rules";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(rules)), browser);
        assertTrue(shadowOf(fragment.webView).getWebViewClient().shouldOverrideUrlLoading(fragment.webView, rules));
        assertEquals(Uri.parse(rules), shadowOf(activity).getNextStartedActivity().getData());
        assertFalse(shadowOf(fragment.webView).getWebViewClient().shouldOverrideUrlLoading(fragment.webView, "https://example.com/other"));
        assertFalse(shadowOf(fragment.webView).getWebViewClient().shouldOverrideUrlLoading(fragment.webView, fragment.baseUrl + "/#top"));
    }

    @Test
    public void downloadsGoToDownloadManagerOverWifiOnlyWhenSet() {
        open("1");
        // commit() writes synchronously, so the value is in place before onDownloadStart runs.
        PreferenceManager.getDefaultSharedPreferences(standIns.app).edit().putBoolean(Settings.WIFI_ONLY, true).commit();
        shadowOf(fragment.webView).getDownloadListener().onDownloadStart("https://example.com/guide.pdf", "agent", null, "application/pdf", 10);
        DownloadManager manager = (DownloadManager) standIns.app.getSystemService("download");
        // Index 0 is the first request enqueued in this test.
        DownloadManager.Request request = shadowOf(manager).getRequest(0);
        assertEquals("guide.pdf", shadowOf(request).getTitle().toString());
        assertEquals(Uri.fromFile(new java.io.File(standIns.app.getExternalFilesDir("Download"), "guide.pdf")), shadowOf(request).getDestination());
        assertEquals(DownloadManager.Request.NETWORK_WIFI, shadowOf(request).getAllowedNetworkTypes());
        assertEquals("Downloading: guide.pdf", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customViewIsShownFullScreenUntilItsEnd() {
        open("1");
        View video = new View(activity);
        // A one-element array lets the lambda record the callback, since a local boolean could not
        // be assigned from inside it.
        boolean[] hidden = {false};
        WebChromeClient chrome = shadowOf(fragment.webView).getWebChromeClient();
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_custom_frame).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.main_content_frame).getVisibility());
        assertTrue(video.getParent() == activity.findViewById(R.id.main_custom_frame) && !activity.getSupportActionBar().isShowing());
        chrome.onHideCustomView();
        // idle() runs before the asserts, so the restore may be posted rather than done inside
        // onHideCustomView.
        StandIns.idle();
        assertEquals(View.GONE, activity.findViewById(R.id.main_custom_frame).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_content_frame).getVisibility());
        assertTrue(hidden[0] && video.getParent() == null && activity.getSupportActionBar().isShowing());
    }

    @Test
    public void contrastColorIsWhiteOnDarkBarsAndBlackOnLightOnes() {
        assertEquals(Color.WHITE, ColorUtils.getContrastColor(Color.parseColor("#3F51B5")));
        assertEquals(Color.BLACK, ColorUtils.getContrastColor(Color.parseColor("#FFEB3B")));
    }
}
