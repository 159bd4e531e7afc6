/*
 * Models a request outcome as Loading, Success, Error or Exception, returned by the request
 * classes below.
 */
package api

/**
 * Only data and statusCode are base properties; the other constructor parameters are not stored,
 * so read them from Error or Exception.
 */
sealed class ApiResult<out T>(
	open val data: T? = null,
	open val statusCode: Int? = null,
	headers: String? = null,
	message: String? = null,
	errorBody: String? = null,
	exception: java.lang.Exception? = null
) {
	data class Loading<out T>(override val data: T? = null) : ApiResult<T>(data)

	data class Success<out T>(override val data: T, override val statusCode: Int? = null) : ApiResult<T>(data, statusCode)

	data class Error<out T>(
		val message: String,
		override val statusCode: Int,
		val headers: String,
		val errorBody: String
	) : ApiResult<T>(statusCode = statusCode, headers = headers, message = message, errorBody = errorBody)

	data class Exception<out T>(val exception: java.lang.Exception, override val statusCode: Int? = null) :
		ApiResult<T>(statusCode = statusCode, exception = exception)
}
