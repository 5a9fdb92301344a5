/*
 * Normalizes amount strings by stripping trailing zeros with BigDecimal and parses them to Double,
 * mapping null, the text "null" and unparsable input to "0" or 0.0.
 */
package com.quararia.millionsboss.utils

import java.math.BigDecimal

fun String?.stripZeros():String{
    if (this == null||this =="null"){
        return "0"
    }else{
        try{
            val isPrice = this.contains("￥")
            var amount = this.replace("￥", "")
            // Example: "￥100.00" strips to 1E+2, toPlainString gives "100", and the sign is added
            // back as "￥100".
            amount = BigDecimal(amount).stripTrailingZeros().toPlainString()
            if (amount == "0.00"||amount=="0.0") amount = "0"
            return "${if (!isPrice){""}else{"￥"}}$amount"
        }catch (e:Throwable){
            return "0"
        }
    }
}
/**
 * Prepends a yen sign to the Safety result, so null or unparsable input yields "¥0".
 */
fun String?.stripPrice():String{
    return "¥${Safety()}"
}
fun String?.Safety():String{
    if(this == null ||this == "null") return "0"
    try {
        var amount = BigDecimal(this).stripTrailingZeros().toPlainString()
        if (amount == "0.00") {
            amount = "0"
        }
        if (amount=="0.0") amount = "0"
        return "$amount"
    }catch (e: Throwable){
        return "0"
    }
}
fun String?.toSc():Double{
    if (this==null) return 0.toDouble()
    return try {
        this.replace("￥","").toDouble()
    }catch (e: Throwable){
        0.toDouble()
    }
}
