/*
 * Persists one license record as pretty-printed JSON in a single file, reads it back with the
 * shared mapper and deletes it on request; save wraps the given details in a V1 record.
 */
package io.ralraro.license.core.model

import java.io.File

import io.ralraro.license.core.model.json.MapperHolder
import ralraro_license.org.joda.time.DateTime
import ralraro_license.org.slf4j.Logger
import ralraro_license.org.slf4j.LoggerFactory

class LicenseStorage(private val file: File) {
    val logger: Logger = LoggerFactory.getLogger(this.javaClass)

    fun save(licensee: String, details: LicenseDetails, startDate: DateTime) {
        val licenseRecord = LicenseRecord(LicenseVersion.V1, licensee, details, startDate)
        val licenseRecordAsJson =
            MapperHolder.mapper().writerWithDefaultPrettyPrinter().writeValueAsString(licenseRecord)
        logger.debug("Saving license record ($licenseRecordAsJson) to file: ${file.absolutePath}")
        // Creates missing parent directories so the write works at a new location; writeText
        // replaces any earlier content.
        file.parentFile?.mkdirs()
        file.writeText(licenseRecordAsJson)
    }

    /**
     * Returns null both when the file is absent and when it cannot be parsed, logging a warning
     * only in the second case.
     */
    fun load(): LicenseRecord? {
        if (!file.exists()) {
            return null
        }
        return try {
            MapperHolder.mapper().readValue(file.readText(), LicenseRecord::class.java)
        } catch (ex: Exception) {
            logger.warn("Unable to read license file: ${file.absolutePath}. Error: ${ex.message}")
            null
        }
    }

    fun delete() {
        if (file.exists()) {
            file.delete()
        }
    }
}
