package app.api

/**
 * Callbacks get the request tag, so one listener can serve several requests. As ApiClient calls
 * them, onFailure receives the body of a server reply and onSuccess the message of a failed request.
 */
interface ApiResponseListener {
    fun onSuccess(message: String, apiRequestTag: String)

    fun onFailure(response: String, apiRequestTag: String)
}
