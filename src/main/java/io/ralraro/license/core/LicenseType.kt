/*
 * Enumerates the kinds of license; License.shouldLoadFor decides which product types each one
 * applies to.
 */
package io.ralraro.license.core

enum class LicenseType {
    OSS,
    TRIAL,
    ENTERPRISE,
}
