/*
 * Holds one page of records of any type, with paging counters (current, pages, size, total), room
 * counts and a nullable diamond string; every field can be reassigned.
 */
package com.quararia.millionsboss.ui.model

class ListResult<T>(var current: Int,
                    var totalRoom: Int,
                    var notUseRoom: Int,
                    var useRoom: Int,
                    var pages: Int,
                    var records: List<T>?,
                    var searchCount: Boolean,
                    var size: Int,
                    var diamond: String?,
                    var total: Int)
