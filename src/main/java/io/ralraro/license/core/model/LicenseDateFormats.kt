/*
 * Holds the date format that License prints its start and expiry dates with.
 */
package io.ralraro.license.core.model

import ralraro_license.org.joda.time.format.DateTimeFormat
import ralraro_license.org.joda.time.format.DateTimeFormatter

object LicenseDateFormats {
    fun formatter(): DateTimeFormatter = DateTimeFormat.forPattern("yyyy-MM-dd")
}
