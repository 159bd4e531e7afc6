package com.veldaren.app.networking

/*
Triggered when walkthrough for the FAB is complete
 */
class OnFabWalkthroughCompleted
