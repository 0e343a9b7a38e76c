/*
 * Eager singleton that builds one Retrofit client and exposes the check request as an RxJava 2
 * Observable.
 */
package com.seltedor.puzzleCollage.network

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

class ResourceClient private constructor() {

    private val api: CheckService

    companion object {
        val instance = ResourceClient()
    }

    init {
        val logging = HttpLoggingInterceptor()
        // At BODY level the full request and response bodies are logged.
        logging.setLevel(HttpLoggingInterceptor.Level.BODY)
        val builder = OkHttpClient.Builder()
                .addInterceptor(logging)

        // A system property can override the base URL. Retrofit rejects any base URL that does not
        // end in a slash.
        val retrofit: Retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("puzzleCollage.resourceUrl", "https://s3.amazonaws.com/"))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(builder.build()).build()

        api = retrofit.create(CheckService::class.java)
    }

    fun fetchCheckIndex() = api.checkIndex()

}
