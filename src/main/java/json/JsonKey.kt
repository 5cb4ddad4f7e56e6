package json

/** R8's name for Gson's @SerializedName. */
typealias JsonKey = com.google.gson.annotations.SerializedName
