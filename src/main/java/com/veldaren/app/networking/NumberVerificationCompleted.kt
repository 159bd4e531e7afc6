package com.veldaren.app.networking

/*
Signifies that the phone number verification steps are complete.
 */
class NumberVerificationCompleted
