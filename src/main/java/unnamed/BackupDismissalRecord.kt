/*
 * The four backup-banner dismissal values that BackupBannerPrefs reads and writes together; equal by
 * value, so an edit that changes nothing can be told apart.
 */
package unnamed

data class BackupDismissalRecord(
    val backupFailureDismissedEventId: Long? = null,
    val backupStalledDismissedAnchorMillis: Long? = null,
    val backupStalledDismissedAt: Long? = null,
    val backupGrantDismissed: Boolean = false,
)
