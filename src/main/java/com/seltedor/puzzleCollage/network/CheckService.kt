/*
 * Retrofit API with a single GET request, resolved against the client's base URL, that returns the
 * raw response body.
 */
package com.seltedor.puzzleCollage.network

import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET

interface CheckService {

    @GET("example-bucket/android/public/check/index.html")
    fun checkIndex(): Observable<ResponseBody>

}
