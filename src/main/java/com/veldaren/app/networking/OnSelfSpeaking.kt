/*
 * Has no fields; code can tell instances apart from other types only by their class.
 */
package com.veldaren.app.networking

class OnSelfSpeaking
