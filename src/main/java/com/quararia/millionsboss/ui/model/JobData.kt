/*
 * Mutable job record with all fields nullable; deletedAt is typed Any, so it accepts any value.
 */
package com.quararia.millionsboss.ui.model

data class JobData (
        var createdAt:String?,
        var deletedAt:Any?,
        var id:String?,
        var name:String?,
        var orderNo:Int?,
        var status:Int?){
}
