/*
 * Per-collection schema version constants; call legs and devices both currently map to 1.
 */
package com.veldaren.app.networking

object MongoCollectionsSchemaVersionMappings {

    object CallLegsCollectionSchema {
        const val CURRENT_SCHEMA_VERSION_MAPPING = 1
    }

    object DevicesCollectionSchema {
        const val CURRENT_SCHEMA_VERSION_MAPPING = 1
    }

}
