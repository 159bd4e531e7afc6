/*
 * Realm schema module for the user profile model and the classes around it: numbers, providers,
 * metadata and badges with their UI scheme and share details.
 */
package com.veldaren.app.data.db.modules

import com.veldaren.app.data.db.Badge
import com.veldaren.app.data.db.BadgeShareDetails
import com.veldaren.app.data.db.BadgeUIScheme
import com.veldaren.app.data.db.ProfileMetaData
import com.veldaren.app.data.db.ProfileNumbers
import com.veldaren.app.data.db.ProfileProviders
import com.veldaren.app.data.db.UserProfile

import io.realm.annotations.RealmModule

@RealmModule(classes = [UserProfile::class,ProfileNumbers::class,ProfileProviders::class,ProfileMetaData::class,Badge::class,BadgeUIScheme::class,BadgeShareDetails::class])
class ProfileRealmModule
