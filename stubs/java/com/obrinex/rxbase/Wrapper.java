// Stand-in for the app maker's SDK type com.obrinex.rxbase.Wrapper (the real SDK is not obtainable).
// Marker type shared by the integration classes handed to Framework.init.
package com.obrinex.rxbase;

public interface Wrapper {
}
