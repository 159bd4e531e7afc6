/*
 * Maps emoji codes to PNG files under one app-private directory.
 */
package app.calllog

import android.content.Context
import java.io.File

fun emojiFilesRootDirectory(context: Context): File =
    File(context.filesDir, "VeldaRen/Emojis")

/**
 * Uppercasing makes "abc" and "ABC" share one file.
 */
fun emojiFile(context: Context, unicode: String): File =
    File(emojiFilesRootDirectory(context), "${unicode.uppercase()}.png")

fun listEmojiFiles(context: Context) = emojiFilesRootDirectory(context).listFiles()

/**
 * Returns the text after the last "/", or the whole path when it has none.
 */
fun fileNameFromPath(path: String): String = path.substring(path.lastIndexOf('/') + 1)
