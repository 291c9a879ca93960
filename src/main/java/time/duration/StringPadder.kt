/*
 * Left-pads text with padChar up to length; longer text comes back unchanged.
 */
package time.duration

object StringPadder {
    fun padStart(text: String, length: Int, padChar: Char): String = text.padStart(length, padChar)
}
