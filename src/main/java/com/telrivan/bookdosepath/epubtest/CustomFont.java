/*
 * Holds a font face name and a font file name; getFullName combines them into one string.
 */
package com.telrivan.bookdosepath.epubtest;

class CustomFont
{
    public String fontFileName;
    public String fontFaceName;

    public CustomFont(String fontFaceName, String fontFileName) {
        this.fontFaceName = fontFaceName;
        this.fontFileName = fontFileName;
    }

    public String getFullName() {
        String fullName = "";
        // For example, face "Serif" and file "s.ttf" give "Serif!!!/fonts/s.ttf"; a null or empty
        // file name returns the face name alone.
        if(fontFileName!=null && !fontFileName.isEmpty())
            fullName = fontFaceName+"!!!/fonts/"+fontFileName;
        else fullName = fontFaceName;
        return fullName;
    }

};
