// Stand-in for FolioReader's Config (com.folioreader:folioreader, not served): the reader
// settings BookReadEpubActivity sets.
package com.folioreader;

public class Config {

    public enum Direction {
        VERTICAL, HORIZONTAL
    }

    public enum AllowedDirection {
        ONLY_VERTICAL, ONLY_HORIZONTAL, VERTICAL_AND_HORIZONTAL
    }

    private Direction direction = Direction.VERTICAL;
    private AllowedDirection allowedDirection = AllowedDirection.ONLY_VERTICAL;
    private boolean nightMode;
    private boolean showTts = true;

    public Config setDirection(Direction direction) {
        // This stub stores any direction as given, whereas FolioReader's Config forces the
        // direction to fit the allowed direction.
        this.direction = direction;
        return this;
    }

    public Config setAllowedDirection(AllowedDirection allowedDirection) {
        this.allowedDirection = allowedDirection;
        return this;
    }

    public Config setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        return this;
    }

    public Config setShowTts(boolean showTts) {
        this.showTts = showTts;
        return this;
    }
}
