/*
 * Shows the image for the current url through an ImageLoader. setImageUrl stores the url and
 * loader, then calls loadImage, which cancels the previous container when the URL changes or is
 * empty, shows the default image meanwhile and asks the loader again. Loader callbacks show a
 * bitmap when one arrives and fall back to the default image on a null bitmap or an error. onDraw
 * can clip to a rounded rectangle whose radius is converted from dp to pixels.
 */
package com.taltetra.network.toolbox;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;

/**
 * An ImageView that shows the image at a URL, loaded through an ImageLoader. The default image
 * stands while loading, when there is no URL and when loading fails.
 */
public class NetworkImageView extends ImageView {

    private String url;

    /**
     * 0 means no default resource, and setDefaultImage then clears the drawable.
     */
    private int defaultImageResId;

    /** Corner radius in dp; 0 draws square corners. */
    private int cornerRadius;

    private ImageLoader imageLoader;

    private ImageContainer imageContainer;

    private final Path clipPath = new Path();

    private final RectF clipRect = new RectF();

    public NetworkImageView(Context context) {
        super(context);
    }

    public NetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    public void setDefaultImageResId(int defaultImageResId) {
        // Takes effect the next time the default image is shown; nothing is redrawn here.
        this.defaultImageResId = defaultImageResId;
    }

    /**
     * Shows the image at url, loaded through imageLoader; a request for an earlier URL is
     * cancelled.
     */
    public void setImageUrl(String url, ImageLoader imageLoader) {
        this.url = url;
        this.imageLoader = imageLoader;
        // imageLoader must be non-null whenever url is not empty, because loadImage calls it then.
        loadImage();
    }

    private void loadImage() {
        // TextUtils.isEmpty treats null like "", so both paths drop the current container and show
        // the default.
        if (TextUtils.isEmpty(url)) {
            if (imageContainer != null) {
                imageContainer.cancelRequest();
                imageContainer = null;
            }
            setDefaultImage();
            return;
        }

        if (imageContainer != null) {
            // Repeating the current URL returns early, so re-binding a view to the same URL starts
            // no new load.
            if (url.equals(imageContainer.getRequestUrl())) {
                return;
            }
            imageContainer.cancelRequest();
            // The default image replaces the old bitmap at once, so a stale image never shows
            // while the new URL loads.
            setDefaultImage();
        }

        imageContainer = imageLoader.get(url, new ImageListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                setDefaultImage();
            }

            @Override
            public void onResponse(ImageContainer response, boolean isImmediate) {
                // A cache hit arrives here with a bitmap at once. A miss first arrives with null
                // and shows the default, then with the bitmap.
                if (response.getBitmap() != null) {
                    setImageBitmap(response.getBitmap());
                } else {
                    setDefaultImage();
                }
            }
        });
    }

    private void setDefaultImage() {
        if (defaultImageResId != 0) {
            setImageResource(defaultImageResId);
        } else {
            setImageDrawable(null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (cornerRadius > 0) {
            // Example: 8 dp at density 2.0 gives a 16-pixel radius.
            float radius = cornerRadius * getResources().getDisplayMetrics().density;
            clipRect.set(0, 0, getWidth(), getHeight());
            // The Path is reused on every draw, so it must be reset or rounded rectangles from
            // earlier sizes would pile up.
            clipPath.reset();
            clipPath.addRoundRect(clipRect, radius, radius, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        // The clip is set before super.onDraw so the drawable is painted only inside it.
        super.onDraw(canvas);
    }
}
