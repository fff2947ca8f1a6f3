/*
 * Stands in for the worker result type under its invented name: the real
 * androidx.work.ListenableWorker.Result.Success.
 */
package unnamed

typealias r71 = androidx.work.ListenableWorker.Result.Success
