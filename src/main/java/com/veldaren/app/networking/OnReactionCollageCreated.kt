/*
 * Event carrying only the id of a newly created reaction collage.
 */
package com.veldaren.app.networking

class OnReactionCollageCreated(val collageId: String)
