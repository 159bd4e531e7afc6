/*
 * Splits an integer version code into major.minor.patch plus an optional release-candidate digit,
 * ignoring digits above the seventh.
 */
package app.contacts

object VersionFormatter {
    fun formatVersion(versionCode: Int, forStats: Boolean) : String {
        val normalizedVersionCode = versionCode % 10_000_000
        val major = normalizedVersionCode / 100_000
        val minor = (normalizedVersionCode % 100_000) / 1_000
        val rawPatch = normalizedVersionCode % 1_000
        val patch = rawPatch / 10
        // For 12034056: 2034056 gives major 20, minor 34, rawPatch 56, patch 5, rc 6, so the stats
        // form is 20.34.5-RC6.
        val rc = rawPatch % 10

        return "$major.$minor.$patch" + (if(forStats && rc > 0) "-RC$rc" else "")
    }

    fun normalizeVersionCode(versionCode: Int) = versionCode % 10_000_000
}
