package com.veldaren.app.networking

// This class is used to store the type of gallery and the collageID if exists
data class GalleryDeepLinkData(
  var galleryType: String,
  val collageID: String?
)
