/*
 * Holds the terms that a stored license record carries beside its licensee and start date.
 */
package io.ralraro.license.core.model

import io.ralraro.license.core.LicenseType

import ralraro_license.com.fasterxml.jackson.annotation.JsonProperty
import ralraro_license.org.joda.time.Duration

data class LicenseDetails(
    @JsonProperty("licenseType") val licenseType: LicenseType,
    @JsonProperty("duration") val duration: Duration,
    @JsonProperty("rateLimit") val rateLimit: Int,
)
