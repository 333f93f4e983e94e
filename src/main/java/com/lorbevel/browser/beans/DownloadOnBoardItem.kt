/*
 * Immutable value holding the strings and Int fields for one download onboarding page; equality
 * compares all eleven fields.
 */
package com.lorbevel.browser.beans

data class DownloadOnBoardItem(
    val title:String,
    val subTitle:String,
    val method:String,
    val anyPost:String,
    val imageView:Int,
    val step:String,
    val stepDesc:String,
    val doneImage:Int,
    val doneText:String,
    val hdImage:Int,
    val downloadIcon:Int
)
