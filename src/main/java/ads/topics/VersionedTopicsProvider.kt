/*
 * Builds topics requests and parses responses by apiVersion, and falls back to the base
 * TopicsProvider for versions not listed.
 */
package ads.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import com.bumptech.glide.f_2
import com.google.android.gms.common.api.a_2

class VersionedTopicsProvider(topicsManager: TopicsManager, val apiVersion: Int) : TopicsProvider(topicsManager) {

    /**
     * Versions 0, 1, 2 and 4 carry the caller's shouldRecordObservation flag. Any other value,
     * such as 3, uses the base request, which drops the flag.
     */
    override fun buildRequest(request: TopicsRequest): GetTopicsRequest =
        when (apiVersion) {
            4 -> a_2.h(
                a_2.g()
            ).setShouldRecordObservation(request.shouldRecordObservation).build()

            1, 2 -> a_2.h(
                a_2.g()
            ).setShouldRecordObservation(request.shouldRecordObservation).build()

            0 -> a_2.h(
                a_2.g()
            ).setShouldRecordObservation(request.shouldRecordObservation).build()

            else -> super.buildRequest(request)
        }

    /**
     * Versions 0 and 2 parse through f_2.h, and the rest use the base copy.
     */
    override fun parseResponse(response: GetTopicsResponse): TopicsResponse =
        when (apiVersion) {
            0, 2 -> f_2.h(response)
            else -> super.parseResponse(response)
        }
}
