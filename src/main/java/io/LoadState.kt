/*
 * Holds the flag image base path and a three-state load status.
 */
package io

const val flagCodeUrl = "https://flagcdn.com/w80/"

enum class LoadState {
    AVAILABLE,
    ERROR,
    EMPTY,
}
