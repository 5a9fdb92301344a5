/*
 * Declares batch and single-file image upload, each with its own upImgResult overload that carries
 * a success flag.
 */
package com.quararia.millionsboss.ui.contract

import com.quararia.millionsboss.base.BasePresenter
import com.quararia.millionsboss.base.BaseView

import java.io.File

interface UpImgContract {
    interface View : BaseView {
        fun upImgResult(isSuccess: Boolean, urls: List<String>)

        fun upImgResult(isSuccess: Boolean, url: String, index: Int)
    }

    interface Presenter : BasePresenter {
        fun upImg(files: Array<File>)

        /**
         * Unlike the batch form, both the single-file request and its result overload carry an Int
         * index.
         */
        fun upImg(file: File, index: Int)
    }
}
