package com.veldaren.app.networking

/*
Signifies that the ice server urls have been fetched
 */
class OnIceServerUrlsFetched
