// Stand-in for the MSA OAID SDK's (com.bun.miitmdid) IdSupplier: the ids a supporting device hands out.
package com.bun.miitmdid.supplier;

public interface IdSupplier {
    String getOAID();

    void shutDown();
}
