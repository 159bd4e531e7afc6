package com.veldaren.app.networking

/*
Signifies remote config values from firebase SDK has been successfully fetched
 */
class OnFirebaseRemoteConfigValuesFetched
