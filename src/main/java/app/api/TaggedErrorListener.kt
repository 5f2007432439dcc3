/*
 * Reports an error message or failure response together with a response code and the API name.
 */
package app.api

interface TaggedErrorListener {
    fun onTaggedError(message: String, responseCode: Int, apiName: String)

    fun onTaggedFailure(response: String, responseCode: Int, apiName: String)
}
