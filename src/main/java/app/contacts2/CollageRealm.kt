/*
 * Writes a server collage response into local ReactionCollages records within the caller's write
 * transaction. saveCollageResponse either refreshes an existing record through updateLocalCollage
 * or creates a new one keyed by collageId and copies every field. OG metadata is overwritten only
 * on request, but is attached whenever the record has none. Scratch cards are linked only when a
 * ScratchCard with that id already exists locally; they are never created here. getEffectiveUrl
 * picks the URL to show.
 */
package app.contacts2

import com.veldaren.app.data.db.ReactionCollages
import com.veldaren.app.data.db.ScratchCard
import com.veldaren.app.networking.Responses
import com.veldaren.app.networking.ReactionsCollageModel
import io.realm.Realm

/**
 * Prefers the customised URL and falls back to modifiedUrl; returns null only when both are null.
 */
fun ReactionCollages.getEffectiveUrl(): String? = customisedModifiedUrl ?: modifiedUrl

/**
 * transactionalRealm must already be in a write transaction, because every branch creates objects
 * or sets managed fields.
 */
fun saveCollageResponse(
    transactionalRealm: Realm,
    localCollage: ReactionCollages?,
    collageResponse: Responses.GetCollageResponse,
    updateOgMetadata: Boolean
) {
    collageResponse.collage.let { collage ->
        if (localCollage != null) {
            updateLocalCollage(transactionalRealm, localCollage, collage)
            if (updateOgMetadata) {
                // These assignments run only when an OG object is already attached; if the
                // response has no metadata, each field is set to null.
                localCollage.ogMetaData?.author = collageResponse.ogMetadata?.author
                localCollage.ogMetaData?.date = collageResponse.ogMetadata?.date
                localCollage.ogMetaData?.description = collageResponse.ogMetadata?.description
                // Kept only when the image value is a String; any other type stores null.
                localCollage.ogMetaData?.image = collageResponse.ogMetadata?.image as? String
                localCollage.ogMetaData?.logo = collageResponse.ogMetadata?.logoLink
                localCollage.ogMetaData?.title = collageResponse.ogMetadata?.title
                localCollage.ogMetaData?.publisher = collageResponse.ogMetadata?.publisher
                localCollage.ogMetaData?.url = collageResponse.ogMetadata?.url
                localCollage.ogMetaData?.favicon = collageResponse.ogMetadata?.favicon
            }
            // Ensure OG metadata attached if not already
            if (localCollage.ogMetaData == null) {
                localCollage.ogMetaData = collageResponse.ogMetadata?.let { transactionalRealm.upsertOgMetadata(it) }
            }
        } else {
            // The primary key is collageId, so this path assumes no record with that id exists
            // yet; Realm rejects a duplicate key.
            val newLocalCollage = transactionalRealm.createObject(ReactionCollages::class.java, collage.collageId)
            newLocalCollage.creatorUserId = collage.creatorUserId
            newLocalCollage.isLocked = collage.isLocked
            newLocalCollage.createdAt = collage.createdAt
            newLocalCollage.contentUrl = collage.contentUrl
            newLocalCollage.modifiedUrl = collage.modifiedUrl
            newLocalCollage.openCount = collage.openCount
            newLocalCollage.openUsersCount = collage.openUsersCount
            newLocalCollage.contentIdPrefix = collage.contentIdPrefix
            newLocalCollage.currency = collage.currency
            newLocalCollage.modifiedUrlAuthority = collage.modifiedUrlAuthority
            newLocalCollage.modifiedUrlCustomisablePath = collage.modifiedUrlCustomisablePath
            newLocalCollage.customisedModifiedUrl = collage.customisedModifiedUrl
            // The list is new, so no duplicate check is needed; a card missing locally is silently
            // skipped.
            collage.scratchCardData?.let { scratchCardData ->
                transactionalRealm.where(ScratchCard::class.java).equalTo("id", scratchCardData.id).findFirst()?.let { newLocalCollage.telvoRioList.add(it) }
            }
            newLocalCollage.ogMetaData = collageResponse.ogMetadata?.let { transactionalRealm.upsertOgMetadata(it) }
        }
    }
}

/**
 * Copies the server-owned fields onto an existing collage; fields such as ogMetaData and
 * customised state outside this list are untouched.
 */
fun updateLocalCollage(
    transactionalRealm: Realm,
    localCollage: ReactionCollages,
    collageItem: ReactionsCollageModel
) {
    localCollage.openCount = collageItem.openCount
    localCollage.openUsersCount = collageItem.openUsersCount
    collageItem.scratchCardData?.id?.let { scratchCardId ->
        transactionalRealm.where(ScratchCard::class.java).equalTo("id", scratchCardId).findFirst()?.let { scratchCard ->
            if (!localCollage.telvoRioList.contains(scratchCard)) {
                localCollage.telvoRioList.add(scratchCard)
            }
        }
    }
    localCollage.creatorUserId = collageItem.creatorUserId
    localCollage.isLocked = collageItem.isLocked
    localCollage.createdAt = collageItem.createdAt
    localCollage.contentUrl = collageItem.contentUrl
    localCollage.modifiedUrl = collageItem.modifiedUrl
    localCollage.contentIdPrefix = collageItem.contentIdPrefix
    localCollage.modifiedUrlAuthority = collageItem.modifiedUrlAuthority
    localCollage.modifiedUrlCustomisablePath = collageItem.modifiedUrlCustomisablePath
    localCollage.customisedModifiedUrl = collageItem.customisedModifiedUrl
    localCollage.currency = collageItem.currency
}
