/*
 * Value holder for a country's flag URL, name, name code and phone code.
 */
package io

data class CountryCodeDetails(
    val flagUrl: String,
    val countryName: String,
    val countryNameCode: String,
    val countryPhoneCode: String
)
