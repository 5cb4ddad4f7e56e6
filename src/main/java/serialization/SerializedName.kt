package serialization

/** R8's name for Gson's field-name annotation. */
typealias SerializedName = com.google.gson.annotations.SerializedName
