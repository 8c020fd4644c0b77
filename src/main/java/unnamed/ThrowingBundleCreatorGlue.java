package unnamed;

import android.os.Bundle;

import com.google.android.exoplayer2.Bundleable;
import com.google.android.exoplayer2.Rating;
import com.google.android.exoplayer2.StarRating;
import com.google.android.exoplayer2.ThumbRating;
import com.google.android.exoplayer2.Timeline;

// Left out of the build: the creator part of ThrowingBundleCreator, which calls minifier-generated
// exoplayer members no published version has (Rating.a, Timeline.Window.a, StarRating.b,
// ThumbRating.b, Timeline.a, Timeline.Period.a). Moved here unchanged; only the class name is this
// file's.

/**
 * A creator chosen by kind. Only kinds 5, 21, 25, 27 and 28 have their own branch.
 */
public final class ThrowingBundleCreatorGlue implements Bundleable.Creator {
   public final int kind;

   @Override
   public Bundleable fromBundle(Bundle bundle) {
      switch(this.kind) {
      case 5:
         return Rating.a(bundle);
      // Java checks every case label before default, so writing default second does not change the
      // matching. Any other kind, including 0, lands here.
      default:
         return Timeline.Window.a(bundle);
      case 21:
         return StarRating.b(bundle);
      case 25:
         return ThumbRating.b(bundle);
      case 27:
         return Timeline.a(bundle);
      case 28:
         return Timeline.Period.a(bundle);
      }
   }

   public ThrowingBundleCreatorGlue(int kind) {
      this.kind = kind;
   }
}
