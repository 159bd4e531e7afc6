/*
 * Defines the user profile record that Realm stores, and marks which of its properties Gson and
 * the RemoteExposed annotation work with. Each constructor parameter only seeds the matching
 * property. Every parameter has a default, so the class can also be created with no arguments.
 * Some properties are tagged with @Expose, some with @RemoteExposed (a few with an explicit
 * overridePriority), and some carry no tag at all.
 */
package com.veldaren.app.data.db

import io.realm.RealmList
import io.realm.RealmObject
import com.google.gson.annotations.Expose
import io.realm.annotations.PrimaryKey
import app.contacts.ContactSyncLevel
import app.contacts.SyncStatus

/**
 * The class is kept open and every parameter has a default, because Realm's Java binding
 * subclasses model classes and builds them without arguments.
 */
open class UserProfile(
    id: Long = -1L,
    mongodbObjectId: String? = null,
    name: String? = null,
    displayName: String? = null,
    nickname: String? = null,
    profilePictureUri: String? = null,
    profilePictureUrl: String? = null,
    isDeviceActive: Boolean = false,
    createdAt: Long = 0L,
    lastLoggedInAt: Long = 0L,
    deviceObjectId: String? = null,
    fcmToken: String? = null,
    syncStatus: Int = ContactSyncLevel.UNSYNCED.code,
    serverSyncStatus: Int = SyncStatus.UNSYNCED.code,
    profileNumbersList: RealmList<ProfileNumbers> = RealmList<ProfileNumbers>(),
    profileMetaDataList: RealmList<ProfileMetaData> = RealmList<ProfileMetaData>(),
    profileProvidersList: RealmList<ProfileProviders> = RealmList<ProfileProviders>(),
    isVerified: Boolean = false,
    userAvatarAssetId: String? = null,
    username: String? = null,
    currency: Long = -1L,
    totalCurrency: Long = -1L,
    totalLinksShared: Long = -1L,
    totalViews: Long = -1L,
    totalViewers: Long = -1L,
    badgesInfo: RealmList<Badge> = RealmList<Badge>(),
    loyaltyScore: Double = -1.0,
    userCategory: String? = null,
    googleId: String? = null,
    facebookId: String? = null
) : RealmObject() {
    /**
     * Realm keeps at most one stored object for each primary key value. Every profile built
     * without an id gets -1, so ids must be made distinct before profiles are stored.
     */
    @PrimaryKey
    var id : Long = id
        set(value) {
            field = value
        }

    @RemoteExposed(overridePriority = OverridePriority.REMOTE)
    var  mongodbObjectId : String? = mongodbObjectId
        set(value) {
            field = value
        }

    @Expose @RemoteExposed
    var name : String? = name
        set(value) {
            field = value
        }

    @Expose @RemoteExposed
    var displayName : String? = displayName
        set(value) {
            field = value
        }

    @Expose @RemoteExposed
    var nickname : String? = nickname
        set(value) {
            field = value
        }

    @Expose
    var profilePictureUri : String? = profilePictureUri
        set(value) {
            field = value
        }

    @Expose @RemoteExposed
    var profilePictureUrl : String? = profilePictureUrl
        set(value) {
            field = value
        }

    /**
     * This field and the ones through serverSyncStatus have no annotations, so they are left out
     * of both Gson's exposed output and RemoteExposed handling.
     */
    var isDeviceActive : Boolean = isDeviceActive
        set(value) {
            field = value
        }

    var lastLoggedInAt : Long = lastLoggedInAt
        set(value) {
            field = value
        }

    var deviceObjectId : String? = deviceObjectId
        set(value) {
            field = value
        }

    var fcmToken : String? = fcmToken
        set(value) {
            field = value
        }

    /**
     * The status is stored as an Int code. syncStatus starts at ContactSyncLevel.UNSYNCED.code,
     * while serverSyncStatus starts at SyncStatus.UNSYNCED.code, from a separate enum.
     */
    var syncStatus : Int = syncStatus
        set(value) {
            field = value
        }

    var serverSyncStatus : Int = serverSyncStatus
        set(value) {
            field = value
        }

    /**
     * Each list default is a new empty RealmList made on every constructor call, so two instances
     * never share one list.
     */
    @RemoteExposed(overridePriority = OverridePriority.NONE)
    var profileNumbersList : RealmList<ProfileNumbers> = profileNumbersList
        set(value) {
            field = value
        }

    var profileMetaDataList : RealmList<ProfileMetaData> = profileMetaDataList
        set(value) {
            field = value
        }

    var profileProvidersList: RealmList<ProfileProviders> = profileProvidersList
        set(value) {
            field = value
        }

    @RemoteExposed(overridePriority = OverridePriority.CLIENT)
    var isVerified : Boolean  = isVerified
        set(value) {
            field = value
        }

    var userAvatarAssetId : String? = userAvatarAssetId
        set(value) {
            field = value
        }

    // User handle
    @RemoteExposed
    var username : String? = username
        set(value){
            field = value
        }

    /**
     * The counters default to -1 rather than 0. For example, a profile built without totalViews
     * reports -1, which differs from a real count of zero.
     */
    @RemoteExposed
    var currency : Long = currency
        set(value){
            field = value
        }

    @RemoteExposed
    var totalCurrency : Long = totalCurrency
        set(value){
            field = value
        }

    @RemoteExposed
    var totalLinksShared : Long = totalLinksShared
        set(value){
            field = value
        }

    @RemoteExposed
    var totalViews : Long = totalViews
        set(value){
            field = value
        }

    @RemoteExposed
    var totalViewers : Long = totalViewers
        set(value){
            field = value
        }

    @RemoteExposed
    var badgesInfo : RealmList<Badge> = badgesInfo
        set(value){
            field = value
        }

    /**
     * loyaltyScore likewise defaults to -1.0 when not given.
     */
    @RemoteExposed
    var loyaltyScore : Double = loyaltyScore
        set(value){
            field = value
        }

    @RemoteExposed
    var userCategory : String? = userCategory
        set(value){
            field = value
        }

    @RemoteExposed
    var googleId : String? = googleId
        set(value){
            field = value
        }

    @RemoteExposed
    var facebookId : String? = facebookId
        set(value){
            field = value
        }

    /**
     * createdAt defaults to 0 rather than -1 and has no custom setter. It is exposed to Gson but
     * not marked RemoteExposed.
     */
    @Expose
    var createdAt: Long = createdAt
}
