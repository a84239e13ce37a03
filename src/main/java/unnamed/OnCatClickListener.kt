/*
 * Callback for a tap or a long press on a named entry.
 */
package unnamed

interface OnCatClickListener {
    fun onClick(name:String)
    fun onLongClick(name: String)
}
