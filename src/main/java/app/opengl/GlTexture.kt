@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.opengl

import android.opengl.GLES20
import com.otaliastudios.opengl.core.Egloo
import com.otaliastudios.opengl.core.GlBindable
import com.otaliastudios.opengl.internal.GL_CLAMP_TO_EDGE
import com.otaliastudios.opengl.internal.GL_LINEAR
import com.otaliastudios.opengl.internal.GL_NEAREST
import com.otaliastudios.opengl.internal.GL_TEXTURE0
import com.otaliastudios.opengl.internal.GL_TEXTURE_EXTERNAL_OES
import com.otaliastudios.opengl.internal.GL_TEXTURE_MAG_FILTER
import com.otaliastudios.opengl.internal.GL_TEXTURE_MIN_FILTER
import com.otaliastudios.opengl.internal.GL_TEXTURE_WRAP_S
import com.otaliastudios.opengl.internal.GL_TEXTURE_WRAP_T
import app.gl.util.use

/**
 * GlTexture
 *
 * OpenGL texture bound to a texture unit and a target.
 *
 * A new texture id is generated unless an existing one is passed. A newly created texture
 * gets its filtering and wrapping parameters set, and its storage is allocated when width,
 * height, format, internal format and type are all known.
 */
class GlTexture private constructor(
    private val textureUnit: Int,
    val target: Int,
    // If provided, no id is generated and the texture is not configured.
    existingTextureId: Int?,
    // If all provided, allocate GL storage at construction time.
    val width: Int?,
    val height: Int?,
    val format: Int?,
    internalFormat: Int?,
    val type: Int?
) : GlBindable {

    /** Creates a texture without allocating storage. */
    @JvmOverloads
    constructor(
        textureUnit: Int = GL_TEXTURE0.toInt(),
        target: Int = GL_TEXTURE_EXTERNAL_OES.toInt(),
        existingTextureId: Int? = null
    ) : this(
        textureUnit = textureUnit,
        target = target,
        existingTextureId = existingTextureId,
        width = null,
        height = null,
        format = null,
        internalFormat = null,
        type = null
    )

    /** OpenGL texture id (provided or created). */
    val textureId: Int = existingTextureId ?: run {
        // glGenTextures writes the new name into element 0, so a one-slot array is enough for a
        // single texture.
        val id = IntArray(1)
        GLES20.glGenTextures(1, id, 0)
        Egloo.checkGlError("glGenTextures")
        id[0]
    }

    init {
        // Only configure textures created here; storage is allocated only with known dimensions.
        if (existingTextureId == null) {
            // glTexImage2D and glTexParameter act on the texture bound to target on the active
            // unit, so these calls must run while this texture is bound.
            use {
                if (width != null && height != null && format != null && internalFormat != null && type != null) {
                    // Passing null data allocates level 0 with undefined contents and no border;
                    // pixels must be uploaded or rendered later.
                    GLES20.glTexImage2D(
                        target,
                        0,
                        internalFormat,
                        width,
                        height,
                        0,
                        format,
                        type,
                        null
                    )
                }

                // Filtering and wrapping options
                GLES20.glTexParameterf(target, GL_TEXTURE_MIN_FILTER.toInt(), GL_LINEAR.toFloat())
                // Neither filter samples mipmaps, so level 0 alone keeps the texture complete.
                GLES20.glTexParameterf(target, GL_TEXTURE_MAG_FILTER.toInt(), GL_NEAREST.toFloat())
                GLES20.glTexParameteri(target, GL_TEXTURE_WRAP_S.toInt(), GL_CLAMP_TO_EDGE.toInt())
                GLES20.glTexParameteri(target, GL_TEXTURE_WRAP_T.toInt(), GL_CLAMP_TO_EDGE.toInt())
                Egloo.checkGlError("glTexParameter")
            }
        }
    }

    override fun bind() {
        // glBindTexture binds to the active unit, so the unit is selected first.
        GLES20.glActiveTexture(textureUnit)
        GLES20.glBindTexture(target, textureId)
        Egloo.checkGlError("bind")
    }

    override fun unbind() {
        GLES20.glBindTexture(target, 0)
        GLES20.glActiveTexture(GL_TEXTURE0.toInt())
        Egloo.checkGlError("unbind")
    }

    /** Optional cleanup. */
    fun delete() {
        // This also deletes an id that was passed in rather than generated here; the id must not
        // be bound afterwards.
        val id = intArrayOf(textureId)
        GLES20.glDeleteTextures(1, id, 0)
    }
}
