/*
 * Drives the explore screen against the local iTunes search server. Each search types a query,
 * submits it by button or by the keyboard search action, drains the looper and reads the list's
 * visible texts. The tests cover which collections are listed, row image URLs and selection marks,
 * toggling a row's checkbox by tapping it, and the error toast when the server is down.
 */
package com.wellaren.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;

import com.fastest.video.converter2016.R;
import com.wellaren.StandIns;
import com.wellaren.activity.MainActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    @Rule
    public final StandIns standIns = new StandIns();
    private ExploreFragment fragment;

    @Before
    public void setUp() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With no screen extra, the test expects MainActivity to show ExploreFragment in
        // main_content_frame.
        fragment = (ExploreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
    }

    private String search(String query, boolean keyboard) {
        fragment.queryInput.setText(query);
        if (keyboard) {
            // Simulates the keyboard's search key, exercising the editor listener instead of the
            // button.
            fragment.queryInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {
            fragment.getView().findViewById(R.id.search).performClick();
        }
        StandIns.idle();
        // Only the list's texts are returned, so an empty string means no rows were shown.
        return StandIns.texts(fragment.listView);
    }

    @Test
    public void searchFillsTheListWithMatchingPodcasts() {
        // An upper-case query still returns three rows, in the server's order.
        assertEquals("Science Weekly\nScience & Society\nCooking Together\n", search("SCIENCE", false));
        assertEquals("https://img.example.com/science.png", fragment.adapter.getItem(0).imageUrl);
        // New rows start unselected.
        assertFalse(fragment.adapter.getItem(0).selected);
        assertEquals("History Hour\n", search("history", true));
        // searchPerformed is still set after the second, keyboard-driven search.
        assertTrue(fragment.searchPerformed);
    }

    @Test
    public void tappingARowFlipsItsMark() {
        search("history", false);
        // Two passes on the same row: the first click expects the mark set, the second expects it
        // cleared again.
        for (boolean selected : new boolean[] {true, false}) {
            fragment.listView.performItemClick(fragment.listView.getChildAt(0), 0, 0);
            StandIns.idle();
            assertEquals(selected, fragment.adapter.getItem(0).selected);
            ImageView checkbox = (ImageView) fragment.listView.getChildAt(0).findViewById(R.id.checkbox);
            // The checkbox image is compared by the resource id its drawable was created from.
            assertEquals(selected ? R.drawable.ic_check_box_grey600_24dp : R.drawable.ic_check_box_outline_blank_grey600_24dp,
                    shadowOf(checkbox.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void failedSearchShowsTheStandardError() {
        // Stopping the server before searching makes the request fail, so the list stays empty and
        // a toast shows the standard error.
        standIns.itunes.stop();
        assertEquals("", search("science", false));
        assertEquals(fragment.getString(R.string.standard_error_message), ShadowToast.getTextOfLatestToast());
    }
}
