package com.aldazo.sales.ui.visit

import java.util.Locale

/**
 * Prefers a non-blank location; otherwise turns the tenant slug into a name
 * with dashes as spaces and the first letter capitalized.
 */
class TenantNameFormatter {
    suspend operator fun invoke(location: String?, tenantSlug: String?): String? {
        val loc = location
        if (loc != null) {
            // A whitespace-only location falls through to the slug.
            val normalized = if (!loc.isBlank()) loc else null
            if (normalized != null) {
                return normalized
            }
        }
        val slug = tenantSlug
        return if (slug == null) {
            null
        } else {
            val replaced = slug.replace("-", " ")
            // Only the first character is uppercased: "acme-north" gives "Acme north". An empty
            // slug returns "", not null.
            if (!replaced.isEmpty()) {
                val substring = replaced.substring(0, 1)
                val upperCase = substring.uppercase(Locale.ROOT)
                val substring2 = replaced.substring(1)
                upperCase + substring2
            } else {
                replaced
            }
        }
    }
}
