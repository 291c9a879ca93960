/*
 * Declares the auth server's Retrofit calls and builds a client for them from an ApiConfig base
 * URL. Token and refresh calls post JSON bodies, while user info and token check send an
 * Authorization header. An app request is created first, then its result is fetched by request id
 * and client id. Gson converts bodies in both directions, and asynchronous callbacks run on the
 * main thread.
 */
package network

import android.os.Handler
import android.os.Looper
import com.valdaria.wemixsdk.common.network.AccessTokenRequestBody
import com.valdaria.wemixsdk.common.network.AccessTokenResponse
import com.valdaria.wemixsdk.common.network.AppRequestResultResponse
import com.valdaria.wemixsdk.common.network.PrepareAppRequestRequestBody
import com.valdaria.wemixsdk.common.network.PrepareAppRequestResponse
import com.valdaria.wemixsdk.common.network.RefreshAccessTokenRequestBody
import com.valdaria.wemixsdk.common.network.UserInfoResponse
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import util.ApiConfig

/**
 * The auth and app-request server's calls.
 */
interface AuthService {
    @POST("oauth/token")
    fun requestToken(@Body body: AccessTokenRequestBody): Call<AccessTokenResponse>

    @POST("oauth/token/refresh")
    fun refreshToken(@Body body: RefreshAccessTokenRequestBody): Call<AccessTokenResponse>

    /**
     * The value is sent as the whole header, so the caller must add any scheme prefix.
     */
    @GET("oauth/userinfo")
    fun getUserInfo(@Header("Authorization") authorization: String): Call<UserInfoResponse>

    @GET("oauth/token/check")
    fun checkToken(@Header("Authorization") authorization: String): Call<Unit>

    @POST("app/requests")
    fun prepareRequest(@Body body: PrepareAppRequestRequestBody): Call<PrepareAppRequestResponse>

    /**
     * requestId fills the path and clientId the query, e.g. app/requests/abc?client_id=xyz.
     */
    @GET("app/requests/{requestId}")
    fun getRequestResult(@Path("requestId") requestId: String, @Query("client_id") clientId: String): Call<AppRequestResultResponse>
}

/**
 * Each create call builds a new client; nothing is cached here.
 */
object NetworkFactory {
    /**
     * Answers arrive on the main thread.
     */
    fun create(config: ApiConfig): AuthService {
        // callbackExecutor posts each enqueue callback to this main-looper Handler. Synchronous
        // execute calls still return on the calling thread.
        val main = Handler(Looper.getMainLooper())
        // Retrofit rejects a baseUrl that does not end in a slash, and the relative paths above
        // resolve against it.
        return Retrofit.Builder()
            .baseUrl(config.baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor { main.post(it) }
            .build()
            .create(AuthService::class.java)
    }
}
