package com.veldaren.app.networking

/*
Signifies that a new text message is either available on device or has been sent to remote
 */
class NewMessageSentOrReceived
