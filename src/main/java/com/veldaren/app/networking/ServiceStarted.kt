package com.veldaren.app.networking

class ServiceStarted(val id: Int)
