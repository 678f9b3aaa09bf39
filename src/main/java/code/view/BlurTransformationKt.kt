/*
 * A Glide transformation that halves a bitmap, tints it with a translucent white overlay and blurs
 * it with RenderScript's intrinsic blur. transform takes a half-size ARGB_8888 bitmap from the
 * pool, and blurBitmap draws the scaled source into it and adds the overlay. blur then overwrites
 * that same bitmap with the blurred result. If RenderScript throws, the tinted but unblurred
 * bitmap is returned. The disk cache key is a fixed string, so cached results depend on nothing
 * else.
 */
package code.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RSRuntimeException
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur

import androidx.annotation.ColorInt

import code.utils.Tools

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

/**
 * This factor sets both the output size and the canvas scale, so a 1080x720 source becomes
 * 540x360.
 */
private const val DEFAULT_DOWN_SAMPLING = 0.5f

class BlurTransformationKt(private val context: Context) : BitmapTransformation() {

    /**
     * The result is copied back into the given bitmap, which is also returned. The finally block
     * destroys every RenderScript object created, even when a step throws. A radius of 25 is the
     * largest ScriptIntrinsicBlur accepts.
     */
    @Throws(RSRuntimeException::class)
    private fun blur(context: Context, bitmap: Bitmap): Bitmap {
        var rs: RenderScript? = null
        var input: Allocation? = null
        var output: Allocation? = null
        var script: ScriptIntrinsicBlur? = null
        try {
            rs = RenderScript.create(context)
            rs.messageHandler = RenderScript.RSMessageHandler()
            input = Allocation.createFromBitmap(
                    rs,
                    bitmap,
                    Allocation.MipmapControl.MIPMAP_NONE,
                    Allocation.USAGE_SCRIPT)
            // The output shares the input's type, so copyTo fits the bitmap exactly.
            output = Allocation.createTyped(rs, input.type)
            script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
            script.setInput(input)
            script.setRadius(25f)
            script.forEach(output)
            output.copyTo(bitmap)
        } finally {
            rs?.destroy()
            input?.destroy()
            output?.destroy()
            script?.destroy()
        }
        return bitmap
    }

    /**
     * Synchronized on the instance, so blurs through one transformation run one at a time.
     */
    @Synchronized
    fun blurBitmap(context: Context, source: Bitmap?, bitmap: Bitmap, @ColorInt colorOverlay: Int): Bitmap {
        if (source == null) return bitmap
        val canvas = Canvas(bitmap)
        // Scaling by the same factor used to size the bitmap fits the whole source, so a 1080-wide
        // source lands in 540 pixels. The filter flag smooths the downscale.
        canvas.scale(DEFAULT_DOWN_SAMPLING, DEFAULT_DOWN_SAMPLING)
        val paint = Paint()
        paint.flags = Paint.FILTER_BITMAP_FLAG
        canvas.drawBitmap(source, 0f, 0f, paint)
        // The overlay is drawn before blurring, so it is blurred together with the image. Alpha 90
        // of 255 is about 35% white.
        canvas.drawColor(colorOverlay)
        try {
            return blur(context, bitmap)
        } catch (e: RSRuntimeException) {
            e.printStackTrace()
            Tools.logCrash("BlurTransformationKt", "!!ERROR blurBitmap()", e)
        }
        return bitmap
    }

    /**
     * outWidth and outHeight are ignored, and the size comes only from the source.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int,
                           outHeight: Int): Bitmap? {
        val width = toTransform.width
        val height = toTransform.height
        val scaledWidth = (width * DEFAULT_DOWN_SAMPLING).toInt()
        val scaledHeight = (height * DEFAULT_DOWN_SAMPLING).toInt()
        val out = pool.get(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
        val resource = BitmapResource.obtain(
                blurBitmap(context,
                        toTransform,
                        out,
                        Color.argb(90, 255, 255, 255)
                ),
                pool
        )
        return resource?.get()
    }

    /**
     * This key must change whenever the scale, radius or overlay changes, or stale cached blurs
     * would be reused.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("blur transformation".toByteArray())
    }
}
