// Stand-in for FolioReader's ReadLocatorListener (com.folioreader:folioreader, not served).
package com.folioreader.util;

import com.folioreader.model.locators.ReadLocator;

public interface ReadLocatorListener {

    void saveReadLocator(ReadLocator readLocator);
}
