/*
 * Holds fixed build metadata for this module; describe() prefixes the version with "v".
 */
package io.ralraro.license.core

object VersionInfo {
    val version: String = "1.0.0"
    val gitCommit: String = "1762b8ffafc7214254d460b68fa17972fc56e9fc"
    val gitShortCommit: String = "1762b8ff"
    val group: String = "io.ralraro.license"
    val name: String = "core"

    fun describe(): String = "v$version"
}
