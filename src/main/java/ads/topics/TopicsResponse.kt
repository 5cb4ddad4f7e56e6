/*
 * Holds the topics and encrypted topics from a topics call, with equality and hashing that ignore
 * order.
 */
package ads.topics

import java.util.Arrays

class TopicsResponse @JvmOverloads constructor(val topics: List<TopicInfo>, val encryptedTopics: List<TopicInfo> = emptyList()) {

    override fun equals(obj: Any?): Boolean {
        var result: Boolean
        if (this !== obj) {
            // Sizes are checked before the sets, so lists that collapse to the same set still
            // differ when their lengths differ. For example, [A, A] and [A] are unequal, but [A,
            // A, B] and [A, B, B] are equal because both give {A, B}.
            if (obj is TopicsResponse && topics.size == obj.topics.size) {
                val mEncryptedTopics = encryptedTopics.size
                val mObjEncryptedTopics = obj.encryptedTopics.size
                if (mEncryptedTopics == mObjEncryptedTopics) {
                    var sameElements = HashSet(topics) == HashSet(obj.topics)
                    if (sameElements) {
                        sameElements = HashSet(encryptedTopics) == HashSet(obj.encryptedTopics)
                        if (sameElements) {
                            return true
                        }
                    }
                }
            }
            result = false
        } else {
            result = true
        }
        return result
    }

    /**
     * Hashes the same sets that equals compares, so equal responses always hash alike.
     */
    override fun hashCode(): Int {
        val values = arrayOfNulls<Any>(2)
        values[0] = HashSet(topics)
        values[1] = HashSet(encryptedTopics)
        return Arrays.hashCode(values)
    }

    override fun toString(): String {
        val builder = StringBuilder()
        builder.append("GetTopicsResponse: Topics=")
        builder.append(topics)
        builder.append(", EncryptedTopics=")
        builder.append(encryptedTopics)
        return builder.toString()
    }
}
