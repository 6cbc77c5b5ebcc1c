/*
 * A card cell: its number, null when blank, and mark flag.
 */
package app.loto.rusloto

data class CellModel(val value: Int?, var isSelected: Boolean = false)
