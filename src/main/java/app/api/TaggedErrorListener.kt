package app.api

/**
 * Both callbacks carry the API name and response code, so calls can be told apart.
 */
interface TaggedErrorListener {
    fun onTaggedError(apiName: String, responseCode: Int, message: String)

    fun onTaggedFailure(apiName: String, responseCode: Int, errorMessage: String)
}
