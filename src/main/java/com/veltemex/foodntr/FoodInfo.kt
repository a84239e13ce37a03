package com.veltemex.foodntr

/**
 * One row of the calorie list: a food, its weight in g and the calories of that weight; the total
 * row has an empty name.
 */
data class FoodInfo(val name: String, val weight: Int?, var calories: Int? = null)
