/*
 * Immutable value of an Int image field, a title and a description, compared by all three.
 */
package com.lorbevel.browser.beans

data class OnBoardingItem(val onBoardingImage:Int,val title:String,val description:String)
