/*
 * Wraps four asynchronous auth calls to a Retrofit service built by NetworkFactory and turns each
 * outcome into exactly one call of the caller's done callback. Every method follows the same
 * shape. A transport failure is logged and reported as AuthError.SEND_REQUEST_FAILED. A non-2xx
 * reply is mapped through AuthError.fromResponse using the status code and error body text. A 2xx
 * reply passes the body fields on with a null error. On any error the string arguments carry
 * StringDecoder values and the lifetime is 0, so callers must check the error before using them.
 */
package session

import com.valdaria.wemixsdk.common.network.AccessTokenRequestBody
import com.valdaria.wemixsdk.common.network.AccessTokenResponse
import com.valdaria.wemixsdk.common.network.RefreshAccessTokenRequestBody
import com.valdaria.wemixsdk.common.network.UserInfoResponse
import decoder.StringDecoder
import auth.AuthError
import network.NetworkFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import util.ApiConfig
import app.security.LoggerFactory

class AuthApiClient {
    private val logger = LoggerFactory.createLogger(AuthApiClient::class.java)
    /**
     * The service is built once per client from ApiConfig.provide(), and every request of this
     * instance reuses it.
     */
    private val api = NetworkFactory.create(ApiConfig.provide())

    /**
     * Exchanges the clientId and authToken, sent as the body's code field, for an access and
     * refresh token pair; ttl is passed on in whatever unit the server's expiresIn uses.
     */
    fun requestAccessToken(
        clientId: String,
        authToken: String,
        done: (accessToken: String, refreshToken: String, ttl: Int, error: AuthError?) -> Unit
    ) {
        api.requestToken(
            AccessTokenRequestBody(
                clientId = clientId,
                code = authToken
            )
        ).enqueue(object : Callback<AccessTokenResponse> {
            // Retrofit calls onFailure only when no HTTP reply was obtained, for example when
            // there is no connection or the request times out; only the throwable's message is
            // logged.
            override fun onFailure(call: Call<AccessTokenResponse>, t: Throwable) {
                logger.logError(StringDecoder.decode(11569) + t.message)
                done(StringDecoder.decode(11570), StringDecoder.decode(11570), 0, AuthError.SEND_REQUEST_FAILED)
            }

            override fun onResponse(call: Call<AccessTokenResponse>, response: Response<AccessTokenResponse>) {
                if (response.isSuccessful) {
                    // A 2xx reply with a missing body or field still counts as success, and each
                    // absent value falls back on its own; for example, a body with accessToken but
                    // no expiresIn yields that token and a ttl of 0.
                    val token = response.body()?.accessToken ?: StringDecoder.decode(11573)
                    val refresh = response.body()?.refreshToken ?: StringDecoder.decode(11573)
                    val ttl = response.body()?.expiresIn ?: 0
                    done(token, refresh, ttl, null)
                } else {
                    // errorBody().string() consumes the error stream, so it is read once here and
                    // handed to fromResponse together with the status code.
                    val err = AuthError.fromResponse(response.code(), response.errorBody()?.string())
                    done(StringDecoder.decode(11573), StringDecoder.decode(11573), 0, err)
                }
            }
        })
    }

    fun requestUserInfo(
        accessToken: String,
        done: (userId: String, address: String, error: AuthError?) -> Unit
    ) {
        // The access token is appended to a decoded prefix, and the service receives the combined
        // string as one argument.
        api.getUserInfo(StringDecoder.decode(28801) + accessToken)
            .enqueue(object : Callback<UserInfoResponse> {
                override fun onFailure(call: Call<UserInfoResponse>, t: Throwable) {
                    logger.logError(StringDecoder.decode(11586) + t.message)
                    done(StringDecoder.decode(11587), StringDecoder.decode(11587), AuthError.SEND_REQUEST_FAILED)
                }

                override fun onResponse(call: Call<UserInfoResponse>, response: Response<UserInfoResponse>) {
                    if (response.isSuccessful) {
                        // userId and address fall back independently when a 2xx body lacks them,
                        // so one can be real while the other is the decoded value.
                        val uid = response.body()?.userId ?: StringDecoder.decode(11590)
                        val addr = response.body()?.address ?: StringDecoder.decode(11590)
                        done(uid, addr, null)
                    } else {
                        val err = AuthError.fromResponse(response.code(), response.errorBody()?.string())
                        done(StringDecoder.decode(11590), StringDecoder.decode(11590), err)
                    }
                }
            })
    }

    /**
     * Follows the same flow as requestAccessToken but sends the refresh token; the reply uses the
     * same response type, so the success branch reads the same three fields.
     */
    fun refreshAccessToken(
        clientId: String,
        refreshToken: String,
        done: (String, String, Int, AuthError?) -> Unit
    ) {
        val body = RefreshAccessTokenRequestBody(
            clientId = clientId,
            refreshToken = refreshToken
        )
        api.refreshToken(body).enqueue(object : Callback<AccessTokenResponse> {
            override fun onFailure(call: Call<AccessTokenResponse>, t: Throwable) {
                logger.logError(StringDecoder.decode(11449) + t.message)
                done(StringDecoder.decode(11450), StringDecoder.decode(11450), 0, AuthError.SEND_REQUEST_FAILED)
            }

            override fun onResponse(call: Call<AccessTokenResponse>, response: Response<AccessTokenResponse>) {
                if (response.isSuccessful) {
                    val token = response.body()?.accessToken ?: StringDecoder.decode(11453)
                    val refresh = response.body()?.refreshToken ?: StringDecoder.decode(11453)
                    val ttl = response.body()?.expiresIn ?: 0
                    done(token, refresh, ttl, null)
                } else {
                    val err = AuthError.fromResponse(response.code(), response.errorBody()?.string())
                    done(StringDecoder.decode(11453), StringDecoder.decode(11453), 0, err)
                }
            }
        })
    }

    // 토큰 검증
    fun validateToken(
        accessToken: String,
        done: (AuthError?) -> Unit
    ) {
        // The reply type is Unit, so only the status matters: any 2xx reply gives done(null) and
        // anything else gives a mapped AuthError.
        api.checkToken(StringDecoder.decode(28807) + accessToken).enqueue(object : Callback<Unit> {
            override fun onFailure(call: Call<Unit>, t: Throwable) {
                logger.logError(StringDecoder.decode(11457) + t.message)
                done(AuthError.SEND_REQUEST_FAILED)
            }
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                if (response.isSuccessful) {
                    done(null)
                } else {
                    done(AuthError.fromResponse(response.code(), response.errorBody()?.string()))
                }
            }
        })
    }
}
