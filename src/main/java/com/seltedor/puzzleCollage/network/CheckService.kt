package com.seltedor.puzzleCollage.network

import a.a.g_2
import okhttp3.ResponseBody
import retrofit2.http.GET

interface CheckService {

    /**
     * This path is resolved against the base URL set in ResourceClient.
     */
    @GET("example-bucket/android/public/check/index.html")
    fun checkIndex(): g_2<ResponseBody>

}
