// Stand-in for the app maker's ad SDK enum com.obrinex.sadmanager.support.SAdManagerStatus (the
// real SDK is not obtainable). Only the constants the app uses; the spelling is the app's.
package com.obrinex.sadmanager.support;

public enum SAdManagerStatus {
    AllElemets,
    Nothing
}
