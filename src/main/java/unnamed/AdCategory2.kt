/*
 * Shows a list of strings in a RecyclerView, one inflated row per entry, and passes taps and long
 * presses on a row to an OnCatClickListener with that row's string.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.veltemex.foodntr.R

class AdCategory2(
    var list: MutableList<String>,
    var listener: OnCatClickListener,
):RecyclerView.Adapter<AdCategory2.MyViewHolder>(){
class MyViewHolder(val view: View):RecyclerView.ViewHolder(view)

override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdCategory2.MyViewHolder {
    val li = LayoutInflater.from(parent.context)
    val view = li.inflate(R.layout.adapter_row_view,parent,false)
    return MyViewHolder(view)
}

override fun onBindViewHolder(holder: AdCategory2.MyViewHolder, position: Int) {
    holder.view.findViewById<TextView>(R.id.textRowView1).text = list[position]
    // The handler reads list at the position captured during binding, so changing list without
    // notifying the adapter can report a different string.
    holder.view.setOnClickListener {
        listener.onClick(list[position])
    }
    holder.view.setOnLongClickListener {
        listener.onLongClick(list[position])
        // Returning true marks the long press as consumed.
        true
        }
    }

override fun getItemCount(): Int {
    return list.size
}


}
