package unnamed;

import androidx.activity.result.ActivityResultCallback;

import com.telrivan.bookdosepath.activity.DetailActivity;

/**
 * Receives the answer to a runtime-permission request and forwards it by kind. Kind 17 is
 * DetailActivity's notification request, whose handler takes no action on the answer: playback
 * goes on either way, and only the notification is not shown when it is refused.
 */
public final class PermissionCallback implements ActivityResultCallback<Boolean> {
    public final int kind;

    public PermissionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public void onActivityResult(Boolean isGranted) {
        if (kind == 17) {
            DetailActivity.onPermissionResult(isGranted);
        }
    }
}
