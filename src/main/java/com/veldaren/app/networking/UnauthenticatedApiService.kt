package com.veldaren.app.networking

import android.content.Context
import app.background.ApiClientFactory

object UnauthenticatedApiService {
    private var apiService: DatarainApiInterface? = null
    private var serviceAddress: String? = null

    @Synchronized
    fun getOrCreateAndGetApiService(isMainThread: Boolean = false, context: Context? = null): DatarainApiInterface {
        val serverAddress = DatarainEndpoints.getServerAddress()
        apiService?.takeIf { serviceAddress == serverAddress }?.let { return it }
        return RetrofitManager.newBuilder()
            .overrideBaseURL(serverAddress)
            .setClientInfoProvider(ApiClientFactory.VersionHeaderProvider())
            .setNetworkConnectionInterceptor(context?.let { NetworkConnectionInterceptor(it) })
            .build()
            .create(DatarainApiInterface::class.java)
            .also {
                apiService = it
                serviceAddress = serverAddress
            }
    }
}
