/*
 * Processor details; missing text stays null, and missing core count or frequency stays 0.
 */
package com.veldaren.app.networking

data class CPUInfo(
    val processorName: String? = null,
    val numberOfCores: Int = 0,
    val abi: String? = null,
    val maximumFrequencyMhz: Long = 0,
)
