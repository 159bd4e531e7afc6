/*
 * Lists three reaction states: uploaded, uploading and deleted.
 */
package com.veldaren.app.networking

enum class UserReactionStatus {
    UPLOADED,
    UPLOADING,
    DELETED
}
