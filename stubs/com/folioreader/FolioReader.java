// Stand-in for FolioReader (com.folioreader:folioreader, the EPUB reader; not served): keeps the
// listeners, settings and saved position it is handed and the book openBook names. It renders
// nothing and starts no screen.
package com.folioreader;

import com.folioreader.model.locators.ReadLocator;
import com.folioreader.util.OnHighlightListener;
import com.folioreader.util.ReadLocatorListener;

public class FolioReader {

    private static FolioReader singleton;

    private OnHighlightListener onHighlightListener;
    private ReadLocatorListener readLocatorListener;
    private Config config;
    private ReadLocator readLocator;
    private String bookPath;
    private String bookId;

    public static FolioReader get() {
        if (singleton == null) {
            singleton = new FolioReader();
        }
        return singleton;
    }

    public FolioReader setOnHighlightListener(OnHighlightListener onHighlightListener) {
        this.onHighlightListener = onHighlightListener;
        return this;
    }

    public FolioReader setReadLocatorListener(ReadLocatorListener readLocatorListener) {
        this.readLocatorListener = readLocatorListener;
        return this;
    }

    /**
     * overrideConfig true replaces any settings held; false keeps them once set.
     */
    public FolioReader setConfig(Config config, boolean overrideConfig) {
        if (overrideConfig || this.config == null) {
            this.config = config;
        }
        return this;
    }

    public FolioReader setReadLocator(ReadLocator readLocator) {
        this.readLocator = readLocator;
        return this;
    }

    public FolioReader openBook(String assetOrSdcardPath, String bookId) {
        this.bookPath = assetOrSdcardPath;
        this.bookId = bookId;
        return this;
    }
}
