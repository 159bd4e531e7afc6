/*
 * Immutable device description in which every field has a default, so partial records can be
 * built. The -1 timestamps mark times that were never set, and the schema version defaults to the
 * devices mapping.
 */
package com.veldaren.app.networking

/**
 * RAM and battery use Long counts, while storage uses whole gigabytes as Int.
 */
data class MongoDevice(

    val id: String? = null,
    val androidId: String? = null,
    val platform: String? = null,
    val androidOsVersion: String? = null,
    val model: String? = null,
    val manufacturer: String? = null,
    val hardware: String? = null,
    val brand: String? = null,
    val createdAt: Long = -1,
    val updatedAt: Long = -1,

    val totalRamMBs: Long = 0,
    val totalInternalStorageGBs: Int = 0,
    val totalExternalStorageGBs: Int = 0,
    val batteryCapacityMAh: Long = 0,

    val cpuInfo: CPUInfo? = null,
    val displayInfo: DisplayInfo? = null,

    val schemaVersion: Int = MongoCollectionsSchemaVersionMappings.DevicesCollectionSchema.CURRENT_SCHEMA_VERSION_MAPPING
)
