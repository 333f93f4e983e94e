/*
 * A Retrofit callback for String responses whose integer kind selects a branch in each handler. No
 * branch stores or forwards anything: on success, kind 6 only reads the HTTP status code, and
 * kinds with no branch are ignored.
 */
package com.velsalin.fireworklibrary.api

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class KindedCallback(val kind: Int) : Callback<String> {
    override fun onResponse(call: Call<String>, response: Response<String>) {
        when (this.kind) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            3 -> Unit
            4 -> Unit
            5 -> Unit
            6 -> response.code()
            7 -> Unit
        }
    }

    override fun onFailure(call: Call<String>, t: Throwable) {
        when (this.kind) {
            0 -> Unit
            1 -> Unit
            2 -> Unit
            3 -> Unit
            4 -> Unit
            5 -> Unit
            6 -> Unit
        }
    }

}
