package com.veldaren.app.networking

/*
Signifies user has navigated back from session activity fragment
 */
class OnBackFromSessionActivityFragment
