/*
 * Drives the calorie calculator list. Every row except the last is a chosen food with its weight
 * and calories, and the last row holds the total. Tapping a food row opens the chooser sheet to
 * replace that food, while tapping the total row or its plus icon opens the sheet for a new food,
 * which is inserted before the total. The minus icon deletes a row. After each change the total is
 * summed again over all rows but the last, and the whole list rebinds.
 */
package com.veltemex.foodntr

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

/**
 * list must always hold at least the total row, since list.last() and size-1 depend on it; AtMain
 * seeds it with one.
 */
class CalAdapter(
    val list: MutableList<FoodInfo>,
    private val act: FragmentActivity
) : RecyclerView.Adapter<CalAdapter.MyViewHolder>() {
    class MyViewHolder(val view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.adapter_row_cal, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val name = holder.view.findViewById<TextView>(R.id.tv_name)
        var txt : CharSequence
        // Listeners capture the position at bind time. Every change calls notifyDataSetChanged, so
        // all rows rebind and their listeners get fresh positions.
        if(position==list.size-1){
            name.setOnClickListener {
                showEditSheet(name.context, FoodInfo("",0,0))
            }
            txt = name.context.getString(R.string.cal_result_format, list[position].calories)
        }else{
            name.setOnClickListener {
                showEditSheet(name.context, list[position])
            }
            txt = name.context.getString(R.string.item_format, list[position].name, list[position].weight, list[position].calories)
        }
        name.text = txt
        val iv = holder.view.findViewById<ImageView>(R.id.iv_add)
        iv.setImageDrawable(
            if(position==list.size-1){
                ContextCompat.getDrawable(act, R.drawable.icon_plus) // plus
            }else{
                ContextCompat.getDrawable(act, R.drawable.icon_minus) // minus
            }
        )

        iv.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                if(position == list.size-1){
                    showEditSheet(v!!.context, FoodInfo("",0,0))
                }else{
                    //delete
                    list.removeAt(position)
                    //recalculate
                    val resultFoodInfo = list.last()
                    var result = 0
                    list.subList(0, list.size-1).forEach {
                        result+=it.calories?:0
                    }
                    resultFoodInfo.calories = result
                    notifyDataSetChanged()
                }
            }

        })

    }

    fun showEditSheet(context: Context, foodInfo: FoodInfo){
        // Kept under a separate name because the callback's own foodInfo parameter shadows this
        // one. An identity match against it tells an edit from a new row, since the blank FoodInfo
        // passed for additions is never in the list.
        val editedRow = foodInfo
        val modifyBottomSheet = FoodChooseBottomSheet.getInstance(UtDbase.getAllList(context), foodInfo)
        modifyBottomSheet.foodListener =
            object : FoodChooseBottomSheet.OnFoodSelectListener {
                override fun onSelectSubscribe(foodInfo: FoodInfo) {
                    if (!TextUtils.isEmpty(foodInfo.name)) {
                        // The base value is calories per 100 g after CalConverter.getNewValue. For
                        // example, a base of 250 at weight 150 gives 250 * 1.5 = 375, and a null
                        // weight gives 0.
                        val baseCal = CalConverter.getNewValue(UtDbase.getCalories(context, foodInfo.name)).toFloat() //100g
                        val weight = foodInfo.weight?:0
                        foodInfo.calories = (baseCal * (weight /100F)).toInt()
                        // An edited row is replaced in place; a new one goes before the total row
                        // so that row stays last.
                        val index = list.indexOfFirst { it === editedRow }
                        if (index >= 0) list[index] = foodInfo else list.add(list.size-1, foodInfo)
                        //recalculate
                        val resultFoodInfo = list.last()
                        var result = 0
                        list.subList(0, list.size-1).forEach {
                            result+=it.calories?:0
                        }
                        resultFoodInfo.calories = result

                        notifyDataSetChanged()
                    }else{
                        Toast.makeText(act, act.getString(R.string.selection_remind), Toast.LENGTH_SHORT).show()
                    }

                }
            }

        modifyBottomSheet.show(act.supportFragmentManager, "FoodChooseBottomSheet")
    }

    override fun getItemCount(): Int {
        return list.size
    }
}
