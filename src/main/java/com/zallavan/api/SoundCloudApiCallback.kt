/*
 * SoundCloudApiClient.getTracks calls exactly one of these two methods for each request.
 */
package com.zallavan.api

/**
 * The result of an API call, delivered on the main thread.
 */
interface SoundCloudApiCallback<T> {
    fun onSuccess(result: T)
    fun onError(error: Throwable)
}
