/*
 * Exercises LicenseStorage round trips of one fixed trial record and the JSON form of
 * LicenseVersion. The storage tests save the record, then expect load to return an equal
 * LicenseRecord. load yields null when the file is missing or is not valid JSON. The version is
 * written in lowercase, read in either case, and rejected when unknown.
 */
package io.ralraro.license.core.model

import io.ralraro.license.core.LicenseType
import io.ralraro.license.core.model.json.MapperHolder
import java.io.File
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows
import org.junit.jupiter.api.io.TempDir
import ralraro_license.com.fasterxml.jackson.databind.JsonMappingException
import ralraro_license.org.joda.time.DateTime
import ralraro_license.org.joda.time.DateTimeZone
import ralraro_license.org.joda.time.Duration

class LicenseStorageTest {
    @TempDir
    lateinit var dir: File

    private val record = LicenseRecord(
        LicenseVersion.V1,
        "ACME",
        LicenseDetails(LicenseType.TRIAL, Duration.standardDays(30), 100),
        DateTime(2026, 1, 1, 0, 0, DateTimeZone.UTC),
    )

    /**
     * Passes only three fields, so an equal result from load shows that storage fills in the
     * version itself as V1.
     */
    private fun LicenseStorage.save() = save(record.licensee, record.details, record.startDate)

    @Test
    fun `save into a new folder, load it back, then delete it`() {
        // The folder new does not exist yet, so save must create it.
        val file = File(dir, "new/license.json")
        val storage = LicenseStorage(file)
        assertNull(storage.load())
        storage.save()
        assertEquals(record, storage.load())
        storage.delete()
        assertFalse(file.exists())
    }

    @Test
    fun `save takes a bare file name`() {
        // A relative path with no parent is resolved against the working directory; the finally
        // block removes the file even if the assertion fails.
        val storage = LicenseStorage(File("license-test.json"))
        try {
            storage.save()
            assertEquals(record, storage.load())
        } finally {
            storage.delete()
        }
    }

    @Test
    fun `load gives null for an unparsable file`() {
        assertNull(LicenseStorage(File(dir, "license.json").apply { writeText("{not json") }).load())
    }

    @Test
    fun `version is written as v1, read in either case, and an unknown one fails`() {
        val mapper = MapperHolder.mapper()
        assertEquals("\"v1\"", mapper.writeValueAsString(LicenseVersion.V1))
        listOf("\"V1\"", "\"v1\"").forEach { assertEquals(LicenseVersion.V1, mapper.readValue(it, LicenseVersion::class.java)) }
        assertThrows<JsonMappingException> { mapper.readValue("\"v2\"", LicenseVersion::class.java) }
    }
}
