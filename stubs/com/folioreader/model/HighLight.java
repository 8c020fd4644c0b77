// Stand-in for FolioReader's HighLight (com.folioreader:folioreader, not served): a highlight
// the reader reports, and what happened to it.
package com.folioreader.model;

public interface HighLight {

    enum HighLightAction {
        NEW, DELETE, MODIFY
    }

    String getContent();
}
