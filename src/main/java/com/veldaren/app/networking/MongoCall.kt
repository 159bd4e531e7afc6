/*
 * Mutable record of one call: the number in several forms, timing, device and contact flags, and
 * provider fields. Every property has a default, so an empty instance is valid before any field is
 * assigned.
 */
package com.veldaren.app.networking

class MongoCall {
    var isRTDBConnected: Boolean = false

    var rawNumber: String? = null
    var number: String? = null
    var numberCountryTag: String? = null
    var numberCountryCode: String? = null
    var hashedNumber: String? = null
    var geoCodedLocation: String? = null

    /**
     * Both start at 0, so an unassigned date or duration cannot be told apart from a real zero.
     */
    var date = 0L
    var duration = 0L
    var type: String? = null
    var isSmartContact = false
    var isUrgent = false
    var isDefaultDialer = false
    var userObjectId: String? = null
    var deviceObjectId: String? = null
    var bluetoothActivated = false
    var loudspeakerActivated = false
    var syncStatus: String? = null

    var source: String? = null

    var features = 0
    var startNetworkState: String? = null
    var rtcCallId: String? = null
    var isSavedContact = false
    var isStarredContact = false
    var isVerifiedUser = false

    /**
     * How many participants were present in the call, including you (me)
     */
    var liveParticipantCount = 0

    var subscriptionId: String? = null
    var voipCallProvider: String? = null

    var modeFrom: String? = null
    var modeTo: String? = null

    /**
     * Defaults to true, unlike every other flag here.
     */
    var isPreInstall = true
    var phoneComponentName: String? = null
    /**
     * -1 marks a position that was never assigned.
     */
    var position = -1

    /**
     * Set to the call-legs version (1) at construction and kept until reassigned.
     */
    var schemaVersion = MongoCollectionsSchemaVersionMappings.CallLegsCollectionSchema.CURRENT_SCHEMA_VERSION_MAPPING

    /**
     * This field is used to categorize call-log data-points.
     */
    var intentType: String = HandshakeIntentType.NONE.name
}
