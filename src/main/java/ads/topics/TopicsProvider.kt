/*
 * Fetches ad topics from the platform TopicsManager as a suspend call: a request is built, the
 * callback-based getTopics is bridged into a coroutine, and the platform response becomes a
 * TopicsResponse.
 */
package ads.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.Topic
import android.adservices.topics.TopicsManager
import com.google.android.gms.common.api.a_2
import executors.TaskExecutor
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import receivers.ContinuationReceiver

abstract class TopicsProvider(val topicsManager: TopicsManager) {

    /**
     * Base default: the request argument is not read, so none of its fields reach the platform
     * request.
     */
    open fun buildRequest(request: TopicsRequest): GetTopicsRequest =
        a_2.h(
            a_2.g()
        ).build()

    /**
     * Copies each platform Topic into a TopicInfo in iteration order. An empty list gives an empty
     * TopicsResponse, and encrypted topics keep their empty default.
     */
    open fun parseResponse(response: GetTopicsResponse): TopicsResponse {
        val topics = response.topics
        val topicInfos = ArrayList<TopicInfo>()
        val iterator = topics.iterator()

        while (iterator.hasNext()) {
            val topic: Topic = iterator.next()
            topicInfos.add(TopicInfo(topic.taxonomyVersion, topic.modelVersion, topic.topicId))
        }

        return TopicsResponse(topicInfos)
    }

    open suspend fun getTopics(request: TopicsRequest): TopicsResponse = fetchTopics(this, request)

    private suspend fun fetchTopics(provider: TopicsProvider, request: TopicsRequest): TopicsResponse {
        val topicsRequest = provider.buildRequest(request)

        // Suspends until the manager reports back through the receiver that holds the
        // continuation.
        val response = suspendCancellableCoroutine<GetTopicsResponse> { continuation: CancellableContinuation<GetTopicsResponse> ->
            provider.topicsManager.getTopics(
                topicsRequest,
                TaskExecutor(1),
                ContinuationReceiver(continuation)
            )
        }

        return provider.parseResponse(response)
    }
}
