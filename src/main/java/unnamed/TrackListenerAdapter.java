/*
 * Serves two callback roles from one stored source and index. As a ListenerSet.Event it passes
 * each listener given to invoke on to a static SimpleBasePlayer routine, and as a track dialog
 * callback it forwards the selection to TrackSelectionDialogBuilder.a.
 */
package unnamed;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleBasePlayer;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.Map;

public final class TrackListenerAdapter implements ListenerSet.Event, TrackSelectionDialogBuilder.DialogCallback {

    public final int kind;
    public final Object source;
    public final int index;

    public TrackListenerAdapter(int index, int kind, Object source) {
        this.kind = kind;
        this.source = source;
        this.index = index;
    }

    @Override
    public void invoke(Object listener) {
        // Kind 0 reads source as a SimpleBasePlayer.State and calls b. Any other kind reads it as
        // a MediaItem and calls d.
        switch (kind) {
            case 0:
                SimpleBasePlayer.b((SimpleBasePlayer.State) source, index, (Player.Listener) listener);
                return;
            default:
                SimpleBasePlayer.d((MediaItem) source, index, (Player.Listener) listener);
                return;
        }
    }

    /**
     * Ignores kind and casts source to Player, so for this path the instance must be built with a
     * Player source.
     */
    @Override
    public void onTracksSelected(boolean disabled, Map map) {
        TrackSelectionDialogBuilder.a((Player) source, index, disabled, map);
    }
}
