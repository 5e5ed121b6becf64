// Stand-in for the MSA OAID SDK's (com.bun.miitmdid) IIdentifierListener: told whether the device offers an OAID.
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
