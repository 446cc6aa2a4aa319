/*
 * Holds two action labels as RowScope content lambdas, which match a Material3 button's content
 * slot. Both are drawn in the primary blue.
 */
package com.aldazo.sales.ui.notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.aldazo.sales.ui.theme.bluePrimary

object NotificationsActionLabels {
    internal val markAllRead: @Composable RowScope.() -> Unit = {
        Text("Tandai semua dibaca", color = bluePrimary)
    }

    internal val retry: @Composable RowScope.() -> Unit = {
        Text("Coba lagi", color = bluePrimary)
    }
}
