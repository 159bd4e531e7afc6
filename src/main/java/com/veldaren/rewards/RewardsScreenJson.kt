package com.veldaren.rewards

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.veldaren.app.networking.RemoteScreenModel

fun buildRewardsScreen(json: String): String? = try {
    Gson().fromJson(json, RemoteScreenModel.RewardsScreenModel::class.java)?.let { json }
} catch (e: JsonParseException) {
    null
}
