package com.veldaren.app.networking

/*
This event is triggered when user closes the share bottom sheet
 */
class OnReactionShareBottomSheetClosed
