/*
 * Lists food names for the chooser sheet. Tapping a row passes the listener a FoodInfo built from
 * that name with null as its second argument. CalAdapter's listener then computes calories from
 * the weight.
 */
package com.veltemex.foodntr

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class ChooserAdapter(
    var list: List<String>,
    private val listener: FoodChooseBottomSheet.OnFoodSelectListener?
) : RecyclerView.Adapter<ChooserAdapter.MyViewHolder>() {
    class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_row_view_cookdetail, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.view.findViewById<TextView>(R.id.name).also {
            it.text = list[position]
        }
        holder.view.setOnClickListener {
            listener?.onSelectSubscribe(FoodInfo(list[position], null))
        }
        holder.view.findViewById<TextView>(R.id.percent).also {
            // The row layout has a percent field that the chooser does not fill, so it is hidden.
            it.visibility = View.GONE
        }

    }



    override fun getItemCount(): Int {
        return list.size
    }
}
