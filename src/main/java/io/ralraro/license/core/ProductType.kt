/*
 * Enumerates the kinds of product a license can be loaded for.
 */
package io.ralraro.license.core

enum class ProductType {
    OPEN_SOURCE,
    COMMERCIAL,
}
