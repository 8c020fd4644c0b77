package com.telrivan.bookdosepath;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.telrivan.bookdosepath.fragment.NewsFragment;
import com.telrivan.bookdosepath.fragment.PodcastFragment;
import com.telrivan.bookdosepath.play.model.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Helpers for the news, gallery, podcast and push tests. */
public abstract class MediaTestBase extends AppTestBase {

    protected static final String ANNA = "anna@city.example";
    protected static final String ANNA_PASSWORD = "secret1";

    /** Signs in as Anna and opens the news tab of the main screen; gives the news fragment. */
    protected NewsFragment openNews() {
        FragmentActivity main = (FragmentActivity) signIn(ANNA, ANNA_PASSWORD);
        waitForNoDialog();
        click(main, R.id.tab_news);
        waitFor("the news tab", () -> shown(main) instanceof NewsFragment && shown(main).getView() != null);
        return (NewsFragment) shown(main);
    }

    /**
     * Signs in as Anna and shows the podcast home. No screen of the app hosts PodcastFragment, so
     * it takes the main screen's content area as a tab's fragment would.
     */
    protected PodcastFragment openPodcastHome() {
        FragmentActivity main = (FragmentActivity) signIn(ANNA, ANNA_PASSWORD);
        waitForNoDialog();
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.contentContainer, new PodcastFragment()).commitNow();
        PodcastFragment home = (PodcastFragment) shown(main);
        RecyclerView sections = home.getView().findViewById(R.id.recycler_view);
        waitFor("the podcast home", () -> sections.getAdapter().getItemCount() > 0);
        return home;
    }

    /**
     * Robolectric starts no services: the station screen's bindService gets this MusicService,
     * created and run by Robolectric, as Android would hand it over.
     */
    protected MusicService bindMusicService() {
        MusicService service = Robolectric.setupService(MusicService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicService.class), service.onBind(null));
        return service;
    }

    /** The row of a horizontal list (found by id in the section) whose text view holds the text. */
    protected static View rowWithText(View section, int listId, int textId, String text) {
        RecyclerView list = section.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text.equals(text(row(list, i), textId))) return row(list, i);
        }
        throw new AssertionError("no row " + text);
    }

    /** Waits until no dialog is up (the e-library home's spinner blocks the screen while up). */
    protected static void waitForNoDialog() {
        waitFor("the spinner to go", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    protected static Fragment shown(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentContainer);
    }

    /** Waits for the list to have the row, scrolls to it as a finger would, and gives the row. */
    protected static View row(RecyclerView list, int position) {
        waitFor("row " + position, () -> {
            if (list.getAdapter() == null || list.getAdapter().getItemCount() <= position) return false;
            if (list.findViewHolderForAdapterPosition(position) == null) list.scrollToPosition(position);
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Waits until the list has been laid out with rows (a layout may ask for the next page), its
     * last row is no loading row and no dialog (spinner, "loading more") is up.
     */
    protected static void settle(RecyclerView list) {
        try {
            waitFor("the list to settle", () -> settled(list));
        } catch (AssertionError e) {
            StringBuilder state = new StringBuilder(e.getMessage() + ": rows "
                    + (list.getAdapter() == null ? -1 : list.getAdapter().getItemCount())
                    + ", children " + list.getChildCount() + ", layout requested " + list.isLayoutRequested());
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) state.append(", dialog ").append(d instanceof MaterialDialog ? text((MaterialDialog) d) : d);
            }
            throw new AssertionError(state.toString());
        }
    }

    private static boolean settled(RecyclerView list) {
        if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) return false;
        int last = list.getAdapter().getItemCount() - 1;
        boolean loadingRow = list.getAdapter().getItemViewType(last) != list.getAdapter().getItemViewType(0);
        return list.getChildCount() > 0 && !list.isLayoutRequested() && !loadingRow
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing);
    }

    protected static String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        assertNotNull("no view " + parent.getResources().getResourceEntryName(id), view);
        return view.getText().toString();
    }

    /** Taps an item of the popup menu the screen opened last, found by its title. */
    protected static void pickFromPopup(String title) {
        waitFor("a popup", () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 1080, 5000);
        ListView items = viewIn(content, ListView.class);
        assertNotNull("no list in the popup", items);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (title.equals(String.valueOf(((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle()))) {
                items.performItemClick(null, i, items.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no item " + title + " in the popup");
    }

    /** Picks an options-menu item of an activity as a tap would. */
    protected static void menu(Activity activity, int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
    }
}
