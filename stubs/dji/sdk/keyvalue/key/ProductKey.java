// Stand-in for the DJI Mobile SDK v5, written from this app's calls (not the maker's code).
package dji.sdk.keyvalue.key;

import dji.sdk.keyvalue.value.product.ProductType;

public class ProductKey {
    public static final DJIKeyInfo<ProductType> KeyProductType = new DJIKeyInfo<>("Product", "ProductType", true);
    public static final DJIKeyInfo<String> KeySerialNumber = new DJIKeyInfo<>("Product", "SerialNumber", true);
    public static final DJIKeyInfo<String> KeyFirmwareVersion = new DJIKeyInfo<>("Product", "FirmwareVersion", true);
}
