/*
 * Applies the result of an image load to a NetworkImageView. A loaded bitmap is set on the view
 * directly. A cache hit can be deferred by posting a second call to the view. Otherwise the int
 * from NetworkImageView.a (on error) or NetworkImageView.b (on a null bitmap) is set as an image
 * resource when it is nonzero.
 */
package com.android.volley.toolbox;

import com.android.volley.VolleyError;

class NetworkImageView$1 implements ImageLoader.ImageListener {

    public final NetworkImageView view;

    /**
     * When true, a result served from cache is not applied during this call but posted to the view
     * and applied later.
     */
    public final boolean deferResponse;

    /** 分别与上层NetworkImageView、和参数变量deferResponse进行关联，使得内部操作这二者有效 */
    public NetworkImageView$1(NetworkImageView networkImageView, boolean deferResponse) {
        view = networkImageView;
        this.deferResponse = deferResponse;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        NetworkImageView view;
        view = this.view;
        // A zero value skips setImageResource and leaves the view unchanged.
        if (NetworkImageView.a(view) != 0) {
            view.setImageResource(NetworkImageView.a(view));
        }
    }

    @Override
    public void onResponse(ImageLoader.ImageContainer imageContainer, boolean fromCache) {

        NetworkImageView networkImageView = view;

        if (fromCache && deferResponse) {
            // Re-deliver the cached result on the view's message queue
            networkImageView.post(new Runnable() {
                        public void run() {
                            // Passing false for fromCache makes the posted call fall through to
                            // the bitmap branches instead of posting again.
                            onResponse(imageContainer, false);
                        }
                    });
            return;
        }
        else if (imageContainer.getBitmap() != null) {
            networkImageView.setImageBitmap(imageContainer.getBitmap());
            return;
        } else if (NetworkImageView.b(networkImageView) != 0) {
            networkImageView.setImageResource(NetworkImageView.b(networkImageView));
        }
    }

}
