package com.veldaren.app.networking

/*
Signifies reaction records have been synced
 */
class OnReactionRecordsSynced
