package ch.linia.mission_converter.mission_model.common

/**
 * Parts missing from a short image name become empty strings, so parsing never throws.
 */
data class ImageInfo(
    val owner: String,
    val line: String,
    val mast: String,
    val category: String,
    val attachment: String,
    val view: String,
) {
    /**
     * Joins owner, line and mast with double dashes, e.g. owner "a", line "b", mast "c_d" gives
     * "a--b--c_d".
     */
    val folderName: String get() = "$owner--$line--$mast"

    /**
     * Parses an underscore separated image name. Names with [LINE_LENGTH_IMAGE_NAME] parts
     * carry a mast made of two parts, which shifts the remaining fields by one.
     */
    constructor(imageName: String) : this(
        imageName.split("_").getOrNull(0) ?: "",
        imageName.split("_").getOrNull(1) ?: "",
        if (imageName.split("_").size == LINE_LENGTH_IMAGE_NAME) "${
            imageName.split("_").getOrNull(2)
        }_${imageName.split("_").getOrNull(3)}" else imageName.split("_").getOrNull(2) ?: "",
        imageName.split("_").getOrNull(if (imageName.split("_").size == LINE_LENGTH_IMAGE_NAME) 4 else 3) ?: "",
        imageName.split("_").getOrNull(if (imageName.split("_").size == LINE_LENGTH_IMAGE_NAME) 5 else 4) ?: "",
        imageName.split("_").getOrNull(if (imageName.split("_").size == LINE_LENGTH_IMAGE_NAME) 6 else 5) ?: "",
    )
}
