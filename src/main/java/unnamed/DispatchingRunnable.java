/*
 * Lets one Runnable class stand for fifteen deferred actions: run casts target to the type that
 * kind expects and makes a single call with it. Kinds 0 to 13 each name their own action, and any
 * other value, including negatives, goes to WorkInitializer.b. Two kinds call an instance method
 * on the target directly, onPrepared on an HLS sample stream callback for 7 and quit on a
 * HandlerThread for 9; the others pass target to a static routine.
 */
package unnamed;

import android.app.Activity;
import android.os.HandlerThread;

import androidx.activity.ComponentDialog;
import androidx.activity.FullyDrawnReporter;
import androidx.core.app.ActivityCompat;
import androidx.core.view.ViewKt;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.offline.DownloadHelper;
import com.google.android.exoplayer2.source.hls.HlsSampleStreamWrapper;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.StyledPlayerControlView;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.firebase.installations.FirebaseInstallations;

import kotlin.jvm.functions.Function0;

public final class DispatchingRunnable implements Runnable {
   public final Object target;
   public final int kind;

   @Override
   public final void run() {
      switch(this.kind) {
      case 0:
         ActivityCompat.b((Activity)this.target);
         break;
      case 1:
         ComponentDialog.b((ComponentDialog)this.target);
         break;
      case 2:
         DefaultAnalyticsCollector.j0((DefaultAnalyticsCollector)this.target);
         break;
      case 3:
         DefaultTimeBar.b((DefaultTimeBar)this.target);
         break;
      case 4:
         DownloadHelper.g((DownloadHelper)this.target);
         break;
      case 5:
         FirebaseInstallations.a((FirebaseInstallations)this.target);
         break;
      case 6:
         FullyDrawnReporter.a((FullyDrawnReporter)this.target);
         break;
      case 7:
         ((HlsSampleStreamWrapper.Callback)this.target).onPrepared();
         break;
      case 8:
         ProcessLifecycleOwner.a((ProcessLifecycleOwner)this.target);
         break;
      case 9:
         ((HandlerThread)this.target).quit();
         break;
      case 10:
         SphericalGLSurfaceView.a((SphericalGLSurfaceView)this.target);
         break;
      case 11:
         SsMediaSource.l((SsMediaSource)this.target);
         break;
      case 12:
         StyledPlayerControlView.a((StyledPlayerControlView)this.target);
         break;
      case 13:
         ViewKt.a((Function0)this.target);
         break;
      default:
         WorkInitializer.b((WorkInitializer)this.target);
      }

   }

   /**
    * target must be the type that kind casts it to; otherwise run fails with ClassCastException
    * when it executes, not here.
    */
   public DispatchingRunnable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }
}
