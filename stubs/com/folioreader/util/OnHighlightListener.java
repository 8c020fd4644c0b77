// Stand-in for FolioReader's OnHighlightListener (com.folioreader:folioreader, not served).
package com.folioreader.util;

import com.folioreader.model.HighLight;

public interface OnHighlightListener {

    void onHighlight(HighLight highlight, HighLight.HighLightAction type);
}
