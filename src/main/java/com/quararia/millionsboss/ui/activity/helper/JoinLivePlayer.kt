package com.quararia.millionsboss.ui.activity.helper

class JoinLivePlayer {
    /**
     * isJoin defaults to false. seq, id and name cannot change after construction.
     */
    constructor(seq: Int, id:String , name: String , isJoin: Boolean = false){
        this.seq = seq
        this.id = id
        this.name = name
        this.isJoin = isJoin
    }

    val seq: Int
    val id: String
    val name: String
    var isJoin = false

    /**
     * The anchor's video tile the co-host is given when accepted; -1 until then.
     */
    var index = -1
}
