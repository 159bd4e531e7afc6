/*
 * Realm schema module for the reaction models, including VideoReactions, plus collage metadata and
 * ScratchCard. A configuration using it stores only these six tables.
 */
package com.veldaren.app.data.db.modules

import com.veldaren.app.data.db.CollageOGMetaData
import com.veldaren.app.data.db.EmojiReactions
import com.veldaren.app.data.db.ReactionCollages
import com.veldaren.app.data.db.Reactions
import com.veldaren.app.data.db.ScratchCard
import com.veldaren.app.data.db.VideoReactions

import io.realm.annotations.RealmModule

@RealmModule(classes = [Reactions::class,ReactionCollages::class,VideoReactions::class,EmojiReactions::class,CollageOGMetaData::class,ScratchCard::class])
class ReactionsRealmModule
