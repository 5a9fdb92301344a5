/*
 * Keeps a recent-search history as one comma-joined string under the ACache key "Search". The
 * newest term comes first, duplicates are removed, and the list is capped at eight entries.
 */
package com.quararia.millionsboss.utils

object SearchEx {
    fun putSearchContent(str: String) {
        val mutableList: MutableList<String> = arrayListOf()
        mutableList.add(str)
        mutableList.addAll(getSearchList())
        // Adding "b" to [a,b,c] gives [b,a,b,c], which becomes [b,a,c]. The first occurrence wins,
        // so a repeated term moves to the front.
        removeSame(mutableList)
        val string: String
        if (mutableList.size > 8) {
            string = mutableList.subList(0, 8).joinToString(",")
        } else {
            string = mutableList.joinToString(",")
        }
        ACache.get().put("Search", string)
    }

    private fun removeSame(mutableList: MutableList<String>) {
        val tmp: MutableSet<String> = mutableSetOf()
        val tmpList: MutableList<String> = arrayListOf()
        mutableList.forEach {
            if (tmp.add(it)) {
                tmpList.add(it)
            }
        }
        mutableList.clear()
        mutableList.addAll(tmpList)
    }

    fun clearSearchData() {
        ACache.get().put("Search", "")
    }

    fun getSearchList(): MutableList<String> {
        val str = ACache.get().getAsString("Search", "")
        // This guard is needed because "".split(",") returns one blank entry, not an empty list.
        if (str == "") {
            return mutableListOf()
        }
        return str.split(",").toMutableList()
    }
}
