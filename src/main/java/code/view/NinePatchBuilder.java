/*
 * Builds a stretchable NinePatchDrawable at run time. setDrawable renders a drawable resource into
 * an ARGB bitmap, and the addStretchSegment calls collect fractional start/end pairs. build turns
 * those fractions into pixel divs and packs them with the bitmap into a nine-patch chunk.
 * setDrawable must run before build, which reads bitmap.
 */
package code.view;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Makes a NinePatchDrawable from any drawable: the drawable is drawn at the given size and stretched only in the
 * segments added, given as fractions (0..1) of its width and height.
 */
public class NinePatchBuilder {

    private static final int NO_COLOR = 0x00000001;

    private final Resources resources;
    /**
     * Flat lists of start/end pairs: even positions are starts, odd positions are ends.
     */
    private final List<Float> xSegments = new ArrayList<>();
    private final List<Float> ySegments = new ArrayList<>();
    private Bitmap bitmap;

    public NinePatchBuilder(Resources resources) {
        this.resources = resources;
    }

    public NinePatchBuilder addStretchSegmentX(float start, float end) {
        xSegments.add(start);
        xSegments.add(end);
        return this;
    }

    public NinePatchBuilder addStretchSegmentY(float start, float end) {
        ySegments.add(start);
        ySegments.add(end);
        return this;
    }

    public NinePatchBuilder setDrawable(int resId, int width, int height) {
        Drawable drawable = resources.getDrawable(resId, null);
        // A non-positive size falls back to the intrinsic one, kept at least 1, since drawables
        // without a size report -1.
        width = width > 0 ? width : Math.max(drawable.getIntrinsicWidth(), 1);
        height = height > 0 ? height : Math.max(drawable.getIntrinsicHeight(), 1);
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return this;
    }

    public NinePatchDrawable build() {
        int[] xDivs = divs(xSegments, bitmap.getWidth());
        int[] yDivs = divs(ySegments, bitmap.getHeight());
        // One colour per grid region: one x segment and one y segment give 2 divs each, so 3 × 3 =
        // 9 colours.
        int colors = (xDivs.length + 1) * (yDivs.length + 1);
        // The chunk layout of a compiled nine-patch (Res_png_9patch): header, x divs, y divs, region colours.
        ByteBuffer chunk = ByteBuffer.allocate(32 + 4 * (xDivs.length + yDivs.length + colors)).order(ByteOrder.nativeOrder());
        chunk.put((byte) 1);
        chunk.put((byte) xDivs.length);
        chunk.put((byte) yDivs.length);
        chunk.put((byte) colors);
        // Together with the next line, seven zero ints follow the four count bytes and fill the
        // 32-byte header, so the divs land where the allocation expects them.
        chunk.putInt(0).putInt(0);
        chunk.putInt(0).putInt(0).putInt(0).putInt(0);
        chunk.putInt(0);
        for (int div : xDivs) chunk.putInt(div);
        for (int div : yDivs) chunk.putInt(div);
        for (int i = 0; i < colors; i++) chunk.putInt(NO_COLOR);
        // The empty Rect gives the drawable no padding.
        return new NinePatchDrawable(resources, bitmap, chunk.array(), new Rect(), null);
    }

    private static int[] divs(List<Float> segments, int size) {
        int[] divs = new int[segments.size()];
        for (int i = 0; i < divs.length; i++) {
            // Example: at size 100, a segment from 0.3 to 0.3 rounds to 30 and 30, and the end is
            // raised to 31.
            divs[i] = Math.round(segments.get(i) * size);
            // A segment keeps at least one pixel to stretch.
            if (i % 2 == 1 && divs[i] <= divs[i - 1]) {
                divs[i] = Math.min(divs[i - 1] + 1, size);
            }
        }
        return divs;
    }
}
