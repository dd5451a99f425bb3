/*
 * Enumerates license record format versions, which Jackson writes in lower case and reads back
 * case-insensitively.
 */
package io.ralraro.license.core.model

import ralraro_license.com.fasterxml.jackson.annotation.JsonCreator
import ralraro_license.com.fasterxml.jackson.annotation.JsonValue

enum class LicenseVersion {
    V1;

    @JsonValue
    fun lowerName(): String = name.lowercase()

    companion object {
        @JsonCreator
        @JvmStatic
        fun fromString(value: String): LicenseVersion {
            // Throws NoSuchElementException when no entry matches.
            return entries.first { it.name.equals(value, ignoreCase = true) }
        }
    }
}
