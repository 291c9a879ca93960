package requests

import auth.AuthError
import auth.api.RequestType
import com.valdaria.wemixsdk.common.network.PrepareAppRequestRequestBody
import network.NetworkFactory
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import util.ApiConfig

/**
 * Prepares app requests on the server and polls their result. Answers arrive on the main thread.
 */
class RequestClient {
    /**
     * Built per client, so each RequestClient has its own Retrofit instance.
     */
    private val api = NetworkFactory.create(ApiConfig.provide())

    /**
     * Answers the request id (nonce) and its lifetime in seconds (socKey).
     */
    fun requestLaunch(appId: String, type: RequestType, done: (nonce: String, socKey: Int, error: AuthError?) -> Unit) {
        // A successful reply with no body answers an empty nonce, 0 and no error.
        api.prepareRequest(PrepareAppRequestRequestBody(appId, type.value())).enqueue(answer { body, err ->
            done(body?.requestId ?: "", body?.expiresIn ?: 0, err)
        })
    }

    /**
     * Answers the request's status (a ResultType) and its result data.
     */
    fun requestSign(appId: String, requestId: String, done: (result: String, data: String, error: AuthError?) -> Unit) {
        api.getRequestResult(requestId, appId).enqueue(answer { body, err ->
            done(body?.status ?: "", body?.result ?: "", err)
        })
    }

    private fun <T> answer(done: (T?, AuthError?) -> Unit) = object : Callback<T> {
        override fun onFailure(call: Call<T>, t: Throwable) {
            // Any transport failure, such as no network, maps to SEND_REQUEST_FAILED.
            done(null, AuthError.SEND_REQUEST_FAILED)
        }

        override fun onResponse(call: Call<T>, response: Response<T>) {
            // Only 2xx codes count as success; any other code goes to AuthError.fromResponse with
            // the error body.
            if (response.isSuccessful) {
                done(response.body(), null)
            } else {
                done(null, AuthError.fromResponse(response.code(), response.errorBody()?.string()))
            }
        }
    }
}
