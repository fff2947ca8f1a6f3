/*
 * Writes a value to the source's file through ContentWriter and syncs the file descriptor before
 * closing. A FileNotFoundException, whether thrown on open or during the write, is rethrown
 * wrapped with the parent directory path; other errors pass through unchanged.
 */
package unnamed

import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class WriteFileCoroutine(
    private val source: FileSource,
    private val value: Any,
) {
    suspend fun write() {
        val documentFile: File = source.file
        val rawOutputStream = try {
            FileOutputStream(documentFile)
        } catch (e: Exception) {
            throw if (e is FileNotFoundException) {
                e10.X(documentFile.getParent(), e)
            } else {
                e
            }
        }
        try {
            rawOutputStream.use {
                ContentWriter.write(value, OutputStreamWrapper(it))
                // Syncing inside use forces the bytes to disk before the stream is closed.
                rawOutputStream.fd.sync()
            }
        } catch (e: Exception) {
            throw if (e is FileNotFoundException) {
                e10.X(documentFile.getParent(), e)
            } else {
                e
            }
        }
    }
}
