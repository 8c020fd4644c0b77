// Stand-in for the base64 image library (com.nekoloop.base64image.Base64Image): starts turning a bitmap into a base64 string.
package com.nekoloop.base64image;

import android.content.Context;
import android.graphics.Bitmap;

public class Base64Image {
    private Base64Image() {
    }

    public static Base64Image with(Context context) {
        return new Base64Image();
    }

    /**
     * The encoding runs once a target is given to the returned request.
     */
    public RequestEncode encode(Bitmap bitmap) {
        return new RequestEncode(bitmap);
    }
}
