/*
 * A value holder for a next-page cursor whose equality depends only on next.
 */
package com.velsalin.fireworklibrary

class Paging {

    private val next: String? = ""

    override fun toString(): String {
        return "Paging(next=$next)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is Paging) return false
        val item = other as Paging?
        return next == item?.next
    }

    override fun hashCode(): Int {
        // A null cursor hashes to 0, which is consistent with two null cursors being equal.
        return next?.hashCode() ?: 0
    }
}
