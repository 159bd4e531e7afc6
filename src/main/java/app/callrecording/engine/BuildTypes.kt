package app.callrecording.engine

import com.veldaren.app.utils.isDebugOrStagingBuild

fun String.appendBuildType(suffix: String): String = if (isDebugOrStagingBuild()) this + suffix else this
