package app.api

/**
 * Callbacks get the request tag, so one listener can serve several requests.
 */
interface ApiResponseListener {
    fun onSuccess(apiRequestTag: String, response: String)

    fun onFailure(apiRequestTag: String, message: String)
}
