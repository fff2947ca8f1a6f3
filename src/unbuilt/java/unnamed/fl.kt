/*
 * Visits the first a.g entries of a.e, passing each one as gl to i12.q together with a lambda that
 * returns bounds.
 */
package unnamed

class fl {
    val a = fg1(0, arrayOfNulls<gl>(16))

    suspend fun a(bounds: jx1) {
        // The content and size are read once before the items are visited.
        val content = a.e
        val size = a.g
        for (index in 0 until size) {
            i12.q(content[index] as gl) { bounds }
        }
    }
}
