package com.telrivan.bookdosepath.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.CatalogueTestBase;
import com.telrivan.bookdosepath.activity.MainActivity;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/** Helpers for the shelf tests: the signed-in shelf tab, the list a pager shows, a row's texts. */
public abstract class ShelfTestBase extends CatalogueTestBase {

    protected MainActivity main;

    /** Signs anna in through the app's screens (login, then the e-library tab opens). */
    protected MainActivity signInAnna() {
        main = (MainActivity) signIn("anna@city.example", "secret1");
        return main;
    }

    /**
     * Signs anna in (unless a test did already), adds the items to her shelf as another of her
     * devices would (straight at the server), then taps the My Shelf tab of the bottom bar.
     */
    protected MyShelfFragment openShelf(int... addToShelf) {
        if (main == null) signInAnna();
        for (int id : addToShelf) {
            call("api/product/elibrary/add-to-shelf", "token", token(), "product_id", String.valueOf(id));
        }
        click(main, R.id.tab_shelf);
        waitFor("my shelf", () -> main.getSupportFragmentManager()
                .findFragmentById(R.id.contentContainer) instanceof MyShelfFragment);
        MyShelfFragment shelf = (MyShelfFragment) main.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
        // The book shelf's first reply sets up its pager (and the tab listener) once it arrives.
        waitFor("the shelf's first load", () -> ((ViewPager) shelf.getView().findViewById(R.id.tabanim_viewpager)).getAdapter() != null);
        return shelf;
    }

    /**
     * Opens the shelf, then its menu (the toolbar's menu item), and taps the entry with this
     * label; gives the screen the entry opens.
     */
    protected android.app.Activity openFromMenu(int label) {
        openShelf();
        menu(main, R.id.toolbar, R.id.action_menu);
        android.app.Activity menu = next();
        rowTitled(menu.findViewById(R.id.recycler_view), R.id.txttitle, app.getString(label)).performClick();
        return next();
    }

    /** On a list screen with one tab per media type (borrowing, reserving, returned): that tab's list. */
    protected static RecyclerView listOfTab(android.app.Activity screen, String mediaType) {
        com.google.android.material.tabs.TabLayout tabs = screen.findViewById(R.id.tabanim_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (tabs.getTabAt(i).getText().toString().equals(mediaType)) tabs.getTabAt(i).select();
        }
        return list((ViewPager) screen.findViewById(R.id.tabanim_viewpager));
    }

    /** Taps a media-type button of the shelf and waits for the shelf to set up that pager anew. */
    protected static ViewPager tapMediaType(View shelf, int button, int pager) {
        ViewPager view = shelf.findViewById(pager);
        Object before = view.getAdapter();
        shelf.findViewById(button).performClick();
        waitFor("the shelf to reload", () -> view.getAdapter() != null && view.getAdapter() != before);
        return view;
    }

    /** The page (fragment) the pager shows now. */
    protected static Fragment page(ViewPager pager) {
        waitFor("the pager's pages", () -> pager.getAdapter() != null && pager.getChildCount() > 0);
        return (Fragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    /** The list on the page the pager shows now. */
    protected static RecyclerView list(ViewPager pager) {
        return page(pager).getView().findViewById(R.id.recycler);
    }

    /** Taps the row and gives the intent of the screen that it starts (the reader, or a browser). */
    protected Intent tapToRead(View row) {
        row.performClick();
        waitFor("the reader", () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** The row of the list whose title (R.id.txtTitle, or the id given) reads so. */
    protected static View rowTitled(RecyclerView list, String title) {
        return rowTitled(list, R.id.txtTitle, title);
    }

    protected static View rowTitled(RecyclerView list, int titleId, String title) {
        waitFor("a row " + title, () -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
                if (text(row(list, i), titleId).equals(title)) return true;
            }
            return false;
        });
        for (int i = 0; ; i++) {
            if (text(row(list, i), titleId).equals(title)) return row(list, i);
        }
    }

    /** The day so many days from today, as the server writes dates (dd/MM/yyyy). */
    protected static String day(int fromToday) {
        return LocalDate.now().plusDays(fromToday).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
