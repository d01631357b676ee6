package com.privotia.djtik.data.network.main

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import ixbezo.cucumbering.data.network.model.DataResponse
import ixbezo.cucumbering.data.network.model.ObjTacking

/**
 * getdata posts to a whole URL; postData and trackingData post to a key under the base URL. Each sends
 * the fields datas and token.
 */
interface RemoteServices {
    @FormUrlEncoded
    @POST
    fun getdata(
        @Url id: String,
        @Field("datas") data: String?,
        @Field("token") token: String
    ): Call<Any>

    @FormUrlEncoded
    @POST("/{path}")
    suspend fun postData(@Path("path") key: String, @Field("datas") datas: String, @Field("token") token: String?): DataResponse?

    @FormUrlEncoded
    @POST("/{path}")
    suspend fun trackingData(@Path("path") key: String, @Field("datas") datas: String, @Field("token") token: String?): ObjTacking?

    @GET("/{path}")
    fun getDetail(@Path("path") path: String, @Query("id") id: String): Call<String>
}
