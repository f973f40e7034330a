package ru.mimera.fractions2.util;

/** Test-only: makes the billing stand-in's store account own an item, as a paid purchase would. */
public class StoreAccount {

    public static void own(String sku) {
        IabHelper.account.purchases.put(sku, new Purchase(sku, ""));
    }

    public static void clear() {
        IabHelper.account.purchases.clear();
    }
}
