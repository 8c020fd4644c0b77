/*
 * Checks the shelf tab: the loan list, switching between grid and list layouts, entering delete
 * mode from the toolbar, and moving to the video shelf. The video shelf button only appears
 * because the e-library has already loaded the media types. Switching to it shows the video pager
 * and hides the book pager.
 */
package com.telrivan.bookdosepath.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.telrivan.bookdosepath.R;

import org.junit.Test;

public class MyShelfTest extends ShelfTestBase {

    @Test
    public void shelfTabShowsTheLoansAndSwitchesViewDeleteModeAndMediaType() {
        View shelf = openShelf().getView();
        ViewPager books = shelf.findViewById(R.id.tabanim_viewpager);
        assertEquals("A Short History of Lighthouses", text(row(list(books), 0), R.id.txtTitle));

        shelf.findViewById(R.id.imgList).performClick();
        // After the switch to the list layout, the author line shows, which the grid layout does
        // not.
        assertEquals("Helen Okafor", text(row(list(books), 0), R.id.txtAuthor));

        // The bin action swaps the pager's page for the edit fragment used in delete mode.
        menu(main, R.id.toolbar, R.id.action_bin);
        assertTrue(page(books) instanceof ShelfEditFragment);

        // The e-library loaded the media types, so the shelf offers the video shelf too.
        View videoButton = shelf.findViewById(R.id.layout_shelf_btn_vdo);
        assertEquals(View.VISIBLE, videoButton.getVisibility());
        videoButton.performClick();
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.tabanim_viewpager_vdo).getVisibility());
        // The video pager and the book pager take turns: showing one hides the other.
        assertEquals(View.GONE, books.getVisibility());
        assertTrue(page(shelf.findViewById(R.id.tabanim_viewpager_vdo)) instanceof ShelfDatabaseFragmentVdo);
    }
}
