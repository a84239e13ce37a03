/*
 * Converts calorie values: getNewValue keeps the remainder modulo BASE_MOD, getOriginalValue keeps
 * the quotient (or the input when that is zero), and convert2Int truncates numeric strings, else
 * 0.
 */
package com.veltemex.foodntr

class CalConverter {
    companion object {
        const val MAX_VAL = 10000
        const val BASE_MOD = 100000

        fun getNewValue(originalCal: Int): Int {
            return originalCal%BASE_MOD
        }

        fun getOriginalValue(newV: Int): Int {
            val originalValue = newV /BASE_MOD
            return  if(originalValue<=0) newV else originalValue
        }

        fun convert2Int(calStr: String?): Int{
            return try{
                calStr?.toFloat()?.toInt()?:0
            }catch(e:Throwable){
                0 }
        }
    }

}
