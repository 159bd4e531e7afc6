/*
 * Bundles sixteen Realm model classes into one schema module, covering contacts, their names,
 * numbers, groups, accounts, SIM subscriptions, colours, saved backgrounds and doodles, and avatar
 * assets.
 */
package com.veldaren.app.data.db.modules

import com.veldaren.app.data.db.Accounts
import com.veldaren.app.data.db.AvatarAssetCategories
import com.veldaren.app.data.db.AvatarAssets
import com.veldaren.app.data.db.ContactColors
import com.veldaren.app.data.db.ContactMetaData
import com.veldaren.app.data.db.Contacts
import com.veldaren.app.data.db.Data
import com.veldaren.app.data.db.Groups
import com.veldaren.app.data.db.Name
import com.veldaren.app.data.db.NumberMetadata
import com.veldaren.app.data.db.Numbers
import com.veldaren.app.data.db.QUserInfo
import com.veldaren.app.data.db.RawContacts
import com.veldaren.app.data.db.SavedCallScreenBackgrounds
import com.veldaren.app.data.db.SavedDoodles
import com.veldaren.app.data.db.SimSubscription

import io.realm.annotations.RealmModule

/**
 * Every entry must be a Realm model class. A new model that belongs in this database has to be
 * added here, or a Realm configured with only this module will not include its schema.
 */
@RealmModule(classes = [Contacts::class,
    ContactMetaData::class,
    Data::class,
    Groups::class,
    Name::class,
    Numbers::class,
    QUserInfo::class,
    RawContacts::class,
    SimSubscription::class,
    ContactColors::class,
    NumberMetadata::class,
    Accounts::class,
    SavedCallScreenBackgrounds::class,
     SavedDoodles::class,
    AvatarAssetCategories::class,
    AvatarAssets::class])
class ContactsRealmModule
