/*
 * Empty class with no members, so an instance carries only its type.
 */
package com.veldaren.app.networking

class CloseSessionWaitScreenFragment
