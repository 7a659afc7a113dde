// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.value.product;

public enum ProductType {
    UNKNOWN, UNRECOGNIZED, M300_RTK, M350_RTK, M30_SERIES, DJI_MAVIC_3_ENTERPRISE_SERIES, DJI_MATRICE_4_SERIES, DJI_MATRICE_4D_SERIES, DJI_MATRICE_400
}
