/*
 * Stores fetched open-graph link metadata as a new CollageOGMetaData Realm object and copies each
 * field across from the network OGMetadata.
 */
package app.contacts2

import com.veldaren.app.data.db.CollageOGMetaData
import com.veldaren.app.networking.OGMetadata
import io.realm.Realm

fun Realm.upsertOgMetadata(ogMetadata: OGMetadata): CollageOGMetaData {
    // Inside a caller's transaction the object is only created, and committing is left to the
    // caller; otherwise the function opens and commits its own write.
    if (isInTransaction) {
        // Every call creates a new object; no existing record is looked up by url or by any other
        // field.
        return createObject(CollageOGMetaData::class.java).apply {
            image = ogMetadata.imageLink
            logo = ogMetadata.logoLink
            description = ogMetadata.description
            title = ogMetadata.title
            url = ogMetadata.url
            publisher = ogMetadata.publisher
            favicon = ogMetadata.favicon
        }
    } else {
        beginTransaction()
        val upserted = createObject(CollageOGMetaData::class.java).apply {
            image = ogMetadata.imageLink
            logo = ogMetadata.logoLink
            description = ogMetadata.description
            title = ogMetadata.title
            url = ogMetadata.url
            publisher = ogMetadata.publisher
            favicon = ogMetadata.favicon
        }
        commitTransaction()
        return upserted
    }
}
