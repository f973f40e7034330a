// Stand-in for the billing helper's inventory: the purchases a store account owns, by SKU
// (billing stand-in).
package ru.mimera.fractions2.util;

import java.util.HashMap;
import java.util.Map;

public class Inventory {

    final Map<String, Purchase> purchases = new HashMap<>();

    Inventory() {
    }

    Inventory(Inventory other) {
        purchases.putAll(other.purchases);
    }

    public Purchase getPurchase(String sku) {
        return purchases.get(sku);
    }

    void erasePurchase(String sku) {
        purchases.remove(sku);
    }
}
