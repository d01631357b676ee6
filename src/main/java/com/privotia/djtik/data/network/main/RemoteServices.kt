package com.privotia.djtik.data.network.main

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The path goes in as one segment, so Retrofit percent-encodes any slash in it; getdata sends the
 * fields datas and token.
 */
interface RemoteServices {
    @FormUrlEncoded
    @POST("/{path}")
    fun getdata(
        @Path("path") id: String,
        @Field("datas") data: String?,
        @Field("token") token: String
    ): Call<Any>

    @GET("/{path}")
    fun getDetail(@Path("path") path: String, @Query("id") id: String): Call<String>
}
