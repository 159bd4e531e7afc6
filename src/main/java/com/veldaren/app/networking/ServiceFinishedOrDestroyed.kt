package com.veldaren.app.networking

class ServiceFinishedOrDestroyed(val id: Int)
