// Stand-in for the billing helper's purchase record: the SKU and the developer payload (billing
// stand-in).
package ru.mimera.fractions2.util;

public class Purchase {

    final String sku;
    final String developerPayload;

    Purchase(String sku, String developerPayload) {
        this.sku = sku;
        this.developerPayload = developerPayload;
    }

    public String getSku() {
        return sku;
    }

    public String getDeveloperPayload() {
        return developerPayload;
    }
}
