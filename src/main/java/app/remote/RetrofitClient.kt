package app.remote

import app.base.ApiClientBase
import app.config.ServerUrls
import com.google.gson.GsonBuilder
import com.privotia.djtik.data.network.main.RemoteServices
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the app's Retrofit service once per construction. It creates the OkHttp client, a lenient
 * Gson converter and the RemoteServices proxy, all rooted at ServerUrls.hostUrl.
 */
class RetrofitClient : ApiClientBase() {
    companion object {
        /**
         * Nullable shared slot. Nothing in this class assigns it.
         */
        var instance: RetrofitClient? = null
    }
    lateinit var services: RemoteServices

    init {
        val loggingInterceptor = HttpLoggingInterceptor()
        // Level NONE means the interceptor logs no requests or bodies.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        // Read and connect each time out after 5000 ms.
        httpClient = OkHttpClient.Builder()
            .readTimeout(5000, TimeUnit.MILLISECONDS)
            .connectTimeout(5000,TimeUnit.MILLISECONDS)
            .addInterceptor(loggingInterceptor)
            .build()

        val gson = GsonBuilder()
            .setLenient()
            .create()

        val retrofit = Retrofit.Builder()
            .baseUrl(ServerUrls.hostUrl)
            .client(httpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
        services = retrofit.create(RemoteServices::class.java)
    }
}
