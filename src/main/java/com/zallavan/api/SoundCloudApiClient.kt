/*
 * Fetches pages of a user's SoundCloud tracks. getTracks runs on the IO dispatcher, gets a usable
 * token from validAuthState, sends it in an "OAuth" header through the Retrofit interface
 * SoundCloudApi and delivers the outcome on the main dispatcher. Token state is kept only in the
 * store, which validAuthState updates before any track request uses the new token;
 * BackgroundSoundService reads the same store to authorise audio streams.
 */
package com.zallavan.api

import android.content.Context
import com.zallavan.R
import com.zallavan.model.SoundCloudAccessTokenParams
import com.zallavan.model.SoundCloudAuthState
import com.zallavan.model.SoundCloudTrackCollection
import com.zallavan.model.isExpired
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Url

/**
 * Calls the SoundCloud API with an OAuth token kept in [SoundCloudAuthStateStore]. The base URL
 * comes from the settings, or from the system property soundcloud.api.url when it is set.
 */
class SoundCloudApiClient(context: Context) {

    private val authStateStore = SoundCloudAuthStateStore(context)
    private val clientId = context.getString(R.string.soundcloud_client_id)
    private val clientSecret = context.getString(R.string.soundcloud_client_secret)
    private val userId = context.getString(R.string.soundcloud_user_id)

    /**
     * The system property is read only here, when the client is built, so it has to be set before
     * App.onCreate runs; Retrofit also requires the base URL to end with a slash, since the paths
     * below are relative.
     */
    private val api: SoundCloudApi = Retrofit.Builder()
        .baseUrl(System.getProperty("soundcloud.api.url") ?: context.getString(R.string.soundcloud_api_url))
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(SoundCloudApi::class.java)

    /**
     * A null url asks for the first page of the user's tracks, any other is a next_href to follow.
     * The result or the error reaches the callback on the main thread.
     */
    fun getTracks(url: String?, callback: SoundCloudApiCallback<SoundCloudTrackCollection>) {
        GlobalScope.launch(Dispatchers.IO) {
            // Any failure, whether from the token request, the network or a non-2xx status that
            // Retrofit raises as an HttpException, is kept in result instead of ending the
            // coroutine, so it reaches onError.
            val result = runCatching {
                val authorization = "OAuth " + validAuthState().accessToken
                // Example: with url null the request is GET
                // <base>users/<userId>/tracks?linked_partitioning=true; with an absolute url, @Url
                // makes Retrofit use it in place of the base URL.
                if (url == null) api.getTracks(authorization, userId) else api.getNextTracks(authorization, url)
            }
            launch(Dispatchers.Main) {
                result.fold({ callback.onSuccess(it) }, { callback.onError(it) })
            }
        }
    }

    /**
     * An expired state is refreshed with its refresh token; without one, or when the refresh is
     * refused, a new token is asked for with the client's own credentials.
     */
    private suspend fun validAuthState(): SoundCloudAuthState {
        val state = authStateStore.authState.first()
        if (!state.isExpired()) return state

        // An empty refresh token skips the refresh; a refused or failed refresh becomes null
        // through getOrNull, so the client_credentials request below runs instead. If that request
        // throws too, nothing is saved and the error reaches getTracks' onError.
        val refreshed = if (state.refreshToken.isEmpty()) null else runCatching {
            requestToken(SoundCloudAccessTokenParams(clientId, clientSecret, "refresh_token", state.refreshToken))
        }.getOrNull()
        val newState = refreshed ?: requestToken(SoundCloudAccessTokenParams(clientId, clientSecret, "client_credentials"))
        authStateStore.save(newState)
        return newState
    }

    private suspend fun requestToken(params: SoundCloudAccessTokenParams): SoundCloudAuthState =
        api.getAccessToken(params.clientId, params.clientSecret, params.grantType, params.refreshToken).toAuthState()
}

internal interface SoundCloudApi {

    @FormUrlEncoded
    @POST("oauth2/token")
    suspend fun getAccessToken(
        @Field("client_id") clientId: String,
        @Field("client_secret") clientSecret: String,
        @Field("grant_type") grantType: String,
        @Field("refresh_token") refreshToken: String?
    ): SoundCloudAuthStateDTO

    @GET("users/{id}/tracks?linked_partitioning=true")
    suspend fun getTracks(@Header("Authorization") authorization: String, @Path("id") userId: String): SoundCloudTrackCollection

    @GET
    suspend fun getNextTracks(@Header("Authorization") authorization: String, @Url url: String): SoundCloudTrackCollection
}
