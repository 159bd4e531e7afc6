/*
 * Returns the AuxiliaryRealm realm each time it is invoked.
 */
package com.veldaren.app.ui.activity

import io.realm.Realm
import app.data.realm.AuxiliaryRealm

internal object RealmProvider : () -> Realm {
    override fun invoke(): Realm = AuxiliaryRealm.realm
}
