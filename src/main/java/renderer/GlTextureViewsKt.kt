/*
 * Creates a TextureView subclass by reflection, so the class is needed only at runtime: its
 * (Context, AttributeSet) constructor is looked up and called, a missing class gives null, and
 * other failures are rethrown.
 */
package renderer

import android.content.Context
import android.util.AttributeSet
import android.view.TextureView
import com.naver.prismplayer.logger.Logger

private const val TAG = "ProjectionRenderer"

fun createGlTextureView(context: Context, attrs: AttributeSet? = null): TextureView? {
    try {
        val glTextureViewClass =
                Class.forName("com.naver.prismplayer.android.apps.muzei.render.GLTextureView")
        val constructor =
                glTextureViewClass.getConstructor(Context::class.java, AttributeSet::class.java)
        // If the loaded class is not a TextureView, this cast throws ClassCastException, which the
        // second catch wraps in RuntimeException.
        val textureView = constructor.newInstance(context, attrs) as TextureView
        Logger.log(TAG, "createGLTextureView : Loaded GLTextView")
        return textureView
    } catch (e: ClassNotFoundException) {
        // GLTextureView is optional; without it no view is created
        return null
    } catch (e: Exception) {
        throw RuntimeException("Error instantiating GLTextureView", e)
    }
}
