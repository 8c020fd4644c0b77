/*
 * Runnable that passes a ContentLoadingProgressBar to one of four static ContentLoadingProgressBar
 * routines when run; kinds 0, 1 and 2 each choose their own routine, and any other value chooses
 * the last.
 */
package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;

public final class ProgressBarRunnable implements Runnable {
   public final ContentLoadingProgressBar progressBar;
   public final int kind;

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         ContentLoadingProgressBar.d(this.progressBar);
         break;
      case 1:
         ContentLoadingProgressBar.c(this.progressBar);
         break;
      case 2:
         ContentLoadingProgressBar.a(this.progressBar);
         break;
      default:
         ContentLoadingProgressBar.b(this.progressBar);
      }

   }

   /**
    * The bar stays strongly referenced, so a queued instance keeps it reachable until it is run or
    * discarded.
    */
   public ProgressBarRunnable(ContentLoadingProgressBar progressBar, int kind) {
      this.kind = kind;
      this.progressBar = progressBar;
   }
}
