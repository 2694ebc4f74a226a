/*
 * Product preferences keyed by product id as a string.
 */
package com.miretec.ils.data.repository.user.preferences

data class UserProductPreferences(
    val preferences: Map<String, ProductPreferences?>
) {
    operator fun get(productId: Int): ProductPreferences? {
        // Missing keys yield null.
        return preferences[productId.toString()]
    }
}
