/*
 * Binds a mutable list of CellModel cells to RecyclerView rows showing each cell's value and a
 * selection marker. Taps are forwarded to the ClickListener, but only for cells whose value prints
 * as non-empty text. Callers replace the whole list with setData or change one cell's selection
 * with updateData, which finds the cell by value. Text size and padding are fixed when the adapter
 * is built and reapplied on every bind.
 */
package app.loto.rusloto

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.loto.rusloto.util.show

class CardAdapter(
    private val clickListener: ClickListener,
    val mDataSet: MutableList<CellModel> = mutableListOf(),
    val textSize: Float = 24f,
    val rootPadding: Int = 4
) :
    RecyclerView.Adapter<CardAdapter.ViewHolder>() {

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var cellValue: TextView
        var cellSelect: ImageView
        var cellRoot: RelativeLayout

        init {
            cellValue = itemView.findViewById(R.id.valueTV)
            cellSelect = itemView.findViewById(R.id.selectTV)
            cellRoot = itemView.findViewById(R.id.rootItem)
        }
    }

    interface ClickListener {
        fun itemClick(item: CellModel)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_cell_layout, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int = mDataSet.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val element = mDataSet[position]
        // A null value shows as empty text and, below, gets no click listener.
        holder.cellValue.text = element.value?.toString() ?: ""
        holder.cellValue.textSize = textSize
        holder.cellRoot.setPadding(rootPadding, rootPadding, rootPadding, rootPadding)
        // Only cells showing a value report clicks.
        if (!element.value?.toString().isNullOrEmpty()) {
            holder.cellValue.setOnClickListener {
                clickListener.itemClick(element)
            }
        } else holder.cellValue.setOnClickListener(null)
        // With the default invisible = false, an unselected marker becomes GONE, not INVISIBLE.
        holder.cellSelect.show(element.isSelected)
    }

    fun updateData(item: CellModel) {
        // Matches on value only, so with duplicate values only the first match is updated, and an
        // unknown value changes nothing.
        val index = mDataSet.indexOfFirst {
            it.value == item.value
        }
        if (index != -1) {
            mDataSet[index].isSelected = item.isSelected
            // The adapter does not override the payload version of onBindViewHolder, so the -1
            // payload still leads to a full rebind of that row.
            notifyItemChanged(index, -1)
        }
    }

    fun setData(newData: List<CellModel>) {
        mDataSet.clear()
        mDataSet.addAll(newData)
        notifyDataSetChanged()
    }
}
