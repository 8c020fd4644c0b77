/*
 * Static factories for notification channels, plus one-line wrappers over java.nio path building
 * and symbolic-link creation. No state is kept, and each method passes its arguments straight to
 * the platform call.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.attribute.FileAttribute;

public abstract class NotificationFileUtils {

    public static Path parentPath(String[] pathString) {
        // The given elements are joined after "..", so {"a", "b"} gives ../a/b with the platform
        // separator.
        return Paths.get("..", pathString);
    }

    public static NotificationChannel defaultChannel() {
        // Fixed id and name at high importance. NotificationChannel itself needs API level 26 or
        // later.
        return new NotificationChannel("tutorialspoint_01", "My Notifications", NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Takes importance first but passes it last, matching the constructor's order.
     */
    public static NotificationChannel createChannel(int importance, String channelId, String channelName) {
        return new NotificationChannel(channelId, channelName, importance);
    }

    public static NotificationChannel namedChannel(String channelId) {
        // Caller chooses the id, while the name and high importance stay fixed.
        return new NotificationChannel(channelId, "My Notifications", NotificationManager.IMPORTANCE_HIGH);
    }

    public static Path relativePath(String[] pathString) {
        return Paths.get("", pathString);
    }

    public static void createSymlink(Path link, Path existing, FileAttribute<?>[] fileAttributeArr) throws IOException {
        // Makes link a symbolic link pointing at existing. An IOException such as
        // FileAlreadyExistsException propagates to the caller.
        Files.createSymbolicLink(link, existing, fileAttributeArr);
    }
}
