/*
 * Lets the user filter a list of food names, tap one and type a weight, then on confirm hands both
 * to foodListener as a FoodInfo. getInstance sets the names and the starting FoodInfo before
 * onCreateView runs. onCreateView ties the filter field, the ChooserAdapter and the confirm button
 * to one local pickedName, and only a tap in the list changes that name.
 */
package com.veltemex.foodntr

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Picks one of the food names and a weight in g; confirming hands them to foodListener as a new
 * FoodInfo, with an empty name when none was picked.
 */
class FoodChooseBottomSheet : BottomSheetDialogFragment() {

    interface OnFoodSelectListener {
        fun onSelectSubscribe(foodInfo: FoodInfo)
    }

    var foodListener: OnFoodSelectListener? = null
    private var allFoodNames: List<String> = listOf()
    private var foodInfo = FoodInfo("", null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.bottom_sheet_food_choose, container, false)
        val filter = view.findViewById<EditText>(R.id.et_food_filter)
        val weight = view.findViewById<EditText>(R.id.et_food_weight)
        // Starts at the passed name, so confirming without a tap keeps that food; typing in the
        // filter never changes it.
        var pickedName = foodInfo.name
        val chooserAdapter = ChooserAdapter(allFoodNames, object : OnFoodSelectListener {
            override fun onSelectSubscribe(foodInfo: FoodInfo) {
                pickedName = foodInfo.name
                // Writing the name into the filter fires afterTextChanged, which narrows the list
                // to the names that contain it.
                filter.setText(pickedName)
            }
        })
        view.findViewById<RecyclerView>(R.id.rv_food_names).apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            adapter = chooserAdapter
        }
        filter.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Builds a fresh list by case-sensitive substring match each time: empty text
                // keeps every name, and typing 饭 keeps 米饭.
                chooserAdapter.list = allFoodNames.filter { it.contains(s.toString()) }
                chooserAdapter.notifyDataSetChanged()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
        // Set after the watcher is added, so the list opens already narrowed to the starting name,
        // or full when that name is empty.
        filter.setText(foodInfo.name)
        weight.setText(foodInfo.weight?.toString())
        view.findViewById<Button>(R.id.button_food_confirm).setOnClickListener {
            // toIntOrNull gives a null weight for empty, non-numeric or Int-overflowing text; with
            // no listener set, the sheet only dismisses.
            foodListener?.onSelectSubscribe(FoodInfo(pickedName, weight.text.toString().toIntOrNull()))
            dismiss()
        }
        return view
    }

    companion object {
        fun getInstance(allFoodNames: List<String>, foodInfo: FoodInfo): FoodChooseBottomSheet =
            FoodChooseBottomSheet().also {
                it.allFoodNames = allFoodNames
                it.foodInfo = foodInfo
            }
    }
}
