/*
 * The exceptions and result types of BackupRestoreHelper: validation and backup failures, tree
 * listings, persisted grants, and the steps and results of a retention pass.
 */
package unnamed

import androidx.annotation.StringRes

/**
 * A failure with a user-facing message ([messageResId] formatted with [formatArgs]) and a
 * technical [detail] for the log.
 */
class ValidationException(
    @StringRes val messageResId: Int,
    val formatArgs: List<Any>,
    val detail: String,
) : Exception(detail) {
    constructor(detail: String, @StringRes messageResId: Int) : this(messageResId, emptyList(), detail)
}

/**
 * A copy into a created document failed; [documentDeleted] tells whether the partial document
 * named [documentName] was removed again.
 */
class BackupException(
    val documentName: String,
    val documentDeleted: Boolean,
    override val cause: Exception,
) : Exception("Backup to $documentName failed", cause)

/** A restore failed after the live database had been closed. */
class LiveDatabaseClosedException(cause: Exception) : Exception(cause)

/** Document ids directly under a tree; [complete] is false while the provider is loading or erred. */
data class ChildListing(val complete: Boolean, val documentIds: Set<String>)

data class PersistedPermission(val uri: String, val isWrite: Boolean)

data class RetentionPassResult(val deleted: List<String>, val failed: List<RetentionFailure>)

data class RetentionFailure(val displayName: String, val outcome: RetentionOutcome)

enum class RetentionDecision { ALREADY_GONE, DELETE }

/** What the provider answered to one delete. */
sealed interface DeleteAttempt

object DocumentDeleted : DeleteAttempt

object DeleteRefused : DeleteAttempt

object DocumentNotFound : DeleteAttempt

class DeleteThrew(val error: Exception) : DeleteAttempt

/** What a retention pass made of one expired backup. */
sealed interface RetentionOutcome

object OutcomeDeleted : RetentionOutcome

object OutcomeAlreadyGone : RetentionOutcome

object OutcomeRefused : RetentionOutcome

data class OutcomeFailed(val message: String) : RetentionOutcome

/** A tracked backup and whether its document is still in the tree. */
data class DocumentPresence(val row: TrackedBackup, val present: Boolean)
