/*
 * Stores up to ten ints by slot index and sets bit slot in mask for each write. Value returns slot
 * 7 only after it is written, otherwise 0xFFFF, and out-of-range slots are ignored.
 */
package app.extensions

class BitmaskSlots {
    @JvmField
    var mask: Int = 0
    @JvmField
    val slots: IntArray

    val value: Int
        get() = if ((mask and 0x80) != 0) slots[7] else 0xFFFF


    fun setValue(slot: Int, value: Int) {
        if (slot >= 0 && slot < slots.size) {
            mask = mask or (1 shl slot)
            slots[slot] = value
        }
    }

    init {
        slots = IntArray(10)
    }
}
