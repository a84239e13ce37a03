/*
 * Holds a named value that reset restores to originalValue.
 */
package com.veltemex.foodntr

data class Detail(val name: String, var value: String, val originalValue: String){
    fun reset(){
        this.value = originalValue
    }
}
