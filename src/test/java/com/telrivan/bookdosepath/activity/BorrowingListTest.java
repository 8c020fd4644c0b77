/*
 * Checks the borrowing-list screen opened from the menu, whose pager holds one loan list per media
 * type. Rows show the title and an 'Expires:' date, which expires builds from a day offset.
 * Tapping a row opens the item's detail with its product id. Renew moves the due date after a
 * confirm dialog. Video loans hide both the date and the button.
 */
package com.telrivan.bookdosepath.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.fragment.ShelfTestBase;

import org.junit.Test;

public class BorrowingListTest extends ShelfTestBase {

    private static String expires(int daysFromToday) {
        return "Expires: " + day(daysFromToday);
    }

    private RecyclerView loansOf(String mediaType) {
        return listOfTab(openFromMenu(R.string.txt_borrowing_list), mediaType);
    }

    @Test
    public void eachMediaTypeTabListsItsLoansWithTheirDueDate() {
        RecyclerView books = loansOf("Book");
        View row = rowTitled(books, R.id.booknameText, "The Quiet House");
        assertEquals(1, books.getAdapter().getItemCount());
        assertEquals(expires(4), text(row, R.id.txtExpiredDate));
        row.performClick();
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The row for 'The Quiet House' must pass product id 9 to the detail as an int extra.
        assertEquals(9, detail.getIntExtra("product_id", 0));
    }

    @Test
    public void renewOnTheBorrowingListExtendsTheLoan() {
        View row = rowTitled(loansOf("Book"), R.id.booknameText, "The Quiet House");
        row.findViewById(R.id.btnRenew).performClick();
        press(dialog(), DialogAction.POSITIVE);
        // Renewing moves the due date from 4 to 18 days ahead, 14 more; the row itself is polled
        // until it shows the new date.
        waitFor("the new due date", () -> text(row, R.id.txtExpiredDate).equals(expires(18)));
        // substring(9) drops the nine characters of 'Expires: ', so the dialog must read the
        // renewed message, a space and the bare date.
        assertEquals(app.getString(R.string.txt_due_date_renewed) + " " + expires(18).substring(9), text(dialog()));
    }

    @Test
    public void videoLoansShowNoDueDateAndNoRenew() {
        signInAnna();
        // The video loan is added through the API first, so the Video tab has a row to inspect.
        call("api/product/elibrary/add-to-shelf", "token", token(), "product_id", "6");
        View row = rowTitled(loansOf("Video"), R.id.booknameText, "Knots for Beginners");
        assertEquals(View.GONE, row.findViewById(R.id.btnRenew).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.txtExpiredDate).getVisibility());
    }
}
