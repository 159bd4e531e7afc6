/*
 * Groups four Realm model classes into one schema module, so a Realm configured with this module
 * stores only these tables.
 */
package com.veldaren.app.data.db.modules

import com.veldaren.app.data.db.AppMetaDataTable
import com.veldaren.app.data.db.AppSettings
import com.veldaren.app.data.db.DynamicBanners
import com.veldaren.app.data.db.IceServers

import io.realm.annotations.RealmModule

@RealmModule(classes = [AppMetaDataTable::class, AppSettings::class, DynamicBanners::class, IceServers::class])
class AuxiliaryRealmModule
