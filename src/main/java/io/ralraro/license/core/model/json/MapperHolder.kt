/*
 * Holds the one Jackson ObjectMapper that the license model shares, with Joda-Time support.
 */
package io.ralraro.license.core.model.json

import ralraro_license.com.fasterxml.jackson.databind.ObjectMapper
import ralraro_license.com.fasterxml.jackson.datatype.joda.JodaModule

object MapperHolder {
    private val mapper: ObjectMapper = ObjectMapper().registerModule(JodaModule())

    fun mapper(): ObjectMapper = mapper
}
