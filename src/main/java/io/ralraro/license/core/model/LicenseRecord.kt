/*
 * The license record that LicenseStorage writes as JSON and loads back, tagged with its format
 * version.
 */
package io.ralraro.license.core.model

import ralraro_license.com.fasterxml.jackson.annotation.JsonProperty
import ralraro_license.org.joda.time.DateTime

data class LicenseRecord(
    @JsonProperty("version") val version: LicenseVersion,
    @JsonProperty("licensee") val licensee: String,
    @JsonProperty("details") val details: LicenseDetails,
    @JsonProperty("startDate") val startDate: DateTime,
)
