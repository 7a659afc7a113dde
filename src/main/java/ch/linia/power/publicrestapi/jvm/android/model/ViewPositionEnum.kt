package ch.linia.power.publicrestapi.jvm.android.model

import kotlinx.serialization.Serializable

@Serializable
enum class ViewPositionEnum(val value: kotlin.String) {

   TOP("TOP"),
   FRONT("FRONT"),
   FRONT_RIGHT("FRONT_RIGHT"),
   RIGHT("RIGHT"),
   BACK_RIGHT("BACK_RIGHT"),
   BACK("BACK"),
   BACK_LEFT("BACK_LEFT"),
   LEFT("LEFT"),
   FRONT_LEFT("FRONT_LEFT");

   /**
    * Returns the [value] of the entry instead of the enum variable name.
    */
   override fun toString(): String = value
    companion object {
        /**
         * Converts the provided [data] to a [String] on success, null otherwise.
         *
         * @return [String]? of the provided [data]
         */
        fun encode(data: kotlin.Any?): kotlin.String? = if (data is ViewPositionEnum) "$data" else null

        /**
         * Returns a valid [ViewPositionEnum] for [data], null otherwise.
         */
        fun decode(data: kotlin.Any?): ViewPositionEnum? = data?.let {
          // Lowercased once so the match is case-insensitive: "front_left" and "FRONT_LEFT" both
          // decode to FRONT_LEFT.
          val normalizedData = "$it".lowercase()
          // Unmatched text yields null instead of throwing; null input returns null before this
          // search.
          values().firstOrNull { value ->
            it == value || normalizedData == "$value".lowercase()
          }
        }
    }

}
